/*
 * Base for FiberVpnService2 that creates its Hilt service component lazily and injects the
 * subclass's members in onCreate, before VpnService.onCreate runs.
 */
package me.valbevio.fiber.service;

import android.net.VpnService;

import dagger.hilt.internal.GeneratedComponentManager;

import unnamed.FiberVpnService2_GeneratedInjector;
import unnamed.ServiceComponentManager;

public abstract class Hilt_FiberVpnService2 extends VpnService implements GeneratedComponentManager {
  public final Object componentLock = new Object();
  public volatile ServiceComponentManager componentManager;
  public boolean injected = false;
  @Override
  public final Object generatedComponent() {
    // The volatile field is checked twice, so the component manager is created only once even when
    // several threads ask for it at the same time.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Inject the service's members once, before the service is created.
    if (!injected) {
      injected = true;
      ((FiberVpnService2_GeneratedInjector) generatedComponent()).injectFiberVpnService2(((FiberVpnService2) this));
    }
    super.onCreate();
  }
}
