/*
 * Eager process-wide singleton holding three layout resource ids; each getter returns the current
 * id and each setter replaces it for every later caller.
 */
package com.talriro.video.scc.manager;

import com.talriro.video.scc.R;

/** The layouts the participant views show when no video is drawn (0: none); the host may change them. */
public class WYSccDefaultVideoViewManager {
    private static final WYSccDefaultVideoViewManager instance = new WYSccDefaultVideoViewManager();
    /**
     * Local, remote and loading-state views each start from a layout bundled with this library.
     */
    private int defaultLocalVideoView = R.layout.gh_scc_video_camera_off_bg;
    private int defaultRemoteVideoView = R.layout.gh_scc_video_cameraoff_bg_view;
    private int callLoadingStatusView = R.layout.gh_scc_video_call_loading_status_bg;

    public static WYSccDefaultVideoViewManager getInstance() {
        return instance;
    }

    public int getDefaultLocalVideoView() {
        return defaultLocalVideoView;
    }

    /**
     * The setters do not check the id, so any int, including 0, is stored and returned as is.
     */
    public void setDefaultLocalVideoView(int layout) {
        defaultLocalVideoView = layout;
    }

    public int getDefaultRemoteVideoView() {
        return defaultRemoteVideoView;
    }

    public void setDefaultRemoteVideoView(int layout) {
        defaultRemoteVideoView = layout;
    }

    public int getCallLoadingStatusView() {
        return callLoadingStatusView;
    }

    public void setCallLoadingStatusView(int layout) {
        callLoadingStatusView = layout;
    }
}
