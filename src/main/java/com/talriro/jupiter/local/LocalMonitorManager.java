package com.talriro.jupiter.local;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.netdiagnose.NetDiagnoseUtils;
import com.talriro.jupiter.report.ReportUtils;
import com.talriro.jupiter.report.UserLogMonitorReport;
import com.talriro.jupiter.utils.InfoUtils;
import com.talriro.jupiter.utils.LocationUtils;
import com.talriro.jupiter.utils.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LocalMonitorManager implements SdkHelperListener {
    private static final String TAG = "LocalMonitorManager";

    private Context context;

    private static LocalMonitorManager mLocalMonitorManager;

    private LocationUtils locationUtils;
    private Gson mGson;
    private NetDiagnoseUtils netDiagnoseUtils;

    public LocalMonitorManager(Context context) {
        this.context = context;
        locationUtils = new LocationUtils(context);
        registerMonitorReportSDKHelper();
        netDiagnoseUtils = new NetDiagnoseUtils();
    }

    public static LocalMonitorManager getInstance(Context context) {
        if (mLocalMonitorManager == null) {
            mLocalMonitorManager = new LocalMonitorManager(context);
        }
        return mLocalMonitorManager;
    }


    private Gson getParser() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    public void reuploadNetStatusReports(Context context) {
        if (WDService.mConfigInner != null) {
            Log.i(TAG, "reuploadNetStatusReports");
            netDiagnoseUtils.reUploadFiles(context, InfoUtils.getCurrentUserId(context), WDService.mConfigInner.appId);
        }
    }

    public void registerMonitorReportSDKHelper() {
        WDNativeManager.registerSdkHelper(this);
    }

    @Override
    public String sendHttpReq(int requestMethod, String url, String extHeader, String body, int timeOutSecond) {
        Log.d(TAG, "sendHttpReq >>> requestMethod : " + requestMethod + " | url : " + url + " | header : " + extHeader + " | body : " + body + " | timeOut : " + timeOutSecond);

        return ReportUtils.httpSyncRequest(requestMethod, url, extHeader, body, timeOutSecond);
    }

    @Override
    public void sendLog(final String urlStr, final String date) {
        Log.i(TAG, "sendLog >>> url:" + urlStr + " >>><<< date:" + date);

        final Thread thread = new Thread() {
            @Override
            public void run() {
                String filePathStr = WDService.mConfigInner.logFilePath + File.separator + WDService.mConfigInner.namePrefix + "_" + date + ".xlog";
                File logFile = new File(filePathStr);


                if (logFile.exists()) {
                    String[] fileName = logFile.getName().split("[.]");
                    String absFileName = new File(logFile.getParentFile(), fileName[0]).getPath();
                    String zipPath = absFileName + ".zip";
                    try {
                        ZipUtils.toZip(filePathStr, new FileOutputStream(new File(zipPath)), true);

                        String lastFileUrl = logFile.getName().split("[.]")[0] + ".zip";
                        UserLogMonitorReport report = new UserLogMonitorReport(zipPath, String.valueOf(System.currentTimeMillis()),
                                InfoUtils.getCurrentUserId(context), WDService.mConfigInner.appId, lastFileUrl, 1, date);
                        Log.i(TAG, "report = " + report.toString());
                        report.requestBaseUrl = urlStr;
                        ReportUtils.uploadUserLogFile(report);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d(TAG, "FileNotFoundException");
                    }
                } else {
                    Log.d(TAG, "File Not Exist" + filePathStr);
                }
            }
        };
        thread.start();
    }

    @Override
    public void sendFile(final String urlStr, final String filePath) {
        Log.d(TAG, "sendFile >>> url:" + urlStr + " >>><<< filePath:" + filePath);

        final Thread thread = new Thread() {
            @Override
            public void run() {
                File logFile = new File(filePath);
                if (logFile.exists()) {
                    String[] fileName = logFile.getName().split("[.]");
                    String absFileName = new File(logFile.getParentFile(), fileName[0]).getPath();
                    Log.d(TAG, "absFileName = " + absFileName);

                    String zipPath = absFileName + ".zip";
                    Log.d(TAG, "zipPath = " + zipPath);

                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(new File(zipPath));
                        ZipUtils.toZip(filePath, fileOutputStream, true);

                        String lastFileUrl = logFile.getName().split("[.]")[0] + ".zip";
                        Log.d(TAG, "fileName = " + lastFileUrl);

                        UserLogMonitorReport report = new UserLogMonitorReport(zipPath, String.valueOf(System.currentTimeMillis()),
                                InfoUtils.getCurrentUserId(context), WDService.mConfigInner.appId, lastFileUrl, 1, "");
                        report.requestBaseUrl = urlStr;
                        ReportUtils.uploadUserLogFile(report);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d(TAG, "FileNotFoundException");
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    public String getLocation() {
        Log.d(TAG, "getLocation");

        Location location = locationUtils.getCurrentNetLocation();
        return locationUtils.getLocationStr(location);
    }

    @Override
    public void checkNetStatus() {
        Logs.logInfo(TAG, "startCheckNetStatus");
        netDiagnoseUtils.startDiagnose(context, WDService.mConfigInner.appId);
    }


}
