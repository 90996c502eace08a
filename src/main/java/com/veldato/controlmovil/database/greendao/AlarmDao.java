/*
 * Maps Alarm to the ALARM table for greenDAO. createTable declares the columns in the order that
 * Properties lists them. bindValues writes an entity into a statement by 1-based position, and
 * readEntity reads it back by cursor offset. Booleans are stored as integers 0 and 1.
 * _queryLimits_Limitalarms serves the alarm list of a Limits row.
 */
package com.veldato.controlmovil.database.greendao;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "ALARM".
*/
public class AlarmDao extends AbstractDao<Alarm, Long> {

    public static final String TABLENAME = "ALARM";

    /**
     * Properties of entity Alarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's place relative to the cursor offset, one
         * less than its bind position. "_id" is the integer primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Service = new Property(1, Integer.class, "service", false, "SERVICE");
        public final static Property Percentage = new Property(2, Integer.class, "percentage", false, "PERCENTAGE");
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
        public final static Property Limitid = new Property(4, Long.class, "limitid", false, "LIMITID");
    }

    private Query<Alarm> limits_LimitalarmsQuery;

    public AlarmDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ALARM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVICE' INTEGER," + // 1: service
                "'PERCENTAGE' INTEGER," + // 2: percentage
                "'ENABLED' INTEGER," + // 3: enabled
                "'LIMITID' INTEGER);"); // 4: limitid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALARM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Alarm entity) {
        // Statements are reused, so bindings are cleared first. Without this, a null field would
        // keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer service = entity.getService();
        if (service != null) {
            stmt.bindLong(2, service);
        }
 
        Integer percentage = entity.getPercentage();
        if (percentage != null) {
            stmt.bindLong(3, percentage);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        Long limitid = entity.getLimitid();
        if (limitid != null) {
            stmt.bindLong(5, limitid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives a null key when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its index, so the same code works when the alarm's
        // columns start later in a joined row. Any non-zero enabled value, for example 2, reads as
        // true.
        Alarm entity = new Alarm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // service
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // percentage
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // limitid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        // Refills an existing object in place with the same column mapping as readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setService(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPercentage(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setLimitid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Alarm entity, long rowId) {
        // Copies SQLite's new rowid into the entity, so an alarm inserted as row 7 then has id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Alarm entity) {
        // A null entity gives a null key.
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
    
    /** Internal query to resolve the "limitalarms" to-many relationship of Limits. */
    public List<Alarm> _queryLimits_Limitalarms(Long limitid) {
        // The query is built once under the DAO's lock. Limitid.eq(null) only creates parameter 0,
        // which is set on each call.
        synchronized (this) {
            if (limits_LimitalarmsQuery == null) {
                QueryBuilder<Alarm> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Limitid.eq(null));
                // Highest threshold first: a check notifies the highest alarm passed and disables
                // the lower ones with it.
                queryBuilder.orderDesc(Properties.Percentage);
                limits_LimitalarmsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter does not change the
        // query another thread is using.
        Query<Alarm> query = limits_LimitalarmsQuery.forCurrentThread();
        // For example, limitid 3 returns the alarms of limit 3, highest percentage first.
        query.setParameter(0, limitid);
        return query.list();
    }

}
