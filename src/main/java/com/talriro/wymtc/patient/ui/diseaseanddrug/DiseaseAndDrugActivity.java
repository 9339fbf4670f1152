/*
 * Hosts two tabbed pages, disease history and drug history, for one patient and supplies both
 * pages with the patient id and a consult value for their requests. The content view and ViewPager
 * are bound in injectContentView. onCreate then reads the patient id, sets up the action bar, and
 * builds the pager and its tabs, in that order. The fragments reach this activity by casting
 * getActivity, then call getPatientId and getConsultService.
 */
package com.talriro.wymtc.patient.ui.diseaseanddrug;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.consult.service.ConsultService;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.util.TabLayoutUtils;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;

import java.util.ArrayList;

public class DiseaseAndDrugActivity extends BaseActivity {

    private String patientId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private DiseaseAndDrugPagerAdapter pagerAdapter;
    private String consultService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the patient id from the intent extra, with an empty string as the fallback; both
        // fragments read it later through getPatientId.
        patientId = bindExtra("patientId_extra", true, "");
        initToolbar();
        initPager();
    }

    private void initToolbar() {
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null, ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back), "疾病与用药", null, null, new ActionBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Zero elevation stops the action bar from drawing a shadow.
        getSupportActionBar().setElevation(0);

    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * Asks the router for the consult module's service on every call instead of caching it; the
     * field is reset first, so a missing service yields an empty string.
     */
    public String getConsultService() {
        ConsultService service = Router.getService(AR.M.CONSULTMODULE, AR.ConsultModule.S.CONSULT_SERVICE, ConsultService.class);
        consultService = "";
        if (service != null) {
            consultService = service.getConsultValue();
        }
        return consultService;
    }

    private void initPager() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.disease_history));
        titles.add(getString(R.string.drug_history));
        fragments = new ArrayList<>();
        fragments.add(new DiseaseFragment());
        fragments.add(new DrugFragment());
        pagerAdapter = new DiseaseAndDrugPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // viewPager is assigned only in injectContentView, so that method must have run before
        // initPager.
        viewPager.setAdapter(pagerAdapter);

        initTabs();
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
        setContentView(R.layout.m_patient_activity_disease_drug);
        viewPager = (ViewPager) bindView(R.id.vp);
    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_disease_drug);
        // The tab indicator width is 55dp, converted to pixels for this screen.
        TabLayoutUtils.setIndicator(tabLayout, this, dpToPx(55));
        // setupWithViewPager links tab taps and page swipes; the tab labels come from the pager
        // adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 55dp gives
        // 82.5 + 0.5 = 83.0, so 83 px; at density 3.0 it gives 165.5, which truncates to 165.
        int px = (int) (displayMetrics.density * dp + 0.5);
        return px;
    }
}
