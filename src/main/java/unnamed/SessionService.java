package unnamed;

/**
 * Keeps the current session and its stored row.
 */
public interface SessionService {
    Option<SessionInfo> getSessionFlow();

    SessionInfo createSession(String packageName);

    SessionInfo endSession();

    /**
     * The order is readBytes, then dataSent, the reverse of SessionInfo's fields.
     */
    void updateSessionValues(long readBytes, long dataSent);

    void clearSessionFiles();
}
