/*
 * Maps RateSms objects to and from the RATE_SMS SQLite table for greenDAO's AbstractDao.
 * Properties, createTable, bindValues and both readEntity methods share one column order, from _id
 * at 0 to AGGREGATE at 10, and must be changed together. bindValues fills 1-based statement
 * parameters from the getters, the readEntity methods rebuild or refresh an entity from a cursor
 * row, and updateKeyAfterInsert and getKey tie the entity's id to the row id.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RATE_SMS.
*/
public class RateSmsDao extends AbstractDao<RateSms, Long> {

    /**
     * Must match the name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "RATE_SMS";

    /**
     * Properties of entity RateSms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property is the cursor column offset in readEntity, and one less
         * than the parameter index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Period = new Property(1, Integer.class, "period", false, "PERIOD");
        public final static Property Costsms = new Property(2, Double.class, "costsms", false, "COSTSMS");
        public final static Property Costday = new Property(3, Double.class, "costday", false, "COSTDAY");
        public final static Property Typenumber = new Property(4, Integer.class, "typenumber", false, "TYPENUMBER");
        public final static Property Priority = new Property(5, Integer.class, "priority", false, "PRIORITY");
        public final static Property Limitsms = new Property(6, Long.class, "limitsms", false, "LIMITSMS");
        public final static Property Typelimit = new Property(7, Integer.class, "typelimit", false, "TYPELIMIT");
        public final static Property Limitdate = new Property(8, Integer.class, "limitdate", false, "LIMITDATE");
        public final static Property Typenumbers = new Property(9, String.class, "typenumbers", false, "TYPENUMBERS");
        public final static Property Aggregate = new Property(10, Long.class, "aggregate", false, "AGGREGATE");
    }


    public RateSmsDao(DaoConfig config) {
        super(config);
    }
    
    public RateSmsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty prefix, CREATE fails when the table exists; IF NOT EXISTS turns that case
        // into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with a NULL id gets a new
        // key equal to the returned row id. All other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RATE_SMS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PERIOD' INTEGER," + // 1: period
                "'COSTSMS' REAL," + // 2: costsms
                "'COSTDAY' REAL," + // 3: costday
                "'TYPENUMBER' INTEGER," + // 4: typenumber
                "'PRIORITY' INTEGER," + // 5: priority
                "'LIMITSMS' INTEGER," + // 6: limitsms
                "'TYPELIMIT' INTEGER," + // 7: typelimit
                "'LIMITDATE' INTEGER," + // 8: limitdate
                "'TYPENUMBERS' TEXT," + // 9: typenumbers
                "'AGGREGATE' INTEGER);"); // 10: aggregate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RATE_SMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RateSms entity) {
        // Statements keep bindings between executions; clearing them makes every null field
        // skipped below insert NULL instead of a stale value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite generates the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(2, period);
        }
 
        Double costsms = entity.getCostsms();
        if (costsms != null) {
            // Double fields use bindDouble to match their REAL columns.
            stmt.bindDouble(3, costsms);
        }
 
        Double costday = entity.getCostday();
        if (costday != null) {
            stmt.bindDouble(4, costday);
        }
 
        Integer typenumber = entity.getTypenumber();
        if (typenumber != null) {
            stmt.bindLong(5, typenumber);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(6, priority);
        }
 
        Long limitsms = entity.getLimitsms();
        if (limitsms != null) {
            stmt.bindLong(7, limitsms);
        }
 
        Integer typelimit = entity.getTypelimit();
        if (typelimit != null) {
            stmt.bindLong(8, typelimit);
        }
 
        Integer limitdate = entity.getLimitdate();
        if (limitdate != null) {
            stmt.bindLong(9, limitdate);
        }
 
        String typenumbers = entity.getTypenumbers();
        if (typenumbers != null) {
            // The TEXT column TYPENUMBERS is parameter 10, which is distinct from the INTEGER
            // TYPENUMBER column at parameter 5.
            stmt.bindString(10, typenumbers);
        }
 
        Long aggregate = entity.getAggregate();
        if (aggregate != null) {
            // Last parameter: Aggregate has ordinal 10, so its index is 11.
            stmt.bindLong(11, aggregate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RateSms readEntity(Cursor cursor, int offset) {
        // With an offset of 4, id is read from column 4 and aggregate from column 14. The isNull
        // check on each column keeps SQL NULL as a Java null instead of a numeric value.
        RateSms entity = new RateSms(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // period
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // costsms
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // costday
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // typenumber
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // priority
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // limitsms
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // typelimit
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // limitdate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // typenumbers
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // aggregate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RateSms entity, int offset) {
        // Replaces every field of the existing instance, including its id, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPeriod(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCostsms(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCostday(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setTypenumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPriority(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLimitsms(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTypelimit(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLimitdate(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTypenumbers(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAggregate(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RateSms entity, long rowId) {
        // Since _id is the rowid alias, the returned row id is the stored key, and it becomes the
        // entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RateSms entity) {
        // Returns null for a null entity or for one that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing RateSms instances through the
        // three-argument readEntity.
        return true;
    }
    
}
