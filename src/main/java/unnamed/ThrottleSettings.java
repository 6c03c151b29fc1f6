package unnamed;

/**
 * The type of ThrottleActivity's field settings, which nothing sets or reads.
 */
public final class ThrottleSettings {
}
