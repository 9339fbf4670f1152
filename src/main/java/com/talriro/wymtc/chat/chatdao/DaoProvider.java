/*
 * Plugs the chat tables into the app's shared DAO setup by listing LatestChatDao and supplying the
 * chat open helper.
 */
package com.talriro.wymtc.chat.chatdao;

import android.content.Context;

import com.talriro.wymtc.greendao.DaoGenerator;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.database.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DaoProvider implements DaoGenerator {

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getDaoClasses() {
        List<Class<? extends AbstractDao<?, ?>>> classList = new ArrayList<>();
        classList.add(LatestChatDao.class);
        return classList;
    }

    @Override
    public DatabaseOpenHelper createOpenHelper(Context context, String dbName, int dbVersion) {
        // The helper's schema version is fixed at 2 by CreateOpenHelper.
        return new DaoMaster2.DevOpenHelper(context, dbName);
    }
}
