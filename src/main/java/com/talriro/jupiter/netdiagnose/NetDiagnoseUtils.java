/*
 * Runs a network diagnosis and sends its text report to the report server. startDiagnose writes
 * base info into mTraceInfo. A worker thread then appends connectivity, DNS, TCP and ping results
 * and starts a traceroute, whose listener collects lines in mTraceRouteInfo. When the traceroute
 * finishes, that text is merged in and a message to the main-looper handler saves the report as a
 * dated log file, uploads it and calls the callback. Files whose upload never got a "0" code stay
 * on disk, and reUploadFiles later sends them one date directory at a time from a background
 * thread.
 */
package com.talriro.jupiter.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talvetor.ldnet.DNSParseEntity;
import com.talvetor.ldnet.LDNetManager;
import com.talvetor.ldnet.TCPParseEntity;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.utils.Base64Utils;
import com.talriro.jupiter.utils.DateUtils;
import com.talriro.jupiter.utils.InfoUtils;
import com.netease.LDNetDiagnoService.LDNetTraceRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetDiagnoseUtils {

    private static final String TAG = "NetDiagnoseUtils";

    private static final int HANDLER_WHAT_DIAGNOSE_FINISHED = 0x01;

    public static final int NET_DIAGNOSE_OK = 1; // 正常
    public static final int NET_DIAGNOSE_ABNORMAL = 2; // 不正常

    /**
     * Hosts probed in this order by the DNS and TCP steps; the position matters because
     * traceTCPInfo dials the entry at index 2 on port 7001 and the others on the library's default
     * port.
     */
    private List<String> mDormains = Arrays.asList("www.baidu.com", "www.medportal.example", "im.medportal.example");
    /**
     * Only these first two hosts are pinged; the third host of mDormains is left out of the ping
     * step.
     */
    private List<String> mDormainsQ = Arrays.asList("www.baidu.com", "www.medportal.example");
    private Context context;
    private String userId;
    private String appId;
    /**
     * Report text for one run, written by the worker thread and the traceroute listener and read
     * by the main-thread handler when it saves; StringBuffer synchronizes each append.
     */
    private StringBuffer mTraceInfo;
    /**
     * Traceroute lines are gathered apart and appended to mTraceInfo only when the trace finishes,
     * so they always land after every other section.
     */
    private StringBuffer mTraceRouteInfo;
    /**
     * startDiagnose sets this back to OK at the start of each run. Any TCP failure makes it
     * ABNORMAL, and the callback reports that value.
     */
    private int diagnoseResult = NET_DIAGNOSE_OK;

    private OnDiagnoseCallBack callBack;

    public void setCallBack(OnDiagnoseCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Points the file store at the configured log path before any file call is made; an empty path
     * keeps the default directory.
     */
    public NetDiagnoseUtils() {
        NetStatusFileManager.setParentPath(WDService.mConfigInner.logFilePath);
    }

    /**
     * Does nothing without both ids or an available network; otherwise lists the pending report
     * directories (which also prunes old ones) and uploads them off the calling thread.
     */
    public void reUploadFiles(final Context context, final String userId, final String appId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId) || !checkNetStatusIsOK(context)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<ReUploadFileBean> totalReUploadBeans = NetStatusFileManager.getTotalReUploadBeans();
                uploadTotalFilesAndDelSync(userId, appId, totalReUploadBeans);
            }
        }.start();
    }

    /**
     * 同步上传文件并且删除
     * @param userId
     * @param appId
     * @param totalReUploadBeans
     */
    private void uploadTotalFilesAndDelSync(String userId, String appId, List<ReUploadFileBean> totalReUploadBeans) {
        // A null list from getTotalReUploadBeans, which means nothing is stored, ends the upload
        // here.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId) || totalReUploadBeans == null || totalReUploadBeans.isEmpty()) {
            return;
        }

        for (ReUploadFileBean bean : totalReUploadBeans) {
            // Each date directory is sent as one file named after the directory, with content
            // already Base64-encoded by the bean and the current time in seconds as timestamp.
            UploadNetDiagnoseFileRequest request = new UploadNetDiagnoseFileRequest(userId, appId, 3,
                    String.valueOf(System.currentTimeMillis() / 1000), bean.dirName + ".log", bean.content);
            String requestUrl = WDService.mConfigInner.reportServer + "/monitor/log/upload";
            Log.d(TAG, "uploadUserLogFile requestUrl  >>>  " + requestUrl);
            RequestParams params = new RequestParams(requestUrl);
            try {
                params.setBodyContent(request.body());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.setConnectTimeout(10 * 1000);
            try {
                // This is a blocking post, which is why it runs only on the thread started by
                // reUploadFiles; any thrown error is swallowed so the next directory is still
                // tried.
                String result = x.http().postSync(params, String.class);
                Log.e(TAG, "result >>> " + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        String isSuccess = (String) jsonObject.opt("code");
                        // Only a string code of "0" counts as success; anything else leaves the
                        // files for a later retry, and delFile(bean) removes a whole past-day
                        // directory but only the listed files for today.
                        if ("0".equals(isSuccess)) {
                            NetStatusFileManager.delFile(bean);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Bound to the main looper, so the save, upload and callback run on the UI thread whichever
     * thread posts the finish message.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_WHAT_DIAGNOSE_FINISHED:
                    // Saving comes before the callback, so the report file exists when
                    // onDiagnoseFinished runs; the upload itself is asynchronous and may still be
                    // in flight.
                    saveMsgInfoToLocalFileAndUploadToServer();
                    if (callBack != null) {
                        callBack.onDiagnoseFinished(diagnoseResult);
                    }
                    break;
            }
        }
    };

    /**
     * 保存msg
     */
    private void saveMsgInfoToLocalFileAndUploadToServer() {
        // The name is the current time in seconds plus .log and the folder is today's date string,
        // which lets uploadItemFileToServer rebuild the timestamp and path; two saves in the same
        // second collide, createFile returns false and the upload is skipped.
        String uploadFileName = System.currentTimeMillis() / 1000 + ".log";
        String uploadFileDir = DateUtils.timestampToStringYMD(System.currentTimeMillis());
        boolean isFileCreatSuccess = NetStatusFileManager.createFile(uploadFileName, uploadFileDir, mTraceInfo.toString());
        if (isFileCreatSuccess) {
            uploadItemFileToServer(uploadFileName, uploadFileDir);
        }
    }

    private void uploadItemFileToServer(final String fileName, final String dirName) {
        // Recovers the seconds timestamp from the name, e.g. a name of 12345.log gives 12345.
        String timeString = fileName.replace(".log", "");
        Log.i(TAG, "uploadItemFileToServer >>> timeStamp:" + timeString);
        byte[] fileBytes = NetStatusFileManager.getBytes(fileName, dirName);
        // The saved file is read back rather than sending mTraceInfo directly, so the uploaded
        // text has the line layout produced by file2String.
        String uploadContent = Base64Utils.encode(fileBytes);
        UploadNetDiagnoseFileRequest request = new UploadNetDiagnoseFileRequest(userId, appId, 3,
                timeString, fileName, uploadContent);
        String requestUrl = WDService.mConfigInner.reportServer + "/monitor/log/upload";
        Log.d(TAG, "uploadUserLogFile requestUrl  >>>  " + requestUrl);
        RequestParams params = new RequestParams(requestUrl);
        try {
            params.setBodyContent(request.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        // Asynchronous post; on error or cancel nothing is done, so the file stays on disk and is
        // picked up later by reUploadFiles.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        jsonObject = new JSONObject(result);
                        String isSuccess = (String) jsonObject.opt("code");
                        if ("0".equals(isSuccess)) {
                            NetStatusFileManager.delFile(fileName, dirName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Must be called for each run because it resets both buffers and the result; with an empty
     * user id or appId it returns before touching any state, and no file or callback follows.
     */
    public void startDiagnose(final Context context, String appId) {
        this.context = context;
        this.appId = appId;
        userId = InfoUtils.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId)) {
            return;
        }
        if (mTraceInfo == null) {
            mTraceInfo = new StringBuffer();
        } else {
            mTraceInfo.setLength(0);
        }
        if (mTraceRouteInfo == null) {
            mTraceRouteInfo = new StringBuffer();
        } else {
            mTraceRouteInfo.setLength(0);
        }
        diagnoseResult = NET_DIAGNOSE_OK;
        appandBaseInfo();
        // Without a network only the base info and a note are stored; the handler message is never
        // sent, so no callback fires for this run.
        if (!checkNetStatusIsOK(context)) {
            printCurrentNetInfoIsNotOkAndUpload();
            return;
        }
        // The steps run in this order on one thread, each appending its own section;
        // tracerouteInfo returns after starting the trace, and completion is signalled later from
        // its listener.
        new Thread() {
            @Override
            public void run() {
                super.run();
                traceCommonInfo();
                traceDNSInfo();
                traceTCPInfo();
                tracePingInfo();
                tracerouteInfo();
            }
        }.start();
    }

    /**
     * 打印当前没网的信息，然后上传
     */
    private void printCurrentNetInfoIsNotOkAndUpload() {
        mTraceInfo.append("网络状态：").append("不可用，暂不进行网络监测，等待有网络状态下再次触发").append("\n");
        saveMsgInfoToLocalFileAndUploadToServer();
    }

    // 记录一些基本信息
    private void appandBaseInfo() {
        mTraceInfo.append("\n\n" + "..................................\n\n");
        mTraceInfo.append("用户ID：").append(userId).append("\n");
        mTraceInfo.append("当前时间：").append(DateUtils.timestampToStringYMDHMS(System.currentTimeMillis())).append("\n");
        mTraceInfo.append("AppId：").append(appId).append("\n");
    }

    /**
     * 当前网络状态是否OK
     * @return
     */
    public static boolean checkNetStatusIsOK(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    // 记录一些通用信息
    private void traceCommonInfo() {
        mTraceInfo.append("\n\n" + "..................................\n\n");
        boolean isConnected = LDNetManager.isNetworkConnected(context);
        String connect_result;
        if (isConnected) {
            connect_result = "已联网";
        } else {
            connect_result = "未联网";
        }
        mTraceInfo.append("当前是否联网： ").append(connect_result).append("\n");

        String netType = LDNetManager.getNetWorkType(context);
        mTraceInfo.append("当前联网类型： ").append(netType).append("\n");

        String ipAdress = LDNetManager.getDeviceIPAdress(context);
        mTraceInfo.append("本地IP: ").append(ipAdress).append("\n");

        String netGateway = LDNetManager.getGatewayIPAddress(context);
        mTraceInfo.append("本地网关：").append(netGateway);
    }

    // 记录DNS信息
    private void traceDNSInfo() {
        mTraceInfo.append("\n\n" + "...............DNS解析结果:...................\n\n");
        for (int i = 0; i < mDormains.size(); i++) {
            String host = mDormains.get(i);
            DNSParseEntity dnsEntity = LDNetManager.getDNSsWithDormain(host);
            // Each host line shows the resolved address list followed by the lookup time reported
            // by the library.
            String dns_result = dnsEntity.mRemoteIpList.toString() + " (" + dnsEntity.mUseTime + ")";
            mTraceInfo.append("域名：" + host).append("\n");
            mTraceInfo.append("  解析结果：").append(dns_result).append("\n");
        }
    }

    // 记录TCP信息
    private void traceTCPInfo() {
        mTraceInfo.append("\n\n" + "...............TCP握手测试:...................\n\n");
        for (int i = 0; i < mDormains.size(); i++) {
            String host = mDormains.get(i);
            mTraceInfo.append("域名：" + host).append("\n");
            List<TCPParseEntity> list = new ArrayList<>();
            // Index 2 is the third entry of mDormains, so reordering that list changes which host
            // gets port 7001.
            if (i == 2) { // IM服务器使用7001端口
                list = LDNetManager.connectToHost(context, host, 7001);
            } else {
                list = LDNetManager.connectToHost(context, host);
            }
            // A null or empty result is treated as unreachable and marks the run abnormal, as does
            // any single address that failed to connect; one bad address among several is enough.
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    TCPParseEntity entity = list.get(j);
                    if (!entity.isConnected) {
                        diagnoseResult = NET_DIAGNOSE_ABNORMAL;
                    }
                    String tcp_result = "IP：" + entity.mIp + " , port:" + entity.mPort + " , times: " + entity.result;
                    mTraceInfo.append("  测试结果：").append(tcp_result).append("\n");
                }
            } else {
                diagnoseResult = NET_DIAGNOSE_ABNORMAL;
                mTraceInfo.append("  测试结果：").append("DNS解析失败，主机未到达").append("\n");
            }
        }
    }

    // 记录ping信息
    private void tracePingInfo() {
        mTraceInfo.append("\n\n" + "...............ping测试:...................\n\n");
        for (int i = 0; i < mDormainsQ.size(); i++) {
            String host = mDormainsQ.get(i);
            mTraceInfo.append("域名：" + host).append("\n");
            // The ping output may span several lines and is appended verbatim under the host.
            String ping_result = LDNetManager.pingToHost(host);
            mTraceInfo.append("  测试结果：\n").append(ping_result).append("\n");
        }
    }

    private void tracerouteInfo() {
        mTraceRouteInfo.append("\n\n" + "...............traceroute测试:...................\n\n");
        // Only this one host is traced.
        String host = "im.medportal.example";
        mTraceRouteInfo.append("域名：" + host).append("\n");
        mTraceRouteInfo.append("  测试结果：\n");
        LDNetManager.traceRouteToHost(host, new LDNetTraceRoute.LDNetTraceRouteListener() {

            @Override
            public void OnNetTraceUpdated(String TraceInfo) {
                if (TraceInfo != null) {
                    // Updates containing ms or *** are treated as line ends and get a newline;
                    // other updates are appended as they are, so partial fragments join into one
                    // line.
                    if (TraceInfo.contains("ms") || TraceInfo.contains("***")) {
                        mTraceRouteInfo.append(TraceInfo + "\n");
                    } else {
                        mTraceRouteInfo.append(TraceInfo);
                    }
                }
            }

            @Override
            public void OnNetTraceFinished() {
                // Merging here rather than in the worker thread makes sure the traceroute section
                // is complete before the report is saved; this message is the only finish signal
                // of a networked run.
                mTraceInfo.append(mTraceRouteInfo);
                myHandler.sendEmptyMessage(HANDLER_WHAT_DIAGNOSE_FINISHED);
            }
        });
    }

    /**
     * Receives NET_DIAGNOSE_OK or NET_DIAGNOSE_ABNORMAL on the main thread once the report of a
     * networked run has been saved.
     */
    public interface OnDiagnoseCallBack {
        void onDiagnoseFinished(int diagnoseResult);
    }

}
