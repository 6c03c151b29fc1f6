package unnamed;

/**
 * Injected into the dashboard, which reads nothing from it.
 */
public final class AppRepository {
}
