// Stand-in for greenDAO 2.2 de.greenrobot.dao.database.DatabaseOpenHelper; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.database.DatabaseOpenHelper (an SQLiteOpenHelper).
package de.greenrobot.dao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the database file and calls onCreate/onUpgrade/onOpen with the Database wrapper.
 */
public abstract class DatabaseOpenHelper {

    private final OpenHelper helper;

    public DatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new OpenHelper(this, context, name, factory, version);
    }

    /**
     * Opens (creating or upgrading first if needed) the database for reading and writing.
     */
    public Database getWritableDatabase() {
        return (Database) helper.getWritableDb();
    }

    public void close() {
        helper.close();
    }

    /** Called when the database file is new. */
    public void onCreate(Database db) {
    }

    /** Called when the stored schema version is lower than the one given to the constructor. */
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    /** Called each time the database has been opened. */
    public void onOpen(Database db) {
    }

    /**
     * The served helper; every SQLiteDatabase it hands out is wrapped as a StandardDatabase, so
     * the callbacks and getWritableDatabase see this package's Database.
     */
    static class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        private final DatabaseOpenHelper owner;

        OpenHelper(DatabaseOpenHelper owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.owner = owner;
        }

        @Override
        protected org.greenrobot.greendao.database.Database wrap(SQLiteDatabase sqLiteDatabase) {
            return new StandardDatabase(sqLiteDatabase);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            owner.onCreate((Database) db);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            owner.onUpgrade((Database) db, oldVersion, newVersion);
        }

        @Override
        public void onOpen(org.greenrobot.greendao.database.Database db) {
            owner.onOpen((Database) db);
        }
    }
}
