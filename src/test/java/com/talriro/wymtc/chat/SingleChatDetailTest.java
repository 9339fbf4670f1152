/*
 * Drives the one-to-one follow-up chat with a patient against the test backend. The tests cover
 * history sync and upward paging, text and voice replies, the reply quota and gifting it,
 * resending a refused message, and sensitive-word rows. Each test grants storage permissions and
 * logs in before opening the activity with a patient id. Rows are read from the adapter as
 * "userType:content", with "#sendState" added when the state is not 0. Here 1 marks rows sent from
 * this side and 2 marks rows from the patient. The reply bar helpers search only inside the bar's
 * view tree, so same-labelled buttons elsewhere on the screen are never clicked.
 */
package com.talriro.wymtc.chat;

import static com.talriro.wymtc.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.ui.SingleChatDetailActivity;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.patient.chat.ChatListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The follow-up chat with a patient. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatDetailTest {

    /**
     * Shared by every test in the class and set once in the class setup.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void logIn() {
        // Both storage permissions are granted on the application shadow, so any permission check
        // the chat makes sees them as granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatTestSupport.logIn(backend);
    }

    /**
     * Opens the chat with the given patient and a fixed display name; setup() runs create, start
     * and resume.
     */
    private static SingleChatDetailActivity open(String patientId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatDetailActivity.class)
                .putExtra("patientId", patientId).putExtra("patientName", "患者");
        return Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();
    }

    private static View view(SingleChatDetailActivity chat, String idName) {
        return chat.findViewById(chat.getResources().getIdentifier(idName, "id", chat.getPackageName()));
    }

    /**
     * A refused row sent from this side with state 4 renders as "1:text#4"; once it sends fine its
     * state is 0 and the suffix drops to "1:text". Non-ChatItem adapter entries are skipped.
     */
    private static List<String> rows(SingleChatDetailActivity chat) {
        ListView list = (ListView) view(chat, "up_list");
        List<String> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatItem) {
                ChatItem row = (ChatItem) item;
                rows.add(row.userType + ":" + row.content + (row.sendState == 0 ? "" : "#" + row.sendState));
            }
        }
        return rows;
    }

    /** The reply bar's own views: its text field and its button with this label. */
    private static View bar(SingleChatDetailActivity chat, Class<?> type, String label) {
        // Collects the bar's whole subtree first, then returns the first view in pre-order that
        // matches. A label is compared through a Button cast, so it only suits Button types. If
        // nothing matches it throws, naming the label, which is null for the text field.
        List<View> all = new ArrayList<>();
        collect(view(chat, "m_chat_follow_up_bottom_reply_view"), all);
        for (View v : all) {
            if (type.isInstance(v) && (label == null || label.equals(((Button) v).getText().toString()))) {
                return v;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Adds v itself before its children, which gives pre-order.
     */
    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /**
     * Types into the bar's text field and clicks its send button; both are looked up again on
     * every call.
     */
    private static void send(SingleChatDetailActivity chat, String text) {
        ((EditText) bar(chat, EditText.class, null)).setText(text);
        bar(chat, Button.class, "发送").performClick();
    }

    @Test
    public void historyIsSyncedAndATextReplyIsSent() {
        SingleChatDetailActivity chat = open("200001");
        // The seeded history ends with this patient message, so its presence means the sync is
        // complete, and the first row must be the oldest message.
        waitFor(() -> rows(chat).contains("2:早上测的7.8"));
        assertEquals("2:医生，我最近血糖有点高", rows(chat).get(0));

        send(chat, "空腹血糖偏高，请控制饮食");
        waitFor(() -> rows(chat).contains("1:空腹血糖偏高，请控制饮食"));
        // The patient's reply goes in through the backend only; the chat shows it after the
        // followUpChat dispatch that follows, which triggers the re-sync.
        ChatTestSupport.patientPosts(backend, "/mtcchat/patient/followup",
                "{\"patientId\":\"200001\",\"doctorUserId\":\"100001\",\"content\":\"好的，谢谢医生\"}");
        com.talriro.wymtc.module.ModuleManager.getInstance().dispatch(chat, "followUpChat", "1",
                "{\"patientId\":\"200001\",\"doctorUserId\":\"100001\"}");
        waitFor(() -> rows(chat).contains("2:好的，谢谢医生"));

        // The synced chat's latest text is the follow-up row's preview in the recent chats.
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView list = chats.findViewById(chats.getResources().getIdentifier(
                "m_patient_chat_list_rv", "id", chats.getPackageName()));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return list.getChildCount() == 1;
        });
        TextView preview = list.getChildAt(0).findViewById(chats.getResources().getIdentifier(
                "tv_chat_content", "id", chats.getPackageName()));
        assertEquals("好的，谢谢医生", preview.getText().toString());
    }

    @Test
    public void historyPagesUpward() {
        // Seeds 25 patient messages for a patient with no other history.
        for (int i = 1; i <= 25; i++) {
            ChatTestSupport.patientPosts(backend, "/mtcchat/patient/followup",
                    "{\"patientId\":\"200003\",\"doctorUserId\":\"100001\",\"content\":\"第" + i + "条\"}");
        }
        SingleChatDetailActivity chat = open("200003");
        waitFor(() -> rows(chat).contains("2:第25条"));
        // The first load holds one page of 20, the newest: messages 6 to 25, since 25 − 20 + 1 =
        // 6.
        assertEquals(20, rows(chat).size());
        assertEquals("2:第6条", rows(chat).get(0));

        ((ListView) view(chat, "up_list")).setSelection(0);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return rows(chat).size() == 25;
        });
        assertEquals("2:第1条", rows(chat).get(0));
    }

    @Test
    public void usedUpQuotaRefusesUntilAGift() {
        SingleChatDetailActivity chat = open("200002");
        // For this patient the used-up notice shows and the whole reply bar layout is GONE, so
        // nothing can be sent.
        waitFor(() -> view(chat, "m_chat_reply_count_use_up").isShown());
        assertEquals(View.GONE, view(chat, "m_chat_follow_up_bottom_layout").getVisibility());

        // Gifting more replies must bring the reply bar back.
        view(chat, "m_chat_reply_count_presented_btn").performClick();
        waitFor(() -> view(chat, "m_chat_follow_up_bottom_layout").getVisibility() == View.VISIBLE);
        // Runs the queued main-looper work so the success toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        send(chat, "请按时复诊");
        waitFor(() -> rows(chat).contains("1:请按时复诊"));
    }

    @Test
    public void aRefusedMessageIsResentAfterConfirming() {
        SingleChatDetailActivity chat = open("200001");
        waitFor(() -> rows(chat).contains("2:早上测的7.8"));
        // With the backend quota set to 0 the send is refused, and the row stays with send state
        // 4.
        ChatTestSupport.setFollowUpQuota(backend, "200001", 0);
        send(chat, "明天来复查");
        waitFor(() -> rows(chat).contains("1:明天来复查#4"));

        // The quota goes back up before the resend, or the confirmed resend would be refused
        // again.
        ChatTestSupport.setFollowUpQuota(backend, "200001", 2);
        int fail = chat.getResources().getIdentifier("base_chat_item_child_view_send_fail", "id", chat.getPackageName());
        View[] failIcon = new View[1];
        // Scans the list's laid-out child views for a VISIBLE send-fail icon; only rows that are
        // on screen have views.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            ListView list = (ListView) view(chat, "up_list");
            for (int i = 0; i < list.getChildCount(); i++) {
                View icon = list.getChildAt(i).findViewById(fail);
                if (icon != null && icon.getVisibility() == View.VISIBLE) {
                    failIcon[0] = icon;
                }
            }
            return failIcon[0] != null;
        });
        failIcon[0].performClick();
        // Tapping the icon opens a confirm dialog, and its left button confirms the resend.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(chat.getResources().getIdentifier("dialog_common_view_button_left", "id",
                chat.getPackageName())).performClick();
        waitFor(() -> rows(chat).contains("1:明天来复查"));
        // The resent message replaces the refused row instead of adding a second one.
        assertTrue(!rows(chat).contains("1:明天来复查#4"));
    }

    @Test
    public void aVoiceReplyIsRecordedHeldDownAndSent() throws Exception {
        SingleChatDetailActivity chat = open("200001");
        waitFor(() -> rows(chat).contains("2:早上测的7.8"));
        // Switches the bar to voice input, then idles 300 ms so the record view is shown and laid
        // out before its position is read.
        bar(chat, Button.class, "语音").performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        View start = view(chat, "audio_input_audio_start_view");
        int[] at = new int[2];
        start.getLocationInWindow(at);
        // Touches land in the middle of the record view, in window coordinates, so the decor view
        // routes them to it.
        float x = at[0] + start.getWidth() / 2f;
        float y = at[1] + start.getHeight() / 2f;
        View window = chat.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the press for about 1500 ms of real time while idling the looper, so recording
        // runs and its timers fire.
        long until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Releasing at t + 1500 ends the recording. The sent row's content is the uploaded URL,
        // ending in ".amr".
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> rows(chat).stream().anyMatch(r -> r.startsWith("1:http") && r.endsWith(".amr")));
        // the bubble shows the recording's length, read from the file, in whole seconds
        int time = chat.getResources().getIdentifier("audio_time_r", "id", chat.getPackageName());
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            ListView list = (ListView) view(chat, "up_list");
            for (int i = 0; i < list.getChildCount(); i++) {
                View shown = list.getChildAt(i).findViewById(time);
                // A recording of about 1.5 s may show as 1 or 2 whole seconds, depending on how
                // the length read from the file rounds.
                if (shown != null && shown.isShown() && ((TextView) shown).getText().toString().matches("[12]")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aTextWithASensitiveWordShowsAsTheSensitiveRow() {
        // The quota is raised first so the send is not refused for quota, leaving the sensitive
        // word as the only reason for the result.
        ChatTestSupport.setFollowUpQuota(backend, "200001", 3);
        SingleChatDetailActivity chat = open("200001");
        waitFor(() -> rows(chat).contains("2:早上测的7.8"));
        send(chat, "方便的话加微信发我记录");
        waitFor(() -> {
            ListAdapter items = ((ListView) view(chat, "up_list")).getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                Object item = items.getItem(i);
                // The sent text must come back as a row with chatType 9 and sendState 88, whose
                // description names the flagged word.
                if (item instanceof ChatItem && ((ChatItem) item).chatType == 9 && ((ChatItem) item).sendState == 88
                        && ((ChatItem) item).extBizDesc.contains("微信")) {
                    return true;
                }
            }
            return false;
        });
    }
}
