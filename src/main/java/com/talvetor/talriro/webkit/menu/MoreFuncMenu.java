/*
 * Bottom menu shown over a web page, holding one row of built-in items and one row of page-defined
 * items, each in a horizontal RecyclerView. One static instance is shared. create() builds the
 * working menu from the activity's views, while getInstance() returns a view-less placeholder when
 * none exists, and the placeholder's menu methods only log and return. Item lists come from
 * MenuItemFactory at construction and on each URL override. Both rows share one
 * SpacingItemDecoration whose span is the larger list size, and lists reach the adapters only in
 * show().
 */
package com.talvetor.talriro.webkit.menu;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talvetor.talriro.webcore.jsbridge.IWebLoadCallBack;
import com.talvetor.talriro.webkit.R;
import com.talvetor.talriro.webkit.manager.WebViewLifecycleCallback;
import com.talvetor.talriro.webkit.share.ShareInfo;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.devkit.util.LogUtils;

import java.util.List;

/**
 * 更多菜单
 */
public class MoreFuncMenu implements View.OnClickListener, IWebLoadCallBack , WebViewLifecycleCallback{
    /**
     * False for the placeholder from getInstance(); the public menu methods check it first.
     */
    private boolean initialized = false;
    private List<MenuItem2> baseItems;
    private SpacingItemDecoration spacingDecoration;
    /**
     * The larger of the two list sizes, so items in both rows get the same share of the width.
     */
    private int spanCount;
    private List<MenuItem2> customItems;
    private View menuView;
    private RecyclerView baseFuncList;
    private RecyclerView customFuncList;
    private View spaceView;
    private TextView cancelButton;
    private ShareInfo listener;
    private Activity activity;
    private View shareTitleView;
    private BridgeWebView webView;

    private MenuItemFactory menuFactory;
    /**
     * Item click handlers reach the menu through this field; it points at the last menu
     * constructed until that menu is destroyed.
     */
    private static MoreFuncMenu instance = null;

    public static MoreFuncMenu getInstance(){
        if(instance == null){
            // A placeholder with no web view, activity or views. It is stored, so later calls get
            // the same placeholder until create() replaces it.
            instance = new MoreFuncMenu(null, null);
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
        }
        return instance;
    }

    public static MoreFuncMenu create(BridgeWebView webView, Activity activity){
        instance = new MoreFuncMenu(webView, activity);
        instance.initialized = true;
        return instance;
    }

    /**
     * Views and items are only set up when an activity is given; the placeholder passes null and
     * keeps them all null.
     */
    private MoreFuncMenu(BridgeWebView webView, Activity activity){
        this.webView = webView;
        if(activity != null){
            bindViews(activity);
            // Read once here, so MenuItemFactory.initialize() has to run before create(). With no
            // factory, loadItems returns early and both lists stay null.
            menuFactory = MenuItemFactory.getInstance();
            loadItems();
        }
        instance = this;
    }

    private void bindViews(Activity activity) {
        this.activity = activity;
        // The activity layout must contain all these ids; menuView and cancelButton are used right
        // away.
        menuView = activity.findViewById(R.id.more_menu);
        baseFuncList = (RecyclerView) activity.findViewById(R.id.more_menu_base_func);
        customFuncList = (RecyclerView) activity.findViewById(R.id.more_menu_custom_func);
        spaceView = activity.findViewById(R.id.more_menu_space);
        cancelButton = (TextView) activity.findViewById(R.id.more_menu_cancel);
        shareTitleView = activity.findViewById(R.id.more_menu_share_title);
        menuView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setBaseItems(List<MenuItem2> baseItems) {
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return;
        }
        // The span is only recomputed when the new size differs and the old base list is longer
        // than the custom list. For example, base 4, custom 2 and a new base of 3 give a span of
        // 3, while base 2 and custom 4 keep the old span. The new list appears at the next show().
        if(baseItems.size() != this.baseItems.size() &&
            this.baseItems.size() > customItems.size()){
            spanCount = Math.max(baseItems.size(), this.customItems.size());
            updateSpacing();
        }

        this.baseItems = baseItems;
    }

    /**
     * The old decoration is removed from both rows first, because RecyclerView keeps every added
     * decoration and their offsets would add up.
     */
    private void updateSpacing() {
        if(spacingDecoration != null){
            baseFuncList.removeItemDecoration(spacingDecoration);
            customFuncList.removeItemDecoration(spacingDecoration);
        }
        spacingDecoration = new SpacingItemDecoration(spanCount);
        baseFuncList.addItemDecoration(spacingDecoration);
        customFuncList.addItemDecoration(spacingDecoration);
    }

