/*
 * Room-style DAO over the throttle_profile table. The constructor prepares an insertion adapter
 * whose SQL column list and bind indexes must match one for one. insert runs that adapter inside a
 * transaction, while getAll reads every row ordered by create_time_ms and rebuilds each one into a
 * ThrottleProfile. Both methods first call Room's check against running inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ThrottleProfileDao_Impl implements ThrottleProfileDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ThrottleProfile> insertionAdapter;

    public ThrottleProfileDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ThrottleProfile>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new profile can be inserted
                // without picking an id, while a nonzero id is written as given. OR ABORT makes a
                // constraint violation fail the statement rather than replace a row.
                return "INSERT OR ABORT INTO `throttle_profile` (`id`,`name`,`download_bandwidth`,`upload_bandwidth`,`latency`,`download_delay`,`upload_delay`,`dns_delay`,`from_user`,`create_time_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThrottleProfile profile) {
                // Indexes are 1-based and follow the column list in createQuery. Reordering one
                // side without the other writes values into the wrong columns.
                statement.bindLong(1, profile.id);
                statement.bindString(2, profile.getName());
                statement.bindLong(3, profile.downloadBandwidth);
                statement.bindLong(4, profile.uploadBandwidth);
                statement.bindLong(5, profile.latency);
                statement.bindLong(6, profile.getDownloadDelay());
                statement.bindLong(7, profile.getUploadDelay());
                statement.bindLong(8, profile.dnsDelay);
                // The boolean is stored as 1 or 0, and getAll reads any nonzero value back as
                // true.
                statement.bindLong(9, profile.isFromUser() ? 1 : 0);
                statement.bindLong(10, profile.getCreateTimeMs());
            }
        };
    }

    @Override
    public void insert(ThrottleProfile profile) {
        // The check runs before beginTransaction, so a failed check leaves no transaction open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            this.insertionAdapter.insert(profile);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ThrottleProfile> getAll() {
        // The query takes no bind arguments. It is acquired from Room's pool and must be released,
        // which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM throttle_profile ORDER BY create_time_ms", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so a missing column
            // throws instead of reading the wrong one.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int downloadBandwidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "download_bandwidth");
            int uploadBandwidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_bandwidth");
            int latencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latency");
            int downloadDelayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "download_delay");
            int uploadDelayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_delay");
            int dnsDelayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dns_delay");
            int fromUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_user");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time_ms");
            // The list is sized to the row count. An empty table gives an empty list, not null.
            List<ThrottleProfile> profiles = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the constructor order. from_user is read as an int and compared
                // with 0 to rebuild the boolean.
                profiles.add(new ThrottleProfile(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getLong(downloadBandwidthIndex), cursor.getLong(uploadBandwidthIndex), cursor.getLong(latencyIndex), cursor.getLong(downloadDelayIndex), cursor.getLong(uploadDelayIndex), cursor.getLong(dnsDelayIndex), cursor.getInt(fromUserIndex) != 0, cursor.getLong(createTimeIndex)));
            }
            return profiles;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }
}
