/*
 * A Callable, so the read of every session from the manager's repository runs on whichever thread
 * or scheduler calls it.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every stored session through the manager's repository.
 */
public final class AllSessions implements Callable<List<SessionInfo>> {
    public final SessionManager manager;

    public AllSessions(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public List<SessionInfo> call() {
        return this.manager.repository.getAllSessions();
    }
}
