/*
 * Maps LatestData objects to rows of the LATEST_DATA SQLite table for greenDAO's AbstractDao,
 * which calls the overrides here when inserting, updating and loading. Properties fixes each
 * field's column position. createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, and the two readEntity methods copy a cursor row back. Column
 * order, Property ordinals, bind indexes and cursor offsets must agree: field n sits at ordinal n,
 * bind index n+1 and cursor column offset+n. Every field is a nullable wrapper, so a null field is
 * stored as SQL NULL and read back as null.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LATEST_DATA".
*/
public class LatestDataDao extends AbstractDao<LatestData, Long> {

    /**
     * The SQL strings below repeat this name as literals, so renaming the table means changing
     * them too.
     */
    public static final String TABLENAME = "LATEST_DATA";

    /**
     * Properties of entity LatestData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to column _id; it must match the column's position
         * in createTable and the offset read by readKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date_at = new Property(1, Long.class, "date_at", false, "DATE_AT");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Transmited = new Property(3, Long.class, "transmited", false, "TRANSMITED");
        public final static Property Received = new Property(4, Long.class, "received", false, "RECEIVED");
        /**
         * Roaming is a Boolean in Java but an INTEGER column, converted by bindValues and
         * readEntity.
         */
        public final static Property Roaming = new Property(5, Boolean.class, "roaming", false, "ROAMING");
        public final static Property Cost = new Property(6, Double.class, "cost", false, "COST");
    }

    public LatestDataDao(DaoConfig config) {
        super(config);
    }
    
    public LatestDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so inserting with a
        // null id lets SQLite pick the key, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "'LATEST_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATE_AT' INTEGER," + // 1: date_at
                "'TYPE' TEXT," + // 2: type
                "'TRANSMITED' INTEGER," + // 3: transmited
                "'RECEIVED' INTEGER," + // 4: received
                "'ROAMING' INTEGER," + // 5: roaming
                "'COST' REAL);"); // 6: cost
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists avoids an SQL error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LATEST_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LatestData entity) {
        // The statement is reused across entities, and a null field below is simply left unbound,
        // so without this clear it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so field ordinal n binds at index n+1.
            stmt.bindLong(1, id);
        }
 
        Long date_at = entity.getDate_at();
        if (date_at != null) {
            stmt.bindLong(2, date_at);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        Long transmited = entity.getTransmited();
        if (transmited != null) {
            stmt.bindLong(4, transmited);
        }
 
        Long received = entity.getReceived();
        if (received != null) {
            stmt.bindLong(5, received);
        }
 
        Boolean roaming = entity.getRoaming();
        if (roaming != null) {
            // true is stored as 1 and false as 0, matching the non-zero test used when reading.
            stmt.bindLong(6, roaming ? 1L: 0L);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(7, cost);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets the row start anywhere in a wider cursor, e.g.
        // with offset 3 the id is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LatestData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seven columns starting at offset; a NULL column gives a null
        // field, and roaming reads as true for any non-zero value, so a stored 1 gives true and 0
        // gives false.
        LatestData entity = new LatestData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date_at
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // transmited
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // received
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // roaming
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // cost
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LatestData entity, int offset) {
        // Fills an existing instance in place, using the same column mapping and conversions as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate_at(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTransmited(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setReceived(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRoaming(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCost(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LatestData entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LatestData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows of this table to be updated through the DAO.
        return true;
    }
    
}
