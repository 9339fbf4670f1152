/*
 * Gives process-wide static access to the tracking database. init opens my_track.db once through
 * TrackDatabaseHelper and wraps the writable database in a SqliteTrackDao. getDao hands that DAO
 * out by interface type, so callers must run init before getDao or they receive null.
 */
package com.talriro.devkit.apptrack.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talriro.devkit.util.LogUtils;

public class DatabaseManager {

    private static DatabaseManager instance = null;
    private static SQLiteDatabase database = null;
    private static TrackDatabaseHelper helper = null;
    /**
     * Set before the database is opened, so if opening fails, later calls to init do not try again
     * and getDao keeps returning null.
     */
    private static boolean initialized = false;
    private static SqliteTrackDao dao;

    private DatabaseManager(Context context) {
        initDatabase(context);
    }


    private static void initDatabase(Context context) {
        // Opening happens only when the database or helper is still missing.
        if (null == database || null == helper) {
            LogUtils.debug("CommonDatabaseManager", "DatabaseManager null==mCommonDB||null" +
                    "==mCommonHelper 创建公共数据库");
            try {
                helper = new TrackDatabaseHelper(context);
                database = helper.getWritableDatabase();
                initSubInterface(database);
            } catch (Throwable e) {
                LogUtils.error("CommonDatabaseManager", "initCommonDB 初始化数据库异常");
            }
        }
    }

    private static void initSubInterface(SQLiteDatabase database) {
        LogUtils.debug("CommonDatabaseManager", "DatabaseManager initCommonSubInterface " +
                "初始化公共数据库子接口");
        dao = new SqliteTrackDao(database);
    }

    public static void init(Context context) {

        if (initialized) {
            LogUtils.debug("CommonDatabaseManager", "----已经初始化数据库");
        } else {
            initialized = true;
            if (instance == null) {
                LogUtils.debug("CommonDatabaseManager", "manager==null 创建DatabaseManager对象");
                instance = new DatabaseManager(context);
            }
        }

    }

    @SuppressWarnings("unchecked")
    public static <T> T getDao(Class<T> type) {
        // isInstance is false for a null dao, so an unopened database yields null;
        // TrackContract.TrackDao.class returns the SqliteTrackDao, and any unrelated type returns
        // null.
        if (type.isInstance(dao))
            return (T) dao;
        return null;
    }


}
