package unnamed;

/**
 * Fallback supplier that throws IllegalStateException when no current session exists.
 */
public final class NoSessionError extends Lambda implements Function0<SessionInfo> {
    public static final NoSessionError INSTANCE;

    public NoSessionError() {
        super(0);
    }

    @Override
    public SessionInfo invoke() {
        throw new IllegalStateException("no session found");
    }

    static {
        INSTANCE = new NoSessionError();
    }
}
