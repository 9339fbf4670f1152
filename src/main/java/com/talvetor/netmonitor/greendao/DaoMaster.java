/*
 * Ties the greenDAO schema together. Static helpers create or drop both tables in a fixed order,
 * and abstract open helpers build the tables when a database file is first created. The
 * development helpers rebuild both tables on any version change. A DaoMaster wraps an open
 * database, registers both DAO classes and hands out DaoSession objects that share its database
 * and config map. The order is: open the database through a helper, build the master on it, then
 * take sessions.
 */
package com.talvetor.netmonitor.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseOpenHelper;
import de.greenrobot.dao.database.EncryptedDatabaseOpenHelper;
import de.greenrobot.dao.database.StandardDatabase;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2, from GeneratorEntity): knows both DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every open helper. When it exceeds the version stored in a database file,
     * onUpgrade runs, and in the development helpers that wipes both tables.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false this is a plain CREATE TABLE, so an existing table makes the call
        // fail.
        NetMonitorEntityDao.createTable(db, ifNotExists);
        GtraceEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        NetMonitorEntityDao.dropTable(db, ifExists);
        GtraceEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false works because this runs either on a new database or, from the
            // development helpers, right after both tables were dropped.
            createAllTables(db, false);
        }
    }

    public static abstract class EncryptedOpenHelper extends EncryptedDatabaseOpenHelper {
        public EncryptedOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * factory is typed Object and passed straight to the base helper; createInMemoryDatabase
         * is also forwarded unchanged.
         */
        public EncryptedOpenHelper(Context context, String name, Object factory, boolean createInMemoryDatabase) {
            super(context, name, factory, SCHEMA_VERSION, createInMemoryDatabase);
        }
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema doesn't abort the upgrade.
            // Every row in both tables is lost, for example when going from version 1 to 2.
            dropAllTables(db, true);
            // Recreates both tables, empty, at the new version.
            onCreate(db);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class EncryptedDevOpenHelper extends EncryptedOpenHelper {
        public EncryptedDevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public EncryptedDevOpenHelper(Context context, String name, Object factory, boolean createInMemoryDatabase) {
            super(context, name, factory, createInMemoryDatabase);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Same drop-and-recreate as DevOpenHelper, applied to the encrypted database.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession clones both configs by class, so both must be registered.
        registerDaoClass(NetMonitorEntityDao.class);
        registerDaoClass(GtraceEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities per session, so loading the same key twice within one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
