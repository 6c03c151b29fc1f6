/*
 * A fixed set whose backing array is built once and iterates in first-seen order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Keeps the first of equal elements, in the given order.
 */
public final class ImmutableSetImpl extends ImmutableSetBase {
    public final Object[] elements;

    public ImmutableSetImpl(Object... elements) {
        // LinkedHashSet drops later equal elements and keeps insertion order, so (a, b, a) gives
        // [a, b]. A null element is kept once.
        this.elements = new LinkedHashSet<>(Arrays.asList(elements)).toArray();
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(elements).iterator();
    }

    @Override
    public int size() {
        return elements.length;
    }
}
