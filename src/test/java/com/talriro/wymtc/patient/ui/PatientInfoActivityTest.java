/*
 * Logs in before each test, then opens PatientInfoActivity for a patient id and checks what it
 * shows and what its actions do. The cases are the record's texts and colours, marking a patient,
 * refusing a chat, the phone-consult dialog and starting a single chat. Each test picks the
 * patient id whose backend record fits its case. open() waits until the name view has text, taken
 * as the sign that the record has loaded.
 */
package com.talriro.wymtc.patient.ui;

import static com.talriro.wymtc.patient.PatientTestSupport.texts;
import static com.talriro.wymtc.patient.PatientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.ui.SingleChatDetailActivity;
import com.talriro.wymtc.patient.PatientTestSupport;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.ui.patientinfo.PatientInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PatientInfoActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        PatientTestSupport.login();
    }

    private static PatientInfoActivity open(String patientId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInfoActivity.class)
                .putExtra("patientId_extra", patientId);
        PatientInfoActivity file = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();
        // Texts read before the name appears would still be empty.
        waitFor(() -> ((TextView) file.findViewById(R.id.patient_info_name)).length() > 0);
        return file;
    }

    @Test
    public void theFileShowsWhatTheBackendHolds() {
        PatientInfoActivity file = open("200001");
        // The whole content view, so texts() gathers every shown text in it.
        View root = file.findViewById(android.R.id.content);
        assertTrue(texts(root).containsAll(Arrays.asList("王小明", "男", "45岁", "家医组:张医生家医团队",
                "2型糖尿病", "青霉素", "暂无", "每周3次", "7.8", "mmol/(空腹)", "128/82", "设为重点关注")));
        // the sugar reading is abnormal, the pressure is not
        TextView sugar = file.findViewById(R.id.tv_blood_sugar);
        TextView pressure = file.findViewById(R.id.tv_blood_pressure);
        // The sugar reading shows in the colour cm_color_FE4C46, the pressure in some other.
        assertEquals(file.getResources().getColor(R.color.cm_color_FE4C46), sugar.getCurrentTextColor());
        assertTrue(pressure.getCurrentTextColor() != sugar.getCurrentTextColor());
    }

    @Test
    public void markingThePatientKeyIsSeenOnReopening() {
        PatientInfoActivity file = open("200003");
        TextView follow = file.findViewById(R.id.patient_info_follow);
        assertEquals("设为重点关注", follow.getText().toString());
        // The click sends the change; the toast is the sign it was accepted.
        follow.performClick();
        waitFor(() -> "已设为重点关注".equals(ShadowToast.getTextOfLatestToast()));

        // A new activity reads the patient again, so the label proves the change was kept, not
        // only drawn on the first screen.
        TextView reopened = open("200003").findViewById(R.id.patient_info_follow);
        assertEquals("已重点关注", reopened.getText().toString());
    }

    @Test
    public void aPatientWhoRefusesChatsGetsNoConversation() {
        PatientInfoActivity file = open("200004");
        file.findViewById(R.id.patient_info_initiates_session).performClick();
        // The refusal shows only as this toast; the test passes once it appears.
        waitFor(() -> "很遗憾,无法对该患者发起会话".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePhoneConsultRefusesAMalformedNumberAndSendsAValidOne() {
        PatientInfoActivity file = open("200001");
        // The next-step button sits in the action bar's custom view, not in the content view.
        file.getSupportActionBar().getCustomView().findViewById(com.talriro.wymtc.base.R.id.actionbar_next_step).performClick();
        Dialog dialog = file.fillPhoneDialog;
        EditText phone = dialog.findViewById(R.id.m_consult_dialog_edittext);
        // The field is prefilled with the logged-in phone once it loads.
        waitFor(() -> PatientTestSupport.PHONE.equals(phone.getText().toString()));

        phone.setText("1380000");
        dialog.findViewById(R.id.m_consult_dialog_submit_btn).performClick();
        // A seven-digit number shows the error layout and keeps the dialog open.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.m_consult_dialog_error_layout).getVisibility());
        assertTrue(dialog.isShowing());

        phone.setText("13900000009");
        dialog.findViewById(R.id.m_consult_dialog_submit_btn).performClick();
        // the call is asked for: the waiting animation shows
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.center_image) != null));
        // Once a valid number is sent, the phone dialog is closed.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void startingAChatWithASignedPatientOpensTheSingleChat() {
        PatientInfoActivity file = open("200001");
        file.findViewById(R.id.patient_info_initiates_session).performClick();
        // a signed patient: the sheet offers a single or a group chat
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.patient_choose_session_alone).performClick();
        // A one-slot array, since a lambda can capture only effectively final locals but may write
        // into their elements.
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = PatientTestSupport.started(file)) != null);
        assertEquals(SingleChatDetailActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat is started with the patient's id and name as extras.
        assertEquals("200001", chat[0].getStringExtra("patientId"));
        assertEquals("王小明", chat[0].getStringExtra("patientName"));
    }
}
