/*
 * Helpers for an activity's support action bar: hiding it, replacing it with a custom view that
 * has a left button, a centered title and a right button, and later changing that view's title or
 * right-button text size. The set methods inflate gh_cm_gh_actionbar_custom_view_new, show each
 * side's icon or text only when one is supplied, defer the title padding until after layout, and
 * then install the view. setTitle and setActionBarTextSize work only once such a custom view is in
 * place. Every method that casts the activity catches any exception and passes it to
 * LogUtils.recordError instead of throwing it.
 */
package com.talriro.wymtc.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.R;

public class ActionBarUtils {

    /**
     * Does nothing for a null bar. This is the framework ActionBar, not the support one.
     */
    public static void hideActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static void hideSupportActionBar(Activity activity) {
        // Activities that are not AppCompatActivity, or that have no support bar, are left
        // unchanged.
        if (activity instanceof AppCompatActivity) {
            android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * 设置 actionbar的标题
     */
    public static void setTitle(Activity activity, String title) {
        try {
            android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // getCustomView returns the view installed earlier. If none was set, the lookup
                // below throws and the title stays unchanged, with the error only logged.
                View titleView = actionBar.getCustomView();
                TextView titleLayout = (TextView) (titleView
                        .findViewById(R.id.actionbar_title_layout));
                titleLayout.setText(title);
            }
        } catch (Exception e) {
            LogUtils.recordError("ActionBarUtils", e.getMessage(), e);
        }
    }

    /**
     * 自定义ActionBar
     */
    public static void setCustomActionBar(final Activity activity,
                                          ActionBar actionBar, String receiptCount, Drawable receiptIcon,
                                          CharSequence centerTitle) {
        // Uses the same layout as setCustomActionBarWithButtons but passes no right-button text or
        // image, so the right side stays hidden and unclickable.
        setCustomActionBarWithButtons(activity, actionBar, receiptCount,
                receiptIcon, centerTitle, "", null);
    }


    /**
     * 自定义ActionBar, 左右按钮的点击事件回调给 listener
     */
    public static void setCustomActionBarWithListeners(final Activity activity,
                                          ActionBar actionBar, String receiptCount, Drawable receiptIcon,
                                          CharSequence centerTitle, String nextButtonTxt, Drawable nextButtonImg,final ActionBarListener listener) {
        // Builds the same bar as setCustomActionBarWithButtons. In addition, a side that shows an
        // icon or text gets a click handler that forwards to listener, which may be null.
        try {
            android.support.v7.app.ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            supportActionBar.setElevation(0);
            if (supportActionBar != null) {
                // Inflated without a parent; the view is attached only later, by setCustomView.
                View customActionBarView = activity.getLayoutInflater()
                        .inflate(R.layout.gh_cm_gh_actionbar_custom_view_new, null);
                RelativeLayout homeBtnLayout = (RelativeLayout) customActionBarView
                        .findViewById(R.id.actionbar_home_btn);
                ImageView receiptIconImageView = (ImageView) customActionBarView
                        .findViewById(R.id.iv_home_btn);
                TextView receiptCountTextView = (TextView) customActionBarView
                        .findViewById(R.id.tv_home_btn);

                RelativeLayout nextStepBtnLayout = (RelativeLayout) customActionBarView
                        .findViewById(R.id.actionbar_next_step);
                ImageView nextButtonImg_Img = (ImageView) customActionBarView
                        .findViewById(R.id.iv_next_step);
                TextView nextButtonTxt_Img = (TextView) customActionBarView
                        .findViewById(R.id.tv_next_step);

                TextView titleLayout = (TextView) (customActionBarView
                        .findViewById(R.id.actionbar_title_layout));


                // hasleft becomes true when either the icon or the count text is shown. INVISIBLE
                // rather than GONE keeps each hidden view's space in the layout.
                boolean hasleft = false;
                if (receiptIcon != null) {
                    receiptIconImageView.setVisibility(View.VISIBLE);
                    receiptIconImageView.setImageDrawable(receiptIcon);
                    hasleft = true;
                } else {
                    receiptIconImageView.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(receiptCount)) {
                    receiptCountTextView.setVisibility(View.VISIBLE);
                    receiptCountTextView.setText(receiptCount);
                    hasleft = true;
                } else {
                    receiptCountTextView.setVisibility(View.INVISIBLE);
                }
                // With nothing shown on the left, the handler is cleared so taps on the empty area
                // do nothing.
                if(!hasleft){
                    homeBtnLayout.setOnClickListener(null);
                }else {
                    homeBtnLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onLeftClick();
                            }
                        }
                    });
                }


