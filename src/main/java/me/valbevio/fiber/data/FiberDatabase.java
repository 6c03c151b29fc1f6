/*
 * Declares the Room database as an abstract base whose four abstract accessors each hand out one
 * DAO; FiberDatabase_Impl supplies the concrete instances.
 */
package me.valbevio.fiber.data;

import androidx.room.RoomDatabase;

import unnamed.DnsRecordDao;
import unnamed.HttpCallDao;
import unnamed.SessionDao;
import unnamed.ThrottleProfileDao;

public abstract class FiberDatabase extends RoomDatabase {
    public abstract DnsRecordDao dnsRecordDao();

    public abstract HttpCallDao httpCallDao();

    public abstract SessionDao sessionDao();

    public abstract ThrottleProfileDao throttleProfileDao();
}
