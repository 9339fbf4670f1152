/*
 * Movement method, shared as one instance, that fires a ClickableSpan in a TextView when the
 * finger lifts and, if enabled, highlights the span's text when the finger goes down. Touch
 * coordinates are mapped into layout space to find the character under the finger, and only down
 * and up events are handled.
 */
package com.talriro.wymtc.chat.linkspan;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressWarnings("unused")
public class LinkTouchMethod extends LinkMovementMethod {
    private static LinkTouchMethod sInstance;
    /**
     * Static and overwritten by every getInstance call, so the most recent argument applies to all
     * widgets using the shared instance.
     */
    private static boolean selectable = true;

    public static LinkTouchMethod getInstance(boolean s) {
        if (sInstance == null)
            sInstance = new LinkTouchMethod();
        selectable = s;
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates; a touch at x=50 with left padding 10 and scrollX 0 looks up x=40 in the
            // layout.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // When several spans overlap at that offset, only the first one found is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else {
                    if (selectable)
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }

                return true;
            } else {
                // A touch outside any span clears a highlight left by an earlier down event.
                Selection.removeSelection(buffer);
            }
        }

        // Move, cancel and other actions end here without calling the superclass, so they are not
        // consumed.
        return false;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }
}
