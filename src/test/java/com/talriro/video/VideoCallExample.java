/*
 * Drives the video SDK from the doctor's side, with ImPeer and SccMediaServer.Member objects
 * acting as the patients. The constructor registers the object as the engine delegate and as a
 * push listener. The callbacks then set the shared fields (connected, joined, entries, incoming,
 * endReason) that the scenario methods poll through the Waiter. A scenario runs invite, the peer's
 * 7100 push, answer, entering the media room, then controls and hangUp, which waits for 7103 and
 * an idle status manager. close must be called afterwards because the engine and push manager are
 * single instances.
 */
package com.talriro.video;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.imserver.ImPeer;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYAVOrderInfo;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.ui.WYSccLocalVideoView;
import com.talriro.video.scc.ui.WYSccRemoteVideoView;
import com.talriro.video.scc.ui.WYSccVideoLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import tb.sccengine.scc.bridge.SccMediaServer;

/**
 * The video SDK as a host app calls it (the example a library ships): the logged-in doctor calls
 * a patient, who accepts on the far side (the IM stand-in's ImPeer and a member of the stand-in
 * media room); mute, camera off/on, switch camera, hang up; then a call the patient refuses.
 * Calls the other way: a patient calls, the doctor accepts and hangs up; a call that arrives during
 * a call is answered busy; the doctor calls two patients into one room (VideoMultiInvitationTask).
 * Every step is printed. SDK calls run on the main thread; waits run its looper.
 */
public class VideoCallExample implements WYAVChatEngineDelegate, VideoUIActionInterface {

    /** Runs the main looper until the condition holds. */
    public interface Waiter {
        void until(BooleanSupplier condition);
    }

    /**
     * Supplied by the caller, so every wait on SDK state goes through the caller's looper pumping.
     */
    private final Waiter waiter;
    private final WYAVChatEngine sdk = WYAVChatEngine.getInstance();
    /**
     * Cleared by invite and by chatDidEnd; set by the invite block and by didChatConnected.
     */
    public volatile boolean invited, connected;
    public String inviteFailure;
    /**
     * Null until chatDidEnd; invite clears it, so callRefused waits only for the end of the
     * current call.
     */
    public WYAVChatEndReason endReason;
    public String endMsg;
    /** The far sides in the media room now. */
    public final Set<String> joined = ConcurrentHashMap.newKeySet();
    /** The accepts (7101) the app heard. */
    public volatile int entries;
    /** The last invitation the SDK handed to the app. */
    public volatile WYAVOrderInfo incoming;

    public VideoCallExample(Waiter waiter) {
        this.waiter = waiter;
        sdk.setDelegate(this);
        // the embedding app's part for calls that arrive: its call screen hears the pushes, and it
        // hears of the invitation and shows it
        VideoPushManager.getInstance().addPushMessageListener(this);
        // Only the latest invitation is kept; a wait on incoming compares its roomId to tell its
        // own call from an earlier one.
        VideoPushManager.getInstance().setReceiveDelegate(info -> {
            incoming = info;
            print("invitation from " + info.sponsorUid + ", room " + info.roomId);
        });
    }

    static void print(String line) {
        System.out.println("[video] " + line);
    }

    /** Invites the patient; true once the SDK is waiting for the answer. */
    public boolean invite(String patientId, String orderId) {
        return invite(WYAVChatRoomType.P2P, patientId, orderId);
    }

    /** Invites into a room of this type (MULTI: ids separated by commas). */
    public boolean invite(WYAVChatRoomType type, String patientIds, String orderId) {
        // Results of the previous call are cleared first, otherwise the wait below could return on
        // a stale flag or failure.
        invited = false;
        inviteFailure = null;
        endReason = null;
        // The returned code is only printed; success or failure is decided by which block callback
        // fires.
        int code = sdk.sponsorChat(type, WDVideoHandlerManager.getInstance().getCurrentUserId(), patientIds, orderId,
                "consult", WYAVChatType.VIDEO, new WYAVBlock() {
                    @Override
                    public void onSuccess() {
                        invited = true;
                    }

                    @Override
                    public void onException(String msg) {
                        inviteFailure = msg;
                    }
                });
        print("sponsorChat -> " + code);
        // Waits for either callback, so a failure reported through onException returns false
        // instead of timing out.
        waiter.until(() -> invited || inviteFailure != null);
        print(invited ? "invited, room " + sdk.getmSession().getRoomId() : "invitation failed: " + inviteFailure);
        return invited;
    }

