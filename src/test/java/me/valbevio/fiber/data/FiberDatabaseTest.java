/*
 * Exercises the Room database stored in fiber.db. It is opened before each test with main-thread
 * queries allowed, and closed after. Checks go both through the DAOs and through raw SQL on the
 * open helper, via firstValue, to see the schema version, the table names, Room's identity row and
 * the JSON form of an address list. The tests cover DAO ordering and filtering, an update followed
 * by a duplicate insert, and ids assigned on insert.
 */
package me.valbevio.fiber.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DnsRecord;
import unnamed.DnsRecordDao;
import unnamed.Session;
import unnamed.SessionDao;
import unnamed.ThrottleProfile;

@RunWith(RobolectricTestRunner.class)
public class FiberDatabaseTest {
    private FiberDatabase database;

    @Before
    public void open() {
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FiberDatabase.class, "fiber.db").allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * Reads column 0 of the first row as text, so a count comes back as a string such as "4"; the
     * query must return at least one row.
     */
    private String firstValue(String sql) {
        try (Cursor cursor = database.getOpenHelper().getWritableDatabase().query(sql)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void createsFourTablesAndReopensValidated() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(4, db.getVersion());
        // The count reaches "4" only when all four named tables exist as tables.
        assertEquals("4", firstValue("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN ('dns_records', 'http_calls', 'sessions', 'throttle_profile')"));
        assertEquals("51e520c2935931a951281d1917451bb0", firstValue("SELECT identity_hash FROM room_master_table WHERE id = 42"));
        // Without the stored hash, the next open checks every table against the expected layout.
        db.execSQL("DROP TABLE room_master_table");
        // open() replaces the database field, so the query after it runs on the new instance; the
        // same hash coming back shows that the reopen accepted the existing tables and wrote the
        // identity row again.
        database.close();
        open();
        assertEquals("51e520c2935931a951281d1917451bb0", firstValue("SELECT identity_hash FROM room_master_table WHERE id = 42"));
    }

    @Test
    public void dnsRecordsNewestFirstAndDeleted() {
        DnsRecordDao dao = database.dnsRecordDao();
        List<NetAddress> ips = Arrays.asList(new NetAddress("1.2.3.4", AddressFamily.IPV4), new NetAddress("::1", AddressFamily.IPV6));
        // With id 0 the database assigns the ids, so these three rows get 1, 2 and 3 in insert
        // order, which the id-based query below relies on.
        dao.insert(new DnsRecord(0, "A", "a.example", 10, 30, 20, ips));
        dao.insert(new DnsRecord(0, "AAAA", "b.example", 40, 45, 5, Collections.emptyList()));
        dao.insert(new DnsRecord(0, "A", "c.example", 50, 51, 1, Collections.emptyList()));
        // The address list is kept as one JSON text column, and each entry carries ipString and
        // the family's enum name.
        assertEquals("[{\"ipString\":\"1.2.3.4\",\"type\":\"IPV4\"},{\"ipString\":\"::1\",\"type\":\"IPV6\"}]", firstValue("SELECT ips FROM dns_records WHERE id = 1"));
        List<DnsRecord> records = dao.getRecordsAfter(0);
        // Results come newest first, so a.example, which was inserted first, sits at index 2. It
        // must equal a record rebuilt with id 1, which needs DnsRecord to compare by value.
        assertEquals(new DnsRecord(1, "A", "a.example", 10, 30, 20, ips), records.get(2));
        assertEquals("c.example", records.get(0).domain);
        assertEquals(1, dao.getRecordsAfter(2).size());
        dao.deleteAll();
        assertTrue(dao.getRecordsAfter(0).isEmpty());
    }

    @Test
    public void sessionRowsAndDuplicateInsertLeavesTable() {
        SessionDao dao = database.sessionDao();
        // The update rewrites row s1 in place. A second insert that reuses s1 must throw
        // SQLiteConstraintException without touching the table, so getAll still holds only the
        // updated row.
        dao.insert(new Session("s1", "com.example", 1, -1, 0, 0));
        Session updated = new Session("s1", "com.example", 1, 9, 5, 6);
        dao.update(updated);
        try {
            dao.insert(new Session("s1", "other", 2, -1, 0, 0));
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals(Collections.singletonList(updated), dao.getAll());
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void userThrottleProfilesStored() {
        // Inserted with id 0, the profile reads back with id 1, and every other field must match
        // for the list equality to hold.
        database.throttleProfileDao().insert(new ThrottleProfile(0, "Mine", 100, 50, 20, 1, 2, 300, true, 1600000000000L));
        assertEquals(Collections.singletonList(new ThrottleProfile(1, "Mine", 100, 50, 20, 1, 2, 300, true, 1600000000000L)), database.throttleProfileDao().getAll());
    }
}
