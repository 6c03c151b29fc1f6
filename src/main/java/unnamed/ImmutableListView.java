/*
 * A list base that is read-only unless a subclass overrides them, since AbstractList's own add and
 * set throw.
 */
package unnamed;

import java.util.AbstractList;

public abstract class ImmutableListView extends AbstractList<Object> {
}
