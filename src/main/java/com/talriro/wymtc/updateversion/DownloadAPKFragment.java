/*
 * Shows a progress dialog while NewVersionDownloadService downloads the package to UpgradeInfo's
 * save location. newInstance puts the URL and message in the arguments and keeps the listener in a
 * field. onActivityCreated reads the arguments, starts the service when no instance is running,
 * and binds to it. Once the binding connects, mCallback is registered through IDownloadService.
 * The service's progress and result calls arrive on a binder thread and are moved to the UI
 * thread, where they update the bar and reach the listener. A result closes the dialog, and
 * onDestroyView unregisters the callback and unbinds.
 */
package com.talriro.wymtc.updateversion;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.base.R;
import com.talriro.wymtc.ui.DensityUtil;
import com.talriro.wymtc.ui.StringUtils;

import java.util.List;

/**
 * 更新提示框后台下载软件包
 * <p>
 */

public class DownloadAPKFragment extends DialogFragment {

    private static final String TAG = "DownloadAPKFragment";
    private static final String KEY_APK_URL = "DownloadAPKFragment.key.url";
    private static final String KEY_APK_MESSAGE = "DownloadAPKFragment.key.message";
    /**
     * Compared with the class names of running services in isServiceRunning.
     */
    private static final String DOWNLOAD_SERVICE = NewVersionDownloadService.class.getName();

    private String mDownloadLink;
    private String mUpdateMessage;
    private IDownloadService mService;
    private IDownloadListener mDownloadListener;

