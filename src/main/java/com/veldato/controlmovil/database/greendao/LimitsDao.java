/*
 * Maps Limits objects to rows of the LIMITS table under greenDAO's AbstractDao, which calls these
 * overrides when inserting, updating and loading. Unlike the plainer DAOs it keeps the DaoSession
 * and hands it to each entity in attachEntity, which is what lets Limits.getLimitalarms resolve
 * its alarms. Field n of Properties, column n of createTable, bind index n+1 and cursor column
 * offset+n must stay aligned.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LIMITS".
*/
public class LimitsDao extends AbstractDao<Limits, Long> {

    public static final String TABLENAME = "LIMITS";

    /**
     * Properties of entity Limits.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in the _id column that readKey reads at offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Service = new Property(2, Integer.class, "service", false, "SERVICE");
        public final static Property Period = new Property(3, Integer.class, "period", false, "PERIOD");
        public final static Property Quantity = new Property(4, Double.class, "quantity", false, "QUANTITY");
        public final static Property Types = new Property(5, String.class, "types", false, "TYPES");
    }

    /**
     * Stays null when the one-argument constructor is used; attached entities then get a null
     * session and getLimitalarms throws.
     */
    private DaoSession daoSession;

    public LimitsDao(DaoConfig config) {
        super(config);
    }
    
    public LimitsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, letting the call run on an existing database
        // without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a null id gets a
        // generated value.
        db.execSQL("CREATE TABLE " + constraint + "'LIMITS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'SERVICE' INTEGER," + // 2: service
                "'PERIOD' INTEGER," + // 3: period
                "'QUANTITY' REAL," + // 4: quantity
                "'TYPES' TEXT);"); // 5: types
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIMITS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Limits entity) {
        // Clear first so fields that are null and skipped below end up as NULL instead of keeping
        // values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer service = entity.getService();
        if (service != null) {
            // Integer fields widen to long for bindLong; readEntity reads them back with getInt.
            stmt.bindLong(3, service);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(4, period);
        }
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(5, quantity);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(6, types);
        }
    }

    /**
     * Runs the base attach first, then gives the entity this DAO's session so its to-many relation
     * can be queried.
     */
    @Override
    protected void attachEntity(Limits entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, for example, the key is read from cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Limits readEntity(Cursor cursor, int offset) {
        // Builds a new Limits from six consecutive columns starting at offset; a NULL column
        // becomes a null field.
        Limits entity = new Limits( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // service
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // period
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // quantity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // types
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Limits entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setService(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPeriod(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setQuantity(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTypes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Limits entity, long rowId) {
        // Writes the generated row id back so the in-memory object matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Limits entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true permits updating existing LIMITS rows through this DAO.
        return true;
    }
    
}
