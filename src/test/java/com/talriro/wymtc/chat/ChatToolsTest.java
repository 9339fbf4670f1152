/*
 * Tests the chat screen's tool buttons and related screens against the backend. Each test logs in,
 * then mostly opens order C1003 and waits for its reply bar to show. withText walks the view tree
 * to find a visible TextView by its exact text, and clicks are followed by polling until the
 * expected text shows up.
 */
package com.talriro.wymtc.chat;

import static com.talriro.wymtc.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.group.H5UrlTask;
import com.talriro.wymtc.chat.ui.ChatActivity;
import com.talriro.wymtc.chat.ui.TreatmentAdviceDetailActivity;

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

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The consult chat's helpers: quick replies, phone call-back, treatment advice, H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {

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

    private static View view(Activity a, String idName) {
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /**
     * Returns only once the reply bar is shown, that is, after the order has loaded as one open
     * for replies.
     */
    private static ChatActivity openInquiry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("orderKey", "C1003").putExtra("patientName", "王小明").putExtra("patientAge", 34);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> view(chat, "general_consult_chat_bottom_reply_layout").isShown());
        return chat;
    }

    /**
     * Depth-first search, visiting a view before its children. Returns the first shown TextView
     * whose text matches exactly, or null.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aQuickReplyIsSentAsText() {
        ChatActivity chat = openInquiry();
        view(chat, "m_chat_useful_msg_btn").performClick();
        View root = chat.getWindow().getDecorView();
        waitFor(() -> {
            // Each round also moves the looper clock forward 300 ms, so delayed posts in the panel
            // get to run.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return withText(root, "请按时服药，注意休息。") != null;
        });
        withText(root, "请按时服药，注意休息。").performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // Searches only the message list, so the copy still shown in the quick-reply panel
            // does not count.
            return withText(view(chat, "up_list"), "请按时服药，注意休息。") != null;
        });
    }

    @Test
    public void anAnnexCodeFromThePanelAddsItsRepliesAndOneIsSent() {
        ChatActivity chat = openInquiry();
        View root = chat.getWindow().getDecorView();
        view(chat, "m_chat_useful_msg_btn").performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // An annex code entry is expected in the panel. Clicking it should add that code's
            // replies.
            return withText(root, "附加码：DM2026") != null;
        });
        withText(root, "附加码：DM2026").performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return withText(root, "糖尿病患者请每日监测血糖。") != null;
        });
        withText(root, "糖尿病患者请每日监测血糖。").performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return withText(view(chat, "up_list"), "糖尿病患者请每日监测血糖。") != null;
        });
    }

    @Test
    public void aTextWithASensitiveWordIsShownMarkedWithoutItsMarkup() {
        ChatActivity chat = openInquiry();
        ((EditText) view(chat, "reply_layout_input_edit_text")).setText("可以加微信吗");
        view(chat, "m_chat_reply_chat_send_btn").performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // Only the exact marked text counts. Any leftover markup in the text would keep the
            // wait going until it times out.
            return withText(view(chat, "up_list"), "[含敏感词，未发送] 可以加微信吗") != null;
        });
    }

    @Test
    public void thePhoneCallBackIsAskedForOnTheDoctorsPhone() {
        ChatActivity chat = openInquiry();
        view(chat, "m_chat_call_btn").performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        view(chat, "m_chat_call_phone_pannel_btn").performClick();
        AtomicReference<Dialog> fill = new AtomicReference<>();
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            fill.set(d != null && d.isShowing() ? d : null);
            // The edit text must not be in the activity but must be in the latest showing dialog,
            // which tells the fill-in dialog apart from other dialogs.
            return fill.get() != null && view(chat, "m_consult_dialog_edittext") == null
                    && fill.get().findViewById(chat.getResources().getIdentifier(
                    "m_consult_dialog_edittext", "id", chat.getPackageName())) != null;
        });
        EditText phone = fill.get().findViewById(chat.getResources().getIdentifier(
                "m_consult_dialog_edittext", "id", chat.getPackageName()));
        // The field is expected to be prefilled with the logged-in doctor's phone.
        assertEquals("13800000001", phone.getText().toString());
        fill.get().findViewById(chat.getResources().getIdentifier(
                "m_consult_dialog_submit_btn", "id", chat.getPackageName())).performClick();
        // A showing dialog holding center_image is taken as the waiting dialog that follows the
        // submit.
        int waitImage = chat.getResources().getIdentifier("center_image", "id", chat.getPackageName());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(waitImage) != null);
    }

    @Test
    public void theTreatmentAdviceShowsTheDiagnosisAndTheSuggestion() {
        // Opens the advice screen directly with order key C1001, without going through the chat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreatmentAdviceDetailActivity.class)
                .putExtra("orderKey", "C1001");
        TreatmentAdviceDetailActivity advice = Robolectric.buildActivity(TreatmentAdviceDetailActivity.class, intent)
                .setup().get();
        waitFor(() -> "控制饮食，监测空腹血糖，两周后复诊".equals(
                ((TextView) view(advice, "m_chat_treatment_advice_tv")).getText().toString()));
        assertTrue(withText(view(advice, "m_chat_tentative_diagnosis_labels_fl"), "2型糖尿病") != null);
    }

    @Test
    public void anH5PageAddressIsAskedByTypeAndParam() {
        // A bare Activity is enough, because the task only needs a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> url = new AtomicReference<>();
        new H5UrlTask(activity, "casehistory", "C1001", new H5UrlTask.H5UrlCallback() {
            @Override
            public void onSuccess(String u) {
                url.set(u);
            }

            @Override
            public void onFailure(Exception e) {
                throw new AssertionError(e);
            }
        }).execute();
        waitFor(() -> url.get() != null);
        // The expected address is built from the wymtc.baseUrl system property, the type as the
        // page name, and the order key as param.
        assertEquals(System.getProperty("wymtc.baseUrl") + "/h5/casehistory.html?param=C1001", url.get());
    }
}
