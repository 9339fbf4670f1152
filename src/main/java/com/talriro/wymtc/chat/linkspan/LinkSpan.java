/*
 * Clickable text span for a URL that draws underlined, in a color picked by colorMode. When
 * tapped, it hides the soft keyboard and opens a UrlMenuPopup for the URL anchored to the given
 * view; the popup is built on the first click and reused after that.
 */
package com.talriro.wymtc.chat.linkspan;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.KeyboardUtil;

@SuppressWarnings("unused")
public class LinkSpan extends ClickableSpan {
    private Context context;
    private String url;
    private int colorMode = 1;
    private View view;
    /**
     * Created on the first click and reused for later clicks on this span.
     */
    private UrlMenuPopup popup;

    public LinkSpan(Context context, String url, int colorMode, View view) {
        super();
        this.context = context;
        this.colorMode = colorMode;
        this.url = url;
        this.view = view;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true); // 显示下划线
        ds.setColor(getColor3());
    }

    @Override
    public void onClick(View widget) {
        if (popup == null) {
            popup = new UrlMenuPopup(context);
        }

        if (context instanceof Activity) {
            KeyboardUtil.hideKeyboardIfActive((Activity) context);
        }
        popup.setUrl(url);
        // The popup is toggled 150 ms later on the view's thread, after the keyboard hide request
        // has been made.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.togglePopup(view);
            }
        }, 150);
    }

    private int getColor3() {
        int color;
        // Mode 1 gives white; mode 2 and any other value give the same blue.
        switch (colorMode) {
            case 1:
                color = context.getResources().getColor(R.color.white);
                break;
            case 2:
                color = context.getResources().getColor(
                        R.color.chat_text_color_blue_1);
                break;
            default:
                color = context.getResources().getColor(
                        R.color.chat_text_color_blue_1);
                break;
        }
        return color;
    }

}
