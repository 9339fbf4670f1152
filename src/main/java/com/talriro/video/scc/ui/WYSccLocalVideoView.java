/*
 * The local participant's tile in the call. An optional default layout and an optional
 * call-loading layout are inflated from resource ids held by WYSccDefaultVideoViewManager, where 0
 * means none; the default layout supplies the avatar, speaker prompt, name and small-tile views
 * that setLocalAvatar and setDisplayName fill. mbShowDefaultView is shared by two pairs of
 * switches: the background pair adds and removes views, while the default pair only changes
 * visibility. Children that are themselves WYSccLocalVideoView are sized to a 640:480 shape and
 * centred.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.a.b_2;
import com.a.a.b.f.a_2;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.manager.WYSccDefaultVideoViewManager;
import com.talriro.video.scc.tool.WYSccThumbnailUtils;

public class WYSccLocalVideoView extends WYSccBaseVideoView {
    /**
     * Starts true; getCameraStatus and isBackgroundViewShown both report from it.
     */
    private boolean mbShowDefaultView = true;// 当前是否应该显示负责显示默认界面的view
    private View mDefaultLocalBackgroundView;//提供完全自定义的view的使用方法   responsible for show default view
    /**
     * When set, showBackgroundView and hideBackgroundView add and remove this view instead of the
     * default layout.
     */
    private View mOtherLocalBackgroundView;//other background view for camera(publisher) close or open
    private View mViewCallLoadingView;//稍等，呼叫中...界面
    private ImageView mIvLocalAvatar;
    private ImageView mIvSpeakerPrompt;
    private View mFlPartNameWrap;
    private TextView mTvPartName;
    private View mRlSmallFullWrap;
    private ImageView mIvSmallAvatar;
    private TextView mTvSmallName;
    private String mDisplayName;
    private String mLocalAvatar;
    private View mFlDefaultWrap;

    /**
     * Inflation failures are logged and leave the field null. Without a default layout, the
     * child-view fields stay null and the avatar, name, speaker and wrap setters below do nothing.
     */
    public WYSccLocalVideoView(@NonNull Context context) {
        super(context);
        //add background view
        if (WYSccDefaultVideoViewManager.getInstance().getDefaultLocalVideoView() != 0)
            try {
                mDefaultLocalBackgroundView = LayoutInflater.from(context).inflate(WYSccDefaultVideoViewManager.getInstance().getDefaultLocalVideoView(), this, false);
            } catch (Exception e) {
                VideoLog.e("videoDebugInfo", "getDefaultLocalVideoView :" + e.getMessage());
            }
        if (WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView() != 0)
            try {
                mViewCallLoadingView = LayoutInflater.from(context).inflate(WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView(), this, false);
            } catch (Exception e) {
                VideoLog.e("videoDebugInfo", "getCallLoadingStatusView :" + e.getMessage());
            }
        //如果默认的使用方式，而非自定义界面
        if (mDefaultLocalBackgroundView != null)
            inflateDefaultView();
    }

    /**
     * The layout was inflated with attachToRoot false, so this addView is what attaches it; ids
     * missing from a custom layout leave the matching fields null.
     */
    private void inflateDefaultView() {
        addView(mDefaultLocalBackgroundView);
        mFlDefaultWrap = mDefaultLocalBackgroundView.findViewById(R.id.fl_default_wrap);
        mIvLocalAvatar = (ImageView) mDefaultLocalBackgroundView.findViewById(R.id.iv_avatar);
        //gif view prompt for speaker talking
        mIvSpeakerPrompt = (ImageView) mDefaultLocalBackgroundView.findViewById(R.id.iv_speaker_prompt);
        mFlPartNameWrap = mDefaultLocalBackgroundView.findViewById(R.id.fl_part_name_wrap);
        mTvPartName = (TextView) mDefaultLocalBackgroundView.findViewById(R.id.tv_part_name);
        //small
        mRlSmallFullWrap = mDefaultLocalBackgroundView.findViewById(R.id.rl_small_remote_full_wrap);
        mIvSmallAvatar = (ImageView) mDefaultLocalBackgroundView.findViewById(R.id.iv_small_remote_avatar);
        mTvSmallName = (TextView) mDefaultLocalBackgroundView.findViewById(R.id.tv_small_remote_name);

    }

    public View getDefaultView() {
        return mDefaultLocalBackgroundView;
    }

    @Override
    public View getCallLoadingView() {
        return mViewCallLoadingView;
    }

    /**
     * 显示自己定义的默认界面，当上次显示的是摄像头
     *
     */
    public void showBackgroundView() {
        // Acts only while the flag says hidden. A replacement view is added filling the parent;
        // otherwise the default layout is re-added only if it has no parent, because
        // hideBackgroundView removes it, and is then made visible, which also undoes
        // hideDefaultView.
        if (!mbShowDefaultView) {
            if (mOtherLocalBackgroundView != null) {
                addView(mOtherLocalBackgroundView, new FrameLayout.LayoutParams(-1, -1));
            } else if (mDefaultLocalBackgroundView != null) {
                if (mDefaultLocalBackgroundView.getParent() == null) {
                    addView(mDefaultLocalBackgroundView, new FrameLayout.LayoutParams(-1, -1));
                }
                mDefaultLocalBackgroundView.setVisibility(VISIBLE);
            }
            mbShowDefaultView = true;
        }
    }

    /**
     * 隐藏自己定义的默认界面，当上次显示的是摄像头
     */
    public void hideBackgroundView() {
        // Removes whichever view showBackgroundView would add, then clears the flag so the next
        // show adds it again.
        if (mbShowDefaultView) {
            if (mOtherLocalBackgroundView != null) {
                removeView(mOtherLocalBackgroundView);
            } else {
                removeView(mDefaultLocalBackgroundView);
            }
            mbShowDefaultView = false;
        }
    }

    /**
     * Replace default background view
     */
    public void setOtherLocalBackgroundView(View other_local_background_view) {
        mOtherLocalBackgroundView = other_local_background_view;
    }

    /**
     * Reports 1 after either hide method and 0 while the background is flagged as shown.
     */
    public int getCameraStatus() {
        return mbShowDefaultView ? 0 : 1;
    }

    /**
     * FrameLayout measures every child first; the loop then re-measures only WYSccLocalVideoView
     * children, and a zero width or height skips it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (height == 0 || width == 0)
            return;

        int count = getChildCount();
        for (int i = 0; i < count ; i++){
            View child = getChildAt(i);
            if(WYSccLocalVideoView.class.isInstance(child)){
                // Integer division is positive only when width >= height. For 480x320, w = 480 x
                // 640 / 480 = 640, so the child gets 480x640; the floor of 1 guards a zero result.
                if (width / height > 0)
                {
                    int w = (width * 640) / 480;
                    if (w == 0)
                        w = 1;
                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
                } else {
                    // Taller than wide: for 360x640, h = 640 x 480 / 640 = 480, so the child is
                    // measured 480 wide and 640 high.
                    int h = (height * 480) / 640;
                    if (h == 0)
                        h = 1;
                    child.measure(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
            }
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count ; i++){
            View child = getChildAt(i);
            if(WYSccLocalVideoView.class.isInstance(child)){
                int length = r - l;
                int height = b - t;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // Centres the child: a 480x640 child in a 480x320 view gets left 0, top (320 -
                // 640) / 2 = -160, right 480, bottom 480.
                child.layout((length - w) / 2, (height - h) / 2, (length + w) / 2, (height + h) / 2);
            }
        }
    }

    /**
     * Unlike hideBackgroundView, this keeps the default layout attached and only sets it GONE; it
     * clears the shared flag even when there is no default layout.
     */
    public void hideDefaultView() {
        if (mbShowDefaultView) {
            if (mDefaultLocalBackgroundView != null) {
                mDefaultLocalBackgroundView.setVisibility(GONE);
            }
            mbShowDefaultView = false;
        }
    }

    /**
     * 显示自己定义的默认界面，当上次显示的是摄像头
     */
    public void showDefaultView() {
        // Sets the flag even without a default layout, and does not re-add a layout that
        // hideBackgroundView detached.
        if (!mbShowDefaultView) {
            if (mDefaultLocalBackgroundView != null) {
                mDefaultLocalBackgroundView.setVisibility(VISIBLE);
            }
            mbShowDefaultView = true;
        }

    }

    /**
     * 设置头像
     */
    public void setLocalAvatar(String avatar) {
        mLocalAvatar = avatar;
        resetDefaultAvatar();
    }

    /**
     * 设置名字
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
        resetDefaultName();
    }

    /**
     * 正在说话时的gif是否显示
     */
    public void showIvSpeaker(boolean show) {
        if (mIvSpeakerPrompt != null)
            mIvSpeakerPrompt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * mianda上的医生名字，是否显示
     */
    public void controlPartNameWrap(boolean show) {
        if (mFlPartNameWrap != null) {
            mFlPartNameWrap.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否默认背景界面在显示中
     */
    public boolean isBackgroundViewShown() {
        return mbShowDefaultView;
    }

    /**
     * 重新加载医生头像
     */
    private void resetDefaultAvatar() {
        // Both avatar views are loaded from one URL built by WYSccThumbnailUtils. An empty avatar
        // sets the fallback drawable at once, and a failed load logs the reason and sets it from
        // the failure callback; the large and small views use different fallbacks.
        if (mIvLocalAvatar != null) {
            if (!TextUtils.isEmpty(mLocalAvatar)) {
                mImageLoader.a(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mLocalAvatar), mIvLocalAvatar, mOptions, new a_2() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
                        VideoLog.d("videoDebugInfo", "resetDefaultAvatar ====> mIvRemoteAvatar->onLoadingFailed [imageUri:" + imageUri + "] [view.id:" + ((view != null) ?
                                view.getId() : "为空") + "] [failReason:" + ((failReason == null) ? "为空" : (failReason.a() + ";" + failReason.b().getMessage())) + "]");
                        WYSccLocalVideoView.this.mIvLocalAvatar.setImageResource(R.drawable.gh_scc_multi_doctor_default_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                mIvLocalAvatar.setImageResource(R.drawable.gh_scc_multi_doctor_default_avatar);
            }
        }
        if (mIvSmallAvatar != null) {
            if (!TextUtils.isEmpty(mLocalAvatar)) {
                mImageLoader.a(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mLocalAvatar), mIvSmallAvatar, mOptions, new a_2() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
                        VideoLog.d("videoDebugInfo", "resetDefaultAvatar ====> mIvSmallAvatar->onLoadingFailed [imageUri:" + imageUri + "] [view.id:" + ((view != null) ?
                                view.getId() : "为空") + "] [failReason:" + ((failReason == null) ? "为空" : (failReason.a() + ";" + failReason.b().getMessage())) + "]");
                        WYSccLocalVideoView.this.mIvSmallAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                mIvSmallAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
            }
        }
    }

    /**
     * Needs both wraps, or nothing changes. With hideWrap false, the default wrap shows and the
     * small tile hides; with hideWrap true, the wrap hides and the small tile shows only if
     * isManySpeakers is also true.
     */
    public void controlDefaultBg(boolean hideWrap, boolean isManySpeakers) {
        if (mFlDefaultWrap == null || mRlSmallFullWrap == null)
            return;
        mFlDefaultWrap.setVisibility(hideWrap ? View.GONE : View.VISIBLE);
        //多人语音模式，且有一个对方人正在说话
        mRlSmallFullWrap.setVisibility(hideWrap && isManySpeakers ? View.VISIBLE : View.GONE);

    }

    /**
     * 重新加载医生名称
     */
    private void resetDefaultName() {
        // An empty name leaves the text already shown, so names cannot be cleared this way.
        if (mTvPartName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvPartName.setText(mDisplayName);
        }
        if (mTvSmallName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvSmallName.setText(mDisplayName);
        }
    }

}
