// Stand-in for greenDAO 2.2 de.greenrobot.dao.database.EncryptedDatabaseOpenHelper (SQLCipher open
// helper). SQLCipher for Android is not part of this build, so opening always fails with DaoException.
package de.greenrobot.dao.database;

import android.content.Context;

import de.greenrobot.dao.DaoException;

/**
 * Open helper for SQLCipher-encrypted database files.
 */
public abstract class EncryptedDatabaseOpenHelper {

    /**
     * The arguments are dropped and no file is opened, so onCreate, onUpgrade and onOpen below are
     * never called.
     */
    public EncryptedDatabaseOpenHelper(Context context, String name, int version) {
    }

    public EncryptedDatabaseOpenHelper(Context context, String name, Object cursorFactory, int version,
                                       boolean createInMemoryDatabase) {
    }

    /**
     * Opens the encrypted database with the given password.
     */
    public Database getWritableDatabase(String password) {
        throw new DaoException("Encrypted databases need SQLCipher for Android, which this build does not include");
    }

    public void onCreate(Database db) {
    }

    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    public void onOpen(Database db) {
    }
}
