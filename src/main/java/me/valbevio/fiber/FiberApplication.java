package me.valbevio.fiber;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;

import unnamed.FiberComponent;

/**
 * Creates the app's one component, which every screen, the service and the receiver are
 * injected from.
 */
public final class FiberApplication extends Application implements GeneratedComponentManager<FiberComponent> {
    public FiberComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built in onCreate, so generatedComponent returns null to anything that asks before the
        // application is created.
        component = new FiberComponent(this);
    }

    @Override
    public FiberComponent generatedComponent() {
        return component;
    }
}
