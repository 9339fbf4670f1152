package com.talriro.wymtc.chat;

import static com.talriro.wymtc.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.ui.ChatActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The consult chat of an order. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void logIn() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatTestSupport.logIn(backend);
    }

    private static ChatActivity open(String orderKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("orderKey", orderKey).putExtra("patientName", "王小明").putExtra("patientAge", 34);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(ChatActivity chat, String idName) {
        int id = chat.getResources().getIdentifier(idName, "id", chat.getPackageName());
        return ((TextView) chat.findViewById(id)).getText().toString();
    }

    private static View view(ChatActivity chat, String idName) {
        return chat.findViewById(chat.getResources().getIdentifier(idName, "id", chat.getPackageName()));
    }

    @Test
    public void waitingOrderShowsItsCountdownAndAcceptStartsTheInquiry() {
        ChatActivity chat = open("C1001");
        waitFor(() -> "等待接诊".equals(text(chat, "m_chat_diagnose_state_text")));
        assertTrue(text(chat, "m_chat_wait_clinical_reception_hint_txt").contains("患者已等待"));
        assertEquals(View.GONE, view(chat, "general_consult_chat_bottom_reply_layout").getVisibility());

        view(chat, "reception_diagnose_txt").performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            return "已接诊".equals(text(chat, "m_chat_diagnose_state_text"));
        });
        assertEquals(View.VISIBLE, view(chat, "general_consult_chat_bottom_reply_layout").getVisibility());
    }

    /** The texts of the message rows (userType:content), as the list shows them. */
    private static java.util.List<String> rows(ChatActivity chat) {
        android.widget.ListView list = (android.widget.ListView) view(chat, "up_list");
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.talriro.wymtc.chat.view.item.ChatItem) {
                com.talriro.wymtc.chat.view.item.ChatItem row = (com.talriro.wymtc.chat.view.item.ChatItem) item;
                rows.add(row.userType + ":" + row.content + (row.sendState == 0 ? "" : "#" + row.sendState));
            }
        }
        return rows;
    }

    @Test
    public void textAndImageRepliesAreSentStoredAndShownAndThePatientAnswers() throws Exception {
        ChatActivity chat = open("C1002");
        waitFor(() -> rows(chat).contains("2:孩子咳嗽三天"));

        ((EditText) view(chat, "reply_layout_input_edit_text")).setText("体温多少度？");
        view(chat, "m_chat_reply_chat_send_btn").performClick();
        waitFor(() -> rows(chat).contains("1:体温多少度？"));

        java.io.File photo = new java.io.File(chat.getCacheDir(), "throat.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        view(chat, "chat_choose_album").performClick();
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        waitFor(() -> rows(chat).stream().anyMatch(r -> r.startsWith("1:http") && r.contains("/files/")));
        assertEquals(3, com.talriro.wymtc.chat.session.StorageManager.getInstance()
                .queryChatMessages(1, "C1002").getTotalCount());

        ChatTestSupport.patientPosts(backend, "/mtcchat/patient/consultreply",
                "{\"orderKey\":\"C1002\",\"patientId\":\"200004\",\"content\":\"38度5\"}");
        com.talriro.wymtc.module.ModuleManager.getInstance().dispatch(chat, "ConsultingIm", "1",
                "{\"orderKey\":\"C1002\",\"businessType\":2}");
        waitFor(() -> rows(chat).contains("2:38度5"));
    }

    /** Stores a message of C1003 as the chat screen stores the server's replies. */
    private static void store(String sessionId, int userType, int chatType, String content, long replyTime) {
        com.talriro.wymtc.chat.view.item.ChatItem item = new com.talriro.wymtc.chat.view.item.ChatItem();
        item.id = -1;
        item.orderKey = "C1003";
        item.sessionId = sessionId;
        item.userType = userType;
        item.chatType = chatType;
        item.content = content;
        item.replyTime = String.valueOf(replyTime);
        com.talriro.wymtc.chat.session.StorageManager.getInstance().insertChatMessages(java.util.Collections.singletonList(
                com.talriro.wymtc.chat.manager.MessageConverter.toEntity(item)));
    }

    @Test
    public void anOutpatientCardAmongTheFirstMessagesKeepsEveryMessageInItsPlace() {
        // after the server's first consult (type 4): an outpatient card (type 11), then a doctor's text (type 0)
        long now = System.currentTimeMillis();
        store("C1003_clinic", 2, 11, "门诊预约：周三上午 呼吸内科", now + 1000);
        store("C1003_text", 1, 0, "体温多少度？", now + 2000);
        ChatActivity chat = open("C1003");
        waitFor(() -> rows(chat).size() >= 3);
        assertEquals(java.util.Arrays.asList("2:复查结果想请医生看看", "2:门诊预约：周三上午 呼吸内科", "1:体温多少度？"),
                rows(chat));
    }

    @Test
    public void aLongConsultLoadsTheNewestHundredThenTheOlderPageAbove() {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 100; i++) {
            store("C1003_t" + i, 1, 0, "第" + i + "条", now + i * 1000L);
        }
        ChatActivity chat = open("C1003");
        com.talriro.wymtc.chat.view.UpPagedItemListView list =
                (com.talriro.wymtc.chat.view.UpPagedItemListView) view(chat, "up_list");
        waitFor(() -> list.getCurrentPage() >= 1 && rows(chat).size() >= 100);
        assertEquals("1:第1条", rows(chat).get(0));
        list.setSelection(0);
        waitFor(() -> list.getCurrentPage() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals(101, rows(chat).size());
        assertEquals("2:复查结果想请医生看看", rows(chat).get(0));
        assertEquals("1:第100条", rows(chat).get(100));
    }

    @Test
    public void emptyAndOverLongTextsAreRefused() {
        ChatActivity chat = open("C1002");
        waitFor(() -> view(chat, "general_consult_chat_bottom_reply_layout").getVisibility() == View.VISIBLE);
        EditText input = (EditText) view(chat, "reply_layout_input_edit_text");
        input.setText("   ");
        view(chat, "m_chat_reply_chat_send_btn").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());

        input.setText(new String(new char[1000]).replace('\0', '字'));
        view(chat, "m_chat_reply_chat_send_btn").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("消息过长，请分条发送", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, input.getText().length());
    }

    @Test
    public void finishingOffersTheReturnDialog() {
        ChatActivity chat = open("C1003");
        waitFor(() -> "结束问诊".equals(((TextView) chat.findViewById(
                chat.getResources().getIdentifier("tv_next_step", "id", chat.getPackageName()))).getText().toString()));
        view(chat, "actionbar_next_step").performClick();
        int msg = chat.getResources().getIdentifier("gh_cm_retreat_dialog_msg", "id", chat.getPackageName());
        waitFor(() -> returnDialogText(msg) != null);
        assertEquals("问诊已结束，是否退回本次问诊？", returnDialogText(msg));
    }

    private static String returnDialogText(int msgId) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView msg = dialog.isShowing() ? (TextView) dialog.findViewById(msgId) : null;
            if (msg != null) {
                return msg.getText().toString();
            }
        }
        return null;
    }
}
