/*
 * Maps DataRegister objects to and from the DATA_REGISTER SQLite table for greenDAO's AbstractDao,
 * which calls the hooks below when it inserts, loads or refreshes rows. One column order ties it
 * together: the Properties ordinals, the CREATE TABLE list, the 1-based bind indices and the
 * cursor offsets in both readEntity overloads all run id, type, transmited, period_start_at,
 * period_end_at, cost. A column added or moved in one place must change in all of them. The id is
 * the key and is copied back from SQLite after insert.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DATA_REGISTER".
*/
public class DataRegisterDao extends AbstractDao<DataRegister, Long> {

    public static final String TABLENAME = "DATA_REGISTER";

    /**
     * Properties of entity DataRegister.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, key flag and SQL column name; only Id
         * has the key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Transmited = new Property(2, Long.class, "transmited", false, "TRANSMITED");
        public final static Property Period_start_at = new Property(3, Long.class, "period_start_at", false, "PERIOD_START_AT");
        public final static Property Period_end_at = new Property(4, Long.class, "period_end_at", false, "PERIOD_END_AT");
        public final static Property Cost = new Property(5, Double.class, "cost", false, "COST");
    }

    public DataRegisterDao(DaoConfig config) {
        super(config);
    }
    
    public DataRegisterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS 'DATA_REGISTER' (...), which leaves an existing
        // table alone; false makes a repeat call fail because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting a row with a null id lets
        // the database pick the key.
        db.execSQL("CREATE TABLE " + constraint + "'DATA_REGISTER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'TRANSMITED' INTEGER," + // 2: transmited
                "'PERIOD_START_AT' INTEGER," + // 3: period_start_at
                "'PERIOD_END_AT' INTEGER," + // 4: period_end_at
                "'COST' REAL);"); // 5: cost
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA_REGISTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DataRegister entity) {
        // Resets every parameter to NULL; a null field is skipped below and so is stored as NULL,
        // not as a value left over from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Long transmited = entity.getTransmited();
        if (transmited != null) {
            stmt.bindLong(3, transmited);
        }
 
        Long period_start_at = entity.getPeriod_start_at();
        if (period_start_at != null) {
            stmt.bindLong(4, period_start_at);
        }
 
        Long period_end_at = entity.getPeriod_end_at();
        if (period_end_at != null) {
            stmt.bindLong(5, period_end_at);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            // Bind index is ordinal plus one because SQLite parameters start at 1: cost, ordinal
            // 5, binds at 6.
            stmt.bindDouble(6, cost);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at offset, the cursor index of this entity's first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataRegister readEntity(Cursor cursor, int offset) {
        // Every read checks isNull first so a NULL column becomes null rather than a primitive
        // default; with offset 2, cost is read from column 7.
        DataRegister entity = new DataRegister( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // transmited
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // period_start_at
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // period_end_at
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // cost
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataRegister entity, int offset) {
        // Refreshes an existing instance instead of creating one; every setter runs, so a NULL
        // column overwrites an earlier value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTransmited(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPeriod_start_at(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPeriod_end_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCost(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DataRegister entity, long rowId) {
        // Stores the rowid SQLite assigned so later updates and deletes by key reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataRegister entity) {
        // Gives null both for a null entity and for one whose id was never set.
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
