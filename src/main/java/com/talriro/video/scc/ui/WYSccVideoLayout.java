/*
 * Arranges the local and remote call video views inside one FrameLayout by overriding onMeasure
 * and onLayout, which check three modes in a fixed order: small-window mode, then full-screen mode
 * for one chosen child, then a normal mode chosen by the number of children. In normal mode a
 * single child is the centered local view. Two children in a P2P session become a big-and-small
 * pair steered by mSingleCallCameraStatus and mIsLocalFront, and three to nine children are tiled
 * in a grid. Remote views are registered in mListRemoteVideo by addRemoteView, separately from
 * being children, while mLocalView is looked up by id among the children during measure or layout.
 * Methods that reorder or read the first remote view need mListRemoteVideo to be non-empty and
 * mLocalView to have been found first.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.tool.WYSccVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.sccengine.scc.core.render.SccVideoContainer;

public class WYSccVideoLayout extends FrameLayout {


    public static class Size {
        public int width;
        public int height;

        public Size (int width, int height) {
            this.width = width;
            this.height = height;
        }
        public Size () {

        }
    }

    private static final String TAG = WYSccVideoLayout.class.getSimpleName();


    /**
     * True while the local view is the small overlay of the P2P pair when the status is 0x03;
     * switchVideo flips it, and a pass with a single child forces it back to true.
     */
    private boolean mIsLocalFront = true;
    /**
     * View registered through addLocalView, which receives the stored gesture callback and
     * background; it need not be the child found by id in mLocalView, and resetStatus reads its
     * camera status.
     */
    private WYSccLocalVideoView mLocalVideoView;
    /**
     * Child with id gh_scc_fl_localvideo; the lookup is repeated in onMeasure and onLayout until
     * such a child exists, then the reference is kept.
     */
    private FrameLayout mLocalView;
    private View mLocalBackground;
    /**
     * Remote views in the order addRemoteView appended them; only index 0 takes part in the P2P
     * and small-window arrangements, and adding or removing here does not attach or detach any
     * child.
     */
    private List<WYSccRemoteVideoView> mListRemoteVideo = new ArrayList<WYSccRemoteVideoView>();

    /**
     * setRemoteBackground writes entries and addRemoteView applies the matching entry, so a
     * background can be set before its remote view exists.
     */
    private HashMap<String, View> mRemoteBackgroundMap = new HashMap<>(); /// 缓存对方的背景view
    private WYSccBaseVideoView.GestureCallback mLocalCallback, mRemoteCallback;
    private Context mContext;
    /**
     * Bitwise OR of the first remote view's and the registered local view's camera statuses,
     * rebuilt by resetStatus during each P2P measure; 0x00 means remote full with a 5 px local
     * strip, 0x01 local big, 0x02 local small, 0x03 whichever mIsLocalFront picks.
     */
    private int mSingleCallCameraStatus = 0x0; /// 所有的Camera 设备状态

    /**
     * When non-null this child fills the layout and every other child is shrunk out of the way;
     * since small-window mode is checked first, it has no effect while mIsSmallWindowShow is true.
     */
    private View mFullScreenView;
    /**
     * Checked before the full-screen and child-count modes, so it overrides both; it also makes
     * changeToFullScreenState refuse.
     */
    private boolean mIsSmallWindowShow; ///  true - 始终是小窗口模式

    public void setTipListener(TipListener listener) {
        mTipListener = listener;
    }

    private TipListener mTipListener;

    public interface TipListener {
        void tip();
    }

    public WYSccVideoLayout (Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public WYSccVideoLayout (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init(context);
    }

    public boolean isSmallWindowShow () {
        return mIsSmallWindowShow;
    }

    public View getFullScreenView() {
        return mFullScreenView;
    }

    public boolean isFullScreenShow() {
        return mFullScreenView != null;
    }

    /**
     * Requests a layout only when the state actually changes, because the mode is read only in
     * onMeasure and onLayout.
     */
    public void clearFullScreenView() {
        if (mFullScreenView != null) {
            mFullScreenView = null;

            requestLayout();
        }
    }

    /**
     * Toggles: with no full-screen view it shows the given one, otherwise it clears full screen
     * even when a different view is passed, since show false sets the field to null regardless of
     * the view.
     */
    public boolean changeToFullScreenState(View view) {
        return changeToFullScreenState(view, !isFullScreenShow());
    }

    /**
     * Returns false in small-window mode or for a null view; otherwise returns true even if
     * onDoubleTap then rejects the view for not being a direct child.
     */
    public boolean changeToFullScreenState(View view, boolean show) {

        if (isSmallWindowShow() || view == null) {
            return false;
        }

        onDoubleTap(view, show);

        return true;
    }

    // 先模拟双击放大
    public void onDoubleTap(View view, boolean show) {
        VideoLog.d(TAG, "onDoubleTap click");
        // Only direct children can go full screen, because the measure and layout passes compare
        // children with mFullScreenView by identity; any other view leaves the state untouched.
        if (-1 == indexOfChild(view)) {
            VideoLog.e(TAG, view.getClass().getSimpleName() + "is not bind in VideoLayout");
            return;
        }


        mFullScreenView = show ? view : null;

        requestLayout();
    }

    /**
     *  小窗口显示
     * @param isSmallWindowShow true ： 小窗口模式  false ： 由外界布局决定
     */
    public void changeToSmallWindowShow(boolean isSmallWindowShow) {
        mIsSmallWindowShow = isSmallWindowShow;

        requestLayout();
    }

    private void init(Context context) {
        // A tap shows a short toast and notifies the tip listener only once setTipListener has
        // supplied one; without a listener the tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTipListener) {
                    WYSccToastUtils.showShort(mContext,"点击");
                    mTipListener.tip();
                }
            }
        });
        mPreEmptyList = new ArrayList<>();
        //填充多方音视频空白颜色布局
        for (int i = 0; i < ALL_EMPTY_COUNT; i++) {
            View v =new View(context);
            // Even indices get the first color and odd ones the second, so the four fillers
            // alternate; addEmptyView later takes the last N entries of this array.
            int color = getResources().getColor( i % 2 == 0 ? R.color.gh_scc_color_multi_empty_color_first : R.color.gh_scc_color_multi_empty_color_next);
            v.setBackgroundColor(color);
            mALLEmptyArray[i] = v;
        }
    }

    public boolean isLocalFront() {
        return mIsLocalFront;
    }

    public int getSingleCallCameraStatus() {
        return mSingleCallCameraStatus;
    }

    /**
     * Flips which view is the small overlay and re-stacks the P2P pair at once.
     */
    public void switchVideo() {
        mIsLocalFront = !mIsLocalFront;

        resetSurfaceOnTop();
    }

    public void resetVideo() {
        VideoLog.d(TAG, "resetVideo enter... mIsLocalFront:" + mIsLocalFront + "mSingleCallCameraStatus：" + mSingleCallCameraStatus);
        if (WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.P2P) {
            // Re-stacks only when the flag agrees with the arrangement the status forces: 0x01
            // always makes the remote view small, as mIsLocalFront false does, and 0x02 makes the
            // local view small, as true does.
            if ((!mIsLocalFront && mSingleCallCameraStatus == 0x01) || (mIsLocalFront && mSingleCallCameraStatus == 0x02)) {
                resetSurfaceOnTop();
            }
        }
    }

    public void refreshSurfaceVideo() {

        if (WYAVChatEngine.getInstance().getmSession() != null && WYAVChatRoomType.P2P == WYAVChatEngine.getInstance().getmSession().getRoomType()) {
            // 0x03 is the one status where mIsLocalFront, not the status, decides which view is
            // small.
            if (0x03 == mSingleCallCameraStatus) {
                resetSurfaceOnTop();
            }
        }

    }

    /**
     * Removes the first remote view and mLocalView and adds them back as the last two children in
     * the order mIsLocalFront picks, then sets their SurfaceView z-order; get(0) throws on an
     * empty list and addView rejects a null mLocalView.
     */
    private void resetSurfaceOnTop() {

        VideoLog.d(TAG, "resetVideo resetSurfaceOnTop enter...");


        removeView(mListRemoteVideo.get(0));
        removeView(mLocalView);

        if (mIsLocalFront) {
            addView(mLocalView);
            addView(mListRemoteVideo.get(0));

        } else {
            addView(mListRemoteVideo.get(0));
            addView(mLocalView);
        }

        // Child order alone does not decide how separate SurfaceView surfaces stack, so the flags
        // are set to match: only the view meant to be in front gets its surface lifted.
        setSurfaceOnTop(mLocalView, mIsLocalFront);
        setSurfaceOnTop(mListRemoteVideo.get(0), !mIsLocalFront);

        requestLayout();
    }

    /////////////////////////////////////////////////////////////////////////////////onMeasure////////////////////////////////////////////////////////

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout first measures every child from its own LayoutParams and sets this view's
        // size; the branches below re-measure the children that matter, and any child they skip
        // keeps this measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure <===>" + (null == mListRemoteVideo ? "mListRemoteVideo 为空" : mListRemoteVideo.size()));

        // verticalspace holds the width size and horizontalSpace the height size; both feed the
        // grid fractions and the small-overlay size.
        int verticalspace = View.MeasureSpec.getSize(widthMeasureSpec);
        int horizontalSpace = View.MeasureSpec.getSize(heightMeasureSpec);

        if (mLocalView == null) {
            mLocalView = (FrameLayout) findViewById(R.id.gh_scc_fl_localvideo);
        }

        int count = getChildCount();

        if (mIsSmallWindowShow) {
            // The P2P small-window arrangement needs exactly two children, a found mLocalView and
            // exactly one registered remote view; it refreshes the camera status and overlay size
            // before measuring.
            if (count == 2 && mLocalView != null && mListRemoteVideo.size() == 1
                    && WYAVChatEngine.getInstance().getmSession() != null
                    && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.P2P) {
                resetStatus();
                _initSize(verticalspace, horizontalSpace);
                measureSingleCallInSmallWindow(widthMeasureSpec, heightMeasureSpec);
            } else if (mListRemoteVideo.size() > 0) {
                WYSccRemoteVideoView remoteVideo = mListRemoteVideo.get(0);
                remoteVideo.measure(widthMeasureSpec, heightMeasureSpec);
                _initSize(verticalspace, horizontalSpace);

                //show remote big then local small
                WYSccVideoUtils.removeFromParent(remoteVideo);
                // After removeFromParent, addView puts the remote view at index size-1, e.g. index
                // 0 with one registered remote view, so the children after it are drawn over it.
                addView(remoteVideo, mListRemoteVideo.size() - 1);
                if (mLocalView != null) {
                    // An exact 5 by 5 spec keeps the local view attached and measured but nearly
                    // invisible; the 1 by 1 specs below do the same for the remaining children.
                    mLocalView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                }

                for (int i = 0; i < count; ++i) {
                    View view = getChildAt(i);
                    if (view != remoteVideo && view != mLocalView) {
                        view.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
                    }
                }
            } else {

                // Without remote views the local view alone takes the full spec; onLayout then
                // centers it.
                if (mLocalView != null) {
                    mLocalView.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } else if (mFullScreenView != null) {
            // Full-screen mode: the chosen child takes the full spec, every other child except
            // mLocalView shrinks to 1 by 1, and mLocalView, unless it is the full-screen view, to
            // 5 by 5.
            VideoLog.i(TAG, "onMeasure // show full screen view first" + " widthMeasureSpec:" + widthMeasureSpec + "   heightMeasureSpec:" + heightMeasureSpec);

            mFullScreenView.measure(widthMeasureSpec, heightMeasureSpec);

            for (int i = 0; i < count; i ++) {
                View child = getChildAt(i);
                if (child != mFullScreenView && child != mLocalView) {
                    VideoLog.i(TAG, "onMeasure // hide other view");
                    child.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
                }
            }

            if (mLocalView != null && mLocalView != mFullScreenView) {
                VideoLog.i(TAG, "onMeasure // hide local view");
                mLocalView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
            }

        } else {
            // The count includes any filler views added by updateEmptyView; counts above nine
            // reach default and keep the sizes from super.onMeasure.
            switch (count) {
                case 0:
                    break;
                case 1:
                    if (mLocalView != null) {
                        mLocalView.measure(widthMeasureSpec, heightMeasureSpec);
                    }
                    // With a single child the flag returns to true, so a later two-child P2P pass
                    // with status 0x03 starts with the local view small.
                    mIsLocalFront = true;
                    break;
                // The break sits inside the P2P check, so outside a P2P session, or with no
                // session, two children fall through to the half-size measure used for three and
                // four.
                case 2:
                    //p2p的情况下，改变视频按status显示，其余情况按照之前的显示
                    if (WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.P2P) {
                        resetStatus();
                        initSize(verticalspace, horizontalSpace);
                        measureSingleCall(widthMeasureSpec, heightMeasureSpec);
                        break;
                    }
                case 3:
                case 4:
                    // Each child gets exactly half the width and height, e.g. 540 by 960 in a 1080
                    // by 1920 layout, matching the two-column grid of layoutSplitScreen.
                    for (int i = 0; i < count; ++i) {
                        getChildAt(i)
                                .measure(MeasureSpec.makeMeasureSpec(verticalspace / 2, MeasureSpec.EXACTLY),
                                        MeasureSpec.makeMeasureSpec(horizontalSpace / 2, MeasureSpec.EXACTLY));
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Thirds for five to nine children, e.g. 360 by 640 in a 1080 by 1920 layout,
                    // matching the three-column grid.
                    for (int i = 0; i < count; ++i) {
                        getChildAt(i)
                                .measure(MeasureSpec.makeMeasureSpec(verticalspace / 3, MeasureSpec.EXACTLY),
                                        MeasureSpec.makeMeasureSpec(horizontalSpace / 3, MeasureSpec.EXACTLY));
                    }
                default:
                    break;
            }
        }
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout positions every child first; the branches below move the children that
        // matter, and a child they skip keeps this position.
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG, "onLayout <===>" + (null == mListRemoteVideo ? "mListRemoteVideo 为空" : mListRemoteVideo.size()));
        if (mLocalView == null) {
            mLocalView = (FrameLayout) findViewById(R.id.gh_scc_fl_localvideo);

        }

        int width, height;
        width = right - left;
        height = bottom - top;


        int count = getChildCount();
        if (mIsSmallWindowShow) {
            if (mListRemoteVideo.size() > 0) {
                WYSccRemoteVideoView remoteVideo = mListRemoteVideo.get(0);
                // Centers the remote view by its measured size; in P2P status 0x01 it was measured
                // 5 by 5 and so sits as a small square in the middle.
                remoteVideo.layout((width - remoteVideo.getMeasuredWidth()) / 2,
                        (height - remoteVideo.getMeasuredHeight()) / 2,
                        (remoteVideo.getMeasuredWidth() + width) / 2,
                        (height + remoteVideo.getMeasuredHeight()) / 2);

                // mLocalView spans from width minus its measured width to the right edge and over
                // this layout's full measured height, so a 5 px measure gives a thin strip, while
                // a full-width measure covers everything.
                if (mLocalView != null) {
                    //show remote big then local small
                    mLocalView.layout(width -mLocalView.getMeasuredWidth(), 0, width, getMeasuredHeight());
                }

                // Other children collapse to a 1 by 1 box at their current top-left rather than
                // being removed, so they stay attached.
                for (int i = 0; i < count; ++i) {
                    View view = getChildAt(i);
                    if (view != remoteVideo && view != mLocalView) {
                        view.layout(view.getLeft(), view.getTop(), view.getLeft() + 1, view.getTop() + 1);
                    }
                }

            } else {
                if (mLocalView != null) {
                    mLocalView.layout(
                            (width - mLocalView.getMeasuredWidth()) / 2,
                            (height - mLocalView.getMeasuredHeight()) / 2,
                            (width + mLocalView.getMeasuredWidth()) / 2,
                            (height + mLocalView.getMeasuredHeight()) / 2);
                }
            }
        } else if (mFullScreenView != null) {
            /// 全屏状态
            mFullScreenView.layout(0, 0, width, height);
            VideoLog.i(TAG,  mFullScreenView.getClass().getSimpleName() + "onLayout显示大屏" + " width:" + width + "--height:" + height);
            // Same pattern as the small window: other children collapse to 1 by 1, and mLocalView
            // becomes a strip at the right edge with its 5 px measured width and this layout's
            // full measured height.
            for (int i = 0; i < count; ++i) {
                View child = getChildAt(i);
                if (child != mFullScreenView && child != mLocalView) {
                    child.layout(child.getLeft(), child.getTop(), child.getLeft() + 1, child.getTop() + 1);
                    VideoLog.i(TAG, child.getClass().getSimpleName() + "onLayout hide other view 隐藏 getLeft:" + child.getLeft() + "--getTop:" + child.getTop());
                }
            }

            if (mLocalView != null && mLocalView != mFullScreenView) {
                mLocalView.layout(width - mLocalView.getMeasuredWidth(), 0, width, getMeasuredHeight() );
                VideoLog.i(TAG, mLocalView.getClass().getSimpleName() + "onLayout hide local view " + "width - mLocalView.getMeasuredWidth():" + (width - mLocalView.getMeasuredWidth()) + "--getMeasuredHeight():" + getMeasuredHeight());
            }
        } else {
            switch (count) {
                case 0:
                    break;
                case 1:
                    mIsLocalFront = true;
                    if (mLocalView != null) {
                        mLocalView.layout(
                                (width - mLocalView.getMeasuredWidth()) / 2,
                                (height - mLocalView.getMeasuredHeight()) / 2,
                                (width + mLocalView.getMeasuredWidth()) / 2,
                                (height + mLocalView.getMeasuredHeight()) / 2);
                    }

                    break;
                case 2:
                    if (WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.P2P) {
                        layoutSingleCall(width, height);
                        break;
                    }

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:

                    layoutSplitScreen(width, height, count);
                    break;
                default:
                    break;
            }
        }
    }

    /////////////////////////////////////////////////////onMeasure部分/////////////////////////////////////////////////////////////////////////
    private void measureSingleCall(int widthMakeMeasureSpec, int heightMakeMeasureSpec) {
        // Values outside 0x00 to 0x03 match no case and leave the sizes from super.onMeasure in
        // place.
        switch (mSingleCallCameraStatus) {
            case 0x00:
                measureChild(widthMakeMeasureSpec, heightMakeMeasureSpec);
                break;
            case 0x01:
                measureChild(false, widthMakeMeasureSpec, heightMakeMeasureSpec);
                break;
            case 0x02:
                measureChild(true, widthMakeMeasureSpec, heightMakeMeasureSpec);
                break;
            case 0x03:
                measureChild(mIsLocalFront, widthMakeMeasureSpec, heightMakeMeasureSpec);
                break;
        }
    }

    /**
     * At most one view gets the full spec and the other a 5 by 5 spec; no overlay is sized from
     * mLocalVideoSmallSize here, and the small-window branch of onLayout centers the remote view.
     */
    private void measureSingleCallInSmallWindow(int widthMakeMeasureSpec, int heightMakeMeasureSpec) {
        switch (mSingleCallCameraStatus) {
            case 0x00:
                // resetStatus has just called controlDefaultBg with false for this status; this
                // call switches it to true, true for the remote view.
                WYSccRemoteVideoView remoteVideoView = mListRemoteVideo.get(0);
                remoteVideoView.controlDefaultBg(true, true);
                remoteVideoView.measure(widthMakeMeasureSpec, heightMakeMeasureSpec);
                //小图
                if (mLocalView != null) {
                    mLocalView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                }
                break;
            case 0x01:
                // Local full and remote 5 by 5; when mLocalView is missing neither view is
                // re-measured.
                if (mLocalView != null) {
                    mLocalView.measure(widthMakeMeasureSpec, heightMakeMeasureSpec);
                    //小图
                    mListRemoteVideo.get(0).measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                }
                break;
            case 0x02:
                WYSccRemoteVideoView remoteVideo = mListRemoteVideo.get(0);
                remoteVideo.measure(widthMakeMeasureSpec, heightMakeMeasureSpec);
                //小图
                if (mLocalView != null) {
                    mLocalView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                }
                break;
            // Unlike normal mode, where 0x03 follows mIsLocalFront, the small window always keeps
            // the remote view large for 0x03.
            case 0x03:
                //优先显示对方
                WYSccRemoteVideoView remote = mListRemoteVideo.get(0);
                remote.measure(widthMakeMeasureSpec, heightMakeMeasureSpec);
                //小图
                if (mLocalView != null) {
                    mLocalView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                }
                break;
        }
    }

    /**
     * The view chosen as small gets an exact spec from mLocalVideoSmallSize, which initSize must
     * have set earlier in the same pass, and is moved to the end of the child list so it draws
     * above the large one.
     */
    private void measureChild(boolean localFront, int widthMakeMeasureSpec, int heightMakeMeasureSpec) {
        VideoLog.d("videoDebugInfo", "measureChild ====> [localFront:" + localFront + "]");
        if (localFront) {
            // OR-ing a size into EXACTLY gives the same spec as makeMeasureSpec while the size
            // fits the spec's size bits, e.g. 270 | EXACTLY is an exact 270.
            if (mLocalView != null) {
                //小图
                mLocalView.measure(mLocalVideoSmallSize.width | MeasureSpec.EXACTLY, mLocalVideoSmallSize.height | MeasureSpec.EXACTLY);
                bringChildToFront(mLocalView);
                VideoLog.d("videoDebugInfo", "measureChild ====> bringChildToFront(mLocalView); + [mIsLocalFront:" + mIsLocalFront +
                                        "][widthMeasureSpec:" + widthMakeMeasureSpec + "][heightMeasureSpec:" + heightMakeMeasureSpec +"]");
            }
            //show remote big then local small
            mListRemoteVideo.get(0).measure(widthMakeMeasureSpec, heightMakeMeasureSpec);

        } else {
            mListRemoteVideo.get(0).measure(mLocalVideoSmallSize.width | MeasureSpec.EXACTLY, mLocalVideoSmallSize.height | MeasureSpec.EXACTLY);
            bringChildToFront(mListRemoteVideo.get(0));
            VideoLog.d("videoDebugInfo", "measureChild ====> bringChildToFront(mListRemoteVideo.get(0)); + [mIsLocalFront:" + mIsLocalFront +
                    "][widthMeasureSpec:" + widthMakeMeasureSpec + "][heightMeasureSpec:" + heightMakeMeasureSpec +"]");
            if (mLocalView != null) {
                mLocalView.measure(widthMakeMeasureSpec, heightMakeMeasureSpec);
            }
        }
    }

    private void measureChild(int widthMakeMeasureSpec, int heightMakeMeasureSpec) {
        mListRemoteVideo.get(0).measure(widthMakeMeasureSpec, heightMakeMeasureSpec);

        if (mLocalView != null) {
            mLocalView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Previous fillers are removed first so the count reflects only real children; fillers are
     * then added only for five to eight children, since fewer than five would need more than four
     * and nine need none.
     */
    private void addEmptyView() {
        for (View empView : mPreEmptyList) {
            removeView(empView);
        }
        mPreEmptyList.clear();
        int childCount = getChildCount();
        // E.g. six real children give 9 - 6 = 3 fillers, completing a three-by-three grid.
        int emptyCount = NINE_COUNT - childCount;
        if (emptyCount <= 0 || emptyCount > ALL_EMPTY_COUNT) {
            return;
        }
        for (int i = 0; i < emptyCount; i++) {
            // Takes the last emptyCount fillers: with three, indices 1, 2 and 3, so the colors run
            // second, first, second.
            mPreEmptyList.add(mALLEmptyArray[4 - emptyCount + i]);
        }
        for (View view : mPreEmptyList) {
            addView(view);
        }
    }

    public void removeChildRemoteViews() {
        int count = getChildCount();
        // Walks backwards so a removal does not shift indices still to be visited; only children
        // are removed, and mListRemoteVideo keeps its entries.
        for (int i = count - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view != null && view instanceof WYSccRemoteVideoView) {
                removeView(view);
            }
        }
    }

    /**
     * 更新空白部分
     */
    public void updateEmptyView() {
        // The children are recounted on each call, so call it after children are added or removed.
        addEmptyView();
    }

    private void initSize(int widthMeasureSpace, int heightMeasureSpaec) {
        _initSize(widthMeasureSpace, heightMeasureSpaec);
    }


    ///////////////////////////////////////////////////////////onLayout部分////////////////////////////////////////////////////////////////////////////
    private void layoutSingleCall(int l, int t) {
        switch (mSingleCallCameraStatus) {
            case 0x00:
                layoutChild(l, t);
                break;
            case 0x01:
                layoutChild(false, l, t);
                break;
            case 0x02:
                layoutChild(true, l, t);
                break;
            case 0x03:
                layoutChild(mIsLocalFront, l, t);
                break;
        }
    }

    /**
     * 分屏
     * @param l 宽度
     * @param t 高度
     * @param childCount 子视图数量
     */
    private void layoutSplitScreen(int l, int t, int childCount) {
        if (childCount <= 0) {
            return ;
        }

        // Columns: 1 for one child, 2 for two to four, 3 for five to nine, 4 above nine.
        int splicingCountX = 1;
        if (childCount > NINE_COUNT) {
            splicingCountX = 4;
        } else if (childCount > 4 && childCount <= 9) {
            splicingCountX = 3;
        } else if (childCount >= 2 && childCount <= 4) {
            splicingCountX = 2;
        } else if (childCount == 1) {
            splicingCountX = 1;
        }

        // Rows are the ceiling of children over columns, e.g. 7 children in 3 columns give 2 + 1 =
        // 3 rows.
        int splicingCountY = childCount / splicingCountX + (childCount % splicingCountX == 0 ? 0 : 1);

        // && binds tighter than ||, so this reads five-or-six, or two: 5 children get 3 by 3 cells
        // with only two rows used, and 2 children get 2 rows so each is half as tall.
        if (childCount > 4 && childCount <= 6 || childCount == 2) {
            splicingCountY += 1;
        }

        // Float cell sizes keep the remainder and positions are truncated only at the end, e.g. a
        // width of 1000 in 3 columns gives edges 0, 333, 666 and 1000.
        float splitX = l / (float) splicingCountX;
        float splitY = t / (float) splicingCountY;

        for (int i = 0; i < childCount; i ++) {

            float row = 0.0f;
            float col = 0.0f;

            // With three children the last one shifts half a column, so it sits centered under the
            // first two.
            if (i == childCount - 1 && childCount == 3) {
                col = i % splicingCountX + 0.5f;
            } else {
                col = i % splicingCountX;
            }

            // Two children both sit on row 0.5 of 2, e.g. from 480 to 1440 in a 1920 height,
            // centering the pair vertically.
            if (childCount == 2) {
                row = i / splicingCountX + 0.5f;
            } else {
                row = i / splicingCountX;
            }

            View view = getChildAt(i);

            view.layout((int) (col * splitX)
                    , (int) (row * splitY)
                    , (int) ((col + 1) * splitX)
                    , (int) ((row + 1) * splitY));

        }
    }

    /**
     * mLocalView was measured 5 by 5 for status 0x00, so it becomes a 5 px strip at the right edge
     * over the remote view.
     */
    private void layoutChild(int l, int t) {
        mListRemoteVideo.get(0).layout(0, 0, l, t);
        if (mLocalView != null && mLocalView != mFullScreenView) {
            mLocalView.layout(l - mLocalView.getMeasuredWidth(), 0, l, getMeasuredHeight());
        }
    }

    /**
     * The large view is centered by its measured size; the small one goes to the top right, 50 px
     * down, sized by mLocalVideoSmallSize, and is brought to front again after positioning.
     */
    private void layoutChild(boolean localFront, int l, int t) {
        VideoLog.d("videoDebugInfo", "layoutChild ====> [localFront:" + localFront +
                "]");
        if (localFront) {
            mListRemoteVideo.get(0).layout((l - mListRemoteVideo.get(0).getMeasuredWidth()) / 2,
                    (t - mListRemoteVideo.get(0).getMeasuredHeight()) / 2,
                    (mListRemoteVideo.get(0).getMeasuredWidth() + l) / 2,
                    (mListRemoteVideo.get(0).getMeasuredHeight() + t) / 2);
            //show remote big then local small
            if (mLocalView != null) {
                //小图
                mLocalView.layout(l - mLocalVideoSmallSize.width, 50, l, mLocalVideoSmallSize.height + 50);

                bringChildToFront(mLocalView);
                VideoLog.d("videoDebugInfo", "layoutChild ====> bringChildToFront(mLocalView); + [mIsLocalFront:" + mIsLocalFront +
                        "][width:" + l + "][height:" + t +"]");
            }

        } else {
            if (mLocalView != null) {
                mLocalView.layout((l - mLocalView.getMeasuredWidth()) / 2,
                        (t - mLocalView.getMeasuredHeight()) / 2,
                        (mLocalView.getMeasuredWidth() + l) / 2,
                        (mLocalView.getMeasuredHeight() + t) / 2);
            }

            // E.g. a 1080 by 1920 layout with a 270 by 585 small size puts the remote overlay at
            // 810 to 1080 across and 50 to 635 down.
            mListRemoteVideo.get(0).layout(l - mLocalVideoSmallSize.width, 50, l, mLocalVideoSmallSize.height + 50);
            bringChildToFront(mListRemoteVideo.get(0));

            VideoLog.d("videoDebugInfo", "layoutChild ====> bringChildToFront(mListRemoteVideo.get(0)); + [mIsLocalFront:" + mIsLocalFront +
                                    "][width:" + l + "][height:" + t +"]");

        }
    }


    /**
     * 添加本地视频
     */
    public void addLocalView(WYSccLocalVideoView mLocalVideoView) {
        // A null argument is ignored and keeps any earlier view; the stored callback and
        // background are applied first, so these setters may be called before or after this
        // method, and the view is not added as a child.
        if (mLocalVideoView != null) {
            if (mLocalCallback != null) {
                mLocalVideoView.setGestureCallback(mLocalCallback);
            }
            if (mLocalBackground != null) {
                mLocalVideoView.setOtherLocalBackgroundView(mLocalBackground);
            }
            this.mLocalVideoView =  mLocalVideoView;
        }
    }

    /**
     * 添加本地视频回调
     */
    public void setLocalGestureCallback(WYSccBaseVideoView.GestureCallback callback) {
        this.mLocalCallback = callback;
        if (mLocalVideoView != null) {
            mLocalVideoView.setGestureCallback(callback);
        }
    }


    /**
     * 设置本地视频view的被当前本地摄像头状态控制的背景view
     */
    public void setLocalBackground(View localBackground) {
        this.mLocalBackground = localBackground;
        if (mLocalVideoView != null) {
            mLocalVideoView.setOtherLocalBackgroundView(localBackground);
        }

    }

    /**
     * 获取本地视频
     */
    public WYSccLocalVideoView getLocalVideoView() {
        // Each call passes the stored view through WYSccVideoUtils.removeFromParent before
        // returning it; null comes back if addLocalView never stored one.
        if(mLocalVideoView!=null){
            WYSccVideoUtils.removeFromParent(mLocalVideoView);
        }
       return mLocalVideoView;
    }

    /**
     * 获取本地默认视频布局
     */
    public View getLocalDefaultBackground() {

        return mLocalVideoView != null ? mLocalVideoView.getDefaultView() : null;
    }

    /**
     * 获取远程默认视频布局
     */
    public View getRemoteDefaultBackground(String userId) {
        WYSccRemoteVideoView remoteView = null;
        for (WYSccRemoteVideoView view : mListRemoteVideo) {
            // TextUtils.equals compares null-safely, so a null userId matches a remote view whose
            // uid is also null; the first match wins, and null is returned when none matches.
            if (!TextUtils.equals(userId, view.getUid())) continue;
            remoteView = view;
            break;
        }

        return remoteView != null ? remoteView.getDefaultView() : null;
    }

    /**
     * 获取指定Id的远程视频
     */
    public WYSccRemoteVideoView getRemoteVideoView(String userId) {
        WYSccRemoteVideoView remoteView = null;
        for (WYSccRemoteVideoView view : mListRemoteVideo) {
            if(!TextUtils.equals(userId, view.getUid())) continue;
            remoteView = view;
            // Unlike getRemoteDefaultBackground, the match goes through
            // WYSccVideoUtils.removeFromParent before being returned; it stays in
            // mListRemoteVideo.
            WYSccVideoUtils.removeFromParent(view);
            break;
        }
        return remoteView;
    }

    /**
     * 添加远程视频
     */
    public void addRemoteView(WYSccRemoteVideoView wySccRemoteVideoView) {
        // A null view is ignored; a second view with the same uid is still appended, while lookups
        // by uid return the earlier one.
        if (wySccRemoteVideoView != null) {
            if (this.mRemoteCallback != null) {
                wySccRemoteVideoView.setGestureCallback(this.mRemoteCallback);
            }
            if (!mRemoteBackgroundMap.isEmpty()) {
                for (Map.Entry<String, View> entity : mRemoteBackgroundMap.entrySet()) {
                    // Keys are never null because setRemoteBackground rejects a null uid, so
                    // calling equals on the key cannot throw.
                    if (entity.getKey().equals(wySccRemoteVideoView.getUid())) {
                        wySccRemoteVideoView.setOtherRemoteBackgroundView(entity.getValue());
                    }
                }
            }
            mListRemoteVideo.add(wySccRemoteVideoView);
        }
    }

    /**
     * 设置远程视频的手势
     */
    public void setRemoteGestureCallback(WYSccBaseVideoView.GestureCallback gestureCallback) {
        mRemoteCallback = gestureCallback;
        if (null != mListRemoteVideo && 0 < mListRemoteVideo.size()) {
            for (WYSccBaseVideoView view : mListRemoteVideo) {
                view.setGestureCallback(gestureCallback);
            }
        }
    }

    /**
     * 设置远程视频view的被当前远程摄像头状态控制的背景view
     */
    public void setRemoteBackground(String uid, View remoteBackground) {
        // A null uid or view is ignored entirely; a new background for the same uid replaces the
        // cached one, and remote views with an empty uid are skipped.
        if (uid != null && remoteBackground != null) {
            mRemoteBackgroundMap.put(uid, remoteBackground);
            if (null != mListRemoteVideo && 0 < mListRemoteVideo.size()) {
                for (WYSccRemoteVideoView remoteView : mListRemoteVideo) {
                    String viewUid = remoteView.getUid();
                    if (!TextUtils.isEmpty(viewUid)) {
                        if (viewUid.equals(uid)) {
                            remoteView.setOtherRemoteBackgroundView(remoteBackground);
                        }
                    }
                }
            }
        }

    }

    /**
     * 移除远程视频
     */
    public void removeRemoteView(int videoViewId) {
        // Removes only the first registered view with this view id; it stays a child if it was
        // one.
        for (WYSccRemoteVideoView view : mListRemoteVideo) {
            if (view.getId() == videoViewId) {
                mListRemoteVideo.remove(view);
                // Breaking right after remove ends the for-each loop before its iterator can
                // detect the change and throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * 移除远程视频
     */
    public void removeRemoteViewByUserId(String userId) {
        for (WYSccRemoteVideoView view : mListRemoteVideo) {
            if (TextUtils.equals(userId, view.getUid())) {
                mListRemoteVideo.remove(view);
                break;
            }
        }
    }

    /**
     * Fills cells row by row, remote views in list order first and mLocalView in the next cell;
     * count must not exceed the remote count plus one.
     */
    private void _layoutSplitScreen(int widthSize, int heightSize, int count, int xSpliceCount, int ySpliceCount) {
        if (xSpliceCount > 0 && ySpliceCount > 0) {

            int remoteViewCount = mListRemoteVideo.size();
            int remoteIndex = 0;
            boolean localViewDraw = false;
            for (int i = 0; i < count; i++) {
                // Multiplying before dividing keeps the remainder, e.g. width 1000 with 3 columns
                // gives cells 0 to 333, 333 to 666 and 666 to 1000.
                int left = widthSize * (i % xSpliceCount) / xSpliceCount;
                int top = heightSize * (i / xSpliceCount) / ySpliceCount;
                int right = (widthSize * (i % xSpliceCount + 1) / xSpliceCount);
                int bottom = (heightSize * (i / xSpliceCount + 1) / ySpliceCount);

                if (!localViewDraw && remoteIndex >= remoteViewCount) {
                    if (mLocalView != null) {
                        mLocalView.layout(left, top, right, bottom);
                        localViewDraw = true;
                    }
                } else {
                    mListRemoteVideo.get(remoteIndex).layout(left, top, right, bottom);
                    remoteIndex++;
                }
            }
        }
    }

    private void _layoutSplitScreen(int widthSize, int heightSize, int xSpliceCount, int ySpliceCount) {
        if (xSpliceCount > 0 && ySpliceCount > 0) {
            final int count = mListRemoteVideo.size() + 1;
            for (int i = 0; i < count; ++i) {
                // mLocalView always takes cell 0 and the remote views follow, so mLocalView must
                // be non-null here.
                FrameLayout view = i == 0 ? mLocalView : mListRemoteVideo.get(i - 1);
                view
                        .layout((widthSize * (i % xSpliceCount) / xSpliceCount),
                                (heightSize * (i / xSpliceCount) / ySpliceCount),
                                (widthSize * ((i % xSpliceCount) + 1)) / xSpliceCount,
                                ((heightSize * ((i / xSpliceCount) + 1)) / ySpliceCount));
            }
        }
    }

    /**
     * The grid comes from childCount, but the cells go to mLocalView plus every registered remote
     * view, local first.
     */
    private void _layoutSplitScreen(int width, int height, int childCount) {
        if (childCount > 0) {
            int splicingCountX = 1;
            if (childCount > NINE_COUNT) {
                splicingCountX = 4;
            } else if (childCount > 4 && childCount <= 9) {
                splicingCountX = 3;
            } else if (childCount > 2 && childCount <= 4) {
                splicingCountX = 2;
            } else if (2 == childCount) {
                splicingCountX = 2;
            } else if (1 == childCount) {
                splicingCountX = 1;
            }

            int splicingCountY = childCount / splicingCountX + (childCount % splicingCountX == 0 ? 0 : 1);
            // Five or six children become two columns by three rows, e.g. 540 by 640 cells in a
            // 1080 by 1920 area.
            if (childCount > 4 && childCount <= 6) {
                splicingCountX--;
                splicingCountY++;
            }

            float splitX = (float) width / splicingCountX;
            float splitY = (float) height / splicingCountY;

            final int count = mListRemoteVideo.size() + 1;
            Log.e("11", "width=====begin");
            for (int i = 0; i < count; i++) {
                FrameLayout view = i == 0 ? mLocalView : mListRemoteVideo.get(i - 1);
                int col = i % splicingCountX;
                int row = i / splicingCountX;
                view.layout((int) (col * splitX), (int) (row * splitY), (int) ((col + 1) * splitX), (int) ((row + 1) * splitY));
                Log.d("11", "width==(" + col * splitX
                        + "," + (int) (row * splitY)
                        + "," + (int) ((col + 1) * splitX)
                        + "," + (int) ((row + 1) * splitY) + ")");
            }
            Log.e("11", "width=====end");
        }
    }

    /**
     * The small overlay is a quarter of the width, with height scaled by the display's pixel
     * aspect ratio, e.g. width 1080 on a 1080 by 2340 display gives 270 by 585.
     */
    private void _initSize(int width, int height) {
        if (null == mLocalVideoSmallSize) {

            mLocalVideoSmallSize = new Size();
        }

        mLocalVideoSmallSize.width = width / 4;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Before Ice Cream Sandwich a fixed 640 over 480 ratio is used, e.g. 270 wide gives
            // 360 high.
            mLocalVideoSmallSize.height = mLocalVideoSmallSize.width * 640 / 480;
        } else {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            mLocalVideoSmallSize.height = mLocalVideoSmallSize.width * dm.heightPixels / dm.widthPixels;
        }

    }

    /**
     * Gives the first count children the same exact cell size, with integer division dropping any
     * remainder.
     */
    private void _measureSplitScreen(int width, int height, int count, int xSpliceCount, int ySpliceCount) {
        if (xSpliceCount > 0 && ySpliceCount > 0) {
            for (int i = 0; i < count; ++i) {
                int widthSpec = MeasureSpec.makeMeasureSpec(width / xSpliceCount, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(height / ySpliceCount, MeasureSpec.EXACTLY);

                View view = getChildAt(i);
                view.measure(widthSpec, heightSpec);
            }
        }
    }

    /**
     * Starts at 0x00 and ORs in both camera statuses, so no bit from an earlier pass survives;
     * get(0) throws when no remote view is registered.
     */
    private void resetStatus() {
        mSingleCallCameraStatus = 0x00;
        WYSccRemoteVideoView remoteView = mListRemoteVideo.get(0);
        if (null != remoteView) {
            mSingleCallCameraStatus |= remoteView.getCameraStatus();
        }
        if (null != mLocalVideoView) {
            mSingleCallCameraStatus |= mLocalVideoView.getCameraStatus();
        }

        // mLocalView is only known as a FrameLayout, so the cast is guarded; both views get
        // controlDefaultBg with false only when the combined status is 0x00.
        if (mLocalView != null && mLocalView instanceof WYSccLocalVideoView) {
            WYSccLocalVideoView local = (WYSccLocalVideoView) mLocalView;
            local.controlDefaultBg(true, mSingleCallCameraStatus != 0x00);
        }
        mListRemoteVideo.get(0).controlDefaultBg(true, mSingleCallCameraStatus != 0x00);

        VideoLog.d("zhoujx...", "resetStatus ====> [mSingleCallCameraStatus : " +  mSingleCallCameraStatus + "]" );

    }

    /**
     * Number of filler views built in init, which bounds how many addEmptyView can add.
     */
    private static final int ALL_EMPTY_COUNT = 4;
    /**
     * Cell count of the three-by-three grid that addEmptyView pads to, and the count above which
     * layoutSplitScreen uses four columns.
     */
    private static final int NINE_COUNT = 9;

    /**
     * Null until the first _initSize; P2P measure sets it before measureChild reads it, and
     * layoutChild reads it after that pass.
     */
    private Size mLocalVideoSmallSize;

    /**
     * Fillers currently attached by addEmptyView, kept so the next call removes exactly these.
     */
    private List<View> mPreEmptyList;

    private List<View> mAfterEmptyList;

    private View[] mALLEmptyArray = new View[ALL_EMPTY_COUNT];

    /**
     * For each direct SccVideoContainer child, sets both z-order flags on that container's first
     * SurfaceView; the break leaves only the inner loop, so later containers are still visited.
     */
    private void setSurfaceOnTop(FrameLayout frameLayout, boolean surfaceOnTop) {
        int count = frameLayout.getChildCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i ++) {
            View view = frameLayout.getChildAt(i);
            if (view instanceof SccVideoContainer) {
                int childCount = ((SccVideoContainer) view).getChildCount();
                for (int j = 0; j < childCount; j ++) {
                    View container = ((SccVideoContainer) view).getChildAt(j);
                    // true asks for the surface above the window and other media surfaces; false
                    // turns both requests off.
                    if (container instanceof SurfaceView) {
                        ((SurfaceView) container).setZOrderOnTop(surfaceOnTop);
                        ((SurfaceView) container).setZOrderMediaOverlay(surfaceOnTop);
                        VideoLog.d("zhoujx...", "resetVideo resetSurfaceOnTop over... " + frameLayout.getClass().getSimpleName() + surfaceOnTop);
                        break;
                    }
                }
            }
        }
    }
}
