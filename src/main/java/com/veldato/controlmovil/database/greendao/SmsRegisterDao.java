/*
 * Maps SmsRegister objects to rows of the SMS_REGISTER table for greenDAO's AbstractDao; each row
 * has twenty nullable fields of Long, Integer, Double and String type plus three Boolean flags.
 * Properties, the createTable column list, bindValues and both readEntity methods walk the same
 * twenty fields in the same order, so field n is Property ordinal n, bind index n+1 and cursor
 * column offset+n. Null fields are stored as SQL NULL and read back as null. The Boolean fields
 * are stored as 1 or 0.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SMS_REGISTER".
*/
public class SmsRegisterDao extends AbstractDao<SmsRegister, Long> {

    public static final String TABLENAME = "SMS_REGISTER";

    /**
     * Properties of entity SmsRegister.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key in column _id; readKey reads it from cursor column offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date_at = new Property(1, Long.class, "date_at", false, "DATE_AT");
        public final static Property Period_at = new Property(2, Long.class, "period_at", false, "PERIOD_AT");
        public final static Property Numberphone = new Property(3, String.class, "numberphone", false, "NUMBERPHONE");
        public final static Property Numbertype = new Property(4, Integer.class, "numbertype", false, "NUMBERTYPE");
        /**
         * Roaming, Ismms and Sync are Boolean properties stored in INTEGER columns.
         */
        public final static Property Roaming = new Property(5, Boolean.class, "roaming", false, "ROAMING");
        public final static Property Cost = new Property(6, Double.class, "cost", false, "COST");
        public final static Property Latitude = new Property(7, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        /**
         * Cellid, Lac and Accuracy are Long, while Numbertype, Mcc, Mnc and Parts are Integer.
         * readEntity reads the former with getLong and the latter with getInt, so changing a type
         * here needs the matching cursor call changed too.
         */
        public final static Property Cellid = new Property(9, Long.class, "cellid", false, "CELLID");
        public final static Property Lac = new Property(10, Long.class, "lac", false, "LAC");
        public final static Property Mcc = new Property(11, Integer.class, "mcc", false, "MCC");
        public final static Property Mnc = new Property(12, Integer.class, "mnc", false, "MNC");
        public final static Property Ismms = new Property(13, Boolean.class, "ismms", false, "ISMMS");
        public final static Property Parts = new Property(14, Integer.class, "parts", false, "PARTS");
        public final static Property Name = new Property(15, String.class, "name", false, "NAME");
        public final static Property Device_id = new Property(16, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Address = new Property(17, String.class, "address", false, "ADDRESS");
        public final static Property Accuracy = new Property(18, Long.class, "accuracy", false, "ACCURACY");
        /**
         * Sync has the last ordinal, 19, which is why bindValues ends at index 20 and readEntity
         * at offset+19.
         */
        public final static Property Sync = new Property(19, Boolean.class, "sync", false, "SYNC");
    }

    public SmsRegisterDao(DaoConfig config) {
        super(config);
    }
    
    public SmsRegisterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which leaves an existing table and
        // its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Twenty columns in ordinal order; _id INTEGER PRIMARY KEY aliases SQLite's rowid, so
        // inserts with a null id get a generated key.
        db.execSQL("CREATE TABLE " + constraint + "'SMS_REGISTER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATE_AT' INTEGER," + // 1: date_at
                "'PERIOD_AT' INTEGER," + // 2: period_at
                "'NUMBERPHONE' TEXT," + // 3: numberphone
                "'NUMBERTYPE' INTEGER," + // 4: numbertype
                "'ROAMING' INTEGER," + // 5: roaming
                "'COST' REAL," + // 6: cost
                "'LATITUDE' REAL," + // 7: latitude
                "'LONGITUDE' REAL," + // 8: longitude
                "'CELLID' INTEGER," + // 9: cellid
                "'LAC' INTEGER," + // 10: lac
                "'MCC' INTEGER," + // 11: mcc
                "'MNC' INTEGER," + // 12: mnc
                "'ISMMS' INTEGER," + // 13: ismms
                "'PARTS' INTEGER," + // 14: parts
                "'NAME' TEXT," + // 15: name
                "'DEVICE_ID' TEXT," + // 16: device_id
                "'ADDRESS' TEXT," + // 17: address
                "'ACCURACY' INTEGER," + // 18: accuracy
                "'SYNC' INTEGER);"); // 19: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SMS_REGISTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SmsRegister entity) {
        // The statement is reused, so bindings are cleared first; otherwise a null field, which is
        // skipped below, would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the key; leaving it unbound on insert lets SQLite assign the id.
            stmt.bindLong(1, id);
        }
 
