/*
 * Maps CallRegister objects to and from the SQLite table CALL_REGISTER for greenDAO's AbstractDao,
 * which calls these hooks during its inserts, loads and updates. Each column has one position,
 * shared by the Properties ordinals, the column list in createTable, the statement slots in
 * bindValues (ordinal plus one) and the cursor reads in readEntity (offset plus ordinal); all four
 * must agree or values land in the wrong fields. Boolean fields are stored as 0 or 1 integers.
 * After an insert, updateKeyAfterInsert copies the row id that SQLite assigned into the entity.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CALL_REGISTER".
*/
public class CallRegisterDao extends AbstractDao<CallRegister, Long> {

    /**
     * The same table name is written out literally in the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CALL_REGISTER";

    /**
     * Properties of entity CallRegister.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument, true, marks the primary key, and the column is named "_id" rather
         * than "ID". Ordinal 0 matches statement slot 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date_at = new Property(1, Long.class, "date_at", false, "DATE_AT");
        public final static Property Period_at = new Property(2, Long.class, "period_at", false, "PERIOD_AT");
        public final static Property Numberphone = new Property(3, String.class, "numberphone", false, "NUMBERPHONE");
        public final static Property Duration = new Property(4, Integer.class, "duration", false, "DURATION");
        public final static Property Calltype = new Property(5, Integer.class, "calltype", false, "CALLTYPE");
        public final static Property Numbertype = new Property(6, Integer.class, "numbertype", false, "NUMBERTYPE");
        public final static Property Roaming = new Property(7, Boolean.class, "roaming", false, "ROAMING");
        public final static Property Cost = new Property(8, Double.class, "cost", false, "COST");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(10, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Cellid = new Property(11, Long.class, "cellid", false, "CELLID");
        public final static Property Lac = new Property(12, Long.class, "lac", false, "LAC");
        public final static Property Mcc = new Property(13, Integer.class, "mcc", false, "MCC");
        public final static Property Mnc = new Property(14, Integer.class, "mnc", false, "MNC");
        public final static Property Name = new Property(15, String.class, "name", false, "NAME");
        public final static Property Device_id = new Property(16, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Address = new Property(17, String.class, "address", false, "ADDRESS");
        public final static Property Accuracy = new Property(18, Long.class, "accuracy", false, "ACCURACY");
        /**
         * The last ordinal, 19, so an entity takes 20 consecutive cursor columns and statement
         * slots 1 to 20.
         */
        public final static Property Sync = new Property(19, Boolean.class, "sync", false, "SYNC");
    }


    /**
     * Builds the DAO without a DaoSession.
     */
    public CallRegisterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class along with the table configuration.
     */
    public CallRegisterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts with "CREATE TABLE IF NOT EXISTS 'CALL_REGISTER'"
        // and does nothing when the table already exists; with false, SQLite raises an error in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The '_id' INTEGER PRIMARY KEY column is the SQLite rowid, so inserting it as NULL makes
        // SQLite assign the next id. No column is declared NOT NULL, so any field may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CALL_REGISTER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATE_AT' INTEGER," + // 1: date_at
                "'PERIOD_AT' INTEGER," + // 2: period_at
                "'NUMBERPHONE' TEXT," + // 3: numberphone
                "'DURATION' INTEGER," + // 4: duration
                "'CALLTYPE' INTEGER," + // 5: calltype
                "'NUMBERTYPE' INTEGER," + // 6: numbertype
                "'ROAMING' INTEGER," + // 7: roaming
                "'COST' REAL," + // 8: cost
                "'LATITUDE' REAL," + // 9: latitude
                "'LONGITUDE' REAL," + // 10: longitude
                "'CELLID' INTEGER," + // 11: cellid
                "'LAC' INTEGER," + // 12: lac
                "'MCC' INTEGER," + // 13: mcc
                "'MNC' INTEGER," + // 14: mnc
                "'NAME' TEXT," + // 15: name
                "'DEVICE_ID' TEXT," + // 16: device_id
                "'ADDRESS' TEXT," + // 17: address
                "'ACCURACY' INTEGER," + // 18: accuracy
                "'SYNC' INTEGER);"); // 19: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CALL_REGISTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CallRegister entity) {
        // A null field binds nothing at its slot, so clearing first is what makes that slot NULL
        // rather than a value left bound from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            // Statement slots start at 1, one above the property ordinal.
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
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            // The Integer is widened to long because SQLiteStatement binds whole numbers only as
            // long.
            stmt.bindLong(5, duration);
        }
 
        Integer calltype = entity.getCalltype();
        if (calltype != null) {
            stmt.bindLong(6, calltype);
        }
 
        Integer numbertype = entity.getNumbertype();
        if (numbertype != null) {
            stmt.bindLong(7, numbertype);
        }
 
        Boolean roaming = entity.getRoaming();
        if (roaming != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(8, roaming ? 1L: 0L);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(9, cost);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(11, longitude);
        }
 
        Long cellid = entity.getCellid();
        if (cellid != null) {
            stmt.bindLong(12, cellid);
        }
 
        Long lac = entity.getLac();
        if (lac != null) {
            stmt.bindLong(13, lac);
        }
 
        Integer mcc = entity.getMcc();
        if (mcc != null) {
            stmt.bindLong(14, mcc);
        }
 
        Integer mnc = entity.getMnc();
        if (mnc != null) {
            stmt.bindLong(15, mnc);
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
            stmt.bindLong(19, accuracy);
        }
 
        Boolean sync = entity.getSync();
        if (sync != null) {
            // Slot 20 is the last one and matches the Sync ordinal 19.
            stmt.bindLong(20, sync ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway along a wider cursor: with offset 5,
        // the id is read from column 5 and sync from column 24. A NULL id gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public CallRegister readEntity(Cursor cursor, int offset) {
        // Each cursor column is checked for NULL before it is read, so a NULL column becomes null
        // and never a default such as 0 or false. The argument order must follow the constructor's
        // parameters. The two booleans are read with getShort and compared to 0, so a stored 2
        // also reads as true.
        CallRegister entity = new CallRegister( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date_at
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // period_at
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // numberphone
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // calltype
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // numbertype
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // roaming
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // cost
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // latitude
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // longitude
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // cellid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // lac
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // mcc
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // mnc
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // device_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // address
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // accuracy
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0 // sync
        );
        // A new object is returned on every call; the overload below fills an existing instance
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, CallRegister entity, int offset) {
        // Overwrites every field of the given instance, setting fields to null where the columns
        // are NULL, so no value from before the call survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate_at(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPeriod_at(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNumberphone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCalltype(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setNumbertype(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // The same nonzero test as in the constructor form, so both read paths give the same
        // Boolean.
        entity.setRoaming(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCost(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLongitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setCellid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLac(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setMcc(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMnc(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDevice_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAccuracy(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSync(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CallRegister entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it in the entity lets later updates
        // or deletes of the same object find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallRegister entity) {
        // A null entity gives null instead of throwing, and an entity that was never inserted also
        // gives null because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh CallRegister rows by their key.
        return true;
    }
    
}
