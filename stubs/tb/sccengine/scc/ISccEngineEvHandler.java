// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import tb.sccengine.scc.dataformat.SccVideoFormat;

/** The engine's events; every one is delivered on the main thread. No-ops by default. */
public class ISccEngineEvHandler {
    public void onJoinRoom(long roomId, int tbUid, int result) {}
    public void onUserJoin(int tbUid, String displayName, String userData) {}
    public void onUserVideoStart(int tbUid, String sourceId) {}
    public void onUserVideoStop(int tbUid, String sourceId) {}
    public void onPlaybackVolumeIndication(int volume) {}
    public void onRecordVolumeIndication(int volume) {}
    public void onUserAudioVolumeIndication(int tbUid, int volume) {}
    public void onUserAudioStart(int tbUid) {}
    public void onUserAudioStop(int tbUid) {}
    public void onDisconnect(int reason) {}
    public void onUserLeave(int tbUid, int reason) {}
    public void onLeaveRoom(int result) {}
    public void onNetworkQuality(int mine, int remote) {}
    public void onSnapshot(int tbUid, String sourceId, byte[] data, int size, SccVideoFormat format) {}
    public void onVideoDeviceStateChange(String deviceId, int type, int state) {}
}
