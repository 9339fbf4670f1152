/*
 * Downloads a server configuration and uses it to decide whether, how often and with what batch
 * size to start upload rounds. start stores the domain and URL and sends a ConfigRequest for the
 * given flag. When the configuration arrives, its checks must all pass before the trigger runs:
 * reporting allowed, network acceptable, and both policy and trigger set. Uploads later go through
 * ReportSender to the stored domain and URL.
 */
package com.talriro.libreport.opportunity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.libreport.ReportConfig;
import com.talriro.libreport.module.ModuleTrigger;
import com.talriro.libreport.policy.ReportConfigPolicy;
import com.talriro.libreport.net.ReportSender;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigOpportunity implements Opportunity {

    private ReportConfigPolicy logCenter;
    private String reportUrl;
    private ModuleTrigger trigger;

    private Timer timer = null;
    private String requestDomain;
    /**
     * Runs on the Timer's own background thread, so trigger is called off the thread that started
     * the request.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (null != trigger) {
                trigger.trigger(0);
            } else {
                Log.e("ConfigOpportunity", "使用TimerOpportunity时没有设置IModuleTrigger");
            }
        }
    };

    /**
     * Requires exactly three arguments in this order: domain, report URL, configuration flag.
     */
    @Override
    public void start(String... args) {
        if (args == null || args.length != 3) {
            throw new IllegalArgumentException("使用ConfigOpportunity时参数错误，请按顺序传入requestDomain,reportUrl，configFlag");
        }
        requestDomain = args[0];
        reportUrl = args[1];
        new ConfigRequest(args[2]).schedule(new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object config) {
                handleConfig((OpportunityConfig) config);
            }

            @Override
            public void onFailed(Throwable e) {
                e.printStackTrace();
                Log.e("ConfigOpportunity", "下载配置失败！");
            }

            // A failed download only logs; nothing is triggered and no timer starts.
            // networkUnrestricted being false demands Wi-Fi, and a null appContext counts as no
            // Wi-Fi.
            public void handleConfig(OpportunityConfig config) {
                if (config.canReport) {
                    if (config.networkUnrestricted || isWifiConnected(ReportConfig.appContext)) {
                        if (null != logCenter) {
                            logCenter.setConfig(config);
                            if (null != trigger) {
                                trigger.maxCount(config.amount);
                                trigger.trigger(0);
                                // rate is in seconds. With rate 30, a daemon timer fires with a
                                // delay of 0 and then every 30000 ms. The first timer run
                                // therefore follows the direct trigger(0) almost at once.
                                if (config.rate > 0) {
                                    timer = new Timer(true);
                                    if (null != timerTask) {
                                        timer.schedule(timerTask, 0, config.rate * 1000);
                                    }
                                }
                            } else {
                                Log.e("ConfigOpportunity", "使用ConfigOpportunity时没有设置IModuleTrigger");
                            }
                        } else {
                            Log.e("ConfigOpportunity", "使用ConfigOpportunity时没有设置ILogCenter");
                        }
                    } else {
                        Log.e("ConfigOpportunity", "当前网络状态不适宜上传");
                    }
                } else {
                    Log.e("ConfigOpportunity", "配置为不可上报");
                }
            }
        });
    }

    /**
     * Returns false when there is no context or no Wi-Fi NetworkInfo.
     */
    private boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void setLogCenter(ReportConfigPolicy policy) {
        logCenter = policy;
    }

    @Override
    public void setTrigger(ModuleTrigger trigger) {
        this.trigger = trigger;
    }

    /**
     * Does nothing, and never calls the callback, when start has not set the URL or the data is
     * null.
     */
    @Override
    public void upload(String data, ResultCallback<String> callback) {
        if (reportUrl != null && data != null) {
            ReportSender.send(requestDomain, reportUrl, data, callback);
        }
    }
}
