/*
 * Process-wide holder that combines module DaoGenerators into one database. Callers set a Config
 * and add generators, and then getDaoMaster lazily opens the database through DaoOpenHelper and
 * builds a DaoMaster2; adding generators after that throws. checkDaoMaster and closeAll tear the
 * master down so the next getDaoMaster reopens with the current config.
 */
package com.talriro.wymtc.greendao;

import android.content.Context;
import android.util.Log;

import com.talriro.devkit.util.LogUtils;

import de.greenrobot.dao.database.Database;

import java.util.ArrayList;

/**
 * APP greenDao 管理器。 实现不同module模块的GreanDao组合
 */

public class GreenDaoManager {
    private volatile static GreenDaoManager instance;
    String databaseName;
    int version;
    Config config;
    Context context;
    Logger logger;
    DaoMaster2 daoMaster;

    public GreenDaoManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field; the context from the first call is kept, and
     * later contexts are ignored.
     */
    public static GreenDaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized GreenDaoManager addGenerator(DaoGenerator generator) {
        if (this.daoMaster != null) {
            throw new IllegalStateException("DaoMaster had been initialized ! Can`t add DaoGenerator ");
        }
        DaoGeneratorHolder holder = new DaoGeneratorHolder(this, generator);
        this.generators.add(holder);
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    ArrayList<DaoGeneratorHolder> generators = new ArrayList<DaoGeneratorHolder>();

    public GreenDaoManager setConfig(Config creator) {
        this.config = creator;
        return this;
    }

    public void checkDaoMaster() {
        LogUtils.debug("MTCGreenDao", "checkDaoMaster");
        if (daoMaster != null) {
            String oldDbName = databaseName;
            String newDbName = config.getDatabaseName();

            // Example: a master built for "a.db" while the config now returns "b.db" is closed,
            // and the next getDaoMaster opens "b.db"; a null new name leaves the open master in
            // place.
            if (newDbName != null && !newDbName.equals(oldDbName)) {
                // 数据库名已变化,先关闭原来的库
                LogUtils.debug("MTCGreenDao", "checkDaoMaster errror: close old dao master");
                closeAll();
            }
        }
    }

    private synchronized DaoMaster2 buildDaoMaster() {
        Log.d("MTCGreenDao", "start buildDaoMaster");
        if (this.config == null) {
            throw new IllegalArgumentException("MTCGreenDaoCreator  is null!");
        }
        String name = this.config.getDatabaseName();

        int version = this.config.getVersion();

        if (name == null) {
            throw new IllegalArgumentException("DatabaseName is null! ");
        }
        Log.d("MTCGreenDao", "buildDaoMaster name: " + name + " , version :" + version);
        DaoOpenHelper daoOpenHelper = new DaoOpenHelper(context, name, version, this);
        daoOpenHelper.close();
        // Opening the writable database triggers the helper's onCreate or onUpgrade for every
        // module before the master registers the DAO classes.
        Database db = daoOpenHelper.getWritableDatabase();
        DaoMaster2 daoMaster = new DaoMaster2(db, version, this);

        if (this.logger == null) {
            this.logger = Logger.DEFAULT;
        }
        // Name and version are recorded only after a successful build; checkDaoMaster compares
        // against this name.
        this.version = version;
        this.databaseName = name;

        Log.d("MTCGreenDao", "buildDaoMaster success");
        return daoMaster;
    }

    public synchronized DaoMaster2 getDaoMaster() {
        if (this.daoMaster == null) {
            this.daoMaster = buildDaoMaster();
        }
        return this.daoMaster;
    }

    /**
     * Module helpers are closed before the master's database, and daoMaster is cleared so the next
     * getDaoMaster rebuilds; errors are logged, not thrown.
     */
    public synchronized void closeAll() {
        try {
            Log.d("MTCGreenDao", "close mtc greendao");
            for (DaoGeneratorHolder h : this.generators) {
                h.close();
            }
            if (this.daoMaster != null) {
                this.daoMaster.closeDb();
            }
            daoMaster = null;
        } catch (Throwable tr) {
            LogUtils.error("MTCGreenDao", "db close error :" + tr.getMessage());
        }
    }

    public interface Config {
        public String getDatabaseName();

        public int getVersion();
    }
}
