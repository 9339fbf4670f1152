/*
 * Implements DaoGenerator for the chat module: getDaoClasses names its three DAO classes, and
 * createOpenHelper supplies a ChatDaoMaster.ChatUpgradeHelper built from the context and database
 * name.
 */
package com.talriro.wymtc.chat.dao;

import android.content.Context;

import com.talriro.wymtc.greendao.DaoGenerator;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.database.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the chat tables (consult messages, follow-up messages, group members) to the app database.
 */
public class ChatDaoInitializer implements DaoGenerator {

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getDaoClasses() {
        // A new list is built on every call, so callers can add to it freely.
        List<Class<? extends AbstractDao<?, ?>>> classList = new ArrayList<>();
        classList.add(MTCChatMessageDao.class);
        classList.add(FollowUpMessageDao.class);
        classList.add(GroupMemberDao.class);
        return classList;
    }

    @Override
    public DatabaseOpenHelper createOpenHelper(Context context, String dbName, int dbVersion) {
        return new ChatDaoMaster.ChatUpgradeHelper(context, dbName);
    }
}
