/*
 * Supplies the start-up steps of a process as Runnables built over one Application, so a subclass
 * can choose which steps run, in what order and on which thread. Building a task does nothing; the
 * work happens only when its run method is called. Tasks share state: the monitor task's run
 * stores logReport, which the config task's run reads, so the monitor task must run first on the
 * same instance. The monitor's interceptor goes onto the same shared HttpClientManager that
 * createLibraryTask sets up, and createImTask posts the video SDK start to the main thread,
 * whichever thread runs the task.
 */
package com.talriro.wyhcg.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import b.w;

import com.talriro.devkit.AR;
import com.talriro.devkit.DevKitConfig;
import com.talriro.devkit.home.FragmentFactoryRegistry;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.apptrack.help.UpLoadTrackService;
import com.talriro.devkit.network.NetWorkStateReceiver;
import com.talriro.devkit.util.ActivityManager2;
import com.talriro.devkit.util.LogUtils;
import com.talriro.liblogcollector.LogReportModuleForGreendao;
import com.talriro.libreport.OpportunityProvider;
import com.talriro.libreport.ReportSdk;
import com.talriro.jupiter.callback.OnAIDLBindStatusListener;
import com.talriro.jupiter.client.BinderManager;
import com.talriro.jupiter.client.WDCustomConfiguration;
import com.talriro.jupiter.client.WDManager;
import com.talriro.video.base.jupiter.JupiterManager;
import com.talriro.video.base.tool.LogToFileUtils;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.tracker.VideoTracker;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVSccVideoConfigManager;
import com.talriro.video.scc.entity.WYAVSccVideoConfig;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.wymtc.api.ApiUrl;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.config.net.HostConfig;
import com.talriro.wymtc.consult.message.ConsultMessageHandler;
import com.talriro.wymtc.consult.module.ConsultRouterModule;
import com.talriro.wymtc.consult.service.ConsultServiceImpl;
import com.talriro.wymtc.consult.workbench.WorkBenchTab;
import com.talriro.wymtc.greendao.GreenDaoManager;
import com.talriro.wymtc.login.LoginUtils;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.chat.handler.ChatPushHandler;
import com.talriro.wymtc.chat.module.ChatRouterModule;
import com.talriro.wymtc.chat.service.ChatServiceImpl;
import com.talriro.wymtc.login.module.LoginModule;
import com.talriro.wymtc.message.MessageHandlerManager;
import com.talriro.wymtc.login.service.LoginServiceImpl;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.personal.module.PersonalModule;
import com.talriro.wymtc.share.ShareApi;
import com.talriro.wymtc.share.WXBackReceiver;
import com.talvetor.netmonitor.NetMonitor;
import com.talriro.wymtc.patient.module.PatientRouterModule;
import com.talvetor.router.Router;
import com.talvetor.talriro.base.network.client.HttpClientManager;
import com.talvetor.talriro.webkit.module.WebkitModule;

import org.zenlelin.libplugin.loader.PluginManager;

/**
 * The start tasks of a process. Each create*Task returns the work of one step; a step with nothing
 * to start in this app is an empty task.
 */
public abstract class BaseProcessCreater implements ProcessCreater {

    /**
     * Passed as the context to every library these tasks start.
     */
    protected Application application;

    public BaseProcessCreater(Application application) {
        this.application = application;
    }

    /**
     * One empty step for every step with nothing to do; it holds no state, so all callers can get
     * the same instance.
     */
    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    /** 错误日志的上报策略 (libreport): from the server's config, see createConfigTask */
    private static final int LOG_REPORT_STRATEGY = 36;
    private static final String LOG_CONFIG_TYPE = "log";
    /**
     * Set only when the monitor task runs and null until then; the config task's run reads it.
     */
    private OpportunityProvider logReport;

