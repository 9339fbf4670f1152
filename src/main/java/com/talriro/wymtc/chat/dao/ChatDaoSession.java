/*
 * Builds one session's set of chat DAOs from the master's shared config map. Each config is cloned
 * and given its own identity scope of the requested type. Each DAO is then built on its clone and
 * this session, and registered under an entity class so that generic session calls find it.
 */
package com.talriro.wymtc.chat.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ChatDaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig followUpMessageDaoConfig;
    private final DaoConfig groupMemberDaoConfig;

    private final MTCChatMessageDao messageDao;
    private final FollowUpMessageDao followUpMessageDao;
    private final GroupMemberDao groupMemberDao;

    public ChatDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up on the next line inside this session rather than on the
        // shared map entry; get returns null for a DAO class the master never registered, and
        // clone then throws NullPointerException.
        messageDaoConfig = daoConfigMap.get(MTCChatMessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        followUpMessageDaoConfig = daoConfigMap.get(FollowUpMessageDao.class).clone();
        followUpMessageDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        messageDao = new MTCChatMessageDao(messageDaoConfig, this);
        followUpMessageDao = new FollowUpMessageDao(followUpMessageDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);

        registerDao(MTCChatMessage.class, messageDao);
        registerDao(FollowUpMessage.class, followUpMessageDao);
        // GroupMemberDao is registered under ContactInfo, so session calls made with ContactInfo
        // objects are routed to it.
        registerDao(ContactInfo.class, groupMemberDao);
    }

}
