/*
 * An abstract collection base that adds nothing to AbstractCollection.
 */
package unnamed;

import java.util.AbstractCollection;

public abstract class ImmutableCollectionBase<E> extends AbstractCollection<E> {
}
