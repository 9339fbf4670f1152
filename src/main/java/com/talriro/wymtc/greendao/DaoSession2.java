/*
 * Session over the combined database that eagerly builds one DAO for every class registered by the
 * manager's generators and serves them from daoCache by class. Each DAO gets its own clone of the
 * master's DaoConfig with this session's identity scope, so separate sessions do not share
 * identity caches.
 */
package com.talriro.wymtc.greendao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaoSession2 extends AbstractDaoSession {
    HashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao<?, ?>> daoCache = new HashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao<?, ?>>();
    GreenDaoManager manager;

    Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigs;
    IdentityScopeType identityScope;

    public DaoSession2(Database db, GreenDaoManager manager, IdentityScopeType identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigs) {
        super(db);
        this.manager = manager;
        this.daoConfigs = daoConfigs;
        this.identityScope = identityScope;
        registerDaos();
    }

    /**
     * Debug listing of DAO class names; names are appended back to back without separators, so two
     * classes appear as "Dao Class : a.XDao" followed directly by "Dao Class : a.YDao" on one
     * line.
     */
    public String getSnapshot() {
        ArrayList<DaoGeneratorHolder> generators = manager.generators;
        StringBuilder sb = new StringBuilder();
        sb.append("---MTCGreenDaoSession snapshot ---\n");
        for (DaoGeneratorHolder generatorHolder : generators) {
            List<Class<? extends AbstractDao<?, ?>>> classes = generatorHolder.getDaoClasses();
            for (Class<? extends AbstractDao<?, ?>> dao : classes) {
                sb.append("Dao Class : " + dao.getName());
            }
        }
        sb.append("---MTCGreenDaoSession snapshot ---\n");
        return sb.toString();
    }

    /**
     * Runs from the constructor; a class listed by two generators is built twice and the later
     * instance replaces the earlier one in daoCache.
     */
    private void registerDaos() {
        for (DaoGeneratorHolder generator : manager.generators) {
            for (Class clazz : generator.getDaoClasses()) {
                AbstractDao<?, ?> abstractDao = createDao(clazz);
                daoCache.put(clazz, abstractDao);
            }
        }
    }

    /**
     * Looks up a registered DAO object.
     *
     * @return the registered DAO for the given DAO class
     * @throws de.greenrobot.dao.DaoException if there is no DAO registered for the given DAO class
     */
    public <T extends AbstractDao<?, ?>> T getDao(Class<T> key) {
        // A class whose construction failed was stored with a null value, so it throws here just
        // like an unregistered class.
        AbstractDao<?, ?> abstractDao = daoCache.get(key);
        if (abstractDao == null) {
            throw new DaoException("No DAO registered for " + key.getSimpleName());
        } else {
            return (T) abstractDao;
        }
    }

    /**
     * Cloning leaves the master's config untouched, so initIdentityScope affects only this
     * session's DAO. The DAO class needs a public constructor taking a single DaoConfig, and any
     * reflection failure is logged and yields null.
     */
    private AbstractDao<?, ?> createDao(Class<? extends AbstractDao<?, ?>> clazz) {
        AbstractDao<?, ?> dao = null;
        DaoConfig daoConfig = daoConfigs.get(clazz).clone();
        daoConfig.initIdentityScope(identityScope);
        try {
            Constructor<?> constructor = clazz.getConstructor(DaoConfig.class);
            dao = (AbstractDao<?, ?>) constructor.newInstance(daoConfig);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            manager.logger.error(e, "创建到对象失败：" + clazz.getName());
        } catch (Exception e) {
            e.printStackTrace();
            manager.logger.error(e, "创建到对象失败：" + clazz.getName());
        }
        return dao;
    }
}
