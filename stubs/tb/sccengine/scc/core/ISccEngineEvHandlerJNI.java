// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.core;

/** What the native side calls back (from its own threads). */
public interface ISccEngineEvHandlerJNI {
    void onJoinRoom(long roomId, int tbUid, int result);
    void onUserJoin(int tbUid, String displayName, String userData);
    void onUserVideoStart(int tbUid, String sourceId);
    void onUserVideoStop(int tbUid, String sourceId);
    void onUserAudioStart(int tbUid);
    void onUserAudioStop(int tbUid);
    void onUserLeave(int tbUid, int reason);
    void onLeaveRoom(int result);
    void onDisconnect(int reason);
}
