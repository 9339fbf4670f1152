// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.core;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.ISccEngineEvHandler;

/** Hands each native event to the app's handler later, on the main thread (join/disconnect to the engine first). */
public class SccEngineEvHandlerJNIImpl implements ISccEngineEvHandlerJNI {

    public interface OnJoinRoomListener {
        void onJoinRoom(long roomId, int tbUid, int result);
    }

    public interface OnDisconnectRoomListener {
        void onDisconnect(int reason);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ISccEngineEvHandler handler;
    private OnJoinRoomListener joinListener;
    private OnDisconnectRoomListener disconnectListener;

    public SccEngineEvHandlerJNIImpl(ISccEngineEvHandler handler) {
        this.handler = handler;
    }

    public void setOnJoinRoomListener(OnJoinRoomListener listener) {
        joinListener = listener;
    }

    public void setOnDisconnectRoomListener(OnDisconnectRoomListener listener) {
        disconnectListener = listener;
    }

    public void destroyRes() {
        handler = null;
    }

    private void post(java.util.function.Consumer<ISccEngineEvHandler> event) {
        main.post(() -> {
            ISccEngineEvHandler h = handler;
            if (h != null) {
                event.accept(h);
            }
        });
    }

    @Override
    public void onJoinRoom(long roomId, int tbUid, int result) {
        main.post(() -> {
            if (handler != null && joinListener != null) {
                joinListener.onJoinRoom(roomId, tbUid, result);
            }
        });
        post(h -> h.onJoinRoom(roomId, tbUid, result));
    }

    @Override
    public void onUserJoin(int tbUid, String displayName, String userData) {
        post(h -> h.onUserJoin(tbUid, displayName, userData));
    }

    @Override
    public void onUserVideoStart(int tbUid, String sourceId) {
        post(h -> h.onUserVideoStart(tbUid, sourceId));
    }

    @Override
    public void onUserVideoStop(int tbUid, String sourceId) {
        post(h -> h.onUserVideoStop(tbUid, sourceId));
    }

    @Override
    public void onUserAudioStart(int tbUid) {
        post(h -> h.onUserAudioStart(tbUid));
    }

    @Override
    public void onUserAudioStop(int tbUid) {
        post(h -> h.onUserAudioStop(tbUid));
    }

    @Override
    public void onUserLeave(int tbUid, int reason) {
        post(h -> h.onUserLeave(tbUid, reason));
    }

    @Override
    public void onLeaveRoom(int result) {
        post(h -> h.onLeaveRoom(result));
    }

    @Override
    public void onDisconnect(int reason) {
        main.post(() -> {
            if (handler != null && disconnectListener != null) {
                disconnectListener.onDisconnect(reason);
            }
        });
        post(h -> h.onDisconnect(reason));
    }
}
