/*
 * Drives DashboardActivity through the shared component. setUp installs two launchable apps
 * through the shadow package manager, one of them flagged as a system app. The tests check the
 * mode restored from the stored session, the chooser popup and the mode it hands to the start
 * button, and the bottom menu's screens and clear-session item. They also check how the start
 * button follows each service state. Work done on other threads, such as writing database rows and
 * deleting files, is awaited by polling with a cap of about two seconds.
 */
package me.valbevio.fiber.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.Menu;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.valbevio.fiber.FiberApplication;
import me.valbevio.fiber.R;
import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.service.VpnRequestActivity;
import me.valbevio.fiber.ui.chooser.WorkModeSelectLayout;
import me.valbevio.fiber.ui.dns.DnsListActivity;
import me.valbevio.fiber.ui.settings.SettingsActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FiberComponent;
import unnamed.FiberConfig;
import unnamed.SessionInfo;
import unnamed.WorkMode;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private FiberApplication app;
    private FiberComponent component;

    @Before
    public void setUp() {
        app = (FiberApplication) RuntimeEnvironment.getApplication();
        component = app.component;
        install("com.example.maps", "Maps", 0);
        install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Installs the package, then adds a ResolveInfo for a MAIN/LAUNCHER intent, so the app answers
     * a launcher query like a launchable app; its activity name is the package name plus ".Main".
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = packageInfo.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() followed by idle(), so the work the activity posts while starting has run before any
     * check.
     */
    private DashboardActivity open() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        return controller.get();
    }

    private static String title(DashboardActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void opensInTheStoredSessionsMode() {
        // A session for an installed package opens the dashboard in that app's mode, titled with
        // the app's label.
        component.sessionManager.createSession("com.example.maps");
        DashboardActivity activity = open();
        assertEquals("Maps", title(activity));
        assertEquals("com.example.maps", activity.workMode.getPackageName());

        // A package that is not installed and the global name both fall back to the Global
        // instance.
        for (String stored : new String[]{"com.example.gone", "_global.global_"}) {
            component.sessionManager.createSession(stored);
            assertSame(WorkMode.Global.INSTANCE, open().workMode);
        }
    }

    @Test
    public void chooserListsLaunchableAppsAndTheChoiceIsStarted() {
        DashboardActivity activity = open();
        WorkModeSelectLayout select = activity.findViewById(R.id.mode_select);
        select.performClick();
        // idleFor runs the main-looper work due within the next 200 ms, including delayed posts,
        // before expanded and the popup are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(select.expanded);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = (RecyclerView) popup.getContentView();
        // Three rows appear: the two installed apps and this app itself, in label order Clock,
        // Fiber, Maps. Only Clock, installed with FLAG_SYSTEM, shows its system marker.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] labels = {"Clock", "Fiber", "Maps"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
            assertEquals(i == 0, list.getChildAt(i).findViewById(R.id.system).isShown());
        }

        // Picking Maps at index 2 closes the popup, clears expanded and changes the title.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(popup.isShowing());
        assertFalse(select.expanded);
        assertEquals("Maps", title(activity));

        // The start button copies the chosen mode into the core service's config and then opens
        // the consent activity.
        activity.findViewById(R.id.fab).performClick();
        assertEquals("com.example.maps", component.coreService.getConfig().workMode.getPackageName());
        assertEquals(VpnRequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensEveryScreenAndClearsTheSession() throws Exception {
        SessionInfo session = component.sessionManager.createSession("com.example.maps");
        // One file in the session's external folder and one in the cache, both of which must be
        // gone after the session is cleared.
        File files = new File(app.getExternalFilesDir(session.id), "capture.bin");
        File cached = new File(app.getCacheDir(), "icon.png");
        assertTrue(files.createNewFile() && cached.createNewFile());
        // DAO reads run on a separate executor, off the main thread. The loop waits up to two
        // seconds for createSession's row to appear.
        ExecutorService io = Executors.newSingleThreadExecutor();
        Callable<Integer> rows = () -> component.database.sessionDao().getAll().size();
        for (int i = 0; i < 100 && io.submit(rows).get() == 0; i++) {
            Thread.sleep(20);
        }
        DashboardActivity activity = open();
        Menu menu = ((BottomAppBar) activity.findViewById(R.id.bottom_app_bar)).getMenu();
        int[] items = {R.id.menu_dns_records, R.id.menu_throttle, R.id.menu_throttle_management, R.id.menu_settings};
        Class<?>[] screens = {DnsListActivity.class, ThrottleActivity.class, ThrottleActivity2.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.performIdentifierAction(items[i], 0));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Clearing must put a new config object in place while keeping the Maps mode. The cache
        // file is gone at once, but the session files and the row are polled for up to two
        // seconds.
        FiberConfig before = component.coreService.getConfig();
        assertTrue(menu.performIdentifierAction(R.id.menu_clear_session, 0));
        assertFalse(cached.exists());
        assertNotSame(before, component.coreService.getConfig());
        assertEquals("com.example.maps", component.coreService.getConfig().workMode.getPackageName());
        for (int i = 0; i < 100 && (files.exists() || io.submit(rows).get() > 0); i++) {
            Thread.sleep(20);
        }
        assertFalse(files.exists());
        assertEquals(0, (int) io.submit(rows).get());
        io.shutdown();
    }

    @Test
    public void startButtonStartsStopsAndFollowsTheState() {
        DashboardActivity activity = open();
        // This config is set after the dashboard opened in Global mode. The click replaces it with
        // Global, which shows that the button applies the screen's own mode.
        component.coreService.setConfig(new FiberConfig(new WorkMode.App("Maps", "com.example.maps", false, null), 1894, 5450));
        activity.findViewById(R.id.fab).performClick();
        assertSame(WorkMode.Global.INSTANCE, component.coreService.getConfig().workMode);
        assertEquals(VpnRequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // In STARTING the button reads Starting, and a click starts no activity.
        component.coreService.setState(CoreService.ServiceState.STARTING);
        idle();
        assertEquals("Starting", activity.findViewById(R.id.fab).getContentDescription());
        activity.findViewById(R.id.fab).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // In RUNNING the button reads Stop, and a click sends the stop action to the service.
        component.coreService.setState(CoreService.ServiceState.RUNNING);
        idle();
        assertEquals("Stop", activity.findViewById(R.id.fab).getContentDescription());
        activity.findViewById(R.id.fab).performClick();
        assertEquals("me.valbevio.fiber.ACTION.STOP_FIBER_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }
}
