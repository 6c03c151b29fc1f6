/*
 * Builds the VPN service's ongoing notification on a low-importance channel, which the constructor
 * creates on Android O and later. Each build sets the given figures as the content text and adds a
 * chronometer counting from startTime. It also adds a Stop action whose broadcast is addressed to
 * StopVpnReceiver. startTime stays 0 until a caller assigns it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.disposables.Disposable;

import me.valbevio.fiber.receiver.StopVpnReceiver;

/**
 * The VPN service's foreground notification (id 1984): how long it runs, the figures, and a stop
 * action that reaches StopVpnReceiver.
 */
public final class VpnNotification {
    public static final String CHANNEL_ID = "fiber_vpn";
    public final Context context;
    public final NotificationManagerCompat notificationManager;
    public final TrafficListener statsProvider;
    /**
     * Wall-clock milliseconds passed to setWhen; with setUsesChronometer, the notification shows
     * the time elapsed since this instant.
     */
    public long startTime;
    public Disposable timerDisposable;

    public VpnNotification(Context context, TrafficListener statsProvider) {
        this.context = context;
        this.statsProvider = statsProvider;
        this.notificationManager = NotificationManagerCompat.from(context);
        // NotificationChannel exists only from API 26; on older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so building
            // this class again is allowed.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Fiber VPN", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification buildNotification(CharSequence figures) {
        // setClass makes the intent explicit, so the broadcast is delivered to StopVpnReceiver
        // itself rather than to any receiver of the action.
        Intent stop = new Intent("me.valbevio.fiber.receiver.ACTION.STOP_VPN_SERVICE").setClass(context, StopVpnReceiver.class);
        // setOngoing stops the user from swiping the notification away. Request code 0 with the
        // same intent gives the same PendingIntent on every build, and FLAG_IMMUTABLE, which
        // Android 12 and later require, stops anyone else from changing it.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("Fiber is slowing traffic down")
                .setContentText(figures)
                .setWhen(startTime)
                .setUsesChronometer(true)
                .setOngoing(true)
                .addAction(0, "Stop", PendingIntent.getBroadcast(context, 0, stop, PendingIntent.FLAG_IMMUTABLE))
                .build();
    }
}
