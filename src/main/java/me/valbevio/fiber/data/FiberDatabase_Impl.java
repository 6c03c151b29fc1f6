/*
 * Implements the abstract database on Room's open-helper machinery for four tables: dns_records,
 * http_calls, sessions and throttle_profile. createOpenHelper wires in a RoomOpenHelper delegate
 * that creates, drops and validates those tables. On open, the delegate hands the database to the
 * invalidation tracker, which createInvalidationTracker sets up to watch the same four tables. The
 * DAO getters lazily build one implementation each with double-checked locking on this instance,
 * and each DAO is constructed with this database. clearAllTables empties all four tables in one
 * transaction, then checkpoints the log and vacuums the file.
 */
package me.valbevio.fiber.data;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import unnamed.DnsRecordDao;
import unnamed.DnsRecordDao_Impl;
import unnamed.HttpCallDao;
import unnamed.HttpCallDao_Impl;
import unnamed.SessionDao;
import unnamed.SessionDaoImpl;
import unnamed.ThrottleProfileDao;
import unnamed.ThrottleProfileDao_Impl;

public final class FiberDatabase_Impl extends FiberDatabase {
    /**
     * Each cached DAO stays null until its getter first runs; volatile lets the unlocked first
     * check in the getters see a fully built instance that another thread published.
     */
    public volatile DnsRecordDao dnsRecordDao;
    public volatile HttpCallDao httpCallDao;
    public volatile SessionDao sessionDao;
    public volatile ThrottleProfileDao throttleProfileDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no table has a shadow table and no view depends on a table; the
        // tracker watches only the four table names passed after them.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "dns_records", "http_calls", "sessions", "throttle_profile");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 4; the two strings after it are the identity hash
        // and legacy hash that RoomOpenHelper compares with the value stored in room_master_table
        // when the file is opened.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops every table this database owns; IF EXISTS lets it run on a file where some
                // of them were never created.
                db.execSQL("DROP TABLE IF EXISTS `dns_records`");
                db.execSQL("DROP TABLE IF EXISTS `http_calls`");
                db.execSQL("DROP TABLE IF EXISTS `sessions`");
                db.execSQL("DROP TABLE IF EXISTS `throttle_profile`");
            }

            // No extra work follows creation, because the tables themselves come from
            // createAllTables.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened handle for the base class, then lets the invalidation tracker
                // set up its bookkeeping on this same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Three tables use an integer AUTOINCREMENT id as key, and every column in all
                // four tables is NOT NULL, so each insert must supply a value for every non-key
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dns_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `host` TEXT NOT NULL, `request_time` INTEGER NOT NULL, `response_time` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `ips` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `http_calls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request_time` INTEGER NOT NULL, `client_address` TEXT NOT NULL, `remote_address` TEXT NOT NULL, `http_request_url` TEXT NOT NULL, `http_request_method` TEXT NOT NULL, `http_request_protocol` TEXT NOT NULL, `http_request_headers` TEXT NOT NULL, `http_request_body` TEXT NOT NULL, `http_response_protocol` TEXT NOT NULL, `http_response_status` INTEGER NOT NULL, `http_response_message` TEXT NOT NULL, `http_response_headers` TEXT NOT NULL, `http_response_body` TEXT NOT NULL, `http_dns_lookup_duration` INTEGER NOT NULL, `http_tcp_connection_duration` INTEGER NOT NULL, `http_handshake_duration` INTEGER NOT NULL, `http_http_request_duration` INTEGER NOT NULL, `http_http_response_duration` INTEGER NOT NULL)");
                // sessions is keyed by the TEXT session_id rather than a generated number, so two
                // rows can never share a session_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`session_id` TEXT NOT NULL, `inspected_package_name` TEXT NOT NULL, `start_time_ms` INTEGER NOT NULL, `end_time_ms` INTEGER NOT NULL, `data_sent` INTEGER NOT NULL, `readBytes` INTEGER NOT NULL, PRIMARY KEY(`session_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `throttle_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `download_bandwidth` INTEGER NOT NULL, `upload_bandwidth` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `download_delay` INTEGER NOT NULL, `upload_delay` INTEGER NOT NULL, `dns_delay` INTEGER NOT NULL, `from_user` INTEGER NOT NULL, `create_time_ms` INTEGER NOT NULL)");
                // room_master_table holds the identity hash that Room checks on later opens;
                // INSERT OR REPLACE keeps one row under the fixed id 42 even if this runs again,
                // and the stored string is kept equal to the first hash passed to RoomOpenHelper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51e520c2935931a951281d1917451bb0')");
            }

            // Builds the expected shape of each table and compares it with what TableInfo.read
            // finds in the live database, one table at a time. The first mismatch returns a failed
            // result, and the tables after it go unchecked. Only when all four match is the result
            // valid, with a null message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each map's capacity equals its column count: 7 here, then 19, 6 and 10 for the
                // later tables. Each Column gives the SQL type, NOT NULL, and the primary-key
                // position (1 for the key column, 0 for the rest), with no default value.
                HashMap<String, TableInfo.Column> dnsRecordsColumns = new HashMap<>(7);
                dnsRecordsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                dnsRecordsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                dnsRecordsColumns.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
                dnsRecordsColumns.put("request_time", new TableInfo.Column("request_time", "INTEGER", true, 0, null, 1));
                dnsRecordsColumns.put("response_time", new TableInfo.Column("response_time", "INTEGER", true, 0, null, 1));
                dnsRecordsColumns.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, 1));
                dnsRecordsColumns.put("ips", new TableInfo.Column("ips", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo dnsRecordsInfo = new TableInfo("dns_records", dnsRecordsColumns, foreignKeys, indices);
                TableInfo dnsRecordsExisting = TableInfo.read(db, "dns_records");
                // The failure message names the entity class and prints both the expected and the
                // found description, so a maintainer can see which column differs.
                if (!dnsRecordsInfo.equals(dnsRecordsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "dns_records(me.valbevio.fiber.data.dns.DnsRecord).\n Expected:\n" + dnsRecordsInfo + "\n Found:\n" + dnsRecordsExisting);
                }
                // The expected http_calls description must list the same 19 columns, with the same
                // types, as the CREATE statement above, or every open fails validation.
                HashMap<String, TableInfo.Column> httpCallsColumns = new HashMap<>(19);
                httpCallsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                httpCallsColumns.put("request_time", new TableInfo.Column("request_time", "INTEGER", true, 0, null, 1));
                httpCallsColumns.put("client_address", new TableInfo.Column("client_address", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("remote_address", new TableInfo.Column("remote_address", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_request_url", new TableInfo.Column("http_request_url", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_request_method", new TableInfo.Column("http_request_method", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_request_protocol", new TableInfo.Column("http_request_protocol", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_request_headers", new TableInfo.Column("http_request_headers", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_request_body", new TableInfo.Column("http_request_body", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_response_protocol", new TableInfo.Column("http_response_protocol", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_response_status", new TableInfo.Column("http_response_status", "INTEGER", true, 0, null, 1));
                httpCallsColumns.put("http_response_message", new TableInfo.Column("http_response_message", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_response_headers", new TableInfo.Column("http_response_headers", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_response_body", new TableInfo.Column("http_response_body", "TEXT", true, 0, null, 1));
                httpCallsColumns.put("http_dns_lookup_duration", new TableInfo.Column("http_dns_lookup_duration", "INTEGER", true, 0, null, 1));
                httpCallsColumns.put("http_tcp_connection_duration", new TableInfo.Column("http_tcp_connection_duration", "INTEGER", true, 0, null, 1));
                httpCallsColumns.put("http_handshake_duration", new TableInfo.Column("http_handshake_duration", "INTEGER", true, 0, null, 1));
                httpCallsColumns.put("http_http_request_duration", new TableInfo.Column("http_http_request_duration", "INTEGER", true, 0, null, 1));
                httpCallsColumns.put("http_http_response_duration", new TableInfo.Column("http_http_response_duration", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys2 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices2 = new HashSet<>(0);
                TableInfo httpCallsInfo = new TableInfo("http_calls", httpCallsColumns, foreignKeys2, indices2);
                TableInfo httpCallsExisting = TableInfo.read(db, "http_calls");
                if (!httpCallsInfo.equals(httpCallsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "http_calls(me.valbevio.fiber.data.http.HttpCall).\n Expected:\n" + httpCallsInfo + "\n Found:\n" + httpCallsExisting);
                }
                HashMap<String, TableInfo.Column> sessionsColumns = new HashMap<>(6);
                sessionsColumns.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, 1));
                sessionsColumns.put("inspected_package_name", new TableInfo.Column("inspected_package_name", "TEXT", true, 0, null, 1));
                sessionsColumns.put("start_time_ms", new TableInfo.Column("start_time_ms", "INTEGER", true, 0, null, 1));
                sessionsColumns.put("end_time_ms", new TableInfo.Column("end_time_ms", "INTEGER", true, 0, null, 1));
                sessionsColumns.put("data_sent", new TableInfo.Column("data_sent", "INTEGER", true, 0, null, 1));
                sessionsColumns.put("readBytes", new TableInfo.Column("readBytes", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys3 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices3 = new HashSet<>(0);
                TableInfo sessionsInfo = new TableInfo("sessions", sessionsColumns, foreignKeys3, indices3);
                TableInfo sessionsExisting = TableInfo.read(db, "sessions");
                if (!sessionsInfo.equals(sessionsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "sessions(me.valbevio.fiber.data.session.Session).\n Expected:\n" + sessionsInfo + "\n Found:\n" + sessionsExisting);
                }
                HashMap<String, TableInfo.Column> throttleProfileColumns = new HashMap<>(10);
                throttleProfileColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                throttleProfileColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                throttleProfileColumns.put("download_bandwidth", new TableInfo.Column("download_bandwidth", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("upload_bandwidth", new TableInfo.Column("upload_bandwidth", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("download_delay", new TableInfo.Column("download_delay", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("upload_delay", new TableInfo.Column("upload_delay", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("dns_delay", new TableInfo.Column("dns_delay", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("from_user", new TableInfo.Column("from_user", "INTEGER", true, 0, null, 1));
                throttleProfileColumns.put("create_time_ms", new TableInfo.Column("create_time_ms", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys4 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices4 = new HashSet<>(0);
                TableInfo throttleProfileInfo = new TableInfo("throttle_profile", throttleProfileColumns, foreignKeys4, indices4);
                TableInfo throttleProfileExisting = TableInfo.read(db, "throttle_profile");
                if (!throttleProfileInfo.equals(throttleProfileExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "throttle_profile(me.valbevio.fiber.data.throttle.ThrottleProfile).\n Expected:\n" + throttleProfileInfo + "\n Found:\n" + throttleProfileExisting);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "51e520c2935931a951281d1917451bb0", "5cce299498c4f686e036bdd84cb31c33");
        // The open helper needs a Context; if it is null, the method throws
        // IllegalArgumentException before any helper is built.
        Context context = configuration.context;
        String name = configuration.name;
        if (context != null) {
            // The configured factory is expected to be the framework one, whose helper is built directly.
            FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
            // The helper gets the configured file name and the RoomOpenHelper callback, so
            // creation, opening and validation all run through the delegate above.
            return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Each of the four DAOs maps to an empty list, so none of them requires a type converter.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(DnsRecordDao.class, Collections.emptyList());
        hashMap.put(HttpCallDao.class, Collections.emptyList());
        hashMap.put(ThrottleProfileDao.class, Collections.emptyList());
        hashMap.put(SessionDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked lazy creation: the unlocked read returns an already built DAO without taking
     * the lock. The second check inside synchronized(this) stops two threads that both saw null
     * from building two instances.
     */
    @Override
    public HttpCallDao httpCallDao() {
        HttpCallDao httpDao;
        if (this.httpCallDao != null) {
            return this.httpCallDao;
        }
        synchronized (this) {
            if (this.httpCallDao == null) {
                this.httpCallDao = new HttpCallDao_Impl(this);
            }
            httpDao = this.httpCallDao;
        }
        return httpDao;
    }

    /**
     * Same locking scheme as httpCallDao, producing DnsRecordDao_Impl.
     */
    @Override
    public DnsRecordDao dnsRecordDao() {
        DnsRecordDao dnsRecordDao;
        if (this.dnsRecordDao != null) {
            return this.dnsRecordDao;
        }
        synchronized (this) {
            if (this.dnsRecordDao == null) {
                this.dnsRecordDao = new DnsRecordDao_Impl(this);
            }
            dnsRecordDao = this.dnsRecordDao;
        }
        return dnsRecordDao;
    }

    /**
     * Same locking scheme, producing SessionDaoImpl.
     */
    @Override
    public SessionDao sessionDao() {
        SessionDao sessionDao;
        if (this.sessionDao != null) {
            return this.sessionDao;
        }
        synchronized (this) {
            if (this.sessionDao == null) {
                this.sessionDao = new SessionDaoImpl(this);
            }
            sessionDao = this.sessionDao;
        }
        return sessionDao;
    }

    /**
     * Same scheme, except that the cached value is returned from inside the lock instead of
     * through a local.
     */
    @Override
    public ThrottleProfileDao throttleProfileDao() {
        if (this.throttleProfileDao != null) {
            return this.throttleProfileDao;
        }
        synchronized (this) {
            if (this.throttleProfileDao == null) {
                this.throttleProfileDao = new ThrottleProfileDao_Impl(this);
            }
            return this.throttleProfileDao;
        }
    }

    /**
     * Deletes rows, not tables, so the schema and room_master_table are left in place.
     */
    @Override
    public void clearAllTables() {
        // Room refuses this on the main thread unless main-thread queries were allowed, since the
        // deletes and VACUUM block on disk work.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so a failure part-way leaves every table as
            // it was. No foreign keys are declared, so the order of the deletes does not matter.
            beginTransaction();
            db.execSQL("DELETE FROM `dns_records`");
            db.execSQL("DELETE FROM `http_calls`");
            db.execSQL("DELETE FROM `sessions`");
            db.execSQL("DELETE FROM `throttle_profile`");
            setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction closes even when a delete throws;
            // without setTransactionSuccessful, the deletes roll back.
            endTransaction();
            // The FULL checkpoint copies the write-ahead log back into the main file; its cursor
            // is closed at once because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, for example when this call was nested in one; otherwise it rebuilds
            // the file to release the freed pages.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
