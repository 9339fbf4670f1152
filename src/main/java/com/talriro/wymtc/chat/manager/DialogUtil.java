/*
 * Builds two styled, modal AlertDialogs from custom layouts. One is full-screen, with an image, a
 * message and three buttons; the other has two buttons and an optional title and is returned to
 * the caller. Both ignore back presses and outside touches, so the user closes them through their
 * buttons. Each button runs its optional listener first and then cancels the dialog, so the
 * listener runs while the dialog is still showing.
 */
package com.talriro.wymtc.chat.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.ui.StringUtils;

public class DialogUtil {

    /**
     * 显示三个按钮对话框
     *
     * @param context 上下文
     */
    public static void showRetreatDialog(Context context, int imageResId, String message,
                                         String btnText1, String btnText2, String btnText3,
                                         View.OnClickListener listener1, View.OnClickListener listener2,
                                         View.OnClickListener listener3) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // show() comes first so the dialog has already installed its own content; the window's
        // content view set below then replaces it, and the views are looked up on the window.
        dialog.show();
        Window window = dialog.getWindow();
        // Dropping the decor padding and setting MATCH_PARENT below lets the custom layout fill
        // the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        window.setDimAmount(0);// 弹出框不遮罩

        window.setContentView(R.layout.m_chat_dialog_retreat);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        ImageView imageView = (ImageView) window.findViewById(R.id.gh_cm_retreat_dialog_img);
        TextView msgTv = (TextView) window.findViewById(R.id.gh_cm_retreat_dialog_msg);
        TextView confirmTv = (TextView) window.findViewById(R.id.gh_cm_retreat_dialog_firstbtn);
        TextView cancelTv = (TextView) window.findViewById(R.id.gh_cm_retreat_dialog_secondtbtn);
        TextView thirdTv = (TextView) window.findViewById(R.id.gh_cm_retreat_dialog_thirdtbtn);

        imageView.setImageResource(imageResId);
        // Null or empty texts become an empty string, leaving that view blank.
        msgTv.setText(TextUtils.isEmpty(message) ? "" : message);
        confirmTv.setText(TextUtils.isEmpty(btnText1) ? "" : btnText1);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel(); if it throws, the dialog stays open.
                if (listener1 != null) {
                    listener1.onClick(v);
                }
                dialog.cancel();
            }
        });
        cancelTv.setText(TextUtils.isEmpty(btnText2) ? "" : btnText2);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(v);
                }
                dialog.cancel();
            }
        });
        thirdTv.setText(TextUtils.isEmpty(btnText3) ? "" : btnText3);
        thirdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener3 != null) {
                    listener3.onClick(v);
                }
                dialog.cancel();
            }
        });
    }

    /**
     * 显示双按钮Dialog
     *
     * @param context       上下文
     * @param titleStr      标题
     * @param messageStr    内容
     * @param leftStr       左键文本
     * @param leftListener  左键事件
     * @param rightStr      右键文本
     * @param rightListener 右键事件
     */
    public static AlertDialog showDoubleButtonDialog(final Context context, String titleStr, String messageStr,
                                                     String leftStr, final View.OnClickListener leftListener,
                                                     String rightStr, final View.OnClickListener rightListener) {
        final AlertDialog mDialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.m_chat_dialog_common_view_double);
        TextView titleTv = (TextView) window.findViewById(R.id.m_dialog_common_view_title_text);
        // An empty title is set to GONE, so it takes no space in the layout.
        if (!StringUtils.isEmpty(titleStr)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleStr);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        TextView messageTv = (TextView) window.findViewById(R.id.m_dialog_common_view_message_text);
        // Message and button texts are passed as given, unlike the three-button dialog, which maps
        // empty text to blank.
        messageTv.setText(messageStr);

        Button leftButton = (Button) window.findViewById(R.id.m_dialog_common_view_button_left);
        leftButton.setText(leftStr);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                mDialog.cancel();
            }
        });

        Button rightButton = (Button) window.findViewById(R.id.m_dialog_common_view_button_right);
        rightButton.setText(rightStr);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                mDialog.cancel();
            }
        });
        // Returned so the caller can keep a reference or dismiss it.
        return mDialog;
    }
}
