/*
 * Finds the component through the activity's Application, which must implement
 * GeneratedComponentManager.
 */
package unnamed;

import android.app.Activity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hands an activity the application's one component.
 */
public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    public final Activity owner;

    public ActivityComponentManager(Activity owner) {
        this.owner = owner;
    }

    @Override
    public Object generatedComponent() {
        // Throws ClassCastException if the Application does not implement that interface.
        return ((GeneratedComponentManager<?>) owner.getApplication()).generatedComponent();
    }
}
