/*
 * Posts and cancels system notifications through one NotificationManager held by a lazily created
 * singleton. getInstance must be called first, because it also stores the application context that
 * buildNotification and the badge update read. Titled notifications raise a running unread count,
 * which is mirrored onto the app icon badge through BadgeUtils. Each built notification gets its
 * own PendingIntent request code from idCounter.
 */
package com.talriro.wymtc.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.badge.BadgeUtils;
import com.talriro.wymtc.base.R;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.ui.StringUtils;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationUtils {
    private static NotificationUtils instance;
    private NotificationManager notificationManager;
    private static Context appContext;
    private static AtomicInteger idCounter = new AtomicInteger(100);

    /**
     * 当前未读通知个数
     */
    public static int notificationCount = 0;

    private NotificationUtils(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationUtils getInstance(Context context) {
        // The stored context is overwritten on every call, but always with the application
        // context.
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new NotificationUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void showNotification(int id, String text, Intent intent) {
        // Plain notifications leave notificationCount and the badge unchanged. Empty text posts
        // nothing and only logs.
        if (!StringUtils.isEmpty(text)) {
            notificationManager.notify(id, buildNotification("", text, intent));
        } else {
            LogUtils.debug("NotificationUtil", "title is null !");
        }
    }

    public void showTitledNotification(int id, String title, String text, Intent intent) {
        // The count and badge rise before the text check, so a call with empty text still raises
        // the badge even though nothing is posted.
        notificationCount++;
        BadgeUtils.setBadgeCount(appContext, notificationCount);
        if (!StringUtils.isEmpty(text)) {
            notificationManager.notify(id, buildNotification(title, text, intent));
        } else {
            LogUtils.debug("NotificationUtil", "title is null !");
        }
    }

    public void cancelNotifications(Collection<Integer> notificationIds) {
        // A null or empty collection does nothing, and null entries are skipped. The unread count
        // is not lowered here.
        if (notificationIds != null && notificationIds.size() > 0) {
            for (Integer id : notificationIds) {
                if (id != null) {
                    cancelNotification(id);
                }
            }
        }
    }


    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    private Notification buildNotification(String title, String text,
                                           Intent intent) {
        // A title that StringUtils.isEmpty rejects falls back to AppConfig.appName.
        if (StringUtils.isEmpty(title)) {
            title = AppConfig.appName;
        }
        // A fresh request code per notification keeps the PendingIntents distinct. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification whose Intent
        // matches this one.
        Notification notification = new NotificationCompat.Builder(appContext)
                .setSmallIcon(R.drawable.m_common_icon_white)
                .setTicker(text)
                .setLargeIcon(
                        BitmapFactory.decodeResource(appContext.getResources(),
                                R.drawable.m_base_app_icon_144))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContentIntent(
                        PendingIntent
                                .getActivity(appContext, nextRequestCode(),
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build();

        return notification;
    }

    public static int nextRequestCode() {
        return idCounter.incrementAndGet();
    }
}
