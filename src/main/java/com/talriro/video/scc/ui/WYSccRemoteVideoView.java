/*
 * Renders a remote participant's video tile with overlay layers: a name label created in code,
 * plus an optional placeholder layout and an optional loading layout, both inflated from layout
 * ids supplied by WYSccDefaultVideoViewManager. The constructor adds the label and then calls
 * initDefaultView, which inflates both layouts, adds them as children and caches their inner
 * views. A single flag, mbShowDefaultView, records whether the placeholder counts as shown.
 * showBackgroundView and hideBackgroundView honour that flag by adding and removing child views,
 * while showDefaultView and hideDefaultView only toggle visibility. The avatar and name setters
 * push their value into each cached inner view that exists and skip any the layouts lack.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.b.a.b_2;
import com.a.a.b.f.a_2;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.manager.WYSccDefaultVideoViewManager;
import com.talriro.video.scc.tool.WYSccThumbnailUtils;

public class WYSccRemoteVideoView extends WYSccBaseVideoView {
    /**
     * Its visibility is forced to INVISIBLE when a placeholder is added and restored from
     * mIsShowDisplayName when the placeholder is removed.
     */
    private TextView mTvDisplayName;

    /**
     * Remembers the requested label visibility, so hideBackgroundView can restore it after
     * addBackGroundView hid the label.
     */
    private boolean mIsShowDisplayName;
    private String mSourceId;
    private String uid;
    /**
     * Replacement placeholder set by callers; when non-null it takes precedence over
     * mDefaultRemoteBackgroundView in both addBackGroundView and hideBackgroundView.
     */
    private View mOtherRemoteBackgroundView;
    private View mDefaultRemoteBackgroundView;

    /**
     * Starts true because the constructor adds the default placeholder as a child;
     * isBackgroundViewShown and getCameraStatus read it directly.
     */
    private boolean mbShowDefaultView = true;
    private String mRemoteAvatar;
    private String mDisplayName;

    //上面是远端大画面的

    private View mFlDefaultWrap;                //默认头像布局
    private ImageView mIvDefaultAvatar;
    private TextView mTvRemoteName;
    private ImageView mIvSpeakerPrompt;         //静音显示

    private View mRlFullWrap;//对方端中间布局
    private View mRlSmallFullWrap;//对方端以小窗出现（自己端双向视频开启，或者开启美颜）
    private ImageView mIvRemoteAvatar;          //对方端中间头像
    private ImageView mIvSmallAvatar;          //对方端小窗头像
    private TextView mTvSmallName;
    private TextView mTvPartName;
    private View mFlPartNameWrap;           //白板
    /**
     * Stays null when the manager returns layout id 0 or inflation throws, and each use checks for
     * null.
     */
    private View mCallLoadingStatusView;

    /**
     * The label is added before initDefaultView adds the placeholder and loading layouts, so those
     * later children draw above it until controlDisplayName brings it forward again.
     */
    public WYSccRemoteVideoView(@NonNull Context context) {
        super(context);
        mTvDisplayName = new TextView(context);
        mTvDisplayName.setVisibility(View.INVISIBLE);
        addView(mTvDisplayName);
        bringChildToFront(mTvDisplayName);
        initDefaultView();
    }

    /**
     * Returns null if no default layout id was configured or inflating it failed.
     */
    @Override
    public View getDefaultView() {
        return mDefaultRemoteBackgroundView;
    }

    @Override
    public View getCallLoadingView() {
        return mCallLoadingStatusView;
    }

    /**
     * 初始化默认界面
     */
    private void initDefaultView() {
        // A layout id of 0 from the manager means none is configured, so inflation is skipped and
        // the field stays null.
        if (WYSccDefaultVideoViewManager.getInstance().getDefaultRemoteVideoView() != 0) {
            // An inflation error is logged and swallowed, leaving the field null so the add and
            // lookup steps below are skipped.
            try {
                mDefaultRemoteBackgroundView = View.inflate(getContext(), WYSccDefaultVideoViewManager.getInstance().getDefaultRemoteVideoView(), null);
            } catch (Exception e) {
                VideoLog.e("videoDebugInfo", "getDefaultRemoteVideoView :" + e.getMessage());
            }
        }
        if (WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView() != 0) {
            try {
                mCallLoadingStatusView = View.inflate(getContext(), WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView(), null);
            } catch (Exception e) {
                VideoLog.e("videoDebugInfo", "getCallLoadingStatusView :" + e.getMessage());
            }
        }

        if (mCallLoadingStatusView != null) {
            ProgressBar pb = (ProgressBar) mCallLoadingStatusView.findViewById(R.id.pb_loading);
            if (pb != null) {
                // The custom indeterminate drawable is applied only on API 22 and above; lower
                // levels keep whatever drawable the layout defines.
                if (Build.VERSION.SDK_INT >= 22) {
                    // API 22 及以上设置加载动效
                    pb.setIndeterminateDrawable(getContext().getApplicationContext().getResources().getDrawable(R.drawable.gh_scc_animation_multi_voice_waiting_over));
                }
            }
        }
        // Child lookups run only after inflation succeeded, so every cached inner view stays null
        // otherwise.
        if (mDefaultRemoteBackgroundView != null) {
            inflateDefaultView();
        }
        if (mCallLoadingStatusView != null) {
            inflateLoadingView();
        }
    }

    /**
     * Adds the placeholder without explicit layout params and caches its inner views; findViewById
     * returns null for any id the configured layout lacks, and later methods null-check each one.
     */
    private void inflateDefaultView() {
        addView(mDefaultRemoteBackgroundView);
        mFlDefaultWrap = mDefaultRemoteBackgroundView.findViewById(R.id.fl_default_wrap);
        mIvSpeakerPrompt = mDefaultRemoteBackgroundView.findViewById(R.id.iv_speaker_prompt);
        mRlFullWrap = mDefaultRemoteBackgroundView.findViewById(R.id.rl_remote_full_wrap);
        mIvDefaultAvatar = mDefaultRemoteBackgroundView.findViewById(R.id.iv_avatar);
        mIvRemoteAvatar = mDefaultRemoteBackgroundView.findViewById(R.id.iv_remote_avatar);
        mTvRemoteName = mDefaultRemoteBackgroundView.findViewById(R.id.tv_remote_name);
        mFlPartNameWrap = mDefaultRemoteBackgroundView.findViewById(R.id.fl_part_name_wrap);
        mTvPartName = mDefaultRemoteBackgroundView.findViewById(R.id.tv_part_name);
    }

    /**
     * The small-window views live inside the default placeholder layout, yet they are looked up
     * only here, so without a loading layout they stay null and controlDefaultBg changes nothing.
     */
    private void inflateLoadingView() {
        addView(mCallLoadingStatusView);
        if (mDefaultRemoteBackgroundView != null) {
            mRlSmallFullWrap = mDefaultRemoteBackgroundView.findViewById(R.id.rl_small_remote_full_wrap);
            mIvSmallAvatar = mDefaultRemoteBackgroundView.findViewById(R.id.iv_small_remote_avatar);
            mTvSmallName = mDefaultRemoteBackgroundView.findViewById(R.id.tv_small_remote_name);
        }
    }

    /**
     * 显示背景View
     */
    public void showBackgroundView() {
        VideoLog.d("videoDebugInfo", "showBackgroundView mbShowDefaultView is " + mbShowDefaultView + ", mOtherRemoteBackgroundView " + mOtherRemoteBackgroundView + ", mDefaultRemoteBackgroundView " + mDefaultRemoteBackgroundView);
        // The flag guard keeps repeated calls from adding the same child twice, which ViewGroup
        // rejects with an exception because the view already has a parent.
        if (!mbShowDefaultView) {
            addBackGroundView();
            mbShowDefaultView = true;
        }
    }

    /**
     * 把背景View加载进来
     */
    private void addBackGroundView() {
        // Prefers the custom view; with neither view set nothing is added, but the label is still
        // hidden and the caller still sets the flag.
        if (mOtherRemoteBackgroundView != null) {
            addView(mOtherRemoteBackgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (mDefaultRemoteBackgroundView != null) {
            addView(mDefaultRemoteBackgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The label is hidden while a placeholder covers the video, regardless of
        // mIsShowDisplayName, which is left unchanged for later restoring.
        if (mTvDisplayName.getVisibility() != View.INVISIBLE) {
            mTvDisplayName.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏背景View
     */
    public void hideBackgroundView() {
        VideoLog.d("videoDebugInfo", "hideBackgroundView mbShowDefaultView is " + mbShowDefaultView + ", mOtherRemoteBackgroundView " + mOtherRemoteBackgroundView + ", mDefaultRemoteBackgroundView " + mDefaultRemoteBackgroundView);
        // Removes whichever view addBackGroundView would have chosen, using the same custom-first
        // precedence.
        if (mbShowDefaultView) {
            if (mOtherRemoteBackgroundView != null) {
                removeView(mOtherRemoteBackgroundView);
            } else {
                removeView(mDefaultRemoteBackgroundView);
            }
            // The label reappears only if a caller requested it through showDisplayName or
            // controlDisplayName.
            if (mIsShowDisplayName && mTvDisplayName.getVisibility() != View.VISIBLE) {
                mTvDisplayName.setVisibility(View.VISIBLE);
            }
            mbShowDefaultView = false;
        }
    }


    /**
     * 设置其他界面的背景View
     *
     * @param otherRemoteBackgroundView
     */
    public void setOtherRemoteBackgroundView(View otherRemoteBackgroundView) {
        // The outgoing custom view is detached first so it does not stay on screen after the field
        // is overwritten.
        if (mbShowDefaultView && mOtherRemoteBackgroundView != null) {
            removeView(mOtherRemoteBackgroundView);
        }
        mOtherRemoteBackgroundView = otherRemoteBackgroundView;
        VideoLog.d("videoDebugInfo", "setOtherRemoteBackgroundView mbShowDefaultView is " + mbShowDefaultView + ", mOtherRemoteBackgroundView " + mOtherRemoteBackgroundView + ", mDefaultRemoteBackgroundView " + mDefaultRemoteBackgroundView);
        // While the placeholder is shown, both candidates are removed and the preferred one
        // re-added, so passing null swaps back to the default placeholder. While hidden, only the
        // field changes: setting view X with the flag false adds nothing, and a later
        // showBackgroundView adds X.
        if (mbShowDefaultView) {
            if (mOtherRemoteBackgroundView != null) {
                // Removing the new view first keeps addBackGroundView from adding it a second time
                // if it is already a child.
                removeView(mOtherRemoteBackgroundView);
            }
            if (mDefaultRemoteBackgroundView != null) {
                removeView(mDefaultRemoteBackgroundView);
            }

            addBackGroundView();
        }
    }

    /**
     * 显示用户名
     */
    public void showDisplayName() {
        mIsShowDisplayName = true;
        mTvDisplayName.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏用户名
     */
    public void hideDisplayName() {
        mIsShowDisplayName = false;
        mTvDisplayName.setVisibility(View.INVISIBLE);
    }

    /**
     * 控制用户名显示和隐藏
     */
    public void controlDisplayName(boolean visibility) {
        mIsShowDisplayName = visibility;
        mTvDisplayName.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        bringChildToFront(mTvDisplayName);
    }

    /**
     * 设置标记码
     *
     * @param sourceId 视频来源id
     */
    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    /**
     * 获取源id
     *
     * @return 视频来源id
     */
    public String getSourceId() {
        return this.mSourceId;
    }

    /**
     * 清空sourceId
     */
    public void clearSourceId() {
        this.mSourceId = null;
    }

    /**
     * Stores the value and reloads every cached avatar view; an empty or null value resets them to
     * bundled drawables instead of loading.
     */
    public void setRemoteAvatar(String remoteAvatar) {
        this.mRemoteAvatar = remoteAvatar;
        resetDefaultAvatar();
    }

    /**
     * Stores the value and copies it into the label and each cached name view.
     */
    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
        resetDefaultName();
    }

    /**
     * 获取uid
     *
     * @return uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * 设置uid
     *
     * @param uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 是否显示背景
     */
    public boolean isBackgroundViewShown() {
        return mbShowDefaultView;
    }

    /**
     * Derived only from mbShowDefaultView: 0 while the flag is set, 2 otherwise; no camera state
     * is read here.
     */
    public int getCameraStatus() {
        return mbShowDefaultView ? 0 : 2;
    }

    /**
     * 隐藏默认视图
     */
    public void hideDefaultView() {
        // Only changes visibility, the child stays attached, and the custom background view is
        // untouched. The flag is shared with the add/remove pair, so after this call
        // showBackgroundView will run addBackGroundView.
        if (mbShowDefaultView) {
            if (mDefaultRemoteBackgroundView != null) {
                mDefaultRemoteBackgroundView.setVisibility(View.GONE);
            }
            mbShowDefaultView = false;
        }
    }

    /**
     * 展示默认画面
     */
    public void showDefaultView() {
        // Only the default placeholder's visibility changes; a custom background view is neither
        // added nor shown here.
        if (!mbShowDefaultView) {
            if (mDefaultRemoteBackgroundView != null) {
                mDefaultRemoteBackgroundView.setVisibility(View.VISIBLE);
            }
            mbShowDefaultView = true;
        }
    }

    /**
     * Hides the loading layout but keeps it as a child; no method in this class sets it visible
     * again.
     */
    public void hideCallLoadingView() {
        if (mCallLoadingStatusView != null) {
            mCallLoadingStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * show sets the icon's visibility and isMicOn its selected state; both are skipped when the
     * placeholder layout has no speaker icon.
     */
    public void showIvSpeaker(boolean show, boolean isMicOn) {
        if (mIvSpeakerPrompt != null) {
            mIvSpeakerPrompt.setVisibility(show ? VISIBLE : GONE);
            mIvSpeakerPrompt.setSelected(isMicOn);
        }
    }

    public void hideMute() {
        if (mIvSpeakerPrompt != null) {
            mIvSpeakerPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * 控制背景显示
     *
     * @param isSmallWindow 是否处于小窗模式
     * @param isFull        是否满员
     */
    public void controlDefaultBg(boolean isSmallWindow, boolean isFull) {
        // All three wraps must exist, otherwise nothing changes. Not small window: the default
        // wrap is visible and both others are gone. Small window and full: only the small wrap is
        // visible. Small window and not full: only the full wrap is visible.
        if (mFlDefaultWrap != null && mRlFullWrap != null && mRlSmallFullWrap != null) {
            mFlDefaultWrap.setVisibility(!isSmallWindow ? View.VISIBLE : View.GONE);
            mRlSmallFullWrap.setVisibility(isSmallWindow && isFull ? View.VISIBLE : View.GONE);
            mRlFullWrap.setVisibility(isSmallWindow && !isFull ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 控制部分人在画板
     *
     * @param visible
     */
    public void controlPartNameWrap(boolean visible) {
        // Does nothing when the placeholder layout has no part-name wrap or was never inflated.
        if (mFlPartNameWrap != null) {
            mFlPartNameWrap.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Each of the three avatar views is handled independently with the same pattern; the default
     * avatar falls back to a different drawable than the other two.
     */
    private void resetDefaultAvatar() {
        if (mIvDefaultAvatar != null) {
            if (!TextUtils.isEmpty(mRemoteAvatar)) {
                // The stored value is passed through the thumbnail helper before loading; of the
                // listener callbacks, only the failure callback acts, logging the reason and
                // setting the fallback drawable.
                mImageLoader.a(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mRemoteAvatar), mIvDefaultAvatar, mOptions, new a_2() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
                        VideoLog.d("videoDebugInfo", "resetDefaultAvatar ====> " +
                                "mIvRemoteAvatar->onLoadingFailed " +
                                "[imageUri:" + imageUri + "] " +
                                "[view.id:" + (view != null ? view.getId() : "为空") + "] " +
                                "[failReason:" + (failReason == null ? "为空" : failReason.a() + ";" + failReason.b().getMessage()) + "]");
                        // On failure the view shows the bundled default rather than keeping
                        // whatever image it held before.
                        mIvDefaultAvatar.setImageResource(R.drawable.gh_scc_multi_doctor_default_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                mIvDefaultAvatar.setImageResource(R.drawable.gh_scc_multi_doctor_default_avatar);
            }
        }
        if (mIvRemoteAvatar != null) {
            if (!TextUtils.isEmpty(mRemoteAvatar)) {
                // Same loading pattern for the centre avatar, with its own fallback drawable.
                mImageLoader.a(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mRemoteAvatar), mIvRemoteAvatar, mOptions, new a_2() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
                        VideoLog.d("videoDebugInfo", "resetDefaultAvatar ====> " +
                                "mIvRemoteAvatar->onLoadingFailed " +
                                "[imageUri:" + imageUri + "] " +
                                "[view.id:" + (view != null ? view.getId() : "为空") + "] " +
                                "[failReason:" + (failReason == null ? "为空" : failReason.a() + ";" + failReason.b().getMessage()) + "]");
                        mIvRemoteAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                mIvRemoteAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
            }
        }
        if (mIvSmallAvatar != null) {
            if (!TextUtils.isEmpty(mRemoteAvatar)) {
                // Same loading pattern for the small-window avatar, which exists only when both
                // layouts were inflated.
                mImageLoader.a(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mRemoteAvatar), mIvSmallAvatar, mOptions, new a_2() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
                        VideoLog.d("videoDebugInfo", "resetDefaultAvatar ====> " +
                                "mIvSmallAvatar->onLoadingFailed " +
                                "[imageUri:" + imageUri + "] " +
                                "[view.id:" + (view != null ? view.getId() : "为空") + "] " +
                                "[failReason:" + (failReason == null ? "为空" : failReason.a() + ";" + failReason.b().getMessage()) + "]");
                        mIvSmallAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                mIvSmallAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
            }
        }
    }

    /**
     * The label receives the value even when empty or null, clearing its text, while each layout
     * name view is updated only for a non-empty value and otherwise keeps its previous text.
     */
    private void resetDefaultName() {
        mTvDisplayName.setText(mDisplayName);
        if (mTvRemoteName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvRemoteName.setText(mDisplayName);
        }
        if (mTvSmallName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvSmallName.setText(mDisplayName);
        }
        if (mTvPartName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvPartName.setText(mDisplayName);
        }
    }

    public enum RemoteViewStatus {
        ;
    }


}
