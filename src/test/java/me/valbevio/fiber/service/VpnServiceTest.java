/*
 * Runs the VPN service under Robolectric with a shadow VpnService.Builder. The shadow records the
 * allowed and disallowed apps and returns a temp file as the TUN descriptor. A TestScheduler
 * replaces RxJava's computation scheduler, so timed work advances only when the test moves the
 * clock. The Application's component supplies the core service, DNS server, profile manager and
 * session manager that the service uses. The tests cover injection, the consent activity, a full
 * run with traffic and profile changes, and three ways to stop: the receiver, the core service's
 * stop and a revoke.
 */
package me.valbevio.fiber.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.valbevio.fiber.FiberApplication;
import me.valbevio.fiber.receiver.StopVpnReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVpnService;

import tunnel.FiberTunnel;
import unnamed.FiberComponent;
import unnamed.FiberConfig;
import unnamed.Some;
import unnamed.SessionInfo;
import unnamed.ThrottleProfile;
import unnamed.WorkMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnServiceTest.ShadowVpnBuilder.class)
public class VpnServiceTest {
    /** The system's VPN builder cannot run under Robolectric: this one records the routing and hands out a file as the TUN interface. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        /**
         * These lists are static so that every shadow instance and the test see the same lists;
         * setUp clears them because statics outlive each test.
         */
        static final List<String> allowed = new ArrayList<>();
        static final List<String> disallowed = new ArrayList<>();
        /**
         * The real Builder, returned from each setter so that chained calls keep working.
         */
        @RealObject VpnService.Builder builder;

        /**
         * This setter and the network setters below ignore their arguments; only the per-app
         * routing calls are recorded.
         */
        @Implementation protected VpnService.Builder setMtu(int mtu) { return builder; }
        @Implementation protected VpnService.Builder setSession(String session) { return builder; }
        @Implementation protected VpnService.Builder addAddress(String address, int prefix) { return builder; }
        @Implementation protected VpnService.Builder addDnsServer(String address) { return builder; }
        @Implementation protected VpnService.Builder addRoute(String address, int prefix) { return builder; }
        @Implementation protected VpnService.Builder setMetered(boolean metered) { return builder; }
        @Implementation protected VpnService.Builder addAllowedApplication(String name) { allowed.add(name); return builder; }
        @Implementation protected VpnService.Builder addDisallowedApplication(String name) { disallowed.add(name); return builder; }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            // A temp file opened read-write gives the service a real descriptor, whose number the
            // test later compares with the tunnel's.
            File tun = File.createTempFile("tun", null);
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    private FiberApplication app;
    private FiberComponent component;
    /**
     * Time on this scheduler stands still until advanceTimeBy, so periodic work runs only when a
     * test moves the clock.
     */
    private final TestScheduler clock = new TestScheduler();
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        ShadowVpnBuilder.allowed.clear();
        ShadowVpnBuilder.disallowed.clear();
        // From here on, every Schedulers.computation() call returns clock; tearDown resets the
        // plugins so other test classes get the real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app = (FiberApplication) RuntimeEnvironment.getApplication();
        // The component lives on the Application, so state set through it here is the state the
        // service, the receiver and the activities read.
        component = app.component;
        notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FiberVpnService2 start(FiberConfig config) throws Exception {
        // The config is stored before the service is created, so the start reads this config. A
        // return of 1 is START_STICKY.
        component.coreService.setConfig(config);
        FiberVpnService2 service = Robolectric.buildService(FiberVpnService2.class).create().get();
        assertEquals(1, service.onStartCommand(new Intent(), 0, 1));
        // Waits up to 100 × 20 ms, about two seconds, for the DNS server to report running. It
        // returns either way, so the caller's assertions show a failed start.
        for (int i = 0; i < 100 && !component.localDnsServer.isRunning(); i++) {
            Thread.sleep(20);
        }
        return service;
    }

    /**
     * Drains the main looper so queued stop work runs, then checks the closed tunnel, the cleared
     * field, the removed notification 1984 and the IDLE state. The DNS server gets up to two more
     * seconds to stop before the last check.
     */
    private void assertStopped(FiberVpnService2 service, FiberTunnel tunnel) throws Exception {
        idle();
        assertFalse(tunnel.connected);
        assertNull(service.tunnel);
        assertNull(notifications.getNotification(1984));
        assertEquals(CoreService.ServiceState.IDLE, component.coreService.getState());
        for (int i = 0; i < 100 && component.localDnsServer.isRunning(); i++) {
            Thread.sleep(20);
        }
        assertFalse(component.localDnsServer.isRunning());
    }

    @Test
    public void everyEntryPointIsInjectedFromTheOneComponent() {
        // create() performs injection, and assertSame proves each field is the component's own
        // instance, not a copy.
        FiberVpnService2 service = Robolectric.buildService(FiberVpnService2.class).create().get();
        assertSame(component.coreService, service.coreService);
        assertSame(component.localDnsServer, service.localDnsServer);
        assertSame(component.throttleProfileManager, service.profileManager);
        StopVpnReceiver receiver = new StopVpnReceiver();
        // The receiver injects itself during onReceive even for an action it does not act on, so
        // the check works with any action.
        receiver.onReceive(app, new Intent("other"));
        assertSame(component.coreService, receiver.coreService);
    }

