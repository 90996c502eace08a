/*
 * Maps Geofence objects to the GEOFENCE table through greenDAO, keyed by the _id column. The three
 * columns _id, PLATFORM_ID and ADDRESS appear in the same order as Properties ordinals 0 to 2,
 * bind positions 1 to 3 and cursor offsets offset+0 to offset+2. A new field must therefore be
 * added at the same place in all of them. Null fields are stored as SQL NULL and read back as
 * null. The session given to the second constructor is passed only to the base class.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GEOFENCE".
*/
public class GeofenceDao extends AbstractDao<Geofence, Long> {

    public static final String TABLENAME = "GEOFENCE";

    /**
     * Properties of entity Geofence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PLATFORM_ID is a column separate from _id, and nothing in this DAO sets either one from
         * the other.
         */
        public final static Property Platform_id = new Property(1, Long.class, "platform_id", false, "PLATFORM_ID");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
    }

    public GeofenceDao(DaoConfig config) {
        super(config);
    }
    
    public GeofenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the SQLite rowid. A Geofence inserted with a null id is
        // therefore given one, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "'GEOFENCE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PLATFORM_ID' INTEGER," + // 1: platform_id
                "'ADDRESS' TEXT);"); // 2: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GEOFENCE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Geofence entity) {
        // Clearing first leaves every null field below unbound, so it is stored as NULL instead of
        // reusing an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long platform_id = entity.getPlatform_id();
        if (platform_id != null) {
            // platform_id is at ordinal 1, so it binds at position 2, one past its Properties
            // ordinal.
            stmt.bindLong(2, platform_id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 0 that is cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Geofence readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, id comes from column 2, platform_id from column 3 and
        // address from column 4.
        Geofence entity = new Geofence( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // platform_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // address
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Geofence entity, int offset) {
        // Refreshes an existing Geofence in place with the same offsets as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlatform_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Geofence entity, long rowId) {
        // rowId is the row's rowid, which equals _id here, so the entity's key matches its stored
        // row after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Geofence entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
