/*
 * Registers the workbench as the home tab: a factory that reports the tag "home", returns a new
 * ConsultFragment on each call, and loads the tab icon and title from resources.
 */
package com.talriro.wymtc.consult.workbench;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.talriro.devkit.home.FragmentFactoryRegistry;
import com.talriro.devkit.home.HomeFragmentHost;
import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.consult.ui.ConsultFragment;

public class WorkBenchTab implements FragmentFactoryRegistry.FragmentFactory {
    @Override
    public String getTag() {
        return "home";
    }

    @Override
    public Fragment createFragment(HomeFragmentHost host) {
        // The host argument is not used, and no fragment is cached.
        return new ConsultFragment();
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.m_consult_tab_workbech);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string._work_bench);
    }
}