    /** The far side's next call push of this type (7100..7104) as {msgType, msg}, others skipped. */
    public JsonObject nextCallPush(ImPeer peer, int type) {
        // A one-element array, because the lambda cannot assign a local variable; the result
        // survives from one poll to the next.
        JsonObject[] found = new JsonObject[1];
        waiter.until(() -> {
            try {
                // Each poll takes at most one "sys" message with a limit of 20, and null means
                // nothing arrived. The push's data field is a JSON string whose msg field is again
                // a JSON string, so both are parsed. Messages of other types are dropped, not put
                // back.
                JsonObject sys = peer.next("sys", 20);
                JsonObject data = sys == null ? null : JsonParser.parseString(sys.get("data").getAsString()).getAsJsonObject();
                if (data != null && data.get("msgType").getAsInt() == type) {
                    // msg is replaced by its parsed object so callers can read it with
                    // getAsJsonObject("msg").
                    data.add("msg", JsonParser.parseString(data.get("msg").getAsString()));
                    found[0] = data;
                }
            } catch (InterruptedException e) {
                // BooleanSupplier cannot throw checked exceptions, so the interruption is wrapped.
                throw new IllegalStateException(e);
            }
            return found[0] != null;
        });
        print("far side " + peer.userId + " gets " + type + " " + found[0].get("msg"));
        return found[0];
    }

    /** The far side answers (call.accept or call.reject with the action). */
    public static JsonObject answer(ImPeer peer, long roomId, boolean accept) {
        JsonObject req = new JsonObject();
        req.addProperty("roomId", roomId);
        req.addProperty("action", accept ? "accept" : "reject");
        return peer.request(accept ? "call.accept" : "call.reject", req);
    }

    /** The whole example; the far side is the given patient. */
    public void run(ImPeer patient) throws Exception {
        // A null member means the invitation failed; controls and hangUp are then skipped, but the
        // refused call still runs.
        SccMediaServer.Member patientMedia = callAndAccept(patient);
        if (patientMedia != null) {
            controls(patientMedia);
            hangUp(patient, patientMedia);
        }
        callRefused(patient);
    }

    /** Invite, the far side gets 7100 and accepts, both in the room: the far side's media member. */
    public SccMediaServer.Member callAndAccept(ImPeer patient) throws Exception {
        if (!invite(patient.userId, "order-video-1")) {
            return null;
        }
        // The room id is taken from the far side's invitation push, not from the doctor's session.
        long roomId = nextCallPush(patient, 7100).getAsJsonObject("msg").get("roomId").getAsLong();
        answer(patient, roomId, true);
        // The invited side enters as "slave"; in incomingAccepted the calling patient enters as
        // "master".
        return enter(patient, roomId, "slave");
    }

    /** The far side enters the media room; waits until the call view shows it. */
    private SccMediaServer.Member enter(ImPeer patient, long roomId, String role) {
        WYAVUserInfo me = new WYAVUserInfo();
        me.uid = patient.userId;
        me.name = "患者" + patient.userId;
        me.role = role;
        // The WYAVUserInfo JSON goes along with the join, and joined holds userInfo.uid values, so
        // the wait below needs the SDK to pass this info back in didUserJoined.
        SccMediaServer.Member patientMedia = SccMediaServer.joinPeer(String.valueOf(roomId), patient.userId, me.toJSON().toString());
        // getVideoView is checked for null before shows reads its children; the view must hold
        // both the local tile and this patient's tile.
        waiter.until(() -> connected && joined.contains(patient.userId) && sdk.getVideoView() != null
                && shows(sdk.getVideoView(), patient.userId));
        print("established; the call view shows " + shown(sdk.getVideoView()));
        return patientMedia;
    }

    /** The far side calls the doctor: the room id. */
    public static long call(ImPeer patient, String orderId) {
        JsonObject req = new JsonObject();
        req.addProperty("rid", WDVideoHandlerManager.getInstance().getCurrentUserId());
        req.addProperty("provider", "scc");
        req.addProperty("bizId", orderId);
        req.addProperty("bizType", "consult");
        req.addProperty("model", "video");
        long roomId = patient.request("call.create", req).get("roomId").getAsLong();
        print("far side " + patient.userId + " calls, room " + roomId);
        return roomId;
    }

