package unnamed;

import java.util.List;

/**
 * Room DAO of the `sessions` table.
 */
public interface SessionDao {
    /**
     * Takes a Session row; SessionRepository converts from SessionInfo before calling.
     */
    void insert(Session session);

    void update(Session session);

    List<Session> getAll();

    void deleteAll();
}