        Long date_at = entity.getDate_at();
        if (date_at != null) {
            stmt.bindLong(2, date_at);
        }
 
        Long period_at = entity.getPeriod_at();
        if (period_at != null) {
            stmt.bindLong(3, period_at);
        }
 
        String numberphone = entity.getNumberphone();
        if (numberphone != null) {
            stmt.bindString(4, numberphone);
        }
 
        Integer numbertype = entity.getNumbertype();
        if (numbertype != null) {
            // Integer fields such as numbertype widen to long for bindLong.
            stmt.bindLong(5, numbertype);
        }
 
        Boolean roaming = entity.getRoaming();
        if (roaming != null) {
            // true binds as 1 and false as 0; ismms and sync use the same conversion.
            stmt.bindLong(6, roaming ? 1L: 0L);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(7, cost);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Latitude and longitude bind as doubles into REAL columns at indexes 8 and 9.
            stmt.bindDouble(8, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(9, longitude);
        }
 
        Long cellid = entity.getCellid();
        if (cellid != null) {
            stmt.bindLong(10, cellid);
        }
 
        Long lac = entity.getLac();
        if (lac != null) {
            stmt.bindLong(11, lac);
        }
 
        Integer mcc = entity.getMcc();
        if (mcc != null) {
            stmt.bindLong(12, mcc);
        }
 
        Integer mnc = entity.getMnc();
        if (mnc != null) {
            stmt.bindLong(13, mnc);
        }
 
        Boolean ismms = entity.getIsmms();
        if (ismms != null) {
            stmt.bindLong(14, ismms ? 1L: 0L);
        }
 
        Integer parts = entity.getParts();
        if (parts != null) {
            stmt.bindLong(15, parts);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(16, name);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(17, device_id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }
 
        Long accuracy = entity.getAccuracy();
        if (accuracy != null) {
            // Accuracy is a Long and binds at index 19 into an INTEGER column.
            stmt.bindLong(19, accuracy);
        }
 
        Boolean sync = entity.getSync();
        if (sync != null) {
            // Sync, ordinal 19, binds at index 20, the last placeholder.
            stmt.bindLong(20, sync ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key from column offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SmsRegister readEntity(Cursor cursor, int offset) {
        // Constructs the entity from twenty consecutive columns; with offset 4 the key is column 4
        // and sync column 23. Each Boolean reads as false for a stored 0, true for any other
        // number, and null for NULL.
        SmsRegister entity = new SmsRegister( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date_at
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // period_at
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // numberphone
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // numbertype
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // roaming
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // cost
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // longitude
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // cellid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // lac
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // mcc
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // mnc
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // ismms
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // parts
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // device_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // address
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // accuracy
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0 // sync
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SmsRegister entity, int offset) {
        // Overwrites all twenty fields of an existing entity, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate_at(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPeriod_at(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNumberphone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumbertype(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // The Boolean columns use getShort != 0, matching the 1 or 0 written by bindValues.
        entity.setRoaming(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCost(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLongitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setCellid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLac(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMcc(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMnc(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsmms(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setParts(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDevice_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAccuracy(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSync(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SmsRegister entity, long rowId) {
        // Copies the generated row id into the entity so later updates and deletes can find its
        // row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SmsRegister entity) {
        // Returns null for a null entity, and also for an entity whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Existing SMS_REGISTER rows may be updated through this DAO.
        return true;
    }
    
}
