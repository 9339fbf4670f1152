/*
 * Hosts the tab fragments and serves as the NotificationHost for NotificationHandler.
 * pendingOrders is shared between the wait-room callback, which appends hospitals, and the
 * handler, which looks them up and removes them through the index methods. Intents reach the
 * handler through the LifecycleDispatcher on create, on restore and on each new intent, and
 * pending work is flushed on every resume.
 */
package com.talriro.wymtc.consult.workbench;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.talriro.devkit.home.HomeFragmentHostImpl;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.consult.manager.ConsultManager;
import com.talriro.wymtc.consult.message.WaitRoomManager;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talriro.wymtc.consult.ui.TabBarHelper;
import com.talriro.wymtc.consult.ui.WorkBenchMyClinicActivity;
import com.talriro.wymtc.lifecycle.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabbed home: one tab per registered home fragment factory (0 the workbench), and the host of
 * order notifications. A tapped order notification reaches NotificationHandler through the
 * lifecycle dispatcher; while this screen is not in front the order is parked and handled on
 * resume. A new order's notice rings, marks the workbench tab "New" and opens the waiting room of
 * the order's hospital.
 */
public class HomeTabActivity extends BaseActivity implements NotificationHandler.NotificationHost,
        TabBarHelper.TabSelectListener, WaitRoomManager.WaitRoomListener {

    private HomeFragmentHostImpl fragmentHost;
    private TabBarHelper tabBar;
    private LifecycleDispatcher dispatcher;
    private NotificationHandler notificationHandler;
    /** Hospitals of the new orders heard of and not yet handled, oldest first. */
    private final List<String> pendingOrders = new ArrayList<>();
    /** The hospital of the order being dispatched. */
    private String noticeHospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_consult_activity_home_tab);
        fragmentHost = new HomeFragmentHostImpl(this, R.id.home_container);
        tabBar = new TabBarHelper((TabLayout) findViewById(R.id.home_tabs), this);
        dispatcher = new LifecycleDispatcher(this);
        notificationHandler = new NotificationHandler(this);
        // The handler is registered before the dispatcher sees the launch intent below; otherwise
        // a notification that started this screen would be missed.
        dispatcher.addListener(notificationHandler);
        // Registering here and unregistering in onDestroy keeps the singleton from calling back
        // into a destroyed activity.
        ConsultManager.getInstance().getWaitRoomManager().addListener(this);
        // Only a fresh start selects tab 0; after recreation the host restores the saved fragment
        // state instead.
        if (savedInstanceState == null) {
            fragmentHost.switchFragment(0);
            dispatcher.onActivityCreated(null, getIntent());
        } else {
            fragmentHost.restoreState(savedInstanceState);
            dispatcher.onActivityRestored(savedInstanceState, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the notification tap rather than
        // the launch intent.
        setIntent(intent);
        dispatcher.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationHandler.flushPendingOrder();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentHost.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        ConsultManager.getInstance().getWaitRoomManager().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onTabSelected2(int index) {
        fragmentHost.switchFragment(index);
    }

    @Override
    public void onNewOrder(String hospitalUuid) {
        // Runs on the main thread, posted by WaitRoomManager, so the list needs no lock;
        // duplicates are kept, one entry per order.
        pendingOrders.add(hospitalUuid);
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public boolean isReady() {
        return !isResume();
    }

    @Override
    public void showNotice(boolean sound, String appCode) {
        // The workbench badge counts the pending orders plus the one being shown; for example, two
        // pending give 3.
        tabBar.setMessageCount(0, pendingOrders.size() + 1);
        if (!sound) {
            return;
        }
        Ringtone ring = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ring != null) {
            ring.play();
        }
        String hospitalId = noticeHospitalId != null ? noticeHospitalId : SessionManager.getInstance().getHospitalId();
        WorkBenchMyClinicActivity.start(this, hospitalId, appCode, true);
    }

    @Override
    public int findOrderIndex(String hospitalId) {
        noticeHospitalId = hospitalId;
        // Returns -1 when no order of that hospital is pending; indexOf finds the oldest match.
        return pendingOrders.indexOf(hospitalId);
    }

    @Override
    public int findLatestIndex() {
        // Returns -1 when the list is empty; passing that to removeOrderAt would throw
        // IndexOutOfBoundsException.
        return pendingOrders.size() - 1;
    }

    @Override
    public void removeOrderAt(int index) {
        // Removes by position, not by value, because the int argument selects List.remove(int).
        pendingOrders.remove(index);
    }
}
