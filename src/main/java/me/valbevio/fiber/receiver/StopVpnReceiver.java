/*
 * Handles the stop-VPN broadcast by calling stop on the injected CoreService, and ignores any
 * other action.
 */
package me.valbevio.fiber.receiver;

import android.content.Context;
import android.content.Intent;

import me.valbevio.fiber.service.CoreService;

import kotlin.jvm.internal.Intrinsics;

public final class StopVpnReceiver extends Hilt_StopVpnReceiver {

    public CoreService coreService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This call must come first because the parent injects coreService. Without it, the null
        // check below throws an uninitialized-property exception.
        super.onReceive(context, intent);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Only this exact action string triggers a stop, and a null action compares as unequal.
        if (Intrinsics.areEqual("me.valbevio.fiber.receiver.ACTION.STOP_VPN_SERVICE", intent.getAction())) {
            CoreService coreService = this.coreService;
            if (coreService != null) {
                coreService.stop();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("coreService");
                throw null;
            }
        }
    }
}
