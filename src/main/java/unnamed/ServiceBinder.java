package unnamed;

/**
 * The type of ThrottleActivity's field serviceBinder, which nothing sets or reads.
 */
public final class ServiceBinder {
}
