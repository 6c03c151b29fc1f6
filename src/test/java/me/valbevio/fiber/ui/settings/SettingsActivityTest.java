/*
 * Robolectric tests of the settings screen and its preference rows. Each click builds a fresh
 * SettingsActivity, idles the main looper so the fragment is attached, clicks a preference by key,
 * and then inspects what was started on the application shadow or shown as a toast. The app
 * component is shared across activities, so billing and session state set here change what later
 * screens show.
 */
package me.valbevio.fiber.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import me.valbevio.fiber.FiberApplication;
import me.valbevio.fiber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.FiberComponent;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private FiberApplication app;
    private FiberComponent component;

    @Before
    public void setUp() {
        app = (FiberApplication) RuntimeEnvironment.getApplication();
        component = app.component;
    }

    private static void idle() {
        // Runs the main-thread tasks that are already due, such as fragment transactions and
        // posted starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling first lets the fragment transaction commit; without it, `findFragmentById` may still
     * return null.
     */
    private SettingsFragment open(ActivityController<SettingsActivity> controller) {
        idle();
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.preferences_container);
    }

    /**
     * Each call opens a new screen, and the idle afterwards lets the click's started activity or
     * toast be posted before the caller checks it.
     */
    private void click(String key) {
        open(Robolectric.buildActivity(SettingsActivity.class).setup()).findPreference(key).performClick();
        idle();
    }

    @Test
    public void opensWithTheVersionKeepsOneFragmentAndGoesBack() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment fragment = open(controller);
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        assertEquals("设置", toolbar.getTitle());
        // The preference list holds six rows.
        assertEquals(6, fragment.getListView().getAdapter().getItemCount());
        assertEquals("1.2.3(1020300)", fragment.findPreference("version").getSummary());
        // The fragment's view model must share the component's billing service instance, not hold
        // its own.
        assertSame(component.billingService, fragment.getBillingViewModel().billingService);

        // Arguments set before recreation must come back on the restored fragment, with only one
        // fragment in the manager, so recreation does not add a second one.
        fragment.setArguments(new Bundle());
        controller.recreate();
        assertNotNull(open(controller).getArguments());
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        toolbar = controller.get().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void linksOpenTheirPagesAndNoViewerCrashesNothing() {
        click("licenses");
        assertEquals("https://pages.example/open-source-licenses", shadowOf(app).getNextStartedActivity().getDataString());
        click("private_policy");
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://pages.example/private-policy", policy.getDataString());

        // With activity checks on, starting an intent that no activity resolves fails. Both link
        // clicks must survive this and record no started activity.
        shadowOf(app).checkActivities(true);
        click("licenses");
        click("private_policy");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void feedbackMailNamesAppVersionAndMode() {
        // With no session, the body names the package, the version and "GlobalMode".
        assertTrue(feedback().contains("me.valbevio.throttly\nVersion: 1.2.3(1020300)\nMode:    GlobalMode"));

        // An installed package with a label lets the mode line read as label plus package, e.g.
        // "Maps(com.example.maps)".
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        component.sessionManager.createSession("com.example.maps");
        assertTrue(feedback().endsWith("Mode:    Maps(com.example.maps)"));

        // A session for a package that is not installed falls back to "GlobalMode".
        component.sessionManager.createSession("com.example.gone");
        assertTrue(feedback().endsWith("Mode:    GlobalMode"));
    }

    /**
     * Opens the feedback mail, checks that it is a SENDTO intent with a bare mailto: address and
     * the expected first recipient, and returns the body text.
     */
    private String feedback() {
        click("send_feedback");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void donatingWithoutAStoreTellsTheUserAndAPurchaseIsThanked() throws Exception {
        click("donate");
        // The failure toast can come later from the billing connection, so this polls up to 100
        // times at 20 ms, about two seconds, idling the looper each time.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("The purchase could not be made: Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        // A failed purchase must not start any activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A purchase built from JSON with the coffee product id and an empty signature; reporting
        // it as OK must bring up the thank-you toast.
        Purchase coffee = new Purchase("{\"productId\":\"buy_me_a_coffee\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "");
        component.billingService.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(coffee));
        idle();
        assertEquals("Thank you for the coffee!", ShadowToast.getTextOfLatestToast());
    }
}
