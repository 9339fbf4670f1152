/*
 * Entry point for the schema-version-2 chat database. It registers LatestChatDao, creates its
 * table when the database is first created, and hands out ChatDaoSession instances that share the
 * master's database and per-DAO configs. The open helpers tie table creation to the platform's
 * create callback, and an upgrade leaves the table untouched.
 */
package com.talriro.wymtc.chat.chatdao;

import android.content.Context;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseOpenHelper;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO for the chat tables.
 */
public class DaoMaster2 extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LatestChatDao.createTable(db, ifNotExists);
    }

    public static abstract class CreateOpenHelper extends DatabaseOpenHelper {
        public CreateOpenHelper(Context context, String name) {
            // The version is fixed at 2, matching the master's schema version; raising it makes
            // existing databases go through onUpgrade.
            super(context, name, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // Passing false is enough here because onCreate runs only when the database file is
            // new, so neither the table nor the index exists yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends CreateOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only logs; the existing tables are kept.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }
    
    protected DaoMaster2(Database db) {
        super(db, 2);
        // Adds a DaoConfig for LatestChatDao to daoConfigMap, which every session then clones.
        registerDaoClass(LatestChatDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    public ChatDaoSession createSession() {
        // Defaults to a session-wide identity scope, so repeated loads of the same key return the
        // same instance within the session.
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ChatDaoSession createSession(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }
    
}
