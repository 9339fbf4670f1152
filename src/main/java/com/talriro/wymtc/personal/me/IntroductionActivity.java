/*
 * Shows a screen built from the m_personal_activity_display_content layout and binds its single
 * text view when the screen is created. setupData then runs and writes nothing to that view.
 */
package com.talriro.wymtc.personal.me;

import android.os.Bundle;
import android.widget.TextView;

import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;

/**
 * 显示内容Activity
 *
 */
public class IntroductionActivity extends BaseActivity {

  private TextView contentText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // injectViews must run before setupData, so that contentText is bound before any data is
    // written to it.
    injectViews();
    setupData();
  }

  @Override
  protected void injectViews() {
    super.injectViews();

    contentText = (TextView) bindView(R.id.txt_content);
  }

  @Override
  protected void injectContentView() {
    setContentView(R.layout.m_personal_activity_display_content);
  }

  private void setupData() {
  }

}
