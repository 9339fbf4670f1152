/*
 * Binds the one LogInfoEntityDao to a session. The constructor clones the master's config, so each
 * session gets its own identity scope of the requested type. clear() empties that cache without
 * touching the database.
 */
package com.talriro.liblogcollector.greendao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logInfoEntityDaoConfig;

    private final LogInfoEntityDao logInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up below private to this session rather than shared
        // through the master's map.
        logInfoEntityDaoConfig = daoConfigMap.get(LogInfoEntityDao.class).clone();
        logInfoEntityDaoConfig.initIdentityScope(type);

        logInfoEntityDao = new LogInfoEntityDao(logInfoEntityDaoConfig, this);

        registerDao(LogInfoEntity.class, logInfoEntityDao);
    }
    
    public void clear() {
        logInfoEntityDaoConfig.getIdentityScope().clear();
    }

    public LogInfoEntityDao getLogInfoEntityDao() {
        return logInfoEntityDao;
    }

}