                // The right side follows the same rule: an image or text makes it visible and
                // clickable.
                boolean hasright = false;
                if (nextButtonImg != null) {
                    hasright = true;
                    nextButtonImg_Img.setVisibility(View.VISIBLE);
                    nextButtonImg_Img.setImageDrawable(nextButtonImg);
                } else {
                    nextButtonImg_Img.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(nextButtonTxt)) {
                    hasright = true;
                    nextButtonTxt_Img.setVisibility(View.VISIBLE);
                    nextButtonTxt_Img.setText(nextButtonTxt);
                } else {
                    nextButtonTxt_Img.setVisibility(View.INVISIBLE);
                }
                if(!hasright){
                    nextStepBtnLayout.setOnClickListener(null);
                } else {
                    nextStepBtnLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onRightClick();
                            }
                        }
                    });
                }


                // The title is parsed as HTML, so markup in centerTitle is rendered. A null
                // centerTitle throws here; the error is logged and the bar is neither replaced nor
                // shown.
                titleLayout.setText(Html.fromHtml(centerTitle.toString()));

                // The padding step is posted so that it runs after layout, because measured widths
                // read now would still be 0.
                final TextView finalTitle = titleLayout;

                //check & modify titleview
                finalTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both sides get the wider button's width so the title stays centered. For
                        // example, a left width of 120 px and a right width of 80 px give 120 px
                        // of padding on each side.
                        int padding = homeBtnLayout.getMeasuredWidth();
                        if(nextStepBtnLayout.getMeasuredWidth()>padding){
                            padding = nextStepBtnLayout.getMeasuredWidth();
                        }
                        finalTitle.setPadding(padding, 0, padding, 0);
                    }
                });

                // setDisplayShowCustomEnabled(true) makes the installed custom view visible. The
                // home icon and the default title are turned off so they do not compete with it.
                supportActionBar.show();
                supportActionBar.setDisplayShowHomeEnabled(false);
                supportActionBar.setCustomView(customActionBarView);
                supportActionBar.setDisplayShowTitleEnabled(false);
                supportActionBar.setDisplayShowCustomEnabled(true);
            }
        } catch (Exception e) {
            LogUtils.recordError("ActionBarUtils", e.getMessage(), e);
        }
    }

    /**
     * 自定义ActionBar
     * 注释：点击事件由各自的Activity实现
     *
     * @param receiptCount    回执按钮的文字      有则显示，没有则为空字符串
     * @param receiptIcon     回执按钮的图标      有则显示，没有则为null
     * @param centerTitle     中间文字
     * @param nextButtonTxt   下一步按钮文字     有则显示，没有则为空字符串
     * @param nextButtonImg   下一步按钮图标     有则显示，没有则为null
     */
    public static void setCustomActionBarWithButtons(final Activity activity,
                                          ActionBar actionBar, String receiptCount, Drawable receiptIcon,
                                          CharSequence centerTitle, String nextButtonTxt, Drawable nextButtonImg) {
        // Click handling for visible buttons is left to the caller, who can look up
        // actionbar_home_btn and actionbar_next_step in the installed custom view.
        try {
            android.support.v7.app.ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            supportActionBar.setElevation(0);
            if (supportActionBar != null) {
                View customActionBarView = activity.getLayoutInflater()
                        .inflate(R.layout.gh_cm_gh_actionbar_custom_view_new, null);
                RelativeLayout homeBtnLayout = (RelativeLayout) customActionBarView
                        .findViewById(R.id.actionbar_home_btn);
                ImageView receiptIconImageView = (ImageView) customActionBarView
                        .findViewById(R.id.iv_home_btn);
                TextView receiptCountTextView = (TextView) customActionBarView
                        .findViewById(R.id.tv_home_btn);

                RelativeLayout nextStepBtnLayout = (RelativeLayout) customActionBarView
                        .findViewById(R.id.actionbar_next_step);
                ImageView nextButtonImg_Img = (ImageView) customActionBarView
                        .findViewById(R.id.iv_next_step);
                TextView nextButtonTxt_Img = (TextView) customActionBarView
                        .findViewById(R.id.tv_next_step);

                TextView titleLayout = (TextView) (customActionBarView
                        .findViewById(R.id.actionbar_title_layout));


                boolean hasleft = false;
                if (receiptIcon != null) {
                    receiptIconImageView.setVisibility(View.VISIBLE);
                    receiptIconImageView.setImageDrawable(receiptIcon);
                    hasleft = true;
                } else {
                    receiptIconImageView.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(receiptCount)) {
                    receiptCountTextView.setVisibility(View.VISIBLE);
                    receiptCountTextView.setText(receiptCount);
                    hasleft = true;
                } else {
                    receiptCountTextView.setVisibility(View.INVISIBLE);
                }
                // Unlike the listener variant, nothing is attached when the left side is shown;
                // only the empty case clears the handler.
                if(!hasleft){
                    homeBtnLayout.setOnClickListener(null);
                }

                boolean hasright = false;
                if (nextButtonImg != null) {
                    hasright = true;
                    nextButtonImg_Img.setVisibility(View.VISIBLE);
                    nextButtonImg_Img.setImageDrawable(nextButtonImg);
                } else {
                    nextButtonImg_Img.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(nextButtonTxt)) {
                    hasright = true;
                    nextButtonTxt_Img.setVisibility(View.VISIBLE);
                    nextButtonTxt_Img.setText(nextButtonTxt);
                } else {
                    nextButtonTxt_Img.setVisibility(View.INVISIBLE);
                }
                if(!hasright){
                    nextStepBtnLayout.setOnClickListener(null);
                }

                titleLayout.setText(Html.fromHtml(centerTitle.toString()));

                final TextView finalTitle = titleLayout;

                //check & modify titleview
                finalTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        int padding = homeBtnLayout.getMeasuredWidth();
                        if(nextStepBtnLayout.getMeasuredWidth()>padding){
                            padding = nextStepBtnLayout.getMeasuredWidth();
                        }
                        finalTitle.setPadding(padding, 0, padding, 0);
                    }
                });

                supportActionBar.show();
                supportActionBar.setDisplayShowHomeEnabled(false);
                supportActionBar.setCustomView(customActionBarView);
                supportActionBar.setDisplayShowTitleEnabled(false);
                supportActionBar.setDisplayShowCustomEnabled(true);
            }
        } catch (Exception e) {
            LogUtils.recordError("ActionBarUtils", e.getMessage(), e);
        }
    }

    /**
     * 设置ActionBar下一步按钮文字的大小
     */
    public static void setActionBarTextSize(Activity activity,
                                            ActionBar actionBar, int nextButtonTextSize) {
        // Changes the right button's text size in the custom view already installed. The size is
        // in scaled pixels (sp), as used by TextView.setTextSize(float). A bar without that view
        // only logs the error.
        try {
            android.support.v7.app.ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                View customActionBarView = supportActionBar.getCustomView();
                TextView nextButtonTextView = (TextView) customActionBarView
                        .findViewById(R.id.tv_next_step);
                nextButtonTextView.setTextSize(nextButtonTextSize);

            }
        } catch (Exception e) {
            LogUtils.recordError("ActionBarUtils", e.getMessage(), e);
        }
    }
}
