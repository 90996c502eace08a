/*
 * Maps Geopoint objects to and from the GEOPOINT table through greenDAO, keyed by a nullable Long
 * id in the _id column. Twelve columns keep one order across the Properties ordinals, the
 * createTable columns, the 1-based bind positions and the cursor offsets in both readEntity
 * methods, so a field change must touch all four. Doubles are stored as REAL, Integer and Long
 * values as INTEGER, and the sync flag as 1 or 0. Each null field becomes SQL NULL and comes back
 * as null. After an insert, updateKeyAfterInsert copies the SQLite rowid into the entity.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GEOPOINT".
*/
public class GeopointDao extends AbstractDao<Geopoint, Long> {

    public static final String TABLENAME = "GEOPOINT";

    /**
     * Properties of entity Geopoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column ordinal, and only Id has true as its
         * primary-key flag. The last argument is the column name that query conditions use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Date_at = new Property(4, Long.class, "date_at", false, "DATE_AT");
        public final static Property Accuracy = new Property(5, Integer.class, "accuracy", false, "ACCURACY");
        public final static Property Provider = new Property(6, String.class, "provider", false, "PROVIDER");
        public final static Property Speed = new Property(7, Double.class, "speed", false, "SPEED");
        public final static Property Altitude = new Property(8, Double.class, "altitude", false, "ALTITUDE");
        public final static Property Sync = new Property(9, Boolean.class, "sync", false, "SYNC");
        public final static Property Battery = new Property(10, Integer.class, "battery", false, "BATTERY");
        public final static Property Deviceid = new Property(11, Long.class, "deviceid", false, "DEVICEID");
    }

    public GeopointDao(DaoConfig config) {
        super(config);
    }
    
    public GeopointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'GEOPOINT' (...),
        // which does nothing when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the SQLite rowid, so a row inserted with no id gets a key
        // assigned. The four Double fields map to REAL columns.
        db.execSQL("CREATE TABLE " + constraint + "'GEOPOINT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'ADDRESS' TEXT," + // 3: address
                "'DATE_AT' INTEGER," + // 4: date_at
                "'ACCURACY' INTEGER," + // 5: accuracy
                "'PROVIDER' TEXT," + // 6: provider
                "'SPEED' REAL," + // 7: speed
                "'ALTITUDE' REAL," + // 8: altitude
                "'SYNC' INTEGER," + // 9: sync
                "'BATTERY' INTEGER," + // 10: battery
                "'DEVICEID' INTEGER);"); // 11: deviceid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GEOPOINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Geopoint entity) {
        // The statement can be reused, so bindings are cleared first. Each null field below then
        // stays unbound and is written as NULL, not as a value left from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // latitude is at ordinal 1 and binds at position 2, so each position is its ordinal
            // plus one, up to deviceid at 12.
            stmt.bindDouble(2, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        Long date_at = entity.getDate_at();
        if (date_at != null) {
            stmt.bindLong(5, date_at);
        }
 
        Integer accuracy = entity.getAccuracy();
        if (accuracy != null) {
            // The Integer widens to long for the INTEGER column, with no loss of value.
            stmt.bindLong(6, accuracy);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(7, provider);
        }
 
        Double speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(8, speed);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(9, altitude);
        }
 
        Boolean sync = entity.getSync();
        if (sync != null) {
            // true binds as 1 and false as 0; both readEntity methods turn any non-zero value back
            // into true.
            stmt.bindLong(10, sync ? 1L: 0L);
        }
 
        Integer battery = entity.getBattery();
        if (battery != null) {
            stmt.bindLong(11, battery);
        }
 
        Long deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindLong(12, deviceid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, the _id column, without building an entity; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Geopoint readEntity(Cursor cursor, int offset) {
        // Values go to the Geopoint constructor by position in column order. With offset 4, for
        // example, id comes from cursor column 4, latitude from 5 and deviceid from 15.
        Geopoint entity = new Geopoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // date_at
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // accuracy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // provider
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // speed
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // altitude
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // sync
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // battery
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // deviceid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Geopoint entity, int offset) {
        // Overwrites every field of an existing Geopoint in place, with the same offsets and null
        // handling as the readEntity that builds a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAccuracy(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setProvider(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpeed(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setAltitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSync(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setBattery(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDeviceid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Geopoint entity, long rowId) {
        // rowId equals _id because _id is the rowid, so a Geopoint inserted with a null id now
        // carries the key of its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Geopoint entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on Geopoint rows.
        return true;
    }
    
}
