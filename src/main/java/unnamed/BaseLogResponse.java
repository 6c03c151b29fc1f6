/*
 * A log response that says how long to wait before the next request.
 */
package unnamed;

public abstract class BaseLogResponse {
    public abstract long getNextRequestWaitMillis();
}
