/*
 * Home workbench screen that shows the doctor's hospitals, greeting and consult counts, and lets
 * the doctor switch hospitals and open the clinic page. On every resume it checks login, then asks
 * for version updates and reloads the hospital list. A successful list load puts a header entry at
 * index 0, picks the hospital stored in SessionManager or else the first real one, then fills the
 * header and requests statistics. The selected index, the hospital list and the session hospital
 * id are shared by the popup adapter, the header, the statistics call and the clinic launch.
 * Network changes, login broadcasts and new-order messages all feed back into loadHomeData.
 */
package com.talriro.wymtc.consult.workbench;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.net.core.callback.SimpleResultCallback;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.callback.LoginCallback;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.network.NetType;
import com.talriro.devkit.network.NetUtil2;
import com.talriro.devkit.util.DoubleClickGuard;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.base.NoNetWorkAndErrorDataView;
import com.talriro.wymtc.broadcast.BroadcastActions;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.consult.helper.ExitChecker;
import com.talriro.wymtc.consult.manager.ConsultManager;
import com.talriro.wymtc.consult.message.ConsultStatusReporter;
import com.talriro.wymtc.consult.message.WaitRoomManager;
import com.talriro.wymtc.consult.model.HospitalItem;
import com.talriro.wymtc.consult.reponse.ConsultCountResponse;
import com.talriro.wymtc.consult.reponse.HospitalListResponse;
import com.talriro.wymtc.consult.request.ConsultCountRequest;
import com.talriro.wymtc.consult.request.ConsultListRequest;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talriro.wymtc.consult.ui.WorkBenchMyClinicActivity;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.patch.PatchInfo;
import com.talriro.wymtc.patch.PatchInfoRequest;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.StringUtils;
import com.talriro.wymtc.ui.ViewAnimHelper;
import com.talriro.wymtc.ui.statusbar.StatusBarUtils;
import com.talriro.wymtc.updateversion.BaseUpgradePresenter;
import com.talriro.wymtc.updateversion.IDownloadListener;
import com.talriro.wymtc.updateversion.LaunchVersionAlertRequest;
import com.talriro.wymtc.updateversion.MustUpdatePresenter;
import com.talriro.wymtc.updateversion.SuggestUpdatePresenter;
import com.bridatec.commonadapter.CommonAdapter;
import com.bridatec.commonadapter.base.BaseViewHolder;
import org.zenlelin.libplugin.loader.PluginManager;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkBenchHomeActivity extends BaseActivity implements View.OnClickListener, WaitRoomManager.WaitRoomListener, IDownloadListener {

    /**
     * Views filled in by injectViews; the popup, the adapter and updateEmptyState all read them.
     */
    private ImageView hospitalIcon;
    private View redDot;
    private TextView hospitalName;
    private TextView doctorGreetings;

    private TextView todayWaitConsult;
    private TextView todayDoneConsult;
    private TextView doctorAllConsult;
    private RelativeLayout emptyContent;

    private PopupWindow hospitalPopup;
    private RecyclerView hospitalList;

    private CommonAdapter<HospitalItem> hospitalAdapter;

    /**
     * Server hospitals with an empty HospitalItem inserted at index 0 as the popup header, so real
     * hospitals start at index 1. It stays null until the first successful load.
     */
    ArrayList<HospitalItem> hospitals;

    /**
     * Consulted by onBackPressed to decide whether the back press may leave the screen.
     */
    ExitChecker presenter;
    /**
     * Index into hospitals of the current hospital. It starts at 0, the header, so the first load
     * always counts as a change and writes the session id.
     */
    int selectedIndex = 0;
    private BaseUpgradePresenter upgradePresenter;
    private ImageView qrCode;
    private WaitRoomManager networkObserver;
    private RelativeLayout hasContentLayout;
    private NoNetWorkAndErrorDataView noNetLayout;
    /**
     * Minimum vertical travel in pixels before a swipe on the entrance counts as an upward
     * gesture.
     */
    protected int touchSlop;
    /**
     * Y of the last ACTION_DOWN on the entrance view, compared with the ACTION_UP position.
     */
    private float touchDownY;
    private ConsultLoginReceiver loginReceiver;

    @Override
    public void onNewOrder(String consultOrderId) {
        // Called through WaitRoomManager while this activity is registered between onStart and
        // onStop.
        LogUtils.debug(WorkBenchHomeActivity.class.getSimpleName(), "home page receive new order message ---");
        // Waits 3000 ms, then reloads without the loading request mode, so a new order refreshes
        // the counts in the background.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeData(false);
            }
        },3000);
    }

    /**
     * Listens for BroadcastActions.LOGIN_ACTION from onCreate until onDestroy and refreshes the
     * home page after a login.
     */
    public class ConsultLoginReceiver extends BroadcastReceiver {
        public void register(Context context){
            IntentFilter intentFilter = new IntentFilter(BroadcastActions.LOGIN_ACTION);
            context.registerReceiver(this,intentFilter);
        }

        public void unregister(Context context){
            try {
                // Any exception here, such as for a receiver that is not registered, is printed
                // and ignored so onDestroy can carry on.
                context.unregisterReceiver(this);
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getStringExtra("token");
            // A broadcast with a missing or empty token extra is ignored.
            if(StringUtil.isNotEmpty(str)){
                LogUtils.debug("WorkBenchHomeActivity","登陆成功");
                refreshHome();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_bench_home);
        ActionBarUtils.hideActionBar(getActionBar());
        initStatusBar();
        // Registered here and unregistered in onDestroy, so login broadcasts arrive even while the
        // activity is stopped.
        loginReceiver = new ConsultLoginReceiver();
        loginReceiver.register(this);
        setupPopup();
        presenter = new ExitChecker(this);
        // Held so onStart and onStop can add and remove this activity as a WaitRoomListener.
        networkObserver = ConsultManager.getInstance().getWaitRoomManager();

        // Patch lookup runs once per creation, unlike the version check, which runs on every
        // resume.
        checkPatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkLogin finishes the activity and opens login when the user is logged out, so no data
        // is requested then.
        if(checkLogin()){
            refreshHome();
        }
        ConsultStatusReporter.reportHomeVisit(this);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        hasContentLayout = (RelativeLayout) findViewById(R.id.rl_hascontont);
        hospitalIcon = (ImageView) findViewById(R.id.iv_hospital);
        redDot = findViewById(R.id.tv_hospital_red_dot);
        hospitalName = bindView(R.id.tv_hospital_name);
        doctorGreetings = bindView(R.id.tv_doctor_greetings);
        todayWaitConsult = bindView(R.id.tv_today_wait_consult);
        todayDoneConsult = bindView(R.id.tv_today_done_consult);
        doctorAllConsult = bindView(R.id.tv_doctor_all_consult);
        emptyContent = bindView(R.id.rl_empty_content);
        noNetLayout = (NoNetWorkAndErrorDataView)bindView(R.id.m_no_net_layout);

        ImageView personalHead = bindView(R.id.iv_personal_head);
        View touchEntrance = findViewById(R.id.ll_touch_to_work);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // An upward swipe beyond the touch slop opens the clinic page
        touchEntrance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // In view coordinates a negative difference means the finger moved up.
                        // Example: down at 400 and up at 350 with a slop of 24 gives -50, which
                        // opens the clinic page.
                        if (event.getY() - touchDownY < 0
                                && Math.abs(event.getY() - touchDownY) > touchSlop) {
                            openMyClinic(false);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        touchEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyClinic(false);
            }
        });
        hospitalIcon.setOnClickListener(this);
        qrCode = bindView(R.id.qrcode);
        qrCode.setOnClickListener(this);
        personalHead.setOnClickListener(this);
        // Done after noNetLayout is bound, because bindNoNetRetry skips binding when the view is
        // null.
        bindNoNetRetry();
    }

    private void bindNoNetRetry() {
        if(noNetLayout != null){
            noNetLayout.setOnButoonClickListener(new NoNetWorkAndErrorDataView.OnClickListener() {
                @Override
                public void OnClicked(int id) {
                    // The retry button reloads with the loading mode.
                    loadHomeData(true);
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(networkObserver != null) {
            networkObserver.addListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(networkObserver != null) {
            networkObserver.removeListener(this);
        }
    }

    @Override
    protected boolean needObserveNetwork() {
        return true;
    }

    @Override
    public void onNetDisconnected() {
        // Shows the no-network or empty view in place of the content.
        updateEmptyState(true);
    }

    @Override
    public void onNetConnected(NetType current) {
        // Reloads everything as soon as any connection comes back.
        loadHomeData(true);
    }

    private void setNoNetVisible(boolean visible) {
        if(noNetLayout != null){
            noNetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setupPopup() {
        initHospitalPopup();
    }

    @Override
    protected void changeStatusBarColor() {
        ActionBarUtils.hideSupportActionBar(this);
    }

    private void initHospitalPopup() {
        // The popup and its RecyclerView are built only once, but a new adapter is created and
        // attached on every call.
        if (hospitalPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_work_bench_home, null);
            // Focusable and full screen, so taps outside the list land on view_bottom, which
            // dismisses it.
            hospitalPopup = new PopupWindow(contentView,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,true);
            hospitalList = (RecyclerView) contentView.findViewById(R.id.recycler_view_hos);
            View bottom = contentView.findViewById(R.id.view_bottom);

            bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hospitalPopup.isShowing()){
                        hospitalPopup.dismiss();
                    }
                }
            });
            hospitalPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Binds hospitals as given to setData in handleHospitalList. Position 0 is drawn as the
        // header and the rest as hospitals with an unread badge and selection mark.
        hospitalAdapter = new CommonAdapter<HospitalItem>(R.layout.pop_work_bench_home_item) {
            @Override
            protected void convert(final BaseViewHolder holder, final HospitalItem item) {
                // Position 0 is the "switch hospital" header row
                if (holder.getItemPosition() == 0){
                    holder.setText2(R.id.iv_hos_name,"切换医院");
                    ((TextView)holder.getView(R.id.iv_hos_name)).setTextSize(13);
                    holder.setVisible(R.id.iv_selected, false);
                    holder.setVisible(R.id.tv_msg_num, false);

                }else {
                    ((TextView)holder.getView(R.id.iv_hos_name)).setTextSize(15);
                    if (item != null && !StringUtil.isEmpty(item.getName())){
                        ((TextView)holder.getView(R.id.iv_hos_name)).setText(item.getName());
                    }
                    // The unread badge shows only for a positive count, and the selected row hides
                    // it again below.
                    if (item != null && item.getUnreadCount() > 0) {
                        holder.setVisible(R.id.tv_msg_num, true);
                        holder.setText2(R.id.tv_msg_num, getString(R.string.m_consult_home_wait_done_num, item.getUnreadCount()));
                    } else {
                        holder.setVisible(R.id.tv_msg_num, false);
                    }

                    // Matches the adapter position against selectedIndex, which works because the
                    // adapter data and hospitals are the same list.
                    if (holder.getItemPosition() == selectedIndex){
                        ((TextView)holder.getView(R.id.iv_hos_name)).setTextColor(getResources().getColor(R.color.cm_color_3E7CFF));
                        holder.setVisible(R.id.iv_selected, true);
                        holder.setVisible(R.id.tv_msg_num, false);
                    } else {
                        ((TextView)holder.getView(R.id.iv_hos_name)).setTextColor(getResources().getColor(R.color.cm_color_3D404F));
                        holder.setVisible(R.id.iv_selected, false);
                    }
                    holder.setClickListener(R.id.rl_pop, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The header row, and the row already selected, ignore clicks.
                            if (holder.getItemPosition() == 0 ) return;
                            int tmpIndex = holder.getItemPosition();
                            if (selectedIndex != holder.getItemPosition()) {
                                AppTrackManager.trackClick(WorkBenchHomeActivity.this,"ysd_change_hospital");
                                // Updates the session, header and statistics, then redraws the
                                // rows so the check mark moves to the new position.
                                selectHospital(tmpIndex,true);
                                notifyDataSetChanged();
                                if (hospitalPopup.isShowing()) {
                                    hospitalPopup.dismiss();
                                }
                            }
                        }
                    });
                }
            }
        };
        hospitalList.setAdapter(hospitalAdapter);
    }


    /**
     * Shared by onResume, the login broadcast and the empty view's refresh button. The version
     * check runs first, then a forced data reload.
     */
    private void refreshHome() {
        checkVersionUpdate();
        loadHomeData(true);
    }


    @Override
    public void onBackPressed() {
        // Back only leaves the screen when ExitChecker allows it.
        if (presenter.canExit()) {
            super.onBackPressed();
        }
    }

    private void checkVersionUpdate() {

        LaunchVersionAlertRequest request = new LaunchVersionAlertRequest();
        request
                .bindLifecycle(this)
                .schedule(new ResultCallback() {
                    @Override
                    public void onSuccess(Object upgradeInfo) {
                        handleUpgrade((UpgradeInfo) upgradeInfo);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtils.recordError(WorkBenchHomeActivity.class.getSimpleName(), e.getMessage(), e);
                    }

                    private void handleUpgrade(UpgradeInfo upgradeInfo) {
                        // cueLevel 0 means no update and drops the presenter without calling
                        // onDestroy. Level 1 creates MustUpdatePresenter and level 2
                        // SuggestUpdatePresenter, each after destroying any previous one. Other
                        // values change nothing.
                        switch (upgradeInfo.cueLevel) {
                            case 0:
                                upgradePresenter = null;
                                break;
                            case 1:
                                if (upgradePresenter != null) {
                                    upgradePresenter.onDestroy();
                                }
                                upgradePresenter = new MustUpdatePresenter(WorkBenchHomeActivity.this, upgradeInfo);
                                upgradePresenter.setDownloadListener(WorkBenchHomeActivity.this);
                                upgradePresenter.start();
                                break;
                            case 2:
                                if (upgradePresenter != null) {
                                    upgradePresenter.onDestroy();
                                }
                                upgradePresenter = new SuggestUpdatePresenter(WorkBenchHomeActivity.this, upgradeInfo);
                                upgradePresenter.setDownloadListener(WorkBenchHomeActivity.this);
                                upgradePresenter.start();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * forceUpdate picks request.loading(this) over request.bindLifecycle(this). Every caller
     * except onNewOrder passes true.
     */
    private void loadHomeData(boolean forceUpdate) {
        ConsultListRequest request = new ConsultListRequest();
        if(forceUpdate) {
            request.loading(this);
        }else {
            request.bindLifecycle(this);
        }
        request.schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleHospitalList((HospitalListResponse) response);
            }

            private void handleHospitalList(HospitalListResponse response) {
                // A null response or an empty list goes to the empty state, leaving the previous
                // hospitals list in place.
                if (response != null && CollectionUtils.isNotEmpty(response.hospitals)) {
                    // The response list itself is kept and mutated by the header insert below, so
                    // no other copy of it is made here.
                    hospitals = response.hospitals;
                    updateEmptyState(false);
                    // Empty item serves as the header row of the popup list
                    HospitalItem item = new HospitalItem();
                    // Shifts every real hospital up by one. Example: server hospitals A and B
                    // become [header, A, B], with A at index 1.
                    hospitals.add(0, item);
                    hospitalAdapter.setData(hospitals);

                    // Restores the hospital stored in SessionManager. When it is missing or
                    // unknown, position 1, the first real hospital, is selected, so each reload
                    // keeps or makes a valid selection.
                    int tmpIndex = indexOfHospital(getHospitalId());
                    int toSelect = tmpIndex == -1 ? 1 : tmpIndex;
                    selectHospital(toSelect,true);
                }else {
                    updateEmptyState(true);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                updateEmptyState(true);
            }

        });
    }

    /**
     * Linear search for the first entry whose hospital id equals the given id; returns -1 for an
     * empty id or no match. Needs hospitals to be non-null.
     */
    int indexOfHospital(String hospitalId) {
        int targetIndex = -1;
        if (!StringUtils.isEmpty(hospitalId)) {
            ArrayList<HospitalItem> hospitals = this.hospitals;
            int size = hospitals.size();
            for (int i = 0; i < size; i++) {
                HospitalItem item = hospitals.get(i);
                if (hospitalId != null && hospitalId.equals(item.getHospitalId())) {
                    targetIndex = i;
                    break;
                }
            }
        }
        return targetIndex;
    }

    private void checkPatch() {
        // Sends the current plugin version to the server and downloads a patch only when the
        // response says one exists.
        PatchInfoRequest patchInfoRequest = new PatchInfoRequest(PluginManager.getVersion());
        patchInfoRequest.schedule(new SimpleResultCallback() {
            @Override
            public void onSuccess(Object object) {
                handlePatch((PatchInfo)object);
            }

            private void handlePatch(PatchInfo patchInfo){
                if (patchInfo.hasItem){
                    LogUtils.debug("WorkBenchHomeActivity","有可用的补丁文件，需要加载，version ："+patchInfo.patchVersion);
                    // patchVersion arrives as a string and is parsed to int here before the
                    // download is started.
                    PluginManager.downloadPatch(patchInfo.patchUrl,Integer.parseInt(patchInfo.patchVersion),patchInfo.messageDigest);
                }
            }
        });
    }


    /**
     * Writes the chosen hospital's id to SessionManager only when the index changes, so
     * reselecting the same index keeps the session untouched. With needLoadStatistics the header
     * and counts are refreshed either way.
     */
    void selectHospital(int position,boolean needLoadStatistics) {
        if (selectedIndex != position) {
            selectedIndex = position;
            HospitalItem item = hospitals.get(selectedIndex);
            SessionManager.getInstance().setHospitalId(item.getHospitalId());
        }
        if(needLoadStatistics) {
            updateHeader();
            loadStatistics();
        }
    }

    /**
     * Returns early when the list is empty or the index is past its end. Example: an index of 3 on
     * a list of size 3 changes nothing.
     */
    private void updateHeader() {
        if (CollectionUtils.isEmpty(hospitals) || selectedIndex >= hospitals.size() || hospitals.get(selectedIndex) == null)
            return;
        int unreadHospitalCount = 0;
        // Starts at 1 to skip the header and counts other hospitals with unread messages. Example:
        // [header, A(2 unread), B(1 unread)] with B selected gives 1, so the red dot shows.
        for (int i = 1,size = hospitals.size(); i < size; i++) {
            if (i != selectedIndex && hospitals.get(i).getUnreadCount() > 0) {
                unreadHospitalCount ++;
            }
        }
        if (unreadHospitalCount > 0) {
            redDot.setVisibility(View.VISIBLE);
        }else {
            redDot.setVisibility(View.INVISIBLE);
        }

        HospitalItem item = hospitals.get(selectedIndex);
        hospitalName.setText(item.getName());
        // The greeting is chosen from the hour of the item's timestamp, not the device clock.
        doctorGreetings.setText(item.getDoctorName() + " " +item.getDoctorTitle() + "，" +getGreeting(item.getTimestamp()));
    }

    private void showStatistics(ConsultCountResponse response) {
        todayDoneConsult.setText(String.valueOf(response.doneConsult));
        doctorAllConsult.setText(String.valueOf(response.allConsult));
        todayWaitConsult.setText(String.valueOf(response.waitConsult));
    }

    /**
     * Skips the request when there is no list or the selected entry lacks a hospital id, which
     * excludes the header row.
     */
    void loadStatistics() {
        int selected = selectedIndex;
        if (CollectionUtils.isEmpty(hospitals)) return;
        HospitalItem item = hospitals.get(selected);
        if (item == null || StringUtil.isEmpty(item.getHospitalId())) return;
        ConsultCountRequest request = new ConsultCountRequest();
        request.bindLifecycle(this).schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleStatistics((ConsultCountResponse) o);
            }

            @Override
            public void onFailed(Throwable e) {

            }

            private void handleStatistics(ConsultCountResponse response) {
                showStatistics(response);
            }
        });
    }

    /**
     * Does nothing while the empty view is visible or when isFastClick reports a rapid repeat.
     * Passes the session hospital id and the selected entry's app code.
     */
    void openMyClinic(boolean manual) {
        if(emptyContent.getVisibility() == View.VISIBLE){
            return;
        }
        if (DoubleClickGuard.isFastClick()) return;
        WorkBenchMyClinicActivity.start(this,getHospitalId(),hospitals == null ? "" : hospitals.get(selectedIndex).getAppCode(),manual);
    }

    private void initStatusBar() {
        // Sets the status bar color above KitKat when the API is below Lollipop, is Marshmallow or
        // later, or lacks color status bar support. Example: API 21 or 22 with support skips it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || !StatusBarUtils.supportsColorStatusBar())) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(com.talriro.wymtc.base.R.color.gh_cm_version_alert_download_tip_color));
        }
        // Runs on every return to the content state through updateEmptyState, as well as from
        // onCreate.
        ViewAnimHelper.slideIn(this, 0, hasContentLayout);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_hospital){
            AppTrackManager.trackClick(this,"ysd_change_hospital");
            showHospitalPopup();
        } else if (viewId == R.id.iv_personal_head){
            RouterParams params = new RouterParams();
            String hospitalId = getHospitalId();
            if (StringUtil.isEmpty(hospitalId)){
                // An empty or null id is passed on as "" so the router always gets a string for
                // hospitalID.
                params.put("hospitalID", "");
            }else {
                params.put("hospitalID", hospitalId);
            }
            Router.open(this, AR.PersonalModule.R.PERSONALCENTER, params);
        }else if (viewId == R.id.qrcode){
            AppTrackManager.trackClick(this, "ysd_index_erweima");
            Router.open(this, AR.PersonalModule.R.QRCODE);
        }
    }

    private void showHospitalPopup(){
        if (hospitalPopup != null) {
            // From Android N on, the popup height is set to the space below the hospital icon.
            // Example: a 1920 px screen with the icon ending at 300 px gives 1620 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Limit the popup height to the space below the anchor
                Rect rect = new Rect();
                hospitalIcon.getGlobalVisibleRect(rect);
                DisplayMetrics displayMetrics = hospitalIcon.getResources().getDisplayMetrics();
                int mScreenHeight = displayMetrics.heightPixels;

                int mPopupWindowHeight = mScreenHeight - rect.bottom;
                hospitalPopup.setHeight(mPopupWindowHeight);
                hospitalPopup.showAsDropDown(hospitalIcon);
            }else {
                hospitalPopup.showAsDropDown(hospitalIcon);
            }
        }
    }

    /**
     * Reports logged in when no LoginService can be found. Otherwise a logged-out user is sent to
     * login and this activity finishes.
     */
    private boolean checkLogin(){
        boolean isLogin = true;
        LoginService loginService = Router.getService(AR.M.LOGINMODULE,AR.LoginModule.S.LOGIN_SERVICE,LoginService.class);
        if (loginService != null) {
            if(!loginService.isLogin()) {
                Router.open(this, AR.LoginModule.R.LOGIN);
                WorkBenchHomeActivity.this.finish();
                isLogin = false;
            }
        }
        return isLogin;
    }

    /**
     * Used for load failures, empty lists, disconnects and successful loads. hideContent picks
     * between the no-network view, the empty view with refresh and change-account actions, and the
     * normal content.
     */
    private void updateEmptyState(boolean hideContent) {
        // More than one entry means at least one real hospital besides the header; the list from
        // an earlier load counts too.
        if (hospitals != null && hospitals.size()>1){
            hospitalIcon.setVisibility(View.VISIBLE);
        } else {
            hospitalIcon.setVisibility(View.GONE);
        }
        if (hideContent){
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D404F"));
            if (hospitalPopup!=null&&hospitalPopup.isShowing()) hospitalPopup.dismiss();
            // With no network only the no-network view is shown. Otherwise the empty view appears
            // and its buttons are rebound on each call.
            if(!NetUtil2.isNetworkAvailable(this)) {
                setNoNetVisible(true);
            } else {
                setNoNetVisible(false);
                View emptyContent = findViewById(R.id.rl_empty_content);
                emptyContent.setVisibility(View.VISIBLE);
                TextView refresh = (TextView)findViewById(R.id.tv_refresh);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshHome();
                    }
                });
                TextView changeAccount = (TextView)findViewById(R.id.tv_change_account);
                changeAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
                        if (loginService != null) {
                            loginService.logout(WorkBenchHomeActivity.this, new LoginCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    // After a successful logout the login page opens and this
                                    // activity closes; a failed logout leaves the screen as it is.
                                    Router.open(WorkBenchHomeActivity.this, AR.LoginModule.R.LOGIN);
                                    WorkBenchHomeActivity.this.finish();
                                }

                                @Override
                                public void onFailed(Exception e) {

                                }
                            });

                        }
                    }
                });
            }
        }else{
            initStatusBar();
            if(noNetLayout != null && noNetLayout.getVisibility() == View.VISIBLE) {
                noNetLayout.setVisibility(View.GONE);
            }

            if(emptyContent != null && emptyContent.getVisibility() == View.VISIBLE) {
                emptyContent.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Reverses the setup done in onCreate: unregisters the receiver, stops any upgrade
        // presenter and closes the popup.
        if(loginReceiver != null) {
            loginReceiver.unregister(this);
        }

        if(upgradePresenter!=null){
            upgradePresenter.onDestroy();
        }
        if(hospitalPopup!=null){
            hospitalPopup.dismiss();
        }
        if(noNetLayout != null){
        }
        super.onDestroy();
    }

    @Override
    public void onError(String url, Exception e) {
        LogUtils.debug("WorkBenchHomeActivity",url + " download failed!");
    }

    @Override
    public void onProgress(long total, long current, String url) {
        LogUtils.debug("WorkBenchHomeActivity",url + " is downloading, progress: " + current + "/" + "total: " + total);
    }

    @Override
    public void onFinish(String url) {
        LogUtils.debug("WorkBenchHomeActivity","download finish!");
        // When a download started by the upgrade presenter finishes, the presenter is restarted.
        if(upgradePresenter!=null){
            upgradePresenter.restart();
        }
    }

    @Override
    public void onCancel() {
        LogUtils.debug("WorkBenchHomeActivity","download canceled!");
    }

    private String getGreeting(long timestamp) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        String welcomeMsg = null;
        // Hours 6 to 11 get the first greeting, 12 to 17 the second, and all others, 18 to 5, the
        // third. Example: 05:30 falls into the third.
        if (hour>=6 && hour<12){
            welcomeMsg = "上午好！";
        }else if (hour>=12 && hour< 18){
            welcomeMsg = "下午好！";
        }else {
            welcomeMsg = "晚上好！";
        }
        return welcomeMsg;
    }

    /**
     * SessionManager is where the selected hospital id lives; selectHospital writes it and the
     * popup, clinic launch and personal page read it.
     */
    private String getHospitalId() {
        SessionManager sessionManager = SessionManager.getInstance();
        String hospitalId = sessionManager.getHospitalId();
        return hospitalId;
    }

}