    @Test
    public void consentStartsTheServiceOnlyOnOk() {
        // A null prepare result means consent has already been given, so the activity starts the
        // service at once and finishes.
        ShadowVpnService.setPrepareResult(null);
        Activity given = Robolectric.buildActivity(VpnRequestActivity.class).setup().get();
        assertEquals(FiberVpnService2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(given.isFinishing());

        Intent consent = new Intent("consent");
        ShadowVpnService.setPrepareResult(consent);
        // Cancel and OK each get a fresh activity, and neither starts the service while asking.
        // Only the OK round leaves a started service, which is read after the loop.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            ActivityController<VpnRequestActivity> asked = Robolectric.buildActivity(VpnRequestActivity.class).setup();
            assertSame(consent, shadowOf(asked.get()).getNextStartedActivityForResult().intent);
            assertNull(shadowOf(app).getNextStartedService());
            shadowOf(asked.get()).receiveResult(consent, result, null);
            assertTrue(asked.get().isFinishing());
        }
        assertEquals(FiberVpnService2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void runsTheTunnelDnsNotificationAndSessionUntilStopped() throws Exception {
        // Selecting profile 2 before the start must give the tunnel latency 300, inbound 250 and
        // outbound 50, as the asserts below read from its shape.
        component.throttleProfileManager.select(ThrottleProfile.PROFILES.get(2));
        // test() subscribes now, so IDLE, the first value seen, is the state before the start.
        TestObserver<CoreService.ServiceState> states = component.coreService.getStateObservable().test();
        FiberVpnService2 service = start(FiberConfig.DEFAULT);
        states.assertValues(CoreService.ServiceState.IDLE, CoreService.ServiceState.STARTING, CoreService.ServiceState.RUNNING);
        // In global mode the builder disallows this app's own package and nothing else.
        assertEquals(List.of(app.getPackageName()), ShadowVpnBuilder.disallowed);

        FiberTunnel tunnel = service.tunnel;
        // The tunnel must run on the descriptor that establish returned, which is the temp file's.
        assertEquals(service.tunFd.getFd(), tunnel.fd);
        assertEquals(300, tunnel.shape.latency);
        assertEquals(250, tunnel.shape.inBandwidth);
        assertEquals(50, tunnel.shape.outBandwidth);
        // Under FiberConfig.DEFAULT the DNS server listens on loopback port 5450, with no delay
        // yet.
        assertEquals("127.0.0.1", component.localDnsServer.socket.getLocalAddress().getHostAddress());
        assertEquals(5450, component.localDnsServer.socket.getLocalPort());
        assertEquals(0, component.localDnsServer.lastDelayMillis);
        assertEquals(1984, shadowOf(service).getLastForegroundNotificationId());
        // A global run records its session under the package name that WorkMode.Global reports.
        assertEquals("_global.global_", ((Some<SessionInfo>) component.sessionManager.getSessionFlow()).value.packageName);

        // Reports 2048 bytes one way and 4096 the other; once the clock moves one second and the
        // looper drains, the notification shows them as 2.0 kB and 4.1 kB, because 4096 / 1000
        // rounds to 4.1.
        service.trafficListener.onTraffic(2048, 4096);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        String figures = shadowOf(notifications.getNotification(1984)).getContentText().toString();
        assertTrue(figures, figures.contains("2.0 kB") && figures.contains("4.1 kB"));
        SessionInfo session = ((Some<SessionInfo>) component.sessionManager.getSessionFlow()).value;
        // The session keeps the same counts: dataSent 2048 and readBytes 4096.
        assertEquals(2048, session.dataSent);
        assertEquals(4096, session.readBytes);

        // A profile change while running reaches both the DNS server and the live tunnel without a
        // restart: profile 8 sets a 15000 ms DNS delay and zero latency.
        component.throttleProfileManager.select(ThrottleProfile.PROFILES.get(8));
        idle();
        assertEquals(15000, component.localDnsServer.lastDelayMillis);
        assertEquals(15000, tunnel.shape.dnsDelay);
        assertEquals(0, tunnel.shape.latency);

        // The stop action makes onStartCommand return 2, which is START_NOT_STICKY.
        assertEquals(2, service.onStartCommand(new Intent("me.valbevio.fiber.ACTION.STOP_FIBER_SERVICE"), 0, 2));
        assertStopped(service, tunnel);
        // Stopping also clears the session, leaving the shared None instance in its place.
        assertSame(unnamed.None.INSTANCE, component.sessionManager.getSessionFlow());
    }

    @Test
    public void theReceiverStopAndRevokeStopOneApp() throws Exception {
        // One App mode is reused for three rounds: way 0 stops through the receiver, way 1 through
        // coreService.stop and way 2 through a revoke.
        WorkMode.App app = new WorkMode.App("Maps", "com.example.maps", false, null);
        for (int way = 0; way < 3; way++) {
            FiberVpnService2 service = start(new FiberConfig(app, 1894, 5451));
            // App mode allows exactly this one package; the list is cleared so the next round's
            // check starts empty.
            assertEquals(List.of("com.example.maps"), ShadowVpnBuilder.allowed);
            ShadowVpnBuilder.allowed.clear();
            FiberTunnel tunnel = service.tunnel;
            if (way == 2) {
                service.onRevoke();
            } else {
                if (way == 0) {
                    new StopVpnReceiver().onReceive(this.app, new Intent("me.valbevio.fiber.receiver.ACTION.STOP_VPN_SERVICE"));
                } else {
                    component.coreService.stop();
                }
                // The receiver and coreService.stop only queue a stop intent, so the test takes it
                // from the queue and delivers it to onStartCommand itself.
                Intent stop = shadowOf(this.app).getNextStartedService();
                assertEquals("me.valbevio.fiber.ACTION.STOP_FIBER_SERVICE", stop.getAction());
                service.onStartCommand(stop, 0, 2);
            }
            assertStopped(service, tunnel);
        }
        // An unrelated action must start nothing.
        new StopVpnReceiver().onReceive(this.app, new Intent("me.valbevio.fiber.OTHER"));
        assertNull(shadowOf(this.app).getNextStartedService());
    }
}
