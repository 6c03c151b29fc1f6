/*
 * Runs the VPN as a foreground service and keeps the shared CoreService state in step.
 * onStartCommand either stops on the stop action or shows the notification, subscribes to profile
 * changes, sets STARTING and calls startTunnel. startTunnel establishes the TUN interface, starts
 * the local DNS server and connects a Tun2socks tunnel shaped by the current throttle profile. A
 * tunnel that is still null afterwards counts as failure and leads to stopVpn; otherwise the state
 * becomes RUNNING. stopVpn, also run on revocation, goes through STOPPING, closeTunnel and cleanup
 * down to IDLE.
 */
package me.valbevio.fiber.service;

import android.app.Notification;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import traffic.TrafficShape;

import tun2socks.Tun2socks;

import tunnel.FiberTunnel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableSampleTimed;
import io.reactivex.schedulers.Schedulers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppLog;
import unnamed.DnsServerStartTask;
import unnamed.DnsServerStopTask;
import unnamed.LocalDnsServer;
import unnamed.NotificationUpdater;
import unnamed.OptionUtils;
import unnamed.ProfileChangeConsumer;
import unnamed.ThrottleProfile;
import unnamed.ThrottleProfileManager;
import unnamed.TimerErrorHandler;
import unnamed.TrafficListener;
import unnamed.VpnNotification;
import unnamed.WorkMode;

public final class FiberVpnService2 extends Hilt_FiberVpnService2 {
    public static final int $stable = 0;

    /**
     * Descriptor of the TUN interface returned by establish. Its raw fd is handed to the tunnel,
     * and closeTunnel closes it.
     */
    public ParcelFileDescriptor tunFd;
    public Disposable disposable;
    /**
     * Stays null until Tun2socks.connectFiberTunnel returns. onStartCommand treats null after
     * startTunnel as failure, and closeTunnel disconnects it and clears it.
     */
    public FiberTunnel tunnel;

    /**
     * This field and the four below it are never assigned in this class. Each use checks for null
     * and throws an uninitialized-property exception.
     */
    public TrafficListener trafficListener;

    public CoreService coreService;

    public ThrottleProfileManager profileManager;

    public LocalDnsServer localDnsServer;

    public VpnNotification notification;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The system calls this when the VPN permission is taken away, for example when another VPN
     * starts, so the service tears itself down.
     */
    @Override
    public void onRevoke() {
        super.onRevoke();
        stopVpn();
    }

