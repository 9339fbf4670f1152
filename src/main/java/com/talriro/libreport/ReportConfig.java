/*
 * Process-wide settings: debug turns on Log.d tracing, and ReportSdk.init fills appContext.
 */
package com.talriro.libreport;

import android.content.Context;

public class ReportConfig {
    public static boolean debug = false;
    public static Context appContext = null;
}
