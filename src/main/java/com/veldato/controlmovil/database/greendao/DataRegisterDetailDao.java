/*
 * Maps DataRegisterDetail objects to rows of the DATA_REGISTER_DETAIL SQLite table for greenDAO's
 * AbstractDao, which supplies load, insert, update and query operations and calls back into the
 * methods here. The Properties ordinals, the column order in createTable, the bind indexes in
 * bindValues and the cursor offsets in both readEntity methods form one layout. A column at
 * ordinal n is created n-th, bound at index n+1 and read at offset+n, so adding or moving a column
 * means changing all four together. Nullable wrapper fields map to SQL NULL in both directions,
 * and Boolean fields are stored as INTEGER 0 or 1.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DATA_REGISTER_DETAIL".
*/
public class DataRegisterDetailDao extends AbstractDao<DataRegisterDetail, Long> {

    /**
     * Holds the same name that createTable and dropTable spell out literally in their SQL, so
     * renaming the table means editing all three places.
     */
    public static final String TABLENAME = "DATA_REGISTER_DETAIL";

    /**
     * Properties of entity DataRegisterDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged true as primary key, and its column _id breaks
         * the upper-case naming of the rest. Each ordinal equals the cursor offset step used in
         * readEntity and is one less than the bind index in bindValues; Sync at ordinal 19, for
         * example, binds at index 20 and is read at offset + 19.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Iddata = new Property(1, Long.class, "iddata", false, "IDDATA");
        public final static Property Date_at = new Property(2, Long.class, "date_at", false, "DATE_AT");
        public final static Property Datecreation_at = new Property(3, Long.class, "datecreation_at", false, "DATECREATION_AT");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Cellid = new Property(5, Long.class, "cellid", false, "CELLID");
        public final static Property Lac = new Property(6, Long.class, "lac", false, "LAC");
        public final static Property Transmited = new Property(7, Long.class, "transmited", false, "TRANSMITED");
        public final static Property Received = new Property(8, Long.class, "received", false, "RECEIVED");
        /**
         * Declared Boolean but held in an INTEGER column, so bindValues and readEntity convert
         * between true/false and 1/0.
         */
        public final static Property Roaming = new Property(9, Boolean.class, "roaming", false, "ROAMING");
        public final static Property Device_id = new Property(10, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Mcc = new Property(11, Integer.class, "mcc", false, "MCC");
        public final static Property Mnc = new Property(12, Integer.class, "mnc", false, "MNC");
        public final static Property Latitude = new Property(13, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(14, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Address = new Property(15, String.class, "address", false, "ADDRESS");
        public final static Property Datatype = new Property(16, Integer.class, "datatype", false, "DATATYPE");
        public final static Property Cost = new Property(17, Double.class, "cost", false, "COST");
        public final static Property Accuracy = new Property(18, Long.class, "accuracy", false, "ACCURACY");
        public final static Property Sync = new Property(19, Boolean.class, "sync", false, "SYNC");
    }


    public DataRegisterDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also takes the session, which is handed to the AbstractDao base along with the config.
     */
    public DataRegisterDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space lets the prefix sit straight between CREATE TABLE and the quoted
        // name; with false the statement is a plain CREATE TABLE, which SQLite rejects when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so a row inserted
        // with _id NULL receives a new id that updateKeyAfterInsert then copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "'DATA_REGISTER_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'IDDATA' INTEGER," + // 1: iddata
                "'DATE_AT' INTEGER," + // 2: date_at
                "'DATECREATION_AT' INTEGER," + // 3: datecreation_at
                "'TYPE' TEXT," + // 4: type
                "'CELLID' INTEGER," + // 5: cellid
                "'LAC' INTEGER," + // 6: lac
                "'TRANSMITED' INTEGER," + // 7: transmited
                "'RECEIVED' INTEGER," + // 8: received
                "'ROAMING' INTEGER," + // 9: roaming
                "'DEVICE_ID' TEXT," + // 10: device_id
                "'MCC' INTEGER," + // 11: mcc
                "'MNC' INTEGER," + // 12: mnc
                "'LATITUDE' REAL," + // 13: latitude
                "'LONGITUDE' REAL," + // 14: longitude
                "'ADDRESS' TEXT," + // 15: address
                "'DATATYPE' INTEGER," + // 16: datatype
                "'COST' REAL," + // 17: cost
                "'ACCURACY' INTEGER," + // 18: accuracy
                "'SYNC' INTEGER);"); // 19: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA_REGISTER_DETAIL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataRegisterDetail entity) {
        // Bindings on a statement persist until cleared, and null fields below are skipped rather
        // than bound, so clearing first is what makes each skipped parameter NULL instead of a
        // value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which on insert lets SQLite pick the key.
            stmt.bindLong(1, id);
        }
 
        Long iddata = entity.getIddata();
        if (iddata != null) {
            stmt.bindLong(2, iddata);
        }
 
        Long date_at = entity.getDate_at();
        if (date_at != null) {
            stmt.bindLong(3, date_at);
        }
 
        Long datecreation_at = entity.getDatecreation_at();
        if (datecreation_at != null) {
            stmt.bindLong(4, datecreation_at);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Long cellid = entity.getCellid();
        if (cellid != null) {
            stmt.bindLong(6, cellid);
        }
 
        Long lac = entity.getLac();
        if (lac != null) {
            stmt.bindLong(7, lac);
        }
 
        Long transmited = entity.getTransmited();
        if (transmited != null) {
            stmt.bindLong(8, transmited);
        }
 
        Long received = entity.getReceived();
        if (received != null) {
            stmt.bindLong(9, received);
        }
 
        Boolean roaming = entity.getRoaming();
        if (roaming != null) {
            // Stored as 1 for true and 0 for false; a null roaming stays unbound and so NULL.
            stmt.bindLong(10, roaming ? 1L: 0L);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(11, device_id);
        }
 
        Integer mcc = entity.getMcc();
        if (mcc != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(12, mcc);
        }
 
        Integer mnc = entity.getMnc();
        if (mnc != null) {
            stmt.bindLong(13, mnc);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(14, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(15, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }
 
        Integer datatype = entity.getDatatype();
        if (datatype != null) {
            stmt.bindLong(17, datatype);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(18, cost);
        }
 
        Long accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindLong(19, accuracy);
        }
 
        Boolean sync = entity.getSync();
        if (sync != null) {
            // Index 20 is the last parameter, matching the twentieth column SYNC in createTable.
            stmt.bindLong(20, sync ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the row's offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataRegisterDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row, reading column offset + n into the constructor
        // argument at ordinal n; with offset 3, say, roaming comes from column 12. Each column is
        // tested with isNull first so SQL NULL becomes a null field.
        DataRegisterDetail entity = new DataRegisterDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // iddata
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // date_at
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // datecreation_at
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // cellid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lac
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // transmited
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // received
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // roaming
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // device_id
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // mcc
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // mnc
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // latitude
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // longitude
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // address
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // datatype
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // cost
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // accuracy
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0 // sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataRegisterDetail entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor form above; every
        // field is overwritten, so a NULL column clears a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIddata(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate_at(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDatecreation_at(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCellid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLac(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTransmited(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setReceived(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Any non-zero stored value reads as true, e.g. 2 gives true, and only 0 gives false.
        entity.setRoaming(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDevice_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMcc(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMnc(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLatitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setLongitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDatatype(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCost(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setAccuracy(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSync(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(DataRegisterDetail entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so its key matches its row; the same
        // value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataRegisterDetail entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
