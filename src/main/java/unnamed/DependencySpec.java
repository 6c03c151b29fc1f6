package unnamed;

/**
 * A dependency on type; multiple asks for the set of its providers. Injection 0 is direct.
 */
public final class DependencySpec {
    public final Class<?> type;
    public final boolean multiple;
    public final int injection;

    public DependencySpec(Class<?> type, boolean multiple, int injection) {
        this.type = type;
        this.multiple = multiple;
        this.injection = injection;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
