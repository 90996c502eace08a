/*
 * Maps NumbersDefined objects to rows of the NUMBERS_DEFINED table for greenDAO's AbstractDao;
 * each row holds two strings, two Integer values and three Boolean flags besides its key.
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared insert
 * or update statement, and the two readEntity methods rebuild or refill an entity from a cursor
 * row. The flags are stored as INTEGER 1 or 0 and read back as true for any non-zero value. Field
 * n maps to Property ordinal n, bind index n+1 and cursor column offset+n.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NUMBERS_DEFINED".
*/
public class NumbersDefinedDao extends AbstractDao<NumbersDefined, Long> {

    public static final String TABLENAME = "NUMBERS_DEFINED";

    /**
     * Properties of entity NumbersDefined.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property maps to column _id rather than a column named after the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Duration = new Property(3, Integer.class, "duration", false, "DURATION");
        public final static Property Alerttime = new Property(4, Integer.class, "alerttime", false, "ALERTTIME");
        /**
         * The three Boolean properties have INTEGER columns, bridged by the 1/0 conversion in
         * bindValues and the non-zero test in readEntity.
         */
        public final static Property Callback = new Property(5, Boolean.class, "callback", false, "CALLBACK");
        public final static Property Freecalls = new Property(6, Boolean.class, "freecalls", false, "FREECALLS");
        public final static Property Freesms = new Property(7, Boolean.class, "freesms", false, "FREESMS");
    }

    public NumbersDefinedDao(DaoConfig config) {
        super(config);
    }
    
    public NumbersDefinedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so a plain CREATE TABLE fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order; inserting or reordering one requires matching changes
        // to Properties, bind indexes and cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "'NUMBERS_DEFINED' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NUMBER' TEXT," + // 1: number
                "'NAME' TEXT," + // 2: name
                "'DURATION' INTEGER," + // 3: duration
                "'ALERTTIME' INTEGER," + // 4: alerttime
                "'CALLBACK' INTEGER," + // 5: callback
                "'FREECALLS' INTEGER," + // 6: freecalls
                "'FREESMS' INTEGER);"); // 7: freesms
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NUMBERS_DEFINED'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NumbersDefined entity) {
        // Clearing makes each null field skipped below go in as NULL, not as a value left over
        // from the previous use of this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            // Integer values widen to long for bindLong.
            stmt.bindLong(4, duration);
        }
 
        Integer alerttime = entity.getAlerttime();
        if (alerttime != null) {
            stmt.bindLong(5, alerttime);
        }
 
        Boolean callback = entity.getCallback();
        if (callback != null) {
            // Each flag becomes 1 for true and 0 for false, matching the != 0 test used when
            // reading.
            stmt.bindLong(6, callback ? 1L: 0L);
        }
 
        Boolean freecalls = entity.getFreecalls();
        if (freecalls != null) {
            stmt.bindLong(7, freecalls ? 1L: 0L);
        }
 
        Boolean freesms = entity.getFreesms();
        if (freesms != null) {
            stmt.bindLong(8, freesms ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NumbersDefined readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns from offset; with offset 0 the flags come from columns
        // 5, 6 and 7, where a stored 0 gives false, any other number true, and NULL gives null so
        // an unset flag stays distinct from false.
        NumbersDefined entity = new NumbersDefined( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // alerttime
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // callback
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // freecalls
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // freesms
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NumbersDefined entity, int offset) {
        // Refills an existing entity with the same per-column conversions as the constructor
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAlerttime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCallback(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setFreecalls(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setFreesms(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NumbersDefined entity, long rowId) {
        // Stores the row id generated for an insert made with a null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NumbersDefined entity) {
        // Avoids a NullPointerException when asked for the key of a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows existing NUMBERS_DEFINED rows to be updated through this DAO.
        return true;
    }
    
}
