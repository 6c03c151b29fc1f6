package unnamed;

public interface Policy {
    /**
     * The contract only returns a Policy. How deep the copy goes is left to implementers.
     */
    Policy copy();
}
