/*
 * Runs, for a test, the bridge call that a link on a WebView's asset page would make when tapped.
 * tap reads the shown page back from the app's assets and finds the <a> with the given id. It
 * matches that link's onclick against CALL. It then invokes the named one-String method on the
 * object that Robolectric's WebView shadow holds under the bridge name, passing the link's data
 * attribute as attribute decodes it.
 */
package com.talriro.wymtc.start;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part of a WebView (Robolectric runs no page script): a tap on a link of the asset
 * page shown runs the link's onclick when it is a bridge call of the form
 * window.BRIDGE.METHOD(this.dataset.KEY), calling the object the app added as BRIDGE with the
 * link's data-KEY text, as a device's WebView would.
 */
public final class WebPage {

    /**
     * For "window.app.open(this.dataset.page)" the groups are app, open and page, so the argument
     * is read from data-page.
     */
    private static final Pattern CALL = Pattern.compile("window\\.(\\w+)\\.(\\w+)\\(this\\.dataset\\.(\\w+)\\)");

    private WebPage() {
    }

    public static void tap(WebView webView, String elementId) throws Exception {
        String url = webView.getUrl();
        String asset = "file:///android_asset/";
        // The rest of the URL after this prefix is used as the asset path, so only pages loaded
        // from the assets can be read back.
        if (url == null || !url.startsWith(asset)) {
            throw new IllegalStateException("no asset page shown: " + url);
        }
        String page;
        try (InputStream in = webView.getContext().getAssets().open(url.substring(asset.length()))) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher tag = Pattern.compile("<a\\b[^>]*\\bid=\"" + Pattern.quote(elementId) + "\"[^>]*>").matcher(page);
        if (!tag.find()) {
            throw new IllegalStateException("no link " + elementId + " on " + url);
        }
        Matcher call = CALL.matcher(attribute(tag.group(), "onclick"));
        if (!call.find()) {
            throw new IllegalStateException("link " + elementId + " makes no bridge call");
        }
        Object bridge = shadowOf(webView).getJavascriptInterface(call.group(1));
        Method method = bridge.getClass().getMethod(call.group(2), String.class);
        // getMethod finds only public methods, but invoking one still fails when the bridge's
        // class itself is not public.
        method.setAccessible(true);
        method.invoke(bridge, attribute(tag.group(), "data-" + call.group(3)));
    }

    private static String attribute(String tag, String name) {
        // The back-reference lets a value hold the other kind of quote. A missing attribute yields
        // an empty string.
        Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "=(['\"])(.*?)\\1", Pattern.DOTALL).matcher(tag);
        if (!m.find()) {
            return "";
        }
        // &amp; is undone last, so &amp;lt; becomes &lt; and not <.
        return m.group(2).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }
}
