/*
 * Policy that passes 1 to BasePolicy; copy returns a new instance.
 */
package unnamed;

public class ResetPolicy extends BasePolicy {
  public ResetPolicy() {
        super(1);
    }

    @Override
    public Policy copy(){
        return new ResetPolicy();
    }
}
