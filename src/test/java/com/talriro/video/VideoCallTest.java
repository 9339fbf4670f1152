/*
 * Robolectric tests of calls between the doctor and patient 200001, who acts through an ImPeer,
 * run through VideoCallExample. The doctor is logged in fresh before each test. login repeats the
 * login screen steps but detects the IM link through a channel listener, then builds the example
 * with VideoHost.until as its Waiter. After each test, close hangs up any call still open so the
 * shared SDK is free, then unregisters the example and closes the peer. The tests cover an
 * accepted and controlled call, a refusal, a busy answer, an incoming invitation the doctor
 * refuses, a cancellation, and entering an existing video with no room.
 */
package com.talriro.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talriro.backend.BackendServer;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVEnterExistVideoUserInfo;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYAVOrderInfo;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import tb.sccengine.scc.bridge.SccMediaServer;

/** Calls from the logged-in doctor to patients on the IM stand-in, through the example caller. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    private ImPeer patient;
    private VideoCallExample example;

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        BackendServer backend = TestBackend.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText("13800000001");
        // Every test logs in with the same phone, so the previous code is recorded in order to
        // wait for a new one.
        String before = backend.getState().lastCode("13800000001");
        login.findViewById(R.id.login_verify_code_send_tv).performClick();
        waitFor(() -> backend.getState().lastCode("13800000001") != null && !backend.getState().lastCode("13800000001").equals(before));
        ((EditText) login.findViewById(R.id.login_verify_code_input)).setText(backend.getState().lastCode("13800000001"));
        boolean[] connected = new boolean[1];
        // |= keeps the flag set once Connected has been seen, even if a later event reports
        // another status.
        OnIMChannelStatusListener linkUp = status -> connected[0] |= status == ChannelStatus.Connected;
        WDManager.getInstance().addChannelStatusListener(linkUp);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> connected[0]);
        // Removed straight away so listeners do not pile up on the shared WDManager across tests.
        WDManager.getInstance().removeChannelStatusListener(linkUp);
        VideoHost.keepThisAppsImListeners();
        patient = ImPeer.login("200001", "im-patient-200001");
        example = new VideoCallExample(VideoCallTest::waitFor);
    }

    @After
    public void close() {
        // A failed assertion can leave a call open; hanging up here gets the status manager back
        // to free before the next login.
        if (!WYAVStatusManager.getInstance().isFree()) {
            WYAVChatEngine.getInstance().hangup(WYAVChatHangupReason.NORMAL);
            waitFor(() -> WYAVStatusManager.getInstance().isFree());
        }
        example.close();
        patient.close();
    }

    @Test
    public void aCallIsAcceptedControlledAndHungUpOnBothSides() throws Exception {
        SccMediaServer.Member patientMedia = example.callAndAccept(patient);
        assertNotNull(patientMedia);
        // The remote tile is expected before the local one, in the order the view's children are
        // listed.
        assertEquals(Arrays.asList("200001", "local"), VideoCallExample.shown(WYAVChatEngine.getInstance().getVideoView()));
        assertArrayEquals(new int[]{0, 0, 0, 0}, example.controls(patientMedia));
        // Turning the camera back on must have reached the far side as videoStart for the doctor's
        // tbUid.
        assertTrue(patientMedia.heard("videoStart " + WYAVChatEngine.getInstance().getmSession().getLocalUser().tbUid));
        assertFalse(VideoCallExample.cameraOffShown(WYAVChatEngine.getInstance().getVideoView()));
        assertEquals(7103, example.hangUp(patient, patientMedia).get("msgType").getAsInt());
        assertTrue(WYAVStatusManager.getInstance().isFree());
    }

    @Test
    public void aRefusedCallEndsWithTheRefusedReason() throws Exception {
        assertEquals(WYAVChatEndReason.REMOTEREFUSE, example.callRefused(patient));
        assertEquals("reject", example.endMsg);
        assertTrue(WYAVStatusManager.getInstance().isFree());
    }

    @Test
    public void aSecondInvitationDuringACallIsAnsweredBusy() throws Exception {
        SccMediaServer.Member patientMedia = example.callAndAccept(patient);
        ImPeer other = ImPeer.login("200002", "im-patient-200002");
        // The second patient calls with the shared invitation body, whose rid is the doctor, while
        // the first call is up; the 7102 reply must name that room and carry "onvideo".
        JsonObject reply = other.request("call.create", invitation());
        JsonObject busy = example.nextCallPush(other, 7102);
        assertEquals(7102, busy.get("msgType").getAsInt());
        assertEquals(reply.get("roomId").getAsLong(), busy.getAsJsonObject("msg").get("roomId").getAsLong());
        assertEquals("onvideo", busy.getAsJsonObject("msg").get("msg").getAsString());
        other.close();
        example.hangUp(patient, patientMedia);
    }

    @Test
    public void anInvitationReachesTheHostAndIsRefused() throws Exception {
        WYAVOrderInfo[] received = new WYAVOrderInfo[1];
        // This replaces the example's receive delegate for this test only; example.close in @After
        // also sets it to null, so a failed assertion does not leave this lambda installed.
        VideoPushManager.getInstance().setReceiveDelegate(info -> received[0] = info);
        JsonObject reply = patient.request("call.create", invitation());
        waitFor(() -> received[0] != null);
        assertEquals(reply.get("roomId").getAsLong(), received[0].roomId);
        assertEquals("200001", received[0].sponsorUid);
        assertEquals(0, WYAVChatEngine.getInstance().refuse());
        JsonObject refused = example.nextCallPush(patient, 7102);
        assertEquals(7102, refused.get("msgType").getAsInt());
        assertEquals("reject", refused.getAsJsonObject("msg").get("msg").getAsString());
        VideoPushManager.getInstance().setReceiveDelegate(null);
    }

    @Test
    public void aCancelledInvitationClosesOnTheFarSide() throws Exception {
        // Before any call the camera controls return 1002, the wrong-status code named in the
        // later test.
        assertEquals(1002, WYAVChatEngine.getInstance().switchCamera());
        assertEquals(1002, WYAVChatEngine.getInstance().openLocalCamera(true));
        assertTrue(example.invite("200001", "order-video-3"));
        example.nextCallPush(patient, 7100);
        // Cancelling after the patient got 7100 sends the patient a 7102 push carrying the action
        // checked below.
        assertEquals(0, WYAVChatEngine.getInstance().cancel());
        JsonObject closed = example.nextCallPush(patient, 7102);
        assertEquals("close_r_invote", closed.getAsJsonObject("msg").get("action").getAsString());
        waitFor(() -> WYAVStatusManager.getInstance().isFree());
    }

    @Test
    public void enteringAnExistingVideoWithNoRoomLeavesTheSdkReadyForTheNextCall() throws Exception {
        // the app's own subType query found no call to join: the stand-in's refusal, f false
        JSONObject noRoom = new JSONObject("{\"f\":false,\"code\":\"404\",\"msg\":\"no such call\"}");
        WYAVChatEngine sdk = WYAVChatEngine.getInstance();
        // A reply with f false makes the enter return 1006.
        assertEquals(1006, sdk.enterExistVideoBySubTypeSuccess(new WYAVOption(), new WYAVEnterExistVideoUserInfo(), noRoom));
        // not 1002 (wrong status): the failed enter left the call state idle
        assertEquals(1006, sdk.enterExistVideoBySubTypeSuccess(new WYAVOption(), new WYAVEnterExistVideoUserInfo(), noRoom));
        // A later invitation must still succeed, and cancel then brings the SDK back to free.
        assertTrue(example.invite("200001", "order-video-4"));
        example.nextCallPush(patient, 7100);
        assertEquals(0, sdk.cancel());
        waitFor(() -> WYAVStatusManager.getInstance().isFree());
    }

    /**
     * The same body that VideoCallExample.call builds, but with the doctor's id fixed instead of
     * read from WDVideoHandlerManager.
     */
    private static JsonObject invitation() {
        JsonObject req = new JsonObject();
        req.addProperty("rid", "100001");
        req.addProperty("provider", "scc");
        req.addProperty("bizId", "order-from-patient");
        req.addProperty("bizType", "consult");
        req.addProperty("model", "video");
        return req;
    }

    /**
     * Every wait in these tests, including the example's, goes through VideoHost.until.
     */
    static void waitFor(BooleanSupplier condition) {
        VideoHost.until(condition);
    }
}
