/*
 * Maps FollowUpMessage entities to the FOLLOW_UP_MESSAGE SQLite table for greenDAO's AbstractDao,
 * which calls these overrides to move rows in and out. Properties fixes each field's ordinal and
 * column name; createTable lays the columns out in that order, bindValues writes them to statement
 * parameter ordinal + 1, and readEntity reads them from cursor position offset + ordinal. The
 * three must stay in step: adding, removing or reordering a column means changing all of them
 * together. The primary key recordId is filled by SQLite on insert and copied back by
 * updateKeyAfterInsert.
 */
package com.talriro.wymtc.chat.dao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FOLLOW_UP_MESSAGE". A follow-up message of one conversation: RefId (ORDER_KEY) holds the patient id, MessageId the server reply id, Time the reply time.
 */
public class FollowUpMessageDao extends AbstractDao<FollowUpMessage, Long> {

    /**
     * Must match the table name written in createTable's SQL.
     */
    public static final String TABLENAME = "FOLLOW_UP_MESSAGE";

    /** Properties of entity FollowUpMessage; each ordinal is its column position. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name; queries built on these constants use the column name, so MessageId filters on
         * REPLY_ID.
         */
        public final static Property Id = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property MessageId = new Property(4, Long.class, "replyId", false, "REPLY_ID");
        public final static Property RefId = new Property(5, String.class, "orderKey", false, "ORDER_KEY");
        /**
         * REPLY_TIME is TEXT, so times are stored exactly as given and compare as strings, not as
         * numbers.
         */
        public final static Property Time = new Property(6, String.class, "replyTime", false, "REPLY_TIME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property LocalContent = new Property(8, String.class, "localContent", false, "LOCAL_CONTENT");
        public final static Property ExtBizId = new Property(9, String.class, "extBizId", false, "EXT_BIZ_ID");
        public final static Property ExtBizDesc = new Property(10, String.class, "extBizDesc", false, "EXT_BIZ_DESC");
        public final static Property PatientName = new Property(11, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property PatientSex = new Property(12, Integer.class, "patientSex", false, "PATIENT_SEX");
        public final static Property PatientAge = new Property(13, Integer.class, "patientAge", false, "PATIENT_AGE");
        public final static Property DoctorId = new Property(14, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property DoctorName = new Property(15, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static Property ReadStatus = new Property(16, Integer.class, "readStatus", false, "READ_STATUS");
        /**
         * DoctorUserId is a Long stored as INTEGER while DoctorId is TEXT; the two are separate
         * columns and neither is derived from the other here.
         */
        public final static Property DoctorUserId = new Property(17, Long.class, "doctorUserId", false, "DOCTOR_USER_ID");
        public final static Property FirstConsult = new Property(18, Integer.class, "firstConsult", false, "FIRST_CONSULT");
        public final static Property FirstConsultImages = new Property(19, String.class, "firstConsultImages", false, "FIRST_CONSULT_IMAGES");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
        public final static Property AttachmentType = new Property(21, Integer.class, "attachmentType", false, "ATTACHMENT_TYPE");
        public final static Property AttachmentUrl = new Property(22, String.class, "attachmentUrl", false, "ATTACHMENT_URL");
        public final static Property AttachmentName = new Property(23, String.class, "attachmentName", false, "ATTACHMENT_NAME");
        public final static Property ExtraNote = new Property(24, String.class, "extraNote", false, "EXTRA_NOTE");
        public final static Property ExtraTag = new Property(25, String.class, "extraTag", false, "EXTRA_TAG");
        public final static Property ExtraText = new Property(26, String.class, "extraText", false, "EXTRA_TEXT");
    }

    public FollowUpMessageDao(DaoConfig config) {
        super(config);
    }

    public FollowUpMessageDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op on an existing table instead of
        // failing with a table-exists error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so inserting with no id gets the next row
        // id; every other column has no constraint and accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_UP_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"STATUS\" INTEGER," + // 1: status
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"TYPE\" INTEGER," + // 3: type
                "\"REPLY_ID\" INTEGER," + // 4: replyId
                "\"ORDER_KEY\" TEXT," + // 5: orderKey
                "\"REPLY_TIME\" TEXT," + // 6: replyTime
                "\"CONTENT\" TEXT," + // 7: content
                "\"LOCAL_CONTENT\" TEXT," + // 8: localContent
                "\"EXT_BIZ_ID\" TEXT," + // 9: extBizId
                "\"EXT_BIZ_DESC\" TEXT," + // 10: extBizDesc
                "\"PATIENT_NAME\" TEXT," + // 11: patientName
                "\"PATIENT_SEX\" INTEGER," + // 12: patientSex
                "\"PATIENT_AGE\" INTEGER," + // 13: patientAge
                "\"DOCTOR_ID\" TEXT," + // 14: doctorId
                "\"DOCTOR_NAME\" TEXT," + // 15: doctorName
                "\"READ_STATUS\" INTEGER," + // 16: readStatus
                "\"DOCTOR_USER_ID\" INTEGER," + // 17: doctorUserId
                "\"FIRST_CONSULT\" INTEGER," + // 18: firstConsult
                "\"FIRST_CONSULT_IMAGES\" TEXT," + // 19: firstConsultImages
                "\"REMARK\" TEXT," + // 20: remark
                "\"ATTACHMENT_TYPE\" INTEGER," + // 21: attachmentType
                "\"ATTACHMENT_URL\" TEXT," + // 22: attachmentUrl
                "\"ATTACHMENT_NAME\" TEXT," + // 23: attachmentName
                "\"EXTRA_NOTE\" TEXT," + // 24: extraNote
                "\"EXTRA_TAG\" TEXT," + // 25: extraTag
                "\"EXTRA_TEXT\" TEXT);"); // 26: extraText
    }

    /**
     * Called before each insert or update; parameter n carries the column with ordinal n - 1, so
     * status at ordinal 1 goes to parameter 2.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, FollowUpMessage entity) {
        // The statement can be reused across entities, so without clearing, a null field would
        // keep the previous entity's value; cleared parameters are bound as NULL.
        stmt.clearBindings();
        Long recordId = entity.getRecordId();
        // A null recordId leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer values are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(2, status);
        }
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
        // replyId, like recordId and doctorUserId, is already a Long and is bound with bindLong as
        // is.
        Long replyId = entity.getReplyId();
        if (replyId != null) {
            stmt.bindLong(5, replyId);
        }
        String orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindString(6, orderKey);
        }
        String replyTime = entity.getReplyTime();
        if (replyTime != null) {
            stmt.bindString(7, replyTime);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String localContent = entity.getLocalContent();
        if (localContent != null) {
            stmt.bindString(9, localContent);
        }
        String extBizId = entity.getExtBizId();
        if (extBizId != null) {
            stmt.bindString(10, extBizId);
        }
        String extBizDesc = entity.getExtBizDesc();
        if (extBizDesc != null) {
            stmt.bindString(11, extBizDesc);
        }
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(12, patientName);
        }
        Integer patientSex = entity.getPatientSex();
        if (patientSex != null) {
            stmt.bindLong(13, patientSex);
        }
        Integer patientAge = entity.getPatientAge();
        if (patientAge != null) {
            stmt.bindLong(14, patientAge);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(15, doctorId);
        }
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(16, doctorName);
        }
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(17, readStatus);
        }
        Long doctorUserId = entity.getDoctorUserId();
        if (doctorUserId != null) {
            stmt.bindLong(18, doctorUserId);
        }
        Integer firstConsult = entity.getFirstConsult();
        if (firstConsult != null) {
            stmt.bindLong(19, firstConsult);
        }
        String firstConsultImages = entity.getFirstConsultImages();
        if (firstConsultImages != null) {
            stmt.bindString(20, firstConsultImages);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
        Integer attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            stmt.bindLong(22, attachmentType);
        }
        String attachmentUrl = entity.getAttachmentUrl();
        if (attachmentUrl != null) {
            stmt.bindString(23, attachmentUrl);
        }
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(24, attachmentName);
        }
        String extraNote = entity.getExtraNote();
        if (extraNote != null) {
            stmt.bindString(25, extraNote);
        }
        String extraTag = entity.getExtraTag();
        if (extraTag != null) {
            stmt.bindString(26, extraTag);
        }
        // The last parameter, 27, matches the last column, EXTRA_TEXT at ordinal 26.
        String extraText = entity.getExtraText();
        if (extraText != null) {
            stmt.bindString(27, extraText);
        }
    }

    /**
     * The key is the first column of the entity's block, so it is read at offset itself; a NULL
     * gives a null key.
     */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an empty entity and fills it through the overload below, so both read paths share
     * one column mapping.
     */
    @Override
    protected FollowUpMessage readEntity(Cursor cursor, int offset) {
        FollowUpMessage entity = new FollowUpMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns begin in the cursor row, so every read adds the
     * property's ordinal to it.
     */
    @Override
    protected void readEntity(Cursor cursor, FollowUpMessage entity, int offset) {
        // isNull is checked first because getLong and getInt on a NULL column do not return null,
        // so a missing value would otherwise come back as a number.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setReplyId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOrderKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtBizId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtBizDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPatientName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPatientSex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPatientAge(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDoctorId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDoctorName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReadStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDoctorUserId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setFirstConsult(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setFirstConsultImages(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAttachmentType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setAttachmentUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAttachmentName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtraNote(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtraTag(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtraText(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    /**
     * SQLite's row id for the new row becomes recordId, so later update and delete calls on the
     * same object find it by key.
     */
    @Override
    protected Long updateKeyAfterInsert(FollowUpMessage entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }

    /**
     * A null entity, or one whose recordId was never set, yields a null key.
     */
    @Override
    protected Long getKey(FollowUpMessage entity) {
        return entity != null ? entity.getRecordId() : null;
    }

    /**
     * True lets AbstractDao write changes to an existing row by its key.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
