/*
 * Adds a context-available listener during construction and lazily creates one
 * ActivityComponentManager on the first generatedComponent call. Double-checked locking makes
 * concurrent first calls share a single manager, and each call then returns that manager's
 * component.
 */
package me.valbevio.fiber.ui.throttle;

import dagger.hilt.internal.GeneratedComponentManager;

import me.valbevio.fiber.ui.FiberActivity;

import unnamed.ActivityComponentManager;
import unnamed.ProfileContextListener;

public abstract class Hilt_ProfileActivity extends FiberActivity implements GeneratedComponentManager {
  /**
   * Volatile so that a thread skipping the lock still sees a fully built manager.
   */
  public volatile ActivityComponentManager component;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ProfileActivity() {
    super();
    addOnContextAvailableListener(new ProfileContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        // Rechecked under the lock: a thread that waited here finds the manager another thread
        // just built and does not create a second one.
        if (component == null) {
          component = new ActivityComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }
}
