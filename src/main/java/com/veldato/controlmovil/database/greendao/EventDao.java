/*
 * Maps Event objects to and from the EVENT SQLite table through greenDAO's AbstractDao, keyed by a
 * nullable Long id kept in the _id column. Eleven columns follow one sequence everywhere: the
 * Properties ordinals, the column order in createTable, the 1-based parameter positions in
 * bindValues and the cursor offsets in both readEntity methods. Adding or moving a field therefore
 * means changing all of them together. Booleans travel as INTEGER 1 or 0, and any null field is
 * written and read back as SQL NULL. The constructor that takes a DaoSession keeps it so
 * attachEntity can pass it to each attached Event.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EVENT".
*/
public class EventDao extends AbstractDao<Event, Long> {

    /**
     * createTable and dropTable spell 'EVENT' directly, so changing this constant alone does not
     * rename the table in their SQL.
     */
    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and the fourth marks the primary key,
         * which only Id sets. The last argument is the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Percent = new Property(2, Integer.class, "percent", false, "PERCENT");
        public final static Property Direction = new Property(3, Boolean.class, "direction", false, "DIRECTION");
        public final static Property Deleted = new Property(4, Boolean.class, "deleted", false, "DELETED");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * This and the four id columns after it are plain INTEGER columns. The table declares no
         * foreign-key constraints, so the database does not check that they match existing rows.
         */
        public final static Property Geofenceid = new Property(6, Long.class, "geofenceid", false, "GEOFENCEID");
        public final static Property Deviceid = new Property(7, Long.class, "deviceid", false, "DEVICEID");
        public final static Property Geopointid = new Property(8, Long.class, "geopointid", false, "GEOPOINTID");
        public final static Property Userid = new Property(9, Long.class, "userid", false, "USERID");
        public final static Property Consumptionid = new Property(10, Long.class, "consumptionid", false, "CONSUMPTIONID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * to each entity.
     */
    private DaoSession daoSession;

    public EventDao(DaoConfig config) {
        super(config);
    }
    
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'EVENT' (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid. An Event inserted with a
        // null id therefore gets a key chosen by SQLite, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "'EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' TEXT," + // 1: type
                "'PERCENT' INTEGER," + // 2: percent
                "'DIRECTION' INTEGER," + // 3: direction
                "'DELETED' INTEGER," + // 4: deleted
                "'DESCRIPTION' TEXT," + // 5: description
                "'GEOFENCEID' INTEGER," + // 6: geofenceid
                "'DEVICEID' INTEGER," + // 7: deviceid
                "'GEOPOINTID' INTEGER," + // 8: geopointid
                "'USERID' INTEGER," + // 9: userid
                "'CONSUMPTIONID' INTEGER);"); // 10: consumptionid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Event entity) {
        // The statement can be reused, so bindings are cleared first. Any field skipped below
        // because it is null then stays unbound and is stored as NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based while Properties ordinals are 0-based, so ordinal n binds
            // at position n+1; for example, consumptionid at ordinal 10 binds at 11.
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Integer percent = entity.getPercent();
        if (percent != null) {
            // The Integer widens to long, which an SQLite INTEGER column holds unchanged.
            stmt.bindLong(3, percent);
        }
 
        Boolean direction = entity.getDirection();
        if (direction != null) {
            // True is stored as 1 and false as 0. readEntity turns any non-zero value back into
            // true, so a stored 2 would also read as true.
            stmt.bindLong(4, direction ? 1L: 0L);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(5, deleted ? 1L: 0L);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        Long geofenceid = entity.getGeofenceid();
        if (geofenceid != null) {
            stmt.bindLong(7, geofenceid);
        }
 
        Long deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindLong(8, deviceid);
        }
 
        Long geopointid = entity.getGeopointid();
        if (geopointid != null) {
            stmt.bindLong(9, geopointid);
        }
 
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(10, userid);
        }
 
        Long consumptionid = entity.getConsumptionid();
        if (consumptionid != null) {
            stmt.bindLong(11, consumptionid);
        }
    }

    /**
     * Runs the base-class attach step first, then hands the entity the session kept by the
     * two-argument constructor, which may be null.
     */
    @Override
    protected void attachEntity(Event entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, the _id column, without building an entity; a NULL _id gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Values go to the Event constructor by position, so their order must match its
        // parameters. With offset 3, for example, id comes from cursor column 3 and consumptionid
        // from column 13.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // percent
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // direction
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // deleted
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // geofenceid
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // deviceid
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // geopointid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // userid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // consumptionid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and null
        // handling as the readEntity that builds a new Event.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPercent(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDirection(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDeleted(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGeofenceid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDeviceid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setGeopointid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUserid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setConsumptionid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Event entity, long rowId) {
        // rowId is the value the insert returned. Because _id is the rowid, it equals the stored
        // key, so an entity inserted with a null id receives its new id here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Event entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on Event rows.
        return true;
    }
    
}
