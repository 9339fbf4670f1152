// Stand-in for Tencent Mars com.tencent.mars.xlog.Log (not served on Maven Central): only the
// members the IM SDK calls; lines go to android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
