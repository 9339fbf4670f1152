// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.bridge;

import android.content.Context;
import android.util.Log;

import tb.sccengine.scc.core.ISccEngineEvHandlerJNI;
import tb.sccengine.scc.core.ISccEngineMediaStatsObserverJNI;
import tb.sccengine.scc.core.config.SccEngineConfigJNI;
import tb.sccengine.scc.core.render.SccVideoContainer;

/**
 * The engine's native entry: success codes, a room at the stand-in media server
 * ({@link SccMediaServer}), audio/video start and stop told to the other members, renders as
 * handles. Events reach the handler through its wrapper, which posts them to the main thread.
 */
public class SccEngineBridge {
    private static final String TAG = "SccEngine";
    private ISccEngineEvHandlerJNI handler;
    private SccMediaServer.Member member;
    private boolean created;
    private long nextRender = 1;

    public int create(Context context, String appKey) {
        created = true;
        return 0;
    }

    public int create(Context context, SccEngineConfigJNI config) {
        return create(context, config.appKey);
    }

    public int destroy() {
        leaveRoom();
        created = false;
        return 0;
    }

    public int setOption(int key, Object value) {
        return 0;
    }

    public void setEngineHandler(ISccEngineEvHandlerJNI handler) {
        this.handler = handler;
    }

    public int setStatsObserver(ISccEngineMediaStatsObserverJNI observer) {
        return 0;
    }

    public String getVersion() {
        return "scc-standin-1.0";
    }

    public int setLogLevel(int level) {
        return 0;
    }

    /** roomKey (the enter info), roomId, user type, display name, user data told to the others. */
    public int joinRoom(String roomKey, String roomId, int userType, String displayName, String userData) {
        if (!created || member != null) {
            return 7;
        }
        member = SccMediaServer.join(roomId, displayName, userData, handler);
        return 0;
    }

    public int leaveRoom() {
        if (member == null) {
            return 0;
        }
        SccMediaServer.leave(member);
        member = null;
        if (handler != null) {
            handler.onLeaveRoom(0);
        }
        return 0;
    }

    public int rejoinRoom() {
        return member == null ? 7 : 0;
    }

    public int modifyDisplayName(String name) {
        return 0;
    }

    public int sendExtendedUserData(String data) {
        return 0;
    }

    public int videodevicesCount() {
        return 2;
    }

    public boolean switchVideoDevice() {
        return true;
    }

    private int media(boolean video, boolean on) {
        if (member != null) {
            SccMediaServer.media(member, video, on);
        }
        return 0;
    }

    public int startVideo(String deviceId, int profile) {
        return media(true, true);
    }

    public int stopVideo(String deviceId) {
        return media(true, false);
    }

    public int startAudio() {
        return media(false, true);
    }

    public int stopAudio() {
        return media(false, false);
    }

    public int startPreview(String deviceId, int profile) {
        return 0;
    }

    public int stopPreview(String deviceId) {
        return 0;
    }

    public long createRender(SccVideoContainer.SccSurfaceView view) {
        return nextRender++;
    }

    public void destroyRender(long render) {
    }

    public int addOrUpdatePreviewCanvas(String deviceId, long render, int mode, String background) {
        return 0;
    }

    public int removePreviewCanvas(long render) {
        return 0;
    }

    public int subscribeVideo(int uid, int profile, String sourceId) {
        return 0;
    }

    public int unsubscribeVideo(int uid, String sourceId) {
        return 0;
    }

    public int addOrUpdateVideoCanvas(long render, int uid, int mode, String background, String sourceId) {
        return 0;
    }

    public int removeVideoCanvas(long render) {
        return 0;
    }

    public int snapshot(int uid, String sourceId) {
        return 0;
    }

    public int subscribeAudio(int uid) {
        return 0;
    }

    public int unsubscribeAudio(int uid) {
        return 0;
    }

    public int startAudioRecording(int uid, String path, int quality) {
        return 0;
    }

    public int stopAudioRecording(int uid) {
        return 0;
    }

    public int startAudioDump(String path, long max) {
        return 0;
    }

    public int stopAudioDump() {
        return 0;
    }

    public int sendMessage(int uid, byte[] data, int size) {
        return 0;
    }

    public int unsubscribeScreenShare(int uid) {
        return 0;
    }

    public int removeCanvas(long render) {
        return 0;
    }

    public static void TBLOG(int level, String msg) {
        Log.d(TAG, msg);
    }

    public static void TBLOGSVR(int level, String msg) {
        Log.i(TAG, msg);
    }
}
