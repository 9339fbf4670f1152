/*
 * Shows the doctor's full introduction in one text view under a titled bar whose back icon closes
 * the screen. The text comes from "brief_profile_extra", which PersonInfoActivity fills with the
 * untruncated introduction it keeps next to the shortened row text. The layout is shared with
 * SkilledInActivity.
 */
package com.talriro.wymtc.personal.personinfo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;

public class BriefProfileActivity extends BaseActivity {
    private TextView bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_skilledin_and_briefprofile);

        initTitleBar();
    }

    private void initTitleBar() {
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "简介", null, null,
                new ActionBarListener()
                {
                    @Override
                    public void onLeftClick()
                    {
                        finish();
                    }

                    @Override
                    public void onRightClick()
                    {

                    }
                });
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        bodyView = (TextView) bindView(R.id.body);
        // An empty string is given here, so a missing extra leaves the body blank.
        String content = bindExtra("brief_profile_extra", true, "");
        bodyView.setText(content);
    }
}
