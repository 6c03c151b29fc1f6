/*
 * Gives a service its application's component by casting the application to
 * GeneratedComponentManager and asking it. The service keeps no component of its own.
 */
package unnamed;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hands a service the application's one component.
 */
public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
    public final Service owner;

    public ServiceComponentManager(Service owner) {
        this.owner = owner;
    }

    @Override
    public Object generatedComponent() {
        // The cast throws ClassCastException if the application is not a
        // GeneratedComponentManager.
        return ((GeneratedComponentManager<?>) owner.getApplication()).generatedComponent();
    }
}
