/*
 * Asks for VPN permission, then starts FiberVpnService2 and finishes. Request code 42 links the
 * system consent screen to onActivityResult. When permission is already held, that handler is
 * called directly.
 */
package me.valbevio.fiber.service;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.Unit;

import unnamed.AppLog;

public final class VpnRequestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = VpnService.prepare(this);
        Unit requested = null;
        // prepare returns an intent only when the user still has to give consent.
        if (intent != null) {
            startActivityForResult(intent, 42);
            requested = Unit.INSTANCE;
        }
        if (requested == null) {
            // -1 is Activity.RESULT_OK, so this path starts the service.
            onActivityResult(42, -1, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, FiberVpnService2.class);
            AppLog.DEFAULT.log("starting vpn service @onActivityResult", new Object[0]);
            // From API 26 on, the service is started with startForegroundService, and it then
            // calls startForeground in onStartCommand.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        }
        finish();
    }
}
