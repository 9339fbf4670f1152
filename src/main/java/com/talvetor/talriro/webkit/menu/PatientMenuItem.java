/*
 * Built-in menu entry for base:weiyiPatient. A tap only logs the click and hides the more-menu,
 * and the entry has no subtitle.
 */
package com.talvetor.talriro.webkit.menu;

import android.util.Log;
import android.view.View;

/**
 * 患者菜单项
 */
public class PatientMenuItem implements MenuItem2 {
    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return "安和患者";
    }

    @Override
    public void onClick(View v) {
        Log.e("WYPatientLocalMenu", "base:weiyiPatient click");
        MoreFuncMenu.getInstance().hide();
    }
}
