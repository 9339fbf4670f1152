// Stand-in for Tencent Mars com.tencent.mars.comm.PlatformComm (not served on Maven Central):
// only the members the IM SDK calls.
package com.tencent.mars.comm;

import android.content.Context;
import android.os.Handler;

public class PlatformComm {

    private static Context context;
    private static Handler handler;

    /**
     * Keeps the context and the handler the platform callbacks run on.
     */
    public static void init(Context ncontext, Handler nhandler) {
        context = ncontext;
        handler = nhandler;
    }
}
