// Stand-in for greenDAO 2.2 de.greenrobot.dao.database.StandardDatabase; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.database.StandardDatabase.
package de.greenrobot.dao.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database backed by an Android SQLiteDatabase.
 */
public class StandardDatabase extends org.greenrobot.greendao.database.StandardDatabase implements Database {

    public StandardDatabase(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new StandardDatabaseStatement(getSQLiteDatabase().compileStatement(sql));
    }
}
