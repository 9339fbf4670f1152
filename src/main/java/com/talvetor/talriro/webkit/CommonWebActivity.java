/*
 * onCreate wires up one page. It reads the target URL and options from the Intent, builds the
 * views and the WebClient, and waits for ProcessServiceHelper to reach the main process before the
 * first load. Page events go to a WebLoadManager set as the web view's load callback, with the
 * UrlInterceptor, the more-menu and this activity added in that order. A LifecycleManager receives
 * each activity lifecycle call on behalf of the service helper, the menu and the network listener.
 * The page's JavaScript reports its head to PageHandler, which builds the menu items on the main
 * thread.
 */
package com.talvetor.talriro.webkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.wymtc.config.AppConfig;
import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talvetor.talriro.webcore.jsbridge.IWebLoadCallBack;
import com.talvetor.talriro.webkit.h.WebDomainChecker;
import com.talvetor.talriro.webkit.handler.GoBackHandler;
import com.talvetor.talriro.webkit.interceptor.UrlInterceptor;
import com.talvetor.talriro.webkit.manager.ActivityResultManager;
import com.talvetor.talriro.webkit.manager.LifecycleManager;
import com.talvetor.talriro.webkit.manager.LoginReceiver;
import com.talvetor.talriro.webkit.manager.ProcessServiceHelper;
import com.talvetor.talriro.webkit.manager.WebLoadManager;
import com.talvetor.talriro.webkit.manager.WebNetworkListener;
import com.talvetor.talriro.webkit.menu.MenuItem2;
import com.talvetor.talriro.webkit.menu.MoreFuncMenu;
import com.talvetor.talriro.webkit.navbar.WebNavBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The H5 container (route AR.WebkitModule.R.WEBBROWSER): shows the page of extra "requestURL" (or
 * of the "oriurl" parameter of a "<scheme>.weiyi://chat_private_url" data Uri) with the nav bar,
 * pull-to-refresh, the more-menu, URL interception and the JS bridge. Extras "patientId",
 * "doctorId" and "flag" are kept for the nav bar's history link; with "isCloseH5" back closes the
 * page at once instead of going back in its history.
 * <p>
 * A page offers more-menu items through meta tags in its head,
 * {@code <meta name="wy-menu" content="code,title,content">} (codes base:copyLink, base:refresh,
 * base:openBrowser, base:weiyiPatient, or its own code with a title and an icon URL). They are
 * read when the page has loaded, and the menu button then shows them.
 */
public class CommonWebActivity extends Activity implements IWebLoadCallBack {

    /**
     * Matches only name before content, in double quotes: <meta name="wy-menu"
     * content="base:refresh,Refresh"> yields base:refresh,Refresh, while reversed attributes or
     * single quotes do not match.
     */
    private static final Pattern MENU_ITEM = Pattern.compile("<meta\\s+name=\"wy-menu\"\\s+content=\"([^\"]*)\"");

    /**
     * Static, so every instance shares them, and the most recently created page's extras overwrite
     * the others.
     */
    public static String weUserId;
    public static String weDoctorId;
    public static int flag;

    protected BridgeWebView webView;
    protected WebNavBar navBar;
    private PullToRefreshJSWebView refreshLayout;
    private ProcessServiceHelper serviceHelper;
    private WebClient client;
    private LoginReceiver loginReceiver;
    private boolean closeOnBack;
    /** onPageEnd calls since the page started: the first reads its menu, later ones open it. */
    private int pageEnds;
    private ActivityResultManager results;
    private LifecycleManager lifecycle;
    private MoreFuncMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any bindView call, since all views come from this layout.
        injectContentView();
        // this page's managers (the classes' instances are the latest page's, so each page keeps its own)
        results = new ActivityResultManager();
        lifecycle = new LifecycleManager();
        WebLoadManager loads = new WebLoadManager();

        Intent intent = getIntent();
        String url = intent.getStringExtra("requestURL");
        Uri data = intent.getData();
        // Only a data Uri whose scheme is the app's scheme plus .weiyi and whose host is
        // chat_private_url replaces the requestURL extra; without an oriurl parameter the page URL
        // becomes null.
        if (data != null && (AppConfig.scheme + ".weiyi").equals(data.getScheme())
                && "chat_private_url".equals(data.getHost())) {
            url = data.getQueryParameter("oriurl");
        }
        closeOnBack = intent.getBooleanExtra("isCloseH5", false);
        weUserId = intent.getStringExtra("patientId");
        weDoctorId = intent.getStringExtra("doctorId");
        flag = intent.getIntExtra("flag", 0);

