/*
 * Maps User objects to the USER table for greenDAO's AbstractDao, keyed by the Long _id column.
 * The ordinals in Properties, the column order in createTable, the 1-based bind indexes in
 * bindValues and the cursor offsets in readEntity all follow the same sequence: id, email, name,
 * surname, enabled, deviceid. If a column is added or moved, all four must change together. When
 * an entity is attached, the DAO gives it the session it was built with, which the entity uses for
 * getUserdevice and update.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, shared by the table layout and the cursor
         * offsets. Id is the only primary-key property, and its column is named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Surname = new Property(3, String.class, "surname", false, "SURNAME");
        public final static Property Enabled = new Property(4, Integer.class, "enabled", false, "ENABLED");
        public final static Property Deviceid = new Property(5, Long.class, "deviceid", false, "DEVICEID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to each User.
     */
    private DaoSession daoSession;

    /**
     * With this constructor daoSession stays null, so attached Users are detached for
     * getUserdevice and update.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EMAIL' TEXT," + // 1: email
                "'NAME' TEXT," + // 2: name
                "'SURNAME' TEXT," + // 3: surname
                "'ENABLED' INTEGER," + // 4: enabled
                "'DEVICEID' INTEGER);"); // 5: deviceid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused between entities. Clearing it makes any parameter skipped below
        // NULL rather than the previous entity's value, so null fields are written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are the property ordinal plus one. When id is null, _id is bound as
            // NULL, and SQLite picks the row id because the column is INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(4, surname);
        }
 
        Integer enabled = entity.getEnabled();
        if (enabled != null) {
            // The Integer is widened to long, because the statement only binds integers as long.
            stmt.bindLong(5, enabled);
        }
 
        Long deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindLong(6, deviceid);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        // Gives the User the session it needs to resolve its device and update itself.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so _id is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 5, turning SQL NULL into Java null. For
        // example, at offset 0 column 4 is read as an int for enabled and column 5 as a long for
        // deviceid.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // surname
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // enabled
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // deviceid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing instance in the same column order, for example to
        // refresh it in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSurname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeviceid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite row id returned by the insert is also the
        // primary key. It is therefore copied into the entity as its id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key rather than throwing; so does an entity whose id has not
        // been assigned yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows through this DAO.
        return true;
    }
    
}
