/*
 * Registers a context-available listener in the constructor and lazily builds one
 * ActivityComponentManager, whose component generatedComponent returns. The lock and the volatile
 * field let the manager be created once even when threads race on the first call.
 */
package me.valbevio.fiber.ui.throttle;

import dagger.hilt.internal.GeneratedComponentManager;

import me.valbevio.fiber.ui.FiberActivity;

import unnamed.ActivityComponentManager;
import unnamed.ThrottleContextListener;

public abstract class Hilt_ThrottleActivity extends FiberActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager component;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ThrottleActivity() {
    super();
    addOnContextAvailableListener(new ThrottleContextListener(this));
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
