/*
 * Binds a set of navigation-bar views to a BridgeWebView and keeps them in step with a shared
 * WebNavState. The host wires the views through the chained setters. The state object then calls
 * back onStateUpdate, onRefreshStart and onRefreshStop, which post their view changes to the
 * main-thread handler. setMenuItems fills the right-hand menu slots left after the menu, search
 * and history controls, and attaches throttled click subscriptions that the next call disposes.
 * onClick routes clicks on the back, menu, search, close and history views by view id, and the
 * history click fetches a detail URL and loads it into the web view.
 */
package com.talvetor.talriro.webkit.navbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talvetor.talriro.webkit.CommonWebActivity;
import com.talvetor.talriro.webkit.PullToRefreshJSWebView;
import com.talvetor.talriro.webkit.R;
import com.talvetor.talriro.webkit.request.HealthDetailRequest;
import com.talvetor.talriro.webkit.model.HealthDetailResult;
import com.talvetor.talriro.webkit.menu.MenuItem2;
import com.talvetor.talriro.webkit.menu.ViewClickObservable;
import com.talvetor.router.RouterParams;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 导航浏览器
 */
public class WebNavBar implements View.OnClickListener, WebViewCallback, WebNavView {

    private Activity activity;
    private BridgeWebView webView;
    private TextView titleText;
    private ImageView backIcon;
    private View backContainer;
    private Handler mainHandler;
    private PullToRefreshJSWebView refreshLayout;
    private ProgressBar progressBar;
    private BackClickListener backListener;
    private ImageView menuIcon;
    private RelativeLayout menuContainer;
    private ImageView searchIcon;
    private View bottomBar;
    protected View contentView;
    private View actionView;
    private TextView historyText;
    /**
     * Created with this instance as its callback, so the state's notify methods land in
     * onStateUpdate, onRefreshStart and onRefreshStop.
     */
    private WebNavState state = new WebNavState(this);
    /**
     * Weak references to the click subscriptions made in setMenuItems, kept so the next call can
     * dispose them before it adds new menu views.
     */
    private List<WeakReference<Disposable>> disposables;

    public WebNavBar(Activity activity) {
        // Bound to the main looper; the callback methods post through it so view changes run on
        // the UI thread whichever thread sends the notification.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.disposables = new ArrayList<>();
        this.activity = activity;
    }

    public WebNavBar setWebView(BridgeWebView webView) {
        this.webView = webView;
        return this;
    }

    public WebNavBar setTitleText(TextView textViewTitle) {
        this.titleText = textViewTitle;
        return this;
    }

    /**
     * The listener may be null because onClick checks it before calling. The button itself must be
     * non-null, since a click listener is attached to it here.
     */
    public WebNavBar setBackButton(ImageView backButton, BackClickListener l) {
        this.backListener = l;
        this.backIcon = backButton;
        this.backIcon.setOnClickListener(this);
        return this;
    }

    public WebNavBar setHistoryText(TextView imageHistory) {
        this.historyText = imageHistory;
        this.historyText.setOnClickListener(this);
        return this;
    }

    public WebNavBar setBackContainer(View backViewContainer) {
        this.backContainer = backViewContainer;
        this.backContainer.setOnClickListener(this);
        return this;
    }

    public WebNavBar setMenuIcon(ImageView menuIcon) {
        this.menuIcon = menuIcon;
        this.menuIcon.setOnClickListener(this);
        return this;
    }

    public WebNavBar setMenuContainer(RelativeLayout menuContainerLayout) {
        this.menuContainer = menuContainerLayout;
        return this;
    }

    /**
     * The string stored as the view's tag is read back in onClick, which takes the text after
     * "hospital/" as the hospital id.
     */
    public WebNavBar setSearchIcon(ImageView searchIcon, String resId) {
        this.searchIcon = searchIcon;
        this.searchIcon.setTag(resId);
        this.searchIcon.setOnClickListener(this);
        return this;
    }

    public WebNavBar setBottomBar(View bottomBar) {
        this.bottomBar = bottomBar;
        return this;
    }