    /**
     * mService is set only once the service connects, so it is null before that and after a
     * disconnect.
     */
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadAPKFragment.this.mService = IDownloadService.Stub.asInterface(service);
            try {
                // Until this registration succeeds no progress or result reaches the fragment; a
                // RemoteException is only logged, and the dialog then gets no updates.
                mService.registerCallback(mCallback);
            } catch (RemoteException e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DownloadAPKFragment.this.mService = null;
        }
    };

    private final IDownloadCallback.Stub mCallback = new IDownloadCallback.Stub() {
        @Override
        public void onResult(final int code, final String path) {
            // This runs on a binder thread and the fragment may already be detached; a null
            // activity drops the event.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Zero means success; any other code goes to the listener as an error with a
                    // fixed message, and the path argument is not used.
                    if (code != 0) {
                        try {
                            if (mDownloadListener != null) {
                                mDownloadListener.onError(mDownloadLink, new Exception("下载失败"));
                            }
                        } catch (Exception e) {
                            LogUtils.errorWithThrowable(TAG, e.getMessage(), e);
                        }
                    } else {
                        try {
                            if (mDownloadListener != null) {
                                mDownloadListener.onFinish(mDownloadLink);
                            }
                        } catch (Exception e) {
                            LogUtils.errorWithThrowable(TAG, e.getMessage(), e);
                        }
                    }
                    // Both outcomes close the dialog; dismissAllowingStateLoss keeps the dismiss
                    // from throwing after the activity has saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }

        @Override
        public void onProgress(final int output, final long count, final long total) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getDialog is null once the dialog is gone, and the progress then reaches
                    // only the listener.
                    DownloadProgressDialog alert = (DownloadProgressDialog) getDialog();
                    if (alert != null) {
                        // Byte counts are shown in KB, e.g. 3145728 of 10485760 bytes shows 3072
                        // of 10240.
                        alert.setProgress((int) count / 1024, (int) total / 1024);
                    }
                    try {
                        if (mDownloadListener != null) {
                            // The listener gets the raw byte counts, with the total first.
                            mDownloadListener.onProgress(total, count, mDownloadLink);
                        }
                    } catch (Exception e) {
                        LogUtils.errorWithThrowable(TAG, e.getMessage(), e);
                    }
                }
            });
        }
    };

    /**
     * Passes a null message, which hides the message area of the dialog.
     */
    public static DialogFragment newInstance(String url, IDownloadListener listener) {
        return newInstance(null, url, listener);
    }

    public static DialogFragment newInstance(String message, String url, IDownloadListener listener) {
        DialogFragment dialog = new DownloadAPKFragment();
        Bundle args = new Bundle();
        args.putString(KEY_APK_URL, url);
        args.putString(KEY_APK_MESSAGE, message);
        dialog.setArguments(args);
        dialog.setStyle(STYLE_NORMAL, 0);
        ((DownloadAPKFragment) dialog).mDownloadListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is still null here on first creation; onActivityCreated passes it through
        // setMessage before the dialog's onCreate reads it, which happens when the dialog is first
        // shown.
        return new DownloadProgressDialog(getActivity(), mUpdateMessage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        this.mDownloadLink = getArguments().getString(KEY_APK_URL);
        this.mUpdateMessage = getArguments().getString(KEY_APK_MESSAGE);
        if (getDialog() != null)
            ((DownloadProgressDialog) getDialog()).setMessage(mUpdateMessage);

        LogUtils.debug(TAG, "mDownloadLink: " + mDownloadLink);
        final Activity activity = getActivity();
        // The last argument is true when no listener was given; the boolean before it is true
        // here, while ForceUpdateTask's background path passes false.
        final Intent intent = NewVersionDownloadService.createIntent(activity, mDownloadLink, UpgradeInfo.SAVE_DIR, UpgradeInfo.SAVE_NAME, true, mDownloadListener == null);
        // Binding with flags 0 does not create the service, so the service is started first unless
        // a running instance is found.
        if (!isServiceRunning(activity, DOWNLOAD_SERVICE)) {
            activity.startService(intent);
        }
        activity.bindService(intent, conn, 0);

    }

    @Override
    public void onDestroyView() {
        try {
            if (mService != null) {
                mService.unregisterCallback(mCallback);
                mService = null;
            }
        } catch (RemoteException e) {
            LogUtils.error(TAG, e.getMessage());
        }
        // Unbinds the connection made in onActivityCreated, after the callback has been removed
        // while the binder was still held.
        getActivity().unbindService(conn);
        super.onDestroyView();
    }

    public static boolean isServiceRunning(Context context) {
        return isServiceRunning(context, DOWNLOAD_SERVICE);
    }

    public static boolean isServiceRunning(Context context, String service) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name only, so any running instance of the named service counts.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0)
            return false;

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(service)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Dialog with an optional scrolling message, a progress bar and a size label; the fragment
     * creates it and changes it only through setMessage and setProgress.
     */
    private static class DownloadProgressDialog extends AlertDialog {

        String message;
        ProgressBar mProgressBar;
        TextView mProgressTv;
        TextView mMessageTv;

        public DownloadProgressDialog(@NonNull Context context, String message) {
            super(context);
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gh_base_download_apk_dialog, null);
            ScrollView scrollView = (ScrollView) view.findViewById(R.id.dialog_version_alert_message_sv);
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = DensityUtil.getScreenHeight(getContext()) / 4;
            scrollView.setLayoutParams(params);
            // The custom view is set before super.onCreate, because the AlertDialog lays out its
            // content there.
            setView(view);

            mProgressBar = (ProgressBar) view.findViewById(R.id.dialog_version_progress_bar);
            mMessageTv = (TextView) view.findViewById(R.id.dialog_version_alert_message_text);
            mProgressTv = (TextView) view.findViewById(R.id.dialog_version_progress_number_tv);
            // An empty or null message hides the whole scroll area.
            if (StringUtils.isEmpty(message)) {
                scrollView.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                mMessageTv.setText(message);
            }

            super.onCreate(savedInstanceState);

        }

        /**
         * Changes the shown text only if called before onCreate, because onCreate is the only
         * place the message is put into the view.
         */
        void setMessage(String message) {
            this.message = message;
        }

        /**
         * Both values are in KB, and onCreate must already have run, because the bar and label are
         * found there.
         */
        void setProgress(int count, int total) {
            mProgressBar.setProgress(count);
            mProgressBar.setMax(total);
            mProgressTv.setText(getContext().getString(R.string.home_download_progress_tip, transfer(count), transfer(total)));
        }

        /**
         * Below 1024 the value stays in KB, e.g. 512 gives 512KB; from 1024 up it is divided by
         * 1024 to two decimals and given in MB, e.g. 1536 gives 1.50 before formatDecimal.
         */
        private String transfer(int count) {
            String size = "";
            if (count < 1024) {
                size = count + "KB";
            } else {
                size = StringUtils.formatDecimal(StringUtils.divide(count, 1024.0, 2)) + "MB";
            }
            return size;
        }

    }
}
