/*
 * Shows a logout confirmation dialog pinned to the bottom of the screen at full width. Its view is
 * passed to DialogHelper.show when created. The Back key, confirm, cancel and dismiss() all close
 * through DialogHelper.dismiss with dismissCallback, and that callback is the only place the
 * fragment is really dismissed. If the host activity implements LogoutListener, it is told about
 * the confirmation; the reference is taken in onAttach and cleared in onDetach.
 */
package com.talriro.wymtc.personal.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.util.ClickThrottleListener;
import com.talriro.wymtc.personal.util.DialogHelper;

public class LogoutDialog extends DialogFragment {
    /**
     * Set only when the attached activity implements LogoutListener; it stays null otherwise, so
     * confirming then just closes the dialog.
     */
    private LogoutListener logoutListener;

    /**
     * Inflated in onCreateView and handed to DialogHelper for both showing and dismissing; it is
     * null before onCreateView runs.
     */
    private View rootView;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null when the fragment is not being shown as a dialog, so the
        // window setup is skipped in that case.
        if (null != dialog) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // Anchors the window to the bottom edge and stretches it to full width; the
            // transparent background set below lets the layout's own background show instead of
            // the default dialog frame.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean consume = false;
                    // Key code 4 is KeyEvent.KEYCODE_BACK; consuming it sends Back through
                    // DialogHelper.dismiss instead of the default cancel, and every other key is
                    // returned unconsumed.
                    if (keyCode == 4) {
                        DialogHelper.dismiss(rootView, dismissCallback);
                        consume = true;
                    }
                    return consume;
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog content is set, which the framework does after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.m_personal_dialog_logout, container, false);

        DialogHelper.show(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txtConfirmLogout = (TextView) view.findViewById(R.id.txt_confirm_logout);
        // Confirm notifies the listener first and then dismisses; the work lives in
        // onThrottledClick of a ClickThrottleListener built with 1000.
        txtConfirmLogout.setOnClickListener(new ClickThrottleListener(1000) {
            @Override
            public void onThrottledClick(View v) {
                if (null != logoutListener) {
                    logoutListener.onLogout();
                }
                DialogHelper.dismiss(rootView, dismissCallback);
            }
        });

        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        // Cancel only dismisses; the listener is not told.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(rootView, dismissCallback);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement LogoutListener is still accepted but is never notified.
        if (activity instanceof LogoutListener) {
            logoutListener = (LogoutListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep the activity.
        logoutListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // DialogHelper.dismiss gets the root view and dismissCallback, and the fragment is removed
        // only when onDismissed fires.
        DialogHelper.dismiss(rootView, dismissCallback);
    }

    private DialogHelper.DismissListener dismissCallback = new DialogHelper.DismissListener() {
        @Override
        public void onDismissed() {
            // dismissAllowingStateLoss lets the removal go through even if the activity state has
            // already been saved.
            LogoutDialog.super.dismissAllowingStateLoss();
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment commit throws IllegalStateException once the host's state is saved; that
        // exception is swallowed, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
        }
    }

    /**
     * Implemented by the host activity to act on a confirmed logout.
     */
    public interface LogoutListener {
        void onLogout();
    }
}
