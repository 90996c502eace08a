/*
 * Maps ChatContacts objects to the six-column CHAT_CONTACTS table for greenDAO's AbstractDao.
 * DaoMaster runs the static createTable and dropTable. The other methods are callbacks the base
 * class invokes to bind an entity into a statement, build or refresh an entity from a cursor row,
 * read just the key, and copy the generated row id back after an insert. Column i sits at
 * Properties ordinal i, bind index i + 1 and cursor position offset + i. Adding or reordering a
 * column therefore means changing each of these and the SQL together.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_CONTACTS".
*/
public class ChatContactsDao extends AbstractDao<ChatContacts, Long> {

    public static final String TABLENAME = "CHAT_CONTACTS";

    /**
     * Properties of entity ChatContacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Lastmessage = new Property(3, String.class, "lastmessage", false, "LASTMESSAGE");
        /**
         * This Boolean property is kept in an INTEGER column as 1 or 0; bindValues and readEntity
         * do the conversion.
         */
        public final static Property Isgroup = new Property(4, Boolean.class, "isgroup", false, "ISGROUP");
        public final static Property Unread = new Property(5, Integer.class, "unread", false, "UNREAD");
    }

    public ChatContactsDao(DaoConfig config) {
        super(config);
    }
    
    public ChatContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean type, so ISGROUP is declared INTEGER next to UNREAD. Because _id
        // is INTEGER PRIMARY KEY, an insert that leaves the id unbound is given a rowid.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_CONTACTS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'EMAIL' TEXT," + // 2: email
                "'LASTMESSAGE' TEXT," + // 3: lastmessage
                "'ISGROUP' INTEGER," + // 4: isgroup
                "'UNREAD' INTEGER);"); // 5: unread
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_CONTACTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatContacts entity) {
        // The statement is reused, so earlier bindings are cleared first, and any field skipped
        // below binds as NULL. For example, a contact with only a name set stores NULL in EMAIL,
        // LASTMESSAGE, ISGROUP and UNREAD.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String lastmessage = entity.getLastmessage();
        if (lastmessage != null) {
            stmt.bindString(4, lastmessage);
        }
 
        Boolean isgroup = entity.getIsgroup();
        if (isgroup != null) {
            // The flag is stored as 1 or 0. A null flag is left unbound and is stored as NULL.
            stmt.bindLong(5, isgroup ? 1L: 0L);
        }
 
        Integer unread = entity.getUnread();
        if (unread != null) {
            // The Integer unboxes and widens to long for bindLong; every int value fits.
            stmt.bindLong(6, unread);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatContacts readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 5 in Properties order, and each isNull check keeps
        // NULL as null. ISGROUP reads as true for any nonzero value: a stored 1 gives true, 0
        // gives false and NULL gives null.
        ChatContacts entity = new ChatContacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastmessage
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isgroup
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // unread
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatContacts entity, int offset) {
        // Uses the same decoding as the overload above but writes into an existing object,
        // replacing every field, the id included, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastmessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsgroup(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUnread(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatContacts entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an object inserted with a null id
        // can then be updated or deleted by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatContacts entity) {
        // Returns null for a null entity and for one never inserted, whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets update calls on this DAO change existing rows.
        return true;
    }
    
}
