/*
 * Merges the DAO classes of every module generator into one greenDAO master over a shared database
 * and hands out DaoSession2 instances built from the merged configs. Registration happens only in
 * the constructor; GreenDaoManager.addGenerator throws once a master exists.
 */
package com.talriro.wymtc.greendao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster2 extends AbstractDaoMaster {
    GreenDaoManager manager;
    DaoSession2 daoSession;

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        return createSession(identityScopeType);
    }

    public DaoMaster2(Database db, int schemaVersion, GreenDaoManager manager) {
        super(db, schemaVersion);
        this.manager = manager;
        registerGenerators();
    }

    /**
     * registerDaoClass, inherited from AbstractDaoMaster, fills daoConfigMap, which each session
     * later clones per DAO.
     */
    private void registerGenerators() {
        for (DaoGeneratorHolder generator : manager.generators) {
            for (Class clazz : generator.getDaoClasses()) {
                registerDaoClass(clazz);
            }
        }
    }

    /**
     * Creates a new session for the registered DAO classes.
     */
    public DaoSession2 createSession() {
        return new DaoSession2(getDatabase(), manager, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Caches one Session-scoped session for shared use, while createSession builds a fresh one
     * with its own DAO instances on every call.
     */
    public DaoSession2 getSession() {
        if (daoSession == null) {
            daoSession = createSession();
            manager.logger.debug("create newSession :" + daoSession.getSnapshot());
        }
        return this.daoSession;
    }

    public void closeDb() {
        this.db.close();
    }

    public DaoSession2 createSession(IdentityScopeType type) {
        return new DaoSession2(getDatabase(), manager, type, daoConfigMap);
    }
}
