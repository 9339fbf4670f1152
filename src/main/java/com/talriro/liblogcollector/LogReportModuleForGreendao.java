/*
 * Stores log records in a GreenDao table and uploads them in batches through the strategy's
 * opportunity, using the upload state column as a flag: rows at 0 are waiting, and rows at 1 have
 * been handed to an upload. A new record enters through insertOrUpdate, which may start an upload
 * once the row count reaches the auto threshold. After a successful upload, successAndNextUpload
 * deletes the rows at 1 and may send the next batch. After a failure, rollback returns the rows at
 * 1 to 0. init must run before getInstance, and initDataBase must run before any query, because
 * every method reaches the database through ReportGreenDaoUtils. The inherited mIsFree flag is set
 * true whenever a run finds nothing left to send.
 */
package com.talriro.liblogcollector;

import static com.talriro.libreport.ReportConfig.debug;

import android.content.Context;
import android.util.Log;

import com.talriro.liblogcollector.greendao.LogInfoEntity;
import com.talriro.liblogcollector.greendao.LogInfoEntityDao;
import com.talriro.libreport.OpportunityProvider;
import com.talriro.libreport.module.ReportModule;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志滚动上传工具类
 */
public class LogReportModuleForGreendao extends ReportModule {
    public static final String TAG = "LogReportModule";

    /**
     * Copied into the "channel" field of every upload payload built by toJson.
     */
    private String channel = "talriro";

    protected static LogReportModuleForGreendao mInstance;

    public LogReportModuleForGreendao(OpportunityProvider strategy) {
        super(strategy);
    }

    /**
     * init
     *
     * @param strategy OpportunityProvider
     */
    public static synchronized void init(OpportunityProvider strategy) {
        if (strategy != null) {
            if (mInstance == null) {
                mInstance = new LogReportModuleForGreendao(strategy);
                strategy
                        .getOpportunity()
                        .setTrigger(mInstance);
            } else {
                Log.e(TAG, "repeated calls to methods");
            }
        } else {
            Log.e(TAG, "strategy is NULL");
        }
    }

    /**
     * Throws IllegalStateException until init has succeeded once; callers must not reach this
     * before init.
     */
    public static LogReportModuleForGreendao getInstance() {
        if (mInstance == null) {
            Log.e(TAG, "before this,please call method init method");
            throw new IllegalStateException("before this,please call method init method");
        }
        return mInstance;
    }

    /**
     * 初始化 GreenDao 和 清除数据
     *
     * @param context     context
     * @param isEncrypted 是否加密
     * @param dbName      数据库名称
     */
    public void initDataBase(Context context, boolean isEncrypted, String dbName) {
        ReportGreenDaoUtils.getGreenDaoUtils().initGreenDao(context, isEncrypted, dbName);

        clearAll();
    }

