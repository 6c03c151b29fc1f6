package unnamed;

/**
 * The set's elements as a list, in the set's order.
 */
public final class ImmutableAsListView extends ImmutableListView {
    public final ImmutableSetImpl set;

    public ImmutableAsListView(ImmutableSetImpl set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        // This reads the set's own array, which nothing copies. A bad index throws
        // ArrayIndexOutOfBoundsException.
        return set.elements[index];
    }

    @Override
    public int size() {
        return set.elements.length;
    }
}
