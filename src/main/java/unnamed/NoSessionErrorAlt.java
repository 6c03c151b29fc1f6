/*
 * The same throwing fallback as NoSessionError, kept as a separate singleton; updateSessionValues
 * in SessionManager passes it to getOrElse for the current session.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoSessionErrorAlt extends Lambda<SessionInfo> implements Function0<SessionInfo> {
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
