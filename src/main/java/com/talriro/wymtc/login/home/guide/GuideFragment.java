/*
 * Shows one page of a paged guide and ends the guide from its last page. newInstance stores an
 * image resource id and an end flag in the fragment arguments, and onViewCreated reads them back,
 * so each instance must be built through newInstance. The pass button is visible only on the end
 * page. Tapping it routes to login or to the consult homepage depending on whether the login
 * service has a token, then finishes the host activity.
 */
package com.talriro.wymtc.login.home.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.wymtc.login.R;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.StringUtils;

/**
 * 引导Fragment
 */
public class GuideFragment extends Fragment implements View.OnClickListener {

    /**
     * Copied from the arguments in onViewCreated and false until then.
     */
    private boolean isEnd = false;

    public static GuideFragment newInstance(int img, boolean isEnd) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("img", img);
        bundle.putBoolean("isEnd", isEnd);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.m_login_fragment_guide, null);
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int img = getArguments().getInt("img");
        isEnd = getArguments().getBoolean("isEnd");

        ImageView imageView = (ImageView) view.findViewById(R.id.m_login_guide_image);
        imageView.setImageResource(img);

        ImageView passBtn = (ImageView) view.findViewById(R.id.m_login_btn_guide_pass);
        passBtn.setOnClickListener(this);

        // INVISIBLE keeps the button's layout space, so pages that are not the end page lay out
        // the same as the end page.
        if (isEnd) {
            passBtn.setVisibility(View.VISIBLE);
        } else {
            passBtn.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.m_login_btn_guide_pass) {
            LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
            // A missing login service counts the same as an empty token, so the user is sent to
            // login.
            String token = loginService != null ? loginService.getToken() : "";
            if (StringUtils.isEmpty(token)) {
                // 登录
                Router.navigate(getActivity(), AR.LoginModule.R.LOGIN);
            } else {
                Router.navigate(getActivity(), AR.ConsultModule.R.HOMEPAGE);
            }
            // Finishing after navigating removes the guide from the back stack, so Back from the
            // next screen does not return here.
            getActivity().finish();
        }
    }
}
