/*
 * Robolectric tests of the throttle profile screens: the main throttle list, the management list
 * and the profile detail screen. `open` builds a screen and waits until its list shows all nine
 * profiles, and `assertMarked` checks names, the radio mark and one row's figures. Taps change
 * shared component state: the profile manager, the local DNS server delay, the core service state
 * and config, and stored sessions. Some of this work runs off the main thread, so tests poll with
 * `waitFor`.
 */
package me.valbevio.fiber.ui.throttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.function.BooleanSupplier;

import me.valbevio.fiber.FiberApplication;
import me.valbevio.fiber.R;
import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.service.VpnRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.FiberComponent;
import unnamed.FiberConfig;
import unnamed.SessionInfo;
import unnamed.Some;
import unnamed.ThrottleProfile;
import unnamed.WorkMode;

@RunWith(RobolectricTestRunner.class)
public class ThrottleScreensTest {
    private final FiberApplication app = (FiberApplication) RuntimeEnvironment.getApplication();
    private final FiberComponent component = app.component;

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the main looper each time, about three
     * seconds. The final assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen as a user would and waits until its list shows the loaded rows. */
    private static <A extends Activity> RecyclerView open(Class<A> screen) throws InterruptedException {
        RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recyclerview);
        // Waiting for laid-out children as well as nine items makes sure `getChildAt` returns
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 9 && list.getChildCount() > 0);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Child index is treated as adapter position, which holds only while the list is unscrolled
     * and all nine rows are attached.
     */
    private static void assertMarked(RecyclerView list, int selected) {
        assertEquals(9, list.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(ThrottleProfile.PROFILES.get(i).getName(), text(list.getChildAt(i), R.id.profile_name));
            assertEquals(i == selected, ((RadioButton) list.getChildAt(i).findViewById(R.id.profile_selected)).isChecked());
        }
        // Row 2's figures are fixed, so a change to that profile's values shows up here.
        assertEquals("Download 250 kbps, upload 50 kbps, latency 300 ms, DNS delay 0 ms", text(list.getChildAt(2), R.id.profile_figures));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void throttleScreenListsMarksStoresAndAppliesTheTappedProfile() throws Exception {
        // Subscribed before the tap, so `assertValue` sees exactly one emission, the tapped
        // profile.
        TestObserver<ThrottleProfile> changes = component.throttleProfileManager.profileChanges().test();
        RecyclerView list = open(ThrottleActivity.class);
        assertMarked(list, 0);
        list.getChildAt(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(list, 8);
        // Selecting profile 8 applies a 15000 ms DNS delay to the local DNS server straight away.
        assertEquals(15000, component.localDnsServer.lastDelayMillis);
        changes.assertValue(ThrottleProfile.PROFILES.get(8));
        // A freshly opened screen still marks profile 8, so the choice is stored and not only
        // shown.
        assertMarked(open(ThrottleActivity.class), 8);
    }

    /**
     * Reads the session count on the io scheduler; `waitFor` blocks on it each try.
     */
    private Single<Integer> sessionCount() {
        return Single.fromCallable(() -> component.sessionManager.repository.getAllSessions().size()).subscribeOn(Schedulers.io());
    }

    @Test
    public void startButtonScrollAndMenuOfTheThrottleScreen() throws Exception {
        ThrottleActivity activity = (ThrottleActivity) open(ThrottleActivity.class).getContext();
        // While the service is not running, the button first starts the VPN permission request
        // activity.
        activity.getFab().performClick();
        assertEquals(VpnRequestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        component.coreService.setState(CoreService.ServiceState.RUNNING);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the service reports RUNNING and the looper idles, the button's status follows it,
        // and the next tap sends the stop action to the service.
        assertSame(CoreService.ServiceState.RUNNING, activity.getFab().status);
        activity.getFab().performClick();
        assertEquals("me.valbevio.fiber.ACTION.STOP_FIBER_SERVICE", shadowOf(app).getNextStartedService().getAction());

        // Scrolling down 300 px hides the button and scrolling back up shows it again.
        activity.getRecyclerView().scrollBy(0, 300);
        assertTrue(activity.getFab().isOrWillBeHidden());
        activity.getRecyclerView().scrollBy(0, -300);
        assertTrue(activity.getFab().isOrWillBeShown());

        Menu menu = activity.getBar().getMenu();
        menu.performIdentifierAction(R.id.action_manage_profiles, 0);
        assertEquals(ThrottleActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An App work mode is set so that release can be seen to reset the config to
        // `FiberConfig.DEFAULT`.
        component.coreService.setConfig(new FiberConfig(new WorkMode.App("Maps", "com.example.maps", false, null), 1894, 5450));
        // A cached icon and a session file in the session's external directory are created so that
        // release can be seen to remove both.
        File cached = new File(app.getCacheDir(), "icons/a.png");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        SessionInfo session = component.sessionManager.createSession("com.example.maps");
        File sessionFile = new File(app.getExternalFilesDir(session.id), "calls.json");
        assertTrue(sessionFile.createNewFile());
        // Session creation is stored in the background, so the test waits for it before releasing.
        waitFor(() -> sessionCount().blockingGet() == 1);
        menu.performIdentifierAction(R.id.action_release, 0);
        assertSame(FiberConfig.DEFAULT, component.coreService.getConfig());
        // Release clears the cache directory before the menu action returns, while session removal
        // is only awaited afterwards.
        assertEquals(0, app.getCacheDir().list().length);
        waitFor(() -> sessionCount().blockingGet() == 0 && !sessionFile.getParentFile().exists());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void managementScreenSelectsStoresAndGoesBack() throws Exception {
        RecyclerView list = open(ThrottleActivity2.class);
        Toolbar toolbar = ((Activity) list.getContext()).findViewById(R.id.tool_bar);
        assertEquals(app.getString(R.string.title_activity_throttle_management), toolbar.getTitle());
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(list, 2);
        assertEquals(new Some<>(ThrottleProfile.PROFILES.get(2)), component.throttleProfileManager.currentProfile());
        // The selection must also be logged under the "Fiber" tag with the profile's string form.
        assertTrue(ShadowLog.getLogsForTag("Fiber").stream().anyMatch(log -> log.msg.equals("Profile selected: " + ThrottleProfile.PROFILES.get(2))));
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(((Activity) list.getContext()).isFinishing());
    }

    @Test
    public void showDetailOpensThatProfile() throws Exception {
        // Both list screens must open the detail screen for row 3. The captured intent is used to
        // build the detail activity, which must show "Good 2G" and its figures.
        for (Class<? extends Activity> screen : java.util.List.of(ThrottleActivity.class, ThrottleActivity2.class)) {
            open(screen).getChildAt(3).findViewById(R.id.profile_detail).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            Activity detail = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
            assertEquals("Good 2G", text(detail.getWindow().getDecorView(), R.id.profile_name));
            assertEquals("Download 450 kbps, upload 150 kbps, latency 150 ms, DNS delay 0 ms", text(detail.getWindow().getDecorView(), R.id.profile_figures));
        }
    }
}
