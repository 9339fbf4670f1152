/*
 * Wraps one share through the WeChat OpenSDK. The constructor creates and registers an IWXAPI, the
 * chained setters fill in the message fields, and shareToSession or shareToTimeline sets the scene
 * and sends. The callback saved when sending is driven later by handleIntent, which turns the SDK
 * response code into onSuccess, onError or onCancel. release detaches the API when ShareManager
 * drops the request.
 */
package com.talriro.wymtc.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class ShareRequest {
    private IWXAPI api;

    /* 微信请求时传递的数据 */
    private String title; // 标题
    private String description; // 描述
    private byte[] thumbData; // 缩略图data
    private String imagePath; // 图片本地路径
    private String webpageUrl; // 网页地址
    private int scene; // 0表示会话，1表示朋友圈
    private Activity activity;
    private ShareApi.ShareCallback callback;

    ShareRequest(Activity activity) {
        this.activity = activity;
        // Builds the API object from the application context rather than the activity, using
        // ShareManager.appId as set by ShareApi.init.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ShareManager.appId);
        api.registerApp(ShareManager.appId);
    }

    public ShareRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareRequest setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
        return this;
    }

    public ShareRequest setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareRequest setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
        return this;
    }

    public ShareRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean shareToSession(ShareApi.ShareCallback callback) {
        scene = SendMessageToWX.Req.WXSceneSession;
        return doShare(callback);
    }


    public boolean shareToTimeline(ShareApi.ShareCallback callback) {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        return doShare(callback);
    }


    /**
     * A null or empty title makes checkTitle throw IllegalArgumentException. That exception, like
     * any other thrown while sending, is printed, passed to callback.onError when a callback
     * exists, and makes the method return false.
     */
    private boolean doShare(ShareApi.ShareCallback callback) {
        boolean result = false;
        try {
            checkTitle();
            result = sendRequest(callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
        return result;
    }

    private boolean sendRequest(ShareApi.ShareCallback callback) {
        // Stored only after the title check passes; after a failed check handleIntent sees no
        // callback and ignores responses.
        this.callback = callback;

        WXMediaMessage msg = new WXMediaMessage();
        // Media is picked in this order: a non-empty webpageUrl, then thumbData bytes, then a
        // non-empty imagePath, and otherwise description as text. For example, a URL together with
        // an image path shares the web page. Calls through ShareApi pass null thumbData, so they
        // never reach the byte branch.
        if (!TextUtils.isEmpty(webpageUrl)) { // 1，分享网页
            msg.mediaObject = new WXWebpageObject(webpageUrl);
        } else if (this.thumbData != null) { // 2，分享图片数据
            WXImageObject imgObj = new WXImageObject(this.thumbData);
            msg.mediaObject = imgObj;
            Logger.log("WXShareComponent", "thumbnailData length = " + this.thumbData.length);
        } else if (!TextUtils.isEmpty(imagePath)) { // 3，分享本地图片
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(imagePath);
            msg.mediaObject = imgObj;
        } else {
            msg.mediaObject = new WXTextObject(description);
        }

        msg.title = this.title;
        msg.description = this.description;
        // thumbData is also attached as the message thumbnail, whichever media type was chosen.
        msg.thumbData = this.thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current milliseconds, then "&", then the activity hash code.
        req.transaction = createTransactionId(activity);
        req.message = msg;
        req.scene = scene;
        // Returns whether the SDK accepted the request; the user's final outcome arrives later
        // through handleIntent.
        return api.sendReq(req);
    }

    private void checkTitle() {
        requireNonEmpty(title, "标题不能为空");
    }

    public void handleIntent(Intent intent) {
        // With no callback stored, no request was sent, so the response is dropped.
        if (callback == null) {
            return;
        }
        api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Auth denial maps to onError, success to onSuccess with null, and user cancel and
                // any other code fall through to onCancel.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Exception exption = new Exception("操作被拒绝");
                        callback.onError(exption);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        callback.onSuccess(null);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                    default:
                        callback.onCancel();
                }

            }
        });
    }

    void release() {
        // Called by ShareManager when this request is replaced or cancelled.
        api.detach();
    }

    /*****************************  辅助方法 ****************************/
    /**
     * 检查非空字段
     */
    static void requireNonEmpty(String str, String message) {
        // Both null and the empty string fail; a string of only spaces passes.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 创建交易号
     *
     * @return 交易号
     */
    static String createTransactionId(Activity activity) {
        // For example, 1000 milliseconds and hash 42 give "1000&42".
        return String.valueOf(System.currentTimeMillis())
                + "&" + String.valueOf(activity.hashCode());
    }
}
