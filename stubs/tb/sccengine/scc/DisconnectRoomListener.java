// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

/** Clears the engine's canvases when the room link is lost. */
class DisconnectRoomListener implements SccEngineEvHandlerJNIImpl.OnDisconnectRoomListener {
    private final SccEngine engine;

    DisconnectRoomListener(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDisconnect(int reason) {
        engine._clearData();
    }
}
