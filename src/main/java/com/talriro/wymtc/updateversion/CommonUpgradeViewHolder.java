/*
 * Builds and shows the upgrade prompt for a presenter and sends its button clicks back to it.
 * showDialog stores the UpgradeInfo before onCreateDialog runs, because the layout reads its desc.
 * The layout then asks the presenter for the two tags and for hasDownload, which decide which
 * buttons appear and whether the right button reads install or upgrade. A click closes the prompt
 * and calls onNegative or onPositive by matching the button's tag.
 */
package com.talriro.wymtc.updateversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talriro.android.utils.StringUtil;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.base.R;
import com.talriro.wymtc.ui.DensityUtil;

/**
 * 抽象成视图层
 */

public class CommonUpgradeViewHolder implements View.OnClickListener, IUpgradeViewHolder {

    private IUpgradePresenter mPresenter;
    private AlertDialog mAlert;
    private UpgradeInfo mInfo;
    private Activity mActivity;

    public CommonUpgradeViewHolder(@NonNull IUpgradePresenter presenter, @NonNull Activity activity) {
        this.mPresenter = presenter;
        this.mActivity = activity;
    }

    @Override
    public void showDialog(UpgradeInfo info) {
        this.mInfo = info;
        Dialog dialog = onCreateDialog();
        // Only an AlertDialog is kept, because onClick and onDestroy dismiss through mAlert.
        if (dialog instanceof AlertDialog) {
            this.mAlert = (AlertDialog) dialog;
        }
    }

    @Override
    public Dialog onCreateDialog() {
        AlertDialog alert = new AlertDialog.Builder(mActivity, R.style.Talriro_Dialog).create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        // The dialog is shown before its content is set, because the dialog installs its own
        // layout on first show and this setContentView then replaces it; every view below is
        // looked up afterwards.
        alert.show();

        Window window = alert.getWindow();
        window.setContentView(R.layout.gh_cm_dialog_version_alert);
        // Clearing these two window flags lets views in the custom layout take focus and input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView titleTV = (TextView) window.findViewById(R.id.dialog_version_alert_title_text);

        ScrollView scrollView = (ScrollView) window.findViewById(R.id.dialog_version_alert_message_sv);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // The message area is fixed at a quarter of the screen height, e.g. 1920 px gives 480 px,
        // so a long description scrolls.
        params.height = DensityUtil.getScreenHeight(mActivity) / 4;
        scrollView.setLayoutParams(params);
        TextView messageTV = (TextView) window.findViewById(R.id.dialog_version_alert_message_text);
        TextView infoTV = (TextView) window.findViewById(R.id.dialog_version_alert_info_text);

        Button btLeft = (Button) window.findViewById(R.id.dialog_version_alert_button_left);
        Button btRight = (Button) window.findViewById(R.id.dialog_version_alert_button_right);
        // With no negative tag the left button is hidden and the right button gets a different
        // background to stand alone.
        if (StringUtil.isEmpty(mPresenter.negativeTag())) {
            btLeft.setVisibility(View.GONE);
            btRight.setBackgroundResource(R.drawable.gh_base_selector_dialog_common_view_button_bg);
        } else {
            btLeft.setTag(mPresenter.negativeTag());
        }
        if (StringUtil.isEmpty(mPresenter.positiveTag())) {
            btRight.setVisibility(View.GONE);
        } else {
            btRight.setTag(mPresenter.positiveTag());
        }

        messageTV.setText(mInfo.desc);
        // hasDownload is read only when the prompt is built, so the presenter's file check has to
        // finish first; the default consumer in checkDownloaded calls showDialog only after it
        // has.
        if (mPresenter.hasDownload()) {
            infoTV.setVisibility(View.VISIBLE);
            btRight.setText(R.string.gh_cm_version_alert_install);
        } else {
            infoTV.setVisibility(View.GONE);
            btRight.setText(R.string.gh_cm_version_alert_upgrade);
        }
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
        return alert;
    }

    @Override
    public void onClick(View v) {
        // Any click closes the prompt, even a click whose tag matches neither presenter tag.
        if (mAlert != null) {
            mAlert.dismiss();
        }
        // The negative tag is checked first, so if both tags were equal onPositive would never
        // run.
        if (v.getTag() != null && v.getTag().equals(mPresenter.negativeTag())) {
            mPresenter.onNegative(v);
        } else if (v.getTag() != null && v.getTag().equals(mPresenter.positiveTag())) {
            mPresenter.onPositive(v);
        }
    }

    @Override
    public void onDestroy() {
        // Only a prompt that is still showing is dismissed and released; one already closed by a
        // click keeps its reference.
        if (mAlert != null && mAlert.isShowing()) {
            mAlert.dismiss();
            mAlert = null;
        }
    }
}
