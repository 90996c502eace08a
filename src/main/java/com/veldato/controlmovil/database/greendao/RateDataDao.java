/*
 * Maps RateData objects to and from the RATE_DATA SQLite table for the greenDAO base class
 * AbstractDao. Properties, createTable, bindValues and both readEntity methods share one column
 * order, from _id at position 0 to AGGREGATE at 12, so a column that is added or moved must change
 * in all of them together. bindValues copies entity getters into 1-based statement parameters, the
 * readEntity methods turn a cursor row back into an entity, and updateKeyAfterInsert and getKey
 * keep the entity's id in step with the row id.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RATE_DATA.
*/
public class RateDataDao extends AbstractDao<RateData, Long> {

    /**
     * Must match the table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "RATE_DATA";

    /**
     * Properties of entity RateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal equals the column offset used in readEntity, and the parameter
         * index in bindValues is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Period = new Property(1, Integer.class, "period", false, "PERIOD");
        public final static Property Block = new Property(2, Long.class, "block", false, "BLOCK");
        public final static Property Costblock = new Property(3, Double.class, "costblock", false, "COSTBLOCK");
        public final static Property Costday = new Property(4, Double.class, "costday", false, "COSTDAY");
        public final static Property Costtype = new Property(5, Integer.class, "costtype", false, "COSTTYPE");
        public final static Property Limitdata = new Property(6, Long.class, "limitdata", false, "LIMITDATA");
        public final static Property Typelimit = new Property(7, Integer.class, "typelimit", false, "TYPELIMIT");
        public final static Property Limitdate = new Property(8, Integer.class, "limitdate", false, "LIMITDATE");
        public final static Property Limitdatetype = new Property(9, Integer.class, "limitdatetype", false, "LIMITDATETYPE");
        public final static Property Datatypes = new Property(10, String.class, "datatypes", false, "DATATYPES");
        public final static Property Priority = new Property(11, Integer.class, "priority", false, "PRIORITY");
        public final static Property Aggregate = new Property(12, Long.class, "aggregate", false, "AGGREGATE");
    }


    public RateDataDao(DaoConfig config) {
        super(config);
    }
    
    public RateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without the prefix, CREATE fails when the table already exists; with it, the statement
        // does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting a NULL
        // id yields a fresh key equal to the row id returned by the insert. No column is NOT NULL,
        // which matches the nullable entity fields.
        db.execSQL("CREATE TABLE " + constraint + "'RATE_DATA' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PERIOD' INTEGER," + // 1: period
                "'BLOCK' INTEGER," + // 2: block
                "'COSTBLOCK' REAL," + // 3: costblock
                "'COSTDAY' REAL," + // 4: costday
                "'COSTTYPE' INTEGER," + // 5: costtype
                "'LIMITDATA' INTEGER," + // 6: limitdata
                "'TYPELIMIT' INTEGER," + // 7: typelimit
                "'LIMITDATE' INTEGER," + // 8: limitdate
                "'LIMITDATETYPE' INTEGER," + // 9: limitdatetype
                "'DATATYPES' TEXT," + // 10: datatypes
                "'PRIORITY' INTEGER," + // 11: priority
                "'AGGREGATE' INTEGER);"); // 12: aggregate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RATE_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RateData entity) {
        // A prepared statement keeps its bindings between executions, so clearing first ensures
        // that every null field below becomes NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays NULL and SQLite assigns the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            // Integer fields are widened to long for bindLong; INTEGER columns accept both sizes.
            stmt.bindLong(2, period);
        }
 
        Long block = entity.getBlock();
        if (block != null) {
            stmt.bindLong(3, block);
        }
 
        Double costblock = entity.getCostblock();
        if (costblock != null) {
            // Double fields use bindDouble to match their REAL columns.
            stmt.bindDouble(4, costblock);
        }
 
        Double costday = entity.getCostday();
        if (costday != null) {
            stmt.bindDouble(5, costday);
        }
 
        Integer costtype = entity.getCosttype();
        if (costtype != null) {
            stmt.bindLong(6, costtype);
        }
 
        Long limitdata = entity.getLimitdata();
        if (limitdata != null) {
            stmt.bindLong(7, limitdata);
        }
 
        Integer typelimit = entity.getTypelimit();
        if (typelimit != null) {
            stmt.bindLong(8, typelimit);
        }
 
        Integer limitdate = entity.getLimitdate();
        if (limitdate != null) {
            stmt.bindLong(9, limitdate);
        }
 
        Integer limitdatetype = entity.getLimitdatetype();
        if (limitdatetype != null) {
            stmt.bindLong(10, limitdatetype);
        }
 
        String datatypes = entity.getDatatypes();
        if (datatypes != null) {
            stmt.bindString(11, datatypes);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(12, priority);
        }
 
        Long aggregate = entity.getAggregate();
        if (aggregate != null) {
            // Last parameter: Aggregate has ordinal 12, so its parameter index is 12 + 1 = 13.
            stmt.bindLong(13, aggregate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so for a row where this entity's columns begin at
        // column 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RateData readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns sit anywhere in a wider row. With an offset of 5,
        // id is read from column 5 and aggregate from column 17. Each column is checked with
        // isNull before it is read, so a SQL NULL becomes a Java null rather than a number.
        RateData entity = new RateData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // period
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // block
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // costblock
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // costday
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // costtype
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // limitdata
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // typelimit
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // limitdate
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // limitdatetype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // datatypes
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // priority
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // aggregate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RateData entity, int offset) {
        // Overwrites every field of the given instance, including its id, with the row's values;
        // NULL columns set the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPeriod(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBlock(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCostblock(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setCostday(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCosttype(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLimitdata(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTypelimit(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLimitdate(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLimitdatetype(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDatatypes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPriority(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAggregate(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RateData entity, long rowId) {
        // Because _id is the rowid alias, the insert's row id is the stored key, so the entity is
        // given its new identity here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RateData entity) {
        // Returns null for a null entity as well as for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class fill existing RateData instances through the
        // three-argument readEntity.
        return true;
    }
    
}
