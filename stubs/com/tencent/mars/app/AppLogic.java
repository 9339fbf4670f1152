// Stand-in for Tencent Mars com.tencent.mars.app.AppLogic (not served on Maven Central): only
// the members the IM SDK calls.
package com.tencent.mars.app;

public class AppLogic {

    private static ICallBack callBack;

    /**
     * App information the Mars native layer asks for.
     */
    public interface ICallBack {
    }

    /**
     * Only stored; unlike Mars, nothing here ever calls it back.
     */
    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }
}
