/*
 * Registers a context-available listener at construction and creates one ActivityComponentManager
 * on the first generatedComponent call, using double-checked locking on componentLock. Later calls
 * skip the lock and return that manager's component.
 */
package me.valbevio.fiber.ui.throttle;

import dagger.hilt.internal.GeneratedComponentManager;

import me.valbevio.fiber.ui.FiberActivity;

import unnamed.ActivityComponentManager;
import unnamed.Throttle2ContextListener;

public abstract class Hilt_ThrottleActivity2 extends FiberActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager component;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ThrottleActivity2() {
    super();
    // Registered in the constructor, before any lifecycle callback, so the listener is in place
    // before the activity first gets its context.
    addOnContextAvailableListener(new Throttle2ContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = new ActivityComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }
}
