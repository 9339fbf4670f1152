// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

/** Keeps the engine's own uid once it is in the room. */
class JoinRoomListener implements SccEngineEvHandlerJNIImpl.OnJoinRoomListener {
    private final SccEngine engine;

    JoinRoomListener(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onJoinRoom(long roomId, int tbUid, int result) {
        if (result == 0) {
            engine.mSelfUid = tbUid;
        }
    }
}