        // The casts require the layout to declare these ids as BridgeWebView and
        // PullToRefreshJSWebView.
        webView = (BridgeWebView) bindView(R.id.webView);
        refreshLayout = (PullToRefreshJSWebView) bindView(R.id.myPullRefreshView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        // A final copy, so the anonymous helper below can read the URL chosen above.
        final String pageUrl = url;
        // the page is loaded once the main process's session (token, cookie) can be reached
        serviceHelper = new ProcessServiceHelper(this) {
            @Override
            protected void onRemoteConnected() {
                super.onRemoteConnected();
                // Loads only while nothing is loaded yet, so a later reconnect to the remote does
                // not reset a page the user has moved on from.
                if (webView.getUrl() == null) {
                    webView.loadUrl(pageUrl);
                }
            }
        };
        client = new WebClient(this, webView, serviceHelper);
        navBar = new WebNavBar(this).setWebView(webView)
                .setTitleText((TextView) bindView(R.id.actionbar_web_title))
                .setBackButton((ImageView) bindView(R.id.actionbar_web_back), new WebNavBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                })
                .setBackContainer(bindView(R.id.actionbar_web_left))
                .setMenuIcon((ImageView) bindView(R.id.actionbar_web_menu_more))
                .setMenuContainer((RelativeLayout) bindView(R.id.actionbar_web_menu_container))
                .setHistoryText((TextView) bindView(R.id.action_bar_tv_history))
                .setBottomBar(bindView(R.id.bottom))
                .setContentView(refreshLayout)
                .setProgressBar((ProgressBar) bindView(R.id.load_progress))
                .setRefreshLayout(refreshLayout)
                .setActionView(bindView(R.id.actionbar_web_close));

        // The menu serves as both a lifecycle listener and a load callback below, and PageHandler
        // fills it.
        menu = MoreFuncMenu.create(webView, this);
        lifecycle.addListener(serviceHelper);
        lifecycle.addListener(menu);
        lifecycle.addListener(new WebNetworkListener(webView));
        // Added in this order: the interceptor first, then the menu, then this activity's own
        // onPageStarted and onPageFinished.
        loads.addCallBack(new UrlInterceptor(this, client));
        loads.addCallBack(menu);
        loads.addCallBack(this);
        webView.setWebLoadCallBack(loads);
        // Bridge calls are then served only for page URLs that the domain checker's accept admits.
        webView.setBridgeAccept(WebDomainChecker.getInstance().createJsBridgeAccept());
        webView.registerHandler(new GoBackHandler(this, webView));
        // Exposed to the page as window.handler, whose onPageEnd builds and opens the menu.
        webView.addJavascriptInterface(new PageHandler(), "handler");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                navBar.setTitleValue(title);
                navBar.updateTitle();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar stays visible until loading reports 100 percent.
                navBar.setProgressVisible(newProgress < 100);
            }
        });
        loginReceiver = new LoginReceiver(webView);
        loginReceiver.register(this);

        // Called last, after every listener has been added, so none of them misses onCreate.
        lifecycle.onCreate();
    }

    /** Sets the page's layout; a subclass that sets its own before onCreate leaves this empty. */
    protected void injectContentView() {
        setContentView(R.layout.m_webkit_activity_common);
    }

    public View bindView(int id) {
        return findViewById(id);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        // A new load resets the count, so the next onPageEnd reads the new page's menu instead of
        // opening the old one.
        pageEnds = 0;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        refreshLayout.stopRefresh();
        navBar.updateBackButton();
        navBar.getState().notifyStateUpdate();
        navBar.notifyPageEnd();
        client.checkJsFunction("getAppLoginToken");
    }

    @Override
    public void onReceivedError(WebView view, String url) {
        refreshLayout.stopRefresh();
    }

    @Override
    public void onBackPressed() {
        // With isCloseH5 set, or at the start of the history, back falls through to Activity's
        // default, which finishes the activity.
        if (!closeOnBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty Bundle is passed each time; the result goes to this page's own manager.
        results.onActivityResult(requestCode, resultCode, data, new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        // The listeners stop and the login receiver is unregistered while the web view still
        // exists; the view is destroyed before super.onDestroy.
        lifecycle.onDestroy();
        loginReceiver.unregister(this);
        webView.destroy();
        super.onDestroy();
    }

    /** window.handler of the page: the nav bar's menu button reports the page's head here. */
    public class PageHandler {

        private final Handler main = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void onPageEnd(final String headHtml) {
            // Methods annotated with JavascriptInterface run on a WebView thread rather than the
            // main thread, so the work is posted to the main looper, where pageEnds and the views
            // are also used.
            main.post(new Runnable() {
                @Override
                public void run() {
                    // The first report after a page start (pageEnds goes from 0 to 1) builds the
                    // items; every later report only shows the menu.
                    if (pageEnds++ > 0) {
                        menu.show(null);
                        return;
                    }
                    List<MenuItem2> baseItems = new ArrayList<>();
                    List<MenuItem2> customItems = new ArrayList<>();
                    // A null head is treated as empty, which leaves both lists empty and hasMenu
                    // false.
                    Matcher m = MENU_ITEM.matcher(headHtml == null ? "" : headHtml);
                    while (m.find()) {
                        String[] parts = (m.group(1) + ",,").split(",", -1);
                        MenuItem2 item = menu.createMenuItem(parts[0].trim(), parts[1].trim(), parts[2].trim());
                        // Codes for which createMenuItem returns null are skipped.
                        if (item != null) {
                            (parts[0].startsWith("base:") ? baseItems : customItems).add(item);
                        }
                    }
                    menu.setBaseItems(baseItems);
                    menu.setCustomItems(customItems);
                    // Set from the items just read, so a page without usable wy-menu tags sets it
                    // to false.
                    navBar.getState().hasMenu = !baseItems.isEmpty() || !customItems.isEmpty();
                    navBar.getState().notifyStateUpdate();
                }
            });
        }
    }
}