    /** Unregisters what the constructor registered. */
    public void close() {
        sdk.removeDelegate(this);
        VideoPushManager.getInstance().removePushMessageListener(this);
        VideoPushManager.getInstance().setReceiveDelegate(null);
    }

    /** A patient calls, the doctor accepts, both are in the room; the doctor hangs up. */
    public void incomingAccepted(ImPeer patient) throws Exception {
        long roomId = call(patient, "order-video-in");
        // Matching the room id skips an invitation left over from an earlier call.
        waiter.until(() -> incoming != null && incoming.roomId == roomId);
        boolean[] accepted = new boolean[1];
        // The return code is only printed; the block's onSuccess decides when to go on and wait
        // for the patient's 7101 push.
        print("accept -> " + sdk.accept(new WYAVOption(), new WYAVBlock() {
            @Override
            public void onSuccess() {
                accepted[0] = true;
            }

            @Override
            public void onException(String msg) {
                print("accept failed: " + msg);
            }
        }));
        waiter.until(() -> accepted[0]);
        nextCallPush(patient, 7101);
        SccMediaServer.Member patientMedia = enter(patient, roomId, "master");
        hangUp(patient, patientMedia);
        print("far side " + patient.userId + " heard " + patientMedia.heard);
    }

    /** In a call with the first patient, the second calls: the far side hears busy (onvideo). */
    public void busy(ImPeer patient, ImPeer other) throws Exception {
        SccMediaServer.Member patientMedia = callAndAccept(patient);
        if (patientMedia != null) {
            // The second patient calls while the first call is still up, and must get 7102 while
            // the doctor's view is printed for comparison.
            call(other, "order-video-busy");
            nextCallPush(other, 7102);
            print("the call view still shows " + shown(sdk.getVideoView()));
            hangUp(patient, patientMedia);
        }
    }

    /** The doctor calls two patients into one room; both accept and enter; the doctor hangs up. */
    public void multiParty(ImPeer first, ImPeer second) throws Exception {
        if (!invite(WYAVChatRoomType.MULTI, first.userId + "," + second.userId, "order-video-multi")) {
            return;
        }
        List<SccMediaServer.Member> media = new ArrayList<>();
        // Reset before the loop so the wait counts only this call's accepts: after the first
        // patient the count must be 1, after the second 2.
        entries = 0;
        for (ImPeer patient : new ImPeer[]{first, second}) {
            long roomId = nextCallPush(patient, 7100).getAsJsonObject("msg").get("roomId").getAsLong();
            answer(patient, roomId, true);
            media.add(enter(patient, roomId, "slave"));
            waiter.until(() -> entries == media.size());
        }
        // One hangup ends the call for both; each patient in list order (index 0 is first) must
        // get 7103 before its media member leaves.
        print("hang up -> " + sdk.hangup(WYAVChatHangupReason.NORMAL));
        for (int i = 0; i < media.size(); i++) {
            ImPeer patient = i == 0 ? first : second;
            nextCallPush(patient, 7103);
            media.get(i).leave();
            print("far side " + patient.userId + " heard " + media.get(i).heard);
        }
        // The status is checked once, after both members have left.
        waiter.until(() -> WYAVStatusManager.getInstance().isFree());
    }

    /** Mute, camera off and on, switch camera: each result code. */
    public int[] controls(SccMediaServer.Member patientMedia) {
        WYSccVideoLayout view = sdk.getVideoView();
        // Codes in call order: mute, camera off, camera on, switch camera.
        int[] codes = new int[4];
        print("mute -> " + (codes[0] = sdk.controlLocalAudio(false)));
        // The far side must report the stop for the doctor's own tbUid; with no session,
        // localTbUid gives -1, which is looked for instead.
        waiter.until(() -> patientMedia.heard("audioStop " + localTbUid()));
        print("far side hears the doctor's audio stop");
        // cameraOffShown is read straight after the call, so the print shows the view's state at
        // that moment.
        print("camera off -> " + (codes[1] = sdk.openLocalCamera(false)) + ", local shows its camera-off view: " + cameraOffShown(view));
        waiter.until(() -> patientMedia.heard("videoStop " + localTbUid()));
        print("camera on -> " + (codes[2] = sdk.openLocalCamera(true)) + ", local shows its camera-off view: " + cameraOffShown(view));
        print("switch camera -> " + (codes[3] = sdk.switchCamera()));
        return codes;
    }

