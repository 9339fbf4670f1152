/*
 * Public entry point for sharing to WeChat chats or the timeline. init stores the app id and
 * package name, the share methods delegate to ShareManager, and handleIntent and cancelShare
 * forward the returned result and the cleanup.
 */
package com.talriro.wymtc.share;

import android.app.Activity;
import android.content.Intent;

public class ShareApi {

    /**
     * @param appId 申请回来的appid
     */
    public static void init(String pkg, String appId) {
        // Must run before any share, because each ShareRequest reads ShareManager.appId when it is
        // built and WXBackReceiver builds its action from packageName.
        ShareManager.appId = appId;
        packageName = pkg;
    }

    static String packageName = "";

    public static boolean shareToSession(Activity activity, String title, String description,
                                         String imgPath,
                                         String webviewUrl, ShareCallback callback) {
        return ShareManager.shareToSession(activity, title, description, null, webviewUrl, imgPath, callback);
    }

    /**
     * 朋友圈分享
     *
     * @param imagePath  图片路径
     */
    public static boolean shareToTimeline(Activity activity, String title, String description, String imagePath, String webViewUrl, ShareCallback callback) {
        // ShareManager.shareToTimeline takes the image path before the URL, unlike shareToSession,
        // so the argument order differs between the two calls.
        return ShareManager.shareToTimeline(activity, title, description, null, imagePath, webViewUrl, callback);
    }

    public static boolean handleIntent(Intent intent) {
        return ShareManager.handleIntent(intent);
    }

    public static void cancelShare(Activity activity) {
        ShareManager.cancelShare(activity);
    }

    public interface ShareCallback {
        void onSuccess(Object result);

        void onError(Exception e);

        void onCancel();
    }

}
