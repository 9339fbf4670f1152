/*
 * Shows the real-name authentication details of a doctor: avatar, name, review state, name again
 * and identity number. The data is the DoctorDetail that PersonInfoActivity passes under
 * "doctor_detail_extra". injectViews reads that extra and looks up the views, and bindData copies
 * the doctor's fields into them. bindData therefore shows anything only if injectViews has already
 * set doctorDetail.
 */
package com.talriro.wymtc.personal.personinfo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.network.response.DoctorDetail;
import com.talriro.wymtc.personal.util.AvatarLoader;
import com.talriro.wymtc.personal.view.RoundImageView;

public class AuthenticationActivity extends BaseActivity {
    private DoctorDetail doctorDetail;

    private RoundImageView avatarView;

    private TextView nameView;

    private TextView authStateView;

    private TextView myNameView;

    private TextView cardNoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_authentication);

        initTitleBar();
        bindData();
    }

    private void initTitleBar() {
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "实名认证", null, null,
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

    /**
     * Nothing is filled when no DoctorDetail was passed, so the layout keeps its default texts.
     */
    private void bindData() {
        if (doctorDetail != null) {
            AvatarLoader.loadAvatar(this, doctorDetail.getDoctorImage(), avatarView, doctorDetail.getDoctorSex());
            nameView.setText(doctorDetail.getDoctorName());
            // Only the exact value "0" shows the unverified text. Every other value shows the
            // reviewed text.
            authStateView.setText(doctorDetail.getAuthState().equals("0")?"证件未认证":"证件已审核");
            myNameView.setText(doctorDetail.getDoctorName());
            cardNoView.setText(doctorDetail.getIdentityId());
        }
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // The key matches the one PersonInfoActivity uses when the authentication row is tapped.
        // PersonInfoActivity only opens this screen for auth state "1".
        doctorDetail = bindExtra("doctor_detail_extra", true, null);
        avatarView = (RoundImageView) bindView(R.id.iv_image);
        nameView = (TextView) bindView(R.id.tv_name);
        authStateView = (TextView) bindView(R.id.tv_hasDefined);
        myNameView = (TextView) bindView(R.id.tv_myName);
        cardNoView = (TextView) bindView(R.id.tv_cardNo);
    }
}
