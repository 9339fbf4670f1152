/*
 * Singleton factory that maps menu codes from the page to menu items. initialize() must run before
 * MoreFuncMenu is built, because MoreFuncMenu reads getInstance() once in its constructor and
 * skips loading items while it is null. The four base: codes pick fixed built-in actions, and any
 * other code becomes a page-defined item.
 */
package com.talvetor.talriro.webkit.menu;

import android.app.Activity;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talriro.android.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Item Factory
 */
public class MenuItemFactory {
    private static MenuItemFactory instance = null;

    private MenuItemFactory(){
        setUp();
        instance = this;
    }

    public static void initialize(){
        instance = new MenuItemFactory();
    }

    public static MenuItemFactory getInstance(){
        return instance;
    }

    private void setUp() {

    }

    /**
     * Returns null when code is empty, or when an unrecognised code lacks either a title or
     * content. Built-in codes ignore title and content. For custom items, content becomes the
     * subtitle.
     */
    public MenuItem2 createMenuItem(String code, String title, String content, BridgeWebView webView, Activity activity) {
        MenuItem2 item = null;
        if(!StringUtil.isEmpty(code)){
            if("base:weiyiPatient".equals(code)){
                item = new PatientMenuItem();
            }
            else if("base:refresh".equals(code)){
                item = new RefreshMenuItem(webView);
            }
            else if("base:copyLink".equals(code)){
                item = new CopyLinkMenuItem(webView, activity);
            }
            else if("base:openBrowser".equals(code)){
                item = new OpenInBrowserMenuItem(webView, activity);
            }
            else if(!StringUtil.isEmpty(content)&&!StringUtil.isEmpty(title)){
                item = new CustomMenuItem(code, content, title, webView);
            }
        }
        return item;
    }

    /**
     * 获取基础菜单
     */
    public List<MenuItem2> getBaseMenuItems(Activity activity) {
        return new ArrayList<MenuItem2>();
    }

    /**
     * 获取自定义菜单
     */
    public List<MenuItem2> getCustomMenuItems(BridgeWebView webView, Activity activity) {
        return new ArrayList<MenuItem2>();
    }
}
