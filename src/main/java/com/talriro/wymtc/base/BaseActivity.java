/*
 * Base of the app's activities. It keeps every live activity on a shared stack and ties member and
 * view binding to creation and to setContentView. It sends the user to the login page when needed
 * and listens to network changes while the activity is started. A subclass overrides the inject
 * hooks and reads its extras and views through bindExtra and bindView.
 */
package com.talriro.wymtc.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.network.NetListener;
import com.talriro.devkit.network.NetType;
import com.talriro.devkit.network.NetWorkStateReceiver;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.StatusBarUtils;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.ActivityStack;

/**
 * Base activity. onCreate runs injectMembers, then injectContentView; every setContentView then
 * runs injectViews, so the views a subclass binds there exist. Activities that are not filter
 * activities need a login: without one the login page opens and this activity finishes.
 */
public class BaseActivity extends AppCompatActivity implements NetListener {

    /**
     * True between onResume and onPause; isResume reports it.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before anything else, so the stack holds the activity even when the login check
        // finishes it; onDestroy takes it off again.
        ActivityStack.getInstance().push(this);
        // Extras are read before the content view is set, so injectContentView can choose a layout
        // from them.
        injectMembers();
        injectContentView();
        changeStatusBarColor();
        // Skipped for filter activities, which keeps the login page from sending the user to
        // itself.
        if (!isFilterActivity()) {
            checkLogin();
        }
    }

    /**
     * Reads the intent extras (bindExtra); runs before the content view is set.
     */
    protected void injectMembers() {
    }

    /**
     * Sets the content view.
     */
    protected void injectContentView() {
    }

    /**
     * Binds the views (bindView); runs after each setContentView.
     */
    protected void injectViews() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload binds after the new content is in place, so a second setContentView binds
        // the views again to the new layout.
        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews();
    }

    /**
     * 设置状态栏颜色; by default a light status bar (API 23 and later).
     */
    protected void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(this);
        }
    }

    /**
     * true for activities that need no login, such as the login page itself.
     */
    public boolean isFilterActivity() {
        return false;
    }

    /**
     * true: onNetConnected/onNetDisconnected are called while the activity is visible.
     */
    protected boolean needObserveNetwork() {
        return false;
    }

    public boolean isResume() {
        return resumed;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T bindView(int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException where the
        // result is assigned, and an unknown id gives null.
        return (T) findViewById(id);
    }

    /**
     * The intent extra under key, or def when the intent has none.
     *
     * @param required whether the caller expects the extra; a missing one is logged
     */
    @SuppressWarnings("unchecked")
    protected <T> T bindExtra(String key, boolean required, T def) {
        Intent intent = getIntent();
        // A missing intent or a missing extras bundle counts the same as a missing key.
        Object value = intent == null || intent.getExtras() == null ? null : intent.getExtras().get(key);
        // Only null selects the default, so a stored false or 0 is returned as it is.
        if (value == null) {
            if (required) {
                LogUtils.warn(getClass().getSimpleName(), "missing extra " + key);
            }
            return def;
        }
        // Unchecked like bindView: an extra of a different type fails where the caller assigns it.
        return (T) value;
    }

    private void checkLogin() {
        LoginService loginService = Router.getService(AR.M.LOGINMODULE,
                AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        // With no login service registered the check is skipped and the activity stays open.
        if (loginService != null && !loginService.isLogin()) {
            // Finishing after navigating removes this activity, so going back from the login page
            // does not return to it.
            Router.navigate(this, AR.LoginModule.R.LOGIN);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needObserveNetwork()) {
            // Added here and removed in onStop, so the network callbacks arrive only while the
            // activity is started.
            NetWorkStateReceiver.addListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so anything that runs during the pause already sees the
        // activity as paused.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        NetWorkStateReceiver.removeListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetType netType) {
    }

    @Override
    public void onNetDisconnected() {
    }
}
