/*
 * Text header that starts with the pull prompt. After each finished refresh it either shows the
 * clock time of that refresh or falls back to the prompt.
 */
package com.talriro.wymtc.xrecyclerview;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-to-refresh header of XRecyclerView; it can show when the list was last refreshed.
 */
public class RefreshHeaderView extends TextView {

    private boolean refreshTimeVisible;

    public RefreshHeaderView(Context context) {
        super(context);
        setText("下拉刷新");
    }

    public void setRefreshTimeVisible(boolean visible) {
        this.refreshTimeVisible = visible;
    }

    void refreshed() {
        // Uses the current wall-clock time, so a refresh at 14:05 shows "上次更新 14:05".
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        setText(refreshTimeVisible ? "上次更新 " + time : "下拉刷新");
    }
}
