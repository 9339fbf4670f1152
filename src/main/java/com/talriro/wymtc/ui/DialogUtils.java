/*
 * Dialog and logout helpers. logout signs the user out through the LoginService found by the
 * router, opens the login route, then finishes the recorded activities and exits the process. The
 * dialog builders either use the platform AlertDialog layout or replace its content with
 * gh_base_dialog_common_view_double, where each button runs its callback and then cancels the
 * dialog. showCommonDialog keeps at most one such single-button dialog on screen through the
 * static currentDialog.
 */
package com.talriro.wymtc.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.R;
import com.talriro.wymtc.login.service.LoginService;

/**
 * DialogUtils: 对话框支持方法.
 */
public class DialogUtils {


    /**
     * Holds the last dialog shown by showCommonDialog and is replaced on each call.
     */
    private static AlertDialog currentDialog;

    /**
     * logout: 登出系统.
     *
     * @param context Context
     */
    public static void logout(Context context) {
        performLogoutIfNeeded();
        /* Route to Login page. */
        RouterParams params = new RouterParams();
        // FLAG_ACTIVITY_NEW_TASK lets the route open from a context that is not an activity. The
        // route is fired before finishAllAndExit, which ends the process with System.exit.
        Router.open(context, AR.LoginModule.R.LOGIN, params, Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStack.getInstance().finishAllAndExit();
    }

    private static void performLogoutIfNeeded() {
        try {
            /* Check user login. If logged in, log out. */
            LoginService serv = Router.getService(
                    AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
            // A missing service or a user who is not logged in skips logout. Any exception from
            // the lookup or the logout is only logged, so the caller still goes on to open the
            // login route.
            if (serv != null) {
                if (serv.isLogin()) {
                    serv.logout();
                }
            }
        } catch (Exception e) {
            LogUtils.recordError("DialogUtils", e.getMessage(), e);
        }

    }

    /**
     * showTwoButtonDialog: 根据可点击事件回调显示带两个按钮的Dialog.
     *
     * @param context  Context
     * @param title    Dialog 标题
     * @param message  Dialog 内容
     * @param leftBtn  左侧按钮
     * @param okClick  左侧按钮点击事件
     * @param rightBtn 右侧按钮
     * @param cancel   右侧按钮点击事件
     */
    public static void showTwoButtonDialog(Context context, String title, String message,
                                           String leftBtn, DialogInterface.OnClickListener okClick,
                                           String rightBtn, DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is omitted when it is null or empty; the message is always set.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The left button is the positive one and the right button the negative one.
        // setCancelable(false) means back presses do not close the dialog, so only the buttons do.
        builder.setPositiveButton(leftBtn, okClick);
        builder.setNegativeButton(rightBtn, cancel);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * createCommonDialog: 根据可点击事件回调显示带两个按钮的Dialog.
     *
     * @param context           Context
     * @param title             Dialog 标题
     * @param message           Dialog 内容
     * @param leftButton_text   左侧按钮文本
     * @param leftButton_click  左侧按钮点击事件
     * @param rightButton_text  右侧按钮文本
     * @param rightButton_click 右侧按钮点击事件
     */
    public static AlertDialog createCommonDialog(Context context, String title, String message,
                                                 String leftButton_text, View.OnClickListener leftButton_click,
                                                 String rightButton_text, View.OnClickListener rightButton_click) {
        // Cancelling by an outside touch and by the back key are both turned off, so the buttons
        // are the only way to close the dialog.
        final AlertDialog mDialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();

        Window window = mDialog.getWindow();
        // The content is replaced after show() because AlertDialog installs its own layout when it
        // is first created during show(), and setting the content earlier would be overwritten.
        window.setContentView(R.layout.gh_base_dialog_common_view_double);

        TextView common_dialog_title = (TextView) window.findViewById(R.id.dialog_common_view_title_text);
        window.findViewById(R.id.dialog_common_view_title_layout);

        if (!StringUtils.isEmpty(title)) {
            common_dialog_title.setVisibility(View.VISIBLE);
            common_dialog_title.setText(title);
        } else {
            common_dialog_title.setVisibility(View.GONE);
        }

        TextView common_dialog_message = (TextView) window.findViewById(R.id.dialog_common_view_message_text);
        // An empty message keeps the layout's default text; a non-empty one is rendered as HTML.
        if (StringUtil.isNotEmpty(message)) {
            common_dialog_message.setText(Html.fromHtml(message));
        }

        Button common_dialog_button_left = (Button) window.findViewById(R.id.dialog_common_view_button_left);
        common_dialog_button_left.setText(leftButton_text);
        common_dialog_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and the dialog is cancelled afterwards, so the callback
                // cannot keep the dialog open.
                if (leftButton_click != null) {
                    leftButton_click.onClick(v);
                }
                mDialog.cancel();
            }
        });

        Button common_dialog_button_right = (Button) window.findViewById(R.id.dialog_common_view_button_right);
        // The right button is hidden only when it has neither text nor a handler, as with
        // createSingleButtonDialog. The left button then takes the single-button background.
        if (StringUtils.isEmpty(rightButton_text) && rightButton_click == null) {
            common_dialog_button_right.setVisibility(View.GONE);
            common_dialog_button_left.setBackgroundResource(R.drawable.selector_base_selector_dialog_single_button);
        }
        common_dialog_button_right.setText(rightButton_text);
        common_dialog_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButton_click != null) {
                    rightButton_click.onClick(v);
                }
                mDialog.cancel();
            }
        });

        return mDialog;
    }


    /**
     * createSingleButtonDialog: 根据可点击事件回调显示带一个按钮的Dialog.
     *
     * @param context     Context
     * @param title       Dialog 标题
     * @param message     Dialog 内容
     * @param button_text 按钮文本
     * @param click       按钮点击事件
     */
    public static AlertDialog createSingleButtonDialog(Context context, String title, String message,
                                                       String button_text, View.OnClickListener click) {
        // Passing null text and a null handler for the right button is what hides it in
        // createCommonDialog.
        return createCommonDialog(context, title, message, button_text, click, null, null);
    }

    /**
     * showCommonDialog: 根据可点击事件回调显示带一个按钮的Dialog.
     * <p> 点击按钮后Dialog会取消显示,若需要特殊处理清实现回调:rightButton_click</P>
     * <p> 调用此方法后不需要调用dialog.show()</p>
     *
     * @param context           Context
     * @param title             Dialog 标题
     * @param message           Dialog 内容
     * @param button_text       按钮文本
     * @param rightButton_click 按钮点击事件
     */
    public static void showCommonDialog(Context context, String title, String message,
                                        String button_text, View.OnClickListener rightButton_click) {
        // An earlier dialog that is still showing is dismissed first, and currentDialog is cleared
        // even when dismiss throws.
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
                // dismiss 可能抛出异常
                currentDialog = null;
            } catch (Exception ex) {
                currentDialog = null;
            }
        }

        // createCommonDialog already calls show(), so the new dialog is visible when this returns.
        currentDialog = createSingleButtonDialog(context, title, message, button_text, rightButton_click);
    }

}
