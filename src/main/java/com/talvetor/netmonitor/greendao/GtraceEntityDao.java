/*
 * Maps GtraceEntity objects to rows of GTRACE_ENTITY for the greenDAO base class, which calls
 * these methods as it runs SQL. Five things follow one column order, 0 to 20: the Properties list,
 * the CREATE TABLE column list, the bind indexes in bindValues, and the cursor offsets in both
 * readEntity methods. The bind index is always one above the ordinal. Rows are keyed by the
 * traceId string rather than by the SQLite row id, so inserts never change the key. Adding or
 * moving a column means changing all these places together and raising the schema version in
 * DaoMaster.
 */
package com.talvetor.netmonitor.greendao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GTRACE_ENTITY" (traced requests).
*/
public class GtraceEntityDao extends AbstractDao<GtraceEntity, String> {

    /**
     * Table name for query code. The SQL below writes the same name inline, so the two must match.
     */
    public static final String TABLENAME = "GTRACE_ENTITY";

    /** Properties of entity GtraceEntity; ordinals follow the column order. */
    public static class Properties {
        /**
         * The true flag marks the primary key, and the last argument is the column name used in
         * SQL. Ordinal 0 is the cursor offset, and 0 plus one is the bind index.
         */
        public final static Property TraceId = new Property(0, String.class, "traceId", true, "TRACE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        public final static Property Ip = new Property(4, String.class, "ip", false, "IP");
        public final static Property Error = new Property(5, String.class, "error", false, "ERROR");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Network = new Property(7, String.class, "network", false, "NETWORK");
        public final static Property DataSize = new Property(8, String.class, "dataSize", false, "DATA_SIZE");
        public final static Property JsonData = new Property(9, String.class, "jsonData", false, "JSON_DATA");
        public final static Property StatusCode = new Property(10, String.class, "statusCode", false, "STATUS_CODE");
        public final static Property OwnerInfo = new Property(11, String.class, "ownerInfo", false, "OWNER_INFO");
        public final static Property Val = new Property(12, String.class, "val", false, "VAL");
        public final static Property Component = new Property(13, String.class, "component", false, "COMPONENT");
        /**
         * The only non-string property; it is stored as INTEGER 0 or 1.
         */
        public final static Property IsUpload = new Property(14, Boolean.class, "isUpload", false, "IS_UPLOAD");
        /**
         * The column name has no underscore between HTTP and BODY, so hand-written SQL must use
         * REQUEST_HTTPBODY.
         */
        public final static Property RequestHTTPBody = new Property(15, String.class, "requestHTTPBody", false, "REQUEST_HTTPBODY");
        public final static Property Appid = new Property(16, String.class, "appid", false, "APPID");
        public final static Property OsVersion = new Property(17, String.class, "osVersion", false, "OS_VERSION");
        public final static Property UserAgent = new Property(18, String.class, "userAgent", false, "USER_AGENT");
        public final static Property Version = new Property(19, String.class, "version", false, "VERSION");
        public final static Property OsTokenId = new Property(20, String.class, "osTokenId", false, "OS_TOKEN_ID");
    }

    /**
     * Used when the DAO is built straight from a DaoConfig, without a DaoSession.
     */
    public GtraceEntityDao(DaoConfig config) {
        super(config);
    }

