/*
 * Every SDK call goes through answered, which blocks until one of its callbacks fires. The
 * patient's actions are requests made over the ImPeer connection. The doctor's view is then polled
 * through list, or getFriendApplicationInfo, until it reflects them. The three phases run in a
 * fixed order: the removal is attempted whether or not the ask succeeded, and the wait after it
 * ensures the two are no longer friends before the patient asks.
 */
package com.talriro.jupiter;

import com.google.gson.JsonObject;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.client.WDFriendshipManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.response.FriendInfo;
import com.talriro.jupiter.response.OperateResultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The IM SDK's friendship calls as an app would make them (the example a library ships), from the
 * logged-in doctor's side: ask a patient, who accepts on the far side (the IM stand-in's ImPeer);
 * remove the patient; the patient asks and the doctor accepts. The doctor's friend list is printed
 * after each. SDK answers come on the main thread; waits run its looper.
 */
public final class FriendsExample {

    private FriendsExample() {
    }

    static void print(String line) {
        System.out.println("[friends] " + line);
    }

    public static void run(ImPeer patient) throws Exception {
        WDFriendshipManager friends = WDFriendshipManager.getInstance();
        // Long.parseLong throws NumberFormatException if either id is not numeric.
        long pid = Long.parseLong(patient.userId);
        long me = Long.parseLong(WDManager.getInstance().getCurrentUserId());

        // a refused ask (e.g. already friends) reaches the far side not at all: the example goes on
        if (answered("ask " + pid, cb -> friends.addFriend(pid, "我是张医生", 0, 0, cb))) {
            print("after asking: " + list(friends));
            // Waits up to 5000 ms for the next push on the patient's "sys" channel.
            JsonObject asked = patient.next("sys", 5000);
            print("far side " + pid + " gets " + asked.get("msgType") + " " + asked.get("data").getAsString());
            // The accept targets the doctor's id. The doctor's list gains pid only after the
            // server passes the acceptance back.
            patient.request("friend.accept", target(me));
            ImTestSupport.waitFor(() -> list(friends).contains(pid));
            print("after the far side accepts: " + list(friends));
        }

        // The result is ignored here; the wait below is what proves the patient left the list.
        answered("remove " + pid, cb -> friends.deleteFriend(pid, cb));
        ImTestSupport.waitFor(() -> !list(friends).contains(pid));
        print("after removing: " + list(friends));

        JsonObject ask = target(me);
        ask.addProperty("verifyMsg", "医生您好，加个好友");
        patient.request("friend.add", ask);
        // The application is read twice: it is null until the push arrives, and the wait also
        // requires its applyStatus to be 0.
        ImTestSupport.waitFor(() -> friends.getFriendApplicationInfo(pid) != null
                && friends.getFriendApplicationInfo(pid).applyStatus == 0);
        print("application from " + pid + ": " + friends.getFriendApplicationInfo(pid).verifyMsg);
        answered("accept " + pid, cb -> friends.acceptFriend(pid, cb));
        ImTestSupport.waitFor(() -> list(friends).contains(pid));
        print("after accepting: " + list(friends));
    }

    /** The doctor's friends' ids. */
    private static List<Long> list(WDFriendshipManager friends) {
        List<Long> ids = new ArrayList<>();
        List<FriendInfo> page = friends.getFriendList(0, 20);
        // A null page counts as no friends, so list returns an empty list rather than throwing.
        for (FriendInfo f : page == null ? new ArrayList<FriendInfo>() : page) {
            ids.add(f.uid);
        }
        return ids;
    }

    private static JsonObject target(long uid) {
        JsonObject req = new JsonObject();
        req.addProperty("targetId", uid);
        return req;
    }

    /** Makes the call and waits for its answer; true when the SDK took it. */
    private static boolean answered(String what, Consumer<ModuleCallBack<OperateResultResponse>> call) {
        // done[0] marks that a callback ran and done[1] holds response.f. A failure leaves done[1]
        // false, so a failed call and a refused one both return false.
        boolean[] done = new boolean[2];
        call.accept(new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse response) {
                done[0] = true;
                done[1] = response.f;
                print(what + " -> " + response.f);
            }

            @Override
            public void onModuleCallBackFailed(int errorCode, String errorMsg) {
                done[0] = true;
                print(what + " failed: " + errorCode + " " + errorMsg);
            }
        });
        // Returns only after either callback has set done[0].
        ImTestSupport.waitFor(() -> done[0]);
        return done[1];
    }
}
