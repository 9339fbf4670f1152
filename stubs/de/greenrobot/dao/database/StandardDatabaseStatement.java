// Stand-in for greenDAO 2.2 de.greenrobot.dao.database.StandardDatabaseStatement; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.database.StandardDatabaseStatement.
package de.greenrobot.dao.database;

import android.database.sqlite.SQLiteStatement;

/**
 * DatabaseStatement backed by an Android SQLiteStatement.
 */
public class StandardDatabaseStatement extends org.greenrobot.greendao.database.StandardDatabaseStatement
        implements DatabaseStatement {

    public StandardDatabaseStatement(SQLiteStatement stmt) {
        super(stmt);
    }
}
