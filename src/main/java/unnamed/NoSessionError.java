/*
 * Shared fallback whose invoke always throws IllegalStateException; endSession in SessionManager
 * passes it to getOrElse when reading the current session.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoSessionError extends Lambda<SessionInfo> implements Function0<SessionInfo> {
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
