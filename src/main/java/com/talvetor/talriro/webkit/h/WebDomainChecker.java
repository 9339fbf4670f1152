/*
 * Decides whether a web page URL belongs to a whitelisted domain suffix, and uses that decision to
 * gate both the JS bridge and the writing of the login cookie. The whitelist starts as a built-in
 * list and is replaced once, in the private constructor, by a JSON array stored in the domain
 * config preferences. matchDomain is the shared check: createJsBridgeAccept and setCookie both
 * call it, and writeCookie is reached only with its non-empty result. clearCookies works on its
 * own and wipes every cookie, not only those of whitelisted domains.
 */
package com.talvetor.talriro.webkit.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.talvetor.talriro.webcore.jsbridge.IBridgeAccept;
import com.talvetor.talriro.webkit.WebkitApp;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.config.AppConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * <pre>
 * 描述: Web网页域名检查器
 */
public class WebDomainChecker {

    /**
     * Built lazily by getInstance; because the constructor runs only once, later changes to the
     * stored domain config are not seen until the process restarts.
     */
    private static WebDomainChecker instance;

    // 域名白名单
    private static List<String> domains = Arrays.asList(
            ".mainsite.example",
            ".corpnet.example",
            ".mirrorsite.example",
            ".partnerone.example",
            ".cityportal.example",
            ".healthportal.example",
            ".districtportal.example",
            ".partnertwo.example",
            ".staging.example"
    );

    /**
     * 获取单例的网页域名检查器
     *
     * @return 返回单例的网页域名检查器
     */
    public static WebDomainChecker getInstance() {
        // The first null check skips locking once the instance exists; the second, under the class
        // lock, keeps two racing threads from both building it.
        if (instance == null) {
            synchronized (WebDomainChecker.class) {
                if (instance == null) {
                    instance = new WebDomainChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 创建网页域名检查器
     */
    private WebDomainChecker() {
        // WebkitApp must already hold a context here, because the first getInstance call triggers
        // this read.
        SharedPreferences sharedPreferences = DomainPreferences.getDomainConfigPrefs(WebkitApp.getInstance().getContext());
        // 读取本地配置
        String config = sharedPreferences.getString("key_domain_config", "");
        // With no stored config, the built-in suffix list stays in force.
        if (StringUtil.isNotEmpty(config)) {
            try {
                JSONArray domains = new JSONArray(config);
                List<String> newDomains = new ArrayList<>();
                for (int i = 0, len = domains.length(); i < len; i++) {
                    newDomains.add(domains.getString(i));
                }
                // The list is swapped in only after every entry has parsed, so a bad element
                // leaves the previous whitelist untouched rather than half-filled.
                WebDomainChecker.domains = newDomains;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * 创建Bridge的可接受检查器
     *
     * @return 返回bridge的可接受检查器
     */
    public IBridgeAccept createJsBridgeAccept() {
        // The returned checker reads AppConfig.isTestEnv on every call, so a change to that flag
        // affects checkers that were already handed out.
        return new IBridgeAccept() {
            @Override
            public boolean accept(String url) {
                boolean accept;
                // In the test environment every URL, even one that cannot be parsed, gets the
                // bridge.
                if (AppConfig.isTestEnv) {
                    accept = true;
                    LogUtils.warn("WebUrlChecker", "测试环境不校验域名白名单，直接开启jsBridge功能。");
                } else {
                    // Any non-empty match means the host ends with a whitelisted suffix; an
                    // unparsable URL or one without a host yields "" and is refused.
                    accept = StringUtil.isNotEmpty(matchDomain(url));
                    LogUtils.error("WebUrlChecker", "正式环境校验域名白名单, jsBridge -> " + accept);
                }
                return accept;
            }
        };
    }

    /**
     * 给web设置Cookie
     *
     * @param context 上下文
     * @param url     目标webView的链接
     * @param token   用于设置用户访问的Cookie
     */
    public void setCookie(Context context, String url, String token) {
        // 先校验
        String matchedDomain = matchDomain(url);
        // The matched suffix, not the full host, becomes the cookie Domain, so one cookie covers
        // every subdomain under that suffix.
        if (StringUtil.isNotEmpty(matchedDomain)) {
            writeCookie(context, matchedDomain, url, token);
        } else {
            LogUtils.warn("WebUrlChecker", "非法域名，无法正确设置cookie");
        }
    }

    /**
     * 匹配目标网页链接所属的白名单域名
     *
     * @param webUrl 网页的链接
     * @return 匹配到的白名单域名，未匹配时为空串
     */
    private String matchDomain(String webUrl) {
        // "" is the "no match" result that callers test with isNotEmpty.
        String domain = "";
        URI uri;
        try {
            // A malformed URL is treated as not whitelisted rather than thrown to the caller.
            uri = new URI(webUrl);
        } catch (URISyntaxException e) {
            return domain;
        }
        // getHost is null for inputs such as relative paths or "about:blank", which then match
        // nothing.
        String host = uri.getHost();
        if (host != null) {
            for (int i = 0; i < domains.size(); i++) {
                String de = domains.get(i);
                // Matching is by suffix in list order, and the first hit wins:
                // "m.mainsite.example" matches ".mainsite.example", but the bare
                // "mainsite.example" matches nothing because it lacks the leading dot.
                if (host.endsWith(de)) {
                    domain = domains.get(i);
                    break;
                }
            }
        }

        return domain;
    }

    /**
     * 提取匹配的域名，写入该域名的cookie
     *
     * @param context    上下文
     * @param domain     匹配工具的域名
     * @param webUrl     web的目标链接
     * @param tokenValue 给web页面设置的cookie
     */
    private void writeCookie(Context context, String domain, String webUrl, String tokenValue) {
        final CookieManager cookieManager = CookieManager.getInstance();
        LogUtils.info("WebUrlChecker", "setCookie前");
        cookieManager.setAcceptCookie(true);

        // Callers may pass "name=value" or a bare value; whatever follows the first "=" is kept,
        // and the name is always reset to __wyt__.
        tokenValue = "__wyt__=" + extractCookieValue(tokenValue);

        StringBuilder sb = new StringBuilder();
        sb.append(tokenValue);
        sb.append(";Domain=").append(domain);
        // The finished string reads like "__wyt__=abc;Domain=.mainsite.example;Path = /".
        sb.append(";Path = /");

        // The cookie is set against the page URL, and its Domain attribute widens it to the
        // matched suffix.
        cookieManager.setCookie(webUrl, sb.toString());

        // Before Lollipop, cookies reach storage through CookieSyncManager, which must be created
        // before getInstance; from Lollipop on, CookieManager.flush does this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
        LogUtils.info("WebUrlChecker", "setCookie后---domain: " + domain);
    }

    /**
     * 提取cookie的token值
     *
     * @param tokenValue 待设置的token
     * @return cookie字段中的token值
     */
    private String extractCookieValue(String tokenValue) {
        // Null or empty input yields "", so the cookie becomes "__wyt__=" with no value.
        String value = "";
        if (!TextUtils.isEmpty(tokenValue)) {
            // Without an "=", indexOf returns -1, the substring starts at 0 and the whole string
            // is kept: "abc" gives "abc", and "__wyt__=abc" also gives "abc".
            value = tokenValue.substring(tokenValue.indexOf("=") + 1);
        }
        return value;
    }

    /**
     * 清除cookies
     *
     * @param context 上下文
     */
    public void clearCookies(Context context) {
        // createInstance must come before CookieSyncManager.getInstance, or the sync call has no
        // instance to use.
        CookieSyncManager.createInstance(context);
        CookieManager. getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

}
