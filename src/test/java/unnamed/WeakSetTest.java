/*
 * Tests WeakSet's Set behaviour while its elements are strongly held elsewhere, its skipping of
 * entries without a referent during iteration, and CollectionArrays' copying of a collection into
 * arrays following the Collection.toArray rules.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class WeakSetTest {
    @Test
    public void keepsElementsWhileTheyAreReachable() {
        WeakSet<String> set = new WeakSet<>();
        // new String gives distinct objects held by locals, so they stay reachable; equality, not
        // identity, decides membership, as the rejected second "a" shows.
        String a = new String("a");
        String b = new String("b");
        assertTrue(set.add(a));
        assertTrue(set.add(b));
        assertFalse(set.add(new String("a")));
        assertTrue(set.contains("a"));
        assertEquals(2, set.size());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(set));
        assertEquals(2, set.toArray().length);
        assertTrue(set.remove("a"));
        assertFalse(set.contains("a"));
        assertArrayEquals(new String[]{"b"}, set.toArray(new String[0]));

        String c = new String("c");
        // True because c is new, even though b is already present.
        assertTrue(set.addAll(Arrays.asList(b, c)));
        assertTrue(set.contains("c"));
        set.clear();
        assertTrue(set.isEmpty());
    }

    @Test
    public void iterationSkipsEntriesWithoutAReferent() {
        WeakSet<String> set = new WeakSet<>();
        String b = new String("b");
        // A null element leaves an entry with no referent, which iteration must skip.
        set.add(null);
        set.add(b);
        assertEquals(Arrays.asList("b"), new ArrayList<>(set));
    }

    @Test
    public void copiesCollectionsIntoArrays() {
        List<Object> source = new ArrayList<>(Arrays.asList("x", "y"));
        assertArrayEquals(new Object[]{"x", "y"}, CollectionArrays.INSTANCE.toArrayImpl(source));
        // An empty collection returns the shared EMPTY_ARRAY rather than a new array.
        assertSame(CollectionArrays.INSTANCE.getEMPTY_ARRAY(), CollectionArrays.INSTANCE.toArrayImpl(new ArrayList<>()));

        Object[] smaller = new String[1];
        // When the target is too small, a new array of its component type, String, is made with
        // the collection's size.
        Object[] grown = CollectionArrays.INSTANCE.copyToArray(source, smaller);
        assertArrayEquals(new Object[]{"x", "y"}, grown);
        assertEquals(String.class, grown.getClass().getComponentType());

        Object[] equal = new Object[2];
        assertSame(equal, CollectionArrays.INSTANCE.copyToArray(source, equal));
        assertArrayEquals(new Object[]{"x", "y"}, equal);

        // When the target is larger, it is filled in place, the slot right after the last element
        // is set to null and the rest is kept, giving x, y, null, 4.
        Object[] larger = {"1", "2", "3", "4"};
        assertSame(larger, CollectionArrays.INSTANCE.copyToArray(source, larger));
        assertArrayEquals(new Object[]{"x", "y", null, "4"}, larger);

        Object[] untouched = {"1"};
        // Even an empty collection sets index 0 of the target to null.
        CollectionArrays.INSTANCE.copyToArray(new ArrayList<>(), untouched);
        assertNull(untouched[0]);
    }
}
