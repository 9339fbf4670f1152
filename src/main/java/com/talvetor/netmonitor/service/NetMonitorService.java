/*
 * Background IntentService that uploads gtrace records. start sends an intent with a fixed action,
 * and IntentService runs onHandleIntent on its worker thread. That method asks GtraceGreenDaoUtils
 * for records through queryByNotUpload, turns a non-empty list into JSON and passes it to
 * GtraceUploader with the app key. If the query call throws, it calls deleteHalf on the same
 * utility.
 */
package com.talvetor.netmonitor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.callback.GtraceListCallback;
import com.talvetor.netmonitor.greendao.GtraceEntity;
import com.talvetor.netmonitor.upload.GtraceUploader;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;

import java.util.List;


/**
 * 开启后台数据上传service
 *
 */
public class NetMonitorService extends IntentService {

    public NetMonitorService() {
        super("NetMonitorService");
    }

    /**
     * 启动NetMonitorService
     *
     * @see IntentService
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NetMonitorService.class);
        // onHandleIntent ignores intents without exactly this action, so the two strings must stay
        // identical.
        intent.setAction("com.talvetor.netmonitor.service.action.FOO");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.talvetor.netmonitor.service.action.FOO".equals(action)) {
                //生成json数据
                try {
                    GtraceGreenDaoUtils.getGreenDaoUtils().queryByNotUpload(new GtraceListCallback() {
                        @Override
                        public void onGtraceList(List<GtraceEntity> gtraceEntityList) {
                            // An empty list produces no JSON and no upload call.
                            if(!gtraceEntityList.isEmpty()) {
                                String json = NetUtil.gtraceEntityToJson(gtraceEntityList).toString();
                                if (NetMonitor.debugEnabled)
                                Log.i("NetMonitorService", " data upload start ");
                                try {
                                    // An exception from the upload is printed and dropped. This
                                    // callback does not alter the records either way.
                                    GtraceUploader.getInstance().uploadStatistic(NetMonitor.getAppKey(), json);
                                    if (NetMonitor.debugEnabled)
                                    Log.i("NetMonitorService", " data upload end ");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (Throwable e) {
                    // This catches anything thrown by the queryByNotUpload call, then tries
                    // deleteHalf. A second failure there is also printed and dropped, so
                    // onHandleIntent does not rethrow.
                    e.printStackTrace();

                    try {
                        GtraceGreenDaoUtils.getGreenDaoUtils().deleteHalf();
                    } catch (Throwable e1) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
