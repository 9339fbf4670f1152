/*
 * Runs one shared countdown and builds colored text for how long a patient has waited and how long
 * until the consultation ends. getInstance creates the single instance lazily. start cancels any
 * running timer before making a new one, and the timer reports ticks and the finish to a listener.
 * The two text builders depend only on their argument, not on the timer.
 */
package com.talriro.wymtc.chat.manager;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.init.ChatModule;

/**
 * 等待接诊倒计时
 */
public class WaitCountdown {

    private static WaitCountdown instance;

    /**
     * At most one timer exists at a time; start and cancel both go through this field.
     */
    private CountDownTimer timer;

    /**
     * Set by start and cleared by cancel; the running timer's callbacks use the listener captured
     * when start was called, not this field.
     */
    private CountdownListener listener;

    public interface CountdownListener {
        void onTick2(long leftSeconds);
        void onFinish2();
    }

    private WaitCountdown() {}

    /**
     * Double-checked creation under the class lock; once the instance exists, later calls skip the
     * lock.
     */
    public static WaitCountdown getInstance() {
        if (instance == null) {
            synchronized (WaitCountdown.class) {
                if (instance == null)
                    instance = new WaitCountdown();
            }
        }
        return instance;
    }

    /**
     * 开始等待计时
     */
    public void start(final long waitTime, final CountdownListener listener) {
        // Assigned before cancel(), which clears it again if an older timer was still present.
        this.listener = listener;
        cancel();
        // waitTime is in seconds; zero or negative leaves no timer after the cancel, and no
        // callback fires.
        if (waitTime > 0) {
            // Ticks every 1000 ms; for example, a waitTime of 90 runs for 90000 ms.
            timer = new CountDownTimer(waitTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // onTick2 is handed the remaining time in milliseconds as CountDownTimer gives
                    // it, not in seconds.
                    if (listener != null)
                        listener.onTick2(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    if (listener != null)
                        listener.onFinish2();
                }
            };
            timer.start();
        }
    }

    /**
     * Does nothing when no timer exists, so the listener field is only cleared together with a
     * live timer.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            listener = null;
        }
    }

    /**
     * 构建等待计时文字（带格式）
     */
    public SpannableString buildWaitingText(long waitedMillis) {
        // Splits waitedMillis into hours, minutes and seconds: 3725000 ms gives 1, 2 and 5, shown
        // as "01时02分05秒". Values under 10 get a leading zero, and 100 hours or more show three
        // digits.
        long s1 = waitedMillis / (3600 * 1000);
        long s2 = (waitedMillis - (s1 * 3600 * 1000)) / (60 * 1000);
        long s3 = (waitedMillis - (s1 * 3600 * 1000) - (s2 * 60 * 1000)) / 1000;
        String timeStr = (s1 < 10 ? "0" + s1 : s1 + "")
                + "时"
                + (s2 < 10 ? "0" + s2 : s2 + "")
                + "分"
                + (s3 < 10 ? "0" + s3 : s3 + "")
                + "秒";
        String allContent = "患者已等待 " + timeStr + " ,请尽快接诊";
        SpannableString spannableString = new SpannableString(allContent);
        // The prefix and the closing text use the cm_color_83889A resource and the time part uses
        // #3E7CFF; span bounds come from the lengths of the prefix and timeStr.
        int otherColor = ChatModule.getInstance().getColor(R.color.cm_color_83889A);
        spannableString.setSpan(new ForegroundColorSpan(otherColor), 0, "患者已等待 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3E7CFF")), "患者已等待 ".length(), "患者已等待 ".length() + timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(otherColor), "患者已等待 ".length() + timeStr.length(), allContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 构建结束文字（带格式）
     */
    public SpannableString buildFinishedText(long consultTime) {
        // Only hours and minutes are shown and leftover seconds are dropped: 5430000 ms gives 1
        // hour and 30 minutes, "01时30分".
        long h = consultTime / (3600 * 1000);
        long m = (consultTime- (h * 3600 * 1000)) / (60 * 1000);
        String timeStr = (h < 10 ? "0" + h : h + "")
                + "时"
                + (m < 10 ? "0" + m : m + "")
                + "分";
        String allContent = timeStr + " 后问诊结束";
        SpannableString spannableString = new SpannableString(allContent);
        // The time part is colored #3E7CFF and the rest #000030.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3E7CFF")), 0, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000030")), timeStr.length(), allContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