    /**
     * Establishes the VPN interface, starts the local DNS server, then connects the tunnel shaped
     * by the current profile. It returns without a tunnel when establish yields null, and any
     * exception, checked or not, reaches the caller.
     */
    public final void startTunnel() {
        try {
            int fakeDnsPort = getCoreService().getConfig().dnsServerPort;
            VpnService.Builder builder = new VpnService.Builder()
                    .setMtu(1500)
                    .setSession("Fiber")
                    .addAddress("172.19.0.1", 30)
                    .addDnsServer("172.19.0.2")
                    .addRoute("0.0.0.0", 0);
            Intrinsics.checkNotNullExpressionValue(builder, "Builder()\n            .s…  .addRoute(\"0.0.0.0\", 0)");
            // setMetered only exists from API 29; passing false marks the VPN network as
            // unmetered.
            if (Build.VERSION.SDK_INT >= 29) {
                builder.setMetered(false);
            }
            WorkMode workMode = getCoreService().getConfig().workMode;
            // Global routes every app except this one, so the app's own traffic bypasses the
            // tunnel. App routes only the chosen package's traffic through the VPN.
            if (Intrinsics.areEqual(workMode, WorkMode.Global.INSTANCE)) {
                builder = builder.addDisallowedApplication(
                        getApplicationContext().getPackageName()
                );
            } else if (workMode instanceof WorkMode.App) {
                builder = builder.addAllowedApplication(workMode.getPackageName());
            } else throw new NoWhenBranchMatchedException();

            // establish returns null when the app has not been prepared for VPN use. The method
            // then ends with tunnel still null.
            ParcelFileDescriptor descriptor = builder.establish();
            if (descriptor == null) return;
            tunFd = descriptor;
            String localDnsAddress = "127.0.0.1:" + fakeDnsPort;
            LocalDnsServer localDnsServer = getLocalDnsServer();
            localDnsServer.state.set(5);
            localDnsServer.handler.post(new DnsServerStartTask(localDnsServer, "127.0.0.1", fakeDnsPort));
            ThrottleProfileManager profileManager = this.profileManager;
            if (profileManager != null) {
                // When there is no current profile, getOrElse falls back to
                // DefaultProfileProvider, so the tunnel runs with NO_THROTTLING.
                ThrottleProfile profile = OptionUtils.getOrElse(profileManager.currentProfile(), DefaultProfileProvider.INSTANCE);
                // The profile's dnsDelay goes both to the local DNS server here and into the
                // TrafficShape below.
                getLocalDnsServer().updateDelay(profile.dnsDelay);

                /* Start the tunnel */
                AppLog.tag("FiberVpnService").info("connecting tunnel");
                AppLog.tag("FiberVpnService").info(Intrinsics.stringPlus("DNS Server: ", localDnsAddress));
                AppLog.tag("FiberVpnService").info(Intrinsics.stringPlus("Fake DNS Server: ", "172.19.0.2:53"));
                AppLog.tag("FiberVpnService").info(Intrinsics.stringPlus("TrafficShape: ", profile));
                AppLog.tag("FiberVpnService").info("Tunnel setup successfully.");
                ParcelFileDescriptor tunFd = this.tunFd;
                Intrinsics.checkNotNull(tunFd);
                long fd = tunFd.getFd();
                TrafficListener trafficListener = this.trafficListener;
                if (trafficListener != null) {
                    TrafficShape trafficShape = new TrafficShape();
                    trafficShape.setLatency(profile.latency);
                    long downloadBandwidth = profile.downloadBandwidth;
                    // Non-positive bandwidths are clamped to 0: a profile value of -1 becomes 0,
                    // while 2048 passes through unchanged.
                    trafficShape.setInBandwidth(downloadBandwidth <= 0 ? 0 : downloadBandwidth);
                    long uploadBandwidth = profile.uploadBandwidth;
                    trafficShape.setOutBandwidth(uploadBandwidth <= 0 ? 0 : uploadBandwidth);
                    trafficShape.setDnsDelay(profile.dnsDelay);
                    // The fake DNS address matches the builder's addDnsServer entry. The local DNS
                    // server address fills both of the following slots.
                    tunnel = Tun2socks.connectFiberTunnel(
                            fd, "172.19.0.2:53", localDnsAddress, localDnsAddress, null, trafficListener, trafficShape
                    );
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("trafficListener");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("profileProfileManager");
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tears down in order: state STOPPING, tunnel and DNS closed, profile subscription and
     * notification timer disposed, notification removed, state IDLE, then stopSelf. A missing
     * tunnel or subscription is tolerated, but notification must be set.
     */
    public final void stopVpn() {
        AppLog.tag("FiberVpnService").debug("disconnecting");
        getCoreService().setState(CoreService.ServiceState.STOPPING);
        closeTunnel();

        if (disposable != null) disposable.dispose();
        disposable = null;

        stopForeground(true);
        VpnNotification notification = this.notification;
        if (notification != null) {
            Disposable timerDisposable = notification.timerDisposable;
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            // 1984 is the id used with startForeground and notify, so this removes that same
            // notification.
            notification.notificationManager.cancel(null, 1984);
            getCoreService().setState(CoreService.ServiceState.IDLE);
            stopSelf();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notification");
        throw null;
    }

    /**
     * Closes the TUN descriptor, then posts the DNS server stop to its handler, then disconnects
     * the tunnel. tunFd and tunnel may be null, and tunnel is cleared at the end.
     */
    public final void closeTunnel() {
        try {
            ParcelFileDescriptor tunFd = this.tunFd;
            if (tunFd != null) {
                tunFd.close();
            }
            LocalDnsServer localDnsServer = getLocalDnsServer();
            localDnsServer.handler.post(new DnsServerStopTask(localDnsServer));

            FiberTunnel tunnel = this.tunnel;
            if (tunnel != null) {
                tunnel.disconnect();
            }
            this.tunnel = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final CoreService getCoreService() {
        CoreService coreService = this.coreService;
        if (coreService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coreService");
            throw null;
        }
        return coreService;
    }

    public final LocalDnsServer getLocalDnsServer() {
        LocalDnsServer localDnsServer = this.localDnsServer;
        if (localDnsServer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localDnsServer");
            throw null;
        }
        return localDnsServer;
    }

    /**
     * Returns 2 (START_NOT_STICKY) when stopping or when no tunnel was made, and 1 (START_STICKY)
     * once the state is RUNNING.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts a sticky service, counts as a start.
        if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "me.valbevio.fiber.ACTION.STOP_FIBER_SERVICE")) {
            stopVpn();
            return 2;
        }
        WorkMode workMode = getCoreService().getConfig().workMode;
        AppLog.tag("FiberVpnService").info("----------starting vpn service----------");
        AppLog.tag("FiberVpnService").info(Intrinsics.stringPlus("Inspected app: ", workMode.getAppName()));
        AppLog.tag("FiberVpnService").info(Intrinsics.stringPlus("Inspected app package: ", workMode.getPackageName()));
        AppLog.tag("FiberVpnService").info("----------------------------------------");
        Tun2socks.setLogLevel(-1);

        VpnNotification notification = this.notification;
        if (notification != null) {
            WorkMode notificationWorkMode = getCoreService().getConfig().workMode;
            FiberVpnService2 service = this;
            Intrinsics.checkNotNullParameter(service, "service");
            Intrinsics.checkNotNullParameter(notificationWorkMode, "workMode");
            notification.startTime = System.currentTimeMillis();
            Notification initNotif = notification.buildNotification(null);
            // This has to follow soon after a startForegroundService call, which
            // VpnRequestActivity makes from API 26 on.
            startForeground(1984, initNotif);
            notification.notificationManager.notify(1984, initNotif);
            // refresh the notification once per second
            Observable updates = notification.statsProvider.observe();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Objects.requireNonNull(updates);
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // Sampling passes on only the newest stats value in each 1000 ms window. With emitLast
            // false, a value still pending when the source completes is dropped. Updates are
            // handled on the main thread.
            notification.timerDisposable = new ObservableSampleTimed<>(updates, 1000L, unit, scheduler, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotificationUpdater(notification, notificationWorkMode), TimerErrorHandler.INSTANCE);
            ThrottleProfileManager profileManager = this.profileManager;
            if (profileManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileProfileManager");
                throw null;
            }
            // Profile changes reach ProfileChangeConsumer, which holds this service, on the main
            // thread. ON_ERROR_MISSING sends any stream error to RxJavaPlugins as an
            // OnErrorNotImplementedException.
            disposable = profileManager.profileChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfileChangeConsumer(FiberVpnService2.this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            getCoreService().setState(CoreService.ServiceState.STARTING);
            // If startTunnel returns early because permission is missing, the VPN stops again.
            startTunnel();
            if (this.tunnel == null) {
                stopVpn();
                return 2;
            }
            getCoreService().setState(CoreService.ServiceState.RUNNING);
            return 1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notification");
        throw null;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
