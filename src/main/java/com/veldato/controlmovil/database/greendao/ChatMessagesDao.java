/*
 * Maps ChatMessages objects to the three-column CHAT_MESSAGES table for greenDAO's AbstractDao.
 * DaoMaster calls the static createTable and dropTable. The instance methods are base-class
 * callbacks that bind the fields into a statement, decode a cursor row into a new or existing
 * entity, and write the insert's row id back. _id, USERFROM and USERTO sit at ordinals 0 to 2,
 * bind indexes 1 to 3 and cursor positions offset + 0 to offset + 2.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_MESSAGES".
*/
public class ChatMessagesDao extends AbstractDao<ChatMessages, Long> {

    public static final String TABLENAME = "CHAT_MESSAGES";

    /**
     * Properties of entity ChatMessages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userfrom = new Property(1, String.class, "userfrom", false, "USERFROM");
        public final static Property Userto = new Property(2, String.class, "userto", false, "USERTO");
    }

    public ChatMessagesDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither text column is declared NOT NULL, so a message with no userfrom or userto is
        // stored with NULL there.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_MESSAGES' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERFROM' TEXT," + // 1: userfrom
                "'USERTO' TEXT);"); // 2: userto
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_MESSAGES'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessages entity) {
        // The reused statement is cleared first, so a null field binds as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userfrom = entity.getUserfrom();
        if (userfrom != null) {
            stmt.bindString(2, userfrom);
        }
 
        String userto = entity.getUserto();
        if (userto != null) {
            stmt.bindString(3, userto);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset itself. isNull is checked because getLong has no way to
        // report NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessages readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read, so a row whose USERTO is NULL gives
        // an entity whose userto is null.
        ChatMessages entity = new ChatMessages( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userfrom
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userto
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessages entity, int offset) {
        // Overwrites all three fields of the given object, the id included, from the row that
        // starts at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserfrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatMessages entity, long rowId) {
        // rowId comes from the insert; storing it makes the entity's id match the row that was
        // just written.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatMessages entity) {
        // A null entity, or one that was never inserted, gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows updates of existing rows through this DAO.
        return true;
    }
    
}