    /** Hang up: the far side gets 7103 and the SDK is free again. */
    public JsonObject hangUp(ImPeer patient, SccMediaServer.Member patientMedia) throws Exception {
        print("hang up -> " + sdk.hangup(WYAVChatHangupReason.NORMAL));
        // The 7103 push is read before the member leaves and is returned so the caller can check
        // it.
        JsonObject end = nextCallPush(patient, 7103);
        patientMedia.leave();
        waiter.until(() -> WYAVStatusManager.getInstance().isFree());
        print("SDK free: " + WYAVStatusManager.getInstance().isFree());
        return end;
    }

    /** A call the far side refuses: the end reason. */
    public WYAVChatEndReason callRefused(ImPeer patient) throws Exception {
        if (invite(patient.userId, "order-video-2")) {
            long roomId = nextCallPush(patient, 7100).getAsJsonObject("msg").get("roomId").getAsLong();
            // The rejection ends the call through chatDidEnd, which sets endReason; if the
            // invitation failed, the null that invite set is returned.
            answer(patient, roomId, false);
            waiter.until(() -> endReason != null);
        }
        return endReason;
    }

    /** The participants the call view holds: "local" and the remote users' ids. */
    public static List<String> shown(WYSccVideoLayout view) {
        // The order follows the layout's children, so a test that expects a fixed order depends on
        // the order the tiles were added.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof WYSccLocalVideoView) {
                list.add("local");
            } else if (child instanceof WYSccRemoteVideoView) {
                list.add(((WYSccRemoteVideoView) child).getUid());
            }
        }
        return list;
    }

    public static boolean shows(WYSccVideoLayout view, String uid) {
        // Both entries must be present, in any order.
        return shown(view).contains("local") && shown(view).contains(uid);
    }

    /** The local tile shows its camera-off view (no local video). */
    public static boolean cameraOffShown(WYSccVideoLayout view) {
        // Only the first local tile is checked; no local tile, or a missing default view, gives
        // false.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof WYSccLocalVideoView) {
                View off = ((WYSccLocalVideoView) view.getChildAt(i)).getDefaultView();
                return off != null && off.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private int localTbUid() {
        WYAVChatSession session = sdk.getmSession();
        // -1 when there is no session or no local user yet.
        return session == null || session.getLocalUser() == null ? -1 : session.getLocalUser().tbUid;
    }

    @Override
    public void invitationVideo(VideoPagePopNotify notify) {
    }

    @Override
    public void enterVideo(VideoEntryNotify notify) {
        entries++;
        print("the app hears an accept, room " + notify.roomId);
    }

    @Override
    public void closeInvitation(VideoOpsNotify notify) {
    }

    @Override
    public void closeVideo(VideoCloseNotify notify) {
    }

    @Override
    public void refuseInvitation(VideoRefuseNotify notify) {
    }

    @Override
    public void didInitializeFailed(int code) {
        print("engine failed: " + code);
    }

    @Override
    public void chatIsConnecting() {
        print("connecting");
    }

    @Override
    public void didChatConnectFailed(int code) {
        print("connect failed: " + code);
    }

    @Override
    public void didChatConnected(int tbUid) {
        // Set only here and cleared by chatDidEnd; enter waits on it.
        connected = true;
        print("in the room as " + tbUid);
    }

    @Override
    public void didUserJoined(int tbUid, String displayName, WYAVUserInfo userInfo) {
        // A join without user info is printed by display name but not tracked in joined.
        if (userInfo != null) {
            joined.add(userInfo.uid);
        }
        print("joined: " + (userInfo == null ? displayName : userInfo.uid));
    }

    @Override
    public void didUserLeft(int tbUid, WYAVUserInfo userInfo) {
        if (userInfo != null) {
            joined.remove(userInfo.uid);
        }
        print("left: " + (userInfo == null ? tbUid : userInfo.uid));
    }

    @Override
    public void didUserRefusedInvitation(WYAVUserInfo userInfo, String msg) {
        print("refused by " + userInfo.uid + ": " + msg);
    }

    @Override
    public void chatWillEnd(WYAVChatSession session) {
    }

    @Override
    public void chatDidEnd(WYAVChatEndReason reason, String msg) {
        // Room state is cleared so the next call's waits start fresh; endReason and endMsg keep
        // this call's result for callRefused and the tests.
        connected = false;
        joined.clear();
        endReason = reason;
        endMsg = msg;
        print("call ended: " + reason + " " + msg);
    }
}
