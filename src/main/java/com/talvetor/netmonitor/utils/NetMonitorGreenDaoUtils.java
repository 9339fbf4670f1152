/*
 * Records network request and response pairs as NetMonitorEntity rows in a greenDAO database keyed
 * by request ID, and reads, searches, trims and marks those rows as uploaded. Callers take the
 * shared instance from getGreenDaoUtils and call initGreenDao, which opens a plain or encrypted
 * database and keeps the DaoSession that the other methods use. insertOrUpdate and
 * exceptionInsertOrReplace first build an entity with insertRequest, then fill in response or
 * error fields and insert-or-replace the row. Most methods run as transactions on a greenDAO async
 * session and deliver results through NetMonitorListCallback or NetMonitorCallback; queryPart(int)
 * runs its query on the caller's thread. For uploads, queryByNotUpload fetches a batch of rows
 * whose IsUpload is false, and updateUploadById or updateUploadFinishForString then sets the flag
 * to true.
 */
package com.talvetor.netmonitor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import b.ab;
import b.r;
import b.z;

import c.c_2;

import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.callback.NetMonitorListCallback;
import com.talvetor.netmonitor.callback.NetMonitorCallback;
import com.talvetor.netmonitor.greendao.DaoMaster;
import com.talvetor.netmonitor.greendao.DaoSession;
import com.talvetor.netmonitor.greendao.NetMonitorEntity;
import com.talvetor.netmonitor.greendao.NetMonitorEntityDao;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * description:  数据库的工具类
 */
public class NetMonitorGreenDaoUtils {


    private static final String TAG = "GreenDaoUtils";
    /**
     * Null until initGreenDao runs. getDaoSession reuses it to reopen the database, and
     * insertRequest needs it to record the top activity.
     */
    private Context context;
    /**
     * Chooses between the encrypted and plain open helpers and their default file names. It is
     * kept so getDaoSession can reopen the same kind of database.
     */
    private boolean isEncrypted;//数据库是否加密
    private DaoSession daoSession;
    /**
     * Created lazily on the first getGreenDaoUtils call. initGreenDao returns this instance.
     */
    private static NetMonitorGreenDaoUtils greenDaoUtils;//单例


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     * The database is opened only when initGreenDao is called.
     */
    public static NetMonitorGreenDaoUtils getGreenDaoUtils(){

        if(greenDaoUtils ==null){
            greenDaoUtils = new NetMonitorGreenDaoUtils();
        }
        return greenDaoUtils;

    }

    /**
     * Passes a null dbName, so initGreenDao falls back to the default file name for the chosen
     * mode.
     */
    public NetMonitorGreenDaoUtils initGreenDao(Context context, boolean isEncrypted){
        return initGreenDao(context,isEncrypted,null);
    }

