/*
 * Robolectric tests of the DNS record list screen, which reads records from the app's Room
 * database and polls for new ones through RxJava. Records are written through the app's DAO on a
 * single worker thread. The computation and io schedulers are swapped for one virtual clock, so
 * polls only run when `advance` moves that clock and then drains the main looper. Row contents are
 * checked by joining the texts of each row's views. The scheduler hooks must be set in `setUp`
 * before any activity is built.
 */
package me.valbevio.fiber.ui.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.valbevio.fiber.FiberApplication;
import me.valbevio.fiber.R;
import me.valbevio.fiber.data.AddressFamily;
import me.valbevio.fiber.data.NetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DnsRecord;
import unnamed.DnsRecordDao;

@RunWith(RobolectricTestRunner.class)
public class DnsListActivityTest {
    /** Room refuses the main thread: the database and the Rx clock are worked from this one. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Virtual clock: work scheduled on the computation or io scheduler stays queued until it is
     * advanced, which makes poll timing exact.
     */
    private final TestScheduler clock = new TestScheduler();
    private DnsRecordDao dao;

    @Before
    public void setUp() {
        // Both hooks return the same clock, so delays and io hops move together;
        // `RxJavaPlugins.reset()` in `tearDown` gives later tests real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        // The screen's own DAO from the app component, so the test writes to the database the
        // activity reads.
        dao = ((FiberApplication) RuntimeEnvironment.getApplication()).component.database.dnsRecordDao();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        worker.shutdown();
    }

    /**
     * Each record gets id 0, type "A", end time `time + 7` and a 7 ms duration, so every row shows
     * "7ms"; `get()` blocks until the insert has finished, so the next poll is sure to see it.
     */
    private void insert(String domain, long time, String... ips) throws Exception {
        NetAddress[] addresses = Arrays.stream(ips).map(ip -> new NetAddress(ip, AddressFamily.IPV4)).toArray(NetAddress[]::new);
        worker.submit(() -> dao.insert(new DnsRecord(0, "A", domain, time, time + 7, 7, Arrays.asList(addresses)))).get();
    }

    /**
     * The clock moves on the worker thread, because the Rx work it releases may reach the
     * database. After `get()` returns, the main looper runs 500 ms of its own time so that posted
     * UI updates land. `advance(0)` still runs anything already due.
     */
    private void advance(long millis) throws Exception {
        worker.submit(() -> clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS)).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first walk that appends each TextView's text plus a space. Views that are neither
     * TextView nor ViewGroup add nothing, and a null view gives "" because both `instanceof`
     * checks fail.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * A position that is not laid out returns null from `findViewByPosition`, so the row reads as
     * an empty string rather than throwing.
     */
    private static String row(DnsListActivity activity, int position) {
        return texts(activity.layoutManager.findViewByPosition(position)).trim();
    }

    @Test
    public void showsRecordsNewestFirstLiveUntilClearedOrPaused() throws Exception {
        // Times of 1,000,000, 2,000,000 and 3,000,000 ms; newest first puts c.test at position 0
        // and b.test at position 1.
        insert("a.test", 1_000_000L, "10.0.0.1");
        insert("b.test", 2_000_000L, "10.0.0.2", "10.0.0.3");
        insert("c.test", 3_000_000L, "10.0.0.4");
        ActivityController<DnsListActivity> screen = Robolectric.buildActivity(DnsListActivity.class).setup();
        DnsListActivity activity = screen.get();
        advance(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("DNS records", toolbar.getTitle().toString());
        assertEquals(3, activity.dnsController.getAdapter().getItemCount());
        // Expected times are formatted with the JVM's default time zone, not hard-coded.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // A row reads as domain, duration, time, then each address in order; b.test shows both of
        // its addresses.
        assertEquals("c.test 7ms " + format.format(3_000_000L) + " 10.0.0.4", row(activity, 0));
        assertEquals("b.test 7ms " + format.format(2_000_000L) + " 10.0.0.2 10.0.0.3", row(activity, 1));

        insert("d.test", 4_000_000L, "10.0.0.5");
        // One 500 ms poll is enough for d.test to reach the top and for the count to become 4.
        advance(500);
        assertEquals("d.test", row(activity, 0).split(" ")[0]);
        assertEquals(4, activity.dnsController.getAdapter().getItemCount());

        activity.findViewById(R.id.clear_btn).performClick();
        advance(0);
        // Read on the worker thread to check that the clear button emptied the table itself, not
        // just the adapter.
        assertTrue(worker.submit(() -> dao.getRecordsAfter(-1)).get().isEmpty());
        assertEquals(0, activity.dnsController.getAdapter().getItemCount());

        screen.pause();
        insert("e.test", 5_000_000L, "10.0.0.6");
        // While paused, even a 1000 ms advance must leave the list at 0 rows; after resuming, a
        // single `advance(0)` brings in e.test.
        advance(1000);
        assertEquals(0, activity.dnsController.getAdapter().getItemCount());
        screen.resume();
        advance(0);
        assertEquals("e.test", row(activity, 0).split(" ")[0]);

        // The toolbar's navigation button is its ImageButton child, and clicking it must finish
        // the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pollsChangeTheListOnlyWithNewRecordsAndKeepAScrolledPlace() throws Exception {
        for (int i = 0; i < 12; i++) {
            insert("host" + i + ".test", 1_000_000L * i, "10.0.0." + i);
        }
        DnsListActivity activity = Robolectric.buildActivity(DnsListActivity.class).setup().get();
        advance(0);
        // Two further polls add no new records, and the count must stay at 12.
        advance(500);
        advance(500);
        assertEquals(12, activity.dnsController.getAdapter().getItemCount());

        activity.getRecyclerView().scrollToPosition(11);
        advance(0);
        int shown = activity.layoutManager.findFirstVisibleItemPosition();
        assertNotEquals(0, shown);
        insert("new.test", 20_000_000L, "10.0.1.1");
        advance(500);
        assertEquals(13, activity.dnsController.getAdapter().getItemCount());
        // A newer record is inserted at the top, so the first visible position moves down by one
        // and the user's place is kept.
        assertEquals(shown + 1, activity.layoutManager.findFirstVisibleItemPosition());
    }
}
