/*
 * Drives the group chat screen end to end against the test backend and a second IM session logged
 * in as the patient. The test sends text, receives a reply and sends a picked image. It then
 * checks that the recent-chats list shows the group and reopens it. It runs on the main looper, so
 * every wait must idle that looper for queued UI work and delayed posts to run. The two view
 * helpers read the chat list and find widgets by type and label, because the screen's views are
 * not reached through generated ids.
 */
package com.talriro.wymtc.chat;

import static com.talriro.wymtc.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talriro.backend.BackendServer;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.core.MsgType;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.dao.ChatMessage;
import com.talriro.wymtc.chat.dao.ContactInfo;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.ui.GroupChatActivity;
import com.talriro.wymtc.patient.chat.ChatListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The IM group chat of a patient's family-doctor team. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * Shared by every test in the class and set once in the class setup.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void listeners() {
        // WDManager is a process-wide singleton, so listeners that one test's activities register
        // would otherwise stay and react to the next test's IM traffic.
        WDManager.getInstance().removeAllListeners();
    }

    /**
     * Renders each ChatMessage row as side, type and content, so "me" plus a text message "hi"
     * becomes "me:text:hi". Adapter items of other classes are skipped. When the list id resolves
     * to no view, the null check ends the loop and the result is empty, so callers keep polling.
     */
    private static List<String> rows(GroupChatActivity chat) {
        ListView list = chat.findViewById(chat.getResources().getIdentifier("up_list", "id", chat.getPackageName()));
        List<String> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatMessage) {
                ChatMessage m = (ChatMessage) item;
                rows.add((m.isMe() ? "me:" : "them:") + m.getType() + ":" + m.getChatContent());
            }
        }
        return rows;
    }

    /**
     * Depth-first, pre-order search that returns the first match under root. With a non-null label
     * the match is cast to Button, so a label may only be used when type is Button or a subclass.
     * With a null label, the first view of that type wins.
     */
    private static View find(View root, Class<?> type, String label) {
        if (type.isInstance(root) && (label == null || label.equals(((Button) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGroupChatSendsAndReceivesOverImAndIsListedInTheRecentChats() throws Exception {
        ChatTestSupport.logIn(backend);
        // Sending needs the IM channel up, so the test blocks until WDManager reports Connected
        // before it opens the chat.
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Connected);
        // the family-doctor group that the backend and the IM server both hold
        long gid = 500012;
        // A separate IM login as the patient, used both to read what the doctor pushes and to post
        // replies into the group.
        ImPeer patient = ImPeer.login("200001", "im-patient-200001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("patientId", "200001").putExtra("groupId", String.valueOf(gid))
                .putExtra("groupName", "张医生家医团队").putExtra("doctorGroupId", "12");
        // setup() takes the activity through create, start and resume, so its loading starts here.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        // Member details arrive asynchronously into StorageManager; waiting for the named member
        // ensures the group is loaded before anything is sent.
        waitFor(() -> {
            ContactInfo member = StorageManager.getInstance().queryGroupMember(gid, "200001");
            return member != null && "王小明".equals(member.getName());
        });

        ((EditText) find(chat.getWindow().getDecorView(), EditText.class, null)).setText("大家好，我是张医生");
        find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
        // Blocks until the patient session receives a "chat" push or the 10000 timeout runs out.
        // The pushed content must equal what was typed.
        JsonObject pushed = patient.next("chat", 10000);
        assertEquals("大家好，我是张医生", pushed.getAsJsonObject("msg").get("content").getAsString());
        waitFor(() -> {
            // Advancing the main looper by 250 ms lets delayed posts run, which the own row may
            // depend on before it appears.
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            return rows(chat).contains("me:text:大家好，我是张医生");
        });

        // The patient posts a text of type TYPE_TXT into group gid, which must show up as a "them"
        // row.
        patient.send(2, gid, MsgType.TYPE_TXT.getValue(), "医生好，我的血糖报告出来了");
        waitFor(() -> rows(chat).contains("them:text:医生好，我的血糖报告出来了"));

        // Writes a real 30×20 PNG into the cache so the image path has a readable file to upload.
        java.io.File photo = new java.io.File(chat.getCacheDir(), "report.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        find(chat.getWindow().getDecorView(), Button.class, "相册").performClick();
        // Robolectric only records the picker launch, so the test takes that recorded intent and
        // feeds back RESULT_OK with the file's Uri, as a gallery would.
        Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        // One-element array so the lambda can hand the received push out of the wait.
        JsonObject[] image = new JsonObject[1];
        waitFor(() -> {
            try {
                // A short 50 poll per round keeps waitFor cycling and idling the main looper while
                // the upload runs; a null result means nothing has arrived yet.
                image[0] = patient.next("chat", 50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return image[0] != null;
        });
        assertEquals(MsgType.TYPE_IMG.getValue(), image[0].getAsJsonObject("msg").get("type").getAsInt());
        // An image message's content is the uploaded file's URL, and the own row must show that
        // same URL.
        String url = image[0].getAsJsonObject("msg").get("content").getAsString();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            return rows(chat).contains("me:img:" + url);
        });
        // Closes the patient session before the list part, which needs no more IM traffic.
        patient.close();

        // the recent chats (消息) list the group's conversation by its IM name; its row opens the group chat
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView list = chats.findViewById(chats.getResources().getIdentifier("m_patient_chat_list_rv", "id", chats.getPackageName()));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Waits for exactly one conversation row: the group, since no other chat was created
            // here.
            return list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        assertEquals("张医生家医团队", text(row, "tv_chat_name"));
        // The preview follows the last message, the image, so it shows the image placeholder
        // rather than a URL.
        assertEquals("[图片]", text(row, "tv_chat_content"));
        assertEquals("1分钟前", text(row, "tv_chat_time"));
        row.performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(chats).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), opened.getComponent().getClassName());
        // The list builds its own intent and puts groupId as a long, unlike the String this test
        // passed, so it is read back with getLongExtra.
        assertEquals(gid, opened.getLongExtra("groupId", -1));
        assertEquals("12", opened.getStringExtra("doctorGroupId"));
    }

    /**
     * Looks a TextView up by resource name inside one list row and returns its text.
     */
    private static String text(View row, String idName) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName())))
                .getText().toString();
    }
}
