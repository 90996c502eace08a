/*
 * Ties all the DAO classes to one SQLiteDatabase at schema version 1. The static createAllTables
 * and dropAllTables call each DAO's createTable or dropTable in turn. OpenHelper plugs table
 * creation into Android's SQLiteOpenHelper for a newly created database file. DevOpenHelper
 * handles any version change by dropping and recreating every table. A DaoMaster built on an open
 * database registers each DAO class, and newSession passes the resulting configs to a DaoSession,
 * through which the DAOs are used.
 */
package com.veldato.controlmovil.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes Android call onUpgrade on an existing database,
     * which for DevOpenHelper erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes it, a table that already exists makes execSQL
        // throw, and the creates after it are not run.
        AlarmDao.createTable(db, ifNotExists);
        BlackNumberDao.createTable(db, ifNotExists);
        CallRegisterDao.createTable(db, ifNotExists);
        ChatContactsDao.createTable(db, ifNotExists);
        ChatMessagesDao.createTable(db, ifNotExists);
        ConsumptionDao.createTable(db, ifNotExists);
        DataRegisterDao.createTable(db, ifNotExists);
        DataRegisterDetailDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DialingRuleDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        FeeDao.createTable(db, ifNotExists);
        GeofenceDao.createTable(db, ifNotExists);
        GeopointDao.createTable(db, ifNotExists);
        LatestDataDao.createTable(db, ifNotExists);
        LimitsDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        NumbersDefinedDao.createTable(db, ifNotExists);
        RateDataDao.createTable(db, ifNotExists);
        RateSmsDao.createTable(db, ifNotExists);
        RateVoiceDao.createTable(db, ifNotExists);
        SettingDao.createTable(db, ifNotExists);
        SmsRegisterDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WhiteNumberDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists true, as DevOpenHelper passes it, skips tables that are missing; with false a
        // missing table makes execSQL throw.
        AlarmDao.dropTable(db, ifExists);
        BlackNumberDao.dropTable(db, ifExists);
        CallRegisterDao.dropTable(db, ifExists);
        ChatContactsDao.dropTable(db, ifExists);
        ChatMessagesDao.dropTable(db, ifExists);
        ConsumptionDao.dropTable(db, ifExists);
        DataRegisterDao.dropTable(db, ifExists);
        DataRegisterDetailDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DialingRuleDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        FeeDao.dropTable(db, ifExists);
        GeofenceDao.dropTable(db, ifExists);
        GeopointDao.dropTable(db, ifExists);
        LatestDataDao.dropTable(db, ifExists);
        LimitsDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        NumbersDefinedDao.dropTable(db, ifExists);
        RateDataDao.dropTable(db, ifExists);
        RateSmsDao.dropTable(db, ifExists);
        RateVoiceDao.dropTable(db, ifExists);
        SettingDao.dropTable(db, ifExists);
        SmsRegisterDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WhiteNumberDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies only onCreate and leaves onUpgrade, which SQLiteOpenHelper
     * requires, to subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Android compares SCHEMA_VERSION with the version stored in the database file to
            // choose between onCreate, onUpgrade or neither.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs for a new database file; passing false treats an existing table as an error
            // instead of skipping it.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped before onCreate rebuilds them, so all rows are lost on any
            // version change. Passing true tolerates tables that were never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * The database must already be open. Each registerDaoClass call builds the DaoConfig for that
     * class and stores it in daoConfigMap, which newSession passes on.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(BlackNumberDao.class);
        registerDaoClass(CallRegisterDao.class);
        registerDaoClass(ChatContactsDao.class);
        registerDaoClass(ChatMessagesDao.class);
        registerDaoClass(ConsumptionDao.class);
        registerDaoClass(DataRegisterDao.class);
        registerDaoClass(DataRegisterDetailDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DialingRuleDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(FeeDao.class);
        registerDaoClass(GeofenceDao.class);
        registerDaoClass(GeopointDao.class);
        registerDaoClass(LatestDataDao.class);
        registerDaoClass(LimitsDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(NumbersDefinedDao.class);
        registerDaoClass(RateDataDao.class);
        registerDaoClass(RateSmsDao.class);
        registerDaoClass(RateVoiceDao.class);
        registerDaoClass(SettingDao.class);
        registerDaoClass(SmsRegisterDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WhiteNumberDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one DaoSession loading the same key twice
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None for no entity
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
