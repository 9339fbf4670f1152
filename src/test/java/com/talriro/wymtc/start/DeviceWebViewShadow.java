/*
 * Gives WebView a minimal page engine. loadUrl records the URL in a history list and calls render,
 * which fetches the page on a background thread and posts show back to the main looper. show
 * parses title and head with regular expressions, builds a fresh Rhino scope with window, location
 * and document objects plus the registered JS interfaces, and runs each inline script in order. A
 * load counter shared by render and show drops stale fetches and stops running scripts once one
 * has started another load. eval runs text in the current scope and does nothing until show has
 * built one.
 */
package com.talriro.wymtc.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host part: the device's web engine, which Robolectric's WebView lacks. A page is fetched over
 * HTTP (with the CookieManager's cookies) off the main thread, from loopback hosts only (any other
 * host fails to load, as without a network); then, on the main thread, the
 * client hears onPageStarted, the page's inline scripts run (Rhino) with a small window/document
 * (document.title, document.head.innerHTML, document events, location.href, the added JS
 * interfaces), the chrome
 * client hears the title and the client onPageFinished. "javascript:" URLs and evaluateJavascript
 * run in the page; location changes and link taps (click(id)) go through the client's
 * shouldOverrideUrlLoading first, as on a device. History, back and reload are kept here.
 */
@Implements(WebView.class)
public class DeviceWebViewShadow extends ShadowWebView {

