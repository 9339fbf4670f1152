// Stand-in for greenDAO 2.2 de.greenrobot.dao.database.DatabaseStatement; it is the served
// org.greenrobot:greendao 3.3.0 interface org.greenrobot.greendao.database.DatabaseStatement under the old name.
package de.greenrobot.dao.database;

/**
 * Compiled statement the DAOs bind entity values to (bindLong, bindString, clearBindings ...).
 */
public interface DatabaseStatement extends org.greenrobot.greendao.database.DatabaseStatement {
}
