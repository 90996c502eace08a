/*
 * Maps DialingRule objects to and from the DIALING_RULE SQLite table for greenDAO's AbstractDao,
 * which calls these hooks on insert, load and refresh. Fifteen columns share one order across
 * Properties, the CREATE TABLE text, the 1-based bind indices and the 0-based cursor offsets of
 * both readEntity overloads, so a column added or moved in one place must be moved in all of them.
 * Text columns go through bindString and getString, whole numbers through bindLong and getInt, and
 * the single roaming flag is stored as INTEGER 1 or 0. The Long id is the key, filled from
 * SQLite's rowid after insert.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DIALING_RULE".
*/
public class DialingRuleDao extends AbstractDao<DialingRule, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out separately, so renaming the
     * table means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "DIALING_RULE";

    /**
     * Properties of entity DialingRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 14 are the column positions that bindValues shifts up by one and the
         * readEntity methods add to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pattern = new Property(2, String.class, "pattern", false, "PATTERN");
        public final static Property Roaming = new Property(3, Boolean.class, "roaming", false, "ROAMING");
        public final static Property Eventtype = new Property(4, Integer.class, "eventtype", false, "EVENTTYPE");
        public final static Property Operatorinfluence = new Property(5, Integer.class, "operatorinfluence", false, "OPERATORINFLUENCE");
        public final static Property Zonestart = new Property(6, Integer.class, "zonestart", false, "ZONESTART");
        public final static Property Zoneend = new Property(7, Integer.class, "zoneend", false, "ZONEEND");
        public final static Property Localroaming = new Property(8, Integer.class, "localroaming", false, "LOCALROAMING");
        public final static Property Ownnet = new Property(9, Integer.class, "ownnet", false, "OWNNET");
        /**
         * Java property billintType maps to column BILLINT_TYPE; raw SQL must use the column name,
         * not the property name.
         */
        public final static Property BillintType = new Property(10, String.class, "billintType", false, "BILLINT_TYPE");
        public final static Property Qmobile = new Property(11, Integer.class, "qmobile", false, "QMOBILE");
        public final static Property Qownoperator = new Property(12, Integer.class, "qownoperator", false, "QOWNOPERATOR");
        public final static Property Qlocal = new Property(13, Integer.class, "qlocal", false, "QLOCAL");
        public final static Property Qownnet = new Property(14, Integer.class, "qownnet", false, "QOWNNET");
    }

    public DialingRuleDao(DaoConfig config) {
        super(config);
    }
    
    public DialingRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DIALING_RULE'
        // (...) and leaves an existing table untouched; with false it fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list order here must match the Property ordinals; '_id' INTEGER PRIMARY KEY
        // makes it the rowid, so inserts with a null id get one assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'DIALING_RULE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PATTERN' TEXT," + // 2: pattern
                "'ROAMING' INTEGER," + // 3: roaming
                "'EVENTTYPE' INTEGER," + // 4: eventtype
                "'OPERATORINFLUENCE' INTEGER," + // 5: operatorinfluence
                "'ZONESTART' INTEGER," + // 6: zonestart
                "'ZONEEND' INTEGER," + // 7: zoneend
                "'LOCALROAMING' INTEGER," + // 8: localroaming
                "'OWNNET' INTEGER," + // 9: ownnet
                "'BILLINT_TYPE' TEXT," + // 10: billintType
                "'QMOBILE' INTEGER," + // 11: qmobile
                "'QOWNOPERATOR' INTEGER," + // 12: qownoperator
                "'QLOCAL' INTEGER," + // 13: qlocal
                "'QOWNNET' INTEGER);"); // 14: qownnet
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS this throws an SQL error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DIALING_RULE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DialingRule entity) {
        // All parameters are reset to NULL first, so a null field, skipped below, is stored as
        // NULL rather than as a value left bound from an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pattern = entity.getPattern();
        if (pattern != null) {
            stmt.bindString(3, pattern);
        }
 
        Boolean roaming = entity.getRoaming();
        if (roaming != null) {
            // roaming is written as 1 for true and 0 for false; null leaves the parameter NULL.
            stmt.bindLong(4, roaming ? 1L: 0L);
        }
 
        Integer eventtype = entity.getEventtype();
        if (eventtype != null) {
            // Integer values widen to long for bindLong; eventtype has ordinal 4 and so binds at
            // parameter 5.
            stmt.bindLong(5, eventtype);
        }
 
        Integer operatorinfluence = entity.getOperatorinfluence();
        if (operatorinfluence != null) {
            stmt.bindLong(6, operatorinfluence);
        }
 
        Integer zonestart = entity.getZonestart();
        if (zonestart != null) {
            stmt.bindLong(7, zonestart);
        }
 
        Integer zoneend = entity.getZoneend();
        if (zoneend != null) {
            stmt.bindLong(8, zoneend);
        }
 
        Integer localroaming = entity.getLocalroaming();
        if (localroaming != null) {
            stmt.bindLong(9, localroaming);
        }
 
        Integer ownnet = entity.getOwnnet();
        if (ownnet != null) {
            stmt.bindLong(10, ownnet);
        }
 
        String billintType = entity.getBillintType();
        if (billintType != null) {
            // billintType, ordinal 10, is the only text column after pattern and binds at
            // parameter 11.
            stmt.bindString(11, billintType);
        }
 
        Integer qmobile = entity.getQmobile();
        if (qmobile != null) {
            stmt.bindLong(12, qmobile);
        }
 
        Integer qownoperator = entity.getQownoperator();
        if (qownoperator != null) {
            stmt.bindLong(13, qownoperator);
        }
 
        Integer qlocal = entity.getQlocal();
        if (qlocal != null) {
            stmt.bindLong(14, qlocal);
        }
 
        Integer qownnet = entity.getQownnet();
        if (qownnet != null) {
            // qownnet, ordinal 14, is the last column and binds at parameter 15.
            stmt.bindLong(15, qownnet);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, giving null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DialingRule readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: with offset 0, billintType
        // comes from column 10 and qownnet from column 14. Every read checks isNull first so NULL
        // columns become null instead of a primitive value.
        DialingRule entity = new DialingRule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pattern
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // roaming
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // eventtype
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // operatorinfluence
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // zonestart
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // zoneend
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // localroaming
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ownnet
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // billintType
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // qmobile
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // qownoperator
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // qlocal
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // qownnet
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DialingRule entity, int offset) {
        // Fills an existing DialingRule in place; each setter runs, so a NULL column replaces an
        // earlier value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPattern(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored roaming value reads as true, so a stored 2 becomes true; only 0 is
        // false.
        entity.setRoaming(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setEventtype(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOperatorinfluence(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setZonestart(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setZoneend(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLocalroaming(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOwnnet(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBillintType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQmobile(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setQownoperator(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setQlocal(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setQownnet(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DialingRule entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DialingRule entity) {
        // A null entity and an entity never given an id both yield a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true so the base DAO treats DialingRule entities as updatable.
        return true;
    }
    
}
