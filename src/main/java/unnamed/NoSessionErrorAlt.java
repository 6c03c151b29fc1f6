package unnamed;

/**
 * Same throwing fallback as NoSessionError, used by updateSessionValues instead of endSession.
 */
public final class NoSessionErrorAlt extends Lambda implements Function0<SessionInfo> {
    public static final NoSessionErrorAlt INSTANCE;

    public NoSessionErrorAlt() {
        super(0);
    }

    @Override
    public SessionInfo invoke() {
        throw new IllegalStateException("no session found");
    }

    static {
        INSTANCE = new NoSessionErrorAlt();
    }
}
