/*
 * Maps BlackNumber objects to the two-column BLACK_NUMBER table for greenDAO's AbstractDao.
 * DaoMaster calls the static createTable and dropTable. The instance methods are callbacks the
 * base class invokes: bindValues fills a statement from an entity, readKey and the two readEntity
 * overloads turn a cursor row back into a key or an entity, and updateKeyAfterInsert writes the
 * new row id into the entity. The Properties ordinals, the CREATE TABLE order, the bind indexes
 * (ordinal plus one) and the cursor offsets all use the same column positions, so all four must
 * change together.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BLACK_NUMBER".
*/
public class BlackNumberDao extends AbstractDao<BlackNumber, Long> {

    public static final String TABLENAME = "BLACK_NUMBER";

    /**
     * Properties of entity BlackNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make id the key. The column is named _id, not ID, and
         * it is read at cursor offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
    }

    public BlackNumberDao(DaoConfig config) {
        super(config);
    }
    
    public BlackNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row inserted with
        // the id left unbound is given the next rowid. With ifNotExists true the call does nothing
        // if the table already exists; with false SQLite fails if it does.
        db.execSQL("CREATE TABLE " + constraint + "'BLACK_NUMBER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NUMBER' TEXT);"); // 1: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BLACK_NUMBER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlackNumber entity) {
        // The statement is reused across entities, so it is cleared first. Otherwise a value bound
        // for an earlier entity would stay when this entity's field is null. A parameter that is
        // skipped binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; with offset 2 the key comes
        // from column 2. getLong cannot report NULL, so isNull is checked first to keep a missing
        // id as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BlackNumber readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset and offset + 1. The overload below writes the
        // same row into an object that already exists, so whoever holds that object sees the
        // stored values.
        BlackNumber entity = new BlackNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // number
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlackNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BlackNumber entity, long rowId) {
        // rowId is what SQLite reported for the inserted row. Writing it back means an entity
        // inserted with a null id carries its assigned id afterwards; for example, the first row
        // inserted into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BlackNumber entity) {
        // A null entity gives a null key instead of throwing, and so does an entity that was never
        // inserted.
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
