/*
 * Gives a fragment the application-wide component by asking its host activity's Application, which
 * must implement GeneratedComponentManager. requireActivity throws IllegalStateException if the
 * fragment is not attached, so call this only after attachment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hands a fragment the application's one component.
 */
public final class FragmentComponentManager implements GeneratedComponentManager<Object> {
    public final Fragment owner;

    public FragmentComponentManager(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public Object generatedComponent() {
        return ((GeneratedComponentManager<?>) owner.requireActivity().getApplication()).generatedComponent();
    }
}
