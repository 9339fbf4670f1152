/*
 * Stateless singleton passing window layout requests to WYSccVideoUtils, giving video and audio
 * floating windows their own parameters.
 */
package com.talriro.video.base.tool.floatutils;

import android.content.Context;
import android.view.WindowManager;

import com.talriro.video.scc.tool.WYSccVideoUtils;

/** Window parameters of the call's floating windows. */
public class WYVideoFloatUtils {
    private static final WYVideoFloatUtils instance = new WYVideoFloatUtils();

    public static WYVideoFloatUtils getInstance() {
        return instance;
    }

    public WindowManager.LayoutParams getVideoWindowLayoutParams(Context context) {
        // Video windows take the small-window parameters from WYSccVideoUtils.
        return WYSccVideoUtils._getSamllWindowLayoutParams(context);
    }

    public WindowManager.LayoutParams getAudioWindowLayoutParams(Context context) {
        return WYSccVideoUtils.getAudioWindowLayoutParams(context);
    }
}
