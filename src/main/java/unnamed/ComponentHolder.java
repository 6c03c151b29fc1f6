/*
 * Wraps a component manager and casts its component to FiberComponent; the from factories pick the
 * activity or the fragment manager.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hands a screen the application's one component.
 */
public final class ComponentHolder {
    public final GeneratedComponentManager<?> manager;

    public ComponentHolder(GeneratedComponentManager<?> manager) {
        this.manager = manager;
    }

    public static ComponentHolder from(Activity activity) {
        return new ComponentHolder(new ActivityComponentManager(activity));
    }

    public static ComponentHolder from(Fragment fragment) {
        return new ComponentHolder(new FragmentComponentManager(fragment));
    }

    public FiberComponent component() {
        // Throws ClassCastException if the manager's component is not a FiberComponent.
        return (FiberComponent) manager.generatedComponent();
    }
}
