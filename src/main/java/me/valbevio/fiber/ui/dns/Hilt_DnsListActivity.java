/*
 * Base activity that supplies a dependency-injection component for DnsListActivity. The
 * constructor registers a listener that the activity runs once its context is available.
 * generatedComponent lazily creates a single component manager and delegates to it.
 */
package me.valbevio.fiber.ui.dns;

import me.valbevio.fiber.ui.FiberActivity;

import unnamed.ActivityComponentManager;
import unnamed.DnsListActivityContextListener;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DnsListActivity extends FiberActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_DnsListActivity() {
        super();
        initializeInjector();
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates the manager at most once, even with
        // concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void initializeInjector() {
        addOnContextAvailableListener(new DnsListActivityContextListener(this));
    }
}