    /** 监控: the error log store and its upload strategy; the network monitor */
    protected Runnable createMonitorTask() {
        return new Runnable() {
            @Override
            public void run() {
                // The provider created here is kept in logReport and also handed to the log store,
                // so the store and the later config task work through the same object.
                ReportSdk.init(application);
                logReport = ReportSdk.create(LOG_REPORT_STRATEGY);
                LogReportModuleForGreendao.init(logReport);
                LogReportModuleForGreendao.getInstance().initDataBase(application, false, null);
                // 网络监控: records the app's requests (debug build: with bodies), uploads them
                NetMonitor.initMonitor(true, false, null, application, HostConfig.BASE_URL,
                        new w(HttpClientManager.getInstance().getClient()));
                // From here on every call through the shared client passes MonitorInterceptor,
                // which stores a trace only while NetMonitor.initialized is true.
                HttpClientManager.getInstance().addInterceptor(MonitorInterceptor.INSTANCE);
            }
        };
    }

    /** 基础组件: activity tracking and the network state broadcast */
    protected Runnable createBaseTask() {
        return new Runnable() {
            @Override
            public void run() {
                ActivityManager2.init(application);
                NetWorkStateReceiver.register(application);
            }
        };
    }

    /** 统计: the tracking endpoint; resend the clicks stored while it could not be reached */
    protected Runnable createMobCountTask() {
        return new Runnable() {
            @Override
            public void run() {
                // The endpoint is the base URL with /blank.gif appended, so it follows whichever
                // server HostConfig points at.
                AppTrackManager.trackEndpoint = HostConfig.BASE_URL + "/blank.gif";
                UpLoadTrackService.start(application);
            }
        };
    }

    /** 调试开关 */
    protected Runnable createFlaggedTask(final boolean debug) {
        return new Runnable() {
            @Override
            public void run() {
                // Both flags take the same value, so turning debug on enables devkit debug
                // behaviour and debug logging together.
                DevKitConfig.debug = debug;
                LogUtils.debugEnabled = debug;
            }
        };
    }

    protected Runnable createUmengTask() {
        return NOTHING;
    }

    /** 网络库: base URL, request headers and the loading/toast handler */
    protected Runnable createLibraryTask() {
        return new Runnable() {
            @Override
            public void run() {
                // ApiUrl and the client get the same base URL, so paths built from ApiUrl and
                // requests sent by the client reach one server.
                ApiUrl.baseUrl = HostConfig.BASE_URL;
                HttpClientManager.getInstance().init(HostConfig.BASE_URL, new HttpHeaderOption(),
                        new LoadingHandler(application));
            }
        };
    }

