/*
 * Holds the two greenDAO data-access objects, for NetMonitorEntity and GtraceEntity, over one
 * database. The constructor takes each DAO's shared configuration, copies it and gives the copy an
 * identity scope of the requested type. It then builds the DAO on that copy and registers it under
 * its entity class. clear empties both scopes.
 */
package com.talvetor.netmonitor.greendao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig netMonitorEntityDaoConfig;
    private final NetMonitorEntityDao netMonitorEntityDao;

    private final DaoConfig gtraceEntityDaoConfig;
    private final GtraceEntityDao gtraceEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for both DAO classes. Cloning keeps this session's identity
        // scope separate from other sessions built from the same map.
        netMonitorEntityDaoConfig = daoConfigMap.get(NetMonitorEntityDao.class).clone();
        netMonitorEntityDaoConfig.initIdentityScope(type);

        netMonitorEntityDao = new NetMonitorEntityDao(netMonitorEntityDaoConfig, this);

        registerDao(NetMonitorEntity.class, netMonitorEntityDao);

        gtraceEntityDaoConfig = daoConfigMap.get(GtraceEntityDao.class).clone();
        gtraceEntityDaoConfig.initIdentityScope(type);

        gtraceEntityDao = new GtraceEntityDao(gtraceEntityDaoConfig, this);

        registerDao(GtraceEntity.class, gtraceEntityDao);
    }

    public void clear() {
        netMonitorEntityDaoConfig.getIdentityScope().clear();
        gtraceEntityDaoConfig.getIdentityScope().clear();
    }

    public NetMonitorEntityDao getNetMonitorEntityDao() {
        return netMonitorEntityDao;
    }

    public GtraceEntityDao getGtraceEntityDao() {
        return gtraceEntityDao;
    }

}
