/*
 * Shows toast messages only while the static isDebug flag is true; because it is false here, both
 * methods do nothing.
 */
package com.talriro.video.scc.tool;

import android.content.Context;
import android.widget.Toast;

public class WYSccToastUtils {

	private static boolean isDebug = false;

	public static void showShort(Context context, String msg) {
		if (isDebug) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLong(Context context, String msg) {
		if (isDebug) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
