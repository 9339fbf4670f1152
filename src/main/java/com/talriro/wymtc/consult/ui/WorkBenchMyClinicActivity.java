/*
 * Shows a clinic's consultation workbench with two lists: orders the doctor has already accepted,
 * and a slide-up waiting area of pending orders that can be accepted, refunded or referred. Every
 * refresh starts with loadAcceptedList. Its result, success or failure, chains into
 * loadWaitingList, whose success path calls updateWaitingAreaVisibility to decide which of the
 * accepted list, empty view, no-network view and waiting area are shown. The hospital uuid is kept
 * in the shared SessionManager and read back for each request. A one-minute Handler task redraws
 * both lists between onStart and onStop. A local order database callback moves updated accepted
 * orders to the top.
 */
package com.talriro.wymtc.consult.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.devkit.AR;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.network.NetType;
import com.talriro.devkit.network.NetUtil2;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.base.NoNetWorkAndErrorDataView;
import com.talriro.wymtc.notification.IdGenerator;
import com.talriro.wymtc.notification.NotificationUtils;
import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.consult.adapter.AcceptedOrderAdapter;
import com.talriro.wymtc.consult.adapter.OnItemClickListener;
import com.talriro.wymtc.consult.adapter.PendingOrderAdapter;
import com.talriro.wymtc.consult.manager.ConsultManager;
import com.talriro.wymtc.consult.db.ConsultDbManager;
import com.talriro.wymtc.consult.db.ConsultDbObserver;
import com.talriro.wymtc.consult.db.dao.ConsultEntity;
import com.talriro.wymtc.consult.dialog.ConfirmDialog;
import com.talriro.wymtc.consult.reponse.ConsultResult;
import com.talriro.wymtc.consult.reponse.OrderListResponse;
import com.talriro.wymtc.consult.reponse.OrderListResponse.OrderItem;
import com.talriro.wymtc.consult.request.OrderDetailRequest;
import com.talriro.wymtc.consult.request.OrderListRequest;
import com.talriro.wymtc.consult.request.RefundRequest;
import com.talriro.wymtc.consult.message.ConsultStatusReporter;
import com.talriro.wymtc.consult.message.WaitRoomManager;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talriro.wymtc.consult.widget.SlideCallback;
import com.talriro.wymtc.consult.widget.WaitingAreaView;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.DensityUtil;
import com.talriro.wymtc.xrecyclerview.RefreshHeaderView;
import com.talriro.wymtc.xrecyclerview.XRecyclerView;
import com.bridatec.commonadapter.base.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台-我的门诊
 */
public class WorkBenchMyClinicActivity extends BaseActivity implements WaitRoomManager.WaitRoomListener {

    private static final String TAG = "WorkBenchMyClinicActivity";

    /**
     * These three keys are written by start and read back by injectMembers, so each pair must stay
     * identical or the extra arrives empty.
     */
    private static String hospitalUuidKey = "hospitalUuid";
    private static String showWaitRoomKey = "showWaitRoom";
    private static String appCodeKey = "appCode";
    /**
     * Comes from the launch extra. Both list requests return early while it is empty, and it
     * selects the title, orderType and getOrderTypeCode.
     */
    private String appCode;
    private View bottomLayout;            //等待区底部布局


    private WaitingAreaView waitingAreaView;    //等待区

    private XRecyclerView waitingRecyclerView;  //等待区的待处理列表
    private XRecyclerView acceptedRecyclerView; //已接收的订单列表

    private NoNetWorkAndErrorDataView noNetView; //无网或者加载错误
    private LinearLayout emptyView;             //列表为空布局
    private ImageView arrowView;

    private PendingOrderAdapter waitingAdapter;

    private boolean pendingWaitAreaShow;                //是否打开等待区
    private TextView lineNumberView;

    //已接受流失过期倒计时
    private long acceptedTimeOffset;
    //待处理流失过期倒计时
    private long waitingTimeOffset;
    /**
     * Stays 0 unless appCode is "tcm_inquiry", which sets it to 1. It is passed to the history
     * screen and to chat, and it is a different mapping from getOrderTypeCode, where "tcm_inquiry"
     * gives 2.
     */
    private int orderType = 0;

    /**
     * Set only when the chat opened from the waiting list (request 101) returns RESULT_OK. It is
     * consumed once by updateWaitingAreaVisibility, which collapses the waiting area and clears
     * it.
     */
    private boolean shouldCollapseWaitArea;

