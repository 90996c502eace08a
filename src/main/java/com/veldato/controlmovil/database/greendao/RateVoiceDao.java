/*
 * Maps RateVoice objects to and from the RATE_VOICE SQLite table through greenDAO's AbstractDao
 * base class, which calls the overrides here. Column position is the shared contract: the
 * Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes in bindValues
 * (ordinal plus one) and the cursor offsets in both readEntity methods must all agree. On insert,
 * bindValues fills the statement and SQLite assigns a row id when _id is left NULL.
 * updateKeyAfterInsert then copies that id back into the entity. Reads go the other way through
 * readEntity and readKey.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The key type is Long, matching RateVoice.id and the _id column.
 */
public class RateVoiceDao extends AbstractDao<RateVoice, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "RATE_VOICE";

    /**
     * Properties of entity RateVoice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only property flagged as primary key (fourth argument true). Its column is named _id
         * instead of following the upper-case pattern of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Establishment = new Property(1, Double.class, "establishment", false, "ESTABLISHMENT");
        public final static Property Block = new Property(2, Integer.class, "block", false, "BLOCK");
        public final static Property Costblock = new Property(3, Double.class, "costblock", false, "COSTBLOCK");
        public final static Property Minduration = new Property(4, Integer.class, "minduration", false, "MINDURATION");
        public final static Property Period = new Property(5, Integer.class, "period", false, "PERIOD");
        public final static Property Costday = new Property(6, Double.class, "costday", false, "COSTDAY");
        public final static Property Typenumber = new Property(7, Integer.class, "typenumber", false, "TYPENUMBER");
        public final static Property Limitminutes = new Property(8, Long.class, "limitminutes", false, "LIMITMINUTES");
        public final static Property Typelimit = new Property(9, Integer.class, "typelimit", false, "TYPELIMIT");
        public final static Property Limitdate = new Property(10, Integer.class, "limitdate", false, "LIMITDATE");
        public final static Property Timerate = new Property(11, Integer.class, "timerate", false, "TIMERATE");
        public final static Property Maxcalltime = new Property(12, Integer.class, "maxcalltime", false, "MAXCALLTIME");
        public final static Property Elapsedtime = new Property(13, Long.class, "elapsedtime", false, "ELAPSEDTIME");
        public final static Property Additionalcost = new Property(14, Double.class, "additionalcost", false, "ADDITIONALCOST");
        public final static Property Typenumbers = new Property(15, String.class, "typenumbers", false, "TYPENUMBERS");
        public final static Property Priority = new Property(16, Integer.class, "priority", false, "PRIORITY");
    }


    /**
     * Both constructors forward to AbstractDao; the second also passes the DaoSession to the base
     * class.
     */
    public RateVoiceDao(DaoConfig config) {
        super(config);
    }

    public RateVoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'RATE_VOICE'
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Double fields map to REAL, Integer and Long fields to INTEGER, and the one String field
        // to TEXT. Apart from the primary key, no column has NOT NULL or a default, so any value
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RATE_VOICE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ESTABLISHMENT' REAL," + // 1: establishment
                "'BLOCK' INTEGER," + // 2: block
                "'COSTBLOCK' REAL," + // 3: costblock
                "'MINDURATION' INTEGER," + // 4: minduration
                "'PERIOD' INTEGER," + // 5: period
                "'COSTDAY' REAL," + // 6: costday
                "'TYPENUMBER' INTEGER," + // 7: typenumber
                "'LIMITMINUTES' INTEGER," + // 8: limitminutes
                "'TYPELIMIT' INTEGER," + // 9: typelimit
                "'LIMITDATE' INTEGER," + // 10: limitdate
                "'TIMERATE' INTEGER," + // 11: timerate
                "'MAXCALLTIME' INTEGER," + // 12: maxcalltime
                "'ELAPSEDTIME' INTEGER," + // 13: elapsedtime
                "'ADDITIONALCOST' REAL," + // 14: additionalcost
                "'TYPENUMBERS' TEXT," + // 15: typenumbers
                "'PRIORITY' INTEGER);"); // 16: priority
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RATE_VOICE'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RateVoice entity) {
        // Null fields are skipped below rather than bound. Clearing first is what turns a skipped
        // index into NULL instead of the value left from a previous entity on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL. Because _id is INTEGER PRIMARY KEY, SQLite then picks
        // the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double establishment = entity.getEstablishment();
        if (establishment != null) {
            stmt.bindDouble(2, establishment);
        }

        Integer block = entity.getBlock();
        if (block != null) {
            // Integer values are widened to long by bindLong. The bind index is the property
            // ordinal plus one, e.g. block has ordinal 2 and binds at 3, and priority has ordinal
            // 16 and binds at 17.
            stmt.bindLong(3, block);
        }

        Double costblock = entity.getCostblock();
        if (costblock != null) {
            stmt.bindDouble(4, costblock);
        }

        Integer minduration = entity.getMinduration();
        if (minduration != null) {
            stmt.bindLong(5, minduration);
        }

        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(6, period);
        }

        Double costday = entity.getCostday();
        if (costday != null) {
            stmt.bindDouble(7, costday);
        }

        Integer typenumber = entity.getTypenumber();
        if (typenumber != null) {
            stmt.bindLong(8, typenumber);
        }

        Long limitminutes = entity.getLimitminutes();
        if (limitminutes != null) {
            stmt.bindLong(9, limitminutes);
        }

        Integer typelimit = entity.getTypelimit();
        if (typelimit != null) {
            stmt.bindLong(10, typelimit);
        }

        Integer limitdate = entity.getLimitdate();
        if (limitdate != null) {
            stmt.bindLong(11, limitdate);
        }

        Integer timerate = entity.getTimerate();
        if (timerate != null) {
            stmt.bindLong(12, timerate);
        }

        Integer maxcalltime = entity.getMaxcalltime();
        if (maxcalltime != null) {
            stmt.bindLong(13, maxcalltime);
        }

        Long elapsedtime = entity.getElapsedtime();
        if (elapsedtime != null) {
            stmt.bindLong(14, elapsedtime);
        }

        Double additionalcost = entity.getAdditionalcost();
        if (additionalcost != null) {
            stmt.bindDouble(15, additionalcost);
        }

        String typenumbers = entity.getTypenumbers();
        if (typenumbers != null) {
            stmt.bindString(16, typenumbers);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(17, priority);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RateVoice readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code works
        // when these columns do not start at 0. For example, with offset 5, id comes from column 5
        // and priority from column 21. Each column is tested with isNull first because the
        // primitive cursor getters cannot return null, and the boxed fields would lose that
        // distinction.
        RateVoice entity = new RateVoice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // establishment
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // block
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // costblock
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // minduration
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // period
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // costday
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // typenumber
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // limitminutes
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // typelimit
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // limitdate
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // timerate
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // maxcalltime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // elapsedtime
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // additionalcost
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // typenumbers
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // priority
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RateVoice entity, int offset) {
        // Overwrites every field of an existing instance from the row, id included, so no field
        // keeps an old value. It uses the same offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEstablishment(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setBlock(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCostblock(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setMinduration(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPeriod(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCostday(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTypenumber(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLimitminutes(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTypelimit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLimitdate(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimerate(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMaxcalltime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setElapsedtime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAdditionalcost(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setTypenumbers(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPriority(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RateVoice entity, long rowId) {
        // Copies the row id assigned on insert into the entity, so getKey returns it from then on.
        // It also returns the id as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RateVoice entity) {
        // A null entity gives a null key instead of an exception; an entity whose id was never set
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true. The in-place readEntity overload relies on the entity being mutable, which
        // the RateVoice setters allow.
        return true;
    }
    
}
