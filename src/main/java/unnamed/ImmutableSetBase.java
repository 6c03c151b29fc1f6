/*
 * Base for immutable sets that gives Set equality by size and containment, plus a lazily built
 * list view cached in a transient field.
 */
package unnamed;

import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
  public transient ImmutableListView cachedView;

  @Override
  public final boolean equals(Object object) {
    if (object == this || object == this) {
      return true;
    } else if (object instanceof Set) {
      Set set = (Set) object;
      try {
        return size() == set.size() && containsAll(set);
      } catch (NullPointerException | ClassCastException e) {
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return Sets.hashCodeOf(this);
  }

  public final ImmutableListView getCachedView() {
    ImmutableListView view = cachedView;
    if (view == null) {
      // The cast requires the concrete subclass to be ImmutableSetImpl.
      view = cachedView = new ImmutableAsListView((ImmutableSetImpl)this);
    }

    return view;
  }
}
