package unnamed;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RxSubscriptions {
    /**
     * Subscribes with an error handler, so a failed stream reaches it rather than RxJava's global
     * one.
     */
    public static <T> Disposable subscribeSafely(ObservableSubscribeProxy<T> source, Consumer<? super Throwable> onError, Consumer<? super T> onNext) {
        // The arguments are reordered, since subscribe takes onNext first and onError second.
        return source.subscribe(onNext, onError);
    }
}