    /**
     * Non-greedy with DOTALL: each match ends at the first closing tag, across lines; only
     * lowercase tags without attributes match, so a tag like <script src=...> is not seen.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern HEAD = Pattern.compile("<head>(.*?)</head>", Pattern.DOTALL);
    private static final Pattern SCRIPT = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL);

    /**
     * The real WebView this shadow belongs to, handed to the client callbacks as their view
     * argument.
     */
    @RealObject
    private WebView view;
    /**
     * Visited URLs, with index at the one shown; index is -1 before the first load, so getUrl
     * gives null then.
     */
    private final List<String> history = new ArrayList<>();
    /**
     * Kept in insertion order and copied into each new page scope; a repeated name replaces the
     * earlier object.
     */
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int index = -1;
    /**
     * Counts renders; render and show each keep the count they started with and compare it to tell
     * whether a newer load began meanwhile.
     */
    private int loads;
    private String html = "";
    private String title = "";
    /**
     * Null from render until show builds it; eval returns null while it is.
     */
    private ScriptableObject scope;

    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, Collections.<String, String>emptyMap());
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        // A null URL is ignored: no history entry and no client callbacks.
        if (url == null) {
            return;
        }
        // A javascript: URL runs in the current page and adds no history; with no page scope yet
        // it does nothing.
        if (url.startsWith("javascript:")) {
            eval(url.substring("javascript:".length()));
            return;
        }
        super.loadUrl(url, headers);
        // Entries after the current one are dropped before adding. Example: history [a, b, c] at
        // index 0 after two goBack calls; loading d leaves [a, d] with index 1.
        while (history.size() > index + 1) {
            history.remove(history.size() - 1);
        }
        history.add(url);
        index++;
        render(url);
    }

    @Implementation
    protected String getUrl() {
        return index < 0 ? null : history.get(index);
    }

    @Implementation
    protected String getOriginalUrl() {
        return getUrl();
    }

    @Implementation
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected boolean canGoBack() {
        // Only from the second entry on; goBack re-renders the earlier URL without shortening the
        // list, so the next loadUrl drops what lies after it.
        return index > 0;
    }

    @Implementation
    protected void goBack() {
        if (index > 0) {
            index--;
            render(history.get(index));
        }
    }

    @Implementation
    protected void reload() {
        super.reload();
        // Reload fetches the current entry again into a fresh scope; with no page yet only the
        // superclass call runs.
        if (index >= 0) {
            render(history.get(index));
        }
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // Interfaces reach only pages shown after this call, since show copies them into the scope
        // it builds.
        interfaces.put(name, object);
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        // The script runs at once, but the callback is posted to the main looper and fires only
        // when that looper is idled, with the result turned into JSON text.
        final Object result = eval(script);
        if (callback != null) {
            main.post(() -> callback.onReceiveValue(toJson(result)));
        }
    }

    /** A tap on the page's link or button of this id. */
    public void click(String id) {
        // Finds the first a or button start tag whose id attribute equals the id exactly;
        // Pattern.quote makes any regex characters in the id literal. The search is over the
        // fetched HTML as text.
        Matcher m = Pattern.compile("<(a|button)\\b[^>]*\\bid=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(html);
        if (!m.find()) {
            throw new IllegalStateException("no element #" + id + " on " + getUrl());
        }
        String onclick = attribute(m.group(), "onclick");
        String href = attribute(m.group(), "href");
        // onclick wins over href; a tag with neither does nothing.
        if (onclick != null) {
            eval(onclick);
        } else if (href != null) {
            navigate(href.startsWith("/") ? getUrl().replaceFirst("^(\\w+://[^/]+).*$", "$1") + href : href);
        }
    }

    /** The page's own navigation (location.href, a link): the client may take it over. */
    public void navigate(String url) {
        WebViewClient client = getWebViewClient();
        // As on a device, the client's shouldOverrideUrlLoading sees the URL first; only a false
        // answer, or no client, loads it here.
        if (client == null || !client.shouldOverrideUrlLoading(view, url)) {
            loadUrl(url);
        }
    }

    /** The text of the page's body, as the screen shows it. */
    public String text() {
        // Head and script blocks go first, every other tag becomes a space, and whitespace runs
        // collapse: <p>Hi</p><b>you</b> gives "Hi you". Entities stay as written.
        return html.replaceAll("(?s)<head>.*?</head>|<script>.*?</script>", "").replaceAll("<[^>]+>", " ")
                .replaceAll("\\s+", " ").trim();
    }

    public String currentUrl() {
        return getUrl();
    }

    private void render(final String url) {
        // This number identifies the load; once a later render raises loads, this fetch's result
        // is dropped when it arrives.
        final int load = ++loads;
        // The old page and scope are cleared at once, so scripts and clicks before show see no
        // page.
        scope = null;
        html = "";
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        // The cookie is read on the calling thread before the fetch thread starts.
        final String cookie = CookieManager.getInstance().getCookie(url);
        new Thread(() -> {
            String page;
            try {
                // Only URLs starting with http, https included, are fetched; any other scheme
                // shows as an empty page without an error.
                page = url.startsWith("http") ? fetch(url, cookie) : "";
            } catch (Exception e) {
                // Any failure, a non-loopback host or an HTTP error status included, becomes null,
                // which show reports through onReceivedError.
                page = null;
            }
            final String fetched = page;
            main.post(() -> {
                // On the main looper; a result whose load is no longer the latest is dropped
                // without callbacks.
                if (load == loads) {
                    show(url, fetched);
                }
            });
        }, "web-engine").start();
    }

    private static String fetch(String url, String cookie) throws Exception {
        URL address = new URL(url);
        // Only the two loopback names pass; any other host fails the load instead of reaching the
        // network.
        if (!address.getHost().equals("127.0.0.1") && !address.getHost().equals("localhost")) {
            throw new IllegalStateException("this device reaches loopback hosts only: " + url);
        }
        HttpURLConnection c = (HttpURLConnection) address.openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // A status of 400 or above fails the load like a connection error.
        if (c.getResponseCode() >= 400) {
            throw new IllegalStateException("HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the stream; the body is decoded as UTF-8
            // whatever charset the response names.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @SuppressWarnings("deprecation")
    private void show(String url, String page) {
        WebViewClient client = getWebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        // A failed fetch reports a connect error and is then shown as an empty page, so
        // onPageFinished still follows.
        if (page == null) {
            if (client != null) {
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "page not loaded", url);
            }
            page = "";
        }
        html = page;
        Matcher t = TITLE.matcher(page);
        // Only the first title and head count; a page without them gets an empty title and head.
        title = t.find() ? t.group(1).trim() : "";
        Matcher h = HEAD.matcher(page);
        String head = h.find() ? h.group(1) : "";
        // Context.enter binds a Rhino context to this thread; the exit in finally unbinds it even
        // if setup throws.
        Context cx = Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts instead of compiling them to classes.
            cx.setOptimizationLevel(-1);
            scope = cx.initStandardObjects();
            // __engine exposes this shadow so the location object can call currentUrl and
            // navigate; __title and __head carry the parsed values into document.
            ScriptableObject.putProperty(scope, "__engine", Context.javaToJS(this, scope));
            ScriptableObject.putProperty(scope, "__title", title);
            ScriptableObject.putProperty(scope, "__head", head);
            for (Map.Entry<String, Object> i : interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, i.getKey(), Context.javaToJS(i.getValue(), scope));
            }
        } finally {
            Context.exit();
        }
        // location.href reads the current URL, and assigning it calls navigate, so the client may
        // take the load over. Listeners are kept per event type in __listeners, and dispatchEvent
        // calls them in the order added.
        eval("var window = this;"
                + "var location = {}; Object.defineProperty(location, 'href', {"
                + "  get: function () { return String(__engine.currentUrl()); },"
                + "  set: function (u) { __engine.navigate(String(u)); } });"
                + "var document = { title: String(__title), head: { innerHTML: String(__head) } };"
                + "var __listeners = {};"
                + "document.addEventListener = function (type, fn) { (__listeners[type] = __listeners[type] || []).push(fn); };"
                + "document.createEvent = function () { return { initEvent: function (type) { this.type = type; } }; };"
                + "document.dispatchEvent = function (e) { (__listeners[e.type] || []).forEach(function (fn) { fn(e); }); };");
        // A script that starts a load raises loads through render; the loop stops before the next
        // script and the finish callbacks below are skipped.
        int load = loads;
        Matcher s = SCRIPT.matcher(page);
        while (s.find() && load == loads) {
            eval(s.group(1));
        }
        if (load != loads) {
            return; // a script navigated away before the page finished
        }
        // Title and progress 100 reach the chrome client before onPageFinished reaches the client,
        // all on the main thread.
        if (chrome != null) {
            chrome.onReceivedTitle(view, title);
            chrome.onProgressChanged(view, 100);
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    private Object eval(String script) {
        // No scope means no page is shown since the last render, so the script is dropped.
        if (scope == null) {
            return null;
        }
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            // The current URL names the source in error messages. A script error is printed and
            // yields null, so one failing inline script does not stop the later ones.
            return cx.evaluateString(scope, script, getUrl(), 1, null);
        } catch (RhinoException e) {
            System.out.println("[web] " + getUrl() + ": " + e.getMessage());
            return null;
        } finally {
            Context.exit();
        }
    }

    private static String toJson(Object value) {
        // Null and undefined give null, booleans and numbers their text, anything else a quoted
        // string with backslashes and double quotes escaped: a"b gives "a\"b".
        if (value == null || value instanceof Undefined) {
            return "null";
        }
        if (value instanceof Boolean || value instanceof Number) {
            return String.valueOf(value);
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String attribute(String tag, String name) {
        // Takes the first double-quoted value of the attribute and decodes &quot; and &amp;, so
        // onclick="go(&quot;x&quot;)" runs go("x"); an unquoted or single-quoted value gives null.
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&amp;", "&") : null;
    }
}
