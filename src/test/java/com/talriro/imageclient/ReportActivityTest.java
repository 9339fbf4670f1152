/*
 * Checks the report screen reached from the image viewer. Each test opens an exam through TestPacs
 * and clicks the sidebar child with id 10000. It then builds the activity that click started. The
 * report's text views are filled asynchronously, so tests poll them with waitFor before asserting.
 * TestBackend is started once for the class before any test runs.
 */
package com.talriro.imageclient;

import static com.talriro.imageclient.TestPacs.openExam;
import static com.talriro.imageclient.TestPacs.text;
import static com.talriro.imageclient.TestPacs.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get(); // the app reads the backend's address when it boots
    }

    @Test
    public void reportButtonShowsTheExamsReport() throws Exception {
        Activity report = openReport("CT001");
        // rpt_dept stays empty until the report has loaded, so waiting on it guards every
        // assertion that follows.
        waitFor(() -> text(report, R.id.rpt_dept).length() > 0);

        assertEquals("王小明 M 44岁", text(report, R.id.rpt_name));
        assertEquals("申请科室: 神经内科", text(report, R.id.rpt_dept));
        assertEquals("检查方式: CT平扫", text(report, R.id.rpt_method));
        assertEquals("检查结论: \n头颅CT平扫未见明显异常。", text(report, R.id.rpt_diagnosis));
        assertEquals("审核: 钱医生    2023/05/10 11:20", text(report, R.id.rpt_auditdoc));
    }

    @Test
    public void examWithoutReportShowsNotFoundToast() throws Exception {
        Activity report = openReport("MR002");
        // For an exam without a report, the toast is the only signal. The department field must
        // still be empty afterwards.
        waitFor(() -> "未查询到检查报告".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(report, R.id.rpt_dept));
    }

    @Test
    public void reportBroughtBackToFrontSlidesInWithItsAnimations() throws Exception {
        Activity report = openReport("MR002");
        ((ReportActivity) report).onNewIntent(report.getIntent());
        ShadowActivity shadow = Shadows.shadowOf(report);
        assertEquals("rightin", report.getResources().getResourceEntryName(shadow.getPendingTransitionEnterAnimationResourceId()));
        assertEquals("leftout", report.getResources().getResourceEntryName(shadow.getPendingTransitionExitAnimationResourceId()));
    }

    private static Activity openReport(String examId) throws Exception {
        ImageActivity viewer = openExam(examId);
        LinearLayout sidebar = viewer.findViewById(R.id.llsidebar);
        // The sidebar child is looked up by the literal id 10000, not an R id. Its click starts
        // the next activity, which TestPacs.start then builds.
        sidebar.findViewById(10000).performClick();
        return TestPacs.start(viewer);
    }
}
