/*
 * Reports whether the process runs on ART or Dalvik by combining the java.vm.version system
 * property with the SDK level.
 */
package org.zenlelin.libplugin.settings;

import android.content.Context;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * Supported Virtual Machine types。
 * */
public enum VmType {
	/** Use this if the VM is Dalvik. */
	DALVIK,
	/** Use this if the VM is ART. */
	ART;

	/** 
	 * Automatically detects if we are running over Dalvik or ART.
	 * */
	public static VmType check(Context context) {
		return isArtRuntime() ? ART : DALVIK;
	}

	/** Checks if an ART VM is present (VM version 2.1 or later, or SDK 21 and above). */
	private static boolean isArtRuntime() {
		boolean isArt = false;
		String vmVersion = System.getProperty("java.vm.version");
		if (vmVersion != null) {
			// Accepts "major.minor" with an optional ".patch" part. For example, "2.1.0" gives
			// major 2 and minor 1 and counts as ART, while "1.6.0" does not.
			Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(vmVersion);
			if (matcher.matches()) {
				try {
					int major = Integer.parseInt(matcher.group(1));
					int minor = Integer.parseInt(matcher.group(2));
					isArt = major > 2 || major == 2 && minor >= 1;
				} catch (NumberFormatException e) {
					// Ignore
				}
			}
		}
		// SDK 21 or later means ART even when the property is missing or does not match the
		// pattern.
		return isArt || Build.VERSION.SDK_INT >= 21;
	}
}
