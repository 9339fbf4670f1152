/*
 * Supplies one home tab entry to the fragment registry: a fixed tag, a new PersonalCenterFragment
 * on every call, and an icon and a title loaded through the given Context from this module's
 * resources.
 */
package com.talriro.wymtc.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.talriro.devkit.home.FragmentFactoryRegistry;
import com.talriro.devkit.home.HomeFragmentHost;
import com.talriro.wymtc.personal.me.PersonalCenterFragment;

public class PersonalModule implements FragmentFactoryRegistry.FragmentFactory {

    @Override
    public String getTag() {
        return "personal";
    }

    @Override
    public Fragment createFragment(HomeFragmentHost host) {
        return new PersonalCenterFragment();
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.m_consult_tab_me);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.m_personal_module_me);
    }

}