    /**
     * Packs the clinic uuid, app code and whether to open the waiting area at once into router
     * params under the same keys injectMembers reads.
     */
    public static void start(Activity activity,
                             String hospitalUuid,
                             String appCode,
                             boolean showWaitRoom) {
        RouterParams params = new RouterParams();
        params.put(hospitalUuidKey, hospitalUuid);
        params.put(showWaitRoomKey, showWaitRoom);
        params.put(appCodeKey, appCode);
        Router.navigate(activity, AR.ConsultModule.R.ADMISSIONSDESK, params);
    }

    /**
     * Both lists are handed to their adapters at creation. The load callbacks later replace these
     * references with the response lists, so other code must read the fields rather than keep an
     * old reference.
     */
    private List<OrderItem> acceptedOrders = new ArrayList<>();
    private List<OrderItem> waitingOrders = new ArrayList<>();
    private AcceptedOrderAdapter acceptedAdapter;

    /**
     * Set only when the slide listener reports the waiting area fully open (1) and cleared when
     * fully closed (0). The back key and the title back button both read it.
     */
    private boolean waitAreaExpanded;
    /**
     * May be null; every use is guarded, and this activity registers itself as its listener in
     * bindListeners and unregisters in onDestroy.
     */
    private WaitRoomManager waitRoomManager;

