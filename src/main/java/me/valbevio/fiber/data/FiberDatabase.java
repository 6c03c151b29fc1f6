package me.valbevio.fiber.data;

import unnamed.DnsRecordDao;
import unnamed.HttpCallDao;
import unnamed.RoomDatabase;
import unnamed.SessionDao;

/**
 * Room builds the concrete subclass; each abstract accessor hands back the DAO for one group of
 * tables.
 */
public abstract class FiberDatabase extends RoomDatabase {
    public abstract DnsRecordDao dnsRecordDao();

    public abstract HttpCallDao httpCallDao();

    public abstract SessionDao sessionDao();
}
