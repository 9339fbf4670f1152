/*
 * Stamps analytics events with device id, OS version, app version, a client tag and a persistent
 * install UUID, then queues them as Messages to a handler on one tracking thread that is started
 * on first send. Until the shared static uuid and device fields are filled, each send starts a
 * DeviceInfoTask thread that gathers them, stores them in those statics and queues the event. Once
 * they are filled, later sends stamp and queue directly on the caller's thread. The UUID lives in
 * SharedPreferences and is mirrored to a file on external storage, and getUuid keeps the two in
 * step.
 */
package com.talvetor.tipstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvetor.tipstatistic.model.AppEvent;
import com.talvetor.tipstatistic.transport.TrackingThread;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class EventManager {

	private static TrackingThread httpThread = null;
	private static Handler handler = null;

	private static String uuid = "";
	private static String imei = "";
	private static String osVersion = "";
	private static String appVersion = "";

	private static void initThread() {
		httpThread = new TrackingThread("HttpThread");
		httpThread.start();
		// The handler uses httpThread's looper and httpThread as its callback, so every queued
		// event is processed on that thread.
		handler = new Handler(httpThread.getLooper(), httpThread);
	}

	/**
	 * send a copy of the event just after its creation
	 */
	public static void sendEvent(AppEvent event, Context context) {

		if (httpThread == null) {
			initThread();
		}

		// uuid starts as "" and is only set from getUuid inside DeviceInfoTask, so the first send
		// always takes the background path.
		if (uuid == null || uuid.length() == 0) {
			sendInBackground(event, context);
			return;
		}

		if (imei == null || osVersion == null || appVersion == null
				|| osVersion.equals("") || appVersion.equals("")) {
			sendInBackground(event, context);
			return;
		}

		event.setDeviceId(imei);
		event.setOsVersion(osVersion);
		event.setAppVersion(appVersion);
		event.setClient("android");

		if (uuid == null || uuid.equals("")) {
			uuid = getUuid(context);
		}

		event.setUuid(uuid);

		Message msg = handler.obtainMessage();
		// A clone is queued, so the caller can go on changing its event without affecting what the
		// tracking thread reads.
		msg.obj = event.clone();
		handler.sendMessage(msg);

	}
	
	/**
	 * send the event instance itself, without copying it
	 */
	public static void postEvent(AppEvent event, Context context) {

		if (httpThread == null) {
			initThread();
		}

		if (uuid == null || uuid.length() == 0) {
			sendInBackground(event, context);
			return;
		}

		if (imei == null || osVersion == null || appVersion == null
				|| osVersion.equals("") || appVersion.equals("")) {
			sendInBackground(event, context);
			return;
		}

		event.setDeviceId(imei);
		event.setOsVersion(osVersion);
		event.setAppVersion(appVersion);
		event.setClient("android");

		if (uuid == null || uuid.equals("")) {
			uuid = getUuid(context);
		}

		event.setUuid(uuid);

		Message msg = handler.obtainMessage();
		// The caller's own object is queued here, so it should not be changed after posting.
		msg.obj = event;
		handler.sendMessage(msg);

	}

	private static void sendInBackground(AppEvent event, Context context) {

		Thread thread = new Thread(new DeviceInfoTask(event, context));
		thread.start();

	}

	static class DeviceInfoTask implements Runnable {

		private AppEvent event;
		private Context context;

		public DeviceInfoTask(AppEvent event, Context context) {
			this.event = event;
			this.context = context;
		}

		@Override
		public void run() {

			// getDeviceId can throw, for example without phone-state permission; the exception is
			// dropped and imei keeps its earlier value, initially "".
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId() == null ? "" : tm.getDeviceId();
			} catch (Exception e) {
			}

			osVersion = Build.VERSION.RELEASE;

			PackageManager pckMan = context.getPackageManager();
			try {
				appVersion = pckMan.getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Nulls become "", which still fails the fast-path check in sendEvent and postEvent;
			// with a null versionName, every later event goes through a new background thread.
			if (osVersion == null) {
				osVersion = "";
			}
			if (appVersion == null) {
				appVersion = "";
			}

			event.setDeviceId(imei);
			event.setOsVersion(osVersion);
			event.setAppVersion(appVersion);
			event.setClient("android");

			if (uuid == null || uuid.equals("")) {
				uuid = getUuid(context);
			}

			event.setUuid(uuid);

			Message msg = handler.obtainMessage();
			msg.obj = event;
			handler.sendMessage(msg);

		}

	}

	/**
	 * Being synchronized on the class stops two concurrent tasks from each finding no id and
	 * creating different random UUIDs. Lookup order is preferences, then the external file, then a
	 * fresh UUID that is also written to the file.
	 */
	public synchronized static String getUuid(Context context) {

		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		String uuid = sp.getString(SP_KEY, "");

		if (uuid == null || uuid.equals("")) {

			uuid = readUuidFile();
			
			if (uuid == null || uuid.equals("")) {
				uuid = UUID.randomUUID().toString();
				writeUuidFile(uuid);
			}

			SharedPreferences.Editor editor = sp.edit();
			editor.putString(SP_KEY, uuid);
			// 必须提交
			editor.commit();

		} else {
			
			// Preferences take priority: a missing or differing file is overwritten with the
			// preference value.
			String uuidFile = readUuidFile();
			if (uuidFile == null || !uuidFile.equals(uuid)) {
				writeUuidFile(uuid);
			}
		}

		return uuid;
	}

	private static void writeUuidFile(String uuid) {
		// When external storage is not mounted the write is skipped, and the id survives only in
		// preferences.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		
		String uuidPath = Environment.getExternalStorageDirectory()+"/talriro/statistic/uuid.txt";
		
		if (sdCardExist) {
			try {
				FileUtils2.createFile(uuidPath);
				FileUtils2.writeFile(uuidPath, uuid, false);
			} catch (IOException e) {
				e.printStackTrace();
				Log.w("创建文件", "文件创建失败");
			}
		}
		
	} 
	
	private static String readUuidFile() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Returns "" when storage is unmounted or the file is absent, which getUuid treats as no
		// stored id.
		String result = "";
		
		String uuidPath = Environment.getExternalStorageDirectory()+"/talriro/statistic/uuid.txt";
		
		if (sdCardExist) {
			File uuidFile = new File(uuidPath);
			if (uuidFile.exists()) {
				result = FileUtils2.readFile(uuidPath);
			}
		}
		
		return result;
	}
	
	private static final String SP_NAME = "com.talvetor.tipstatistic.EventManager.SP_NAME";
	private static final String SP_KEY = "com.talvetor.tipstatistic.EventManager.SP_KEY";

}