    /** 路由: route modules and router services */
    protected Runnable createServiceTask() {
        return new Runnable() {
            @Override
            public void run() {
                Router.registerModule(new LoginModule());
                Router.registerModule(new PersonalModule());
                Router.registerModule(new PatientRouterModule());
                // Services are registered under a module key and a service key; BaseActivity's
                // login check looks up LOGIN_SERVICE with these same keys, and skips the check if
                // this registration has not run.
                Router.registerService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE,
                        new LoginServiceImpl());
                Router.registerModule(new ChatRouterModule());
                Router.registerService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, new ChatServiceImpl());
                MessageHandlerManager.getInstance().submit(new ChatPushHandler(application));
                Router.registerModule(new WebkitModule());
                Router.registerModule(new ConsultRouterModule());
                Router.registerService(AR.M.CONSULTMODULE, AR.ConsultModule.S.CONSULT_SERVICE,
                        new ConsultServiceImpl());
                // Tabs are registered at indexes 0 and 2 only. The index 2 factory is
                // com.talriro.wymtc.personal.PersonalModule, not the imported route module of the
                // same simple name registered above.
                FragmentFactoryRegistry.getInstance().register(0, new WorkBenchTab());
                FragmentFactoryRegistry.getInstance().register(2, new com.talriro.wymtc.personal.PersonalModule());
                MessageHandlerManager.getInstance().submit(new ConsultMessageHandler(application));
            }
        };
    }

    /** greenDao: one database per doctor */
    protected Runnable createGdeTask() {
        return new Runnable() {
            @Override
            public void run() {
                GreenDaoManager.getInstance(application).setConfig(new GreenDaoManager.Config() {
                    @Override
                    public String getDatabaseName() {
                        // The name is built each time it is asked for, from the doctor id at that
                        // moment: for id 1001 it is wymtc_1001.db, so each signed-in doctor gets a
                        // separate file.
                        return "wymtc_" + UserAccountManager.getInstance().getDoctorUserId() + ".db";
                    }

                    @Override
                    public int getVersion() {
                        return 1;
                    }
                });
            }
        };
    }

    protected Runnable createComponentTask() {
        return NOTHING;
    }

    protected Runnable createBlurTask() {
        return NOTHING;
    }

    /** 补丁: the hot-patch settings and the patch in place */
    protected Runnable createExtensionTask() {
        return new Runnable() {
            @Override
            public void run() {
                PluginManager.init(application);
            }
        };
    }

    /** 包相关: WeChat share under this package, and the receiver of WeChat's answers */
    protected Runnable createPackageTask(final String packageName) {
        return new Runnable() {
            @Override
            public void run() {
                // packageName is captured when the task is built, so the value given to
                // createPackageTask is the one used when the task runs.
                ShareApi.init(packageName, AppConfig.wxAppId);
                new WXBackReceiver(application).register();
            }
        };
    }

    protected Runnable createLoginTask() {
        return NOTHING;
    }

    /** 远程配置: the error log upload starts as the server's config says */
    protected Runnable createConfigTask() {
        return new Runnable() {
            @Override
            public void run() {
                // Needs the monitor task to have run first on this instance, because logReport is
                // null until then; the upload uses the config type "log".
                logReport.getOpportunity().start(HostConfig.BASE_URL, "/modulelog/errorupload.json",
                        LOG_CONFIG_TYPE);
            }
        };
    }

    /** IM: starts the IM SDK (binds its service); the saved account logs in once it is bound */
    protected Runnable createImTask() {
        return new Runnable() {
            @Override
            public void run() {
                WDCustomConfiguration config = new WDCustomConfiguration();
                config.application = application;
                config.appKey = AppConfig.appId;
                config.appId = AppConfig.appId;
                config.deployNormalServer = true;
                // File requests and file loads both go to the one file server that HostConfig
                // gives.
                config.port = HostConfig.imPort();
                config.fileRequestServer = HostConfig.imFileServer();
                config.fileLoadServer = HostConfig.imFileServer();
                // The listener is set before WDManager.init, so it is in place before the IM
                // service can bind.
                BinderManager.getInstance().setAidlBindStatusListener(new OnAIDLBindStatusListener() {
                    @Override
                    public void onServiceConnected() {
                        UserAccountManager accounts = UserAccountManager.getInstance();
                        // Every connection callback logs in with the stored doctor id and
                        // authentication, so the IM session follows the saved account without a
                        // separate login call.
                        LoginUtils.setWDLoginInfo(accounts.getDoctorUserId(), accounts.getAuthentication());
                    }

                    @Override
                    public void onServiceDisconnected() {
                    }
                });
                // init runs on whatever thread runs this task; only the video SDK start is moved
                // to the main thread, and it runs after this task has returned.
                WDManager.getInstance().init(config);
                // the video SDK and its engine are driven from the main thread only
                new Handler(Looper.getMainLooper()).post(() -> startVideoSdk());
            }
        };
    }

    /** The video SDK on the IM SDK: engine, config, IM call pushes, busy status, tracker, file log. */
    private void startVideoSdk() {
        // Runs on the main thread through the post in createImTask, as WYAVChatEngine's
        // main-thread check requires; the engine is set up before its key and resource are set,
        // and both come from AppConfig.appId.
        WYAVChatEngine.getInstance().init(application);
        WYAVChatEngine.getInstance().setAppKey(AppConfig.appId);
        WYAVChatEngine.getInstance().setAppResource(AppConfig.appId);
        WYAVSccVideoConfigManager.getInstance().setSccVideoConfig(new WYAVSccVideoConfig());
        JupiterManager.getInstance().registerListener(application);
        // System messages of the SCC type go to VideoPushManager's listener, and its video status
        // is added to the status manager, which links incoming call pushes to the busy state.
        JupiterManager.getInstance().addSystemMessageListener(JupiterManager.TYPE_SCC, VideoPushManager.getInstance().mOnDispatchVideoNotifyListener);
        WYAVStatusManager.getInstance().addSccVideoStatus(VideoPushManager.getInstance().videoStatus);
        VideoTracker.getInstance().init(application);
        LogToFileUtils.getInstance().init(application);
    }
}
