package com.talriro.jupiter;

import static com.talriro.jupiter.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.client.WDCallManager;
import com.talriro.jupiter.client.WDFriendshipManager;
import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDMsgManager;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.GroupCreateResponse;
import com.talriro.jupiter.response.JGroupMember;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Groups, friends and calls, with a patient on the far side. */
@RunWith(RobolectricTestRunner.class)
public class ImContactsTest {

    private final List<WDSystemMessage> pushes = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        TestBackend.get();
    }

    @After
    public void listeners() {
        WDManager.getInstance().removeAllListeners();
    }

    @Test
    public void aGroupIsCreatedAMemberAddedAndRemovedAndItsMembersListed() throws Exception {
        ImTestSupport.loginDoctor();
        ImPeer patient = ImTestSupport.patient("200003");
        ImPeer other = ImTestSupport.patient("200004");
        Object[] created = new Object[1];
        WDGroupManager groups = WDGroupManager.getInstance();
        groups.createGroup("糖友群", Arrays.asList(200003L), result(created));
        waitFor(() -> created[0] != null);
        long gid = ((GroupCreateResponse) created[0]).gid;
        assertEquals(7, patient.next("sys", 5000).get("msgType").getAsInt());

        Object[] added = new Object[1];
        groups.addUserToGroup(gid, Arrays.asList(200004L), 0, result(added));
        waitFor(() -> added[0] != null);
        assertTrue(((OperateResultResponse) added[0]).f);
        assertEquals(10, other.next("sys", 5000).get("msgType").getAsInt());
        assertEquals(Arrays.asList(100001L, 200003L, 200004L), uids(groups.getGroupUserList(gid, 0, 10)));

        Object[] removed = new Object[1];
        groups.deleteUserFromGroup(gid, Arrays.asList(200004L), result(removed));
        waitFor(() -> removed[0] != null);
        assertEquals(12, other.next("sys", 5000).get("msgType").getAsInt());
        assertEquals(Arrays.asList(100001L, 200003L), uids(groups.getGroupUserList(gid, 0, 10)));
        assertEquals(2, groups.getGroupUserNumber(gid));

        assertTrue(patient.send(2, gid, 0, "大家好").get("f").getAsBoolean());
        waitFor(() -> WDMsgManager.getInstance().getGroupMessageNum(gid) == 1);
        assertEquals("大家好", WDMsgManager.getInstance().getGroupMessageList(0, 10, gid).get(0).getContent());
        assertFalse(other.send(2, gid, 0, "我已不在群里").get("f").getAsBoolean());
        patient.close();
        other.close();
    }

    @Test
    public void anOperationWithoutALinkReachesTheFailureCallback() throws Exception {
        ImTestSupport.loginDoctor();
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Disconnected);
        int[] failure = {0};
        WDGroupManager.getInstance().createGroup("空群", Arrays.asList(200003L), failure(failure));
        waitFor(() -> failure[0] != 0);
        assertEquals(ErrorInfo.REQUEST_FAILED.getErrorCode(), failure[0]);
    }

    @Test
    public void aFriendRequestWhileTheImServiceIsGoneReachesTheFailureCallback() throws Exception {
        ImTestSupport.loginDoctor();
        // the IM process dies: the system drops the SDK's link to its service
        java.lang.reflect.Field link = com.talriro.jupiter.client.BinderManager.class.getDeclaredField("mServiceConnection");
        link.setAccessible(true);
        ((android.content.ServiceConnection) link.get(com.talriro.jupiter.client.BinderManager.getInstance())).onServiceDisconnected(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.talriro.jupiter.core.WDService.class));
        int[] failure = {0};
        WDFriendshipManager.getInstance().addFriend(200006, "我是张医生", 0, 0, failure(failure));
        waitFor(() -> failure[0] != 0);
        assertEquals(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), failure[0]);
    }

    @Test
    public void aFriendRequestIsMadeAndAccepted() throws Exception {
        ImTestSupport.loginDoctor();
        WDManager.getInstance().addSystemMessageListener(pushes::add);
        ImPeer patient = ImTestSupport.patient("200005");
        JsonObject request = new JsonObject();
        request.addProperty("targetId", 100001);
        request.addProperty("verifyMsg", "我是王患者");
        assertTrue(patient.request("friend.add", request).get("f").getAsBoolean());
        waitFor(() -> !pushes.isEmpty());
        assertEquals(WDSystemMessage.SystemMsgType.FriendApplyAddNotice, pushes.get(0).getSystemMsgType());
        WDFriendshipManager friends = WDFriendshipManager.getInstance();
        assertEquals(0, friends.getFriendApplicationInfo(200005).applyStatus);

        Object[] accepted = new Object[1];
        friends.acceptFriend(200005, result(accepted));
        waitFor(() -> accepted[0] != null);
        assertTrue(((OperateResultResponse) accepted[0]).f);
        assertEquals(2, patient.next("sys", 5000).get("msgType").getAsInt());
        assertEquals(4, patient.next("sys", 5000).get("msgType").getAsInt());
        assertEquals(200005, friends.getFriendInfo(200005).uid);
        assertEquals(1, friends.getFriendApplicationInfo(200005).applyStatus);
        patient.close();
    }

    @Test
    public void aCallIsCreatedAcceptedAndEndedWithPushesOnEachSide() throws Exception {
        ImTestSupport.loginDoctor();
        WDManager.getInstance().addSystemMessageListener(pushes::add);
        ImPeer patient = ImTestSupport.patient("200001");
        String[] reply = new String[1];
        WDCallManager.getInstance().createCall("100001", "200001", "scc", "order-1", "video", "1", text(reply));
        waitFor(() -> reply[0] != null);
        long roomId = JsonParser.parseString(reply[0]).getAsJsonObject().get("roomId").getAsLong();
        assertEquals(7100, notice(patient.next("sys", 5000)).get("msgType").getAsInt());

        JsonObject accept = new JsonObject();
        accept.addProperty("roomId", roomId);
        accept.addProperty("action", "accept");
        assertTrue(patient.request("call.accept", accept).get("f").getAsBoolean());
        waitFor(() -> !pushes.isEmpty());
        assertEquals(WDSystemMessage.SystemMsgType.ServerNotice, pushes.get(0).getSystemMsgType());
        JsonObject entry = JsonParser.parseString(pushes.get(0).getContent()).getAsJsonObject();
        assertEquals(7101, entry.get("msgType").getAsInt());
        assertEquals(roomId, JsonParser.parseString(entry.get("msg").getAsString()).getAsJsonObject().get("roomId").getAsLong());

        String[] ended = new String[1];
        WDCallManager.getInstance().endCall(roomId, "hangup", "医生挂断", text(ended));
        waitFor(() -> ended[0] != null);
        assertEquals(7103, notice(patient.next("sys", 5000)).get("msgType").getAsInt());
        patient.close();
    }

    private static JsonObject notice(JsonObject sysPush) {
        assertEquals(16, sysPush.get("msgType").getAsInt());
        return JsonParser.parseString(sysPush.get("data").getAsString()).getAsJsonObject();
    }

    private static List<Long> uids(List<JGroupMember> members) {
        List<Long> uids = new ArrayList<>();
        for (JGroupMember m : members) {
            uids.add(m.uid);
        }
        return uids;
    }

    private static <T> ModuleCallBack<T> result(final Object[] into) {
        return new ModuleCallBack<T>() {
            @Override
            public void onModuleCallBackSuccess(T response) {
                into[0] = response;
            }

            @Override
            public void onModuleCallBackFailed(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        };
    }

    /** Keeps the failure's error code; a success is ignored. */
    private static <T> ModuleCallBack<T> failure(final int[] into) {
        return new ModuleCallBack<T>() {
            @Override
            public void onModuleCallBackSuccess(T response) {
            }

            @Override
            public void onModuleCallBackFailed(int errorCode, String errorMsg) {
                into[0] = errorCode;
            }
        };
    }

    private static WDCallBack text(final String[] into) {
        return new WDCallBack() {
            @Override
            public void onSuccess(String result) {
                into[0] = result;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        };
    }
}
