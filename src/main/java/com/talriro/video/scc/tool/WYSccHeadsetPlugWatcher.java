/*
 * Relays wired-headset plug broadcasts to one optional listener. startWatch registers the receiver
 * for ACTION_HEADSET_PLUG on the given Context, and stopWatch unregisters it. mIsRegister keeps
 * the two calls paired, so repeating either one does nothing. Each broadcast that carries a
 * "state" extra passes that integer to the current listener, if there is one.
 */
package com.talriro.video.scc.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talriro.video.base.tool.VideoLog;

/**
 * 耳机状态的监听
 * 
 */
public class WYSccHeadsetPlugWatcher {

	private static final String TAG = "WYSccHeadsetPlugWatcher";

    private HeadsetPlugReceiver mRecevier;
    private Context mContext;
    private IntentFilter mFilter;
    private HeadsetPlugListener mListener;
    /**
     * Tracks registration, because unregistering a receiver that is not registered throws
     * IllegalArgumentException; the check in stopWatch avoids that.
     */
    private boolean mIsRegister;

    public WYSccHeadsetPlugWatcher(Context context) {
        mContext = context;
        mRecevier = new HeadsetPlugReceiver();
        mFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    /**
     * 开始监听
     */
    public void startWatch() {
        VideoLog.d(TAG, "startWatch" + ":mIsRegister" + mIsRegister);
        if (mRecevier != null && mIsRegister == false) {
            mIsRegister = true;
            // ACTION_HEADSET_PLUG is a sticky broadcast, so registering can deliver the last known
            // plug state at once.
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    /**
     * 不再进行监听
     */
    public void stopWatch() {
        VideoLog.d(TAG, "stopWatch" + ":mIsRegister" + mIsRegister);
        if (mRecevier != null && mIsRegister == true) {
            mIsRegister = false;
            mContext.unregisterReceiver(mRecevier);
        }
    }

    /**
     * The listener is independent of registration; with no listener, broadcasts are still received
     * and then dropped.
     */
    public void setHeadsetPlugListener(HeadsetPlugListener listener) {
        VideoLog.d(TAG, "setHeadsetPlugListener");
        mListener = listener;
    }

    public void removeHeadsetPlugListener() {
        VideoLog.d(TAG, "removeHeadsetPlugListener");
        mListener = null;
    }

    public interface HeadsetPlugListener {
        /**
         * 耳机插拔的状态监听
         * 
         * @param state
         *            0拔出 1 插入
         */
        public void HeadsetPlugState(int state);
    }

    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the extra are ignored rather than reported as 0, the default that
            // getIntExtra would return.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (mListener != null) {
                    mListener.HeadsetPlugState(state);
                }
            }
        }

    };
}
