/*
 * Injection base for DashboardActivity. The constructor registers an InjectionListener to run when
 * a context becomes available. generatedComponent creates one ActivityComponentManager per
 * activity and delegates to it.
 */
package me.valbevio.fiber.ui;

import dagger.hilt.internal.GeneratedComponentManager;

import unnamed.ActivityComponentManager;
import unnamed.InjectionListener;

public abstract class Hilt_DashboardActivity extends FiberActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    /**
     * Records whether injection has already happened for this instance.
     */
    public boolean injected = false;

    public Hilt_DashboardActivity() {
        Object obj = new Object();
        this.lock = obj;
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // double-checked lazy creation of the component manager
        if (this.componentManager == null) {
            // The second null check inside the lock stops two racing threads from each creating a
            // manager. The volatile field makes the published manager visible to other threads.
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
