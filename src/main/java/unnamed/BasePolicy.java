/*
 * A Policy whose int type is fixed when it is constructed.
 */
package unnamed;

public abstract class BasePolicy implements Policy {
    public final int type;

    public BasePolicy(int type) {
        this.type = type;
    }
}
