/*
 * Profile screen for a doctor. It loads the doctor's details with DoctorInfoRequest, fills rows
 * for avatar, name, gender, authentication, diseases, specialty, introduction and hospitals, and
 * routes each row tap to a detail screen. injectViews binds the views and the hospital id, then
 * calls loadDoctor. The shared callback stores the result and calls bindDoctor, which also caches
 * the avatar URL, sex, full specialty and introduction texts that onClick later sends. A gender
 * pick sends GenderUpdateRequest and reloads on success, and an activity result with code 274
 * reloads as well.
 */
package com.talriro.wymtc.personal.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.network.request.DoctorInfoRequest;
import com.talriro.wymtc.personal.api.request.GenderUpdateRequest;
import com.talriro.wymtc.personal.network.response.DoctorDetail;
import com.talriro.wymtc.personal.model.Disease;
import com.talriro.wymtc.personal.model.HospitalInfo;
import com.talriro.wymtc.personal.util.AvatarLoader;
import com.talriro.wymtc.personal.view.RoundImageView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from "hospitalid_extra" and sent with every DoctorInfoRequest.
     */
    private String hospitalId;

    private RelativeLayout imageLayout;
    private LinearLayout genderLayout;
    private LinearLayout authLayout;
    private LinearLayout majorLayout;
    private LinearLayout skilledInLayout;
    private LinearLayout briefProfileLayout;
    private RecyclerView hospitalList;
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView genderView;
    private ImageView authIcon;
    private ImageView authArrow;
    private TextView authText;
    private TextView majorView;
    private TextView skilledInView;
    private TextView briefProfileView;

    private ScrollView scrollView;

    /**
     * Created once on the first load and reused for every later request.
     */
    private ResultCallback<DoctorDetail> doctorCallback;

    /**
     * Replaced by the doctor's own list on each bind. The adapter is rebuilt around the new list.
     */
    private List<HospitalInfo> hospitals = new ArrayList<HospitalInfo>();

    /**
     * 0 until a doctor is bound. Gender updates send 1 for male and 2 for female.
     */
    private int sex;

    /**
     * Kept so that a new gender pick cancels the request still pending from an earlier pick.
     */
    private GenderUpdateRequest genderRequest;

    /**
     * Read by the authentication and major row taps. It stays null until the first successful
     * load.
     */
    private DoctorDetail doctorDetail;

    /**
     * The avatar URL, specialty and introduction default to empty strings, so taps before a load
     * send "" to the detail screens.
     */
    private String avatarUrl = "";

    private String skilledIn = "";

    private String briefProfile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_personinfo);

        initTitleBar();
        // Registers this activity on the six layout rows that injectViews looks up.
        bindClickListeners();
    }

    private void initTitleBar() {
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "个人信息", null, null,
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so a 274 from any screen started for a result triggers a
        // reload, including the major screen opened with request code 273.
        super.onActivityResult(requestCode, resultCode, data);

        // result code 274 asks for the doctor data to be reloaded
        if (resultCode == 274) {
            loadDoctor();
        }
    }
    private void loadDoctor() {
        if (doctorCallback == null) {
            // The raw callback type means onSuccess gets an Object that must be cast to
            // DoctorDetail.
            doctorCallback = new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    bindDoctor((DoctorDetail) response);
                }

                // Inside the anonymous class this name hides the activity's method. The call below
                // must therefore be qualified with PersonInfoActivity.this, or it would call
                // itself.
                public void bindDoctor(DoctorDetail doctor) {
                    doctorDetail = doctor;

                    PersonInfoActivity.this.bindDoctor(doctor);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // Connection failures show a fixed centred message. Other errors show the
                    // throwable's own message.
                    if (throwable instanceof ConnectException) {
                        ToastUtils.showCenter(PersonInfoActivity.this, "网络异常");
                    } else {
                        ToastUtils.show(PersonInfoActivity.this, throwable.getMessage());
                    }
                }
            };
        }

        // Builds a new request per load but always hands it the same callback.
        new DoctorInfoRequest(hospitalId).schedule(doctorCallback);
    }
    /**
     * A null doctor starts another loadDoctor, so requests repeat until a non-null detail arrives.
     */
    private void bindDoctor(DoctorDetail doctor) {
        if (doctor != null) {
            // The avatar uses the sex field as it stood before this bind, because the field is
            // only updated from the doctor two lines below.
            AvatarLoader.loadAvatar(this, doctor.getDoctorImage(), avatarView, sex);
            avatarUrl = doctor.getDoctorImage();
            nameView.setText(doctor.getDoctorName());
            sex = doctor.getDoctorSex();
            // Gender 0 leaves the current text as it is. 1 shows male, and any other non-zero
            // value shows female.
            if (doctor.getDoctorSex() != 0) {
                genderView.setText(doctor.getDoctorSex() == 1?"男":"女");
            }
            authText.setText(doctor.getAuthState().equals("0")?"未认证":"已认证");
            // The arrow is only made INVISIBLE, so it keeps its space in the row. It appears for
            // any state but "0", yet onClick only opens the authentication screen for "1".
            if (doctor.getAuthState().equals("0")) {
                authArrow.setVisibility(View.INVISIBLE);
            } else {
                authArrow.setVisibility(View.VISIBLE);
            }

            // Joins disease names with "、" and then drops the last separator. For example, A and B
            // build "A、B、", the substring keeps "A、B", and that is then shortened by ellipsize.
            StringBuffer buffer = new StringBuffer();
            for (Disease disease : doctor.getDiseaseList()) {
                buffer.append(disease.getDiseaseName() + "、");
            }
            if (buffer.length() > 0) {
                majorView.setText(ellipsize(buffer.substring(0, buffer.length() - 1)));
            } else {
                majorView.setText("");
            }
            // The row shows the shortened text, while the full text is kept for the detail screens
            // opened from onClick.
            skilledInView.setText(ellipsize(doctor.getFeature()));
            skilledIn = doctor.getFeature();
            briefProfileView.setText(ellipsize(doctor.getIntroduction()));
            briefProfile = doctor.getIntroduction();

            hospitals = doctor.getIhospitalList();
            hospitalList.setLayoutManager(new LinearLayoutManager(this));
            hospitalList.setHasFixedSize(true);
            // Nested scrolling is turned off so the list scrolls together with the enclosing
            // ScrollView.
            hospitalList.setNestedScrollingEnabled(false);
            hospitalList.setAdapter(new HospitalAdapter(this, hospitals));

            this.doctorDetail = doctor;
        } else {

            loadDoctor();

        }
    }

    /**
     * Keeps at most 16 UTF-16 chars. For example, a 20-char text becomes its first 16 chars plus
     * "..." (19 in all), while exactly 16 chars are returned unchanged.
     */
    private String ellipsize(String text) {
        if (text.length() > 16) {
            return text.substring(0, 16) + "...";
        } else {
            return text;
        }
    }

    private void bindClickListeners() {
        imageLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        skilledInLayout.setOnClickListener(this);
        briefProfileLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each detail screen is given the values cached by the last
        // bindDoctor.
        if (v.getId() == R.id.linear_image) {
            RouterParams params = new RouterParams();
            params.put(ImageViewActivity.IMAGE_URL_EXTRA, avatarUrl);
            params.put(ImageViewActivity.SEX_EXTRA, sex);
            Router.open(this, AR.PersonalModule.R.MYIMAGE, params);
        } else if (v.getId() == R.id.linear_gender) {
            showGenderDialog();
        } else if (v.getId() == R.id.linear_authentication) {
            // Opens only for auth state "1". Any other state, or no doctor loaded yet, makes the
            // tap do nothing.
            if (doctorDetail != null && doctorDetail.getAuthState() != null && doctorDetail.getAuthState().equals("1")) {
                RouterParams params = new RouterParams();
                params.put("doctor_detail_extra", doctorDetail);
                Router.open(this, AR.PersonalModule.R.AUTHENTICATION, params);
            }
        } else if (v.getId() == R.id.linear_major) {
            RouterParams params = new RouterParams();
            // Sends the whole DoctorDetail, which is null before the first load.
            params.put("diseaseList_extra", doctorDetail);
            // request code 273
            Router.openForResult(this, AR.PersonalModule.R.SPECIALIZES, params, 273);
        } else if(v.getId() == R.id.linear_skilledIn) {
            RouterParams params = new RouterParams();
            params.put("skilled_in_extra", skilledIn);
            Router.open(this, AR.PersonalModule.R.SKILLEDIN, params);
        } else if (v.getId() == R.id.linear_briefProfile) {
            RouterParams params = new RouterParams();
            params.put("brief_profile_extra", briefProfile);
            Router.open(this, AR.PersonalModule.R.BRIEFPROFILE, params);
        }
    }

    /**
     * The dialog is already on screen when the constructor returns, with zero side padding. The
     * listener is attached just after.
     */
    private void showGenderDialog() {
        GenderDialog dialog = new GenderDialog(this, 0);
        dialog.setListener(new GenderDialog.OnGenderSelectedListener() {
            @Override
            public void onMale() {
                // Cancels any earlier pending update so that only the latest pick reports back.
                if (genderRequest != null) {
                    genderRequest.cancel();
                    genderRequest = null;
                }
                genderRequest = new GenderUpdateRequest(1);
                genderRequest.hideToast().schedule(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        onGenderUpdated((ApiResponse) response);
                    }

                    public void onGenderUpdated(ApiResponse response) {
                        // Shows the new gender at once, then reloads so that sex and the other
                        // cached fields match the server.
                        genderView.setText("男");

                        loadDoctor();
                        ToastUtils.showShort(PersonInfoActivity.this, "性别修改成功");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (throwable instanceof ConnectException) {
                            ToastUtils.showCenter(PersonInfoActivity.this, "网络异常");
                        } else {
                            ToastUtils.show(PersonInfoActivity.this, throwable.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFemale() {
                if (genderRequest != null) {
                    genderRequest.cancel();
                    genderRequest = null;
                }
                // 2 is the female code, matching the display mapping in bindDoctor.
                genderRequest = new GenderUpdateRequest(2);
                genderRequest.hideToast().schedule(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        onGenderUpdated((ApiResponse) response);
                    }

                    public void onGenderUpdated(ApiResponse response) {
                        genderView.setText("女");

                        loadDoctor();
                        ToastUtils.showShort(PersonInfoActivity.this, "性别修改成功");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (throwable instanceof ConnectException) {
                            ToastUtils.showCenter(PersonInfoActivity.this, "网络异常");
                        } else {
                            ToastUtils.show(PersonInfoActivity.this, throwable.getMessage());
                        }
                    }
                });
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

        // The extra must be read before loadDoctor below, which sends it with the request.
        hospitalId = bindExtra("hospitalid_extra", true, null);

        imageLayout = (RelativeLayout) bindView(R.id.linear_image);
        genderLayout = (LinearLayout) bindView(R.id.linear_gender);
        authLayout = (LinearLayout) bindView(R.id.linear_authentication);
        majorLayout = (LinearLayout) bindView(R.id.linear_major);
        skilledInLayout = (LinearLayout) bindView(R.id.linear_skilledIn);
        briefProfileLayout = (LinearLayout) bindView(R.id.linear_briefProfile);

        hospitalList = (RecyclerView) bindView(R.id.hos_list);

        avatarView = (RoundImageView) bindView(R.id.iv_image);
        nameView = (TextView) bindView(R.id.tv_name);
        genderView = (TextView) bindView(R.id.iv_gender);
        authIcon = (ImageView) bindView(R.id.iv_auth);
        authText = (TextView) bindView(R.id.tv_auth);
        authArrow = (ImageView) bindView(R.id.auth_right);
        majorView = (TextView) bindView(R.id.tv_major);
        skilledInView = (TextView) bindView(R.id.tv_skilledIn);
        briefProfileView = (TextView) bindView(R.id.tv_briefProfile);

        scrollView = (ScrollView) bindView(R.id.sv);
        // Asks for the bottom of the content. ScrollView clamps Integer.MAX_VALUE to the largest
        // offset available at that moment, before the doctor data is filled in.
        scrollView.smoothScrollTo(0, Integer.MAX_VALUE);

        // Called only after every view is bound, because the callback writes into them.
        loadDoctor();
    }
}
