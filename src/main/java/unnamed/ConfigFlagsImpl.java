/*
 * Reads its value from the LONG_VALUE entry of Flags.
 */
package unnamed;

public final class ConfigFlagsImpl implements ConfigFlags {
    @Override
    public long getValue() {
        return Flags.LONG_VALUE.value;
    }
}
