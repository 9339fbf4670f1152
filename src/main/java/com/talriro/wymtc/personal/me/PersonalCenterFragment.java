/*
 * Shows a doctor's personal center: an avatar and name header, three consultation counters, rows
 * for certification, specialties, strengths and profile, a hospital list, a bank card and menu
 * rows that route to other screens. When the network is up at creation it runs loadDoctorInfo
 * once, firing a stats request and a doctor request that each feed half of bindDashboard.
 * Otherwise a NetWorkStateReceiver waits for a connection and makes that one load, guarded by
 * needLoad. Every resume while online re-requests the doctor through requestDoctorInfo, whose
 * result fills the editable rows via bindDoctorInfo. Both bind paths write into view fields that
 * injectViews must already have assigned.
 */
package com.talriro.wymtc.personal.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.utils.StringUtil;
import com.talriro.android.callback.LoginCallback;
import com.talriro.devkit.AR;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseFragment;
import com.talriro.wymtc.consult.service.ConsultService;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.model.Disease;
import com.talriro.wymtc.personal.model.HospitalInfo;
import com.talriro.wymtc.personal.net.request.PersonalStatsRequest;
import com.talriro.wymtc.personal.network.request.DoctorInfoRequest;
import com.talriro.wymtc.personal.network.response.DoctorDetail;
import com.talriro.wymtc.personal.network.response.PersonalStats;
import com.talriro.wymtc.personal.util.VersionUtils;
import com.talriro.wymtc.personal.personinfo.HospitalAdapter;
import com.talriro.wymtc.personal.test.TestActivity;
import com.talriro.wymtc.personal.view.RoundImageView;
import com.talriro.wymtc.ui.DialogUtils;
import com.talriro.wymtc.ui.NetworkUtils;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    private RoundImageView iconImage;
    private TextView nameText;
    private TextView labelText;
    private TextView introText;
    private TextView diagnoseText;
    private TextView diagnoseWaitText;
    private TextView diagnoseCountText;

    private TextView versionText;

    private ImageView authArrow;
    private TextView authText;
    private LinearLayout authLayout;
    private TextView majorText;
    private LinearLayout majorLayout;
    private TextView skilledInText;
    private LinearLayout skilledInLayout;
    private TextView briefProfileText;
    private LinearLayout briefProfileLayout;
    private RecyclerView hospitalList;

    private RelativeLayout prescriptionContainer;

    /**
     * Start empty so the strengths and profile editors get an empty string if tapped before any
     * doctor data has arrived.
     */
    private String feature = "";
    private String introduction = "";

    private List<HospitalInfo> hospitalItems = new ArrayList<>();

    /**
     * Consult value read from the consult module in onCreate and sent with every
     * DoctorInfoRequest; it stays empty when that service is unavailable.
     */
    private String consultValue;

    private TextView waitAmountText;

    private TextView diagnoseAmountText;

    private TextView countAmountText;

    /**
     * Taps on the total-count text; it is never reset, so it only grows for the fragment's life.
     */
    private int clickCount;

    /**
     * Created once by requestDoctorInfo and reused for every later request from that method.
     */
    private ResultCallback<DoctorDetail> doctorCallback;

    /**
     * Doctor set by the requestDoctorInfo path and read by the certification and specialty click
     * handlers.
     */
    private DoctorDetail doctorInfo;

    /**
     * True until the first loadDoctorInfo starts, so connectivity broadcasts trigger that load at
     * most once.
     */
    private boolean needLoad = true;

    /**
     * Doctor set only by bindDashboard; the prescription row reads its history page URL from here.
     */
    private DoctorDetail detailDoctorInfo;//医生信息

    private RelativeLayout detailsContainer;

    private RelativeLayout maxCardContainer;

    private RelativeLayout inquiryContainer;

    private RelativeLayout classesContainer;

    private RelativeLayout priceContainer;

    private RelativeLayout bankCardContainer;

    private RelativeLayout accountSafetyContainer;

    private TextView exitButton;

    private TextView bankNameText;

    private TextView cardNameText;

    private TextView cardNumberText;

    /**
     * Non-null only while a connectivity receiver has been registered; onDestroy uses this to
     * decide whether to unregister.
     */
    private NetWorkStateReceiver networkReceiver;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_personal_activity_personal_center, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up through the router, so the result can be null if the consult module provides
        // no service.
        ConsultService consultService = Router.getService(AR.M.CONSULTMODULE, AR.ConsultModule.S.CONSULT_SERVICE,
                ConsultService.class);
        consultValue = "";

        if (consultService != null) {
            consultValue = consultService.getConsultValue();

        }
        // Offline at creation: no load is attempted now, and the receiver below calls
        // loadDoctorInfo once a connection appears.
        boolean isNet = NetworkUtils.isNetworkAvailable(getActivity());//网络是否可用
        if (isNet) {
            loadDoctorInfo();
        } else {
            //注册监听网络变化广播
            networkReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregister when one of the two register paths actually ran, since unregistering an
        // unknown receiver throws.
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Clearing needLoad first stops the receiver from starting a second load when several
     * connectivity broadcasts arrive. The two requests run independently and each result calls
     * bindDashboard with the other argument null, so whichever finishes first fills its part
     * alone. Failures of either are ignored and leave the previous values shown.
     */
    private void loadDoctorInfo() {
        needLoad = false;
        new PersonalStatsRequest().schedule(new ResultCallback<PersonalStats>() {
            @Override
            public void onSuccess(PersonalStats result) {
                bindDashboard(result, null);
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
        new DoctorInfoRequest(consultValue)
                .loading(getActivity())
                .schedule(new ResultCallback<DoctorDetail>() {
                    @Override
                    public void onSuccess(DoctorDetail result) {
                        bindDashboard(null, result);
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * Fetches the doctor again for the certification, specialty, strengths, profile and hospital
     * rows. A connection failure shows a fixed centred toast; any other failure shows the
     * exception message.
     */
    private void requestDoctorInfo() {
        if (doctorCallback == null) {
            doctorCallback = new ResultCallback<DoctorDetail>() {
                @Override
                public void onSuccess(DoctorDetail result) {
                    doctorInfo = result;
                    bindDoctorInfo(result);
                }

                @Override
                public void onFailed(Throwable e) {
                    if (e instanceof ConnectException) {
                        ToastUtils.showCenter(getContext(), "网络异常");
                    } else {
                        ToastUtils.show(getContext(), e.getMessage());
                    }
                }
            };
        }

        new DoctorInfoRequest(consultValue)
                .schedule(doctorCallback);
    }

    /**
     * Fills the editable rows and caches feature, introduction and doctorInfo for the click
     * handlers. A null result issues requestDoctorInfo again instead of clearing the rows.
     */
    private void bindDoctorInfo(DoctorDetail data){
        if (data!=null) {

            //设置认证状态
            authText.setText(data.getAuthState().equals("0") ? "未认证" : "已认证");

            if (data.getAuthState().equals("0")){
                authArrow.setVisibility(View.INVISIBLE);
            }else{
                authArrow.setVisibility(View.VISIBLE);
            }

            //专长
            StringBuffer sb = new StringBuffer();
            // Each name gets a trailing "、", and the last one is cut off below; for names A and B
            // the buffer holds "A、B、" and the row shows "A、B". An empty list leaves the buffer
            // empty and clears the text.
            for (Disease item : data.getDiseaseList()) {
                sb.append(item.getDiseaseName() + "、");
            }
            if (sb.length() > 0) {
                majorText.setText(this.ellipsize(sb.substring(0, sb.length() - 1)));
            } else {
                majorText.setText("");
            }
            //擅长
            skilledInText.setText(this.ellipsize(data.getFeature()));
            // The untruncated text is kept so the editor receives the full value rather than the
            // shortened display.
            feature = data.getFeature();
            //简介
            briefProfileText.setText(this.ellipsize(data.getIntroduction()));
            introduction = data.getIntroduction();
            //医院列表
            hospitalItems = data.getIhospitalList();
            doctorInfo = data;//医生信息

            // The list is reconfigured with a new adapter on every bind; nested scrolling is off
            // so it scrolls with the surrounding page.
            hospitalList.setLayoutManager(new LinearLayoutManager(getContext()));
            hospitalList.setHasFixedSize(true);
            hospitalList.setNestedScrollingEnabled(false);
            hospitalList.setAdapter(new HospitalAdapter(getContext(), hospitalItems));
        } else {
            requestDoctorInfo();
        }
    }

    /**
     * Strings over 16 characters keep their first 16 and get "..." appended; a 20-character value
     * shows 16 plus "...", while a 16-character value passes unchanged.
     */
    private String ellipsize(String value) {
        return value.length() > 16 ? value.substring(0, 16) + "..." : value;
    }

    /**
     * Shows counts below 10000 as plain integers and hides the ten-thousand suffix view. Larger
     * counts are divided by 10000, rounded half-up to two decimals and shown with the suffix. For
     * example 12345 becomes 1.2345 and is shown as "1.23", and 15000 is shown as "1.50" because of
     * the "0.00" pattern.
     */
    private void showAmount(TextView amountText, TextView suffixText, int amount) {
        if (amount < 10000) {
            amountText.setText(amount + "");
            suffixText.setVisibility(View.GONE);
        } else {
            float value = amount / 10000f;
            BigDecimal b = new BigDecimal(value);
            double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat df = new DecimalFormat("0.00");
            amountText.setText(df.format(f));
            suffixText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The doctorInfo parameter shadows the field of the same name and is stored in
     * detailDoctorInfo instead. Either argument may be null, so stats and doctor data bind
     * independently.
     */
    private void bindDashboard(PersonalStats stats, DoctorDetail doctorInfo) {
        // Counters change only when the stats response reports code 0; any other code leaves them
        // as they were.
        if (stats != null && stats.code == 0) {
            PersonalStats.Data counts = stats.data;

            showAmount(this.diagnoseWaitText, this.waitAmountText, counts.getWaitCount());

            showAmount(this.diagnoseText, this.diagnoseAmountText, counts.getDiagnosedCount());

            showAmount(this.diagnoseCountText, this.countAmountText, counts.getTotalCount());
        }

        if (doctorInfo != null) {
            detailDoctorInfo = doctorInfo;

            // The default doctor icon shows while loading and replaces the avatar if the load
            // fails.
            ImageLoader.getInstance().newRequest(getActivity()).load(doctorInfo.getDoctorImage())
                    .placeholder(R.drawable.doctor_icon).error(R.drawable.doctor_icon).into(iconImage);
            nameText.setText(doctorInfo.getDoctorName());

            labelText.setVisibility(TextUtils.isEmpty(doctorInfo.getDoctorTitle()) ? View.GONE : View.VISIBLE);
            labelText.setText(doctorInfo.getDoctorTitle());

            introText.setVisibility(TextUtils.isEmpty(doctorInfo.getIntroduction()) ? View.GONE : View.VISIBLE);
            // The text is always set with its label, but the view stays hidden when the
            // introduction is empty.
            String intro = "简介：" + doctorInfo.getIntroduction();
            introText.setText(intro);

            // The card row appears only when both the bank name and the card number are present;
            // the account holder shown is the doctor's name.
            if (StringUtil.isEmpty(doctorInfo.getBankName()) || StringUtil.isEmpty(doctorInfo.getBankNO())) {
                bankCardContainer.setVisibility(View.GONE);
            } else {
                bankCardContainer.setVisibility(View.VISIBLE);
                bankNameText.setText(doctorInfo.getBankName());
                cardNumberText.setText(doctorInfo.getBankNO());
                cardNameText.setText(doctorInfo.getDoctorName());
            }

            // Only a value of 1 shows the prescription-history row.
            prescriptionContainer.setVisibility(doctorInfo.getPrescriptionShow() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds every view field and registers this fragment as the click listener for each tappable
     * row, the exit button and the total-count text.
     */
    @Override
    protected void injectViews() {
        super.injectViews();

        //版本认证专用
        authText = (TextView) bindView(R.id.tv_auth_new);
        authArrow = (ImageView) bindView(R.id.auth_right_new);
        authLayout = (LinearLayout) bindView(R.id.linear_authentication_new);
        majorText = (TextView) bindView(R.id.tv_major_new);
        majorLayout = (LinearLayout) bindView(R.id.linear_major_new);
        skilledInText = (TextView) bindView(R.id.tv_skilledIn_new);
        skilledInLayout = (LinearLayout) bindView(R.id.linear_skilledIn_new);
        briefProfileText = (TextView) bindView(R.id.tv_briefProfile_new);
        briefProfileLayout = (LinearLayout) bindView(R.id.linear_briefProfile_new);
        hospitalList = (RecyclerView) bindView(R.id.hos_list_new);
        authLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        skilledInLayout.setOnClickListener(this);
        briefProfileLayout.setOnClickListener(this);

        //详情
        detailsContainer = (RelativeLayout) bindView(R.id.rl_details_container);
        detailsContainer.setOnClickListener(this);
        iconImage = (RoundImageView) bindView(R.id.iv_icon);
        nameText = (TextView) bindView(R.id.tv_name);
        labelText = (TextView) bindView(R.id.tv_label);
        introText = (TextView) bindView(R.id.tv_intro);
        diagnoseWaitText = (TextView) bindView(R.id.tv_diagnose_wait);
        diagnoseText = (TextView) bindView(R.id.tv_diagnose);
        diagnoseCountText = (TextView) bindView(R.id.tv_diagnose_count);

        //二维码
        maxCardContainer = (RelativeLayout) bindView(R.id.rl_maxcard_container);
        maxCardContainer.setOnClickListener(this);

        //问诊记录
        inquiryContainer = (RelativeLayout) bindView(R.id.rl_inquiry_container);
        inquiryContainer.setOnClickListener(this);

        //开药历史
        prescriptionContainer = (RelativeLayout) bindView(R.id.rl_prescription_container);
        prescriptionContainer.setOnClickListener(this);

        //服务班次
        classesContainer = (RelativeLayout) bindView(R.id.rl_classes_container);
        classesContainer.setOnClickListener(this);

        //价格设置
        priceContainer = (RelativeLayout) bindView(R.id.rl_price_container);
        priceContainer.setOnClickListener(this);

        //银行卡
        bankCardContainer = (RelativeLayout) bindView(R.id.rl_bank_card_container);
        bankCardContainer.setOnClickListener(this);

        //账号安全
        accountSafetyContainer = (RelativeLayout) bindView(R.id.rl_account_safety_container);
        accountSafetyContainer.setOnClickListener(this);

        //银行名称
        bankNameText = (TextView) bindView(R.id.tv_bank_name);

        //开户名
        cardNameText = (TextView) bindView(R.id.tv_card_name);

        //银行卡号
        cardNumberText = (TextView) bindView(R.id.tv_card_number);

        //安全退出
        exitButton = (TextView) bindView(R.id.tv_safety_exit);
        exitButton.setOnClickListener(this);

        // Suffix views shown by showAmount beside the three counters once a count reaches 10000.
        waitAmountText = (TextView) bindView(R.id.tv_ten_thousand_1);
        diagnoseAmountText = (TextView) bindView(R.id.tv_ten_thousand_2);
        countAmountText = (TextView) bindView(R.id.tv_ten_thousand_3);

        versionText = (TextView) bindView(R.id.tv_version);
        versionText.setText("当前版本：v" + VersionUtils.getVersionName(getContext()));

        diagnoseCountText.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. Tracked rows send their tracking event before navigating.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.rl_details_container){
            //详情

        }else if (viewId == R.id.rl_maxcard_container){
            //二维码
            Router.open(getActivity(), AR.PersonalModule.R.QRCODE);

        }else if (viewId == R.id.rl_inquiry_container){
            //问诊记录
            trackEvent("ysd_personal_history_inquiry", "");
            Router.open(getActivity(), AR.PersonalModule.R.HISTORICALCONSULTATION);

        }else if (viewId == R.id.rl_prescription_container){
            //开药历史
            trackEvent("yse_personal_history_drug", "");
            // Uses detailDoctorInfo, which only bindDashboard assigns, to open the history page in
            // the web browser route.
            openWebPage(getActivity(), detailDoctorInfo.getHistoryPrescriptionH5(), false);

        }else if (viewId == R.id.rl_classes_container){
            //服务班次

        }else if (viewId == R.id.rl_price_container){
            //价格设置
            Router.open(getActivity(), AR.PersonalModule.R.FEESETTINGS);

        }else if (viewId == R.id.rl_bank_card_container){
            //银行卡

        }else if (viewId == R.id.rl_account_safety_container){
            //账号安全

        }else if (viewId == R.id.tv_safety_exit){
            //安全退出
            DialogUtils.createCommonDialog(getActivity(), null, getString(R.string.alert_message),
                    getString(R.string.cancel), null, getString(R.string.btn_logout), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            logout();
                        }
                    });

        }else if (viewId == R.id.tv_diagnose_count) {
            // Counts taps on the total-count text; the fifth tap and every one after it opens
            // TestActivity.
            ++clickCount;

            if (clickCount >= 5) {
                startActivity(new Intent(getActivity(), TestActivity.class));
            }
        }else if (viewId == R.id.linear_authentication_new){
            // Only a doctor whose auth state is "1" can open the certification screen, and the
            // stored doctor is passed along with it.
            if (doctorInfo != null && doctorInfo.getAuthState() != null && doctorInfo.getAuthState().equals("1")) {
                RouterParams params = new RouterParams();
                params.put("doctor_detail_extra", doctorInfo);
                Router.open(getContext(), AR.PersonalModule.R.AUTHENTICATION, params);
            }

        } else if (viewId == R.id.linear_major_new) {
            RouterParams params = new RouterParams();
            params.put("diseaseList_extra", doctorInfo);
            // Opens the specialty screen for a result with request code 273 and passes the whole
            // doctor object.
            Router.openForResult(getActivity(), AR.PersonalModule.R.SPECIALIZES, params,
                    273);
        } else if (viewId == R.id.linear_skilledIn_new) {
            RouterParams params = new RouterParams();
            params.put("skilled_in_extra", feature);
            Router.open(getContext(), AR.PersonalModule.R.SKILLEDIN, params);
        } else if (viewId == R.id.linear_briefProfile_new) {
            RouterParams params = new RouterParams();
            params.put("brief_profile_extra", introduction);
            Router.open(getContext(), AR.PersonalModule.R.BRIEFPROFILE, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNet = NetworkUtils.isNetworkAvailable(getActivity());//网络是否可用
        if (isNet) {
            requestDoctorInfo();
        } else if (networkReceiver == null) {
            //注册监听网络变化广播
            networkReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, filter);
        }

    }

    /**
     * Does nothing when the login service can't be found, and a failed logout is ignored. On
     * success, while the fragment still has an activity, it shows a toast, opens the login screen
     * and finishes the host activity.
     */
    private void logout() {
        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);

        if (loginService != null) {
            loginService.logout(getActivity(), new LoginCallback<Boolean>() {
                @Override
                public void onFailed(Exception exception) {

                }

                @Override
                public void onSuccess(Boolean arg) {
                    if (getActivity() != null) {
                        ToastUtils.showResource(getActivity(), R.string.login_out_success);
                        Router.open(getActivity(), AR.LoginModule.R.LOGIN);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Starts loadDoctorInfo when any network reports connected and no load has run yet. Below API
     * 21 it checks only the Wi-Fi and mobile networks; from API 21 it checks every network from
     * getAllNetworks.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected())
                        || (mobNetworkInfo != null && mobNetworkInfo.isConnected())) {
                    if (needLoad) {
                        loadDoctorInfo();
                    }
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo state = connectivityManager.getNetworkInfo(networks[i]);
                    if (state != null && state.isConnected()) {
                        // loadDoctorInfo clears needLoad, so later connected networks in the same
                        // loop skip the load.
                        if (needLoad) {
                            loadDoctorInfo();
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转HTML5通用方法
     */
    private void openWebPage(Context context, String url, boolean isCloseH5) {
        // Passes the URL and the close flag to the shared web browser route.
        RouterParams params = new RouterParams();
        params.put("requestURL", url);
        params.put("isCloseH5", isCloseH5);
        Router.open(context, AR.WebkitModule.R.WEBBROWSER, params);
    }

    /**
     * 通用方式跟踪
     */
    private void trackEvent(String eventCode, String eventLabel) {
        // Builds a click-tracking intent and broadcasts it; any exception is printed and swallowed
        // so the navigation that follows still runs.
        try {
            Intent intent = AppTrackManager.getInstance(getActivity()).createClickIntent(eventCode, eventLabel);
            getActivity().sendBroadcast(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
