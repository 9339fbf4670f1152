/*
 * Generic base for module DAO wrappers that looks up its greenDAO DAO through the shared
 * GreenDaoManager on every call instead of holding it.
 */
package com.talriro.wymtc.greendao;

import android.content.Context;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * greendao 基类实现
 */
public abstract class BaseDao<T, K, DAO extends AbstractDao<T, K>> {

    protected Context context;
    protected Class<DAO> daoClass;

    public BaseDao(Context context, Class<DAO> daoClass) {
        this.context = context;
        this.daoClass = daoClass;
    }

    /**
     * The first call builds the DaoMaster, so a config must be set first; an unregistered daoClass
     * makes the session throw DaoException.
     */
    public DAO getDao() {
        return GreenDaoManager.getInstance(context).getDaoMaster().getSession().getDao(daoClass);
    }


    public void update2(final T t) {
        getDao().update(t);
    }

    public QueryBuilder<T> createQueryBuilder() {
        return getDao().queryBuilder();
    }
}
