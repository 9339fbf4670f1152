/*
 * Keeps one process-wide video configuration for the engine behind a lazily created singleton.
 * setSccVideoConfig rejects null, logs the profiles, forces both profiles into 0..4 by replacing
 * out-of-range values with 2, and stores the object. getSccVideoConfig throws until a config has
 * been set, so the setter must run first.
 */
package com.talriro.video.scc;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.entity.WYAVSccVideoConfig;

public class WYAVSccVideoConfigManager {
    private WYAVSccVideoConfigManager() {
    }

    public static WYAVSccVideoConfigManager getInstance() {
        return VideoConfigHolder.instance;
    }

    /**
     * Holder idiom: instance is created when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization runs it once.
     */
    private static class VideoConfigHolder {
        private static WYAVSccVideoConfigManager instance = new WYAVSccVideoConfigManager();
    }

    private WYAVSccVideoConfig sccVideoConfig;

    public void setSccVideoConfig(WYAVSccVideoConfig sccVideoConfig) {
        if (sccVideoConfig == null) {
            throw new IllegalArgumentException("sccVideoConfig is null");
        }

        // Logs the values as passed in, before checkConfig runs, so out-of-range profiles appear
        // unclamped here.
        VideoLog.d("videoDebugInfo", "setSccVideoConfig ====> [localVideoProfile:" + sccVideoConfig.localVideoProfile
                + "][subscribeVideoProfile:" + sccVideoConfig.subscribeVideoProfile + "]");
        // Mutates the caller's object: a localVideoProfile of 7 or -1 becomes 2, while 0 through 4
        // are kept.
        checkConfig(sccVideoConfig);
        this.sccVideoConfig = sccVideoConfig;
    }

    /**
     * Package-private, and throws IllegalArgumentException until setSccVideoConfig has stored a
     * config.
     */
    WYAVSccVideoConfig getSccVideoConfig() {
        if (sccVideoConfig == null) {
            throw new IllegalArgumentException("sccVideoConfig is null , can be used after setSccVideoConfig");
        }

        return sccVideoConfig;
    }

    // 超出范围的profile重置为2
    private void checkConfig(WYAVSccVideoConfig sccVideoConfig){
        if (sccVideoConfig.localVideoProfile < 0 || sccVideoConfig.localVideoProfile > 4){
            sccVideoConfig.localVideoProfile = 2;
        }

        if (sccVideoConfig.subscribeVideoProfile < 0 || sccVideoConfig.subscribeVideoProfile > 4){
            sccVideoConfig.subscribeVideoProfile = 2;
        }
    }
}
