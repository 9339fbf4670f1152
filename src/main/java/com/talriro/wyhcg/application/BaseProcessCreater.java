package com.talriro.wyhcg.application;

import android.app.Application;

import com.talriro.devkit.AR;
import com.talriro.devkit.DevKitConfig;
import com.talriro.devkit.network.NetWorkStateReceiver;
import com.talriro.devkit.util.ActivityManager2;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.api.ApiUrl;
import com.talriro.wymtc.config.net.HostConfig;
import com.talriro.wymtc.greendao.GreenDaoManager;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.chat.module.ChatRouterModule;
import com.talriro.wymtc.chat.service.ChatServiceImpl;
import com.talriro.wymtc.login.module.LoginModule;
import com.talriro.wymtc.login.service.LoginServiceImpl;
import com.talvetor.router.Router;
import com.talvetor.talriro.base.network.client.HttpClientManager;

/**
 * The start tasks of a process. Each create*Task returns the work of one step; a step with nothing
 * to start in this app is an empty task.
 */
public abstract class BaseProcessCreater implements ProcessCreater {

    protected Application application;

    public BaseProcessCreater(Application application) {
        this.application = application;
    }

    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    /** 监控 */
    protected Runnable createMonitorTask() {
        return NOTHING;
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

    /** 统计 */
    protected Runnable createMobCountTask() {
        return NOTHING;
    }

    /** 调试开关 */
    protected Runnable createFlaggedTask(final boolean debug) {
        return new Runnable() {
            @Override
            public void run() {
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
                Router.registerService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE,
                        new LoginServiceImpl());
                Router.registerModule(new ChatRouterModule());
                Router.registerService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, new ChatServiceImpl());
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

    protected Runnable createExtensionTask() {
        return NOTHING;
    }

    protected Runnable createPackageTask(String packageName) {
        return NOTHING;
    }

    protected Runnable createLoginTask() {
        return NOTHING;
    }

    protected Runnable createConfigTask() {
        return NOTHING;
    }

    protected Runnable createImTask() {
        return NOTHING;
    }
}
