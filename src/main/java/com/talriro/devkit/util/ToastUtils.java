/*
 * Shows toasts from any thread by posting Messages to one lazily created handler on the main
 * looper, whose what code picks the style. Code 11 is long at the default position, 14 is short,
 * 12 is centered, and 13 is centered with an icon in a custom layout. Types 11, 12 and 14 reuse
 * one shared Toast, so new text replaces what is shown, while type 13 builds a fresh Toast every
 * time. cancel drops pending 11 and 12 messages, discards the handler and cancels the shared
 * toast.
 */
package com.talriro.devkit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talriro.wymtc.base.R;

/**
 * Toast单例
 */
public class ToastUtils {

    /**
     * Created by the first plain message; its duration, and the centered gravity a type-12 message
     * sets, stay for later messages because neither is reset.
     */
    private static Toast toast = null;
    /**
     * Holds the first caller's application context; cancel() nulls it so the next post creates a
     * new one.
     */
    private static ToastHandler handler = null;

    public static void show(Context ctx, String text) {
        // A null context or empty text is ignored before any message is posted.
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        postMessage(ctx, text, 11);
    }

    public static void showShort(Context ctx, String text) {
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        postMessage(ctx, text, 14);
    }

    public static void showResource(Context ctx, int res) {
        if (ctx == null) {
            return;
        }
        // Resolves the string with the caller's context, then takes the long-toast path, including
        // its empty-text check.
        show(ctx, ctx.getString(res));
    }

    public static void showCenter(Context ctx, String text) {
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        postMessage(ctx, text, 12);
    }

    public static void cancel() {
        if (handler != null) {
            handler.removeMessages(11);
            handler.removeMessages(12);
            // Only types 11 and 12 are removed from the queue; clearing the field makes the next
            // post build a new handler.
            handler = null;
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    private static class ToastHandler extends Handler {

        public Context context;

        public ToastHandler(final Context ctx) {
            // The main looper makes handleMessage run on the UI thread whatever thread posted.
            super(Looper.getMainLooper());
            // Keeping the application context stops this long-lived static handler from retaining
            // an activity.
            this.context = ctx.getApplicationContext();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                final String text = (String) msg.obj;
                if (toast == null) {
                    toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                }
                toast.setText(text);
                toast.show();
            } else if (msg.what == 12) {
                final String text = (String) msg.obj;


                if (toast == null) {
                    toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                }

                toast.setText(text);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else if (msg.what == 14) {
                final String text = (String) msg.obj;
                if (toast == null) {
                    toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                }
                toast.setText(text);
                toast.show();
            } else if (msg.what == 13) {
                // arg1 carries the image resource id that postCenterMessage stored.
                final int iconResource = msg.arg1;
                final String text = (String) msg.obj;

                Toast mToast = new Toast(context);
                View toastView = LayoutInflater.from(context).inflate
                        (R.layout.gh_cm_view_center_toast, null);
                ImageView toastImg = toastView.findViewById(R.id.m_base_icon_center_toast);
                TextView toastTv = toastView.findViewById(R.id.m_base_tv_center_toast);
                mToast.setView(toastView);
                toastImg.setImageResource(iconResource);
                toastTv.setText(text);

                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.show();
            }
        }
    }

    public static void showCenterWithIcon(Context context, int resourceId, String msg) {
        // Skipped only when there is neither a positive resource id nor text, so either one alone
        // is still shown.
        if (context == null || (resourceId <= 0 && TextUtils.isEmpty(msg))) {
            return;
        }
        postCenterMessage(context, resourceId, msg, 13);
    }


    private static void postCenterMessage(Context ctx, int imgResId, String text, final int type) {
        if (handler == null) {
            handler = new ToastHandler(ctx);
        }
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage(type);
        msg.arg1 = imgResId;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    private static void postMessage(Context ctx, String text, final int type) {
        if (handler == null) {
            handler = new ToastHandler(ctx);
        }
        Message msg = handler.obtainMessage(type);
        msg.obj = text;
        handler.sendMessage(msg);
    }

}
