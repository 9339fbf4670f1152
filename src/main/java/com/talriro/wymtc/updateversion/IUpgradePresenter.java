/*
 * Contract for a presenter that drives an upgrade flow: start, tear down, positive and negative
 * button handling, restart and a downloaded check.
 */
package com.talriro.wymtc.updateversion;

import android.view.View;

/**
 * 类说明：升级控制器，用于管理整个升级流程
 */

public interface IUpgradePresenter {

    String DEFAULT_POSITIVE_TAG = "sure";
    String DEFAULT_NEGATIVE_TAG = "cancel";

    int MSG_WHAT_VALID_ARCHIVE_PKG = 1;

    void start();
    void onDestroy();

    void onPositive(View view);
    void onNegative(View view);

    void restart();
    boolean hasDownload();

    String positiveTag();
    String negativeTag();
}
