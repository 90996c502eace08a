/*
 * Maps Setting objects to and from the SETTING table through greenDAO's AbstractDao, with an _id
 * key and five Boolean flags. Each flag is stored in an INTEGER column. bindValues writes 1 for
 * true and 0 for false, and both readEntity methods turn any non-zero value back into true, so a
 * stored 2 also reads as true. A null flag is left unbound and stays NULL, then reads back as null
 * rather than false.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SettingDao extends AbstractDao<Setting, Long> {

    public static final String TABLENAME = "SETTING";

    /**
     * Properties of entity Setting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals fix the column order shared by createTable, bindValues (ordinal plus
         * one) and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sim = new Property(1, Boolean.class, "sim", false, "SIM");
        public final static Property Geofence = new Property(2, Boolean.class, "geofence", false, "GEOFENCE");
        public final static Property Consumption = new Property(3, Boolean.class, "consumption", false, "CONSUMPTION");
        public final static Property Push = new Property(4, Boolean.class, "push", false, "PUSH");
        public final static Property Email = new Property(5, Boolean.class, "email", false, "EMAIL");
    }


    public SettingDao(DaoConfig config) {
        super(config);
    }

    public SettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The Boolean properties have no SQLite type of their own, so all five flags use INTEGER
        // columns with no default.
        db.execSQL("CREATE TABLE " + constraint + "'SETTING' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SIM' INTEGER," + // 1: sim
                "'GEOFENCE' INTEGER," + // 2: geofence
                "'CONSUMPTION' INTEGER," + // 3: consumption
                "'PUSH' INTEGER," + // 4: push
                "'EMAIL' INTEGER);"); // 5: email
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETTING'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Setting entity) {
        // Cleared first because null flags are skipped rather than bound. Without this, a skipped
        // index would keep the value bound for the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean sim = entity.getSim();
        if (sim != null) {
            // Example: sim true binds 1 at index 2 (ordinal 1 plus one), and sim false binds 0
            // there.
            stmt.bindLong(2, sim ? 1L: 0L);
        }

        Boolean geofence = entity.getGeofence();
        if (geofence != null) {
            stmt.bindLong(3, geofence ? 1L: 0L);
        }

        Boolean consumption = entity.getConsumption();
        if (consumption != null) {
            stmt.bindLong(4, consumption ? 1L: 0L);
        }

        Boolean push = entity.getPush();
        if (push != null) {
            stmt.bindLong(5, push ? 1L: 0L);
        }

        Boolean email = entity.getEmail();
        if (email != null) {
            stmt.bindLong(6, email ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns the stored integer into a Boolean. The isNull check runs first
        // so that a NULL column becomes null instead of false.
        Setting entity = new Setting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // sim
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // geofence
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // consumption
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // push
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // email
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
        // Refreshes every field of an existing Setting in place, id included, using the same
        // offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSim(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setGeofence(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setConsumption(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPush(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Setting entity, long rowId) {
        // Writes the row id assigned on insert back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Setting entity) {
        // Returns null for a null entity or for one whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, so the in-place readEntity overload can refresh an existing Setting.
        return true;
    }
    
}
