/*
 * Adapts a Kotlin Function0 to an RxJava Action; run invokes it and throws IllegalStateException
 * if the call returns null.
 */
package unnamed;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final public class InvokeRunnable implements Action {
    public final Function0 action;

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
    }
}
