/*
 * Maps Device objects to and from the DEVICE SQLite table for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, loads or refreshes rows. The same ten-column order, id, device_id,
 * os, brand, model and then the five flags, must hold in Properties, the CREATE TABLE text, the
 * bind indices and both readEntity overloads. The flags are written as INTEGER 1 or 0 and read
 * back as true for any nonzero value, with NULL kept as null. The id is the key and is copied back
 * from SQLite after insert.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are column ordinal, Java type, property name, key flag and SQL column name;
         * only Id is marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_id = new Property(1, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Os = new Property(2, String.class, "os", false, "OS");
        public final static Property Brand = new Property(3, String.class, "brand", false, "BRAND");
        public final static Property Model = new Property(4, String.class, "model", false, "MODEL");
        /**
         * Declared Boolean but kept in an INTEGER column; the conversion happens in bindValues and
         * readEntity.
         */
        public final static Property Lockapp = new Property(5, Boolean.class, "lockapp", false, "LOCKAPP");
        public final static Property Hideapp = new Property(6, Boolean.class, "hideapp", false, "HIDEAPP");
        public final static Property Lockline = new Property(7, Boolean.class, "lockline", false, "LOCKLINE");
        public final static Property Lockdata = new Property(8, Boolean.class, "lockdata", false, "LOCKDATA");
        public final static Property Sync = new Property(9, Boolean.class, "sync", false, "SYNC");
    }

    public DeviceDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS 'DEVICE' (...), which does nothing when the table
        // exists; false makes a repeat call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with no id is given
        // one by the database.
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DEVICE_ID' TEXT," + // 1: device_id
                "'OS' TEXT," + // 2: os
                "'BRAND' TEXT," + // 3: brand
                "'MODEL' TEXT," + // 4: model
                "'LOCKAPP' INTEGER," + // 5: lockapp
                "'HIDEAPP' INTEGER," + // 6: hideapp
                "'LOCKLINE' INTEGER," + // 7: lockline
                "'LOCKDATA' INTEGER," + // 8: lockdata
                "'SYNC' INTEGER);"); // 9: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Device entity) {
        // Resets every parameter to NULL first; fields that are null below are simply not bound,
        // so they are stored as NULL instead of keeping a value from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            // Strings bind as TEXT; the parameter index is ordinal plus one, so device_id at
            // ordinal 1 goes to parameter 2.
            stmt.bindString(2, device_id);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(3, os);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(4, brand);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        Boolean lockapp = entity.getLockapp();
        if (lockapp != null) {
            // Maps true to 1 and false to 0; a null flag skips this and stays NULL, so each flag
            // has three possible stored states.
            stmt.bindLong(6, lockapp ? 1L: 0L);
        }
 
        Boolean hideapp = entity.getHideapp();
        if (hideapp != null) {
            stmt.bindLong(7, hideapp ? 1L: 0L);
        }
 
        Boolean lockline = entity.getLockline();
        if (lockline != null) {
            stmt.bindLong(8, lockline ? 1L: 0L);
        }
 
        Boolean lockdata = entity.getLockdata();
        if (lockdata != null) {
            stmt.bindLong(9, lockdata ? 1L: 0L);
        }
 
        Boolean sync = entity.getSync();
        if (sync != null) {
            stmt.bindLong(10, sync ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the given offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the sync flag
        // is read from column 12.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // os
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brand
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // lockapp
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // hideapp
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // lockline
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // lockdata
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // sync
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Refreshes an existing instance in place; every setter runs, so a NULL column overwrites
        // any earlier value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrand(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The test is != 0, not == 1, so any nonzero stored value such as 2 becomes true; only 0
        // becomes false and NULL stays null.
        entity.setLockapp(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHideapp(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLockline(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLockdata(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSync(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Device entity, long rowId) {
        // Writes the rowid SQLite chose back into the entity, so a Device inserted with a null id
        // has its id set afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Device entity) {
        // A null entity and an unsaved entity with a null id both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true so the base DAO treats Device entities as updatable.
        return true;
    }
    
}
