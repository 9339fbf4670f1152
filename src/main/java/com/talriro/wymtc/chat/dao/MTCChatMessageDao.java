/*
 * Maps MTCChatMessage objects to rows of the MTCCHAT_MESSAGE SQLite table for greenDAO. Properties
 * gives each of the 30 columns an ordinal, and that ordinal is used three ways: as the column
 * order in createTable, as the bind index minus one in bindValues, and as the cursor column minus
 * offset in both readEntity methods. _id is an INTEGER PRIMARY KEY, so an insert without a key
 * gets one from SQLite, and updateKeyAfterInsert writes it back into the entity. Adding or moving
 * a column means changing all of these places together.
 */
package com.talriro.wymtc.chat.dao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MTCCHAT_MESSAGE".
*/
public class MTCChatMessageDao extends AbstractDao<MTCChatMessage, Long> {

    /**
     * createTable and dropTable spell the table name out literally instead of reading this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "MTCCHAT_MESSAGE";

    /**
     * Properties of entity MTCChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag set, and it maps to the _id
         * column.
         */
        public final static Property primaryKey = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by a UNIQUE column, so an equality query with a non-null value matches at most
         * one row.
         */
        public final static Property sessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        /**
         * The Class argument of each Property is the boxed Java type; query builders compare
         * values of that type against the named column.
         */
        public final static Property sendStatus = new Property(2, Integer.class, "sendStatus", false, "SEND_STATUS");
        public final static Property orderKey = new Property(3, String.class, "orderKey", false, "ORDER_KEY");
        public final static Property replyId = new Property(4, Long.class, "replyId", false, "REPLY_ID");
        public final static Property consultType = new Property(5, Integer.class, "consultType", false, "CONSULT_TYPE");
        public final static Property chatType = new Property(6, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property userType = new Property(7, Integer.class, "userType", false, "USER_TYPE");
        public final static Property replyTime = new Property(8, String.class, "replyTime", false, "REPLY_TIME");
        public final static Property readStatus = new Property(9, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property firstConsult = new Property(10, Integer.class, "firstConsult", false, "FIRST_CONSULT");
        public final static Property firstConsultImages = new Property(11, String.class, "firstConsultImages", false, "FIRST_CONSULT_IMAGES");
        public final static Property patientId = new Property(12, Long.class, "patientId", false, "PATIENT_ID");
        public final static Property patientUserId = new Property(13, Long.class, "patientUserId", false, "PATIENT_USER_ID");
        public final static Property patientName = new Property(14, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property patientSex = new Property(15, Integer.class, "patientSex", false, "PATIENT_SEX");
        public final static Property patientAge = new Property(16, Integer.class, "patientAge", false, "PATIENT_AGE");
        public final static Property doctorId = new Property(17, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property doctorUserId = new Property(18, Long.class, "doctorUserId", false, "DOCTOR_USER_ID");
        public final static Property doctorName = new Property(19, String.class, "doctorName", false, "DOCTOR_NAME");
        /**
         * content and localContent are separate TEXT columns; nothing in this DAO copies one into
         * the other.
         */
        public final static Property content = new Property(20, String.class, "content", false, "CONTENT");
        public final static Property localContent = new Property(21, String.class, "localContent", false, "LOCAL_CONTENT");
        public final static Property extBizType = new Property(22, Integer.class, "extBizType", false, "EXT_BIZ_TYPE");
        public final static Property extBizId = new Property(23, String.class, "extBizId", false, "EXT_BIZ_ID");
        public final static Property extBizDesc = new Property(24, String.class, "extBizDesc", false, "EXT_BIZ_DESC");
        /**
         * The five _EXP_COLUMN properties are plain TEXT columns at ordinals 25 to 29, bound at
         * indexes 26 to 30.
         */
        public final static Property expColumn1 = new Property(25, String.class, "_expColumn1", false, "_EXP_COLUMN1");
        public final static Property expColumn2 = new Property(26, String.class, "_expColumn2", false, "_EXP_COLUMN2");
        public final static Property expColumn3 = new Property(27, String.class, "_expColumn3", false, "_EXP_COLUMN3");
        public final static Property expColumn4 = new Property(28, String.class, "_expColumn4", false, "_EXP_COLUMN4");
        public final static Property expColumn5 = new Property(29, String.class, "_expColumn5", false, "_EXP_COLUMN5");
    }


    /**
     * Builds a DAO with no session; ChatDaoSession uses the two-argument form below.
     */
    public MTCChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public MTCChatMessageDao(DaoConfig config, ChatDaoSession daoSession) {
        // The session passed here is the one that registers this DAO for MTCChatMessage.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false, it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
        // with no bound key gets the next rowid. SESSION_ID is UNIQUE: a second row with the same
        // non-null session id violates the constraint, while several rows may hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"MTCCHAT_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: primaryKey
                "\"SESSION_ID\" TEXT UNIQUE ," + // 1: sessionId
                "\"SEND_STATUS\" INTEGER," + // 2: sendStatus
                "\"ORDER_KEY\" TEXT," + // 3: orderKey
                "\"REPLY_ID\" INTEGER," + // 4: replyId
                "\"CONSULT_TYPE\" INTEGER," + // 5: consultType
                "\"CHAT_TYPE\" INTEGER," + // 6: chatType
                "\"USER_TYPE\" INTEGER," + // 7: userType
                "\"REPLY_TIME\" TEXT," + // 8: replyTime
                "\"READ_STATUS\" INTEGER," + // 9: readStatus
                "\"FIRST_CONSULT\" INTEGER," + // 10: firstConsult
                "\"FIRST_CONSULT_IMAGES\" TEXT," + // 11: firstConsultImages
                "\"PATIENT_ID\" INTEGER," + // 12: patientId
                "\"PATIENT_USER_ID\" INTEGER," + // 13: patientUserId
                "\"PATIENT_NAME\" TEXT," + // 14: patientName
                "\"PATIENT_SEX\" INTEGER," + // 15: patientSex
                "\"PATIENT_AGE\" INTEGER," + // 16: patientAge
                "\"DOCTOR_ID\" TEXT," + // 17: doctorId
                "\"DOCTOR_USER_ID\" INTEGER," + // 18: doctorUserId
                "\"DOCTOR_NAME\" TEXT," + // 19: doctorName
                "\"CONTENT\" TEXT," + // 20: content
                "\"LOCAL_CONTENT\" TEXT," + // 21: localContent
                "\"EXT_BIZ_TYPE\" INTEGER," + // 22: extBizType
                "\"EXT_BIZ_ID\" TEXT," + // 23: extBizId
                "\"EXT_BIZ_DESC\" TEXT," + // 24: extBizDesc
                "\"_EXP_COLUMN1\" TEXT," + // 25: expColumn1
                "\"_EXP_COLUMN2\" TEXT," + // 26: expColumn2
                "\"_EXP_COLUMN3\" TEXT," + // 27: expColumn3
                "\"_EXP_COLUMN4\" TEXT," + // 28: expColumn4
                "\"_EXP_COLUMN5\" TEXT);"); // 29: expColumn5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is a no-op; with false, dropping a missing table is
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MTCCHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the columns of one entity into an insert or update statement, leaving each null field
     * unbound.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, MTCChatMessage entity) {
        // A prepared statement may be run for several entities, so old bindings are cleared first.
        // Every value skipped below as null then stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indexes are one-based and equal the property ordinal plus one: primaryKey, ordinal
        // 0, goes to index 1.
        Long primaryKey = entity.getPrimaryKey();
        if (primaryKey != null) {
            // When the key is null, index 1 stays NULL, so SQLite assigns the rowid.
            stmt.bindLong(1, primaryKey);
        }
 
        // String fields use bindString; a null sessionId leaves SESSION_ID NULL, which the UNIQUE
        // constraint allows on many rows.
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        // Integer fields are bound with bindLong, which widens the int; for example, sendStatus at
        // ordinal 2 is bound at index 3.
        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(3, sendStatus);
        }
 
        // Stored as TEXT, so SQL ordering on ORDER_KEY compares strings: "10" sorts before "9".
        String orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindString(4, orderKey);
        }
 
        Long replyId = entity.getReplyId();
        if (replyId != null) {
            stmt.bindLong(5, replyId);
        }
 
        Integer consultType = entity.getConsultType();
        if (consultType != null) {
            stmt.bindLong(6, consultType);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(7, chatType);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(8, userType);
        }
 
        // Bound as TEXT without conversion, so SQL comparisons on REPLY_TIME are string
        // comparisons.
        String replyTime = entity.getReplyTime();
        if (replyTime != null) {
            stmt.bindString(9, replyTime);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(10, readStatus);
        }
 
        Integer firstConsult = entity.getFirstConsult();
        if (firstConsult != null) {
            stmt.bindLong(11, firstConsult);
        }
 
        String firstConsultImages = entity.getFirstConsultImages();
        if (firstConsultImages != null) {
            stmt.bindString(12, firstConsultImages);
        }
 
        // patientId and patientUserId are two separate Long values bound at 13 and 14; neither is
        // derived from the other here.
        Long patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindLong(13, patientId);
        }
 
