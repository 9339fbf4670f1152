/*
 * Decides which chat messages get a time header and turns "yyyy-MM-dd HH:mm:ss" strings into
 * display text. formatConsultTime compares each message with the static referenceTime and
 * lastMessageTime. Because of that, setReferenceTime should be called before a run of messages,
 * and the messages then passed in one at a time in display order. formatDisplayTime uses dayDiff
 * to pick a plain time, a yesterday or day-before label, or a full date. Both fields are shared
 * static state with no locking.
 */
package com.talriro.wymtc.chat.manager;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.ui.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConsultingTimeUtil {

    /**
     * Time of the message that began the current group; it is replaced whenever a message falls
     * more than 5 minutes before it.
     */
    private static String referenceTime;

    /**
     * Timestamp string from the previous call; a group break returns the display form of this
     * value.
     */
    private static String lastMessageTime;

    public static void setReferenceTime(String time) {
        referenceTime = time;
        lastMessageTime = time;
    }

    /**
     * 与参考时间相比不早于 5 分钟的消息返回空串，否则返回上一条消息的显示时间
     */
    public static String formatConsultTime(String datatime) {
        // Example: with reference 10:00:00, a message at 09:56:00 gives -240000 ms, which passes
        // the -300000 test, so "" is returned. A message at 09:54:00 gives -360000, so the
        // previous message's time is returned and 09:54:00 becomes the reference. Any later
        // message also returns "".
        String contentTime = datatime;

        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date msgTime = formater.parse(datatime);

            // An empty reference is seeded from this message, so the first message after a reset
            // returns "".
            if (StringUtils.isEmpty(referenceTime)) {
                referenceTime = datatime;
            }

            Date prevTime = formater.parse(referenceTime);

            if (msgTime.getTime() - prevTime.getTime() >= -300000L) {
                contentTime = "";
            } else {
                contentTime = formatDisplayTime(lastMessageTime);
                referenceTime = datatime;
            }
        } catch (Exception e) {
        }
        // Runs even when parsing throws; in that case the input string itself is returned
        // unchanged.
        lastMessageTime = datatime;
        return contentTime;
    }


    /**
     * Counts whole calendar days from today to the given date by zeroing hour, minute and second
     * on both calendars and dividing the millisecond gap by 86400000. Yesterday gives -1 and
     * tomorrow gives 1; any exception, such as a null date, leaves 0.
     */
    public static int dayDiff(Date date) {
        int dayCount = 0;
        Calendar currentDate, giveDate;
        currentDate = Calendar.getInstance();
        giveDate = Calendar.getInstance();
        try {
            currentDate.set(Calendar.HOUR, 0);
            currentDate.set(Calendar.HOUR_OF_DAY, 0);
            currentDate.set(Calendar.MINUTE, 0);
            currentDate.set(Calendar.SECOND, 0);
            giveDate.setTimeInMillis(date.getTime());
            giveDate.set(Calendar.HOUR, 0);
            giveDate.set(Calendar.HOUR_OF_DAY, 0);
            giveDate.set(Calendar.MINUTE, 0);
            giveDate.set(Calendar.SECOND, 0);
            dayCount = (int) ((giveDate.getTimeInMillis() - currentDate.getTimeInMillis()) / (1000 * 3600 * 24));
        } catch (Exception e) {
            LogUtils.error("ConsultingTimeUtil", e.getMessage());
        }
        return dayCount;
    }

    public static String formatDisplayTime(String datatime) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String displayTime = "";
        try {
            Date msgTime = formater.parse(datatime);

            // Results 0, -1 and -2 reuse the time part after the space in the input, and any other
            // day gets the full Chinese date format.
            switch (dayDiff(msgTime)) {
                case 0:
                    displayTime = datatime.split(" ")[1];
                    break;
                case -1:
                    displayTime = "昨天 " + datatime.split(" ")[1];
                    break;
                case -2:
                    displayTime = "前天 " + datatime.split(" ")[1];
                    break;
                default:
                    displayTime = new SimpleDateFormat("yyyy年M月d日 HH:mm:ss").format(msgTime);
                    break;
            }
        } catch (Exception e) {
            // Unparseable input is returned as given, without the seconds trimmed.
            return datatime;
        }
        try {
            // Cuts everything from the last colon to drop the seconds, e.g. "昨天 14:05:33" becomes
            // "昨天 14:05".
            int lastIndex = displayTime.lastIndexOf(":");
            if (lastIndex > 0) {
                displayTime = displayTime.substring(0, lastIndex);
            }
        } catch (Exception e) {
        }
        return displayTime;
    }

    /**
     * Reformats to year-month-day at minute precision; if the input cannot be parsed, it comes
     * back unchanged.
     */
    public static String formatDateMinute(String datatime) {
        String contentTime = datatime;

        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date msgTime = formater.parse(datatime);

            contentTime = new SimpleDateFormat("yyyy年M月d日 HH:mm").format(msgTime);
        } catch (Exception e) {
        }
        return contentTime;
    }
}
