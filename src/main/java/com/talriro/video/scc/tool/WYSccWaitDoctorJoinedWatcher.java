/*
 * Process-wide singleton that calls IWYWaitDoctorListener.onDoctorTimeOut on the main thread if 40
 * seconds pass after startWaitTimeoutGoing with no matching stopWaitTimeoutGoing. setListener must
 * come first because it creates the main-looper handler that start and stop forward to; before it,
 * or after removeListener, both do nothing.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;
import android.os.Looper;

import com.talriro.video.base.tool.VideoLog;

public class WYSccWaitDoctorJoinedWatcher {
    private static final String TAG = "WYSccWaitDoctorJoinedWatcher";

    private static WYSccWaitDoctorJoinedWatcher instance;

    private WYIMThirdSecondHandler mHandler;

    private IWYWaitDoctorListener mListener;
    /**
     * Reads mListener only when it fires, so a listener cleared before then gets no call.
     */
    private Runnable mWaitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onDoctorTimeOut();
            }
        }
    };

    public static WYSccWaitDoctorJoinedWatcher getInstance() {
        if (null == instance) {
            synchronized (WYSccWaitDoctorJoinedWatcher.class) {
                if (null == instance) {
                    instance = new WYSccWaitDoctorJoinedWatcher();
                }
            }
        }
        return instance;
    }

    private WYSccWaitDoctorJoinedWatcher() {
    }

    public void setListener(IWYWaitDoctorListener mWaitDoctorListener) {
        mListener = mWaitDoctorListener;
        createWatch();
    }

    private void createWatch() {
        mHandler = new WYIMThirdSecondHandler(Looper.getMainLooper());
    }

    public void startWaitTimeoutGoing() {
        if (mHandler != null) {
            mHandler.startWaitTimeout();
        }
    }

    public void stopWaitTimeoutGoing() {
        if (mHandler != null) {
            mHandler.stopWaitTimeout();
        }
    }


    /**
     * Drops any pending timeout along with the handler, so a later start needs setListener again.
     */
    public void removeListener() {
        mListener = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public interface IWYWaitDoctorListener {
        void onDoctorTimeOut();
    }

    class WYIMThirdSecondHandler extends Handler {

        /**
         * Delay in milliseconds: 40 * 1000 is 40 seconds.
         */
        private static final int IM_TIME_WAIT_DOCTOR = 40 * 1000;
        private boolean isStartLocalJoined = false;//是否本地加会成功

        public WYIMThirdSecondHandler(Looper looper) {
            super(looper);
        }

        /**
         * isStartLocalJoined makes repeated starts post a single timeout and lets stop cancel only
         * after a start; once stopped, a new start posts afresh.
         */
        public void startWaitTimeout() {
            if (!isStartLocalJoined) {
                VideoLog.i("videoDebugInfo", "自己加会成功...开始30s计时");
                isStartLocalJoined = true;
                postDelayed(mWaitRunnable, IM_TIME_WAIT_DOCTOR);
            }
        }

        public void stopWaitTimeout() {
            if (isStartLocalJoined) {
                VideoLog.i("videoDebugInfo", "对方加会成功...结束30s计时");
                removeCallbacks(mWaitRunnable);
                isStartLocalJoined = false;
            }
        }
    }

}
