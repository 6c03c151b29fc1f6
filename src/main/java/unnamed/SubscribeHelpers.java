package unnamed;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubscribeHelpers {
    /**
     * Kotlin's default-argument form of subscribeBy: mask bit 1 leaves errors to RxJava's
     * missing-handler error, bit 2 leaves completion empty.
     */
    public static <T> Disposable subscribeBy(ObservableSubscribeProxy<T> proxy, Function1<Throwable, ?> onError, Function0<?> onComplete, Function1<T, ?> onNext, int mask) {
        // For example, mask 3 uses onNext alone; onError and onComplete are ignored, and an error
        // reaches RxJava's missing-handler path.
        return proxy.subscribe(onNext::invoke,
                (mask & 1) != 0 ? Functions.ON_ERROR_MISSING : onError::invoke,
                (mask & 2) != 0 ? Functions.EMPTY_ACTION : onComplete::invoke);
    }
}