    /**
     * Views and adapters must exist before bindListeners and the database subscription, because
     * their callbacks touch the adapters and the waiting area view. The first data load happens in
     * onResume through refreshAll, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_bench_my_clinic);

        initTitleBar();
        bindViews();

        initAcceptedList();
        initWaitingList();

        waitRoomManager = ConsultManager.getInstance().getWaitRoomManager();

        bindListeners();
        subscribeDbUpdates();

        //同步未完成订单
        syncNotFinishOrders();
    }

    /**
     * The title and orderType depend on appCode, so this only picks the Chinese-medicine variant
     * if appCode is already set when it runs.
     */
    private void initTitleBar() {

        String title = getString(R.string.m_consult_client_online);
        if (StringUtil.isNotEmpty(appCode)) {
            if (appCode.equals("tcm_inquiry")) {
                title = getString(R.string.m_consult_client_chinese_med);
                orderType = 1;
            }
        }

        String rightText = getString(R.string.history_consult);

        ActionBarUtils.setCustomActionBarWithListeners(this,
                getActionBar(),
                "", getResources().getDrawable(R.drawable
                        .gh_cm_ic_back),
                title, rightText, null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        // The title back button finishes only when the waiting area is not fully
                        // expanded or not visible. Otherwise the tap does nothing, whereas the
                        // hardware back key collapses the area.
                        if (!waitAreaExpanded || waitingAreaView.getVisibility() != View.VISIBLE) {
                            finish();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        // The history screen receives the same appCode and orderType this screen
                        // uses, so it shows the matching kind of consultation.
                        RouterParams params = new RouterParams();
                        params.put(appCodeKey, appCode);
                        params.put("orderType", orderType);
                        Router.navigate(WorkBenchMyClinicActivity.this, AR.PersonalModule.R.HISTORICALCONSULTATION, params);
                    }
                });
        ActionBarUtils.setActionBarTextSize(this, getActionBar(), 15);
    }

    private void bindListeners() {
        // Intermediate offsets between 0 and 1 are ignored. The expanded flag and the arrow icon
        // change only when the sheet reaches a fully open or fully closed position.
        waitingAreaView.setonSlideListener(new SlideCallback.OnSlideListener() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (slideOffset == 1f) {
                    waitAreaExpanded = true;
                    arrowView.setBackgroundResource(R.drawable.m_talriro_work_down);
                    AppTrackManager.trackClick(WorkBenchMyClinicActivity.this, "ysd_fu'zhen_unfold");

                } else if (slideOffset == 0f) {
                    waitAreaExpanded = false;
                    arrowView.setBackgroundResource(R.drawable.m_talriro_work_up);
                }
            }
        });
        // The retry button on the no-network/error view reloads both lists through refreshAll.
        noNetView.setOnButoonClickListener(new NoNetWorkAndErrorDataView.OnClickListener() {
            @Override
            public void OnClicked(int netStatus) {
                refreshAll();
            }
        });


        if (waitRoomManager != null) {
            waitRoomManager.addListener(this);
        }
    }

    /**
     * Called by WaitRoomManager for a new pending order. The reload runs three seconds later on a
     * Handler made here.
     */
    @Override
    public void onNewOrder(final String orderKey) {

        LogUtils.debug(TAG, "wait room receive new order message ---");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads the waiting list when the key is empty or equals the current hospital
                // uuid. A message carrying another clinic's uuid is ignored.
                if (!StringUtil.isNotEmpty(orderKey) || orderKey.equals(getHospitalUuid())) {
                    //如果是当前门诊的订单号，更新等待页面
                    loadWaitingList();
                }
            }
        }, 3 * 1000);
    }


    /**
     * 监听本地订单数据库的更新
     */
    private void subscribeDbUpdates() {
        // Registered on the shared ConsultDbManager singleton, which onDestroy releases. Only
        // single-entity updates are handled; list updates are ignored.
        ConsultDbManager.getInstance().registerCallback(new ConsultDbObserver.DbCallback() {
            @Override
            public void onListUpdate(List<ConsultEntity> entities) {
            }

            @Override
            public void onUpdate(ConsultEntity entity, boolean success) {
                // Does nothing until the accepted adapter exists. A successful update with a
                // non-empty order key moves that order to the top, and the adapter is redrawn in
                // every case.
                if (acceptedAdapter != null) {
                    LogUtils.debug(TAG, "数据库更新成功回调---");
                    //无论是何种操作，都有必要刷新消息列表
                    if (success && entity != null && StringUtil.isNotEmpty(entity.getOrderKey())) {
                        moveOrderToTop(entity.getOrderKey());
                    }
                    acceptedAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 移动已接收列表的某一项到第一项
     */
    private void moveOrderToTop(String orderKey) {
        // Scans the whole list. If the key appears more than once the last match wins; for example
        // keys [A, B, A] with A give index 2.
        if (!CollectionUtils.isEmpty(acceptedOrders)) {
            int i = -1;
            //查找到待移动的订单号的索引
            for (int j = 0; j < acceptedOrders.size(); j++) {
                OrderItem orderItem = acceptedOrders.get(j);
                if (orderItem.orderKey.equals(orderKey)) {
                    i = j;
                }
            }

            // Index 0 means it is already first, and -1 means it is not in the list. Both leave
            // the list unchanged.
            if (i == 0 || i == -1) {
                return;
            }

            // Removing before reinserting keeps the size the same. For [A, B, C] with C the list
            // becomes [C, A, B].
            OrderItem orderItem = acceptedOrders.get(i);
            acceptedOrders.remove(i);
            acceptedOrders.add(0, orderItem);
        }
    }

    /**
     * Each return to the screen clears the pending-order notifications, reports the doctor online
     * and reloads both lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        syncNotFinishOrders();
        ConsultStatusReporter.reportOnline(this);

        refreshAll();
    }

    /**
     * Created with the activity, so refreshTask runs on the thread that built the activity.
     * onDestroy sets it to null after removing the task.
     */
    private Handler handler = new Handler();

    /**
     * The first redraw is scheduled 60 seconds after start. onStop removes it, so the task only
     * runs while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开启时间更新任务
        if (handler != null) {
            handler.postDelayed(refreshTask, 60 * 1000);
        }
    }

    /**
     * Rebinds both adapters without any network request, then reschedules itself every 60 seconds
     * until removed in onStop or onDestroy.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (acceptedAdapter != null) {
                acceptedAdapter.notifyDataSetChanged();
            }
            if (waitingAdapter != null) {
                waitingAdapter.notifyDataSetChanged();
            }
            handler.postDelayed(this, 60 * 1000);
        }
    };


    /**
     * The clinic uuid is not kept in a field; it goes into the SessionManager singleton, and
     * getHospitalUuid reads it back from there for every request.
     */
    @Override
    protected void injectMembers() {
        super.injectMembers();
        // 门诊uuid
        saveHospitalUuid(bindExtra(hospitalUuidKey, true, ""));

        //是否打开等待区
        pendingWaitAreaShow = bindExtra(showWaitRoomKey, true, false);

        // Defaults to an empty string, in which case loadAcceptedList and loadWaitingList both
        // return without a request.
        appCode = bindExtra(appCodeKey, true, "");
    }

    private void saveHospitalUuid(String hospitalUuid) {
        SessionManager.getInstance().setHospitalUuid(hospitalUuid);
    }


    /**
     * Reloads only the accepted list. The waiting list follows because both result paths of
     * loadAcceptedList call loadWaitingList.
     */
    private void refreshAll() {
        loadAcceptedList();
    }

    /**
     * Requests list type 1 (pending) for the current clinic and app code, bound to this activity's
     * lifecycle. It silently does nothing if either value is empty.
     */
    private void loadWaitingList() {


        String hospitalUuid = getHospitalUuid();
        if (StringUtil.isEmpty(hospitalUuid)) {
            return;
        }
        //检查是否存在appcode
        if (StringUtil.isEmpty(appCode)) {
            return;
        }

        new OrderListRequest(hospitalUuid, appCode, 1)
                .bindLifecycle(this)
                .schedule(new ResultCallback<OrderListResponse>() {
                    @Override
                    public void onSuccess(OrderListResponse data) {
                        handleOrderList(data);
                    }


                    @Override
                    public void onFailed(Throwable ex) {

                        // On failure the pending list is emptied and the waiting area and its
                        // bottom layout are hidden, so the doctor never acts on stale pending
                        // orders.
                        if (waitingRecyclerView != null) {
                            waitingRecyclerView.c();
                        }
                        waitingOrders.clear();
                        if (waitingAdapter != null) {
                            waitingAdapter.notifyDataSetChanged();
                        }

                        LogUtils.errorWithThrowable(TAG, ex.getMessage(), ex);

                        waitingAreaView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }


                    // Only a non-empty pending list updates the queue text, time offset and
                    // visibility. A null response or an empty list clears the list and hides the
                    // waiting area.
                    public void handleOrderList(OrderListResponse data) {
                        if (waitingRecyclerView != null) {
                            waitingRecyclerView.c();
                        }
                        if (waitingAdapter != null && data != null && CollectionUtils.isNotEmpty(data
                                .consultList)) {
                            // The queue count is refreshed here and also by the accepted-list
                            // response, so whichever arrives last sets the text.
                            setQueueCount(data.waitingNum);

                            //为待处理列表赋值
                            waitingOrders = data.consultList;


                            //计算等待区时间差
                            long now = data.serverTime;
                            // The offset is device clock minus server clock in milliseconds. For
                            // example, device 1,000,060,000 and server 1,000,000,000 give 60,000,
                            // and the adapter receives it together with the orders.
                            waitingTimeOffset = System.currentTimeMillis() - now;


                            // Runs after waitingOrders is replaced so the visibility rules see the
                            // new list. They also read acceptedOrders as it stands at this moment.
                            updateWaitingAreaVisibility();

                            waitingAdapter.setOrders(waitingOrders, waitingTimeOffset);

                        } else {
                            // The adapter is redrawn after clearing so it shows no stale rows, and
                            // the bottom layout is hidden together with the waiting area.
                            waitingOrders.clear();
                            waitingAdapter.notifyDataSetChanged();
                            //清空数据之后，隐藏等待区
                            waitingAreaView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Decides which areas are visible from the two list sizes. With no accepted orders the empty
     * state is shown and a non-empty waiting area is opened fully. With accepted orders a
     * non-empty waiting area is shown collapsed or in its default state.
     */
    private void updateWaitingAreaVisibility() {

        if (acceptedOrders == null || waitingOrders == null) {
            return;
        }
        // With nothing accepted, updateEmptyState(true) shows either the empty view or, when
        // offline, the no-network view, which also hides the waiting area.
        if (acceptedOrders.size() == 0) {
            updateEmptyState(true);

            //待处理没有内容，直接隐藏等待区
            if (waitingOrders.size() == 0) {
                waitingAreaView.setVisibility(View.GONE);
            } else {
                waitingAreaView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // Opened fully because no accepted list sits behind it to look at.
                waitingAreaView.expand();

            }
        } else {
            updateEmptyState(false);

            //已接收有内容，也要考虑等待区是否有内容


            if (waitingOrders.size() == 0) {
                waitingAreaView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                waitingAreaView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // The collapse after returning from an accepted chat happens only once; the flag
                // is cleared right away so later refreshes use the default state.
                if (shouldCollapseWaitArea) {
                    waitingAreaView.collapse();
                    shouldCollapseWaitArea = false;
                } else {
                    waitingAreaView.setDefaultState(false);
                }
            }
        }

        //等待区 当点击icon进入时，打开等待区
        if (pendingWaitAreaShow) {
            // The launch request to open the waiting area overrides the rules above one time, then
            // pendingWaitAreaShow is cleared.
            waitingAreaView.expand();
            waitingAreaView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            pendingWaitAreaShow = false;
        }
    }

    /**
     * Shows the number of queued patients in the waiting-area header. Any exception from building
     * or setting the HTML is only recorded, so a bad count never breaks the list update.
     */
    private void setQueueCount(int count) {
        //获取归属医院当前待分诊/等待接诊的人数，并显示在文案里。
        try {
            // For a count of 3 the header receives <font color='#3E7CFF'>3名</font>患者排队, with the
            // number in the colored span.
            String content = String.valueOf(count) + "名";
            lineNumberView.setText(Html.fromHtml("<font color='#3E7CFF'>" + content + "</font>患者排队"));

        } catch (Throwable throwable) {
            LogUtils.recordError(TAG, throwable.getMessage(), throwable);
        }
    }

    /**
     * Requests list type 0 (accepted) with a loading indicator. It also caches the returned order
     * keys locally and then triggers the waiting-list load.
     */
    private void loadAcceptedList() {

        String hospitalUuid = getHospitalUuid();
        if (StringUtil.isEmpty(hospitalUuid)) {
            return;
        }

        //检查是否存在appcode
        if (StringUtil.isEmpty(appCode)) {
            return;
        }

        // The third argument selects the list: 0 here for accepted orders, 1 in loadWaitingList
        // for pending ones.
        new OrderListRequest(hospitalUuid, appCode, 0)
                .loading(this)
                .schedule(new ResultCallback<OrderListResponse>() {
                    @Override
                    public void onSuccess(OrderListResponse data) {
                        handleOrderList(data);
                    }

                    @Override
                    public void onFailed(Throwable ex) {

                        if (acceptedRecyclerView != null) {
                            acceptedRecyclerView.c();
                        }
                        acceptedOrders.clear();
                        if (acceptedAdapter != null) {
                            acceptedAdapter.notifyDataSetChanged();
                        }

                        LogUtils.errorWithThrowable(TAG, ex.getMessage(), ex);
                        // On failure the accepted list is emptied, the empty or no-network state
                        // is shown, and the waiting list is still requested.
                        updateEmptyState(true);
                        loadWaitingList();
                    }


                    // Starts the waiting-list request before updating this list; that request is
                    // asynchronous, so its result is handled later.
                    public void handleOrderList(OrderListResponse data) {

                        if (acceptedRecyclerView != null) {
                            acceptedRecyclerView.c();
                        }

                        loadWaitingList();
                        //缓存已接收轮询过来的最新订单号
                        cacheOrderKeys(data);
                        // A null response falls back to the device clock, which makes the offset
                        // about 0.
                        long now = data != null ? data.serverTime : System.currentTimeMillis();
                        acceptedTimeOffset = System.currentTimeMillis() - now;

                        if (data != null) {
                            setQueueCount(data.waitingNum);
                        }
                        // A non-empty accepted list hides the empty and no-network views before
                        // handing the list to the adapter. Otherwise the list is cleared and the
                        // empty state shown.
                        if (acceptedAdapter != null && data != null && CollectionUtils.isNotEmpty(data
                                .consultList)) {
                            updateEmptyState(false);

                            //为已接收列表赋值
                            acceptedOrders = data.consultList;


                            acceptedAdapter.setOrders(acceptedOrders, acceptedTimeOffset);
                        } else {
                            acceptedOrders.clear();
                            acceptedAdapter.notifyDataSetChanged();
                            updateEmptyState(true);

                        }
                    }
                });
    }

    /**
     * 缓存已接收轮询过来的最新订单号
     */
    private void cacheOrderKeys(OrderListResponse data) {
        // A null or empty response leaves the stored keys untouched, because saveOrderKeys is not
        // called.
        if (data == null || CollectionUtils.isEmpty(data.consultList)) {
            return;
        }
        // Orders with an empty key are skipped, so the list saved can be shorter than consultList.
        List<String> orderKyes = new ArrayList<>();
        for (OrderItem orderItem : data.consultList) {
            if (StringUtil.isNotEmpty(orderItem.orderKey)) {
                orderKyes.add(orderItem.orderKey);
            }
        }
        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        // Without a login service the user id is an empty string, and the keys are saved under it.
        String userUid = loginService != null ? loginService.getUserId() : "";
        //更新已接受列表订单号本地缓存
        ConsultDbManager.getInstance().saveOrderKeys(orderKyes, getHospitalUuid(), userUid, getOrderTypeCode());
    }

    /**
     * Maps appCode to the type code used in the local order database: "online_appointment" gives
     * 1, "tcm_inquiry" gives 2, and anything else, including empty, gives 0.
     */
    private int getOrderTypeCode() {
        int code = 0;
        if (!StringUtil.isEmpty(appCode)) {
            if (appCode.equals("online_appointment")) {
                code = 1;
            } else if (appCode.equals("tcm_inquiry")) {
                code = 2;
            }
        }
        return code;
    }


    /**
     * Confirms the pending order with an order-detail request. Only a result code of 0 opens the
     * chat; any other code shows the server message as a toast, and a request failure is only
     * logged.
     */
    private void acceptWaitingOrder(final int position) {
        if (!CollectionUtils.isEmpty(waitingOrders)) {
            // The position comes from the adapter click, and the chat is later opened by reading
            // waitingOrders at that same position once the request returns.
            OrderListResponse.OrderItem item = waitingOrders.get(position);
            new OrderDetailRequest(item.orderKey).loading(this)
                    .schedule(new ResultCallback<ConsultResult>() {
                        @Override
                        public void onSuccess(ConsultResult data) {
                            handleResult(data);
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                            LogUtils.errorWithThrowable(TAG, ex.getMessage(), ex);
                        }


                        public void handleResult(ConsultResult result) {
                            String hospitalUuid = getHospitalUuid();
                            if (StringUtil.isEmpty(hospitalUuid)) {
                                return;
                            }
                            // The chat is opened as a waiting-list order (isAccept false), so it
                            // starts with request code 101 and its result can collapse the waiting
                            // area.
                            if (result.code == 0) {
                                openChat(position, false);
                            } else {
                                ToastUtils.show(WorkBenchMyClinicActivity.this, result.message);
                            }
                        }
                    });
        }
    }

    /**
     * Sends a refund for the order. Every outcome (success, error code or request failure) reloads
     * both lists, and an error code also shows the server message.
     */
    private void refundOrder(String orderKey, OrderItem item) {
        new RefundRequest(null, orderKey, 1)
                .loading(this)
                .schedule(new ResultCallback<ConsultResult>() {
                    @Override
                    public void onSuccess(ConsultResult data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        LogUtils.errorWithThrowable(TAG, ex.getMessage(), ex);
                        //请求失败的情况下也需要刷新
                        refreshAll();
                    }

                    public void handleResult(ConsultResult result) {
                        if (result.code == 0) {
                            refreshAll();
                        } else {
                            refreshAll();
                            ToastUtils.show(WorkBenchMyClinicActivity.this, result.message);
                        }
                    }
                });
    }

    /**
     * Picks the order from the accepted or the waiting list at the given position, marks it with
     * state 0 in the local database, and opens the consult chat with the order details. When the
     * chosen list is empty nothing is updated or opened.
     */
    private void openChat(int position, boolean isAccept) {
        OrderItem item = null;
        if (isAccept) {
            if (CollectionUtils.isNotEmpty(acceptedOrders)) {
                item = acceptedOrders.get(position);
            }
        } else {
            if (CollectionUtils.isNotEmpty(waitingOrders)) {
                item = waitingOrders.get(position);
            }
        }

        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        String userUid = loginService != null ? loginService.getUserId() : "";
        //主动请求接诊和被动触发的情况下更新本地订单状态
        if (item != null) {
            // Uses the same user id, type code and clinic uuid as cacheOrderKeys, so the state
            // update matches the cached keys.
            ConsultDbManager.getInstance().updateOrderState(item.orderKey, 0, userUid,
                    getOrderTypeCode(), getHospitalUuid());
        }


        RouterParams params = new RouterParams();

        if (item != null) {
            params.put("hospitalUUID", getHospitalUuid());
            params.put("patientName", item.patientName);
            params.put("patientContent", item.content);
            params.put("orderKey", item.orderKey);
            params.put("state", item.prescriptionState);
            params.put("patientAge", item.patientAge);
            params.put("patientSex", item.patientSex);
            params.put("orderType", orderType);


            // Accepted orders open the chat plainly. Waiting orders use request code 101, which
            // onActivityResult checks for RESULT_OK.
            if (isAccept) {
                Router.navigate(this, AR.ChatModule.R.CHATCONSULT, params);
            } else {
                Router.navigateForResult(this, AR.ChatModule.R.CHATCONSULT, params, 101);
            }
        }
    }

    /**
     * Sets up the accepted list with pull-to-refresh that reloads both lists, and no load-more.
     */
    private void initAcceptedList() {
        setupRecyclerView(acceptedRecyclerView);

        acceptedRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The adapter starts with the current acceptedOrders list; later loads pass the new list
        // through setOrders.
        acceptedAdapter = new AcceptedOrderAdapter(this, acceptedOrders);
        acceptedRecyclerView.setAdapter(acceptedAdapter);
        acceptedAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!CollectionUtils.isEmpty(acceptedOrders)) {
                    OrderItem item = acceptedOrders.get(position);
                    LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
                    String userUid = loginService != null ? loginService.getUserId() : "";
                    // Marks the tapped order with state 0 in the local database before opening its
                    // chat; openChat then makes the same update for that position.
                    ConsultDbManager.getInstance().updateOrderState(item.orderKey, 0,
                            userUid, getOrderTypeCode(), getHospitalUuid());
                    openChat(position, true);
                }

            }

            @Override
            public void onItemChildClick(int id, int position) {

            }
        });
    }




    /**
     * Clears the notifications whose ids were collected under "notFinishOrder"; the ids are taken
     * from IdGenerator before being cancelled.
     */
    private void syncNotFinishOrders() {
        //清除未完成通知
        ArrayList<Integer> not_finish_order = IdGenerator.takeIds("notFinishOrder");
        NotificationUtils.getInstance(this).cancelNotifications(not_finish_order);
    }


    /**
     * Sets up the pending list inside the waiting area. Row taps open the chat, and the accept and
     * refund buttons inside a row are handled separately.
     */
    private void initWaitingList() {
        setupRecyclerView(waitingRecyclerView);

        waitingRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pulling the pending list reloads the accepted list first, which then reloads
                // this list.
                loadAcceptedList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The adapter starts with the current waitingOrders list; loadWaitingList later passes the
        // new list through setOrders.
        waitingAdapter = new PendingOrderAdapter(this, waitingOrders);
        waitingRecyclerView.setAdapter(waitingAdapter);
        waitingAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openChat(position, false);
            }

            @Override
            public void onItemChildClick(int id, final int position) {
                // Child clicks are told apart by view id: the accept button confirms the order,
                // and the refund button opens a three-way dialog. Other ids are ignored.
                if (id == R.id.tv_accept) {
                    AppTrackManager.trackClick(WorkBenchMyClinicActivity.this,
                            "ysd_fuzhen_waiting_accept");
                    acceptWaitingOrder(position);
                } else if (id == R.id.tv_refund) {
                    AppTrackManager.trackClick(WorkBenchMyClinicActivity.this,
                            "ysd_fuzhen_waiting_return");
                    // The dialog offers refund directly, recommend a referral, or cancel. Each
                    // handler rereads waitingOrders at the captured position when tapped, and
                    // cancel does nothing.
                    ConfirmDialog.show(WorkBenchMyClinicActivity.this,
                            "退诊后会自动退换问诊费用，请确认是否会为患者推荐转诊医生",
                            "直接退诊", "推荐转诊", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Refunds only when the list is not empty and the order has a
                                    // non-empty key. The refund result then reloads both lists.
                                    if (!CollectionUtils.isEmpty(waitingOrders)) {
                                        OrderItem waitingOrder = waitingOrders.get(position);
                                        if (waitingOrder != null) {
                                            if (StringUtil.isNotEmpty(waitingOrder.orderKey)) {
                                                refundOrder(waitingOrder.orderKey, waitingOrder);
                                            }
                                        }
                                    }
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!CollectionUtils.isEmpty(waitingOrders)) {
                                        OrderItem waitingOrder = waitingOrders.get(position);
                                        if (waitingOrder != null) {
                                            if (StringUtil.isNotEmpty(waitingOrder.transferRecommendUrl)) {
                                                RouterParams params = new RouterParams();
                                                params.put("requestURL", waitingOrder
                                                        .transferRecommendUrl);
                                                // Opens the referral page with request code 1001;
                                                // onActivityResult reloads both lists when it
                                                // returns, whatever the result code.
                                                Router.navigateForResult(WorkBenchMyClinicActivity
                                                        .this, AR.WebkitModule
                                                        .R.WEBBROWSER, params, 1001);
                                            }
                                        }
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消

                                }
                            });
                }

            }
        });

    }

    /**
     * Shared setup for both lists: vertical layout, pull-to-refresh on, load-more off, 10dp
     * spacing between rows, and a refresh header showing the last refresh time on the screen
     * background color.
     */
    private void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px
                (WorkBenchMyClinicActivity.this, 10.0F));
        recyclerView.addItemDecoration(spaceItemDecoration);
        RefreshHeaderView defaultRefreshHeaderView = recyclerView
                .getDefaultRefreshHeaderView();
        defaultRefreshHeaderView.setRefreshTimeVisible(true);
        defaultRefreshHeaderView.setBackgroundColor(getResources().getColor(R.color.color_EFF1F4));
    }

    /**
     * The arrow and queue-count views live in the waiting area's header, and the pending list in
     * its content view, so the waiting area must be found before them.
     */
    protected void bindViews() {
        waitingAreaView = ((WaitingAreaView) findViewById(R.id.rl_waitview_view));
        View waitingLayout = waitingAreaView.getContontView();
        arrowView = (ImageView) waitingAreaView.getHeader().findViewById(R.id.iv_arrow);
        lineNumberView = (TextView) waitingAreaView.getHeader().findViewById(R.id.tv_line_number);
        waitingRecyclerView = (XRecyclerView) waitingLayout.findViewById(R.id.recycler_view);

        acceptedRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view_has_accepts);

        emptyView = (LinearLayout) findViewById(R.id.ll_consult_empty_view);

        noNetView = (NoNetWorkAndErrorDataView) findViewById(R.id.m_no_net_layout);
        bottomLayout = findViewById(R.id.xrv_bottom_layout);
    }

    /**
     * false hides the no-network and empty views. true shows the no-network view when offline and
     * also hides a visible waiting area, or shows the empty view when online.
     */
    private void updateEmptyState(boolean need) {
        if (!need) {
            if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
                noNetView.setVisibility(View.GONE);
            }
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // Connectivity is checked at the moment of the call, so the same empty result gives
            // the no-network view offline and the empty view online.
            if (!NetUtil2.isConnected(this)) {
                showNoNet(true);
                if (waitingAreaView != null && waitingAreaView.getVisibility() == View.VISIBLE) {
                    waitingAreaView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            } else {
                showNoNet(false);
                if (emptyView != null) {
                    emptyView.setVisibility(need ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Null-safe toggle for the no-network view; updateEmptyState is its only caller here.
     */
    private void showNoNet(boolean show) {
        if (noNetView != null) {
            noNetView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The first back press while the waiting area is expanded only collapses it and consumes the
     * event. Repeated key events and presses while collapsed reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && waitAreaExpanded) {
            waitingAreaView.collapse();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the refresh task before setting the handler to null, so no redraw runs after
     * destruction. It also unregisters from the wait room and releases the shared database
     * manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        if (waitRoomManager != null) {
            waitRoomManager.removeListener(this);
        }
        if (waitingRecyclerView != null) {
            waitingRecyclerView.a();
            waitingRecyclerView = null;
        }
        if (acceptedRecyclerView != null) {
            acceptedRecyclerView.a();
            acceptedRecyclerView = null;
        }
        // ConsultDbManager is a singleton, and release is called on it here when this activity is
        // destroyed.
        ConsultDbManager.getInstance().release();

        if (noNetView != null) {
            noNetView.onDestroyView();
        }
    }

    /**
     * Stops the one-minute redraw while the activity is not visible; onStart schedules it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }

    }

    /**
     * Opting in makes BaseActivity deliver the onNetConnected and onNetDisconnected callbacks
     * below.
     */
    @Override
    protected boolean needObserveNetwork() {
        return true;
    }

    @Override
    public void onNetConnected(NetType netType) {
        refreshAll();
    }

    /**
     * Reloading on disconnect as well sends the results through the same handlers, where
     * updateEmptyState checks connectivity and can show the no-network view.
     */
    @Override
    public void onNetDisconnected() {
        refreshAll();
    }


    /**
     * Reads the uuid stored by injectMembers from the shared session on every call, so each
     * request uses the session's current value.
     */
    private String getHospitalUuid() {
        String hospitalUuid = SessionManager.getInstance().getHospitalUuid();
        return hospitalUuid;
    }

    /**
     * Request 101 is the chat opened from the waiting list, and request 1001 is the referral web
     * page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful chat result only sets the collapse flag; the waiting area collapses on the
        // next visibility update, which happens after the refresh that onResume starts.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                shouldCollapseWaitArea = true;
            }
        } else if (requestCode == 1001) {
            // The referral page reloads both lists whatever its result code, so a referral made
            // there is reflected in the lists.
            refreshAll();
        }
    }


}
