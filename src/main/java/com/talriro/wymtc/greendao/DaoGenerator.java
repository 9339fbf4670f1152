package com.talriro.wymtc.greendao;

import android.content.Context;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.database.DatabaseOpenHelper;

import java.util.List;

/**
 * 数据库生成器。 用于实现不同Module独立管理数据库
 */
public  interface DaoGenerator
{
    /**
     * @return 所有Entity Dao类集合
     */
    List<Class<? extends AbstractDao< ? , ? >>> getDaoClasses();

    /**
     * @return 实现自动处理install/update的数据库操作
     */
    DatabaseOpenHelper createOpenHelper(Context context,String databaseName,int version);

}
