/*
 * Shows a list of ChatItem replies as plain text rows and reports a tap to its QuickReplyListener,
 * choosing which call to make by the row's id prefix. Each call to setQuickReplyList replaces all
 * rows.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.wymtc.chat.model.ChatItem;

import java.util.List;

/**
 * The doctor's quick replies, one row each; tapping one picks its text. Rows the list gives with an
 * id "annex:CODE" (an annex code) or "ad:ID" (an ad link) are entered through their own calls.
 */
public class QuickReplyView extends LinearLayout {

    private QuickReplyListener listener;

    public QuickReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setQuickReplyListener(QuickReplyListener listener) {
        this.listener = listener;
    }

    public void setQuickReplyList(List<ChatItem> replies) {
        // Old rows go first, so a null list leaves the view empty.
        removeAllViews();
        if (replies == null) {
            return;
        }
        // Ten density-independent pixels converted to pixels: 20 at a density of 2.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (final ChatItem reply : replies) {
            TextView row = new TextView(getContext());
            row.setText(reply.getContent());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing id counts as "", which falls through to a plain quick reply.
                    String id = reply.getId() == null ? "" : reply.getId();
                    // The listener is read at tap time, so a listener set after the rows were
                    // built still gets the taps.
                    if (listener == null) {
                        return;
                    }
                    if (id.startsWith("annex:")) {
                        // The prefix is cut off: "annex:AB12" gives key "AB12" with type 0, and
                        // "ad:7" gives "7".
                        listener.onAnnexClick(0, id.substring("annex:".length()));
                    } else if (id.startsWith("ad:")) {
                        listener.onAdLinkClick(id.substring("ad:".length()));
                    } else {
                        listener.onQuickReplySelected(reply.getContent());
                    }
                }
            });
            addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /** A picked reply; an annex code (type, key) or an ad link entered from the list. */
    public interface QuickReplyListener {
        void onAnnexClick(int type, String annexKey);

        void onQuickReplySelected(String content);

        void onAdLinkClick(String url);
    }
}
