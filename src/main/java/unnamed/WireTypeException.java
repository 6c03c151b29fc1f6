/*
 * Checked exception whose message is fixed: a protocol message tag carried an invalid wire type.
 */
package unnamed;

public class WireTypeException extends Exception {
    public WireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
