/*
 * Injects the receiver's dependencies on its first broadcast, using the Hilt component held by the
 * application, before any subclass acts on the intent. Subclasses must call super.onReceive first,
 * as StopVpnReceiver does.
 */
package me.valbevio.fiber.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;

import unnamed.StopVpnReceiver_GeneratedInjector;

public abstract class Hilt_StopVpnReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();
  public void onReceive(final Context context, Intent intent) {
    // The volatile flag is checked twice, so concurrent broadcasts inject only once and later
    // calls skip the lock.
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          // Inject this receiver's members once, through the application's component.
          Application application = Contexts.getApplication(context.getApplicationContext());
          // Fails fast when the application does not expose a generated component.
          if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalArgumentException(String.format("Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint Application. Found: %s", application.getClass()));
          }
          ((StopVpnReceiver_GeneratedInjector) ((GeneratedComponentManager) application).generatedComponent())
              .injectStopVpnReceiver(((StopVpnReceiver) this));
          injected = true;
        }
      }
    }
  }
}
