/*
 * Runs the doctor-side chat screen for one consultation order, identified by the orderKey extra.
 * It loads the order detail from the server and mirrors the order status in the action bar, a
 * header state bar, a waiting panel and the reply bar, while InquiryChatFragment holds the message
 * list. Pushes received through ModuleManager are filtered by orderKey and trigger a fresh detail
 * load while the screen is started. Reply-bar and fragment actions fan out to network requests
 * (accept, return, finish, transfer, prescription), and most successful results schedule another
 * detail load. The last loaded OrderInfo, the requesting flag and the shared WaitCountdown
 * singleton form the state these paths share.
 */
package com.talriro.wymtc.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talvetor.router.exception.RouteException;
import com.talriro.android.utils.Logger;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.group.GroupLoader;
import com.talriro.wymtc.chat.group.MembersCallback;
import com.talriro.wymtc.chat.group.PhoneRequestHelper;
import com.talriro.wymtc.chat.group.ResultCallback;
import com.talriro.wymtc.chat.manager.DialogUtil;
import com.talriro.wymtc.chat.manager.ImTracker;
import com.talriro.wymtc.chat.manager.ImageCompressor;
import com.talriro.wymtc.chat.manager.KeyboardUtil;
import com.talriro.wymtc.chat.manager.PermissionUtil;
import com.talriro.wymtc.chat.manager.PhotoPicker;
import com.talriro.wymtc.chat.manager.WaitCountdown;
import com.talriro.wymtc.chat.message.ChatMessageListener;
import com.talriro.wymtc.chat.message.ConsultMessage;
import com.talriro.wymtc.chat.model.ChatItem;
import com.talriro.wymtc.chat.model.RefreshListener;
import com.talriro.wymtc.chat.request.AcceptRequest;
import com.talriro.wymtc.chat.request.ConsultActionRequest;
import com.talriro.wymtc.chat.request.ConsultDetailRequest;
import com.talriro.wymtc.chat.request.FinishRequest;
import com.talriro.wymtc.chat.request.PrescribeRequest;
import com.talriro.wymtc.chat.request.RecommendRequest;
import com.talriro.wymtc.chat.request.TransferRequest;
import com.talriro.wymtc.chat.response.ChatInfo;
import com.talriro.wymtc.chat.response.ChatResponse;
import com.talriro.wymtc.chat.response.OrderInfo;
import com.talriro.wymtc.chat.response.PrescribeResponse;
import com.talriro.wymtc.chat.response.TransferRecommendResponse;
import com.talriro.wymtc.chat.view.ChatReplyLayout;
import com.talriro.wymtc.chat.view.ChatReplyListener;
import com.talriro.wymtc.chat.view.InquiryListener;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.module.ModuleManager;
import com.talriro.wymtc.module.ModuleManager.ModuleListener;
import com.talriro.wymtc.module.ModuleMessage;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * IM问诊详情页面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatMessageListener.Callback,
        ResultCallback, MembersCallback, ChatReplyListener, ModuleListener {

    /**
     * Passed unchanged to InquiryChatFragment.newInstance; nothing else in this class reads or
     * changes it.
     */
    private Integer sessionId = 0;
    /**
     * Copied into order.replyDraft when the ResultCallback onSuccess fires.
     */
    private String replyDraft = "";//保存草稿
    /**
     * Built with orderKey, so it can only be created after readIntentExtras. It is registered in
     * onCreate and unregistered in onDestroy, and it hands parsed messages back to this activity.
     */
    private ChatMessageListener chatMessageListener;
    private ChatReplyLayout replyLayout;

    private View stateCircleView;
    private TextView diagnoseStateText, receptionHintText;
    private TextView quitDiagnoseText, receptionDiagnoseText;

    private View waitDiagnoseView;
    private TextView diagnoseStateRightText;
    private RelativeLayout topDiagnoseStateLayout;

    /**
     * Stays null until the first successful detail load and is then replaced by each later load.
     * Handlers that read order.status, doctorId or prescriptionEnabled expect at least one load to
     * have completed.
     */
    private OrderInfo order;
    private String hospitalUuid, patientName;
    private String orderKey;
    /**
     * Only one detail request runs at a time. A call made while a request is pending is dropped
     * rather than queued. Both callback branches clear the flag.
     */
    private boolean requesting = false;

    /**
     * True between onStart and onStop. Push messages and prescription updates only act while it is
     * true, and onStart's reload catches up on anything missed while hidden.
     */
    private boolean visible = false;

    /**
     * Defaults to 0 when the extra is absent. That default therefore takes the age of 6 or under
     * branch in checkPrescription.
     */
    private int patientAge;
    /**
     * Overwritten by the fragment action or by each TransferRequest result. The case-dialog click
     * reads it later, so it holds the most recent transfer URL.
     */
    private String redirectUrl;

    /**
     * Empty until checkPrescription stores a successful response. Until then showCaseDialog's
     * non-dialog branch opens nothing and shows no toast.
     */
    private String recipeUrl = "";
    private String recipeMessage = "";

    private InquiryChatFragment inquiryFragment;


    private RefreshListener refreshListener;

    private PhotoPicker photoPicker;//选择图片
    /**
     * Defaults to 0. showCaseDialog offers the write-case dialog only when this is 0 and the
     * transfer flag is 0.
     */
    private int orderType = 0;
    /**
     * Created lazily on the first load and reused for every later ConsultDetailRequest.
     */
    private ConsultDetailRequest.Callback detailCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();

        // 注册消息接收
        chatMessageListener = new ChatMessageListener(orderKey);
        chatMessageListener.setListener(this);
        ModuleManager.getInstance().register(this.chatMessageListener);

        // The dialog is shown only when storage permission is missing. Setup continues either way;
        // album and camera actions request permissions again on demand.
        if (!PermissionUtil.ensureStoragePermission(this)) {
            PermissionUtil.showStorageDialog(this);
        }
        // Both helpers are created before initChatFragment, because that method calls
        // phoneCaller.loadMembers. Built later, its null check would skip the quick-reply load.
        phoneCaller = new GroupLoader();
        phoneCaller.setListener(this);
        voiceCaller = new PhoneRequestHelper();
        voiceCaller.setListener(this);
        refreshActionBar();
        initChatFragment();
        initPhotoPicker();
    }

    /**
     * Missing extras leave the strings null and the ints at 0. injectMembers also writes orderKey
     * through bindExtra.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        hospitalUuid = intent.getStringExtra("hospitalUUID");
        patientName = intent.getStringExtra("patientName");
        patientAge = intent.getIntExtra("patientAge", 0);
        orderKey = intent.getStringExtra("orderKey");
        orderType = intent.getIntExtra("orderType", 0);
    }

    @Override
    protected void onStart() {
        // visible is set before reloading so that pushes arriving during the request are not
        // ignored. Reloading on every start refreshes the status after returning from the web
        // pages opened for result.
        this.visible = true;
        reloadConsult(false);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // From here until the next onStart, onConsultMessage and onPrescriptionChanged ignore
        // incoming updates.
        this.visible = false;
        super.onStop();
    }

    /**
     * Before the first load the title is the generic detail string. Afterwards it is the patient
     * name, and the finish-consult button text appears only for status 3 or 4.
     */
    private void refreshActionBar() {
        String centerText = getString(R.string.consult_detail);
        String rightText = null;
        if (order != null) {
            centerText = patientName;
            int status = order.status.intValue();
            if (status == 4 || status == 3) {
                rightText = getString(R.string.m_chat_finish_consult);
            }
        }
        ActionBarUtils.setCustomActionBarWithButtons(this, getActionBar(), "",
                getResources().getDrawable(R.drawable.gh_cm_ic_back), centerText, rightText, null);
    }

    private void initChatFragment() {
        // The fragment gets the same orderKey, hospitalUuid and sessionId this activity uses, so
        // its messages match the order loaded here.
        inquiryFragment = InquiryChatFragment.newInstance(orderKey, hospitalUuid, sessionId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.m_chat_chat_home_fragment, inquiryFragment)
                .commitAllowingStateLoss();
        inquiryFragment.setInquiryListener(new InquiryListener() {
            @Override
            public void onInquiryAction(int action, String data) {
                // For action 3 the URL from the fragment is used directly when present. Otherwise
                // openChatRedirect fetches one. Both paths open the page with request code 8000.
                if (action == 3) {
                    ImTracker.getInstance().track(ChatActivity.this, "ysd_fuzhen_IM_medical", orderKey);
                    redirectUrl = data;
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        openPrivateUrl(ChatActivity.this, redirectUrl, false, 8000);
                    } else {
                        openChatRedirect(orderKey, order.doctorId);
                    }
                } else if (action == 5) {
                    // The phone check for action 5 runs only for status 3 or 4; other statuses
                    // ignore the action.
                    if (order.status == 3 || order.status == 4) {
                        if (voiceCaller != null) {
                            voiceCaller.checkPhoneAndPrompt(ChatActivity.this, orderKey);
                        }
                    }
                }

            }

            @Override
            public void onInquiryDismiss() {
                if (replyLayout != null) {
                    replyLayout.closeBottomView();
                }
            }
        });
        // A refresh from the fragment becomes a silent detail load and is subject to the
        // requesting guard.
        refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                loadConsultDetail(false);
            }
        };
        inquiryFragment.setRefreshListener(refreshListener);
        // replyLayout must already be bound by bindViews at this point, or this call fails.
        replyLayout.setChatReplyListener(this);

        quitDiagnoseText.setOnClickListener(this);
        receptionDiagnoseText.setOnClickListener(this);
        replyLayout.setOrderKey(orderKey);

        // The loaded members arrive in onMembersLoaded, and failures arrive in onMembersFailed.
        if (phoneCaller != null) {
            phoneCaller.loadMembers(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The header state bar and the waiting panel start hidden. showDiagnoseState reveals the right
     * parts once the first order detail arrives.
     */
    private void bindViews() {
        replyLayout = (ChatReplyLayout) bindView(R.id.general_consult_chat_bottom_reply_layout);
        stateCircleView = bindView(R.id.m_chat_diagnose_state_circle_view);
        diagnoseStateText = (TextView) bindView(R.id.m_chat_diagnose_state_text);
        receptionHintText = (TextView) bindView(R.id.m_chat_wait_clinical_reception_hint_txt);
        topDiagnoseStateLayout = (RelativeLayout) bindView(R.id.top_diagnose_state_rly);
        diagnoseStateRightText = (TextView) bindView(R.id.m_chat_diagnose_state_right_text);

        quitDiagnoseText = (TextView) bindView(R.id.quit_diagnose_txt);
        receptionDiagnoseText = (TextView) bindView(R.id.reception_diagnose_txt);
        waitDiagnoseView = bindView(R.id.m_chat_wait_diagnose);

        quitDiagnoseText.setOnClickListener(this);
        receptionDiagnoseText.setOnClickListener(this);
        waitDiagnoseView.setVisibility(View.GONE);
        topDiagnoseStateLayout.setVisibility(View.GONE);
        topDiagnoseStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quit_diagnose_txt) {
            showQuitDialog();

        } else if (id == R.id.reception_diagnose_txt) {
            ImTracker.getInstance().track(this, "ysd_fuzhen_IM_accept", orderKey);
            acceptDiagnosis();

        } else if (id == R.id.gh_cm_retreat_dialog_firstbtn) {
            ImTracker.getInstance().track(this, "ysd_fuzhen_IM_return", orderKey);
            KeyboardUtil.hideKeyboard(this);
            // The first retreat button sends ConsultActionRequest with action 0 and reloads
            // afterwards.
            cancelRetreat();

        } else if (id == R.id.gh_cm_retreat_dialog_secondtbtn) {
            KeyboardUtil.hideKeyboard(this);
            // The backup-order page is opened for request code 801. If it returns result 802,
            // onActivityResult closes this screen.
            startActivityForResult(ConsultationBackupOrderActivity.createIntent(this, orderKey), 801);//跳转转备用单

        } else if (id == R.id.gh_cm_retreat_dialog_thirdtbtn) {

        } else if (id == R.id.actionbar_home_btn) { //返回
            finish();

        } else if (id == R.id.actionbar_next_step) { //结束会话
            // The action-bar next button sends FinishRequest. On success the retreat dialog
            // appears and offers the three choices handled above.
            finishConsult();

        }


    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
        // The layout must be set here, before injectViews runs bindViews, or the id lookups find
        // nothing.
        setContentView(R.layout.m_chat_activity_chat_home);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        bindViews();
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Reads the orderKey extra through the base class helper, with the current field value
        // passed as the fallback.
        orderKey = bindExtra("orderKey", true, orderKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 802 from the backup-order page ends this screen. The result is still forwarded
        // below.
        if (requestCode == 801 && resultCode == 802) {
            finish();
        }

        // Every result is offered to the photo picker and the fragment, so camera, album and
        // fragment-started pages all get their data back through this one method.
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
        inquiryFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtil, the same helper that issued the requests in
        // onReplyAction.
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the reply bar unless it is the view being shown, then makes the target visible. Other
     * panels are not touched here.
     */
    private void setVisibleView(View visibleView) {
        if (visibleView != replyLayout) {
            this.replyLayout.setVisibility(View.GONE);
        }
        if (visibleView != null) {
            visibleView.setVisibility(View.VISIBLE);
        } else {
            visibleView.setVisibility(View.GONE);
        }
    }


    /**
     * 开始问诊计时
     */
    private void startInquiryTimer(long seconds) {
        // Each tick writes the text from buildFinishedText into the header's right text. When the
        // countdown finishes, the hint is cleared and a detail reload is scheduled 500 ms later.
        // The argument is order.inquiryStartTime, passed on unchanged.
        WaitCountdown.getInstance().start(seconds, new WaitCountdown.CountdownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                diagnoseStateRightText.setText(WaitCountdown.getInstance().buildFinishedText(millisUntilFinished));
            }

            @Override
            public void onFinish2() {
                receptionHintText.setText("");
                delayedReload(false);
            }
        });
    }

    /**
     * 开始等待接诊计时
     *
     * @param seconds 倒计时
     */
    private void startWaitTimer(long seconds) {
        // The hint shows elapsed rather than remaining time. For example, if 10 hours remain, the
        // text is built from 24 − 10 = 14 hours. When the countdown runs out, the detail reloads
        // at once.
        WaitCountdown.getInstance().start(seconds, new WaitCountdown.CountdownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                CharSequence hintText = WaitCountdown.getInstance().buildWaitingText(DateUtils.DAY_IN_MILLIS - millisUntilFinished);
                receptionHintText.setText(hintText);
            }

            @Override
            public void onFinish2() {
                receptionHintText.setText("");
                loadConsultDetail(false);
            }
        });
    }

    /**
     * The clock runs on the two server timestamps, so the device clock plays no part. Example:
     * startTime 09:00 and serverTime 15:00 give time = 6 h and waitTime = 18 h, which starts a
     * 64800-second countdown. If 24 hours or more have passed, waitTime is 0 or negative and
     * nothing changes here.
     */
    private void showWaitState(OrderInfo order) {
        // serverTime到startTime没有24小时，则等待被接诊
        long time = order.serverTime - order.startTime;
        long waitTime = DateUtils.DAY_IN_MILLIS - time;
        if (waitTime > 0) {
            // 等待接诊计时
            startWaitTimer(waitTime / 1000);
            setVisibleView(waitDiagnoseView);
            replyLayout.setVisibility(View.GONE);
            stateCircleView.setBackgroundResource(R.drawable.m_wait_diagnose_circle_red);
            diagnoseStateText.setText(R.string.m_chat_wait_reception);
        }
    }

    /**
     * 修改头部的诊断状态
     */
    private void showDiagnoseState(OrderInfo order) {
        // Switches on this.order, which loadConsultDetail assigns before the call, so it is the
        // same object as the parameter. A status outside 1–7 only makes the header visible.
        topDiagnoseStateLayout.setVisibility(View.VISIBLE);
        switch (this.order.status) {
            // Statuses 1 and 2 both show the waiting panel and hide the reply bar. showWaitState
            // may then start the 24-hour waiting countdown.
            case 1:// 等待被接诊
            case 2:
                replyLayout.setVisibility(View.GONE);
                waitDiagnoseView.setVisibility(View.VISIBLE);
                stateCircleView.setBackgroundResource(R.drawable.m_wait_diagnose_circle_red);
                diagnoseStateText.setText(R.string.m_chat_wait_reception);
                showWaitState(order);
                break;
            // For statuses 3 and 4, showInquiryState always passes its condition. It cancels the
            // waiting countdown, starts the inquiry timer and sets the state text to the
            // already-received string, replacing the text set in this case.
            case 3:
                replyLayout.setVisibility(View.VISIBLE);
                waitDiagnoseView.setVisibility(View.GONE);
                stateCircleView.setBackgroundResource(R.drawable.m_diagnosing_circle_green);
                diagnoseStateText.setText(R.string.m_chat_wait_inquiry);
                showInquiryState(order);
                break;
            case 4: // 问诊中
                replyLayout.setVisibility(View.VISIBLE);
                waitDiagnoseView.setVisibility(View.GONE);
                stateCircleView.setBackgroundResource(R.drawable.m_diagnosing_circle_green);
                diagnoseStateText.setText(R.string.m_chat_already_reception);
                showInquiryState(order);
                break;
            // Statuses 5, 6 and 7 are final. Each one stops the countdown so tick text no longer
            // overwrites the right text, then shows the server's statusText there or hides it when
            // the text is empty.
            case 5:
                // 已结束问诊
                // 问诊结束，停止计时
                WaitCountdown.getInstance().cancel();
                if (StringUtil.isNotEmpty(order.statusText)) {
                    diagnoseStateRightText.setText(order.statusText);
                    diagnoseStateRightText.setVisibility(View.VISIBLE);
                } else {
                    diagnoseStateRightText.setVisibility(View.GONE);
                }
                topDiagnoseStateLayout.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
                waitDiagnoseView.setVisibility(View.GONE);
                stateCircleView.setBackgroundResource(R.drawable.m_diagnosing_circle_green);
                diagnoseStateText.setText(R.string.m_chat_already_finish);
                break;
            case 6:// 退诊
                // 停止问诊计时
                WaitCountdown.getInstance().cancel();
                if (StringUtil.isNotEmpty(order.statusText)) {
                    diagnoseStateRightText.setText(order.statusText);
                    diagnoseStateRightText.setVisibility(View.VISIBLE);
                } else {
                    diagnoseStateRightText.setVisibility(View.GONE);
                }
                topDiagnoseStateLayout.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
                waitDiagnoseView.setVisibility(View.GONE);
                stateCircleView.setBackgroundResource(R.drawable.m_diagnosing_circle_green);
                diagnoseStateText.setText(R.string.m_chat_already_exit);
                break;
            case 7:// 已取消
                // 问诊取消，停止计时
                WaitCountdown.getInstance().cancel();
                if (StringUtil.isNotEmpty(order.statusText)) {
                    diagnoseStateRightText.setText(order.statusText);
                    diagnoseStateRightText.setVisibility(View.VISIBLE);
                } else {
                    diagnoseStateRightText.setVisibility(View.GONE);
                }
                topDiagnoseStateLayout.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
                waitDiagnoseView.setVisibility(View.GONE);
                stateCircleView.setBackgroundResource(R.drawable.m_diagnosing_circle_green);
                diagnoseStateText.setText(R.string.m_chat_already_cancel);
                break;
        }
    }

    /**
     * 问诊中状态
     */
    private void showInquiryState(OrderInfo order) {
        // Cancelling first guarantees a waiting countdown from a previous status never keeps
        // running beside the inquiry timer.
        WaitCountdown.getInstance().cancel();
        long startTime = order.inquiryStartTime;
        if (startTime > 0 || order.status.intValue() == 3 || order.status.intValue() == 4) {
            // 开始问诊计时
            startInquiryTimer(startTime);
            diagnoseStateRightText.setVisibility(View.VISIBLE);
            setVisibleView(replyLayout);
            waitDiagnoseView.setVisibility(View.GONE);
            stateCircleView.setBackgroundResource(R.drawable.m_diagnosing_circle_green);
            diagnoseStateText.setText(R.string.m_chat_already_reception);
        }

    }

    /**
     * The activity is passed as the listener for all three buttons, so their clicks are handled by
     * id in onClick.
     */
    private void showReturnDialog() {
        DialogUtil.showRetreatDialog(this, R.drawable.m_chat_icon_notice,
                getResources().getString(R.string.m_chat_return_diagnosis_title),
                getResources().getString(R.string.m_chat_return_diagnosis_first_str),
                getResources().getString(R.string.m_chat_return_diagnosis_second_str),
                getResources().getString(R.string.m_chat_return_diagnosis_third_str), this, this, this);
    }

    /**
     * The first button sends ConsultActionRequest with action 1 and reloads after 500 ms. The
     * second opens the transfer recommendation page. The third does nothing beyond the dialog's
     * own handling.
     */
    private void showQuitDialog() {
        DialogUtil.showRetreatDialog(this, 0,
                "退诊后会自动退换问诊费用，请确认是否会为患者推荐转诊医生",
                "直接退诊", "推荐转诊", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConsultActionRequest(orderKey, 1,
                                "").loading(ChatActivity.this)
                                .hideToast()
                                .enqueue(new ConsultActionRequest.Callback() {
                                    @Override
                                    public void onResult(ChatResponse result) {
                                        // Only a header with both code and flag equal to "0"
                                        // counts as success. With hideToast set, any other
                                        // response leaves the screen unchanged.
                                        if (result != null && "0".equals(result.header.getCode()) && "0".equals(result.header.getFlag())) {
                                            delayedReload(true);
                                        }
                                    }

                                    @Override
                                    public void onError(Exception ex) {
                                        showError(ex);
                                    }
                                });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetailPage();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Override
    public void onReplyAction(int actionType, String actionValue) {
        switch (actionType) {
            case 1001:// 相册
                PermissionUtil.requestPermissions2(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10002, "选择照片需要读取您的sdcard读取权限？", new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                if (10002 == requestCode) {
                                    photoPicker.chooseFromAlbum();
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {

                            }
                        });
                break;

            case 1002:// 拍照
                PermissionUtil.requestPermissions2(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        10001, "拍照需要读取您的相机和sdcard读取权限？", new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                if (10001 == requestCode) {
                                    photoPicker.takePhoto();
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {

                            }
                        });
                break;

            case 1003:
                if (voiceCaller != null) {
                    voiceCaller.checkPhoneAndPrompt(this, orderKey);
                }
                break;

            case 1004:
                // The prescription flow runs only when prescriptionEnabled is 0. Any other value
                // shows a coming-soon toast.
                if (order.prescriptionEnabled == 0) {
                    checkPrescription();
                } else {
                    ToastUtils.showShort(this, " 功能上线中，敬请期待");
                }
                break;
            case 1005:
                openChatRedirect(orderKey, order.doctorId);
                break;
            case 1006:
                phoneCaller.loadGroupByCode(this, actionValue);
                break;
            case 1007:
                // An empty value is ignored. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(actionValue)) {
                    long phoneId = Long.parseLong(actionValue);
                    phoneCaller.loadJoinStatus(this, phoneId);
                }
                break;
            case 1008:
                inquiryFragment.sendTextMessage(actionValue);
                break;
            case 1009:
                inquiryFragment.sendContent(actionValue);
                break;
            case 1010:
                openDetailPage();
                break;
        }

    }

    /**
     * Created once by openDetailPage and reused by later recommendation requests.
     */
    private com.talvetor.talriro.network.core.request.ResultCallback<TransferRecommendResponse> urlCallback;

    /**
     * Requests the transfer recommendation URL with a loading indicator. A non-empty URL opens in
     * the web browser route. A null response or an empty URL does nothing, and failures are only
     * logged.
     */
    private void openDetailPage() {
        if (urlCallback == null) {
            urlCallback = new com.talvetor.talriro.network.core.request.ResultCallback<TransferRecommendResponse>() {
                @Override
                public void onSuccess(TransferRecommendResponse result) {
                    openRecommendUrl(result);
                }

                public void openRecommendUrl(TransferRecommendResponse response) {
                    if (response != null) {
                        if (StringUtil.isNotEmpty(response.transferRecommendUrl)) {
                            RouterParams params = new RouterParams();
                            params.put("requestURL", response.transferRecommendUrl);
                            Router.open(ChatActivity.this, AR.WebkitModule.R.WEBBROWSER, params);
                        }
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    Logger.error("ChatActivity", t.getMessage(), t);
                }
            };
        }
        //查看转诊
        RecommendRequest request = new RecommendRequest(orderKey);
        request.loading(this).schedule(urlCallback);
    }


    private void showCaseDialog() {
        // Asks for the transfer info. With flag 0 and orderType 0 it offers the write-case dialog,
        // which opens redirectUrl with request code 8000. Otherwise it uses the recipeUrl or
        // recipeMessage stored by checkPrescription, opening the URL with request code 501 or
        // showing the message.
        TransferRequest request = new TransferRequest(orderKey, order.doctorId);
        request.loading(this).hideToast().enqueue(new TransferRequest.Callback() {

            @Override
            public void onResult(ChatInfo result) {
                if (result != null) {
                    redirectUrl = result.url;
                    if (result.flag == 0 && orderType == 0) {
                        DialogUtil.showDoubleButtonDialog(ChatActivity.this, null, getString(R.string.m_chat_write_case_dialog_title), getString(R.string.m_chat_write_case_dialog_first_str), null, getString(R.string.m_chat_write_case_dialog_second_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(redirectUrl)) {
                                    openPrivateUrl(ChatActivity.this, redirectUrl, false, 8000);
                                } else {
                                    ToastUtils.show(ChatActivity.this, "跳转失败");
                                }
                            }
                        });

                    } else {
                        if (TextUtils.isEmpty(recipeUrl)) {
                            if (!TextUtils.isEmpty(recipeMessage)) {
                                ToastUtils.show(ChatActivity.this, recipeMessage);
                            }
                        } else {
                            StringBuffer url = new StringBuffer(recipeUrl);
                            openRouterUrl(ChatActivity.this, url.toString(), false, 501);
                        }
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                // An IOException shows the fixed network-error toast. Any other exception shows
                // its own message.
                if (e instanceof IOException) {
                    ToastUtils.show(ChatActivity.this, "网络异常");
                } else {
                    ToastUtils.show(ChatActivity.this, e.getMessage());
                }
            }
        });
    }


    /**
     * showLoad only decides whether a loading indicator is attached. On success the new order is
     * stamped with this screen's hospitalUuid and orderKey, then the action bar, header state,
     * fragment data, reply-bar medical state, message list and prescription state are updated in
     * that order.
     */
    private void loadConsultDetail(boolean showLoad) {
        if (!requesting) {
            requesting = true;
            if (detailCallback == null) {
                detailCallback = new ConsultDetailRequest.Callback() {
                    @Override
                    public void onLoaded(OrderInfo dt) {
                        requesting = false;
                        if (dt != null) {
                            // order must be assigned before showDiagnoseState, because that method
                            // switches on the field rather than on its parameter.
                            order = dt;
                            order.hospitalUuid = hospitalUuid;
                            order.orderKey = orderKey;
                            refreshActionBar();
                            showDiagnoseState(order);// 改变头部的诊断状态
                            inquiryFragment.updateOrder(order);// 修改数据

                            if (replyLayout != null) {
                                replyLayout.setMedicalOpenState(order.medicalOpenState);
                            }
                            inquiryFragment.refresh();
                            inquiryFragment.updatePrescription(orderKey, order.prescriptionId, order.prescriptionState);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        requesting = false;
                        if (e instanceof IOException) {
                            ToastUtils.show(ChatActivity.this, "网络异常");
                        } else {
                            ToastUtils.show(ChatActivity.this, e.getMessage());
                        }
                    }
                };
            }
            if (showLoad) {
                new ConsultDetailRequest(orderKey).loading(this).hideToast().enqueue(detailCallback);
            } else {
                new ConsultDetailRequest(orderKey).hideToast().enqueue(detailCallback);
            }

        }
    }

    /**
     * Every reload path goes through here, so all of them share the requesting guard in
     * loadConsultDetail.
     */
    private void reloadConsult(boolean showLoading) {
        loadConsultDetail(showLoading);
    }


    private GroupLoader phoneCaller;
    private PhoneRequestHelper voiceCaller;


    ///////////////////////////////////////////////////////////////////
    // 消息接收
    ///////////////////////////////////////////////////////////////////

    public ConsultMessage parseConsultMessage(String moduleName, String msgtype, String data) throws JSONException {
        ConsultMessage consultMsg = null;
        if ("ConsultingIm".equals(moduleName)) {
            ConsultMessage msg = new ConsultMessage();
            msg.parse(data);
            String key = msg.orderKey;
            if (msg.getBusinessType() == 2 && orderKey != null && orderKey.equals(key)) {
                consultMsg = msg;
            }
        } else if ("consultRefresh".equals(moduleName)) {
            ConsultMessage msg = new ConsultMessage();
            msg.parse(data);
            String key = msg.orderKey;
            if (orderKey != null && orderKey.equals(key)) {
                consultMsg = msg;
            }
        }
        return consultMsg;

    }

    /**
     * Both accepted modules lead to the same silent reload. It happens only while the screen is
     * started and the fragment exists; otherwise onStart's reload covers the gap.
     */
    public void onConsultMessage(Context context, ConsultMessage msg) {
        String key = msg.orderKey;
        if (key != null && key.equals(orderKey)) {
            if ("ConsultingIm".equals(msg.getModule())) {
                if (inquiryFragment != null && visible) {
                    reloadConsult(false);
                }
            } else if ("consultRefresh".equals(msg.getModule())) {
                if (inquiryFragment != null && visible) {
                    reloadConsult(false);
                }
            }
        }
    }

    @Override
    public ModuleListener.Priority getPriority() {
        return ModuleListener.Priority.HIGH;
    }

    @Override
    public ModuleListener.DisplayMode getDisplayMode() {
        return ModuleListener.DisplayMode.VISIBLE_MODE;
    }


    @Override
    public void onMessage(Context arg1, ModuleMessage msg) {
        // The cast holds because parseMessage only ever returns a ConsultMessage or null.
        onConsultMessage(arg1, (ConsultMessage) msg);
    }

    @Override
    public ModuleMessage parseMessage(String moduleName, String msgtype, String data) throws JSONException {
        return parseConsultMessage(moduleName, msgtype, data);
    }

    /**
     * Wraps the target URL as the oriurl query parameter of a URI built from AppConfig.scheme plus
     * ".weiyi" and the chat_private_url authority. Uri.Builder encodes the URL there, then the web
     * browser route starts for the given request code. If the route cannot be built, the error is
     * logged and nothing opens.
     */
    public void openPrivateUrl(Activity activity, String oriurl, boolean isCloseH5, int requestcode) {
        LogUtils.info("ChatActivity", "url==" + oriurl);
        try {
            String SCHEME = AppConfig.scheme + ".weiyi";
            Intent intent1 = Router.buildIntent(activity, AR.WebkitModule.R.WEBBROWSER);

            Uri privateUri = new Uri.Builder().scheme(SCHEME).authority("chat_private_url").appendQueryParameter("oriurl", oriurl).build();
            LogUtils.info("ChatActivity", "uri==" + privateUri.toString());
            intent1.setData(privateUri);
            intent1.putExtra("isCloseH5", isCloseH5);
            activity.startActivityForResult(intent1, requestcode);
        } catch (RouteException e) {
            e.printStackTrace();
            LogUtils.recordError("ChatActivity", e.getMessage(), e);
        }
    }

    /**
     * Called only after FinishRequest succeeds, so the retreat dialog appears only once the server
     * accepts finishing.
     */
    private void showReturnNotice() {
        showReturnDialog();
    }

    // 图片可读时先压缩
    private void previewImage(String imageLocalPath) {
        // An empty path is ignored and an unreadable file shows a toast. Readable images are
        // compressed first, and ImageUploadListener passes the compressed path to the fragment to
        // send.
        if (!TextUtils.isEmpty(imageLocalPath)) {
            File file = new File(imageLocalPath);
            if (!file.canRead()) {
                ToastUtils.showResource(ChatActivity.this, R.string.image_load_no_read);
                return;
            }
            ImageCompressor compresser = new ImageCompressor(new ImageUploadListener());
            compresser.compress(this, imageLocalPath, true);
        }
    }

    @Override
    public void onPrescriptionChanged(ConsultMessage msg) {
        // Prescription pushes update the fragment only while the screen is visible. A hidden
        // screen picks the state up from the next detail load.
        if (inquiryFragment != null && visible) {
            inquiryFragment.updatePrescription(orderKey, msg.prescriptionId, msg.preceptionState);
        }
    }


    @Override
    public void onMembersLoaded(List<ChatItem> items) {
        if (replyLayout != null) {
            replyLayout.setQuickReplyData(items);
        }
    }

    @Override
    public void onMembersFailed(Exception e) {
        showError(e);
    }

    /**
     * Shared error display: an IOException becomes the fixed network-error toast, and any other
     * exception shows its message.
     */
    private void showError(Exception e) {
        if (e instanceof IOException) {
            ToastUtils.show(ChatActivity.this, "网络异常");
        } else {
            ToastUtils.show(ChatActivity.this, e.getMessage());
        }
    }


    /**
     * 保存发送消息草稿
     */
    @Override
    public void onSuccess(String data) {
        // Before the first load, order is null and the draft is not stored.
        if (order != null) {
            order.replyDraft = replyDraft;
        }
    }

    @Override
    public void onComplete() {
        loadConsultDetail(false);
    }

    @Override
    public void onError(Exception e) {
        showError(e);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, including the back button and the 802 path from the
        // backup-order page.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * Receives the compressed image path and sends it through the chat fragment.
     */
    class ImageUploadListener implements ImageCompressor.CompressCallback {
        @Override
        public void onCompressed(String imagePath) {
            inquiryFragment.sendImage(imagePath);
        }
    }

    /**
     * 接诊
     */
    private void acceptDiagnosis() {
        // On success (code and flag "0") it waits 2 seconds, then reloads with a loading
        // indicator. Any other non-null header shows the server message, and a null response shows
        // nothing.
        new AcceptRequest(orderKey).hideToast().enqueue(new AcceptRequest.Callback() {
            @Override
            public void onResult(ChatResponse dt) {
                if (dt != null && dt.header != null && "0".equals(dt.header.getCode()) && "0".equals(dt.header.getFlag())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadConsult(true);
                        }
                    }, 2000);
                } else if (dt != null && dt.header != null) {
                    ToastUtils.show(ChatActivity.this, dt.header.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof IOException) {
                    ToastUtils.show(ChatActivity.this, "网络异常");
                } else {
                    ToastUtils.show(ChatActivity.this, e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the transfer info with a loading indicator. A non-empty URL opens through
     * openPrivateUrl with request code 8000, an empty one toasts a failure, and a null result does
     * nothing.
     */
    public void openChatRedirect(String orderKey, String doctorId) {
        TransferRequest request = new TransferRequest(orderKey, doctorId);
        request.loading(this).hideToast().enqueue(new TransferRequest.Callback() {
            @Override
            public void onResult(ChatInfo result) {
                if (result != null) {
                    redirectUrl = result.url;
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        openPrivateUrl(ChatActivity.this, redirectUrl, false, 8000);
                    } else {
                        ToastUtils.show(ChatActivity.this, "跳转失败");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof IOException) {
                    ToastUtils.show(ChatActivity.this, "网络异常");
                } else {
                    ToastUtils.show(ChatActivity.this, e.getMessage());
                }
            }
        });
    }

    private void cancelRetreat() {
        // Sends ConsultActionRequest with action 0. Any non-null response triggers a reload after
        // 500 ms; the header code is not checked.
        new ConsultActionRequest(orderKey, 0,
                "").loading(ChatActivity.this).hideToast().enqueue(new ConsultActionRequest.Callback() {
            @Override
            public void onResult(ChatResponse result) {
                if (result != null) {
                    delayedReload(true);
                }

            }

            @Override
            public void onError(Exception ex) {
                ToastUtils.show(ChatActivity.this, ex.getMessage());
            }
        });
    }

    /**
     * A non-zero statusCode or statusFlag only shows the server message. On success the URL and
     * toast are stored for showCaseDialog. With an existing prescription, the URL opens with
     * request code 501 or the toast shows. Without one, patients aged 6 or under get a
     * confirmation dialog before showCaseDialog, and older patients go straight to it.
     */
    private void checkPrescription() {
        PrescribeRequest request = new PrescribeRequest(orderKey,
                hospitalUuid);
        request.loading(this).hideToast().enqueue(new PrescribeRequest.Callback() {
            @Override
            public void onLoaded(PrescribeResponse dt) {
                if (dt != null) {
                    if (dt.statusCode != 0) {
                        if (!TextUtils.isEmpty(dt.message)) {
                            ToastUtils.show(ChatActivity.this, dt.message);
                        }

                    } else if (dt.statusFlag != 0) {// 错误提示
                        if (!TextUtils.isEmpty(dt.message)) {
                            ToastUtils.show(ChatActivity.this, dt.message);
                        }
                    } else {

                        recipeUrl = dt.prescribeUrl;
                        recipeMessage = dt.toast;
                        if (!StringUtils.isEmpty(order.prescriptionId)) { // 有处方
                            if (!TextUtils.isEmpty(recipeUrl)) {
                                StringBuffer url = new StringBuffer(recipeUrl);
                                openRouterUrl(ChatActivity.this, url.toString(), false, 501);
                            } else if (!TextUtils.isEmpty(recipeMessage)) {
                                ToastUtils.show(ChatActivity.this, recipeMessage);
                            }

                        } else { // 无处方
                            if (patientAge <= 6) {// 患者不超过6岁时先弹框
                                DialogUtil.showDoubleButtonDialog(ChatActivity.this, null, getString(R.string.m_chat_recipe_dialog_title), getString(R.string.m_chat_recipe_dialog_second_str), null, getString(R.string.m_chat_recipe_dialog_first_str), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showCaseDialog();
                                    }
                                });
                            } else {
                                showCaseDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof IOException) {
                    ToastUtils.show(ChatActivity.this, "网络异常");
                } else {
                    ToastUtils.show(ChatActivity.this, e.getMessage());
                }
            }
        });
    }

    private void finishConsult() {
        // Code "0" with flag "0" hides the keyboard and shows the retreat dialog. Code "0" with
        // any other flag shows the header message, and any other code is ignored.
        new FinishRequest(orderKey).loading(this).hideToast().enqueue(new FinishRequest.Callback() {
            @Override
            public void onResult(ChatResponse dt) {
                if (dt.header != null && "0".equals(dt.header.getCode())) {
                    if ("0".equals(dt.header.getFlag())) {
                        KeyboardUtil.hideKeyboard(ChatActivity.this);
                        showReturnNotice();
                    } else {
                        ToastUtils.show(ChatActivity.this, dt.header.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                ToastUtils.show(ChatActivity.this, ex.getMessage());
            }
        });
    }


    /**
     * Passes the URL and the close flag to the web browser route as named parameters, so the
     * result returns to onActivityResult under requestcode.
     */
    public void openRouterUrl(Activity activity, String url, boolean isCloseH5, int requestcode) {
        RouterParams params = new RouterParams();
        params.put("requestURL", url);
        params.put("isCloseH5", isCloseH5);
        Router.openForResult(activity, AR.WebkitModule.R.WEBBROWSER, params, requestcode);
    }

    private void initPhotoPicker() {
        // Only the source file path is used, sent through previewImage. The destination Uri is
        // ignored.
        photoPicker = new PhotoPicker(this, new PhotoPicker.Callback() {
            @Override
            public void onPicked(File from, Uri to) {
                previewImage(from.getPath());
            }
        }, false);
    }

    /**
     * Waits 500 ms before reloading, so the server state changed by the request that just
     * succeeded is read back on this handler.
     */
    private void delayedReload(final boolean showLoading) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadConsult(showLoading);
            }
        }, 500);

    }

    @Override
    protected void onDestroy() {
        if (chatMessageListener != null) {
            // Unregistering stops pushes from reaching the destroyed screen. Cancelling the shared
            // countdown keeps its ticks from writing into these views.
            ModuleManager.getInstance().unregister(chatMessageListener);
        }
        WaitCountdown.getInstance().cancel();
        ToastUtils.cancel();
        super.onDestroy();
    }


}
