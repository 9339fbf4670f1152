/*
 * Shows one patient's profile and lets the doctor act on it: follow the patient, open linked
 * pages, start a chat, or request a phone call. onCreate runs initData, which reads patientId from
 * the intent, fetches the patient record asynchronously and attaches the click handlers, then
 * builds the chat bottom sheet and the title bar. The record's callback fills the header, history
 * lists and blood cards, and stores patientName, signState, doctorGroupId, keyPatientFlag and
 * patientInfo in fields. The click handlers read those fields later, so until that callback
 * succeeds they hold their defaults (null or 0). The title bar's right action starts a separate
 * flow: phone dialog, CreateGroupChatRequest, then a timed waiting overlay.
 */
package com.talriro.wymtc.patient.ui.patientinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.navigator.PatientPageNavigator;
import com.talriro.wymtc.patient.net.request.CheckChatRequest;
import com.talriro.wymtc.patient.net.request.CheckSessionRequest;
import com.talriro.wymtc.patient.net.request.CreateGroupChatRequest;
import com.talriro.wymtc.patient.net.request.CreateSessionRequest;
import com.talriro.wymtc.patient.net.request.GetBloodDetailRequest;
import com.talriro.wymtc.patient.net.request.GetDoctorGroupRequest;
import com.talriro.wymtc.patient.net.request.GetPatientInfoRequest;
import com.talriro.wymtc.patient.net.request.GetPhoneRequest;
import com.talriro.wymtc.patient.net.request.SetFollowRequest;
import com.talriro.wymtc.patient.net.result.BloodDetailResult;
import com.talriro.wymtc.patient.net.result.ChatCheckResult;
import com.talriro.wymtc.patient.net.result.ChatCreateResult;
import com.talriro.wymtc.patient.net.result.ChatGroupResult;
import com.talriro.wymtc.patient.net.result.DoctorGroupResult;
import com.talriro.wymtc.patient.net.result.FollowResult;
import com.talriro.wymtc.patient.net.result.PatientInfoResult;
import com.talriro.wymtc.patient.net.result.PhoneResult;
import com.talriro.wymtc.patient.net.result.SessionCheckResult;
import com.talriro.wymtc.patient.ui.aftervisit.AftervisitActivity;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.ImageLoader;
import com.talriro.wymtc.ui.PhoneValidator;
import com.talriro.wymtc.ui.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientInfoActivity extends BaseActivity {
    /**
     * Created on the first showPhoneDialog call and reused on later calls. submitPhone and
     * hideKeyboard both read it, so they assume showPhoneDialog has already run.
     */
    public AlertDialog fillPhoneDialog;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView sexText;
    private TextView ageText;
    private ImageView signIcon;
    private TextView followButton;
    private TextView groupText;

    private LinearLayout baseInfoLayout;
    private ImageView baseImage;
    private LinearLayout medicalRecordsLayout;
    private ImageView medicalRecordsImage;
    private LinearLayout diseasesDrugLayout;
    private ImageView diseasesDrugImage;
    private LinearLayout followupRecordsLayout;
    private ImageView followupRecordsImage;

    /**
     * Each list shows a fixed set of label rows. Each row's value comes from the record captured
     * when its adapter was built in bindPatientInfo.
     */
    private RecyclerView historyOfDiseaseList, habitsList;

    private Button initiateSessionButton;
    private BottomSheetDialog sessionDialog;
    /**
     * Built once by requestPhoneCall and shared by every CreateGroupChatRequest made after that,
     * so retries reuse the same success and failure handling.
     */
    private ResultCallback<ChatGroupResult> groupChatCallback;
    /**
     * Built lazily by showLoadingDialog. It is closed by a tap on its overlay, by
     * dismissWaitDialog, or by the 10-second timer posted in showWaitingPhone.
     */
    private AlertDialog waitDialog;

    /**
     * Read from the launching intent in initData. Every request and route in this screen passes it
     * on.
     */
    private String patientId;
    private String patientSerial;
    private String patientName;
    private String signGroupName;
    /**
     * The session button branches on this value: 0 runs the single-chat check chain directly, and
     * any other value opens the bottom sheet. It stays 0 until the record arrives, and also when
     * that request fails.
     */
    private int signState = 0;
    /**
     * Filled from the record and sent as a decimal string to GetDoctorGroupRequest, for example 12
     * becomes "12". It is 0 before the record arrives.
     */
    private int doctorGroupId;
    /**
     * Follow state, either 0 or 1. The follow button flips it before sending, and a failed request
     * flips it back.
     */
    private int keyPatientFlag = 0;
    /**
     * Attached to the broadcast in broadcastKeyPatient. It is null until bindPatientInfo stores
     * it.
     */
    private PatientInfoResult.Data.PatientInfo patientInfo;

    private LinearLayout bloodLayout;
    private LinearLayout bloodSugarLayout;
    private LinearLayout bloodPressureLayout;
    private TextView bloodPressureText;
    private TextView bloodSugarText;
    private TextView bloodPressureUnitText;
    private TextView bloodSugarUnitText;
    private TextView bloodSugarTimeText;
    private TextView bloodPressureTimeText;

    private LoginService loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_patient_activity_patient_info);
        initData();
        initSessionDialog();
        initTitleBar();

    }

    /**
     * Two things happen here. The record request is scheduled, and its success callback binds
     * everything that needs server data, including the base-info and blood-card listeners. The
     * listeners that only need patientId and the stored fields are attached straight away, before
     * the response comes back.
     */
    private void initData() {


        // loginService can be null. The base info click and openBloodDetail both check for it.
        loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);

        // This is the same key that the consult and disease-drug routes below put patientId under
        // when they open other screens.
        patientId = bindExtra("patientId_extra",
                true,
                null);
        // Failure is swallowed. The header, lists and blood cards then stay as the layout defines
        // them, and signState, doctorGroupId and patientName keep their defaults.
        new GetPatientInfoRequest(patientId)
                .loading(this)
                .schedule(new ResultCallback<PatientInfoResult>() {
                    @Override
                    public void onSuccess(PatientInfoResult patientInfoResult) {
                        bindPatientInfo(patientInfoResult);
                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }

                    // Copies the record into the activity fields first, because later click
                    // handlers read those fields rather than this result. It then fills the views
                    // and attaches the listeners that need URLs or ids from the response.
                    private void bindPatientInfo(final PatientInfoResult patientInfoResult) {
                        PatientInfoResult.Data.PatientInfo patientInfo = patientInfoResult.data.getPatientInfo();
                        PatientInfoActivity.this.patientInfo = patientInfo;
                        patientName = patientInfo.getPatientName();
                        // The title bar starts with an empty title (see initTitleBar) and shows
                        // the patient's name once this runs.
                        ActionBarUtils.setTitle(PatientInfoActivity.this, patientName);
                        doctorGroupId = patientInfo.getDoctorGroupId();
                        patientSerial = patientInfoResult.data.getPatientSerial();
                        ImageLoader.loadPatientAvatar(PatientInfoActivity.this, patientInfo.getPatientImage(), avatarImage, patientInfo.getPatientSex());
                        nameText.setText(patientName);

                        // Sex code 1 and code 2 each get a label, and code 3 clears the text. Any
                        // other code leaves sexText with whatever the layout supplied.
                        if (patientInfo.getPatientSex() == 3) {
                            sexText.setText("");
                        } else if (patientInfo.getPatientSex() == 1) {
                            sexText.setText("男");
                        } else if (patientInfo.getPatientSex() == 2) {
                            sexText.setText("女");
                        }

                        // The age is passed as the format argument of the patient_info_age string
                        // resource.
                        ageText.setText(getResources().getString(R.string.patient_info_age, patientInfo.getPatientAge()));
                        signState = patientInfo.getSignState();
                        // The sign icon shows for any non-zero signState. This is the same test
                        // the session button uses to decide between the direct chat chain and the
                        // bottom sheet.
                        signIcon.setVisibility(signState == 0 ? View.GONE : View.VISIBLE);
                        signGroupName = patientInfo.getSignGroupName();
                        // When the group name is empty the group row is hidden. Otherwise the
                        // group name is shown after a fixed prefix label.
                        if (StringUtils.isEmpty(signGroupName)) {
                            groupText.setVisibility(View.GONE);
                        } else {
                            groupText.setText("家医组:" + signGroupName);
                        }


                        // Attached here because the URL comes from this response. The token is
                        // read at click time, so a later login change is picked up. A missing
                        // login service or a null token becomes "", so the URL still ends in
                        // "&token=". Because the token is joined with '&', baseInfoUrl is expected
                        // to already carry a query: "…?id=5" becomes "…?id=5&token=abc".
                        baseInfoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String token = "";
                                if (loginService != null) {
                                    token = loginService.getToken();
                                }
                                if (token == null) {
                                    token = "";
                                }
                                PatientPageNavigator.openWebPage(PatientInfoActivity.this, patientInfoResult.data.getBaseInfoUrl() + "&token=" + token, false);
                            }
                        });

                        // The label order must match the switch in convert: positions 0 to 3
                        // select the past-disease, surgery, family and allergy fields in that
                        // order.
                        List<String> mDatas3 = new ArrayList<>();
                        mDatas3.add("既往疾病史");
                        mDatas3.add("手术外伤史");
                        mDatas3.add("家族病史");
                        mDatas3.add("过敏史");
                        // Captured as final so the adapter can read it. convert calls its getters
                        // for each visible row, so the list depends on this object for as long as
                        // the adapter exists.
                        final PatientInfoResult.Data.MedicalHistory medicalHistory = patientInfoResult.data.getMedicalHistory();

                        historyOfDiseaseList.setLayoutManager(new LinearLayoutManager(PatientInfoActivity.this));
                        historyOfDiseaseList.setAdapter(new CommonAdapter<String>(PatientInfoActivity.this, R.layout.m_patient_patient_info_item, mDatas3) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {

                                holder.setText(R.id.patient_item_name, s);
                                switch (position) {
                                    case 0:
                                        // Each value goes through displayOrNone, so an empty field
                                        // shows the placeholder text instead of a blank cell.
                                        holder.setText(R.id.patient_item_value, displayOrNone(medicalHistory.getPastDiseaseHistory()));
                                        break;
                                    case 1:
                                        holder.setText(R.id.patient_item_value, displayOrNone(medicalHistory.getSurgeryHistory()));
                                        break;
                                    case 2:
                                        holder.setText(R.id.patient_item_value, displayOrNone(medicalHistory.getFamilyHistory()));
                                        break;
                                    case 3:
                                        holder.setText(R.id.patient_item_value, displayOrNone(medicalHistory.getAllergyHistory()));
                                        break;
                                }

                            }

                        });

                        // Three habit rows. Positions 0 to 2 map to exercise, smoking and
                        // drinking, in the same order as the labels.
                        List<String> mDatas5 = new ArrayList<>();
                        mDatas5.add("运动");
                        mDatas5.add("吸烟");
                        mDatas5.add("饮酒");
                        final PatientInfoResult.Data.HabitInfo habits = patientInfoResult.data.getHabitInfo();

                        habitsList.setLayoutManager(new LinearLayoutManager(PatientInfoActivity.this));
                        habitsList.setAdapter(new CommonAdapter<String>(PatientInfoActivity.this, R.layout.m_patient_patient_info_item, mDatas5) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {
                                holder.setText(R.id.patient_item_name, s);
                                switch (position) {
                                    case 0:
                                        holder.setText(R.id.patient_item_value, displayOrNone(habits.getExercise()));
                                        break;
                                    case 1:
                                        holder.setText(R.id.patient_item_value, displayOrNone(habits.getSmoking()));
                                        break;
                                    case 2:
                                        holder.setText(R.id.patient_item_value, displayOrNone(habits.getDrinking()));
                                        break;
                                }
                            }
                        });

                        // The server's follow flag replaces the default 0. The button is restyled
                        // at once so it matches the stored state before any toggle happens.
                        keyPatientFlag = patientInfo.getKeyPatient();
                        refreshFollowButton();

                        // The blood section and each card are only set visible inside these
                        // branches. A missing reading, or one that is not positive, leaves its
                        // card as the layout defines it.
                        PatientInfoResult.Data.BloodIndex bloodIndex = patientInfoResult.data.getBloodIndex();
                        if (bloodIndex.getBloodSugar() != null) {
                            PatientInfoResult.Data.BloodSugar bloodSugar = patientInfoResult.data.getBloodIndex().getBloodSugar();
                            // A non-blank meal-time name from the server takes precedence.
                            // Otherwise the numeric code is mapped locally: code 2 with a blank
                            // name gives the label from mealTimeLabel(2), shown inside "mmol/(…)".
                            String unit = StringUtils.isBlank(bloodSugar.getMealTimeName()) ? mealTimeLabel(bloodSugar.getMealTime()) : bloodSugar.getMealTimeName();
                            Double sugar = bloodSugar.getValue();
                            // Only a positive sugar value makes the section visible. A value of
                            // 0.0 counts as no reading.
                            if (sugar > 0) {
                                bloodLayout.setVisibility(View.VISIBLE);
                                bloodSugarLayout.setVisibility(View.VISIBLE);
                                bloodSugarText.setText(sugar + "");
                                bloodSugarUnitText.setText("mmol/(" + unit + ")");
                                bloodSugarTimeText.setText(bloodSugar.getMeasureTime());
                                // Any non-zero abnormal flag switches both the value and its unit
                                // to the alert color resource.
                                if (bloodSugar.getAbnormal() != 0) {
                                    bloodSugarText.setTextColor(getResources().getColor(R.color.cm_color_FE4C46));
                                    bloodSugarUnitText.setTextColor(getResources().getColor(R.color.cm_color_FE4C46));
                                }
                            }
                        }

                        // The pressure card shows when either number is positive. Systolic 120 and
                        // diastolic 80 display as "120/80" with unit "mmhg"; systolic 0 and
                        // diastolic 80 display as "0/80".
                        if (bloodIndex.getBloodPressure() != null) {
                            PatientInfoResult.Data.BloodPressure bloodPressure = patientInfoResult.data.getBloodIndex().getBloodPressure();
                            int s = bloodPressure.getSystolic();
                            int f = bloodPressure.getDiastolic();
                            if (s > 0 || f > 0) {
                                bloodLayout.setVisibility(View.VISIBLE);
                                bloodPressureLayout.setVisibility(View.VISIBLE);
                                bloodPressureText.setText(s + "/" + f);
                                bloodPressureUnitText.setText("mmhg");
                                bloodPressureTimeText.setText(bloodPressure.getMeasureTime());
                                // Either abnormal flag is enough to color both the value text and
                                // its unit.
                                if (bloodPressure.getSystolicAbnormal() != 0 || bloodPressure.getDiastolicAbnormal() != 0) {
                                    bloodPressureText.setTextColor(getResources().getColor(R.color.cm_color_FE4C46));
                                    bloodPressureUnitText.setTextColor(getResources().getColor(R.color.cm_color_FE4C46));
                                }
                            }

                        }

                        //信息记录各箭头跳转
                        bloodSugarLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openBloodDetail(0);
                            }
                        });
                        bloodPressureLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openBloodDetail(1);
                            }
                        });
                    }
                });

        // Reads only patientId, so it is attached immediately and works before the record arrives.
        medicalRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterParams routerParams = new RouterParams();
                routerParams.put("patientId_extra",
                        patientId);
                Router.open(PatientInfoActivity.this,
                        AR.MTCPatientModule.R.CONSULT,
                       routerParams);
            }
        });
        // Optimistic toggle. The flag is flipped before the request and the flipped value is sent.
        // The button is restyled only on success (handleFollowResult); on failure the flag is
        // flipped back, so it again matches the button's unchanged look.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyPatientFlag == 0) {
                    keyPatientFlag = 1;
                } else {
                    keyPatientFlag = 0;
                }

                // Sends the new state, not the old one: when the flag was 0, the request carries
                // 1.
                new SetFollowRequest(patientId, keyPatientFlag)
                        .loading(PatientInfoActivity.this)
                        .schedule(new ResultCallback<FollowResult>() {
                            @Override
                            public void onSuccess(FollowResult followResult) {
                                handleFollowResult(followResult);
                            }

                            @Override
                            public void onFailed(Throwable error) {
                                // revert the flag toggled before the request
                                if (keyPatientFlag == 0) {
                                    keyPatientFlag = 1;
                                } else {
                                    keyPatientFlag = 0;
                                }
                                // The broadcast goes out on failure too, carrying the restored
                                // flag, so receivers end up with the same value the button shows.
                                broadcastKeyPatient(keyPatientFlag);
                            }

                            private void handleFollowResult(FollowResult followResult) {
                                // The response body is not inspected. Success alone confirms the
                                // flipped flag, which is broadcast before the button is restyled
                                // and the matching toast is shown.
                                broadcastKeyPatient(keyPatientFlag);
                                if (keyPatientFlag == 0) {
                                    refreshFollowButton();
                                    ToastUtils.showCenter(PatientInfoActivity.this, "已取消重点关注");
                                } else {
                                    refreshFollowButton();
                                    ToastUtils.showCenter(PatientInfoActivity.this, "已设为重点关注");
                                }
                            }
                        });
            }
        });
        // For signState 0 the chain is: CheckSessionRequest decides whether a chat is allowed;
        // CheckChatRequest checks whether one already exists; CreateSessionRequest runs when it
        // does not. startSingleChat opens the chat at the end. Failures at the first and last
        // steps are silent.
        initiateSessionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signState == 0) {
                    //not sign ,check session
                    new CheckSessionRequest(patientId)
                            .schedule(new ResultCallback<SessionCheckResult>() {
                                @Override
                                public void onSuccess(SessionCheckResult sessionCheckResult) {
                                    handleSessionCheck(sessionCheckResult);
                                }

                                @Override
                                public void onFailed(Throwable error) {

                                }

                                private void handleSessionCheck(SessionCheckResult sessionCheckResult) {
                                    // allowed == 0 stops the chain with a toast. Any other value
                                    // moves on to the existence check.
                                    if (sessionCheckResult.allowed == 0) {
                                        ToastUtils.showCenter(PatientInfoActivity.this, "很遗憾,无法对该患者发起会话");
                                    } else {
                                        new CheckChatRequest(patientId)
                                                .schedule(new ResultCallback<ChatCheckResult>() {
                                                    @Override
                                                    public void onSuccess(ChatCheckResult chatCheckResult) {
                                                        handleChatCheck(chatCheckResult);
                                                    }

                                                    @Override
                                                    public void onFailed(Throwable error) {
                                                        // An ApiException with flag 1 from the existence
                                                        // check is handled like "no chat yet": a session is
                                                        // created and then opened. Any other error ends the
                                                        // chain with no feedback.
                                                        if (error instanceof ApiException) {

                                                            if (((ApiException) error).getFlag() == 1) {
                                                                new CreateSessionRequest(patientId)
                                                                        .schedule(new ResultCallback<ChatCreateResult>() {
                                                                            @Override
                                                                            public void onSuccess(ChatCreateResult chatCreateResult) {
                                                                                handleSessionCreated(chatCreateResult);
                                                                            }

                                                                            @Override
                                                                            public void onFailed(Throwable error) {

                                                                            }

                                                                            private void handleSessionCreated(ChatCreateResult chatCreateResult) {
                                                                                startSingleChat(PatientInfoActivity.this, patientId, patientName);
                                                                            }
                                                                        });
                                                            }
                                                        }
                                                    }

                                                    private void handleChatCheck(ChatCheckResult chatCheckResult) {
                                                        // exists == 0 means a session has to be created
                                                        // before the chat opens. Any other value opens the
                                                        // existing chat directly.
                                                        if (chatCheckResult.exists == 0) {
                                                            new CreateSessionRequest(patientId)
                                                                    .schedule(new ResultCallback<ChatCreateResult>() {
                                                                        @Override
                                                                        public void onSuccess(ChatCreateResult chatCreateResult) {
                                                                            handleSessionCreated(chatCreateResult);
                                                                        }

                                                                        @Override
                                                                        public void onFailed(Throwable error) {

                                                                        }

                                                                        private void handleSessionCreated(ChatCreateResult chatCreateResult) {
                                                                            startSingleChat(PatientInfoActivity.this, patientId, patientName);
                                                                        }
                                                                    });
                                                        } else {
                                                            startSingleChat(PatientInfoActivity.this, patientId, patientName);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });

                } else {
                    // Signed patients (any non-zero signState) choose between a single chat and a
                    // group chat in the bottom sheet built by initSessionDialog.
                    sessionDialog.show();
                }
            }
        });

        followupRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AftervisitActivity.a(PatientInfoActivity.this, patientId);
            }
        });

        // Same routing pattern as medical records: only the patientId_extra key is passed.
        diseasesDrugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterParams routerParams = new RouterParams();
                routerParams.put("patientId_extra",
                        patientId);
                Router.open(PatientInfoActivity.this,
                        AR.MTCPatientModule.R.DISEASEDRUG,
                        routerParams);
            }
        });
    }

    /**
     * Returns quietly when no login service was found, because the request needs the doctor's user
     * id. The type is sent in the request, and it also picks the page index used in
     * handleBloodDetail.
     */
    private void openBloodDetail(final int type) {
        LogUtils.info("BaseActivity", "click into method getBloodDetails:[" + patientId + "]");
        if (loginService == null) {
            return;
        }
        // loginService.getUserId() is read again in the success callback, so both calls go through
        // the same service instance captured in initData.
        new GetBloodDetailRequest(patientId, loginService.getUserId(), type)
                .loading(this)
                .schedule(new ResultCallback<BloodDetailResult>() {
                    @Override
                    public void onSuccess(BloodDetailResult bloodDetailResult) {
                        handleBloodDetail(bloodDetailResult);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        LogUtils.info("BaseActivity", "method getBloodDetails response failed:[" + patientId + "]" + error.getMessage());
                    }

                    private void handleBloodDetail(BloodDetailResult bloodDetailResult) {
                        // The page index is offset by 2: sugar (type 0) opens index 2 and pressure
                        // (type 1) opens index 3.
                        int showIndex = type + 2;
                        LogUtils.info("BaseActivity", "method getBloodDetails response success:[" + patientId + "]");
                        PatientPageNavigator.openBloodRecords(PatientInfoActivity.this, bloodDetailResult.url, patientId, loginService.getUserId(), showIndex, true);
                    }
                });
    }

    /**
     * Maps meal-time codes 1 to 7 to their labels. Any other code, including 0, returns "", so the
     * unit text becomes "mmol/()".
     */
    private String mealTimeLabel(int mealTime) {
        String sugarUnit = "";
        if (mealTime == 1) {
            sugarUnit = "空腹";
        } else if (mealTime == 2) {
            sugarUnit = "早餐后";
        } else if (mealTime == 3) {
            sugarUnit = "中餐前";
        } else if (mealTime == 4) {
            sugarUnit = "中餐后";
        } else if (mealTime == 5) {
            sugarUnit = "晚餐前";
        } else if (mealTime == 6) {
            sugarUnit = "晚餐后";
        } else if (mealTime == 7) {
            sugarUnit = "睡前";
        }
        return sugarUnit;
    }

    /**
     * Broadcasts the follow change with action "flashPatientList". setPackage limits delivery to
     * receivers in this app's package. The extras carry the stored patient record (null before
     * bindPatientInfo runs) and the flag passed in.
     */
    private void broadcastKeyPatient(int flag) {

        Intent intent = new Intent();// 创建Intent对象
        intent.setAction("flashPatientList");// 设置Intent action属性
        intent.setPackage(getPackageName());
        intent.putExtra("patientBean", patientInfo);
        intent.putExtra("defultKeyPatient", flag);
        sendBroadcast(intent);// 发送广播
    }

    //初始化标题栏点击事件
    private void initTitleBar() {
        // The left icon finishes the screen. The right action is the text button that opens the
        // phone dialog. The title starts empty; bindPatientInfo later sets it to the patient's
        // name.
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(),
                null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "",
                "电话",
                null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        PatientInfoActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                        showPhoneDialog();
                    }
                });
    }


    //初始化底部弹出对话框
    private void initSessionDialog() {
        // Built once per activity in onCreate. The content view is attached only at the end, after
        // all three option listeners are set.
        sessionDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.m_patient_dialog_choose_session, null);
        TextView sessionAlone = (TextView) view.findViewById(R.id.patient_choose_session_alone);
        TextView sessionGroup = (TextView) view.findViewById(R.id.patient_choose_session_group);
        TextView sessionCancle = (TextView) view.findViewById(R.id.patient_choose_session_cancle);
        //与patient单独会话
        sessionAlone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same three-step check chain as the unsigned branch of the session
                // button, with the same handling of allowed, exists and ApiException flag 1.
                new CheckSessionRequest(patientId)
                        .schedule(new ResultCallback<SessionCheckResult>() {
                            @Override
                            public void onSuccess(SessionCheckResult sessionCheckResult) {
                                handleSessionCheck(sessionCheckResult);
                            }

                            @Override
                            public void onFailed(Throwable error) {

                            }

                            private void handleSessionCheck(SessionCheckResult sessionCheckResult) {
                                if (sessionCheckResult.allowed == 0) {
                                    ToastUtils.showCenter(PatientInfoActivity.this, "很遗憾,无法对该患者发起会话");
                                } else {
                                    new CheckChatRequest(patientId)
                                            .schedule(new ResultCallback<ChatCheckResult>() {
                                                @Override
                                                public void onSuccess(ChatCheckResult chatCheckResult) {
                                                    handleChatCheck(chatCheckResult);
                                                }

                                                private void handleChatCheck(ChatCheckResult chatCheckResult) {
                                                    if (chatCheckResult.exists == 0) {
                                                        new CreateSessionRequest(patientId)
                                                                .schedule(new ResultCallback<ChatCreateResult>() {
                                                                    @Override
                                                                    public void onSuccess(ChatCreateResult chatCreateResult) {
                                                                        handleSessionCreated(chatCreateResult);
                                                                    }

                                                                    @Override
                                                                    public void onFailed(Throwable error) {

                                                                    }

                                                                    private void handleSessionCreated(ChatCreateResult chatCreateResult) {
                                                                        startSingleChat(PatientInfoActivity.this, patientId, patientName);
                                                                    }
                                                                });
                                                    } else {
                                                        startSingleChat(PatientInfoActivity.this, patientId, patientName);
                                                    }
                                                }

                                                @Override
                                                public void onFailed(Throwable error) {
                                                    if (error instanceof ApiException) {
                                                        if (((ApiException) error).getFlag() == 1) {
                                                            new CreateSessionRequest(patientId)
                                                                    .schedule(new ResultCallback<ChatCreateResult>() {
                                                                        @Override
                                                                        public void onSuccess(ChatCreateResult chatCreateResult) {
                                                                            handleSessionCreated(chatCreateResult);
                                                                        }

                                                                        @Override
                                                                        public void onFailed(Throwable error) {

                                                                        }

                                                                        private void handleSessionCreated(ChatCreateResult chatCreateResult) {
                                                                            startSingleChat(PatientInfoActivity.this, patientId, patientName);
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                // The sheet closes right after the first request is scheduled. The chain then
                // carries on in its callbacks and opens the chat later, without the sheet.
                sessionDialog.dismiss();
            }
        });
        //与patient组会话
        sessionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends doctorGroupId as a string. If the record has not arrived yet, that string
                // is "0".
                new GetDoctorGroupRequest("" + doctorGroupId, patientId)
                        .schedule(new ResultCallback<DoctorGroupResult>() {
                            @Override
                            public void onSuccess(DoctorGroupResult doctorGroupResult) {
                                handleDoctorGroup(doctorGroupResult);
                            }

                            @Override
                            public void onFailed(Throwable error) {

                            }

                            private void handleDoctorGroup(DoctorGroupResult doctorGroupResult) {
                                // The chat group id comes back as a string and is parsed with
                                // Long.parseLong, so a null or non-numeric value throws. The int
                                // doctorGroupId is widened to long for startGroupChat.
                                startGroupChat(PatientInfoActivity.this, patientId, Long.parseLong(doctorGroupResult.groupId), doctorGroupId, signGroupName);
                            }
                        });
                sessionDialog.dismiss();
            }
        });
        //取消与patient会话的对话框
        sessionCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet. Because it is reused, the next session click shows
                // the same sheet again.
                sessionDialog.dismiss();
            }
        });
        sessionDialog.setContentView(view);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        avatarImage = bindView(R.id.patient_info_img);
        nameText = bindView(R.id.patient_info_name);
        sexText = bindView(R.id.patient_info_sex);
        ageText = bindView(R.id.patient_info_age);
        signIcon = bindView(R.id.patient_info_sign);
        followButton = bindView(R.id.patient_info_follow);
        groupText = bindView(R.id.patient_info_group);
        baseInfoLayout = bindView(R.id.patient_info_base);
        baseImage = bindView(R.id.patient_info_base_img);
        medicalRecordsLayout = bindView(R.id.patient_info_medical_records);
        medicalRecordsImage = bindView(R.id.patient_info_medical_records_img);
        diseasesDrugLayout = bindView(R.id.patient_info_diseases_drug);
        diseasesDrugImage = bindView(R.id.patient_info_diseases_drug_img);
        followupRecordsLayout = bindView(R.id.patient_info_followup_records);
        followupRecordsImage = bindView(R.id.patient_info_followup_records_img);
        historyOfDiseaseList = bindView(R.id.patient_info_history_of_disease);
        habitsList = bindView(R.id.patient_info_habits_and_customs);
        initiateSessionButton = bindView(R.id.patient_info_initiates_session);
        bloodLayout = bindView(R.id.ll_blood);
        bloodSugarLayout = bindView(R.id.ll_blood_sugar);
        bloodPressureLayout = bindView(R.id.ll_blood_pressure);

        bloodPressureText = bindView(R.id.tv_blood_pressure);
        bloodPressureUnitText = bindView(R.id.tv_blood_pressure_company);
        bloodSugarText = bindView(R.id.tv_blood_sugar);
        bloodSugarUnitText = bindView(R.id.tv_blood_sugar_company);
        bloodSugarTimeText = bindView(R.id.tv_blood_sugar_time);
        bloodPressureTimeText = bindView(R.id.tv_blood_pressure_time);

    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    private void refreshFollowButton() {
        // A flag of 0 gets the not-followed look: blue text, the unfollow icon and background. Any
        // other value gets white text with the follow icon and background.
        if (keyPatientFlag == 0) {
            followButton.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
            followButton.setText(R.string.patient_info_unfollow);
            followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.m_patient_patientinfo_unfollow), null, null, null);
            followButton.setBackgroundResource(R.drawable.m_patient_patientinfo_unfollow_bg);
        } else {
            followButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            followButton.setText(R.string.patient_info_follow);
            followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.m_patient_patientinfo_follow), null, null, null);
            followButton.setBackgroundResource(R.drawable.m_patient_patientinfo_follow_bg);
        }
    }

    /**
     * Shows the dialog for filling in the phone number.
     */
    private void showPhoneDialog() {
        // On each call the dialog is shown, and then its window content is replaced by a fresh
        // copy of the fill-phone layout. The edit text, error row and submit button are therefore
        // looked up again and wired again every time it opens.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.m_patient_dialog_fill_phone, null);
        if (fillPhoneDialog == null) {
            fillPhoneDialog = new AlertDialog.Builder(this,
                    R.style.AppCompatDialogStyle).create();
            fillPhoneDialog.setView(contentView);
            fillPhoneDialog.setCanceledOnTouchOutside(true);
            fillPhoneDialog.setCancelable(true);
        }
        // show() must run before the window lookups below. The replacement content is set on the
        // dialog's window after it is shown.
        fillPhoneDialog.show();
        Window window = fillPhoneDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.m_patient_dialog_fill_phone);
            final EditText editText = window.findViewById(R.id.m_consult_dialog_edittext);
            final LinearLayout errorLayout = window.findViewById(R.id.m_consult_dialog_error_layout);
            TextView submitButton = window.findViewById(R.id.m_consult_dialog_submit_btn);
            // The phone request runs again on every open to prefill the field. On failure the
            // field is left empty for the user to type into.
            new GetPhoneRequest()
                    .loading(this)
                    .schedule(new ResultCallback<PhoneResult>() {
                        @Override
                        public void onSuccess(PhoneResult phoneResult) {
                            handlePhoneResult(phoneResult);
                        }

                        @Override
                        public void onFailed(Throwable error) {

                        }

                        private void handlePhoneResult(PhoneResult phoneResult) {
                            editText.setText(phoneResult.phone);
                            // Puts the cursor after the last character of the prefilled number, so
                            // the user can keep typing at the end.
                            editText.setSelection(
                                    phoneResult.phone.length()

                            );
                        }
                    });
            // Validation happens in two steps: an empty trimmed value, or one PhoneValidator
            // rejects, shows the error row. A valid value hides the keyboard and the error row,
            // then goes to submitPhone, which closes this dialog.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = editText.getText().toString().trim();
                    if (StringUtils.isEmpty(phone)) {
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (!PhoneValidator.isValid(phone)) {
                            errorLayout.setVisibility(View.VISIBLE);
                        } else {
                            hideKeyboard();
                            errorLayout.setVisibility(View.GONE);
                            submitPhone(phone);
                        }
                    }
                }
            });
        }
    }

    private void showWaitingPhone() {
        // Reuses the shared waitDialog, then swaps its window content for the animated waiting
        // layout. Tapping anywhere on that layout closes it.
        showLoadingDialog();
        Window window = waitDialog.getWindow();
        if (window != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.m_patient_dialog_wait_phone, null);
            ImageView loadingView = (ImageView) view.findViewById(R.id.center_image);
            loadingView.setImageResource(R.drawable.m_patient_phone_aply_animation);
            // The cast needs m_patient_phone_aply_animation to be an animation drawable. Any other
            // drawable type throws ClassCastException here.
            AnimationDrawable loadingDrawable = (AnimationDrawable) loadingView.getDrawable();
            loadingDrawable.start();
            window.setContentView(view);
            WindowManager.LayoutParams params = waitDialog.getWindow().getAttributes();
            // Full-screen width and height let the tappable view cover the whole window, so a tap
            // anywhere dismisses the overlay.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWaitDialog();
                }
            });
        }
        // Closes the overlay after 10000 ms (10 seconds) if it has not been tapped away. Each call
        // posts its own timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }
        }, 10000);
    }

    private void showLoadingDialog() {
        // Created empty on first use. showWaitingPhone fills its window each time it is shown.
        if (waitDialog == null) {
            waitDialog = new AlertDialog.Builder(this,
                    R.style.AppCompatDialogStyle
            ).create();
            waitDialog.setCanceledOnTouchOutside(true);
            waitDialog.setCancelable(true);
        }
        waitDialog.show();
    }

    private void submitPhone(String phone) {
        // Closes the fill-phone dialog before the request, so a flag-2 failure can open it again
        // with a fresh layout.
        if (fillPhoneDialog != null && fillPhoneDialog.isShowing()) {
            fillPhoneDialog.dismiss();
        }
        requestPhoneCall(phone);
    }

    public void dismissWaitDialog() {
        // Checks isShowing first, so it can be called when the dialog was never created or is
        // already closed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    private void hideKeyboard() {
        // Uses the fill-phone dialog's focused view, which the submit handler expects to be the
        // edit text. A non-TextView focus, or no focus, skips hiding.
        View view = fillPhoneDialog.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void requestPhoneCall(String phone) {
        // The callback is created once and cached. Later submissions schedule the same instance
        // again.
        if (groupChatCallback == null) {
            groupChatCallback = new ResultCallback<ChatGroupResult>() {
                @Override
                public void onSuccess(ChatGroupResult chatGroupResult) {
                    handleChatGroup(chatGroupResult);
                }

                @Override
                public void onFailed(Throwable error) {
                    if (error instanceof ApiException) {
                        // ApiException flag 2 reopens the phone dialog so the number can be
                        // entered again. All other failures are silent.
                        if (((ApiException) error).getFlag() == 2) {
                            showPhoneDialog();
                        }
                    }


                }

                private void handleChatGroup(ChatGroupResult chatGroupResult) {
                    // The result body is not inspected. Any success shows the waiting overlay.
                    showWaitingPhone();
                }
            };
        }

        // The submitted number and the current patient go to CreateGroupChatRequest. Its callback
        // decides between the waiting overlay and reopening the dialog.
        new CreateGroupChatRequest(phone, patientId)
                .loading(this)
                .schedule(groupChatCallback);
    }

    private String displayOrNone(String value) {
        // Any value StringUtils.isEmpty accepts is replaced by the placeholder text. For example
        // "" shows the placeholder, while "高血压" is shown as it is.
        if (StringUtils.isEmpty(value)) {
            return "暂无";
        } else {
            return value;
        }
    }

    /**
     * 跳转到群组聊天界面
     *
     * @param context         上下文
     * @param patientId       当前病人Id
     * @param groupId         当前病人Id对应的家医组聊天ID
     * @param doctorGroupId   家医组的ID
     * @param doctorGroupName 家医组名称
     */
    private void startGroupChat(Context context, String patientId, long groupId, long doctorGroupId, String doctorGroupName) {
        // The chat routes receive the id under the key "patientId", not under the
        // "patientId_extra" key used by the patient-module routes above.
        RouterParams routerParams = new RouterParams();
        routerParams.put("patientId",patientId);
        routerParams.put("groupId",groupId);
        routerParams.put("doctorGroupId",doctorGroupId);
        routerParams.put("doctorGroupName",doctorGroupName);
        Router.open(context,
                AR.ChatModule.R.GROUPCHAT,
                routerParams);
    }

    private void startSingleChat(Context context, String patientId, String patientName) {
        // patientName is whatever bindPatientInfo stored. It is null if the chat chain finishes
        // before the record has loaded, or after that request failed.
        RouterParams routerParams = new RouterParams();
        routerParams.put("patientId",patientId);
        routerParams.put("patientName",patientName);
        Router.open(context,
                AR.ChatModule.R.CHATSINGLE,
                routerParams);
    }
}
