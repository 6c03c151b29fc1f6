/*
 * Room data access for the sessions table: insert, update, delete-all and read-all of Session
 * rows. Writes bind Session fields positionally through adapters built in the constructor. Each
 * write runs inside a database transaction that is marked successful only after its statement
 * executes, so a failure ends the transaction uncommitted. Statements are acquired per call and
 * released on both the success and failure paths. Every method first asserts it is not on the main
 * thread, so callers must run these on a background thread.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionDaoImpl implements SessionDao {
    /**
     * Owning database, which supplies the transactions and thread assertions used by every method.
     */
    public final RoomDatabase database;
    public final InsertAdapter<Session> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Session> updateAdapter;
    /**
     * Reusable DELETE statement; each acquire must be paired with a release on every call.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public SessionDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Binds a Session to six positional parameters in the column order of its INSERT
        // statement.
        this.insertionAdapter = new InsertAdapter(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Object item) {
                final Session session = (Session) item;
                final String sessionId = session.sessionId;
                // Null ids and package names are bound as SQL NULL rather than passed to
                // bindString.
                if (sessionId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, sessionId);
                }
                final String packageName = session.inspectedPackageName;
                if (packageName == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, packageName);
                }
                // Indices 3 to 6 follow the column list: start_time_ms, end_time_ms, data_sent,
                // readBytes.
                statement.bindLong(3, session.startTimeMs);
                statement.bindLong(4, session.endTimeMs);
                statement.bindLong(5, session.dataSent);
                statement.bindLong(6, session.readBytes);
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict fails this statement with an exception,
                // which insert rethrows after releasing the statement.
                return "INSERT OR ABORT INTO `sessions` (`session_id`,`inspected_package_name`,`start_time_ms`,`end_time_ms`,`data_sent`,`readBytes`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Created and discarded; the instance is never stored.
        new AtomicBoolean(false);
        // Binds the same six SET values as the insert adapter, then the id again at index 7 for
        // the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Object item) {
                final Session session = (Session) item;
                final String sessionId = session.sessionId;
                if (sessionId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, sessionId);
                }
                final String packageName = session.inspectedPackageName;
                if (packageName == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, packageName);
                }
                statement.bindLong(3, session.startTimeMs);
                statement.bindLong(4, session.endTimeMs);
                statement.bindLong(5, session.dataSent);
                statement.bindLong(6, session.readBytes);
                // The WHERE key is the session's current id, so the row is matched by the id it
                // already has; a null id binds NULL and, since = NULL never matches in SQL,
                // updates no row.
                final String whereSessionId = session.sessionId;
                if (whereSessionId == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, whereSessionId);
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sessions` SET `session_id` = ?,`inspected_package_name` = ?,`start_time_ms` = ?,`end_time_ms` = ?,`data_sent` = ?,`readBytes` = ? WHERE `session_id` = ?";
            }
        };
        // Shared statement compiled once and reused across deleteAll calls.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sessions";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.database.assertNotMainThread();
        // The statement is acquired before the transaction starts, and both exit paths below
        // release it after endTransaction.
        final SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        catch (Throwable e) {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
            throw e;
        }
        this.database.endTransaction();
        this.deleteAllStatement.release(statement);
    }

    @Override
    public List<Session> getAll() {
        // The query takes zero bind arguments; the pooled query object is released in finally.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sessions", 0);
        final RoomDatabase database = this.database;
        database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indices are looked up by name once, before iterating; a missing column throws
            // instead of reading the wrong field.
            final int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inspected_package_name");
            final int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time_ms");
            final int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time_ms");
            final int dataSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_sent");
            final int readBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readBytes");
            // Sized to the row count; an empty table yields an empty list, never null.
            final ArrayList<Session> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string;
                // Nullable text columns are checked first so that a NULL value maps to a null
                // field.
                if (cursor.isNull(sessionIdIndex)) {
                    string = null;
                }
                else {
                    string = cursor.getString(sessionIdIndex);
                }
                String string2;
                if (cursor.isNull(packageNameIndex)) {
                    string2 = null;
                }
                else {
                    string2 = cursor.getString(packageNameIndex);
                }
                list.add(new Session(string, string2, cursor.getLong(startTimeIndex), cursor.getLong(endTimeIndex), cursor.getLong(dataSentIndex), cursor.getLong(readBytesIndex)));
            }
            return list;
        }
        finally {
            // The cursor and the pooled query are released whether reading succeeds or throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void update(final Session session) {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds and runs the UPDATE; a session whose id matches no row changes
            // nothing.
            this.updateAdapter.handle(session);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final Session session) {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final InsertAdapter<Session> insertionAdapter = this.insertionAdapter;
            // The statement is acquired inside the transaction and bound with the adapter's own
            // bind before it executes.
            final SupportSQLiteStatement statement = insertionAdapter.acquire();
            try {
                insertionAdapter.bind(statement, session);
                statement.executeInsert();
            }
            catch (Throwable e) {
                insertionAdapter.release(statement);
                throw e;
            }
            // As in deleteAll, the statement is released after success.
            insertionAdapter.release(statement);
            // The transaction is marked successful only after the insert has run and the statement
            // has been released.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}
