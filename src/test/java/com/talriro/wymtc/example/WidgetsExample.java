/*
 * Builds a screen with a zero-height header holding a CircleRotatingView, a horizontal banner of
 * four cards on a BannerLayoutManager, and a list of rows, then lets run() drive it under
 * Robolectric's paused main looper. run() grows the header and passes the indicator its pull
 * progress. It then starts and stops loading while a row is inserted, and scrolls the banner one
 * page at a time. settle() must follow every change, because layout, animation frames and
 * scrolling happen only when the looper runs; shown() and indicatorState() read the result for
 * print(). onCreate must run before run(), since it sets every field.
 */
package com.talriro.wymtc.example;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.commonadapter.banner.BannerAdapter;
import com.bridatec.commonadapter.banner.layoutmanager.BannerLayoutManager;
import com.bridatec.commonadapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.internal.CircleRotatingView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list widgets as a screen of an app would use them (no screen of this app shows them): a
 * list under a pull-to-refresh header with its indicator (CircleRotatingView), pulled and
 * released; a banner of pages (BannerLayoutManager with a BannerAdapter), scrolled page by page.
 * What shows after each is printed.
 */
public class WidgetsExample extends Activity {

    /**
     * Starts at height 0, so it takes no room until run() sets a height on its layout params.
     */
    private FrameLayout header;
    private CircleRotatingView indicator;
    /**
     * Backs the list; run() inserts into it, and the adapter then tells the list to redraw.
     */
    private ArrayAdapter<String> rows;
    private ListView list;
    private RecyclerView banner;
    /**
     * Kept so the current page can be asked for after each scroll.
     */
    private BannerLayoutManager pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(this);
        indicator = new CircleRotatingView(this);
        indicator.resetToIdle();
        header.addView(indicator, new FrameLayout.LayoutParams(60, 60, Gravity.CENTER));
        // Height 0 is the hidden header; run() changes it through getLayoutParams().
        screen.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        banner = new RecyclerView(this);
        pages = new BannerLayoutManager(RecyclerView.HORIZONTAL, 20);
        banner.setLayoutManager(pages);
        BannerAdapter<String> cards = new BannerAdapter<String>() {
            @Override
            protected View getItemView(int layoutResId, ViewGroup parent) {
                // The layout id is ignored: every page is built in code by card().
                return card(parent);
            }

            // The cast below relies on every item view being the TextView that card() returns.
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        cards.setData(Arrays.asList("义诊活动", "糖尿病讲座", "高血压随访", "新版上线"));
        banner.setAdapter(cards);
        // a page comes to rest centred, as a banner's does
        new LinearSnapHelper().attachToRecyclerView(banner);
        screen.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180));
        // Copied into an ArrayList because ArrayAdapter.insert needs a list that can grow; the
        // fixed-size list from Arrays.asList would throw UnsupportedOperationException.
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("王小明 复诊", "李华 咨询", "赵敏 随访")));
        list = new ListView(this);
        list.setAdapter(rows);
        // Height 0 with weight 1 gives the list whatever height the header and the 180 px banner
        // leave.
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    /** A banner page: a 200 x 120 px card. */
    private static TextView card(ViewGroup parent) {
        TextView card = new TextView(parent.getContext());
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(0xFFE3F2FD);
        // RecyclerView.LayoutParams, the type a RecyclerView child carries; the 120 px height fits
        // inside the 180 px banner.
        card.setLayoutParams(new RecyclerView.LayoutParams(200, 120));
        return card;
    }

    static void print(String line) {
        // Every line carries the same prefix so this output can be picked out of the test log.
        System.out.println("[widgets] " + line);
    }

    /** Pull, release (the refresh adds a row), then scroll the banner over its pages. */
    public void run() {
        // A first settle lays the screen out, so the list has child views to report before
        // anything changes.
        settle(0);
        print("list " + shown(list) + ", indicator " + indicatorState());
        for (int px : new int[]{40, 120}) {
            // Progress is px / 120: 40 px gives about 0.33 and 120 px gives 1.0, the full pull.
            header.getLayoutParams().height = px;
            // The new height takes effect only at the next layout pass, which settle(0) runs;
            // without it getHeight() would print the old value.
            header.requestLayout();
            indicator.setPullProgress(px / 120f);
            settle(0);
            print("pulled " + px + " px: header " + header.getHeight() + " px, indicator " + indicatorState());
        }
        indicator.startLoading();
        // 300 ms of clock lets the loading animation run frames before its state is read.
        settle(300);
        print("released: refreshing, indicator " + indicatorState());
        // Position 0 puts the new row at the top; the adapter notifies the list, and the next
        // layout shows the row.
        rows.insert("孙丽 新咨询", 0);
        indicator.stopLoading();
        // Stop, reset and collapse the header, as when a refresh finishes.
        indicator.resetToIdle();
        header.getLayoutParams().height = 0;
        header.requestLayout();
        settle(0);
        print("refreshed: header " + header.getHeight() + " px, indicator " + indicatorState() + ", list " + shown(list));
        print("banner page " + pages.getCurrentPosition() + ": " + shown(banner));
        // Pages 1 to 3 of the four, each given 1000 ms so the smooth scroll and the snap that
        // follows it can finish.
        for (int page = 1; page < 4; page++) {
            banner.smoothScrollToPosition(page);
            settle(1000);
            print("banner page " + pages.getCurrentPosition() + ": " + shown(banner));
        }
    }

    private String indicatorState() {
        // Only a running AnimationDrawable counts as turning; any other drawable, or none
        // (instanceof is false for null), reads as still.
        return indicator.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) indicator.getDrawable()).isRunning()
                ? "turning" : "still";
    }

    /** The texts the group shows, the banner's with their scale (the centred page is enlarged). */
    private static List<String> shown(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Keeps only children that overlap the group horizontally: right <= 0 is off to the
            // left, left >= width is off to the right. List rows span the width and always pass.
            if (child instanceof TextView && child.getRight() > 0 && child.getLeft() < group.getWidth()) {
                String text = ((TextView) child).getText().toString();
                // Testing against 1.01 rather than 1 ignores float noise; a scale of 1.2 prints as
                // the text followed by "×1.20".
                texts.add(child.getScaleX() > 1.01f ? text + " ×" + String.format("%.2f", child.getScaleX()) : text);
            }
        }
        return texts;
    }

    /** Lets the main looper run, and its clock on by ms. */
    private static void settle(long ms) {
        // Runs whatever is already queued.
        ShadowLooper.idleMainLooper();
        // Then moves the looper clock on by ms, running each task that falls due; with 0 it only
        // runs tasks already due.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