    /**
     * A null or empty dbName selects "netmonitor-db-encrypted" when encrypted and "netmonitor-db"
     * otherwise. The stored context, flag and name let getDaoSession repeat this setup later.
     */
    public NetMonitorGreenDaoUtils initGreenDao(Context context, boolean isEncrypted,String dbName){
        this.context = context;
        this.isEncrypted = isEncrypted;
        this.dbName =dbName;
        Database db;
        if (this.isEncrypted) {
            DaoMaster.EncryptedDevOpenHelper helper = new DaoMaster.EncryptedDevOpenHelper(this.context, TextUtils.isEmpty(dbName)?"netmonitor-db-encrypted":dbName);
            db = helper.getWritableDatabase("password");
        } else {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, TextUtils.isEmpty(dbName)?"netmonitor-db":dbName);
            db = helper.getWritableDatabase();
        }
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        return greenDaoUtils;
    }

    /**
     * When no session exists yet, runs initGreenDao again with the stored context, flag and name
     * on the shared instance, then returns that instance's session.
     */
    private DaoSession getDaoSession(){

        return daoSession ==null?
                getGreenDaoUtils().initGreenDao(context,isEncrypted,dbName).getDaoSession():
                daoSession;
    }

    private NetMonitorEntityDao getNetMonitorEntityDao(){
        return getDaoSession().getNetMonitorEntityDao();
    }

    /**
     * Equal to true, so it reads clearly as the isEncrypted argument of initGreenDao.
     */
    public static final boolean ENCRYPTED = true;
    private String dbName;


    /**
     * insert
     */
    public void insertOrUpdate(final ab response, final String body){
        // The work runs in an async transaction, so this method returns at once. Any exception
        // inside is caught and only printed.
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try{
                    Log.e(TAG, "insertOrUpdate : "+NetMonitor.debugEnabled+
                            " response==null?  "+(response==null)+"  body:  "+body.length());
                    if (NetMonitor.debugEnabled)
                        Log.i(TAG,"insert:  "+body.length());

                    /** 先插入请求头相关的参数 */
                    z request = response.a();
                    // Gets null back when the request is null or its URL is the filtered
                    // errorupload endpoint. insertResponse then also returns null, and no row is
                    // written.
                    NetMonitorEntity netMonitorEntity = insertRequest(request);

                    /** 再插入响应头相关的参数 */
                    netMonitorEntity =insertResponse(response,netMonitorEntity,body);
                    if (netMonitorEntity != null){
                        // Insert-or-replace on the request ID key means that a later write for the
                        // same request overwrites the earlier row.
                        getNetMonitorEntityDao().insertOrReplaceInTx(netMonitorEntity);
                    }

                }catch (Exception e){

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 将请求头等和一些基本参数插入到数据库中
     */
    public NetMonitorEntity insertRequest(final z request) throws FileNotFoundException {
        // Stays null when the request is null. Every caller treats null as "store nothing".
        NetMonitorEntity netMonitorEntity = null;

        if(request != null){
            if (NetMonitor.debugEnabled)
                Log.i(TAG, "insertOrUpdate: "+ request.a().toString());
            r headers = request.c();
            //requestId与请求头中一致
            String requestId = NetUtil.getRequestUUID(headers);//这是找到该次请求的标识
            String url=  request.a().toString();
            url = NetUtil.handleRequestUrl(url);

            // Returns before an entity is built, so calls to this endpoint are never stored.
            if (url.contains("/modulelog/errorupload.json")) {//过滤掉errorupload接口日志
                return netMonitorEntity;
            }

            String taskInfo = "";
            if(context != null){
                taskInfo = NetUtil.getRunningTaskTopActivity(context);
            }
            netMonitorEntity = new NetMonitorEntity(requestId);
            netMonitorEntity.setRequestURLString(url);
            // The app key from NetMonitor is stored in the RelativeURLString column.
            netMonitorEntity.setRelativeURLString(NetMonitor.getAppKey());//key存到appKey中
            netMonitorEntity.setNetwork(NetUtil.NETWORK_TYPE);
            // New rows start as not uploaded, which makes them visible to queryByNotUpload.
            netMonitorEntity.setIsUpload(false);//未上传前不应该有上传
            netMonitorEntity.setOwnerInfo(taskInfo);
            // Headers, method and request body are captured only when NetMonitor.debugEnabled is
            // true. Otherwise those columns are left unset.
            if (NetMonitor.debugEnabled) {//仅在debug模式下有效
                netMonitorEntity.setRequestAllHTTPHeaderFields(NetUtil.getHeaders(headers));
                netMonitorEntity.setRequestHTTPMethod(request.b());

                //设置请求体相关的数据
                if (request.d() != null) {
                    // The value of request.d() is written into a fresh c_2, and the result of its
                    // o() call is stored as the request body.
                    c_2 buffer = new c_2();
                    request.d().a(buffer);
                    netMonitorEntity.setRequestHTTPBody(buffer.o());
                }
            }
        }
        return netMonitorEntity;
    }

    /**
     * 插入网络数据数据
     * 将请求头等和一些基本参数插入到数据库中后再将响应部分的数据插入到所对应的数据中
     * 以requestID为主键,关联响应部分
     * @param response 请求回来的基本数据
     */
    private NetMonitorEntity insertResponse(ab response,NetMonitorEntity netMonitorEntity,final String body) {

        // Passes a null entity through, so a filtered or null request stays unsaved.
        if (netMonitorEntity == null) return null;

        r headers = response.f();

        netMonitorEntity.setStartDateString(String.valueOf(response.k()));
        netMonitorEntity.setEndDateString(String.valueOf(response.l()));
        // Stores the body's character count, not its byte count. For example, the body "abc" is
        // stored as "3".
        netMonitorEntity.setResponseExpecterContentLength(body.length()+"");
        // The response headers, the full body and the encoding are stored only in debug mode. The
        // status code and times are always stored.
        if (NetMonitor.debugEnabled) {
            netMonitorEntity.setResponseAllHeadFields(NetUtil.getHeaders(headers));
            netMonitorEntity.setReceiveJSONData(body);//请求回来的数据
            netMonitorEntity.setResponseTextEncodeingName(NetUtil.getEncodeName(headers));
        }
        netMonitorEntity.setResponseStatusCode(String.valueOf(response.b()));

        String errorDesc = response.d();

        // Sets the error description only when response.d() is non-empty, so an empty value leaves
        // the column unset.
        if(!TextUtils.isEmpty(errorDesc)){
            netMonitorEntity.setErrorDesc(errorDesc);
        }
        //获取服务器IP
        if(!TextUtils.isEmpty(NetUtil.realIp)){
            netMonitorEntity.setServerIP(NetUtil.realIp);
        }

        return netMonitorEntity;
    }


    /**
     * Follows the same flow as insertOrUpdate, but records an exception text in place of response
     * fields. The catch covers only IOException, which includes the FileNotFoundException declared
     * by insertRequest.
     */
    public void exceptionInsertOrReplace(final z request, final String exception) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try{
                    if (NetMonitor.debugEnabled)
                        Log.e(TAG, "exceptionInsertOrReplace:...."+exception);
                    /** 先插入请求头相关的参数 */
                    NetMonitorEntity netMonitorEntity =insertRequest(request);

                    /** 再插入响应头相关的参数 */
                    netMonitorEntity =exceptionDetailInsert(netMonitorEntity,exception);
                    if (netMonitorEntity != null){
                        getNetMonitorEntityDao().insertOrReplaceInTx(netMonitorEntity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    private NetMonitorEntity exceptionDetailInsert(NetMonitorEntity netMonitorEntity,String exception){
        if (netMonitorEntity == null) return null;
        netMonitorEntity.setErrorDesc(exception);
        //请求状态码,超时等异常都认为是请求回来了,状态码都设为-1
        netMonitorEntity.setResponseStatusCode("-1");
        // Each date calls the clock separately, so the end time can be a millisecond later than
        // the start time.
        netMonitorEntity.setStartDateString(String.valueOf(System.currentTimeMillis() ));
        netMonitorEntity.setEndDateString(String.valueOf(System.currentTimeMillis() ));
        //获取服务器IP
        if(!TextUtils.isEmpty(NetUtil.realIp)){
            netMonitorEntity.setServerIP(NetUtil.realIp);
        }

        return netMonitorEntity;
    }



    /**
     * 删除掉一半的数据,删除最先插入的一半数据
     */
    public void deleteHalf(){
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Trimming runs only when the row count is at least NetMonitor.requestTimeout,
                // which here serves as the threshold.
                long numAll  = getNetMonitorEntityDao().count();
                //根据 请求开始时间 排序
                if(numAll >= NetMonitor.requestTimeout){//至少要达到响应缓存数量
                    // The cast happens before the division, so the limit rounds down. For example,
                    // 201 rows gives a limit of 100, and the oldest 100 rows by StartDateString
                    // are deleted.
                    QueryBuilder<NetMonitorEntity> queryBuilder =
                            getNetMonitorEntityDao()
                                .queryBuilder()
                                .orderRaw(NetMonitorEntityDao.Properties.StartDateString.columnName + " ASC")//最先进入的先删除
                                .limit((int)numAll/2);//查询这么多数据
                    // The IDs are collected first, and then one delete with an IN clause removes
                    // those rows.
                    List<String> idList = new ArrayList<>();
                    for (NetMonitorEntity e : queryBuilder.list()) {
                        idList.add(e.getRequestID());
                    }
                    //开始删除
                    DeleteQuery<NetMonitorEntity> bd = getNetMonitorEntityDao().queryBuilder()
                            .where(NetMonitorEntityDao.Properties.RequestID.in(idList))
                            .buildDelete();
                    // Cached entity objects are not detached from the session, so objects already
                    // loaded stay in memory after their rows are gone.
                    bd.executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }


    /**
     * 删除所有的数据
     */
    public void deleteAll(){
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Empties the whole table inside the async transaction.
                getNetMonitorEntityDao ().deleteAll();
            }
        });

    }

    /**
     * 查询所有的数据
     */
    public void queryAll(final NetMonitorListCallback netMonitorQueryImp){
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Loads every row with no order or limit and hands the list to the callback, which
                // is skipped when null.
                List<NetMonitorEntity> lists = getNetMonitorEntityDao ().loadAll();
                if(netMonitorQueryImp != null){
                    netMonitorQueryImp.onNetMonitorList(lists);
                }
            }
        });
    }

    /**
     * 部分数据查询
     * @param count 查询的数量
     */
    public void queryPart(final int count, final NetMonitorListCallback netMonitorQueryImp){
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Returns the count rows with the highest StartDateString first.
                List<NetMonitorEntity> lists = getNetMonitorEntityDao ().queryBuilder()
                        .orderRaw(NetMonitorEntityDao.Properties.StartDateString.columnName + " DESC")
                        .limit(count)
                        .list();
                if(netMonitorQueryImp != null){
                    netMonitorQueryImp.onNetMonitorList(lists);
                }
            }
        });
    }

    /**
     * 部分数据查询(同步)
     * @param counts 查询的数量
     */
    public List<NetMonitorEntity> queryPart(final int counts) {

        // These flags are static on QueryBuilder, so they turn on SQL and value logging for every
        // later query, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        List<NetMonitorEntity> lists = getNetMonitorEntityDao ().queryBuilder()
                        .orderRaw(NetMonitorEntityDao.Properties.StartDateString.columnName + " DESC")
                        .limit(counts)
                        .list();

        return lists;
    }

    /**
     * 根据条件，异步查询所有数据
     *
     * @param condition 查询使用的条件
     */
    public void queryAllByCondition(final NetMonitorListCallback netMonitorQueryImp, final String condition) {

        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The condition is used as a LIKE pattern exactly as given, so callers must add
                // their own wildcards, for example "%login%". It is matched against the ID, start
                // date, URL and response body. Results are in ascending order with no limit.
                List<NetMonitorEntity> lists = getNetMonitorEntityDao ().queryBuilder()
                        .whereOr(NetMonitorEntityDao.Properties.RequestID.like(condition),
                                NetMonitorEntityDao.Properties.StartDateString.like(condition),
                                NetMonitorEntityDao.Properties.RequestURLString.like(condition),
                                NetMonitorEntityDao.Properties.ReceiveJSONData.like(condition))//根据条件查询
                        .orderRaw(NetMonitorEntityDao.Properties.StartDateString.columnName + " ASC")
                        .list();
                if(netMonitorQueryImp != null){
                    netMonitorQueryImp.onNetMonitorList(lists);
                }
            }
        });
    }


    /**
     * 部分数据查询 对应keyword搜索
     * @param count 查询的数量
     */
    public void queryPartByCondition(final NetMonitorListCallback netMonitorQueryImp, final String condition, final int count) {
        Log.e(TAG, "queryPartByCondition: "+condition+" count: "+count );
        // A null or empty condition falls back to the unfiltered queryPart with the same count and
        // callback.
        if (TextUtils.isEmpty(condition)) {
            queryPart(count,netMonitorQueryImp);
        } else {
            getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {

                    // Uses the same four-column match as queryAllByCondition, but orders newest
                    // first and caps the result at count rows.
                    List<NetMonitorEntity> lists = getNetMonitorEntityDao().queryBuilder()
                            .whereOr(NetMonitorEntityDao.Properties.RequestID.like(condition),
                                    NetMonitorEntityDao.Properties.StartDateString.like(condition),
                                    NetMonitorEntityDao.Properties.RequestURLString.like(condition),
                                    NetMonitorEntityDao.Properties.ReceiveJSONData.like(condition))//根据条件查询
                            .orderRaw(NetMonitorEntityDao.Properties.StartDateString.columnName + " DESC")
                            .limit(count)
                            .build()
                            .list();

                    Log.e(TAG, "queryPartByCondition: "+lists.size() );
                    if (netMonitorQueryImp != null) {
                        netMonitorQueryImp.onNetMonitorList(lists);
                    }
                }
            });
        }
    }



    /**
     * 根据requestId进行异步查询
     * 此次设计的主键
     */
    public void querySingleById( final NetMonitorCallback netMonitorQuerySingleImp,final String requesId) {

        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
               // greenDAO's unique() yields null when no row matches, and the callback receives
               // that null.
               NetMonitorEntity netMonitorEntity = getNetMonitorEntityDao ().queryBuilder()
                        .where(NetMonitorEntityDao.Properties.RequestID.eq(requesId))//根据requestId查询
                        .unique();
                if(netMonitorQuerySingleImp != null){
                    netMonitorQuerySingleImp.onNetMonitor(netMonitorEntity);
                }
            }
        });
    }

    /**
     * 上传完毕后将相应的数据设置为已经上传状态
     *
     */
    public void updateUploadById(final List<String> requestIds){
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
               // Each ID gets its own query and update inside the one transaction.
               // updateUploadFinishForString does the same work with a single IN query.
               for(final String requestId :requestIds){
                   NetMonitorEntity queryRes = getNetMonitorEntityDao().queryBuilder()
                           .where(NetMonitorEntityDao.Properties.RequestID.eq(requestId))//根据requestId查询
                           .unique();
                   queryRes.setIsUpload(true);
                   getNetMonitorEntityDao().updateInTx(queryRes);
               }
            }
        });
    }

    public void queryByNotUpload(final NetMonitorListCallback netMonitorQueryImp){
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // A batch size of 0 is replaced with 100, and the new value is written back to the
                // static NetMonitor.batchSize field for later calls.
                if(NetMonitor.batchSize == 0){
                    NetMonitor.batchSize = 100;
                }
                List<NetMonitorEntity> lists = getNetMonitorEntityDao ().queryBuilder()
                        .where(NetMonitorEntityDao.Properties.IsUpload.eq(false))//根据未上传的数据查询
                        .limit(NetMonitor.batchSize)//批量上传
                        .build()
                        .list();
                if(netMonitorQueryImp != null){
                    netMonitorQueryImp.onNetMonitorList(lists);
                }
            }
        });
    }

    /**
     * 上传完毕后将对应requestId的数据设置为已上传状态
     *
     * @param requestIds 已上传数据的requestId
     */
    public void updateUploadFinishForString(final List<String> requestIds) {
        getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // IDs with no matching row are ignored. An empty result skips the update entirely.
                List<NetMonitorEntity> queryRes = getNetMonitorEntityDao().queryBuilder()
                        .where(NetMonitorEntityDao.Properties.RequestID.in(requestIds))//根据requestId查询
                        .build()
                        .list();

                for (NetMonitorEntity entity : queryRes) {
                    entity.setIsUpload(true);
                }

                if(!queryRes.isEmpty()){
                    getNetMonitorEntityDao().updateInTx(queryRes);
                }
            }
        });
    }

}
