/*
 * Wraps Android runtime permission requests behind a callback object keyed by request code.
 * requestPermissions2 first registers a PermissionCallback in pendingRequests. It then either
 * reports at once (empty list, everything already granted, or below API 23), shows a rationale
 * dialog, or asks the system for the ungranted permissions only. Results go to the host's
 * onRequestPermissionsResult, and the callback fires only when handleResult is called with the
 * same code; handleResult calls onGranted or onDenied once and drops the entry. RECORD_AUDIO
 * counts as granted only if a short test recording works, and a separate pair of methods checks
 * storage access.
 */
package com.talriro.wymtc.chat.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限申请管理类
 */
@TargetApi(23)
public class PermissionUtil {

    /**
     * Ready-made permission groups; each one is a plain String array in the form
     * requestPermissions2 takes.
     */
    public static String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    public static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };

    public static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public static String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    public static String[] SENSOR_PERMISSIONS = {
            Manifest.permission.BODY_SENSORS
    };

    public static String[] SMS_PERMISSIONS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS
    };

    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * API 23 (M) is where runtime permissions begin. This threshold picks the branch in
     * requestPermissions2 and dispatchResult.
     */
    private static boolean isAtLeastApi23(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Carries one request's state through registerRequest, the dialog, the system request and
     * handleResult; subclasses only supply onGranted and onDenied.
     */
    public abstract static class PermissionCallback{
        int requestCode;
        String message;
        /**
         * The full list the caller asked for; results reported without a system request cover this
         * list.
         */
        String[] permissions;
        /**
         * Only the permissions not yet granted; launchRequest sends this subset to the system.
         */
        String[] requestedPermissions;
        /**
         * The permissions that need a rationale shown.
         */
        String[] rationalePermissions;
        /**
         * Reset to an empty array on registration and filled in before each dispatchResult call
         * that reports states.
         */
        int[] grantResults;

        public abstract void onGranted(int requestCode);
        public abstract void onDenied(int requestCode);
    }

    /**
     * 获取指定上下文类型 - 请求权限
     * @param context                  指定上下文（Activity或Fragment）
     * @param permissions           要获取的权限列表
     * @param requestCode           请求码
     * @param message               提示信息
     * @param permissionCallback 回调
     */
    public static void requestPermissions2(@NonNull Context context, @NonNull String[] permissions, int requestCode, String message, PermissionCallback permissionCallback) {
        // Registering first puts the callback into pendingRequests before any result can reach
        // handleResult; a new request with the same code replaces the older entry.
        PermissionCallback callback = registerRequest(permissionCallback, permissions, requestCode, message);
        // With no permissions, grantResults stays empty, so when handleResult sees it, nothing
        // counts as denied and onGranted runs.
        if (permissions.length == 0) { /* 无请求，则直接返回 */
            dispatchResult(context, callback);
        } else {
            // The support Fragment is not a Context, so the cast through Object lets the check
            // compile. Any other context with a non-empty list gets no dispatch, and its callback
            // stays in pendingRequests.
            if (context instanceof Activity || (Object) context instanceof Fragment) { /* Activity or Fragment */
                if (isAtLeastApi23()) { /* API 23 及以上：只申请未授予的权限 */
                    callback.requestedPermissions = filterUngranted(context, permissions);
                    if (callback.requestedPermissions.length > 0) { /* 有未授予的权限，申请之 */
                        // The rationale check runs only on the ungranted subset.
                        callback.rationalePermissions = filterRationaleNeeded(context, callback.requestedPermissions);
                        if (callback.rationalePermissions.length > 0) { /* 先弹出窗口告诉用户为什么需要这个权限，再向系统申请权限 */
                            showRationaleDialog(context, callback);
                        } else { /* 直接向系统申请权限 */
                            launchRequest(context, callback);
                        }
                    } else { /* 所有请求的权限都已授予，直接返回 */
                        // Sized to the full list and filled with PERMISSION_GRANTED; for example,
                        // three held permissions give {0, 0, 0}.
                        callback.grantResults = new int[permissions.length];
                        for (int i = 0; i < callback.grantResults.length; i++) {
                            callback.grantResults[i] = PackageManager.PERMISSION_GRANTED;
                        }
                        dispatchResult(context, callback);
                    }
                } else { /* API 23 以下：检查各权限状态后直接返回 */
                    // Below API 23 nothing is requested; the current states are reported as they
                    // are.
                    callback.grantResults = checkGrantResults(context, permissions);
                    dispatchResult(context, callback);
                }
            }
        }
    }

    /**
     * Keeps, in input order, every permission that checkPermissionState reports as anything other
     * than granted.
     */
    private static String[] filterUngranted(Context context, String[] permissions) {
        List<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermissionState(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission);
            }
        }
        return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
    }

    /**
     * One state per permission in the same order, so index i of the result matches permissions[i]
     * in handleResult.
     */
    private static int[] checkGrantResults(Context context, String[] permissions) {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < grantResults.length; i++) {
            grantResults[i] = checkPermissionState(context, permissions[i]);
        }
        return grantResults;
    }

    /**
     * 筛选应该向用户说明理由的权限
     * @param context     上下文
     * @param permissions 未授予的权限
     * @return 需要向用户说明理由的权限集合
     */
    private static String[] filterRationaleNeeded(Context context, String[] permissions) {
        List<String> notGrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if( context instanceof Activity){
                if(((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                    notGrantedPermissions.add(permission);
                }
            } else if((Object) context instanceof Fragment){
                if(((Fragment) (Object) context).shouldShowRequestPermissionRationale(permission)) {
                    notGrantedPermissions.add(permission);
                }
            } else{
                // requestPermissions2 only gets here after its own Activity or Fragment check, so
                // this is reached only through other callers.
                throw new IllegalArgumentException("context 只能是Activity或Fragment");
            }
        }
        return notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]);
    }

    /**
     * 激活权限请求
     */
    private static void launchRequest(Context context, PermissionCallback callback) {
        // The system answers later through the host's onRequestPermissionsResult with
        // callback.requestCode, and its grant array covers requestedPermissions rather than the
        // full list.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(callback.requestedPermissions, callback.requestCode);
        } else if ((Object) context instanceof Fragment) {
            ((Fragment) (Object) context).requestPermissions(callback.requestedPermissions, callback.requestCode);
        }
    }

    /**
     * 反馈
     */
    private static void dispatchResult(Context context, PermissionCallback callback) {
        // On API 23 and above, and for every Fragment, the result goes to the host's own
        // onRequestPermissionsResult. In those cases the callbacks depend on the host passing it
        // on to handleResult.
        if (context instanceof Activity) {
            // Below API 23, a host that does not implement the callback interface gets
            // handleResult called directly.
            if (isAtLeastApi23())/* API 23 及以上 */
                ((Activity) context).onRequestPermissionsResult(callback.requestCode, callback.permissions, callback.grantResults);
            else/* API 23 以下 */
                if (context instanceof ActivityCompat.OnRequestPermissionsResultCallback)
                    ((ActivityCompat.OnRequestPermissionsResultCallback) context).onRequestPermissionsResult(callback.requestCode, callback.permissions, callback.grantResults);
                else
                    handleResult(callback.requestCode, callback.permissions, callback.grantResults);
        } else if ((Object) context instanceof Fragment) {
            ((Fragment) (Object) context).onRequestPermissionsResult(callback.requestCode, callback.permissions, callback.grantResults);
        }
    }

    /**
     * 弹出提示框说明申请理由：确定则申请权限，取消则直接反馈当前权限状态
     * @param context  上下文
     * @param callback 请求
     */
    private static void showRationaleDialog(final Context context, final PermissionCallback callback) {
        // The dialog needs an Activity, so for a Fragment it uses the host activity from
        // getActivity().
        AlertDialog.Builder builer = new AlertDialog.Builder(context instanceof Activity ? (Activity) context : ((Fragment) (Object) context).getActivity())
                .setTitle("提示").setMessage(callback.message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Confirming asks the system only for the ungranted subset.
                        launchRequest(context, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Cancelling reports the current state of the full list without asking the
                        // system, so any still-denied entry leads to onDenied.
                        callback.grantResults = checkGrantResults(context, callback.permissions);
                        dispatchResult(context, callback);
                    }
                });
        builer.show();
    }

    /**
     * 检查权限状态
     * @param context    上下文
     * @param permission 权限
     * @return 权限状态
     */
    private static int checkPermissionState(Context context, String permission) {
        // Checks against this process's pid and uid.
        int state = context.checkPermission(permission, Process.myPid(), Process.myUid());
        // A granted RECORD_AUDIO is downgraded to PERMISSION_DENIED if a test recording fails. A
        // device that grants the permission but cannot record is therefore treated as denied.
        if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission) && PackageManager.PERMISSION_GRANTED == state) {
            state = canRecordAudio() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return state;
    }

    /**
     * 结果反馈
     */
    public static void handleResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Locks on a string literal; identical literals are one interned object, so this block and
        // registerRequest share the same lock.
        synchronized ("PermisstionUtil") {
            // Looked up by the request code as a string; a code with no registered callback does
            // nothing.
            PermissionCallback callback = (PermissionCallback) pendingRequests.get(String.valueOf(requestCode));
            if (callback != null) {
                List<String> deniedPermissions = new ArrayList<>();
                // Assumes permissions and grantResults line up index by index; an empty
                // grantResults counts as fully granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                // Exactly one callback fires; for example, results {0, -1} call onDenied even
                // though one permission was granted.
                if (deniedPermissions.size() > 0) {
                    callback.onDenied(requestCode);
                } else {
                    callback.onGranted(requestCode);
                }
                // The entry is removed after the callback, so a second result for the same code
                // finds nothing.
                pendingRequests.remove(String.valueOf(requestCode));
            }
        }
    }

    /**
     * Maps String.valueOf(requestCode) to its pending PermissionCallback, and is guarded by the
     * shared literal lock.
     */
    private static HashMap<String, Object> pendingRequests = new HashMap<>();

    private static PermissionCallback registerRequest(PermissionCallback callback, String[] permissions, int requestCode, String message) {
        synchronized ("PermisstionUtil") {
            // A null callback is swapped for one that does nothing, so the request still runs and
            // still gets an entry.
            if (callback == null) {
                callback = new PermissionCallback() {
                    @Override
                    public void onGranted(int code) {

                    }

                    @Override
                    public void onDenied(int code) {

                    }
                };
            }
            callback.permissions = permissions;
            callback.requestCode = requestCode;
            callback.message = message;
            // Clears results left over from an earlier use of the same callback object.
            callback.grantResults = new int[0];
            pendingRequests.put(String.valueOf(requestCode), callback);
        }
        return callback;
    }

    private static boolean canRecordAudio(){
        // Probes at 8000 Hz, mono, 16-bit PCM, using the smallest buffer size the platform reports
        // for that format.
        int bufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // 640 bytes is 320 16-bit samples, which is 40 ms of audio at 8000 Hz.
        byte[] buffers = new byte[640];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
            // Any exception while creating or starting the recorder means the microphone is not
            // usable; the recorder is released before returning false.
            audioRecord.startRecording();
        } catch(Exception e) {
            if(audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
        // Starting without an exception is not enough; the recorder must also report
        // RECORDSTATE_RECORDING.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if(audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return false;
        }
        // A read of zero or fewer bytes counts as failure, and that includes the negative error
        // codes AudioRecord.read returns.
        int len = audioRecord.read(buffers, 0, 640);
        if (len <= 0) {
            if(audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return false;
        }
        if(audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
        return true;
    }

    // 检查并申请SD卡读写权限
    public static boolean ensureStoragePermission(Context context) {
        // If either storage permission is missing, both are requested with code 10001 through
        // ActivityCompat. No PermissionCallback is registered for that code here, and context must
        // be an Activity or the cast throws ClassCastException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    10001);
            // False means a request was just started and the answer arrives later in the activity;
            // true means both permissions are already held.
            return false;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    10001);
            return false;
        }
        return true;
    }

    public static void showStorageDialog(final Activity activity) {
        // The dialog cannot be cancelled, so the user must choose, and either button finishes the
        // activity.
        new android.support.v7.app.AlertDialog.Builder(activity).setTitle("提示").setMessage("必须允许应用使用存储空间权限才能进行问诊").setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The app settings screen opens before the activity finishes.
                        SettingsUtil.openAppSettings(activity);
                        activity.finish();
                    }
                })
                .show();

    }
}
