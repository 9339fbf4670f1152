/*
 * Opens the disease and drug history of one patient and, for each tab fragment, waits for a first
 * page of ten rows. It then scrolls to the end and waits for the next page to arrive. The totals
 * differ by tab, so the fragment's class name picks the expected count.
 */
package com.talriro.wymtc.patient.ui;

import static com.talriro.wymtc.patient.PatientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.patient.PatientTestSupport;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.ui.diseaseanddrug.DiseaseAndDrugActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiseaseAndDrugActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void bothTabsPageThroughTheHistoryOnScroll() throws Exception {
        PatientTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseAndDrugActivity.class)
                .putExtra("patientId_extra", "200001");
        DiseaseAndDrugActivity tabs = Robolectric.buildActivity(DiseaseAndDrugActivity.class, intent).setup().get();
        // 12 diseases and 11 drugs, 10 to a page
        for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView().findViewById(R.id.rlv);
            // The adapter may not be set until the first reply, hence the null check.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            // A distance far beyond the list's height, so the list reaches its end whatever the
            // row height.
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() > 10);
            // A fragment whose class name starts with "Disease" expects 12 rows, any other 11.
            assertEquals(tab.getClass().getSimpleName().startsWith("Disease") ? 12 : 11,
                    list.getAdapter().getItemCount());
        }
    }
}
