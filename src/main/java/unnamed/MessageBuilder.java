package unnamed;

/**
 * Builds a message of type M, starting from its default instance.
 */
public abstract class MessageBuilder<M, B extends MessageBuilder<M, B>> {
    public final M defaultInstance;

    /**
     * B is the subclass's own type, so subclasses can chain calls that return B.
     */
    public MessageBuilder(M defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
