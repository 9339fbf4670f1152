/*
 * Exercises chat against the backend, which is started once for the class. Each test logs the
 * doctor in through ImTestSupport and connects patients as ImPeer clients. It checks both the SDK
 * callbacks and what WDMsgManager stores. Incoming messages and offline notices reach the per-test
 * lists through listener(), and sends are observed through sendListener, so every check polls with
 * waitFor. Listeners are removed after each test so one test's collector never gets another's
 * messages. Files to send are first written into the app's cache dir, because the SDK takes paths.
 */
package com.talriro.jupiter;

import static com.talriro.jupiter.ImTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDChatManager;
import com.talriro.jupiter.client.WDCustomMessage;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.client.WDMsgManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.core.Response;
import com.talriro.jupiter.response.LatestMessage;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /**
     * Appended by onChatMessageReceived in arrival order.
     */
    private final List<WDMessage> received = new ArrayList<>();
    /**
     * Each offline notice is recorded as "msgType/msgNum/sid".
     */
    private final List<String> offline = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        TestBackend.get();
    }

    @After
    public void listeners() {
        WDManager.getInstance().removeAllListeners();
    }

    @Test
    public void textImageAndAudioGoBothWaysIntoTheStoreAndTheSessionList() throws Exception {
        ImTestSupport.loginDoctor();
        ImPeer patient = ImTestSupport.patient("200001");
        WDManager.getInstance().addChatMessageListener(listener());

        patient.send(1, 100001, MsgType.TYPE_TXT.getValue(), "医生您好");
        // The image is uploaded first, and the value upload returns is sent as the message
        // content.
        patient.send(1, 100001, MsgType.TYPE_IMG.getValue(), patient.upload("p.jpg", new byte[]{1, 2}, "single_chat_img"));
        // Both incoming messages must arrive before the doctor replies, so the store holds them
        // before the sent ones.
        waitFor(() -> received.size() == 2);
        assertEquals("医生您好", received.get(0).getContent());
        assertEquals(200001, received.get(0).getSid());

        // Arbitrary bytes, read back later from the uploaded URL to prove the image arrived
        // unchanged.
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 7, 0, 13};
        List<WDMessage> sent = new ArrayList<>();
        WDChatManager chat = WDChatManager.getInstance();
        chat.send(1, 200001, MsgType.TYPE_TXT, "请描述症状", sendListener(sent, null));
        chat.send(1, 200001, MsgType.TYPE_IMG, file("x.jpg", photo), sendListener(sent, null));
        chat.send(1, 200001, MsgType.TYPE_AUDIO, file("v.amr", new byte[]{35, 33, 65}), sendListener(sent, null));
        // All three sends must report success before the patient's queue is read.
        waitFor(() -> sent.size() == 3);

        // Replies may reach the patient in any order, so they are stored by type. The array index
        // requires each type's value to be 0, 1 or 2.
        JsonObject[] byType = new JsonObject[3];
        for (int i = 0; i < 3; i++) {
            JsonObject msg = patient.next("chat", 5000).getAsJsonObject("msg");
            // Every reply carries the doctor's id, 100001, as its sender.
            assertEquals(100001, msg.get("sid").getAsLong());
            byType[msg.get("type").getAsInt()] = msg;
        }
        assertEquals("请描述症状", byType[MsgType.TYPE_TXT.getValue()].get("content").getAsString());
        // The image content is a URL on the server; opening it fetches the uploaded bytes.
        try (InputStream in = new URL(byType[MsgType.TYPE_IMG.getValue()].get("content").getAsString()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        assertTrue(byType[MsgType.TYPE_AUDIO.getValue()].get("content").getAsString().startsWith("http://127.0.0.1:"));

        // Five messages are stored: the two received and the three sent.
        assertEquals(5, WDMsgManager.getInstance().getMessageList(0, 20, 200001).size());
        assertEquals(5, WDMsgManager.getInstance().getMessageNum(200001));
        LatestMessage session = session(200001);
        // Only the two incoming messages count as unread.
        assertEquals(2, session.unreadNum);
        WDMsgManager.getInstance().cleanSessionUnreadStatus(200001);
        assertEquals(0, WDMsgManager.getInstance().getUnReadMessageNum(200001));
        patient.close();
    }

    @Test
    public void aMessageSentWhileTheDoctorIsOfflineArrivesAfterLogin() throws Exception {
        ImTestSupport.loginDoctor();
        // Logging out and waiting for Disconnected ensures the patient's message cannot be pushed
        // live.
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Disconnected);
        ImPeer patient = ImTestSupport.patient("200002");
        // The server's answer has field "f", which is true when it accepts the message while the
        // doctor is offline.
        assertTrue(patient.send(1, 100001, MsgType.TYPE_TXT.getValue(), "复诊时间？").get("f").getAsBoolean());

        // The listener is added before the second login so the replayed message and the offline
        // notice are both caught.
        WDManager.getInstance().addChatMessageListener(listener());
        ImTestSupport.loginDoctor();
        waitFor(() -> received.size() == 1 && offline.size() == 1);
        assertEquals("复诊时间？", received.get(0).getContent());
        // Reads as msgType 3, one message, from sender 200002.
        assertEquals("3/1/200002", offline.get(0));
        assertEquals("复诊时间？", WDMsgManager.getInstance().getMessageList(0, 20, 200002).get(0).getContent());
        patient.close();
    }

    @Test
    public void aMessageSentWithoutALinkFailsAndIsStoredAsFailed() throws Exception {
        ImTestSupport.loginDoctor();
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Disconnected);
        // The wait treats any nonzero value as the failure callback having run, so it assumes the
        // failed message id is nonzero.
        int[] failed = {0};
        WDChatManager.getInstance().send(1, 200003, MsgType.TYPE_TXT, "在吗", sendListener(new ArrayList<>(), failed));
        waitFor(() -> failed[0] > 0);
        // The failed message stays in the store under that id, with status SEND_FAILED.
        assertEquals(WDMessage.MsgStatus.SEND_FAILED.getValue(),
                WDMsgManager.getInstance().findMsgByMsgId(1, failed[0]).getStatus());
    }

    @Test
    public void anImageWhoseFileCannotBeUploadedIsReportedAsFailed() throws Exception {
        ImTestSupport.loginDoctor();
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "never-written.jpg");
        // Deleting the file first guarantees the path does not exist, even if an earlier run
        // created it.
        Files.deleteIfExists(missing.toPath());
        List<WDMessage> sent = new ArrayList<>();
        int[] failed = {0};
        WDChatManager.getInstance().send(1, 200004, MsgType.TYPE_IMG, missing.getAbsolutePath(), sendListener(sent, failed));
        waitFor(() -> failed[0] > 0);
        // The failure must come without any success callback.
        assertTrue(sent.isEmpty());
    }

    /**
     * Finds the session by chatId in the latest-session list. An absent session throws, failing
     * the test.
     */
    private static LatestMessage session(long chatId) {
        for (LatestMessage s : WDMsgManager.getInstance().getLatestSessionList()) {
            if (s.chatId == chatId) {
                return s;
            }
        }
        throw new AssertionError("no session with " + chatId);
    }

    /**
     * Overwrites any earlier file with the same name and returns its absolute path for the SDK.
     */
    private static String file(String name, byte[] bytes) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f.getAbsolutePath();
    }

    private OnIMMessageListener listener() {
        return new OnIMMessageListener() {
            @Override
            public void onChatOfflineMsgReceived(int msgType, int msgNum, long sid) {
                offline.add(msgType + "/" + msgNum + "/" + sid);
            }

            @Override
            public void onChatMessageReceived(WDMessage message) {
                received.add(message);
            }

            @Override
            public void onBusinessMsgReceived(Response response) {
            }

            @Override
            public void onCustomMsgReceived(List<WDCustomMessage> messages) {
            }
        };
    }

    /**
     * Pass null for failed only where no failure is expected, because onSendFailed writes into it.
     */
    private static OnSendMsgCallbackListener sendListener(final List<WDMessage> sent, final int[] failed) {
        return new OnSendMsgCallbackListener() {
            @Override
            public void onMessageCreated(WDMessage wdMessage) {
            }

            @Override
            public void onSendSuccess(WDMessage wdMessage) {
                sent.add(wdMessage);
            }

            @Override
            public void onSendStatusUpdate(int msgId, int sendStatus) {
            }

            @Override
            public void onSendFailed(int msgId) {
                failed[0] = msgId;
            }
        };
    }
}
