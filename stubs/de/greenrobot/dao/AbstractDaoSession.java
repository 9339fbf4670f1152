// Stand-in for greenDAO 2.2 de.greenrobot.dao.AbstractDaoSession; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.AbstractDaoSession. It declares no
// getDao(Class), so subclasses may declare their own typed getDao (see greendao.DaoSession2).
package de.greenrobot.dao;

import de.greenrobot.dao.database.Database;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * DaoSession gives you access to your DAOs and async operations. Subclasses register one DAO per
 * entity class.
 */
public class AbstractDaoSession {

    /**
     * Unlike greenDAO 2.2's session, no insert, load, delete or runInTx is offered; only DAO
     * registration and async sessions are.
     */
    final ServedSession served;

    public AbstractDaoSession(Database db) {
        served = new ServedSession(db);
    }

    /** Makes the DAO the one session-wide operations use for entities of the given class. */
    protected <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
        served.register(entityClass, dao.served);
    }

    /**
     * Creates a new AsyncSession to issue asynchronous entity operations (runInTx ...) on a
     * background thread.
     */
    public AsyncSession startAsyncSession() {
        return served.startAsyncSession();
    }

    /** The served session: holds the database and the registered served DAOs. */
    static class ServedSession extends org.greenrobot.greendao.AbstractDaoSession {
        ServedSession(Database db) {
            super(db);
        }

        <T> void register(Class<T> entityClass, org.greenrobot.greendao.AbstractDao<T, ?> dao) {
            registerDao(entityClass, dao);
        }
    }
}
