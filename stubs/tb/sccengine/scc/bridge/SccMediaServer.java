// Stand-in for the SCC engine's media server (third-party, can't be had here): rooms in this
// process; members hear each other join, start/stop audio and video, and leave. No media flows.
package tb.sccengine.scc.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.sccengine.scc.core.ISccEngineEvHandlerJNI;

public final class SccMediaServer {

    /** A member: the app's engine (events to its handler) or a far side without the app. */
    public static class Member {
        final String room;
        final String displayName;
        final String userData;
        int uid;
        boolean audio;
        boolean video;
        ISccEngineEvHandlerJNI handler;
        /** What a far side heard, e.g. "join 1", "audioStop 1", "leave 1". */
        public final List<String> heard = new ArrayList<>();

        Member(String room, String displayName, String userData) {
            this.room = room;
            this.displayName = displayName;
            this.userData = userData;
        }

        public int uid() {
            return uid;
        }

        void tell(String event, int uid, Runnable toHandler) {
            if (handler != null) {
                toHandler.run();
            } else {
                synchronized (heard) {
                    heard.add(event + " " + uid);
                }
            }
        }

        /** A far side's camera/mic on or off. */
        public void media(boolean isVideo, boolean on) {
            SccMediaServer.media(this, isVideo, on);
        }

        public void leave() {
            SccMediaServer.leave(this);
        }

        public boolean heard(String event) {
            synchronized (heard) {
                return heard.contains(event);
            }
        }
    }

    private static final Map<String, List<Member>> rooms = new HashMap<>();
    private static int nextUid = 1000;

    private SccMediaServer() {
    }

    /** A far side enters the room, with audio and video on. */
    public static Member joinPeer(String room, String displayName, String userData) {
        Member m = join(room, displayName, userData, null);
        media(m, false, true);
        media(m, true, true);
        return m;
    }

    static synchronized Member join(String room, String displayName, String userData, ISccEngineEvHandlerJNI handler) {
        Member m = new Member(room, displayName, userData);
        m.handler = handler;
        m.uid = ++nextUid;
        if (handler != null) {
            handler.onJoinRoom(Long.parseLong(room), m.uid, 0);
        }
        List<Member> members = rooms.computeIfAbsent(room, k -> new ArrayList<>());
        for (Member o : members) {
            o.tell("join", m.uid, () -> o.handler.onUserJoin(m.uid, displayName, userData));
            m.tell("join", o.uid, () -> m.handler.onUserJoin(o.uid, o.displayName, o.userData));
            if (o.audio) {
                m.tell("audioStart", o.uid, () -> m.handler.onUserAudioStart(o.uid));
            }
            if (o.video) {
                m.tell("videoStart", o.uid, () -> m.handler.onUserVideoStart(o.uid, "video-default"));
            }
        }
        members.add(m);
        return m;
    }

    static synchronized void media(Member m, boolean isVideo, boolean on) {
        if (isVideo) {
            m.video = on;
        } else {
            m.audio = on;
        }
        String event = (isVideo ? "video" : "audio") + (on ? "Start" : "Stop");
        for (Member o : others(m)) {
            o.tell(event, m.uid, () -> {
                if (isVideo && on) {
                    o.handler.onUserVideoStart(m.uid, "video-default");
                } else if (isVideo) {
                    o.handler.onUserVideoStop(m.uid, "video-default");
                } else if (on) {
                    o.handler.onUserAudioStart(m.uid);
                } else {
                    o.handler.onUserAudioStop(m.uid);
                }
            });
        }
    }

    static synchronized void leave(Member m) {
        List<Member> members = rooms.get(m.room);
        if (members == null || !members.remove(m)) {
            return;
        }
        for (Member o : members) {
            o.tell("leave", m.uid, () -> o.handler.onUserLeave(m.uid, 0));
        }
        if (members.isEmpty()) {
            rooms.remove(m.room);
        }
    }

    private static List<Member> others(Member m) {
        List<Member> list = new ArrayList<>(rooms.getOrDefault(m.room, new ArrayList<>()));
        list.remove(m);
        return list;
    }
}