    public void setCustomItems(List<MenuItem2> customItems) {
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return;
        }
        if(customItems.size() != baseItems.size() &&
            baseItems.size() > this.customItems.size()){
            // Here the span is the larger of the new and old custom sizes: old custom 2, base 5
            // and new custom 3 give 3.
            spanCount = Math.max(customItems.size(), this.customItems.size());
            updateSpacing();
        }
        this.customItems = customItems;
    }

    public void reloadCustomItems() {
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return;
        }
        // Relies on the factory set in the constructor. The span follows the new list at once, but
        // the row content only changes at the next show().
        customItems = menuFactory.getCustomMenuItems(webView, activity);
        if(spacingDecoration != null){
            baseFuncList.removeItemDecoration(spacingDecoration);
            customFuncList.removeItemDecoration(spacingDecoration);
        }
        spanCount = Math.max(baseItems.size(), customItems.size());
        spacingDecoration = new SpacingItemDecoration(spanCount);
        baseFuncList.addItemDecoration(spacingDecoration);
        customFuncList.addItemDecoration(spacingDecoration);
    }

    public void reloadBaseItems(){
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return;
        }
        if(menuFactory == null)return;
        baseItems = menuFactory.getBaseMenuItems(activity);
        if(spacingDecoration != null){
            baseFuncList.removeItemDecoration(spacingDecoration);
            customFuncList.removeItemDecoration(spacingDecoration);
        }
        spanCount = Math.max(baseItems.size(), customItems.size());
        spacingDecoration = new SpacingItemDecoration(spanCount);
        baseFuncList.addItemDecoration(spacingDecoration);
        customFuncList.addItemDecoration(spacingDecoration);
    }

    /**
     * Runs from the constructor and on each URL override, refetching both lists and rebuilding the
     * shared decoration.
     */
    private void loadItems(){
        if(menuFactory == null)return;
        baseItems = menuFactory.getBaseMenuItems(activity);
        customItems = menuFactory.getCustomMenuItems(webView, activity);
        if(spacingDecoration != null){
            baseFuncList.removeItemDecoration(spacingDecoration);
            customFuncList.removeItemDecoration(spacingDecoration);
        }
        spanCount = Math.max(baseItems.size(), customItems.size());
        spacingDecoration = new SpacingItemDecoration(spanCount);
        baseFuncList.addItemDecoration(spacingDecoration);
        customFuncList.addItemDecoration(spacingDecoration);
    }

    public void hide(){
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return;
        }
        menuView.setVisibility(View.GONE);
    }

    public MenuItem2 createMenuItem(String code, String title, String content) {
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return null;
        }
        return menuFactory.createMenuItem(code, title, content, webView, activity);
    }

    public void show(ShareInfo listener) {
        if(!initialized){
            LogUtils.info("MoreFuncMenuHolder","before getInstances,please invoke initial method to init");
            return;
        }
        // Nothing is shown when both lists are empty.
        if(CollectionUtils.isEmpty(baseItems) && CollectionUtils.isEmpty(customItems)){
            return;
        }

        this.listener = listener;
        // Both rows get a new layout manager and adapter on every show, so list changes made since
        // the last show take effect here.
        setupBaseList();
        setupCustomList();

        menuView.setVisibility(View.VISIBLE);
    }

    /**设置基本项*/
    private void setupBaseList() {
        if(CollectionUtils.isEmpty(baseItems)){
            baseFuncList.setVisibility(View.GONE);
        }
        else{
            baseFuncList.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        baseFuncList.setLayoutManager(layoutManager);
        baseFuncList.setAdapter(new MenuItemAdapter(baseItems));
    }

    /**设置自定义匡*/
    private void setupCustomList() {
        // Without custom items, the share title takes the place of the custom row and its spacer.
        if(CollectionUtils.isEmpty(customItems)){
            shareTitleView.setVisibility(View.VISIBLE);
            customFuncList.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        else{
            shareTitleView.setVisibility(View.GONE);
            customFuncList.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customFuncList.setLayoutManager(layoutManager);
        customFuncList.setAdapter(new MenuItemAdapter(customItems));
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Only clears the shared field if no newer menu has replaced it, so destroying an old page
        // does not drop the current menu.
        if(instance == this){
            instance = null;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Items are refetched on every URL override; returning false leaves the load to the
        // WebView.
        loadItems();
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, String url) {

    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop goes through hide(); the cancel button hides the view directly,
        // without the initialized check.
        if (v.getId() == R.id.more_menu){
            hide();
        }
        else if (v.getId() == R.id.more_menu_cancel){
            menuView.setVisibility(View.GONE);
        }
    }
}
