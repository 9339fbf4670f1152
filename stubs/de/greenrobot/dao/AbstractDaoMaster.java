// Stand-in for greenDAO 2.2 de.greenrobot.dao.AbstractDaoMaster (the served org.greenrobot:greendao 3.3.0
// org.greenrobot.greendao.AbstractDaoMaster keys its map by the served types, so the map is kept here).
package de.greenrobot.dao;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The master of dao will guide you: start dao sessions with the master. Holds the database and
 * one DaoConfig per registered DAO class.
 */
public abstract class AbstractDaoMaster {
    protected final Database db;
    /**
     * Only stored; greenDAO 2.2's getSchemaVersion is not offered here.
     */
    protected final int schemaVersion;
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;

    public AbstractDaoMaster(Database db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
        daoConfigMap = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
    }

    protected void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig daoConfig = new DaoConfig(db, daoClass);
        daoConfigMap.put(daoClass, daoConfig);
    }

    public Database getDatabase() {
        return db;
    }

    public abstract AbstractDaoSession newSession();

    public abstract AbstractDaoSession newSession(IdentityScopeType type);
}
