/*
 * Wraps an Android PopupWindow that is configured through CustomPopupBuilder and created when
 * build runs. The builder writes option fields straight into a private CustomPopup instance. build
 * then inflates the layout, creates the window, applies those options and measures the content.
 * showAsDropDown and setPopupHeight act on the window only after build and do nothing before it.
 */
package com.talriro.wymtc.consult.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopup {
    private PopupWindow popupWindow;
    private Context mContext;
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;
    private int width;
    private int height;
    private boolean sizeMeasured;

    private boolean focusable = true;
    private boolean outsideTouchable = true;
    /**
     * Stays -1 until setLayoutRes is called, and build needs a real layout id here because
     * inflating -1 fails.
     */
    private int layoutResId = -1;
    /**
     * A value of -1 here and in the two input-mode fields means the PopupWindow default is left in
     * place.
     */
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;

    private CustomPopup(Context context) {
        this.mContext = context;
    }

    public CustomPopup showAsDropDown(View view) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
        }
        return this;
    }

    private void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            popupWindow.setTouchInterceptor(touchListener);
        }
        popupWindow.setTouchable(touchable);
    }

    /**
     * The window is created match-parent and focusable when either stored dimension is zero or a
     * size was already measured. The content is then measured unconstrained, so width and height
     * hold its natural size. sizeMeasured keeps a later call from treating that measured size as
     * an explicit one.
     */
    private PopupWindow createPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        }
        if (width != 0 && height != 0 && !sizeMeasured) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyOptions(popupWindow);
        // This runs after construction, so it overrides the true passed to the match-parent
        // constructor.
        popupWindow.setFocusable(focusable);
        // A transparent background drawable, so only the content view's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        if (width == 0 || height == 0 || sizeMeasured) {
            sizeMeasured = true;
            popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }

        popupWindow.update();
        return popupWindow;
    }

    public void dismiss() {
        // Guarded, so a call before build or while the window is hidden does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setPopupHeight(int heightPix){
        if(popupWindow!=null){
            popupWindow.setHeight(heightPix);
        }
    }

    public View getContentView(){
        return contentView;
    }

    public static class CustomPopupBuilder {

        private CustomPopup popup;

        public CustomPopupBuilder(Context context) {
            popup = new CustomPopup(context);
        }


        /**
         * Clears any existing content view so that the next build inflates this layout.
         */
        public CustomPopupBuilder setLayoutRes(int res) {
            popup.layoutResId = res;
            popup.contentView = null;
            return this;
        }


        public CustomPopupBuilder setInputMode(int inputMode) {
            popup.inputMethodMode = inputMode;
            return this;
        }


        /**
         * Each call creates a new PopupWindow and replaces the popup's reference to any earlier
         * one.
         */
        public CustomPopup build() {
            popup.createPopupWindow();
            return popup;
        }
    }

}
