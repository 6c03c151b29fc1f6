/*
 * Room implementation of the dns_records DAO: it inserts one record, reads records whose id is
 * above a given id newest first, and deletes every row. Each write runs in its own transaction,
 * and every method first asserts it is not inside a suspending transaction. The address list is
 * kept in the ips column as JSON through one AddressesConverter, which both writing and reading
 * use.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DnsRecordDao_Impl implements DnsRecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DnsRecord> insertionAdapter;
    private final AddressesConverter addressesConverter = new AddressesConverter();
    private final SharedSQLiteStatement deleteAllStatement;

    public DnsRecordDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DnsRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL and any other id as given; OR ABORT fails
                // the statement on a constraint clash.
                return "INSERT OR ABORT INTO `dns_records` (`id`,`type`,`host`,`request_time`,`response_time`,`latency`,`ips`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DnsRecord record) {
                // Placeholder order matches the column list: domain goes into host and elapsedMs
                // into latency.
                statement.bindLong(1, record.id);
                statement.bindString(2, record.type);
                statement.bindString(3, record.domain);
                statement.bindLong(4, record.timestamp);
                statement.bindLong(5, record.responseTime);
                statement.bindLong(6, record.elapsedMs);
                // Addresses are written as JSON text; an empty list becomes [].
                statement.bindString(7, addressesConverter.toJson(record.addresses));
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM dns_records";
            }
        };
    }

    @Override
    public void insert(DnsRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back.
        try {
            this.insertionAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<DnsRecord> getRecordsAfter(long id) {
        // With id 40 and rows 39 to 42 stored, the result is 42 and then 41.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dns_records WHERE id > ? ORDER BY id DESC", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Each column is looked up by name, and a missing one throws instead of reading the
            // wrong column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int requestTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_time");
            int responseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "response_time");
            int latencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latency");
            int ipsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ips");
            // Sized from the cursor's row count, so the list does not grow while it fills.
            List<DnsRecord> records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // If ips holds JSON null, the converter's non-null assertion throws.
                records.add(new DnsRecord(cursor.getLong(idIndex), cursor.getString(typeIndex), cursor.getString(hostIndex), cursor.getLong(requestTimeIndex), cursor.getLong(responseTimeIndex), cursor.getLong(latencyIndex), this.addressesConverter.fromJson(cursor.getString(ipsIndex))));
            }
            return records;
        } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is released in finally, so it goes back to Room even if the delete
        // throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }
}
