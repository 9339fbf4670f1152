/*
 * Static helpers for the call screen: they build WindowManager.LayoutParams for a quarter-screen
 * floating window and a wrap-content call overlay, probe camera, microphone and overlay-op access
 * by trying them, inspect running tasks, services and networks, convert dp to px and mm:ss to
 * milliseconds, and switch audio between speaker and earpiece. getAudioWindowLayoutParams relies
 * on isFloatWindowOpAllowed, which from API 19 delegates to the reflective getAppOps check, and on
 * dip2px for its offsets. The methods keep no state; each reads what it needs from the Context it
 * is given.
 */
package com.talriro.video.scc.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class WYSccVideoUtils {

	private static final String TAG = "WYSccVideoUtils";

	/**
	 * Builds a floating window a quarter of the display in each dimension. Size comes from
	 * DisplayMetrics and offsets from the default Display, both measured from the top-left: on a
	 * 1080x1920 screen the window is 270x480 with x = 1080 and y = 192. The flags keep it from
	 * taking key focus and let touches outside it reach the windows behind.
	 */
	@SuppressWarnings("deprecation")
	public static WindowManager.LayoutParams _getSamllWindowLayoutParams(Context mContext) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();

		if (Build.VERSION.SDK_INT >= 26){
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		params.format = PixelFormat.RGBA_8888;

		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		params.width = displayMetrics.widthPixels / 4;
		params.height = displayMetrics.heightPixels / 4;
		params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = screenWidth;
		params.y = screenHeight / 10;
		return params;
	}

	/**
	 * 获取通话界面使用的WindowManager的参数
	 */
	public static WindowManager.LayoutParams getAudioWindowLayoutParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// From API 26 TYPE_APPLICATION_OVERLAY is used. On API 19–24, TYPE_TOAST is used only while
		// the overlay op is not granted. Every other case uses TYPE_PHONE.
		if (Build.VERSION.SDK_INT >= 26){
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 25 && !isFloatWindowOpAllowed(context)){
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
		}else{
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		// Places the overlay 8 dp short of the right edge and 53 dp from the top; at density 3 on
		// a 1080-wide screen, x = 1080 - 24 = 1056 and y = 159.
		params.x = screenWidth-WYSccVideoUtils.dip2px(context, 8);
		params.y = WYSccVideoUtils.dip2px(context, 53);

		return params;
	}
	
	/**
	 * 判断当前Activity是否处于前台
	 * @return true:处于前台, false:不在前台
	 */
	public static boolean isForeground(Context activity, String className) {
		if (activity == null || TextUtils.isEmpty(className))
			return false;

		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested, so this is true just when className equals that
		// task's top activity; an empty list gives false.
		List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
		if (info != null && info.size() > 0) {
			return className.equals(info.get(0).topActivity.getClassName());
		}
		return false;
	}

	/**
	 * Matches the component's class name exactly, so serviceName must be the fully qualified name;
	 * at most 40 running services are examined.
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	/**
	 * 是否已经拥有 访问相机权限
	 */
	public static boolean isCameraPermission() {
		// Opening the default camera is the test; any exception gives false, including the
		// NullPointerException from release when open returns null because there is no back-facing
		// camera.
		try {
			Camera temp = Camera.open();
			temp.release();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否已经拥有 访问arecord权限
	 */
	public static boolean isVoicePermission() {
		try {
			int minBuffer = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord arecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer);
			// Starts a 22050 Hz mono 16-bit recording with the minimum buffer; still being
			// RECORDSTATE_STOPPED afterwards, or any exception while sizing, building or starting
			// it, gives false.
			arecord.startRecording();
			// 如果不能录音
			if (arecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
				return false;
			}
			arecord.release();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否已经获取悬浮框权限
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isFloatWindowOpAllowed(Context context) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= 19) {
			return getAppOps(context);
		} else {
			if ((context.getApplicationInfo().flags & 1 << 27) == 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Calls checkOp(int, int, String) on the appops service by reflection with the fixed op code,
	 * the calling uid and this package name; only MODE_ALLOWED returns true, and a missing
	 * service, any other mode or any exception returns false.
	 */
	public static boolean getAppOps(Context context) {
		try {
			Object object = context.getSystemService("appops");
			if (object == null) {
				return false;
			}
			Class localClass = object.getClass();
			Class[] arrayOfClass = new Class[3];
			arrayOfClass[0] = Integer.TYPE;
			arrayOfClass[1] = Integer.TYPE;
			arrayOfClass[2] = String.class;
			Method method = localClass.getMethod("checkOp", arrayOfClass);
			if (method == null) {
				return false;
			}
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = 24;
			arrayOfObject[1] = Binder.getCallingUid();
			arrayOfObject[2] = context.getPackageName();
			int m = ((Integer) method.invoke(object, arrayOfObject)).intValue();
			if (m == AppOpsManager.MODE_ALLOWED){
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * True as soon as any entry from getAllNetworkInfo is CONNECTED; a null manager, a null or
	 * empty array, or no connected entry gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo networkinfo[] = cm.getAllNetworkInfo();
		if (networkinfo == null || networkinfo.length <= 0) {
			return false;
		}
		for (int i = 0; i < networkinfo.length; i++) {
			if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	public static void removeFromParent(View view) {
		if (view != null) {
			ViewGroup mParent = (ViewGroup) view.getParent();
			if (mParent != null) {
				mParent.removeView(view);
			}
		}
	}

	/**
	 * Multiplies by density and adds 0.5 before truncating, which rounds to nearest for
	 * non-negative input: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
	 */
	public static int dip2px(Context context, float dipValue) {
		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		float f = localDisplayMetrics.density;
		return (int) (dipValue * f + 0.5F);
	}

	/**
	 * Parses "mm:ss" into milliseconds: "02:30" gives (2 x 60 + 30) x 1000 = 150000. A string that
	 * does not split into exactly two parts returns 0, and a non-numeric part makes parseInt throw
	 * NumberFormatException.
	 */
	public static long getChronometerTime(String startTime) {
		String chronometerTime[] = startTime.split(":");
		if (chronometerTime.length != 2)
			return 0;
		long stratTotalTime = Integer.parseInt(chronometerTime[0]) * 60 + Integer.parseInt(chronometerTime[1]);
		stratTotalTime = stratTotalTime * 1000;
		return stratTotalTime;
	}
	
	private static AudioManager getAudioManager(Context mContext) {
		return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Turning the speaker on only flips speakerphone. Turning it off also routes output to the
	 * earpiece, makes the activity's volume keys control STREAM_VOICE_CALL and sets
	 * MODE_IN_COMMUNICATION. An argument typed Activity resolves to this overload.
	 */
	public static void setSpeakerphoneOn(boolean isOn,Activity activity){
		AudioManager mAudioManager = getAudioManager(activity);
		if (isOn) {
			mAudioManager.setSpeakerphoneOn(true);
		} else {
			mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器  
		    //把声音设定成Earpiece（听筒）出来，设定为正在通话中
			mAudioManager.setRouting(AudioManager.MODE_NORMAL,
					AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
			activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}

	}
	
	/**
	 * Same switch as the Activity overload without the volume-stream step.
	 */
	public static void setSpeakerphoneOn(boolean isOn,Context activity){
		AudioManager mAudioManager = getAudioManager(activity);
		if (isOn) {
			mAudioManager.setSpeakerphoneOn(true);
		} else {
			mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器  
			mAudioManager.setRouting(AudioManager.MODE_NORMAL,
					AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}

	}
	
}
