package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview): a column of texts with
 * one picked item in the middle band (between firstLineY and secondLineY); a vertical drag moves
 * the pick by one item per row height dragged.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int currentItem;
    private float firstLineY;
    private float secondLineY;
    private float downY;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 18);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
        if (listener != null) {
            // Fires the listener on every set, including the one from setItems, whereas the
            // library's setCurrentItem reports no pick and only reports one after a scroll
            // settles.
            listener.onItemSelected(currentItem);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        firstLineY = rowHeight() * (VISIBLE_ROWS / 2);
        secondLineY = firstLineY + rowHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && rowHeight() > 0) {
            // Moves only when the finger lifts, by whole rows, with no fling or settling
            // animation, unlike the library's wheel, which scrolls while it is dragged.
            setCurrentItem(currentItem - Math.round((event.getY() - downY) / rowHeight()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = 0; i < items.size(); i++) {
            float centre = firstLineY + row / 2 + (i - currentItem) * row;
            if (centre < 0 || centre > getHeight()) {
                continue;
            }
            paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i), getWidth() / 2f, centre + paint.getTextSize() / 3, paint);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
