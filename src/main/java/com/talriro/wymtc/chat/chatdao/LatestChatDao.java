/*
 * Maps LatestChat objects to rows of the LATEST_CHAT SQLite table through the hooks greenDAO's
 * base DAO calls during insert, update, query and delete. Positions are the shared contract:
 * property ordinal n is cursor column offset+n and statement bind index n+1, and createTable lists
 * the columns in the same order. bindValues turns an entity into statement parameters, and the two
 * readEntity methods turn a cursor row back into an entity. updateKeyAfterInsert and getKey keep
 * the entity's Long primary key in step with the row id.
 */
package com.talriro.wymtc.chat.chatdao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LATEST_CHAT".
*/
public class LatestChatDao extends AbstractDao<LatestChat, Long> {

    public static final String TABLENAME = "LATEST_CHAT";

    /**
     * Properties of entity LatestChat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here must match the CREATE TABLE column order, the bind indices in bindValues
         * and the cursor offsets in readEntity. Reordering one without the others shifts values
         * into the wrong columns.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property typeProperty = new Property(1, int.class, "type", false, "TYPE");
        public final static Property unreadNumProperty = new Property(2, int.class, "unreadNum", false, "UNREAD_NUM");
        public final static Property headUrlProperty = new Property(3, String.class, "headUrl", false, "HEAD_URL");
        public final static Property chatIdProperty = new Property(4, String.class, "chatId", false, "CHAT_ID");
        public final static Property nameProperty = new Property(5, String.class, "name", false, "NAME");
        public final static Property genderProperty = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property contentProperty = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property timestampProperty = new Property(8, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property isTopProperty = new Property(9, int.class, "isTop", false, "IS_TOP");
        public final static Property extProperty = new Property(10, String.class, "ext", false, "EXT");
        public final static Property isAtMeProperty = new Property(11, int.class, "isAtMe", false, "IS_AT_ME");
        public final static Property msgTypeProperty = new Property(12, int.class, "msgType", false, "MSG_TYPE");
        public final static Property deleteSignProperty = new Property(13, int.class, "deleteSign", false, "DELETE_SIGN");
        public final static Property patientIdProperty = new Property(14, String.class, "patientId", false, "PATIENT_ID");
        /**
         * These two property names are _expColumn and _expColumn2, while the entity fields are
         * expColumn and expColumn2; the column names also carry the leading underscore.
         */
        public final static Property expColumnProperty = new Property(15, String.class, "_expColumn", false, "_EXP_COLUMN");
        public final static Property expColumn2Property = new Property(16, String.class, "_expColumn2", false, "_EXP_COLUMN2");
        public final static Property doctorGroupIdProperty = new Property(17, String.class, "doctorGroupId", false, "DOCTOR_GROUP_ID");
        public final static Property senderNameProperty = new Property(18, String.class, "senderName", false, "SENDER_NAME");
    };


    /**
     * Builds the DAO without a session; ChatDaoSession uses the other constructor, which attaches
     * the DAO to that session.
     */
    public LatestChatDao(DaoConfig config) {
        super(config);
    }
    
    public LatestChatDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so calling with false on a database
        // that already has them fails at the first statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAT_ID is UNIQUE, so inserting a second row with an existing non-null chatId fails with
        // a constraint error, while SQLite lets several NULL chatIds coexist. TIMESTAMP and every
        // INTEGER column except _id are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LATEST_CHAT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"UNREAD_NUM\" INTEGER NOT NULL ," + // 2: unreadNum
                "\"HEAD_URL\" TEXT," + // 3: headUrl
                "\"CHAT_ID\" TEXT UNIQUE ," + // 4: chatId
                "\"NAME\" TEXT," + // 5: name
                "\"GENDER\" INTEGER NOT NULL ," + // 6: gender
                "\"CONTENT\" TEXT," + // 7: content
                "\"TIMESTAMP\" TEXT NOT NULL ," + // 8: timestamp
                "\"IS_TOP\" INTEGER NOT NULL ," + // 9: isTop
                "\"EXT\" TEXT," + // 10: ext
                "\"IS_AT_ME\" INTEGER NOT NULL ," + // 11: isAtMe
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 12: msgType
                "\"DELETE_SIGN\" INTEGER NOT NULL ," + // 13: deleteSign
                "\"PATIENT_ID\" TEXT," + // 14: patientId
                "\"_EXP_COLUMN\" TEXT," + // 15: expColumn
                "\"_EXP_COLUMN2\" TEXT," + // 16: expColumn2
                "\"DOCTOR_GROUP_ID\" TEXT," + // 17: doctorGroupId
                "\"SENDER_NAME\" TEXT);"); // 18: senderName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_LATEST_CHAT_CHAT_ID ON LATEST_CHAT" +
                " (\"CHAT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATEST_CHAT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, LatestChat entity) {
        // Statements are reused across entities. Clearing first makes every parameter left unbound
        // below act as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound for a new entity lets the AUTOINCREMENT primary key pick the row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the ordinal plus one: type has ordinal 1 and goes to index 2.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getUnreadNum());
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(4, headUrl);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(5, chatId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getGender());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        // Bound without a null check because the column is NOT NULL, so a LatestChat must carry a
        // timestamp before it is inserted or updated.
        stmt.bindString(9, entity.getTimestamp());
        stmt.bindLong(10, entity.getIsTop());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(11, ext);
        }
        stmt.bindLong(12, entity.getIsAtMe());
        stmt.bindLong(13, entity.getMsgType());
        stmt.bindLong(14, entity.getDeleteSign());
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(15, patientId);
        }
 
        String expColumn = entity.getExpColumn();
        if (expColumn != null) {
            stmt.bindString(16, expColumn);
        }
 
        String expColumn2 = entity.getExpColumn2();
        if (expColumn2 != null) {
            stmt.bindString(17, expColumn2);
        }
 
        String doctorGroupId = entity.getDoctorGroupId();
        if (doctorGroupId != null) {
            stmt.bindString(18, doctorGroupId);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(19, senderName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id. The offset lets the same code read an entity whose columns
        // start later in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LatestChat readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order and match the constructor's parameter order, in which
        // expColumn and expColumn2 come before doctorGroupId and senderName. Nullable text and the
        // id map SQL NULL to null, while int columns and timestamp are read directly because their
        // columns are NOT NULL.
        LatestChat entity = new LatestChat(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // unreadNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chatId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getInt(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getString(offset + 8), // timestamp
            cursor.getInt(offset + 9), // isTop
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ext
            cursor.getInt(offset + 11), // isAtMe
            cursor.getInt(offset + 12), // msgType
            cursor.getInt(offset + 13), // deleteSign
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // patientId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expColumn
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // expColumn2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // doctorGroupId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // senderName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LatestChat entity, int offset) {
        // Refreshes an existing instance in place from the same column layout, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setUnreadNum(cursor.getInt(offset + 2));
        entity.setHeadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestamp(cursor.getString(offset + 8));
        entity.setIsTop(cursor.getInt(offset + 9));
        entity.setExt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsAtMe(cursor.getInt(offset + 11));
        entity.setMsgType(cursor.getInt(offset + 12));
        entity.setDeleteSign(cursor.getInt(offset + 13));
        entity.setPatientId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpColumn(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExpColumn2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDoctorGroupId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSenderName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LatestChat entity, long rowId) {
        // Copies the row id SQLite returned into the entity so later updates and deletes find the
        // row. Because _id is INTEGER PRIMARY KEY, the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LatestChat entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
