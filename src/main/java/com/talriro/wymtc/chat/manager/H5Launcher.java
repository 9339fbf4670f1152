/*
 * Opens the web browser route through Router, packing the URL, the close flag, the patient and
 * doctor ids and the consult type into RouterParams.
 */
package com.talriro.wymtc.chat.manager;

import android.content.Context;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;

/**
 * 统一管理 H5 页面跳转
 */
public class H5Launcher {

    /**
     * 跳转到网页浏览
     */
    public static void openWebBrowser(Context context, String url, String patientId, String doctorId, int consultType, boolean isCloseH5) {
        RouterParams rp = new RouterParams();
        rp.put("requestURL", url);
        rp.put("isCloseH5", isCloseH5);
        rp.put("patientId", patientId);
        rp.put("doctorId", doctorId);
        // The consult type travels under the key "flag", not under a name of its own.
        rp.put("flag", consultType);
        Router.open(context, AR.WebkitModule.R.WEBBROWSER, rp);
    }
}
