/*
 * Sets up the chat database schema and hands out DAO sessions. createAllTables makes the three
 * tables. ChatOpenHelper runs it when a database is first created at schema version 2, and
 * ChatUpgradeHelper alters GROUP_MEMBER when an older database is opened. The constructor
 * registers the three DAO classes, which fills daoConfigMap with one config each. Every session
 * from createSession copies those configs, so a DAO not registered here cannot be used by a
 * session.
 */
package com.talriro.wymtc.chat.dao;

import android.content.Context;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseOpenHelper;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
*/
public class ChatDaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MTCChatMessageDao.createTable(db, ifNotExists);
        FollowUpMessageDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
    }
    
    public static abstract class ChatOpenHelper extends DatabaseOpenHelper {


        public ChatOpenHelper(Context context, String name) {
            // 2 is the schema version stored in the database file; opening a file at a lower
            // version makes the helper call onUpgrade.
            super(context, name, 2);
        }


        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // Passing true adds IF NOT EXISTS, so tables that are already present are kept as they
            // are.
            createAllTables(db, true);
        }
    }
    
    /** On upgrade adds the SEX column to the GROUP_MEMBER table. */
    public static class ChatUpgradeHelper extends ChatOpenHelper {
        public ChatUpgradeHelper(Context context, String name) {
            super(context, name);
        }
 
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            db.execSQL("ALTER TABLE GROUP_MEMBER ADD \"SEX\" INTEGER");
        }
    }

    protected ChatDaoMaster(Database db) {
        // Uses the same schema version 2 as the open helper.
        super(db, 2);
        registerDaoClass(MTCChatMessageDao.class);
        registerDaoClass(FollowUpMessageDao.class);
        registerDaoClass(GroupMemberDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // The overload without an argument defaults the identity scope to
        // IdentityScopeType.Session.
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    public ChatDaoSession createSession(){

        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ChatDaoSession createSession(IdentityScopeType type){

        return new ChatDaoSession(db, type, daoConfigMap);
    }
}
