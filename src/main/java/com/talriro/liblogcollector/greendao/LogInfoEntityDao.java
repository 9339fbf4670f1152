/*
 * Maps LogInfoEntity to the LOG_INFO_ENTITY table for greenDAO. The static create and drop methods
 * run from DaoMaster. bindValues writes entity fields into insert and update statements, and the
 * readEntity and readKey methods turn cursor rows back into objects. Each column position must
 * match the ordinal of its property in Properties.
 */
package com.talriro.liblogcollector.greendao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOG_INFO_ENTITY".
*/
public class LogInfoEntityDao extends AbstractDao<LogInfoEntity, Long> {

    public static final String TABLENAME = "LOG_INFO_ENTITY";

    /**
     * Properties of entity LogInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each property is its column ordinal. It is used as a 0-based
         * cursor offset in readEntity and as ordinal plus 1 for statement bindings.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UploadState = new Property(1, Integer.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Detail = new Property(4, String.class, "detail", false, "DETAIL");
    }


    public LogInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LogInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_INFO_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UPLOAD_STATE\" INTEGER," + // 1: uploadState
                "\"TIME\" INTEGER," + // 2: time
                "\"DESC\" TEXT," + // 3: desc
                "\"DETAIL\" TEXT);"); // 4: detail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LogInfoEntity entity) {
        // Clears the bindings first, because a reused statement would otherwise keep a value from
        // the previous entity in any slot left unbound below for a null field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert gets an id from AUTOINCREMENT, which
        // updateKeyAfterInsert writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(2, uploadState);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(5, detail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a row be read from a cursor whose first column is not at position 0; the
        // key is always the first column of this entity's run.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LogInfoEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL column becomes a null
        // field instead of 0 or an empty string.
        LogInfoEntity entity = new LogInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // uploadState
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // detail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LogInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUploadState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(LogInfoEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or insertOrReplace
        // of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LogInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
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
