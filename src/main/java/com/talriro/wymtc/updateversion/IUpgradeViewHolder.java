/*
 * View side of the upgrade flow: shows the upgrade dialog for given info, builds the Dialog,
 * releases itself.
 */
package com.talriro.wymtc.updateversion;

import android.app.Dialog;

import com.talriro.wymtc.data.model.UpgradeInfo;

/**
 * 类说明：用于字面意义上的View层的实现
 */

public interface IUpgradeViewHolder {

    /**
     * 展示对话框
     * @param info 更新信息
     */
    void showDialog(UpgradeInfo info);

    Dialog onCreateDialog();

    void onDestroy();
}