        Long patientUserId = entity.getPatientUserId();
        if (patientUserId != null) {
            stmt.bindLong(14, patientUserId);
        }
 
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(15, patientName);
        }
 
        Integer patientSex = entity.getPatientSex();
        if (patientSex != null) {
            stmt.bindLong(16, patientSex);
        }
 
        Integer patientAge = entity.getPatientAge();
        if (patientAge != null) {
            stmt.bindLong(17, patientAge);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(18, doctorId);
        }
 
        // Read through the entity's getter, so the stored value is whatever that getter returns.
        Long doctorUserId = entity.getDoctorUserId();
        if (doctorUserId != null) {
            stmt.bindLong(19, doctorUserId);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(20, doctorName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(21, content);
        }
 
        String localContent = entity.getLocalContent();
        if (localContent != null) {
            stmt.bindString(22, localContent);
        }
 
        // extBizType is the only Integer among the three EXT_BIZ columns; extBizId and extBizDesc
        // are TEXT.
        Integer extBizType = entity.getExtBizType();
        if (extBizType != null) {
            stmt.bindLong(23, extBizType);
        }
 
        String extBizId = entity.getExtBizId();
        if (extBizId != null) {
            stmt.bindString(24, extBizId);
        }
 
        String extBizDesc = entity.getExtBizDesc();
        if (extBizDesc != null) {
            stmt.bindString(25, extBizDesc);
        }
 
        String expColumn1 = entity.getExpColumn1();
        if (expColumn1 != null) {
            stmt.bindString(26, expColumn1);
        }
 
        String expColumn2 = entity.getExpColumn2();
        if (expColumn2 != null) {
            stmt.bindString(27, expColumn2);
        }
 
        String expColumn3 = entity.getExpColumn3();
        if (expColumn3 != null) {
            stmt.bindString(28, expColumn3);
        }
 
        String expColumn4 = entity.getExpColumn4();
        if (expColumn4 != null) {
            stmt.bindString(29, expColumn4);
        }
 
        String expColumn5 = entity.getExpColumn5();
        if (expColumn5 != null) {
            // Index 30 is the last bind index, matching _EXP_COLUMN5 at ordinal 29.
            stmt.bindString(30, expColumn5);
        }
    }

    /**
     * Reads only the key column at offset and gives null for a NULL _id; with offset 0, that is
     * column 0 of the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this table's columns begin in the cursor row, so the same code reads a plain
     * row (offset 0) or one where other columns come first: with offset 5, _id comes from column 5
     * and _EXP_COLUMN5 from column 34. Each NULL column becomes a Java null, and the arguments
     * must follow the ordinal order that the MTCChatMessage constructor expects.
     */
    @Override
    public MTCChatMessage readEntity(Cursor cursor, int offset) {
        MTCChatMessage entity = new MTCChatMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sendStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderKey
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // replyId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // consultType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // chatType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // userType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // replyTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // readStatus
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // firstConsult
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // firstConsultImages
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // patientId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // patientUserId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // patientName
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // patientSex
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // patientAge
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // doctorId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // doctorUserId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // doctorName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // content
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // localContent
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // extBizType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extBizId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extBizDesc
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // expColumn1
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // expColumn2
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // expColumn3
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // expColumn4
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // expColumn5
        );
        return entity;
    }
     
    /**
     * Fills an existing object instead of creating one. Every field is overwritten, and a NULL
     * column sets the field back to null rather than keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, MTCChatMessage entity, int offset) {
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each setter is independent, so unlike the constructor arguments, the order of these
        // calls does not matter.
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOrderKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplyId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setConsultType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChatType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setReplyTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReadStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFirstConsult(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFirstConsultImages(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Long columns use getLong and Integer columns use getInt, matching the Property types
        // declared above.
        entity.setPatientId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPatientUserId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPatientName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPatientSex(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPatientAge(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDoctorId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDoctorUserId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setDoctorName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setContent(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalContent(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtBizType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setExtBizId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtBizDesc(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExpColumn1(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExpColumn2(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExpColumn3(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExpColumn4(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // The last read is at column offset + 29, so the cursor must hold all 30 columns starting
        // at offset.
        entity.setExpColumn5(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /**
     * rowId is the rowid that SQLite reports for the insert. Since _id is an INTEGER PRIMARY KEY,
     * this is the new _id, and it is stored on the entity so that later updates and deletes by key
     * find the row.
     */
    @Override
    protected Long updateKeyAfterInsert(MTCChatMessage entity, long rowId) {
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(MTCChatMessage entity) {
        if(entity != null) {
            // The key stays null until it is set directly or filled by updateKeyAfterInsert after
            // an insert.
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /**
     * Tells AbstractDao that MTCChatMessage objects can be changed in place, which the
     * setter-based readEntity and updateKeyAfterInsert above rely on.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    

}
