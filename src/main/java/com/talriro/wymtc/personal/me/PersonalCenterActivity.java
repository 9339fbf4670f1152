/*
 * Shows a doctor's personal center: a header with avatar, name, title and introduction, three
 * consultation counters, and rows that open other screens through Router. onCreate sets the layout
 * and the action bar, then loadData starts two independent requests. One fetches consultation
 * stats and the other fetches doctor details for the hospitalId that injectViews reads from the
 * launch intent. Each response calls bindData with the other argument null, so the two can arrive
 * in either order and each fills only its own part of the screen. The received doctor detail is
 * kept in a field so that click handling can forward it or read the prescription page address from
 * it.
 */
package com.talriro.wymtc.personal.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.callback.LoginCallback;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.network.request.DoctorInfoRequest;
import com.talriro.wymtc.personal.net.request.PersonalStatsRequest;
import com.talriro.wymtc.personal.network.response.DoctorDetail;
import com.talriro.wymtc.personal.network.response.PersonalStats;
import com.talriro.wymtc.personal.test.TestActivity;
import com.talriro.wymtc.personal.view.RoundImageView;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.DialogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 个人中心Activity
 *
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout detailsContainer;
  private RoundImageView avatarImage;
  private TextView doctorNameText;
  private TextView doctorTitleText;
  private TextView introText;
  private TextView diagnoseWaitText;
  private TextView diagnoseText;
  private TextView diagnoseCountText;
  private RelativeLayout maxCardContainer;
  private RelativeLayout inquiryContainer;
  private RelativeLayout prescriptionContainer;
  private RelativeLayout classesContainer;
  private RelativeLayout priceContainer;
  private RelativeLayout bankCardContainer;
  private RelativeLayout accountSafetyContainer;
  private TextView bankNameText;
  private TextView cardNameText;
  private TextView cardNumberText;
  private TextView safetyExitText;
  private TextView tenThousand1Text;
  private TextView tenThousand2Text;
  private TextView tenThousand3Text;
  /**
   * Read in injectViews from the hospitalID extra, with "" given as the default. It is sent with
   * the doctor info request and forwarded to the profile screen.
   */
  private String hospitalId;
  /**
   * Holds the last doctor detail received. It stays null until the detail request succeeds, and
   * onClick reads it for the profile and prescription rows.
   */
  private DoctorDetail doctorInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.m_personal_activity_personal_center);
    setupActionBar();
    // Both request callbacks write into views bound in injectViews, so loading starts only after
    // the layout is in place.
    loadData();
  }

  private void setupActionBar() {
    // The back icon on the left finishes this screen, the right action does nothing, and the title
    // is fixed.
    ActionBarUtils.setCustomActionBarWithListeners(
        PersonalCenterActivity.this,
        getActionBar(),
        null,
        ContextCompat.getDrawable(PersonalCenterActivity.this, R.drawable.gh_cm_ic_back),
        "个人中心",
        null,
        null,
        new ActionBarListener() {
          @Override
          public void onLeftClick() {
            finish();
          }

          @Override
          public void onRightClick() {
          }
        }
    );
    // Zero elevation removes the action bar's shadow.
    getSupportActionBar().setElevation(0);
  }

    //加载数据
    private void loadData() {
        //加载接诊统计
        new PersonalStatsRequest()
                .loading(this)
                .schedule(new ResultCallback<PersonalStats>() {
                    @Override
                    public void onSuccess(PersonalStats data) {
                        // Passing null for the doctor detail makes bindData update only the
                        // counters.
                        bindData(data, null);
                    }

                    // On failure the counters keep whatever the layout shows.
                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });

        //加载个人信息
        new DoctorInfoRequest(hospitalId)
                .loading(this)
                .schedule(new ResultCallback<DoctorDetail>() {
                    @Override
                    public void onSuccess(DoctorDetail data) {
                        // Passing null stats makes bindData touch only the header, bank row and
                        // prescription row.
                        bindData(null, data);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
    }

    // 不足一万直接显示，否则以“万”为单位保留两位小数并显示单位
    private void showCount(TextView countText, TextView unitText, int op) {
        // Values below 10000, including zero and negatives, are shown as plain integers and the
        // unit view is hidden. For example, 9999 shows "9999" with no unit.
        if(op < 10000){
            countText.setText(op + "");
            unitText.setVisibility(View.GONE);
        } else{
            // For example, 12345 becomes 1.2345, which rounds half up to 1.23 and shows "1.23"
            // with the unit view visible. Likewise, 15678 shows "1.57".
            BigDecimal b = new BigDecimal(op/10000.0f);
            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The 0.00 pattern keeps two decimals even for whole results, so 20000 shows "2.00".
            DecimalFormat df = new DecimalFormat("0.00");
            countText.setText(df.format(f1));
            unitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts taps on the total counter. That listener is attached only in debug mode, and the
     * count is never reset.
     */
    private int clickCount;
    //绑定值
    private void bindData(PersonalStats personalStats, DoctorDetail doctorInfo) {
        //接诊统计
        if(personalStats != null){
            // Only response code 0 updates the counters; any other code leaves them unchanged.
            if(personalStats.code ==0){
                PersonalStats.Data personInfo = personalStats.data;
                // 待确认
                int waitConformCount = personInfo.getWaitCount();
                // Each counter is paired with its own unit view: wait count with the first,
                // diagnosed with the second, total with the third.
                showCount(diagnoseWaitText, tenThousand1Text, waitConformCount);
                // 已接诊
                int historyCount = personInfo.getDiagnosedCount();
                showCount(diagnoseText, tenThousand2Text, historyCount);
                // 接诊规模
                int allCount = personInfo.getTotalCount();
                showCount(diagnoseCountText, tenThousand3Text, allCount);
            }
        }
        //医生信息
        if(doctorInfo!=null){
            // Stored for onClick. The avatar shows doctor_icon while loading and also when loading
            // fails.
            this.doctorInfo=doctorInfo;
            //头像
            ImageLoader.getInstance()
                    .newRequest(this)
                    .load(doctorInfo.getDoctorImage())
                    .placeholder(R.drawable.doctor_icon)
                    .error(R.drawable.doctor_icon)
                    .into(avatarImage);

            //姓名
            doctorNameText.setText(doctorInfo.getDoctorName());
            // 标签
            doctorTitleText.setVisibility(TextUtils.isEmpty(doctorInfo.getDoctorTitle())?View.GONE:View.VISIBLE);
            // The title is hidden when empty, but its text is still set.
            doctorTitleText.setText(doctorInfo.getDoctorTitle());
            // 简介
            introText.setVisibility(TextUtils.isEmpty(doctorInfo.getIntroduction())?View.GONE:View.VISIBLE);
            // The "简介：" prefix is added even when the introduction is empty and the view is
            // hidden.
            introText.setText("简介：" + doctorInfo.getIntroduction());
            //银行卡
            if (StringUtil.isEmpty(doctorInfo.getBankName())||StringUtil.isEmpty(doctorInfo.getBankNO())){
                // The bank row is shown only when both the bank name and the card number are
                // non-empty.
                bankCardContainer.setVisibility(View.GONE);
            }else {
                bankCardContainer.setVisibility(View.VISIBLE);
                bankNameText.setText(doctorInfo.getBankName());
                cardNumberText.setText(doctorInfo.getBankNO());
                // The card holder line shows the doctor's name.
                cardNameText.setText(doctorInfo.getDoctorName());
            }
            //处方
            prescriptionContainer.setVisibility(doctorInfo.getPrescriptionShow()==1?View.VISIBLE:View.GONE);
        }
    }

  @Override
  protected void injectContentView() {
    // Adds nothing to the base behaviour; the layout is set directly in onCreate.
    super.injectContentView();


  }

  @Override
  protected void injectViews() {
    super.injectViews();
      // loadData sends this value with the doctor info request.
      hospitalId = bindExtra("hospitalID", true, "");
    /* 进入个人信息 */
    detailsContainer = (RelativeLayout) bindView(R.id.rl_details_container);
    // Every clickable row registers this activity as its listener, and onClick tells them apart by
    // view id.
    detailsContainer.setOnClickListener(this);
    /* 头像 */
    avatarImage = (RoundImageView) bindView(R.id.iv_icon);
    /* 医生姓名 */
    doctorNameText = (TextView) bindView(R.id.tv_name);
    /* 医生标签 */
    doctorTitleText = (TextView) bindView(R.id.tv_label);
    /* 医生简介 */
    introText = (TextView) bindView(R.id.tv_intro);
    /* 待确认 */
    diagnoseWaitText = (TextView) bindView(R.id.tv_diagnose_wait);
    /* 已接诊 */
    diagnoseText = (TextView) bindView(R.id.tv_diagnose);
    /* 接诊规模 */
    diagnoseCountText = (TextView) bindView(R.id.tv_diagnose_count);
    /* 我的二维码名片 */
    maxCardContainer = (RelativeLayout) bindView(R.id.rl_maxcard_container);
    maxCardContainer.setOnClickListener(this);
    /* 历史问诊 */
    inquiryContainer = (RelativeLayout) bindView(R.id.rl_inquiry_container);
    inquiryContainer.setOnClickListener(this);
    /* 历史处方 */
    prescriptionContainer = (RelativeLayout) bindView(R.id.rl_prescription_container);
    prescriptionContainer.setOnClickListener(this);
    /* 课堂 */
    classesContainer = (RelativeLayout) bindView(R.id.rl_classes_container);
    classesContainer.setOnClickListener(this);
    /* 价格设置 */
    priceContainer = (RelativeLayout) bindView(R.id.rl_price_container);
    priceContainer.setOnClickListener(this);
    /* 银行卡 */
    bankCardContainer = (RelativeLayout) bindView(R.id.rl_bank_card_container);
    bankCardContainer.setOnClickListener(this);
    /* 账号安全 */
    accountSafetyContainer = (RelativeLayout) bindView(R.id.rl_account_safety_container);
    accountSafetyContainer.setOnClickListener(this);
    /* 银行名称 */
    bankNameText = (TextView) bindView(R.id.tv_bank_name);
    /* 银行卡主人名称 */
    cardNameText = (TextView) bindView(R.id.tv_card_name);
    /* 银行卡号 */
    cardNumberText = (TextView) bindView(R.id.tv_card_number);
    /* 退出登录 */
    safetyExitText = (TextView) bindView(R.id.tv_safety_exit);
    safetyExitText.setOnClickListener(this);
    tenThousand1Text = (TextView) bindView(R.id.tv_ten_thousand_1);
    tenThousand2Text = (TextView) bindView(R.id.tv_ten_thousand_2);
    tenThousand3Text = (TextView) bindView(R.id.tv_ten_thousand_3);
    if(AppConfig.debugMode) {
        // Only in debug mode does the total counter take taps, feeding clickCount.
        diagnoseCountText.setOnClickListener(this);
    }
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @Override
  public void onClick(View v) {
    // Dispatches on the clicked view's id; ids not listed here do nothing.
    int id = v.getId();
    if (id == R.id.rl_details_container) {
      // 进入个人信息
        RouterParams routerParams=new RouterParams();
        // The profile screen gets the hospital id and the doctor detail under these keys. The
        // detail is null if the detail request has not yet succeeded.
        routerParams.put("hospitalid_extra",hospitalId);
        routerParams.put("doctor_detail_extra",doctorInfo);
        Router.open(this, AR.PersonalModule.R.PERSONINFO,routerParams);
    } else if (id == R.id.rl_maxcard_container) {
      // 进入我的二维码名片
        Router.open(this, AR.PersonalModule.R.QRCODE);
    } else if (id == R.id.rl_inquiry_container) {
      //进入历史问诊
        trackEvent("ysd_personal_history_inquiry","");
        // The click event is tracked before navigating; trackEvent catches its own errors, so
        // navigation still happens.
        Router.open(this, AR.PersonalModule.R.HISTORICALCONSULTATION);
    } else if (id == R.id.rl_prescription_container) {
      // 历史处方
        trackEvent("yse_personal_history_drug","");
        // Opens the history prescription page in the web module with isCloseH5 false, using the
        // address from doctorInfo.
        openWebBrowser(this, doctorInfo.getHistoryPrescriptionH5(), false);
    } else if (id == R.id.rl_classes_container) {
      ToastUtils.show(this, "5");
    } else if (id == R.id.rl_price_container) {
      // 价格设置
        Router.open(this, AR.PersonalModule.R.FEESETTINGS);
    } else if (id == R.id.rl_bank_card_container) {
      // 银行卡
    } else if (id == R.id.rl_account_safety_container) {
      // 账号安全
      ToastUtils.show(this, "8");
    } else if (id == R.id.tv_safety_exit) {
      // 退出登录
        DialogUtils.createCommonDialog(this, null, getString(R.string.alert_message),
                getString(R.string.cancel), null, getString(R.string.btn_logout), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout runs only from the dialog's confirm button; the cancel button is
                        // given no listener.
                        logout();
                    }
                });
    } else if (id == R.id.tv_diagnose_count) {
        // Taps add up across the life of this screen.
        clickCount++;
        if(clickCount >= 5) {
            // From the fifth tap on, every tap opens TestActivity, because the counter is never
            // reset.
            startActivity(new Intent(this, TestActivity.class));
        }
    }
  }
    //退出登陆
    private void logout(){
        // The login service is looked up through Router. When it is null, nothing happens and the
        // screen stays.
        LoginService ser = Router.getService(AR.M.LOGINMODULE,AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        if(ser != null){
            ser.logout(this, new LoginCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // On success the user sees a message, is sent to the consult home page, and
                    // this screen is finished.
                    ToastUtils.showResource(PersonalCenterActivity.this, R.string.login_out_success);
                    Router.open(PersonalCenterActivity.this, AR.ConsultModule.R.HOMEPAGE);
                    finish();
                }

                // On failure no message is shown and the screen stays open.
                @Override
                public void onFailed(Exception e) {

                }
            });
        }
    }

    //  打开web视图
    private void openWebBrowser(Context context, String url, boolean isCloseH5) {
        // The web module reads the page address from requestURL and the close flag from isCloseH5.
        RouterParams routerParams = new RouterParams();
        routerParams.put("requestURL", url);
        routerParams.put("isCloseH5", isCloseH5);
        Router.open(context, AR.WebkitModule.R.WEBBROWSER, routerParams);
    }

    private void trackEvent(String id,String param){
        try {
            // Builds a click intent for the event id and parameter and sends it as a broadcast.
            // Any exception is printed and swallowed, so a tracking failure never interrupts click
            // handling.
            sendBroadcast(AppTrackManager.getInstance(this).createClickIntent( id, param));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
