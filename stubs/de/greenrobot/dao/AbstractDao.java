// Stand-in for greenDAO 2.2 de.greenrobot.dao.AbstractDao; hands on to the served org.greenrobot:greendao
// 3.3.0 org.greenrobot.greendao.AbstractDao, which does all SQL, identity scope and transaction work.
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.database.StandardDatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Base class for all DAOs: implements entity operations like insert, load, delete, and query.
 * Subclasses (the generated DAOs) read and bind one entity's columns.
 *
 * @param <T> Entity type
 * @param <K> Primary key (PK) type; use Void if entity does not have exactly one PK
 */
public abstract class AbstractDao<T, K> {

    /**
     * All work passes to this served DAO. Unlike greenDAO 2.2's AbstractDao, only part of its
     * public API is offered: there is no load by key, delete of an entity, refresh or detach, for
     * one.
     */
    final ServedDao<T, K> served;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        served = new ServedDao<T, K>(this, config.getServedConfig(), daoSession == null ? null : daoSession.served);
    }

    /** Reads the values from the current position of the given cursor and returns a new entity. */
    protected abstract T readEntity(Cursor cursor, int offset);

    /** Reads the key from the current position of the given cursor, or returns null if there's no single-value key. */
    protected abstract K readKey(Cursor cursor, int offset);

    /** Reads the values from the current position of the given cursor into an existing entity. */
    protected abstract void readEntity(Cursor cursor, T entity, int offset);

    /** Binds the entity's values to the statement. Make sure to synchronize the statement outside of the method. */
    protected abstract void bindValues(DatabaseStatement stmt, T entity);

    /**
     * Updates the entity's key if possible (only for Long PKs currently). This method must always
     * return the entity's key regardless of whether the key existed before or not.
     */
    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    /** Returns the value of the primary key, if the entity has a single primary key, or, if not, null. */
    protected abstract K getKey(T entity);

    /** Returns true if the Entity class can be updated, e.g. for setting the PK after insert. */
    protected abstract boolean isEntityUpdateable();

    /** Insert an entity into the table associated with a concrete DAO. @return row ID of newly inserted entity */
    public long insert(T entity) {
        return served.insert(entity);
    }

    /** Insert an entity into the table associated with a concrete DAO, replacing a row with the same key. */
    public long insertOrReplace(T entity) {
        return served.insertOrReplace(entity);
    }

    /** Inserts or replaces the given entities in the database using a transaction. */
    public void insertOrReplaceInTx(Iterable<T> entities) {
        served.insertOrReplaceInTx(entities);
    }

    /** Inserts or replaces the given entities in the database using a transaction. */
    public void insertOrReplaceInTx(T... entities) {
        served.insertOrReplaceInTx(entities);
    }

    public void update(T entity) {
        served.update(entity);
    }

    /** Updates the given entities in the database using a transaction. */
    public void updateInTx(Iterable<T> entities) {
        served.updateInTx(entities);
    }

    /** Updates the given entities in the database using a transaction. */
    public void updateInTx(T... entities) {
        served.updateInTx(entities);
    }

    /** Deletes the given entity from the database, identified by its key. */
    public void deleteByKey(K key) {
        served.deleteByKey(key);
    }

    public void deleteAll() {
        served.deleteAll();
    }

    /** Loads all available entities from the database. */
    public List<T> loadAll() {
        return served.loadAll();
    }

    public long count() {
        return served.count();
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<T>(served.queryBuilder());
    }

    /** Gets the database for custom access (raw queries). */
    public Database getDatabase() {
        // Every database given to a DaoConfig is one of this package's: the cast holds.
        return (Database) served.getDatabase();
    }

    /**
     * The served DAO; it calls back into this class for everything entity specific.
     */
    static class ServedDao<T, K> extends org.greenrobot.greendao.AbstractDao<T, K> {
        private final AbstractDao<T, K> dao;

        ServedDao(AbstractDao<T, K> dao, org.greenrobot.greendao.internal.DaoConfig config,
                  org.greenrobot.greendao.AbstractDaoSession session) {
            super(config, session);
            this.dao = dao;
        }

        @Override
        protected T readEntity(Cursor cursor, int offset) {
            return dao.readEntity(cursor, offset);
        }

        @Override
        protected K readKey(Cursor cursor, int offset) {
            return dao.readKey(cursor, offset);
        }

        @Override
        protected void readEntity(Cursor cursor, T entity, int offset) {
            dao.readEntity(cursor, entity, offset);
        }

        @Override
        protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, T entity) {
            // Statements come from this package's Database.compileStatement.
            dao.bindValues((DatabaseStatement) stmt, entity);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, T entity) {
            dao.bindValues(new StandardDatabaseStatement(stmt), entity);
        }

        @Override
        protected K updateKeyAfterInsert(T entity, long rowId) {
            return dao.updateKeyAfterInsert(entity, rowId);
        }

        @Override
        protected K getKey(T entity) {
            return dao.getKey(entity);
        }

        @Override
        protected boolean hasKey(T entity) {
            return dao.getKey(entity) != null;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return dao.isEntityUpdateable();
        }
    }
}
