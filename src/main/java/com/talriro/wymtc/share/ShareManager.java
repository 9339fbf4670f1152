/*
 * Keeps one pending share per activity, keyed by the activity's toString, so that a WeChat result
 * arriving later reaches the request that started it. Each share method builds a ShareRequest,
 * sends it, and stores it under the key, releasing any request it replaces. It then records the
 * activity as lastActivity. handleIntent looks up only that last activity's request, and
 * cancelShare removes and releases an activity's entry.
 */
package com.talriro.wymtc.share;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

class ShareManager {
    /**
     * Held weakly so the last sharing activity can still be garbage collected; once it is,
     * handleIntent returns false.
     */
    static WeakReference<Activity> lastActivity;
    public static String appId = "";
    /**
     * WeakHashMap holds its string keys weakly; pendingKeys keeps strong references to the same
     * key strings, so entries last until cancelShare removes them.
     */
    static WeakHashMap<String, ShareRequest> pendingRequests = new WeakHashMap<>();
    private static final Set<String> pendingKeys = new HashSet<>();

    public static void cancelShare(Activity activity) {
        pendingKeys.remove(activity.toString());
        ShareRequest request = pendingRequests.remove(activity.toString());
        if (request != null) {
            request.release();
        }
    }

    public static boolean shareToSession(Activity activity, String title, String description, byte[] thumbnailData, String webpageUrl, String imagePath, ShareApi.ShareCallback callback) {
        ShareRequest req = new ShareRequest(activity).setTitle(title).setDescription(description)
                .setWebpageUrl(webpageUrl).setImagePath(imagePath).setThumbData(thumbnailData);

        // The request is sent before it is stored, so even a failed send (result false) replaces
        // and releases the earlier request for this activity.
        boolean result = req.shareToSession(callback);
        String key = activity.toString();
        pendingKeys.add(key);
        ShareRequest oldRequest = pendingRequests.put(key, req);
        if (oldRequest != null) {
            oldRequest.release();
        }

        // A later share from another activity points handleIntent at that activity's request
        // instead.
        lastActivity = new WeakReference<>(activity);
        return result;
    }

    public static boolean shareToTimeline(Activity activity, String title, String description, byte[] thumbnailData,  String imagePath, String webpageUrl, ShareApi.ShareCallback callback) {
        ShareRequest req = new ShareRequest(activity).setTitle(title).setDescription(description)
                .setWebpageUrl(webpageUrl).setImagePath(imagePath).setThumbData(thumbnailData);

        boolean result = req.shareToTimeline(callback);
        String key = activity.toString();
        pendingKeys.add(key);
        ShareRequest oldRequest = pendingRequests.put(key, req);
        if (oldRequest != null) {
            oldRequest.release();
        }

        lastActivity = new WeakReference<>(activity);
        return result;
    }

    /**
     * Returns false when no share has happened, when the last activity was collected, or when it
     * has no stored request. Otherwise the request handles the intent and true is returned, even
     * if that request has no callback.
     */
    public static boolean handleIntent(Intent intent) {
        if (lastActivity == null) {
            return false;
        }

        Activity activity = lastActivity.get();
        if (activity == null) {
            return false;
        }

        ShareRequest request = pendingRequests.get(activity.toString());
        if (request == null) {
            return false;
        }
        request.handleIntent(intent);
        return true;
    }

}
