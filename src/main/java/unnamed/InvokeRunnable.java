package unnamed;

final public class InvokeRunnable implements OnCompleteAction {
    public final Function0 action;

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Runs the action and throws if it returns null.
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
    }
}
