package unnamed;

import dagger.hilt.internal.Preconditions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The helpers the settings screen calls by this name: Kotlin's lazy value, a caught failure as a
 * Result, and Hilt's state check.
 */
public final class Util {
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static Result.Failure createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    public static void checkState(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }
}