    public WebNavBar setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public WebNavBar setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public WebNavBar setRefreshLayout(PullToRefreshJSWebView refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public WebNavBar setActionView(View actionView) {
        this.actionView = actionView;
        this.actionView.setOnClickListener(this);
        return this;
    }

    @Override
    public WebNavState getState() {
        return state;
    }

    /**
     * Writes only the state; the title text changes on the next updateTitle call.
     */
    public void setTitleValue(String titleValue) {
        state.titleValue = titleValue;
    }

    /**
     * Takes effect only when updateBackButton next runs.
     */
    public void setBackAllowed(boolean backAllowed) {
        state.backAllowed = backAllowed;
    }

    @Override
    public void onStateUpdate() {
        // Requires contentView, bottomBar, actionView and historyText to have been set, since the
        // posted code dereferences all of them without null checks.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean refreshing = state.refreshing;
                // While refreshing, the content, bottom bar and action view are hidden and the
                // history view keeps its current visibility.
                if (refreshing) {
                    contentView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    actionView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    actionView.setVisibility(View.GONE);
                    // These calls hide the menu and search icons and show them again when
                    // state.hasMenu or state.hasSearch is set.
                    hideMenuIcon();
                    hideSearchIcon();

                    if (state.showBottomBar) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }

                    if (state.hasHistory) {
                        historyText.setVisibility(View.VISIBLE);
                    } else {
                        historyText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setMenuItems(final List<MenuItem2> menuItems) {
        // Only the slots left after the fixed controls are filled. For example, with hasMenu true
        // and the other flags false, calculateMenuCount gives 1, so a three-item list shows just
        // its first item. menuItems must be non-null.
        final int visibleCount = Math.min(calculateMenuCount(), menuItems.size());
        menuContainer.removeAllViews();
        // Disposes the click subscriptions of the previous menu views, which were removed just
        // above, so their streams stop; references the garbage collector has already cleared are
        // skipped.
        for (WeakReference<Disposable> item : disposables) {
            if (item != null) {
                Disposable value = item.get();
                if (value != null && !value.isDisposed()) {
                    value.dispose();
                }
            }
        }
        disposables.clear();
        for (int index = 0; index < visibleCount; index++) {
            final MenuItem2 menuItem = menuItems.get(index);
            final View element = createMenuView(menuItem);
            // An item with neither title nor subtitle produces no view and is skipped, so the
            // container can hold fewer children than the number of indices visited.
            if (element != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) element.getLayoutParams();
                // The first view placed is pinned to the right edge, and if item 0 produced no
                // view, item 1 takes that place. -1 is RelativeLayout.TRUE for this rule.
                if (index == 0 || (index == 1 && menuContainer.getChildCount() == 0)) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                } else if (index == 1) {
                    // A second view sits left of the first one, and LEFT_OF needs an id, so an id
                    // is generated when the inflated view has none.
                    View first = menuContainer.getChildAt(0);
                    if (first.getId() == View.NO_ID) {
                        first.setId(View.generateViewId());
                    }
                    params.addRule(RelativeLayout.LEFT_OF, first.getId());
                }
                menuContainer.addView(element, params);
                // Each click emits the item's listener, and throttleFirst passes only the first
                // click in each 600 ms window, so a fast double tap runs the action once.
                Observable.create(new ViewClickObservable<>(element, menuItem))
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<View.OnClickListener>() {
                            @Override
                            public void accept(View.OnClickListener onClickListener) {
                                LogUtils.debug("BaseViewHolder", "Click event to take effect");
                                try {
                                    // Exceptions from the item's listener are caught and logged
                                    // here, so a failing action does not end the subscription and
                                    // later clicks still work.
                                    onClickListener.onClick(element);
                                } catch (Exception e) {
                                    LogUtils.recordError("onNext", e.getMessage(), e);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.errorWithThrowable("BaseViewHolder", "an error occur when click event emit", throwable);
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                LogUtils.warn("BaseViewHolder", "Observable emit completed!!!");
                            }
                        }, new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // Runs on subscribe and records the disposable weakly for the next
                                // setMenuItems call.
                                disposables.add(new WeakReference<>(disposable));
                            }
                        });
            }
        }
    }

    /**
     * Counts how many of the menu, search and history controls are shown and returns what remains
     * of two slots, never below zero. For example, hasMenu and hasHistory set leave 2 - 2 = 0
     * slots, so no menu items appear.
     */
    private int calculateMenuCount() {
        int used = 0;
        if (state.hasMenu) {
            used += 1;
        }
        if (state.hasSearch) {
            used += 1;
        }
        if (state.hasHistory) {
            used += 1;
        }
        int i = 2 - used;
        return i > 0 ? i : 0;
    }

    /**
     * Text wins over image. A non-empty title gives a text view sized to its content. Otherwise a
     * non-empty subtitle is loaded as an image into a fixed-width image view, and otherwise the
     * method returns null. The views are inflated without a parent, so the
     * RelativeLayout.LayoutParams that setMenuItems casts and extends must be set here.
     */
    private View createMenuView(MenuItem2 menuItem) {
        View view = null;
        if (!StringUtil.isEmpty(menuItem.getTitle())) {
            TextView element = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.m_webkit_nav_menu_text, null);
            view = element;
            element.setText(menuItem.getTitle());
            element.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else if (!StringUtil.isEmpty(menuItem.getSubtitle())) {
            ImageView element = (ImageView) LayoutInflater.from(activity)
                    .inflate(R.layout.m_webkit_nav_menu_image, null);
            view = element;
            ImageLoader.getInstance()
                    .newRequest(activity)
                    .load(menuItem.getSubtitle())
                    .into(element);
            element.setLayoutParams(new RelativeLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.m_webkit_menu_nav_width), RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    /**
     * Hides the menu icon and then shows it again when state.hasMenu is set, so its visibility
     * ends up matching the flag. Does nothing if no menu icon was set.
     */
    public void hideMenuIcon() {
        if (menuIcon != null) {
            menuIcon.setVisibility(View.GONE);
            if (state.hasMenu) {
                showMenuIcon();
            }
        }
    }

    /**
     * Works like hideMenuIcon, for the search icon and state.hasSearch.
     */
    private void hideSearchIcon() {
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
            if (state.hasSearch) {
                showSearchIcon();
            }
        }
    }

    private void showMenuIcon() {
        menuIcon.setVisibility(View.VISIBLE);
    }

    private void showSearchIcon() {
        searchIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshStart() {
        // Does nothing when no refresh layout was set; otherwise the start is posted to the main
        // thread.
        if (refreshLayout != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.startRefresh();
                }
            });
        }
    }

    @Override
    public void onRefreshStop() {
        if (refreshLayout != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.stopRefresh();
                }
            });
        }
    }

    /**
     * A null title leaves the current text, while the default empty string clears it. This is not
     * posted to the handler, so callers must already be on the main thread.
     */
    @Override
    public void updateTitle() {
        if (state.titleValue != null) {
            titleText.setText(state.titleValue);
        }
    }

    @Override
    public void setWebViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the web view gives up its layout space.
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateBackButton() {
        if (backContainer != null) {
            // The back button shows only when the web view has history, back is allowed and the
            // current URL does not contain "/my/wallet/". Otherwise it is made INVISIBLE, which
            // keeps its space in the bar. The whole check is skipped when no back container was
            // set.
            if (webView.canGoBack() && state.backAllowed && !webView.getUrl().contains("/my/wallet/")) {
                backIcon.setImageResource(R.drawable.gh_cm_ic_back);
                backContainer.setVisibility(View.VISIBLE);
            } else {
                backIcon.setImageResource(R.drawable.gh_cm_ic_back);
                backContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clears the menu and search flags first, so the hide calls that follow leave both icons
     * hidden. Requires historyText to have been set.
     */
    public void reset() {
        historyText.setVisibility(View.GONE);
        state.hasMenu = false;
        state.hasSearch = false;
        hideMenuIcon();
        hideSearchIcon();
    }

    @Override
    public BridgeWebView getWebView() {
        return webView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either back view id counts. backAllowed is set before the listener runs, so a later
        // updateBackButton can show the back button.
        if (id == R.id.btnNoTitleBack || id == R.id.actionbar_web_back) {
            state.backAllowed = true;
            if (backListener != null) {
                backListener.onBackClick();
            }
        } else if (id == R.id.actionbar_web_menu_more) {
            // The menu click does nothing unless state.hasMenu is set; otherwise it asks the page
            // for its head markup.
            if (state.hasMenu) {
                notifyPageEnd();
            }
        } else if (id == R.id.actionbar_search_iv) {
            if (state.hasSearch) {
                // Takes the tag text after the first "hospital/"; for example, a tag ending in
                // "hospital/123" gives "123".
                String routerparams = (String) v.getTag();
                int startIndex = routerparams.indexOf("hospital/");
                int endIndex = startIndex + "hospital/".length();
                String hospId = routerparams.substring(endIndex);

                RouterParams params = new RouterParams();
                params.putString("KEY_FROM", "NORMAL");
                params.putString("KEY_SEARCHSTR", "");
                params.putInt("entranceHot", 5);
                params.putString("KEY_HOSP_ID", hospId);
            }
        } else if (id == R.id.actionbar_web_close) {
            activity.finish();
        }  else if (id == R.id.action_bar_tv_history) {
            // Clears the history flag and marks a history load as pending before the request is
            // sent; the ids come from static fields of CommonWebActivity.
            getState().hasHistory = false;
            String weUserIdWeb = CommonWebActivity.weUserId;
            String weDoctorIdWeb = CommonWebActivity.weDoctorId;
            int flag = CommonWebActivity.flag;
            LogUtils.debug("BaseViewHolder", "预警设置点击参数:" + weUserIdWeb + "|" + weDoctorIdWeb + "|" + flag);
            getState().historyPending = true;
            loadDetailUrl(weUserIdWeb, weDoctorIdWeb, flag);
        }
    }

    /**
     * Sends a HealthDetailRequest through schedule. On success the response is the
     * HealthDetailResult built by the request's parseResult, and its url is loaded into the web
     * view.
     */
    private void loadDetailUrl(String weUserId, String weDoctorId , int flag) {
        HealthDetailRequest request = new HealthDetailRequest(weUserId,weDoctorId, flag);
        request.loading(activity).schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object items) {
                handleResult((HealthDetailResult) items);
            }

            public void handleResult(HealthDetailResult items) {
                String loadUrl = items.url;
                getWebView().loadUrl(loadUrl);
            }
            @Override
            public void onFailed(Throwable th) {

            }
        });
    }

    /**
     * Sets pageEndEnabled to false, then runs script that passes document.head.innerHTML to
     * window.handler.onPageEnd. The window.handler check keeps the script from throwing when the
     * page defines no handler.
     */
    public void notifyPageEnd() {
        getState().pageEndEnabled = false;
        getWebView().loadUrl("javascript:(window.handler && window.handler.onPageEnd(document.head.innerHTML));");
    }


    /**
     * Receives the back-button clicks that onClick forwards.
     */
    public interface BackClickListener {
        void onBackClick();
    }
}
