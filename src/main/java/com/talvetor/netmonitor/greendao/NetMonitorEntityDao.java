/*
 * Maps NetMonitorEntity objects to rows of the NET_MONITOR_ENTITY table for greenDAO's
 * AbstractDao, keyed by the string requestID. Writes go through bindValues, which puts each field
 * into a 1-based statement parameter. Reads go through readEntity and readKey, which take column
 * offset plus the property ordinal from the cursor. Four places repeat the same column order and
 * must stay aligned: the ordinals in Properties, the column list in createTable, the bind indexes
 * (ordinal + 1) and the cursor offsets (offset + ordinal). Every column is TEXT except IS_UPLOAD,
 * which holds a Boolean as the INTEGER 1 or 0, and any field may be NULL except the key.
 */
package com.talvetor.netmonitor.greendao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NET_MONITOR_ENTITY" (monitored requests).
*/
public class NetMonitorEntityDao extends AbstractDao<NetMonitorEntity, String> {

    /**
     * Must equal the quoted table name used by createTable and dropTable, since those build their
     * SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "NET_MONITOR_ENTITY";

    /** Properties of entity NetMonitorEntity; ordinals follow the column order. */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true); its String type matches
         * the key type String given to AbstractDao.
         */
        public final static Property RequestID = new Property(0, String.class, "requestID", true, "REQUEST_ID");
        /**
         * Each ordinal is the column's position in createTable, so inserting a column means
         * renumbering every later property, bind index and cursor offset.
         */
        public final static Property StartDateString = new Property(1, String.class, "startDateString", false, "START_DATE_STRING");
        public final static Property EndDateString = new Property(2, String.class, "endDateString", false, "END_DATE_STRING");
        public final static Property Network = new Property(3, String.class, "network", false, "NETWORK");
        public final static Property ServerIP = new Property(4, String.class, "serverIP", false, "SERVER_IP");
        public final static Property RequestURLString = new Property(5, String.class, "requestURLString", false, "REQUEST_URLSTRING");
        public final static Property RelativeURLString = new Property(6, String.class, "relativeURLString", false, "RELATIVE_URLSTRING");
        public final static Property RequestTimeoutInterval = new Property(7, String.class, "requestTimeoutInterval", false, "REQUEST_TIMEOUT_INTERVAL");
        public final static Property RequestHTTPMethod = new Property(8, String.class, "requestHTTPMethod", false, "REQUEST_HTTPMETHOD");
        public final static Property RequestHTTPBody = new Property(9, String.class, "requestHTTPBody", false, "REQUEST_HTTPBODY");
        public final static Property RequestAllHTTPHeaderFields = new Property(10, String.class, "requestAllHTTPHeaderFields", false, "REQUEST_ALL_HTTPHEADER_FIELDS");
        public final static Property ResponseMIMEType = new Property(11, String.class, "responseMIMEType", false, "RESPONSE_MIMETYPE");
        public final static Property ResponseExpecterContentLength = new Property(12, String.class, "responseExpecterContentLength", false, "RESPONSE_EXPECTER_CONTENT_LENGTH");
        public final static Property ResponseTextEncodeingName = new Property(13, String.class, "responseTextEncodeingName", false, "RESPONSE_TEXT_ENCODEING_NAME");
        public final static Property ResponseSuggestedFileName = new Property(14, String.class, "responseSuggestedFileName", false, "RESPONSE_SUGGESTED_FILE_NAME");
        public final static Property ResponseStatusCode = new Property(15, String.class, "responseStatusCode", false, "RESPONSE_STATUS_CODE");
        public final static Property ResponseAllHeadFields = new Property(16, String.class, "responseAllHeadFields", false, "RESPONSE_ALL_HEAD_FIELDS");
        public final static Property ReceiveJSONData = new Property(17, String.class, "receiveJSONData", false, "RECEIVE_JSONDATA");
        public final static Property ErrorDesc = new Property(18, String.class, "errorDesc", false, "ERROR_DESC");
        /**
         * The only non-String property, stored in an INTEGER column: true is written as 1 and
         * false as 0, and a null Boolean stays NULL.
         */
        public final static Property IsUpload = new Property(19, Boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property OwnerInfo = new Property(20, String.class, "ownerInfo", false, "OWNER_INFO");
    }

    /**
     * Builds a DAO from its config alone, with no session attached.
     */
    public NetMonitorEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also passes the session to AbstractDao.
     */
    public NetMonitorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS "NET_MONITOR_ENTITY"
        // (", so a second call is a no-op; with false, a second call fails because the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REQUEST_ID is TEXT PRIMARY KEY NOT NULL, so a row whose requestID is null is rejected by
        // the database; the other 20 columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_MONITOR_ENTITY\" (" + //
                "\"REQUEST_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: requestID
                "\"START_DATE_STRING\" TEXT," + // 1: startDateString
                "\"END_DATE_STRING\" TEXT," + // 2: endDateString
                "\"NETWORK\" TEXT," + // 3: network
                "\"SERVER_IP\" TEXT," + // 4: serverIP
                "\"REQUEST_URLSTRING\" TEXT," + // 5: requestURLString
                "\"RELATIVE_URLSTRING\" TEXT," + // 6: relativeURLString
                "\"REQUEST_TIMEOUT_INTERVAL\" TEXT," + // 7: requestTimeoutInterval
                "\"REQUEST_HTTPMETHOD\" TEXT," + // 8: requestHTTPMethod
                "\"REQUEST_HTTPBODY\" TEXT," + // 9: requestHTTPBody
                "\"REQUEST_ALL_HTTPHEADER_FIELDS\" TEXT," + // 10: requestAllHTTPHeaderFields
                "\"RESPONSE_MIMETYPE\" TEXT," + // 11: responseMIMEType
                "\"RESPONSE_EXPECTER_CONTENT_LENGTH\" TEXT," + // 12: responseExpecterContentLength
                "\"RESPONSE_TEXT_ENCODEING_NAME\" TEXT," + // 13: responseTextEncodeingName
                "\"RESPONSE_SUGGESTED_FILE_NAME\" TEXT," + // 14: responseSuggestedFileName
                "\"RESPONSE_STATUS_CODE\" TEXT," + // 15: responseStatusCode
                "\"RESPONSE_ALL_HEAD_FIELDS\" TEXT," + // 16: responseAllHeadFields
                "\"RECEIVE_JSONDATA\" TEXT," + // 17: receiveJSONData
                "\"ERROR_DESC\" TEXT," + // 18: errorDesc
                "\"IS_UPLOAD\" INTEGER," + // 19: isUpload
                "\"OWNER_INFO\" TEXT);"); // 20: ownerInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there makes execSQL fail; with true, it
        // is silently skipped.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_MONITOR_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, NetMonitorEntity entity) {
        // The statement may be reused from an earlier row, and a null field skips its bind below.
        // Clearing first makes that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String requestID = entity.getRequestID();
        if (requestID != null) {
            // SQLite parameters count from 1, so property ordinal 0 (requestID) binds at index 1,
            // and each later field binds at its ordinal + 1.
            stmt.bindString(1, requestID);
        }
        String startDateString = entity.getStartDateString();
        if (startDateString != null) {
            stmt.bindString(2, startDateString);
        }
        String endDateString = entity.getEndDateString();
        if (endDateString != null) {
            stmt.bindString(3, endDateString);
        }
        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(4, network);
        }
        String serverIP = entity.getServerIP();
        if (serverIP != null) {
            stmt.bindString(5, serverIP);
        }
        String requestURLString = entity.getRequestURLString();
        if (requestURLString != null) {
            stmt.bindString(6, requestURLString);
        }
        String relativeURLString = entity.getRelativeURLString();
        if (relativeURLString != null) {
            stmt.bindString(7, relativeURLString);
        }
        String requestTimeoutInterval = entity.getRequestTimeoutInterval();
        if (requestTimeoutInterval != null) {
            stmt.bindString(8, requestTimeoutInterval);
        }
        String requestHTTPMethod = entity.getRequestHTTPMethod();
        if (requestHTTPMethod != null) {
            stmt.bindString(9, requestHTTPMethod);
        }
        String requestHTTPBody = entity.getRequestHTTPBody();
        if (requestHTTPBody != null) {
            stmt.bindString(10, requestHTTPBody);
        }
        String requestAllHTTPHeaderFields = entity.getRequestAllHTTPHeaderFields();
        if (requestAllHTTPHeaderFields != null) {
            stmt.bindString(11, requestAllHTTPHeaderFields);
        }
        String responseMIMEType = entity.getResponseMIMEType();
        if (responseMIMEType != null) {
            stmt.bindString(12, responseMIMEType);
        }
        String responseExpecterContentLength = entity.getResponseExpecterContentLength();
        if (responseExpecterContentLength != null) {
            stmt.bindString(13, responseExpecterContentLength);
        }
        String responseTextEncodeingName = entity.getResponseTextEncodeingName();
        if (responseTextEncodeingName != null) {
            stmt.bindString(14, responseTextEncodeingName);
        }
        String responseSuggestedFileName = entity.getResponseSuggestedFileName();
        if (responseSuggestedFileName != null) {
            stmt.bindString(15, responseSuggestedFileName);
        }
        String responseStatusCode = entity.getResponseStatusCode();
        if (responseStatusCode != null) {
            stmt.bindString(16, responseStatusCode);
        }
        String responseAllHeadFields = entity.getResponseAllHeadFields();
        if (responseAllHeadFields != null) {
            stmt.bindString(17, responseAllHeadFields);
        }
        String receiveJSONData = entity.getReceiveJSONData();
        if (receiveJSONData != null) {
            stmt.bindString(18, receiveJSONData);
        }
        String errorDesc = entity.getErrorDesc();
        if (errorDesc != null) {
            stmt.bindString(19, errorDesc);
        }
        // Read as a Boolean object, not a boolean, so that null can leave the column NULL instead
        // of turning into 0.
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            // Stores true as 1 and false as 0 at index 20 (ordinal 19 + 1); readEntity turns the
            // value back with getShort != 0.
            stmt.bindLong(20, isUpload ? 1L : 0L);
        }
        String ownerInfo = entity.getOwnerInfo();
        if (ownerInfo != null) {
            // Last parameter: ordinal 20 + 1 = 21, which matches the 21 columns in createTable.
            stmt.bindString(21, ownerInfo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it is read at offset itself; offset is
        // where this entity's columns begin in the cursor row. A NULL key gives null.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public NetMonitorEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its positional constructor, taking column offset + i for
        // constructor argument i. The argument order must match the property ordinals. Each NULL
        // column gives null, and IS_UPLOAD is read with getShort, where a nonzero value means
        // true. For example, with offset 0 and IS_UPLOAD holding 1, argument 19 is true.
        return new NetMonitorEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // requestID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startDateString
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // endDateString
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // network
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serverIP
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // requestURLString
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // relativeURLString
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // requestTimeoutInterval
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // requestHTTPMethod
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // requestHTTPBody
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // requestAllHTTPHeaderFields
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // responseMIMEType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // responseExpecterContentLength
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // responseTextEncodeingName
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // responseSuggestedFileName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // responseStatusCode
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // responseAllHeadFields
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // receiveJSONData
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // errorDesc
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // isUpload
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)); // ownerInfo
    }

    @Override
    public void readEntity(Cursor cursor, NetMonitorEntity entity, int offset) {
        // Fills an existing entity in place. Every field is overwritten, so a NULL column clears
        // the field to null rather than keeping its old value.
        entity.setRequestID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStartDateString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndDateString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetwork(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServerIP(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequestURLString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelativeURLString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRequestTimeoutInterval(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRequestHTTPMethod(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRequestHTTPBody(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRequestAllHTTPHeaderFields(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResponseMIMEType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResponseExpecterContentLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResponseTextEncodeingName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResponseSuggestedFileName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setResponseStatusCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResponseAllHeadFields(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReceiveJSONData(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setErrorDesc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A NULL column gives a null Boolean; otherwise 0 gives false and any other value gives
        // true, the inverse of the 1/0 written in bindValues.
        entity.setIsUpload(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setOwnerInfo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected String updateKeyAfterInsert(NetMonitorEntity entity, long rowId) {
        // The key is the string requestID set on the entity before insert, so the SQLite rowId is
        // not used and the entity's key stays as it was.
        return entity.getRequestID();
    }

    @Override
    public String getKey(NetMonitorEntity entity) {
        // Returns null for a null entity instead of throwing, and otherwise returns requestID,
        // which may itself be null.
        return entity == null ? null : entity.getRequestID();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Reports entities of this type as updateable; every column has a setter, which the
        // in-place readEntity relies on.
        return true;
    }
}
