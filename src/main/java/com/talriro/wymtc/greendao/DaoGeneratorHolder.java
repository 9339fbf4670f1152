/*
 * Wraps one module's DaoGenerator for GreenDaoManager, forwarding its DAO class list and caching
 * the one open helper it creates. The combined DaoOpenHelper then reuses that helper for create,
 * open and upgrade.
 */
package com.talriro.wymtc.greendao;

import android.content.Context;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.database.DatabaseOpenHelper;

import java.util.List;

public class DaoGeneratorHolder
        implements DaoGenerator {
    DaoGenerator generator;

    public DaoGeneratorHolder(GreenDaoManager context, DaoGenerator generator) {
        this.generator = generator;
        this.daoManager = context;
    }

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getDaoClasses()
    {
        return this.generator.getDaoClasses();
    }

    DatabaseOpenHelper openHelper;
    GreenDaoManager daoManager;

    @Override
    public DatabaseOpenHelper createOpenHelper(Context paramContext, String paramString, int ver)
    {
        // After the first call the arguments are ignored and the cached helper is returned.
        if (this.openHelper == null) {
            this.openHelper = this.generator.createOpenHelper(paramContext, paramString, ver);
        }
        return this.openHelper;
    }

    public DatabaseOpenHelper getOpenHelper()
    {
        // Takes context, name and version from the manager, for callers that have no arguments to
        // pass.
        if (this.openHelper == null) {
            this.openHelper = this.generator.createOpenHelper(daoManager.getContext(), daoManager.databaseName, this.daoManager.version);
        }
        return this.openHelper;
    }

    void close()
    {
        // The reference is kept after closing, so later calls return this same helper instance.
        if (this.openHelper != null) {
            this.openHelper.close();
        }
    }
}
