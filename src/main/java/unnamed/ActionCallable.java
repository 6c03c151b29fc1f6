package unnamed;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin action as a Callable; kind 0, the only one built, hands back the action's result.
 */
public final class ActionCallable implements Callable<Object> {
    public final Function0<?> action;
    public final int kind;

    public ActionCallable(Function0<?> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The action's result is returned as is; anything it throws reaches the caller of call
        // unchanged.
        return this.action.invoke();
    }
}
