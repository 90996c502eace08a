/*
 * Maps Consumption objects to the nine-column CONSUMPTION table for greenDAO's AbstractDao.
 * DaoMaster runs the static createTable and dropTable. The instance methods are callbacks the base
 * class uses to bind an entity's fields into a statement, build or refresh an entity from a cursor
 * row, read the key alone, and store the row id after an insert. Column i is Properties ordinal i,
 * bind index i + 1 and cursor position offset + i. The SQL, the Properties list, bindValues and
 * both readEntity methods must therefore be edited together.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CONSUMPTION".
*/
public class ConsumptionDao extends AbstractDao<Consumption, Long> {

    public static final String TABLENAME = "CONSUMPTION";

    /**
     * Properties of entity Consumption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Deviceid = new Property(2, Long.class, "deviceid", false, "DEVICEID");
        public final static Property Service = new Property(3, Integer.class, "service", false, "SERVICE");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Volume = new Property(5, Long.class, "volume", false, "VOLUME");
        /**
         * The Java name is limit and the column is LIMIT. LIMIT is an SQL keyword, so the column
         * name must also be quoted in any SQL written by hand.
         */
        public final static Property Limit = new Property(6, Long.class, "limit", false, "LIMIT");
        /**
         * A Boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static Property Alarm = new Property(7, Boolean.class, "alarm", false, "ALARM");
        public final static Property Period_at = new Property(8, Long.class, "period_at", false, "PERIOD_AT");
    }

    public ConsumptionDao(DaoConfig config) {
        super(config);
    }
    
    public ConsumptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is quoted, which lets LIMIT be declared as a column even though it is
        // an SQL keyword. All numeric fields, the Integer and Boolean ones included, use SQLite's
        // INTEGER type.
        db.execSQL("CREATE TABLE " + constraint + "'CONSUMPTION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DEVICEID' INTEGER," + // 2: deviceid
                "'SERVICE' INTEGER," + // 3: service
                "'TYPE' INTEGER," + // 4: type
                "'VOLUME' INTEGER," + // 5: volume
                "'LIMIT' INTEGER," + // 6: limit
                "'ALARM' INTEGER," + // 7: alarm
                "'PERIOD_AT' INTEGER);"); // 8: period_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONSUMPTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Consumption entity) {
        // The reused statement is cleared first, and each null field below is skipped, so it binds
        // as NULL. For example, a Consumption with only name and volume set stores NULL in the
        // other seven columns, and because _id is NULL SQLite assigns a rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindLong(3, deviceid);
        }
 
        Integer service = entity.getService();
        if (service != null) {
            // The Integer codes widen to long for bindLong without loss.
            stmt.bindLong(4, service);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        Long volume = entity.getVolume();
        if (volume != null) {
            stmt.bindLong(6, volume);
        }
 
        Long limit = entity.getLimit();
        if (limit != null) {
            stmt.bindLong(7, limit);
        }
 
        Boolean alarm = entity.getAlarm();
        if (alarm != null) {
            // Stores true as 1 and false as 0; a null alarm stays unbound and becomes NULL.
            stmt.bindLong(8, alarm ? 1L: 0L);
        }
 
        Long period_at = entity.getPeriod_at();
        if (period_at != null) {
            stmt.bindLong(9, period_at);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Consumption readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 to offset + 8 in column order, with getLong or getInt matching each
        // field's wrapper type. ALARM reads as true for any nonzero value: a stored 1 gives true,
        // 0 gives false and NULL gives null.
        Consumption entity = new Consumption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // service
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // volume
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // limit
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // alarm
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // period_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Consumption entity, int offset) {
        // Uses the same decoding but writes into an existing object. Every field, the id included,
        // is overwritten, and a NULL column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setService(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVolume(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLimit(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAlarm(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPeriod_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Consumption entity, long rowId) {
        // Writes the row id returned by the insert into the entity, so a Consumption inserted with
        // a null id carries its new id, for example 1 for the first row of an empty table.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Consumption entity) {
        // A null entity, or one that was never inserted, gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows updates of existing rows through this DAO.
        return true;
    }
    
}
