/*
 * Session holding the single LatestChatDao, built from the config the master registered for that
 * class.
 */
package com.talriro.wymtc.chat.chatdao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ChatDaoSession extends AbstractDaoSession {

    private final DaoConfig latestChatDaoConfig;

    private final LatestChatDao latestChatDao;

    public ChatDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope. The map must contain
        // LatestChatDao.class, which DaoMaster2's constructor registers; otherwise get returns
        // null.
        latestChatDaoConfig = daoConfigMap.get(LatestChatDao.class).clone();
        latestChatDaoConfig.initIdentityScope(type);

        latestChatDao = new LatestChatDao(latestChatDaoConfig, this);

        // Registration lets the session's generic entity methods send LatestChat objects to this
        // DAO.
        registerDao(LatestChat.class, latestChatDao);
    }

}
