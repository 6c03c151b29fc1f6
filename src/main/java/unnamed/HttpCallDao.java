package unnamed;

/**
 * Room DAO of the `http_calls` table; no code queries it yet.
 */
public interface HttpCallDao {
}