    public GtraceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "GTRACE_ENTITY", so it does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TRACE_ID is TEXT PRIMARY KEY NOT NULL, so a duplicate or null trace id is rejected on
        // insert. IS_UPLOAD is the only INTEGER column, and the trailing comments give each
        // column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"GTRACE_ENTITY\" (" + //
                "\"TRACE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: traceId
                "\"NAME\" TEXT," + // 1: name
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"IP\" TEXT," + // 4: ip
                "\"ERROR\" TEXT," + // 5: error
                "\"DESC\" TEXT," + // 6: desc
                "\"NETWORK\" TEXT," + // 7: network
                "\"DATA_SIZE\" TEXT," + // 8: dataSize
                "\"JSON_DATA\" TEXT," + // 9: jsonData
                "\"STATUS_CODE\" TEXT," + // 10: statusCode
                "\"OWNER_INFO\" TEXT," + // 11: ownerInfo
                "\"VAL\" TEXT," + // 12: val
                "\"COMPONENT\" TEXT," + // 13: component
                "\"IS_UPLOAD\" INTEGER," + // 14: isUpload
                "\"REQUEST_HTTPBODY\" TEXT," + // 15: requestHTTPBody
                "\"APPID\" TEXT," + // 16: appid
                "\"OS_VERSION\" TEXT," + // 17: osVersion
                "\"USER_AGENT\" TEXT," + // 18: userAgent
                "\"VERSION\" TEXT," + // 19: version
                "\"OS_TOKEN_ID\" TEXT);"); // 20: osTokenId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GTRACE_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, GtraceEntity entity) {
        // The statement object can be reused across rows, so old bindings are cleared first. Any
        // field skipped below as null then goes in as NULL instead of the previous row's value.
        stmt.clearBindings();
        String traceId = entity.getTraceId();
        // Bind indexes are 1-based, one above the property ordinal: traceId has ordinal 0 and
        // binds at 1.
        if (traceId != null) {
            stmt.bindString(1, traceId);
        }
        String name = entity.getName();
        if (name != null) {
            // Each following text field has the same pattern: it is bound only when non-null.
            stmt.bindString(2, name);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(5, ip);
        }
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(6, error);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(8, network);
        }
        String dataSize = entity.getDataSize();
        if (dataSize != null) {
            stmt.bindString(9, dataSize);
        }
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(10, jsonData);
        }
        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(11, statusCode);
        }
        String ownerInfo = entity.getOwnerInfo();
        if (ownerInfo != null) {
            stmt.bindString(12, ownerInfo);
        }
        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(13, val);
        }
        String component = entity.getComponent();
        if (component != null) {
            stmt.bindString(14, component);
        }
        // Read once into a local so that it is unboxed only after the null check.
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            // true binds 1 and false binds 0; null skips the bind and stores NULL.
            stmt.bindLong(15, isUpload ? 1L : 0L);
        }
        String requestHTTPBody = entity.getRequestHTTPBody();
        if (requestHTTPBody != null) {
            stmt.bindString(16, requestHTTPBody);
        }
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(17, appid);
        }
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(18, osVersion);
        }
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(19, userAgent);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(20, version);
        }
        String osTokenId = entity.getOsTokenId();
        if (osTokenId != null) {
            // Parameter 21 is the last column. A new column would bind at 22 and needs a new
            // Property with ordinal 21.
            stmt.bindString(21, osTokenId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits first among the entity's columns, so it is read at offset itself; a NULL
        // key comes back as null.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public GtraceEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: 0 for a plain query, and
        // higher when other columns come first. Each field reads offset plus its ordinal. For
        // isUpload, getShort(...) != 0 turns a stored 1 into true and 0 into false, while NULL
        // stays null.
        return new GtraceEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // traceId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ip
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // error
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // network
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dataSize
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jsonData
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // statusCode
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ownerInfo
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // val
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // component
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isUpload
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // requestHTTPBody
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // appid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // osVersion
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userAgent
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // version
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)); // osTokenId
    }

    @Override
    public void readEntity(Cursor cursor, GtraceEntity entity, int offset) {
        // Overwrites every field of an existing object in place, NULLs included, instead of
        // creating a new one, so the caller's reference stays valid after a refresh.
        entity.setTraceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setError(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNetwork(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDataSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJsonData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatusCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOwnerInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVal(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setComponent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Same mapping as the constructor path: nonzero reads as true, zero as false, NULL as
        // null.
        entity.setIsUpload(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setRequestHTTPBody(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAppid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOsVersion(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserAgent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVersion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOsTokenId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected String updateKeyAfterInsert(GtraceEntity entity, long rowId) {
        // The key is the traceId the caller supplied, not SQLite's row id, so rowId is ignored and
        // the key stays what it was before the insert.
        return entity.getTraceId();
    }

    @Override
    public String getKey(GtraceEntity entity) {
        // Returns null for a null entity instead of throwing, and also null for an entity whose
        // traceId was never set.
        return entity == null ? null : entity.getTraceId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, so the base DAO treats objects of this type as updatable.
        return true;
    }
}
