/*
 * Checks the patient module's recent-chats list and its search screen. Chat events are fed in
 * through ModuleManager.dispatch, as the chat service would deliver them. Each test logs in first,
 * then seeds one conversation with a JSON payload. It then opens the list or search activity and
 * polls the RecyclerView while idling the main looper. Rows are read by resource name, and a
 * hidden TextView reads as an empty string, so a hidden unread badge can be asserted as "".
 */
package com.talriro.wymtc.chat;

import static com.talriro.wymtc.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.ui.SingleChatDetailActivity;
import com.talriro.wymtc.module.ModuleManager;
import com.talriro.wymtc.patient.chat.ChatListActivity;
import com.talriro.wymtc.patient.chat.SearchChatActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The patient module's recent chats and their search, over the chat service. */
@RunWith(RobolectricTestRunner.class)
public class RecentChatsTest {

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
        // Every test starts from a fresh login, because both tests read data tied to the session.
        ChatTestSupport.logIn(backend);
    }

    /**
     * Returns "" unless the TextView is VISIBLE, so an unread badge that has been hidden compares
     * equal to "" rather than to its stale text.
     */
    private static String rowText(RecyclerView list, int row, String idName) {
        View item = list.getChildAt(row);
        int id = item.getResources().getIdentifier(idName, "id", item.getContext().getPackageName());
        TextView text = item.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private static RecyclerView list(android.app.Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void aNewMessageShowsUnreadAndOpeningTheChatReadsIt() {
        // Seeds one conversation with an unread message by dispatching a chatMessage event. The
        // chatId and patientId in the payload are what the row's click later passes on.
        ModuleManager.getInstance().dispatch(RuntimeEnvironment.getApplication(), "chatMessage", "1",
                "{\"chatId\":\"200001\",\"type\":1,\"name\":\"王小明\",\"content\":\"复查报告出来了\",\"patientId\":\"200001\"}");
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView rows = list(chats, "m_patient_chat_list_rv");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Both the row and its unread badge showing 1 must be present; the row alone can
            // appear before the count is applied.
            return rows.getChildCount() == 1 && "1".equals(rowText(rows, 0, "tv_chat_unread"));
        });
        assertEquals("王小明", rowText(rows, 0, "tv_chat_name"));
        assertEquals("复查报告出来了", rowText(rows, 0, "tv_chat_content"));
        assertEquals("1分钟前", rowText(rows, 0, "tv_chat_time"));

        // Robolectric records the started activity instead of running it, so the intent is
        // inspected directly.
        rows.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(chats).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("200001", opened.getStringExtra("patientId"));
        // The badge must clear from the click in the list alone, because the detail activity is
        // never actually launched.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return "".equals(rowText(rows, 0, "tv_chat_unread"));
        });
    }

    @Test
    public void searchFindsAChatByName() {
        // Seeds the conversation the search is expected to find by its name.
        ModuleManager.getInstance().dispatch(RuntimeEnvironment.getApplication(), "chatMessage", "1",
                "{\"chatId\":\"200002\",\"type\":1,\"name\":\"王芳\",\"content\":\"谢谢医生\",\"patientId\":\"200002\"}");
        SearchChatActivity search = Robolectric.buildActivity(SearchChatActivity.class).setup().get();
        int input = search.getResources().getIdentifier("m_patient_et_search_chat", "id", search.getPackageName());
        ((EditText) search.findViewById(input)).setText("王芳");
        RecyclerView rows = list(search, "m_patient_list_search_chat");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Exactly one match is expected for the typed name.
            return rows.getChildCount() == 1;
        });
        assertEquals("谢谢医生", rowText(rows, 0, "tv_chat_content"));
    }
}
