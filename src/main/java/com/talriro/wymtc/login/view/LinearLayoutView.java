/*
 * Turns every size change of this layout into a keyboard state callback.
 */
package com.talriro.wymtc.login.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Reports whether the soft keyboard is shown, judged by how much the height shrinks.
 */
public class LinearLayoutView extends LinearLayout {
    /**
     * Created along with the view, so it posts to the looper of the thread that constructed the
     * view.
     */
    private Handler handler = new Handler();
    private KeyboardStateListener keyboardListener;

    public LinearLayoutView(Context context) {
        super(context);
    }


    public LinearLayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the callback until after the current layout pass, and the listener is
        // read when the runnable runs rather than when the size changed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A shrink of more than 200 pixels reports 1 and anything else reports 0. Going
                // from 1800 to 1000 gives 800 and reports 1, while growing back from 1000 to 1800
                // gives -800 and reports 0.
                if (oldh - h > 200) {
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardStateChanged(1);
                    }
                } else {
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardStateChanged(0);
                    }
                }
            }
        });
    }

    public void setKeyBordStateListener(KeyboardStateListener keyBordStateListener) {
        keyboardListener = keyBordStateListener;
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }


}
