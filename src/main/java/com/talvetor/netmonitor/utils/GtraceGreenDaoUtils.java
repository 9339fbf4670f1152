/*
 * Records each HTTP exchange seen by NetMonitor as a GtraceEntity row in a greenDAO database, and
 * offers queries, trimming and upload-flag updates over that table. Callers get the shared
 * instance from getGreenDaoUtils and call initGreenDao once, which stores the context, encryption
 * choice and name and opens the session. getDaoSession reopens from those stored fields if the
 * session is missing. A row is built by insertRequest from the request headers and URL, then
 * completed by insertResponse or exceptionDetailInsert with timing, status and the error flag.
 * Except insertRequest and queryPart(int), the database methods queue their work with runInTx on a
 * new async session, and queries hand results to a callback instead of returning them.
 */
package com.talvetor.netmonitor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import http.HttpHeaders;
import http.HttpRequest;
import http.HttpResponse2;

import buffer.RequestBodyBuffer;

import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.callback.GtraceCallback;
import com.talvetor.netmonitor.callback.GtraceListCallback;
import com.talvetor.netmonitor.greendao.DaoMaster;
import com.talvetor.netmonitor.greendao.DaoSession;
import com.talvetor.netmonitor.greendao.GtraceEntity;
import com.talvetor.netmonitor.greendao.GtraceEntityDao;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GtraceGreenDaoUtils {
    private static final String TAG = "GreenDaoUtils";
    // singleton
    private static GtraceGreenDaoUtils greenDaoUtils;

    // GreeDAO属性
    private Context context;
    // 默认:非加密
    private boolean isEncrypted;
    /**
     * Null or empty selects a default file name in initGreenDao, and the default differs between
     * the encrypted and plain databases.
     */
    private String dbName;// 数据库名字
    /**
     * Set by initGreenDao; while it is still null, getDaoSession re-initialises.
     */
    private DaoSession daoSession;

    /**
     * 单例方式获取GtraceGreenDaoUtils
     */
    public static GtraceGreenDaoUtils getGreenDaoUtils() {
        // Created on the first call; later calls return the same instance.
        if (greenDaoUtils == null) {
            greenDaoUtils = new GtraceGreenDaoUtils();
        }
        return greenDaoUtils;
    }

    /**
     * 初始化GreeDAO
     *
     * @param isEncrypted 是否需要加密处理
     */
    public GtraceGreenDaoUtils initGreenDao(Context context, boolean isEncrypted) {
        // Passes a null name, so the default database file for the chosen mode is used.
        return initGreenDao(context, isEncrypted, null);
    }

    /**
     * 初始化GreeDAO
     *
     * @param isEncrypted 是否需要加密处理
     * @param dbName      数据库名称
     */
    public GtraceGreenDaoUtils initGreenDao(Context context, boolean isEncrypted, String dbName) {
        this.context = context;
        this.isEncrypted = isEncrypted;
        this.dbName = dbName;
        Database database;
        // When the name is null or empty, the encrypted and plain branches default to different
        // file names, so changing the flag opens a different database.
        if (this.isEncrypted) {
            DaoMaster.EncryptedDevOpenHelper helper = new DaoMaster.EncryptedDevOpenHelper(this.context, TextUtils.isEmpty(this.dbName) ? "gtrace-db-encrypted" : this.dbName);
            database = helper.getWritableDatabase("password");
        } else {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, TextUtils.isEmpty(this.dbName) ? "gtrace-db" : this.dbName);
            database = helper.getWritableDatabase();
        }
        // Each call builds a new DaoMaster and session, replacing any earlier session.
        daoSession = new DaoMaster(database).newSession();
        // Returns the shared singleton so calls can chain, e.g.
        // getGreenDaoUtils().initGreenDao(ctx, false).queryAll(cb).
        return greenDaoUtils;
    }

    private DaoSession getDaoSession() {
        if (daoSession == null) {
            // Reuses the context, flag and name saved by an earlier initGreenDao, so that call
            // must have run once to supply the context.
            return getGreenDaoUtils().initGreenDao(context, this.isEncrypted, this.dbName).getDaoSession();
        }
        return daoSession;
    }

    /**
     * 获取GtraceEntity表
     */
    private GtraceEntityDao getGtraceEntityDao() {
        return getDaoSession().getGtraceEntityDao();
    }

    /**
     * 用于监控服务的 插入数据 or 更新数据 操作
     */
    public void insertOrUpdate(final HttpResponse2 response, final String body) {
        // The record is built and written inside the async session's transaction, off the caller's
        // thread; any exception, including one from a null response, is caught and printed, so the
        // caller never sees it.
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetMonitor.debugEnabled) {
                        Log.e(TAG, "insertOrUpdate : " + NetMonitor.debugEnabled + " response==null?  " + (response == null) + "  body:  " + body.length() + "");
                        Log.i("GreenDaoUtils", "insert:  " + body.length() + "");
                    }
                    HttpRequest request = response.request();
                    // insertRequest returns null for a null request or for the reporting
                    // endpoints; insertResponse passes that null through, so nothing is written.
                    GtraceEntity gtraceEntity = insertRequest(request);
                    gtraceEntity = insertResponse(response, gtraceEntity, body);
                    if (gtraceEntity != null) {
                        // insertOrReplace lets a second write with the same key overwrite the
                        // existing row instead of failing.
                        getGtraceEntityDao().insertOrReplaceInTx(gtraceEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据Request生成记录，上报接口自身的请求不记录
     */
    public GtraceEntity insertRequest(HttpRequest request) throws FileNotFoundException {
        // Null means "do not record" to every caller.
        if (request == null) return null;


        if (NetMonitor.debugEnabled) {
            Log.i(TAG, "insertRequest: " + request.url().toString());
        }

        HttpHeaders headers = request.headers();
        // The trace id is derived from the headers by NetUtil; every TraceId lookup in the methods
        // below uses it.
        String requestIdd = NetUtil.getRequestUUIDMd5(headers);
        String url = NetUtil.handleRequestUrl(request.url().toString());
        // Requests to the error-upload and trace-collect endpoints are skipped, so sending trace
        // data does not create new trace rows.
        if (url.contains("/modulelog/errorupload.json") || url.contains("/modulelog/trace/app/collect.json")) {
            return null;
        }

        String ownerInfo = "";
        // Without a context, the owner stays an empty string instead of querying the running task.
        if (context != null) {
            ownerInfo = NetUtil.getRunningTaskTopActivity(context);
        }
        GtraceEntity gtraceEntity = new GtraceEntity(requestIdd);
        gtraceEntity.setAppid(NetUtil.getAppid(headers));
        gtraceEntity.setOsVersion(NetUtil.getOsVersion(headers));
        gtraceEntity.setUserAgent(NetUtil.getUserAgent(headers));
        gtraceEntity.setOsTokenId(NetUtil.getOsTokenId(headers));
        gtraceEntity.setVersion(NetUtil.getVersion(headers));
        gtraceEntity.setName(url);
        gtraceEntity.setNetwork(NetUtil.NETWORK_TYPE);
        // New rows start as not uploaded; queryByNotUpload selects them, and the two update
        // methods set the flag to true.
        gtraceEntity.setIsUpload(false);
        gtraceEntity.setOwnerInfo(ownerInfo);
        // The HTTP method and the UTF-8 request body are recorded only while debugging is on.
        if (NetMonitor.debugEnabled) {
            gtraceEntity.setComponent(request.method());
            RequestBodyBuffer requestBodyBuffer = new RequestBodyBuffer();
            request.body().writeTo(requestBodyBuffer);
            gtraceEntity.setRequestHTTPBody(requestBodyBuffer.readUtf8());
        }
        return gtraceEntity;
    }


    /**
     * response成功或失败时，response的插入
     */
    private GtraceEntity insertResponse(HttpResponse2 response, GtraceEntity gtraceEntity, String body) {
        if (gtraceEntity == null) return null;
        // response
        gtraceEntity.setStartTime(String.valueOf(response.sentRequestAtMillis()));
        gtraceEntity.setEndTime(String.valueOf(response.receivedResponseAtMillis()));
        // DataSize is the character count of the body string, not a byte count; e.g. a
        // two-character Chinese body gives "2".
        gtraceEntity.setDataSize(String.valueOf(body.length()));
        if (NetMonitor.debugEnabled) {
            gtraceEntity.setJsonData(body);
        }
        // Error is "0" for any received response, whatever this status code is; only
        // exceptionDetailInsert sets "1".
        gtraceEntity.setStatusCode(String.valueOf(response.code()));
        gtraceEntity.setError("0");
        String desc = response.message();
        if (!TextUtils.isEmpty(desc)) {
            gtraceEntity.setDesc(desc);
        }

        // The IP is set only when NetUtil holds one; otherwise the column is left unset.
        if (!TextUtils.isEmpty(NetUtil.PHONE_IP)) {
            gtraceEntity.setIp(NetUtil.PHONE_IP);
        }
        return gtraceEntity;
    }

    /**
     * 请求出现异常时插入记录
     */
    public void exceptionInsertOrReplace(final HttpRequest request, final String exception) {
        // Follows the same pattern as insertOrUpdate, but this catch handles only IOException.
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetMonitor.debugEnabled) {
                        Log.e(TAG, "exceptionInsertOrReplace:...." + exception);
                    }
                    GtraceEntity gtraceEntity = insertRequest(request);
                    gtraceEntity = exceptionDetailInsert(gtraceEntity, exception);
                    if (gtraceEntity != null) {
                        getGtraceEntityDao().insertOrReplaceInTx(gtraceEntity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Completes a request that failed before any response: the exception text goes into desc,
     * error becomes "1", and start and end are both set to now, so the duration reads as about
     * zero.
     */
    private GtraceEntity exceptionDetailInsert(GtraceEntity gtraceEntity, String exception) {
        if (gtraceEntity == null) return null;
        gtraceEntity.setDesc(exception);
        gtraceEntity.setError("1");
        gtraceEntity.setStartTime(String.valueOf(System.currentTimeMillis()));
        gtraceEntity.setEndTime(String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(NetUtil.PHONE_IP)) {
            gtraceEntity.setIp(NetUtil.PHONE_IP);
        }
        return gtraceEntity;
    }


    /**
     * 当表的条数大于等于 requestTimeout，就delete一半的数据
     */
    public void deleteHalf() {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // NetMonitor.requestTimeout serves here as a row limit. With a limit of 1000 and
                // 1001 rows, the 500 oldest rows by StartTime are removed, since (int) count / 2
                // uses integer division.
                long count = getGtraceEntityDao().count();
                if (count >= NetMonitor.requestTimeout) {
                    // 按开始时间升序取前一半的数据，delete掉
                    QueryBuilder<GtraceEntity> query = getGtraceEntityDao().queryBuilder().orderRaw(GtraceEntityDao.Properties.StartTime.columnName + " ASC").limit((int) count / 2);
                    List<GtraceEntity> deleteGtraceEntityList = query.list();
                    List<String> traceIds = new ArrayList<>();
                    for (GtraceEntity item : deleteGtraceEntityList) {
                        traceIds.add(item.getTraceId());
                    }
                    // Deletion uses the collected trace ids rather than the ordered query;
                    // executeDeleteWithoutDetachingEntities leaves any cached entity objects in
                    // the session.
                    getGtraceEntityDao().queryBuilder().where(GtraceEntityDao.Properties.TraceId.in(traceIds)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * 删除全部的数据
     */
    public void deleteAll() {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                getGtraceEntityDao().deleteAll();
            }
        });
    }

    /**
     * 查询所有的数据
     */
    public void queryAll(final GtraceListCallback gtraceQueryImp) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the async session's thread, not the caller's, and receives
                // the whole table.
                List<GtraceEntity> list = getGtraceEntityDao().loadAll();
                if (gtraceQueryImp != null) {
                    gtraceQueryImp.onGtraceList(list);
                }
            }
        });
    }

    /**
     * 按开始时间倒序查询指定条数的数据
     */
    public void queryPart(final int count, final GtraceListCallback gtraceQueryImp) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Newest first by StartTime, at most count rows.
                List<GtraceEntity> list = getGtraceEntityDao().queryBuilder().orderRaw(GtraceEntityDao.Properties.StartTime.columnName + " DESC").limit(count).list();
                if (gtraceQueryImp != null) {
                    gtraceQueryImp.onGtraceList(list);
                }
            }
        });
    }

    public List<GtraceEntity> queryPart(int limit) {
        // These flags switch on greenDAO's SQL and value logging for every later query. This
        // overload then queries synchronously on the calling thread.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return getGtraceEntityDao().queryBuilder().orderRaw(GtraceEntityDao.Properties.StartTime.columnName + " DESC").limit(limit).list();
    }

    /**
     * traceId、url网址、startTime、jsonData模糊匹配查询
     * 查询全部的数据
     */
    public void queryAllByCondition(final GtraceListCallback gtraceQueryImp, String keyword) {
        // Wrapping the keyword in % lets LIKE match it anywhere; % or _ inside the keyword also
        // act as wildcards, and a null keyword gives the pattern "%null%".
        final String condition = "%" + keyword + "%";
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // A row matches if any of the four columns matches; results come oldest first with
                // no limit.
                List<GtraceEntity> list = getGtraceEntityDao().queryBuilder()
                        .whereOr(
                                GtraceEntityDao.Properties.TraceId.like(condition),
                                GtraceEntityDao.Properties.StartTime.like(condition),
                                GtraceEntityDao.Properties.Name.like(condition),
                                GtraceEntityDao.Properties.JsonData.like(condition)
                        ).orderRaw(GtraceEntityDao.Properties.StartTime.columnName + " ASC")
                        .list();
                if (gtraceQueryImp != null) {
                    gtraceQueryImp.onGtraceList(list);
                }
            }
        });
    }

    /**
     * 模糊匹配查询，按开始时间倒序最多返回count条
     *
     * @param keyword 关键字为空，查询最近count条；否则，traceId、url网址、startTime、jsonData四条件或查询
     */
    public void queryPartByCondition(final GtraceListCallback gtraceQueryImp, String keyword, final int count) {
        if (NetMonitor.debugEnabled) {
            Log.e(TAG, "queryPartByCondition: " + keyword + " count: " + count);
        }
        // A null or empty keyword falls back to the plain newest-first query.
        if (TextUtils.isEmpty(keyword)) {
            queryPart(count, gtraceQueryImp);
        } else {
            final String condition = "%" + keyword + "%";
            getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Uses the same four-column match as queryAllByCondition, but newest first and
                    // capped at count.
                    List<GtraceEntity> list = getGtraceEntityDao().queryBuilder()
                            .whereOr(
                                    GtraceEntityDao.Properties.TraceId.like(condition),
                                    GtraceEntityDao.Properties.StartTime.like(condition),
                                    GtraceEntityDao.Properties.Name.like(condition),
                                    GtraceEntityDao.Properties.JsonData.like(condition)
                            )
                            .orderRaw(GtraceEntityDao.Properties.StartTime.columnName + " DESC")
                            .limit(count)
                            .build()
                            .list();
                    if (gtraceQueryImp != null) {
                        gtraceQueryImp.onGtraceList(list);
                    }
                }
            });
        }
    }

    /**
     * 通过TraceId找到单个数据的数据
     */
    public void querySingleById(final GtraceCallback gtraceQuerySingleImp, final String traceId) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // unique() expects at most one row per traceId; when none matches, the callback
                // receives null.
                GtraceEntity gtrace = getGtraceEntityDao().queryBuilder().where(GtraceEntityDao.Properties.TraceId.eq(traceId)).unique();
                if (gtraceQuerySingleImp != null) {
                    gtraceQuerySingleImp.onGtrace(gtrace);
                }
            }
        });
    }

    /**
     * 通过TraceId批量更新状态为已上传
     */
    public void updateUploadById(final List<String> requestIds) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Each id costs one query and one update, all inside the one async transaction.
                for (String requestId : requestIds) {
                    GtraceEntity gtrace = getGtraceEntityDao().queryBuilder().where(GtraceEntityDao.Properties.TraceId.eq(requestId)).unique();
                    // 记录可能已被删除
                    if (gtrace == null) {
                        // Ids whose rows were already deleted, e.g. by deleteHalf or deleteAll,
                        // are skipped.
                        continue;
                    }
                    gtrace.setIsUpload(true);
                    getGtraceEntityDao().updateInTx(gtrace);
                }
            }
        });
    }

    /**
     * 查询未上传的数据
     */
    public void queryByNotUpload(final GtraceListCallback gtraceQueryImp) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // A zero batch size is replaced by 100 and written back to NetMonitor, so later
                // calls also see 100.
                if (NetMonitor.batchSize == 0) {
                    NetMonitor.batchSize = 100;
                }
                // Returns only rows not yet uploaded that have an EndTime, which both insert paths
                // set; at most batchSize rows are returned, with no ordering applied.
                List<GtraceEntity> list = getGtraceEntityDao().queryBuilder()
                        .where(GtraceEntityDao.Properties.IsUpload.eq(false),
                                GtraceEntityDao.Properties.EndTime.isNotNull())
                        .limit(NetMonitor.batchSize)
                        .build()
                        .list();
                if (gtraceQueryImp != null) {
                    gtraceQueryImp.onGtraceList(list);
                }
            }
        });
    }

    /**
     * 批量更新上传成功的数据
     */
    public void updateUploadFinishForString(final List<String> traceIds) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Loads all matching rows in one IN query and updates them together, unlike the
                // per-id loop in updateUploadById; ids with no row are simply absent from the
                // list.
                List<GtraceEntity> list = getGtraceEntityDao().queryBuilder()
                        .where(GtraceEntityDao.Properties.TraceId.in(traceIds))
                        .build()
                        .list();
                for (GtraceEntity gtraceEntity : list) {
                    gtraceEntity.setIsUpload(true);
                }
                // Skips the update call when no ids matched.
                if (!list.isEmpty()) {
                    getGtraceEntityDao().updateInTx(list);
                }
            }
        });
    }
}
