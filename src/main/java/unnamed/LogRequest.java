/*
 * Holds a single shared LogRequest, which getDefaultInstance returns.
 */
package unnamed;

public final class LogRequest {
    public static final LogRequest DEFAULT_INSTANCE = new LogRequest();

    public static LogRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
