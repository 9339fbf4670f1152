// Stand-in for greenDAO 2.2 de.greenrobot.dao.database.Database; it is the served
// org.greenrobot:greendao 3.3.0 interface org.greenrobot.greendao.database.Database under the old name.
package de.greenrobot.dao.database;

/**
 * Database abstraction the DAOs talk to (rawQuery, execSQL, transactions, close ...).
 */
public interface Database extends org.greenrobot.greendao.database.Database {

    @Override
    DatabaseStatement compileStatement(String sql);
}
