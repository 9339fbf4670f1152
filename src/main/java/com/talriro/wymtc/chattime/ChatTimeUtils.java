/*
 * Turns a message timestamp in epoch milliseconds into a short Chinese label relative to now. The
 * String overload parses the text and hands it to the long overload. That overload picks minutes,
 * hours or days ago, and falls back to formatDate for future times and for times 30 days or older.
 */
package com.talriro.wymtc.chattime;

import android.text.format.DateUtils;

import com.talriro.devkit.util.LogUtils;

import java.util.Calendar;
import java.util.Date;

public class ChatTimeUtils {
    public static String formatChatTime(String timestamp) {
        try {
            // Null or non-numeric text throws NumberFormatException here and yields an empty
            // string.
            return formatChatTime(Long.parseLong(timestamp));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String formatChatTime(long timestamp) {
        //计算消息发送的时间和当前时间的时间差
        Date d = null;
        try {
             d =new Date(timestamp);
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.errorWithThrowable("ChatTimeUtils",e.getMessage(),e);
            return "";
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long intervalTime = currentTime - timestamp;
        // Timestamps ahead of the device clock show a date rather than a negative interval.
        if (intervalTime < 0) {// 小于0则，显示具体日期
            return formatDate(timestamp);
        }

        if (intervalTime < DateUtils.HOUR_IN_MILLIS) {// 小于1小时
            int minutes = (int)(intervalTime / DateUtils.MINUTE_IN_MILLIS);
            // Integer division rounds down, so 45 seconds gives 0, which is shown as 1, and 150
            // seconds gives 2.
            minutes = minutes == 0 ? 1 : minutes; // 小于一分钟算一分钟以内
            return minutes + "分钟前";
        }

        if (intervalTime < DateUtils.DAY_IN_MILLIS) {
            return (intervalTime / DateUtils.HOUR_IN_MILLIS) + "小时前";
        }

        // Example: 29.5 days gives 29天前; from 30 days on, the full date is used.
        if (intervalTime < DateUtils.DAY_IN_MILLIS * 30) {
            return (intervalTime / DateUtils.DAY_IN_MILLIS) + "天前";
        }

        return formatDate(timestamp);
    }

    /**
     * 格式化日期
     */
    private static String formatDate(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        Calendar current = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The year is left out only when it matches the current year.
        if (year == current.get(Calendar.YEAR)) {
            return month + "月" + day + "日";
        } else {
            return year + "年" + month + "月" + day + "日";
        }
    }
}
