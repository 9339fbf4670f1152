/*
 * Opens the home tab screen, selects the patient tab and walks through it. The category headings
 * show first, one category is expanded to show its patients, a patient row opens
 * PatientInfoActivity, and the messages row opens ChatListActivity. rowOf() and find() locate a
 * clickable row by its shown text, and started() reads each activity start once.
 */
package com.talriro.wymtc.patient.ui;

import static com.talriro.wymtc.patient.PatientTestSupport.started;
import static com.talriro.wymtc.patient.PatientTestSupport.texts;
import static com.talriro.wymtc.patient.PatientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.talriro.wymtc.consult.workbench.HomeTabActivity;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.patient.PatientTestSupport;
import com.talriro.wymtc.patient.chat.ChatListActivity;
import com.talriro.wymtc.patient.ui.patientinfo.PatientInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        PatientTestSupport.login();
    }

    @Test
    public void tabListsCategoriesExpandsOneAndOpensAPatientAndTheChats() {
        // the home's tab bar: one tab per registered factory, the patient module's at 1
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        TabLayout tabs = home.findViewById(com.talriro.wymtc.consult.R.id.home_tabs);
        // The patient module's tab is at index 1.
        tabs.getTabAt(1).select();
        View root = home.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("慢病管理用户"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("重点患者", "签约患者", "报到患者", "线上问诊患者")));
        // Patients stay hidden until a category is expanded.
        assertFalse(texts(root).contains("李建国"));

        rowOf(root, "签约患者").performClick();
        waitFor(() -> texts(root).contains("李建国"));
        assertTrue(texts(root).contains("王小明"));
        // The expanded category shows only its own patients.
        assertFalse(texts(root).contains("赵丽"));

        rowOf(root, "李建国").performClick();
        Intent next = started(home);
        assertEquals(PatientInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the patient's id under "patientId_extra".
        assertEquals("200003", next.getStringExtra("patientId_extra"));

        // the recent chats are reached from the tab
        rowOf(root, "消息").performClick();
        // The first started() call consumed the earlier start, so this one returns the chat
        // list's.
        assertEquals(ChatListActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /** The clickable row that shows this text. */
    static View rowOf(View root, String text) {
        // If no view shows the text, find returns null and the loop below throws
        // NullPointerException.
        View v = find(root, text);
        // Climbs to the nearest clickable ancestor, since the text view itself may be a plain
        // child of the clickable row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly; a partial match does not count.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order, so the first matching view in the tree wins.
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
