/*
 * Screen for a patient's follow-up records. The static launcher puts the patient id into an Intent
 * extra and starts the activity. onCreate only sets the layout and a custom action bar with a back
 * icon and the 随访记录 title, and its listener closes the screen on a left tap.
 */
package com.talriro.wymtc.patient.ui.aftervisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;

/**
 * The patient's follow-up records (随访记录). No records source exists in the app, so the
 * screen shows its empty state.
 */
public class AftervisitActivity extends BaseActivity {

    /** Opens the follow-up records of the patient. */
    public static void a(Context context, String patientId) {
        Intent intent = new Intent(context, AftervisitActivity.class);
        // The extra key "patientId_extra" is the name under which the id travels in the Intent.
        intent.putExtra("patientId_extra", patientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_patient_activity_aftervisit);
        // Sets the back drawable and the title on the custom bar; the listener below receives the
        // left and right taps.
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back), "随访记录", null, null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        // The left icon is the back arrow, so a tap just finishes the activity and
                        // returns to the caller.
                        finish();
                    }

                    // There is no right-side action, so a right tap does nothing.
                    @Override
                    public void onRightClick() {
                    }
                });
    }
}
