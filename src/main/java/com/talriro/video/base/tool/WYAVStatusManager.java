/*
 * Singleton that answers whether a video or voice call is in progress for two sources, SCC and TB,
 * by asking the VideoStatus objects registered for each. An unregistered source counts as not
 * busy. A null registration is ignored, so a status can be replaced but never cleared. isFree is
 * true only when neither source reports video or voice as busy.
 */
package com.talriro.video.base.tool;

import com.talriro.video.base.jupiter.VideoStatus;

/**
 * 主要用于 视频通话，语音通话的状态的判断和获取
 */
public class WYAVStatusManager {
    private VideoStatus mSccVideoStatus = null;
    private VideoStatus mTbVideoStatus = null;

    public static WYAVStatusManager getInstance() {
        return WYAVChatHolder.instance;
    }

    public void addSccVideoStatus(VideoStatus videoStatus) {
        // Registration locks this instance, so two concurrent add calls for the same slot set it
        // one after the other.
        synchronized (this) {
            if (videoStatus != null) {
                mSccVideoStatus = videoStatus;
            }
        }
    }

    public void addTbVideoStatus(VideoStatus videoStatus) {
        synchronized (this) {
            if (videoStatus != null) {
                mTbVideoStatus = videoStatus;
            }
        }
    }

    public boolean isSccVideoBusy() {
        if (mSccVideoStatus == null) {
            return false;
        } else {
            return mSccVideoStatus.getVideoStatus();
        }
    }

    public boolean isTbVideoBusy() {
        if (mTbVideoStatus == null) {
            return false;
        } else {
            return mTbVideoStatus.getVideoStatus();
        }
    }

    public boolean isSccVoiceBusy() {
        if (mSccVideoStatus == null) {
            return false;
        } else {
            return mSccVideoStatus.getVoiceStatus();
        }
    }

    public boolean isTbVoiceBusy() {
        if (mTbVideoStatus == null) {
            return false;
        } else {
            return mTbVideoStatus.getVoiceStatus();
        }
    }

    public boolean isFree() {
        // The checks short-circuit and stop at the first busy one, so later VideoStatus objects
        // are not queried.
        if (isTbVideoBusy() || isTbVoiceBusy() || isSccVideoBusy() || isSccVoiceBusy()) {
            return false;
        } else {
            return true;
        }
    }

    private static class WYAVChatHolder {
        private static WYAVStatusManager instance =
                new WYAVStatusManager();
    }

}