    /**
     * 删除所有数据
     */
    @Override
    public void clearAll() {
        if (debug) {
            Log.d(TAG, "clearAll: start ");
        }
        ReportGreenDaoUtils.getGreenDaoUtils().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao().deleteAll();

            }
        });

        if (debug) {
            Log.d(TAG, "clearAll: over ");
        }
    }

    /**
     * clean data where upload_state=1
     *
     * @return delete size
     */
    @Override
    public int delete() {

        if (debug) {
            Log.d(TAG, "delete: start");
        }

        QueryBuilder<LogInfoEntity> queryBuilder = ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao().queryBuilder()
                .where(LogInfoEntityDao.Properties.UploadState.eq(1));

        long size = queryBuilder.count();

        DeleteQuery<LogInfoEntity> tDeleteQuery = queryBuilder.buildDelete();
        tDeleteQuery.executeDeleteWithoutDetachingEntities();

        if (debug) {
            Log.d(TAG, "delete: over  size " + size);
        }
        return (int) size;
    }

    @Override
    public void count(final CountCallback countListener) {
        ReportGreenDaoUtils.getGreenDaoUtils().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<LogInfoEntity> queryBuilder = ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao().queryBuilder();
                long size = queryBuilder.count();
                countListener.onCount(size);
            }
        });
    }

    @Override
    public void queryAndUpload() {

        if (debug) {
            Log.d(TAG, "queryAndUpload: start");
        }
        ReportGreenDaoUtils.getGreenDaoUtils().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // result is a copy of ls, so the two sizes always match; an empty list means
                // nothing is waiting and the module is marked free.
                List<LogInfoEntity> result = new ArrayList<>();
                List<LogInfoEntity> ls = queryUntreated();
                result.addAll(ls);

                if (debug) {
                    Log.d(TAG, "queryAndUpload: result " + result.size() + " alive " + ls.size());
                }

                if (result.size() > 0) {

                    // Rows are marked 1 before the upload is handed off, so a later
                    // insert-triggered run cannot select the same rows again while they are in
                    // flight.
                    uploadState(ls, 1);
                    mStrategy.getOpportunity()
                            .upload(toJson(result), LogReportModuleForGreendao.this);
                } else {
                    mIsFree = true;
                }
            }
        });

    }


    @Override
    public void rollback() {

        if (debug) {
            Log.d(TAG, "rollback: start");
        }

        ReportGreenDaoUtils.getGreenDaoUtils().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Selects every row at state 1 and sets it back to 0, so the next queryUntreated
                // picks those rows up again.
                List<LogInfoEntity> ls = ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao()
                        .queryBuilder()
                        .where(LogInfoEntityDao.Properties.UploadState.eq(1))
                        .orderDesc(LogInfoEntityDao.Properties.Time).build().list();

                //设为未上报
                uploadState(ls, 0);
                if (debug) {
                    Log.d(TAG, "rollback: over");
                }
            }
        });


    }

    /**
     * 删除已上传的数据；若删除数量或剩余未上传数量达到上限，则继续上传剩余数据
     */
    @Override
    public void successAndNextUpload() {
        if (debug) {
            Log.d(TAG, "successAndNextUpload: start ");
        }

        ReportGreenDaoUtils.getGreenDaoUtils().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                int size = delete();

                List<LogInfoEntity> result = new ArrayList<>();
                List<LogInfoEntity> ls = queryUntreated();
                result.addAll(ls);

                boolean isContinue = false;
                if (result.size() > 0) {
                    boolean isLimit = (size >= mMaxCount)
                            || (result.size() >= mMaxCount);
                    if (isLimit) {
                        isContinue = isLimit;
                    }
                }

                if (debug) {
                    Log.d(TAG, "successAndNextUpload: alive " + ls.size() + "  isContinue  " + isContinue);
                }

                if (isContinue) {
                    uploadState(ls, 1);

                    mStrategy.getOpportunity()
                            .upload(toJson(result), LogReportModuleForGreendao.this);
                } else {
                    mIsFree = true;
                }
            }
        });


    }


    /**
     * Collects the time of every entity passed in and reloads every row whose TIME matches one of
     * those values. It sets the state on the passed entities and writes the reloaded list back in
     * one transaction. An empty input or no matching row changes nothing.
     */
    public void uploadState(List<LogInfoEntity> ls, int state) {
        if (!ls.isEmpty()) {
            if (debug) {
                Log.d(TAG, "uploadState: logInfoEntities " + ls.size());
            }
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < ls.size(); i++) {
                LogInfoEntity entity = ls.get(i);
                times.add(entity.getTime());
            }
            List<LogInfoEntity> entities = ReportGreenDaoUtils
                    .getGreenDaoUtils()
                    .getLogInfoEntityDao()
                    .queryBuilder()
                    .where(LogInfoEntityDao.Properties.Time.in(times))
                    .build()
                    .list();
            //设定上传状态
            if (!entities.isEmpty()) {
                if (debug) {
                    Log.d(TAG, "uploadState:ls  " + entities.size());
                }
                for (LogInfoEntity entity : ls) {
                    entity.setUploadState(state);
                }

                //更新到数据库
                ReportGreenDaoUtils
                        .getGreenDaoUtils()
                        .getLogInfoEntityDao()
                        .updateInTx(entities);
            }
        }
    }

    /**
     * Returns rows at state 0, newest first; rows whose state is NULL never match the equality
     * test and are never returned.
     */
    public List<LogInfoEntity> queryUntreated() {
        List<LogInfoEntity> list = ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao()
                .queryBuilder()
                .where(LogInfoEntityDao.Properties.UploadState.eq(0))
                .orderDesc(LogInfoEntityDao.Properties.Time).build().list();

        return list;
    }

    /**
     * 保存或者更新
     *
     * @param logInfoEntity LogInfoEntity
     */
    public void insertOrUpdate(final LogInfoEntity logInfoEntity) {
        if (debug) {
            Log.d(TAG, "insertOrUpdate: start ");
        }


        // insertOrReplace replaces an existing row when the entity already has an id and inserts a
        // new row otherwise.
        ReportGreenDaoUtils.getGreenDaoUtils().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                //保存
                ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao().insertOrReplaceInTx(logInfoEntity);


                // The count covers rows in both states. For example, with mAutoThresholdValue 20
                // and 15 rows at 0 plus 5 rows at 1, an upload starts, but only if mIsFree and
                // mAutoUpload are both set.
                long size = ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao().count();
                if (mIsFree && mAutoUpload &&
                        (size >= mAutoThresholdValue)) {
                    List<LogInfoEntity> result = new ArrayList<>();
                    List<LogInfoEntity> ls = queryUntreated();
                    result.addAll(ls);

                    if (result.size() > 0) {
                        uploadState(ls, 1);
                        mStrategy.getOpportunity()
                                .upload(toJson(result), LogReportModuleForGreendao.this);
                    }
                }
            }
        });
    }


    /**
     * json格式
     *
     * @return json
     */
    public String toJson(List<LogInfoEntity> result) {
        // Builds {"info": [one object per entity, from LogInfoEntity.toJson], "channel": channel}.
        // If a JSONException occurs, it is printed and the partial object is still returned.
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (LogInfoEntity entity : result) {
            jsonArray.put(entity.toJson());
        }
        try {
            json.put("info", jsonArray);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

}
