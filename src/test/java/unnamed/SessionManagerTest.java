/*
 * Exercises SessionManager against a real Room database: which stored session a new manager picks
 * up, how a session's row changes through create, update and end, and how clearing removes session
 * folders and rows. Work on the Rx single scheduler is redirected to the trampoline, so it runs on
 * the test thread before each call returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.room.Room;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;

import me.valbevio.fiber.data.FiberDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FiberDatabase database;
    private SessionRepository repository;

    @Before
    public void open() {
        // Swaps Schedulers.single() for the trampoline so queued database work finishes
        // synchronously; RxJavaPlugins.reset in close undoes this for later tests.
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        database = Room.databaseBuilder(context, FiberDatabase.class, "fiber.db").allowMainThreadQueries().build();
        repository = new SessionRepository(database.sessionDao());
    }

    @After
    public void close() {
        database.close();
        RxJavaPlugins.reset();
    }

    @Test
    public void holdsTheFirstStoredSessionOrNothing() {
        // An empty table gives None.
        assertSame(None.INSTANCE, new SessionManager(context, repository).getSessionFlow());
        SessionInfo stored = new SessionInfo("a", "com.example", 1, -1, 0, 0);
        repository.insertSession(stored);
        // With two stored sessions, a fresh manager holds the first one inserted, a.
        repository.insertSession(new SessionInfo("b", "com.example", 2, -1, 0, 0));
        assertEquals(new Some<>(stored), new SessionManager(context, repository).getSessionFlow());
    }

    @Test
    public void sessionRowFollowsCreateUpdateAndEnd() {
        SessionManager manager = new SessionManager(context, repository);
        SessionInfo created = manager.createSession("com.example");
        // Ids are 32 lowercase hex digits.
        assertTrue(created.id.matches("[0-9a-f]{32}"));
        assertEquals(new Some<>(created), manager.getSessionFlow());
        assertEquals(Collections.singletonList(created), repository.getAllSessions());
        // The two values land reversed in the row: updateSessionValues(7, 3) yields 3 and 7 as the
        // last two fields.
        manager.updateSessionValues(7, 3);
        SessionInfo ended = manager.endSession();
        assertEquals(new SessionInfo(created.id, "com.example", created.startTime, ended.endTime, 3, 7), ended);
        assertTrue(ended.endTime >= created.startTime);
        assertEquals(Collections.singletonList(ended), repository.getAllSessions());
        // Ending clears the held session, so a second end throws IllegalStateException with the
        // message "no session found".
        assertSame(None.INSTANCE, manager.getSessionFlow());
        try {
            manager.endSession();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("no session found", e.getMessage());
        }
    }

    @Test
    public void clearSessionFilesDeletesFoldersThenRows() throws Exception {
        repository.insertSession(new SessionInfo("a", "com.example", 1, 2, 0, 0));
        // A session's folder is the external files dir named by its id; a nested directory holding
        // a file checks that deletion is recursive.
        File folder = context.getExternalFilesDir("a");
        File nested = new File(folder, "calls");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "body").createNewFile());
        new SessionManager(context, repository).clearSessionFiles();
        assertFalse(folder.exists());
        assertTrue(repository.getAllSessions().isEmpty());
    }
}
