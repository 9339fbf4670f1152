/*
 * Maps ContactInfo entities to the GROUP_MEMBER SQLite table for greenDAO's AbstractDao.
 * Properties, createTable, bindValues and readEntity all follow one column order, ordinal 0 to 9,
 * with statement parameters one higher than the ordinal, so changing a column means changing all
 * four. The primary key id is filled by SQLite on insert and copied back by updateKeyAfterInsert.
 */
package com.talriro.wymtc.chat.dao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER". A member of an IM group: UserId (REMARK) holds the group IM id, Uuid (DEPARTMENT) the member id.
 */
public class GroupMemberDao extends AbstractDao<ContactInfo, Long> {

    /**
     * Must match the name used in createTable's SQL.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /** Properties of entity ContactInfo; each ordinal is its column position. */
    public static class Properties {
        /**
         * Id is the only key; UserId and Uuid keep the entity property names remark and
         * department, so code reading ContactInfo must use getRemark and getDepartment for those
         * values.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "remark", false, "REMARK");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Age = new Property(4, Integer.class, "age", false, "AGE");
        public final static Property Uuid = new Property(5, String.class, "department", false, "DEPARTMENT");
        public final static Property Photo = new Property(6, String.class, "photo", false, "PHOTO");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property Sex = new Property(9, Integer.class, "sex", false, "SEX");
    }

    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second call on an existing table into a no-op rather than an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's row id; no other column has a constraint, so two
        // rows with the same REMARK and DEPARTMENT can both be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REMARK\" TEXT," + // 1: remark
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NAME\" TEXT," + // 3: name
                "\"AGE\" INTEGER," + // 4: age
                "\"DEPARTMENT\" TEXT," + // 5: department
                "\"PHOTO\" TEXT," + // 6: photo
                "\"ADDRESS\" TEXT," + // 7: address
                "\"TYPE\" INTEGER," + // 8: type
                "\"SEX\" INTEGER);"); // 9: sex
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ContactInfo entity) {
        // Clears values left from a previous entity on a reused statement; parameters not bound
        // below stay NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(2, remark);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer age = entity.getAge();
        if (age != null) {
            // age, type and sex are boxed Integers widened to long here; readEntity reads them
            // back with getInt.
            stmt.bindLong(5, age);
        }
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(6, department);
        }
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(7, photo);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(10, sex);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block in the cursor.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ContactInfo readEntity(Cursor cursor, int offset) {
        ContactInfo entity = new ContactInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads columns offset to offset + 9 in ordinal order; isNull keeps NULL columns null instead
     * of turning them into numbers.
     */
    @Override
    protected void readEntity(Cursor cursor, ContactInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The ternary's type is Integer, so this resolves to setAge(Integer) and a NULL age stays
        // null.
        entity.setAge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDepartment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    /**
     * Copies SQLite's row id into the entity so it can be updated or deleted by key afterwards.
     */
    @Override
    protected Long updateKeyAfterInsert(ContactInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContactInfo entity) {
        // A null entity yields a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
