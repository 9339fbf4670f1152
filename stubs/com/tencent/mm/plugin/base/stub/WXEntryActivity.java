// Stand-in for WeChat (package com.tencent.mm), another program on the device, which can't be had:
// the entry activity the WeChat SDK sends a request to. It takes a share (SendMessageToWX) and
// answers the app's <package>.wxapi.WXEntryActivity as WeChat does, through the SDK's channel.
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

/**
 * The user's answer to a share is {@link #answer} (the host sets it): sent (ERR_OK, the default),
 * cancelled (ERR_USER_CANCEL) or refused (ERR_AUTH_DENIED). Shared images are read from their path.
 */
public class WXEntryActivity extends Activity {

    public static final String PACKAGE = "com.tencent.mm";
    /** The extra by which the SDK knows an intent comes from WeChat, and its value. */
    private static final String TOKEN_KEY = "wx_token_key";
    private static final String TOKEN = "com.tencent.mm.openapi.token";

    public static volatile int answer = BaseResp.ErrCode.ERR_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String app = getIntent().getStringExtra("_mmessage_appPackage");
        SendMessageToWX.Req req = new SendMessageToWX.Req(getIntent().getExtras());
        String what = req.message == null ? "" : req.message.title;
        if (req.message != null && req.message.mediaObject instanceof WXImageObject) {
            String path = ((WXImageObject) req.message.mediaObject).imagePath;
            what += " (image " + path + ", " + (path == null ? 0 : new java.io.File(path).length()) + " bytes)";
        }
        System.out.println("[wechat] " + app + " shares " + what + " to "
                + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "朋友圈" : "a chat") + "; answer " + answer);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = answer;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(TOKEN_KEY, TOKEN);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // sent as WeChat's own package
        MMessageActV2.send(new ContextWrapper(this) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        }, args);
        finish();
    }
}
