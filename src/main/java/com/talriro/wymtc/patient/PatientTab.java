/*
 * Describes the patient tab of the home screen: its tag, its icon, its title and the fragment it
 * shows.
 */
package com.talriro.wymtc.patient;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.talriro.devkit.home.FragmentFactoryRegistry;
import com.talriro.devkit.home.HomeFragmentHost;
import com.talriro.wymtc.patient.ui.patient.PatientFragment;

public class PatientTab implements FragmentFactoryRegistry.FragmentFactory {
    @Override
    public String getTag() {
        return "patient";
    }

    @Override
    public Drawable getIcon(Context context) {
        // Resolves the drawable from the given context's resources on each call.
        return context.getResources().getDrawable(R.drawable.m_patient_tab_patient);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string._patient);
    }

    @Override
    public Fragment createFragment(HomeFragmentHost homeFragmentHost) {
        // Returns a new PatientFragment on every call and does not use the host.
        return new PatientFragment();
    }
}
