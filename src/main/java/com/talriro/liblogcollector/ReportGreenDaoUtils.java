/*
 * Holds one lazily created shared instance that owns the single DaoSession used by the log module.
 * initGreenDao opens a plain or encrypted database through the DaoMaster helpers, builds a
 * DaoMaster on it and starts a new session. It also saves the context, the encryption choice and
 * the name. If the session is still null, getDaoSession rebuilds it from those saved values.
 * getLogInfoEntityDao goes through that same path.
 */
package com.talriro.liblogcollector;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.liblogcollector.greendao.DaoMaster;
import com.talriro.liblogcollector.greendao.DaoSession;
import com.talriro.liblogcollector.greendao.LogInfoEntityDao;

import de.greenrobot.dao.database.Database;

public class ReportGreenDaoUtils {
    private static final String TAG = "GreenDaoUtils";
    private static ReportGreenDaoUtils greenDaoUtils;
    /**
     * These four fields keep the last values passed to initGreenDao, so getDaoSession can repeat
     * the setup without the caller.
     */
    private Context context;
    private DaoSession daoSession;
    private boolean isEncrypted;
    private String dbName;

    public static ReportGreenDaoUtils getGreenDaoUtils() {
        if (greenDaoUtils == null) {
            greenDaoUtils = new ReportGreenDaoUtils();
        }
        return greenDaoUtils;
    }

    /**
     * 初始化greenDao，这个操作建议在Application初始化的时候添加；
     * @param isEncrypted 是否加密
     */
    public ReportGreenDaoUtils initGreenDao(Context context, boolean isEncrypted) {
        this.context = context;
        this.isEncrypted = isEncrypted;

        Database db;

        if (this.isEncrypted) {
            DaoMaster.EncryptedDevOpenHelper helper = new DaoMaster.EncryptedDevOpenHelper(this.context, "netmonitor-db-encrypted");
            db = helper.getWritableDatabase("password");
        } else {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, "netmonitor-db");
            db = helper.getWritableDatabase();
        }

        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        return greenDaoUtils;
    }

    /**
     * 初始化greenDao，这个操作建议在Application初始化的时候添加；
     * 这个方法允许通过dbName，添加多个数据库。
     * @param dbName 数据库名字
     */
    public ReportGreenDaoUtils initGreenDao(Context context, boolean isEncrypted, String dbName) {
        this.context = context;
        this.isEncrypted = isEncrypted;
        this.dbName = dbName;

        Database db;

        if (this.isEncrypted) {
            // A null or empty dbName falls back to the default name for the chosen mode; a plain
            // and an encrypted database never share a default file.
            DaoMaster.EncryptedDevOpenHelper helper = new DaoMaster.EncryptedDevOpenHelper(this.context, TextUtils.isEmpty(this.dbName)?"weiyilog-db-encrypted":this.dbName);
            db = helper.getWritableDatabase("password");
        } else {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, TextUtils.isEmpty(this.dbName)?"weiyilog-db":this.dbName);
            db = helper.getWritableDatabase();
        }

        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        return greenDaoUtils;

    }

    /**
     * daoSession为空时，按上次的参数重新初始化
     */
    public DaoSession getDaoSession() {
        // Depends on an earlier initGreenDao call having stored a context, since the rebuild
        // reuses the saved fields as they are.
        return daoSession == null?getGreenDaoUtils().initGreenDao(context,isEncrypted,dbName).getDaoSession():daoSession;
    }

    public LogInfoEntityDao getLogInfoEntityDao() {
        return getDaoSession().getLogInfoEntityDao();
    }

}
