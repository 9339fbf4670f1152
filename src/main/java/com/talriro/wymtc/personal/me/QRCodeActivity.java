/*
 * Shows the doctor's QR code cards in a ViewPager loaded from the server, with an empty layout
 * when the list fails or is empty. Tapping a share button captures the page currently on screen as
 * a bitmap. ShareImageTask writes the bitmap to image storage, and on success the file is shared
 * to a chat session or the timeline. Any pending share is cancelled when the activity is
 * destroyed.
 */
package com.talriro.wymtc.personal.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.adapter.QrCodePagerAdapter;
import com.talriro.wymtc.personal.network.request.QRCodeListTask;
import com.talriro.wymtc.personal.network.response.QRCodeListResponse;
import com.talriro.wymtc.personal.util.ShareImageCallback;
import com.talriro.wymtc.personal.util.ShareImageTask;
import com.talriro.wymtc.personal.util.ViewBitmapUtil;
import com.talriro.wymtc.share.ShareApi;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.DensityUtil;
import com.talriro.wymtc.ui.StoragePaths;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = QRCodeActivity.class.getSimpleName();

    private LinearLayout contentContainer;
    private LinearLayout emptyContainer;
    private ViewPager qrCodeViewPager;
    private LinearLayout wechatContainer;
    private LinearLayout friendsContainer;

    private QrCodePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_qrcode);
        initActionBar();
        loadQRCodes();
    }

    private void initActionBar() {
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null, ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back), "二维码名片",
                null, null, new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        QRCodeActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                    }
                });

        getSupportActionBar().setElevation(0);
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        contentContainer = (LinearLayout) bindView(R.id.ll_container);
        emptyContainer = (LinearLayout) bindView(R.id.ll_empty_container);
        qrCodeViewPager = (ViewPager) bindView(R.id.vp_qrcode);
        // The pager adapter also serves as the page transformer, so it controls both page content
        // and the transition effect.
        pagerAdapter = new QrCodePagerAdapter(QRCodeActivity.this);
        qrCodeViewPager.setAdapter(pagerAdapter);
        qrCodeViewPager.setPageTransformer(false, pagerAdapter);

        wechatContainer = (LinearLayout) bindView(R.id.ll_wechat_container);
        wechatContainer.setOnClickListener(this);

        friendsContainer = (LinearLayout) bindView(R.id.ll_friends_container);
        friendsContainer.setOnClickListener(this);
    }

    /**
     * hideToast suppresses the task's own toast. On failure the empty layout is the only feedback
     * shown.
     */
    private void loadQRCodes() {
        new QRCodeListTask()
                .hideToast()
                .loading(this)
                .schedule(new ResultCallback<QRCodeListResponse>() {
                    @Override
                    public void onSuccess(QRCodeListResponse response) {
                        updateViewsByCount(response.items.size());
                        pagerAdapter.setItems(response.items);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        emptyContainer.setVisibility(View.VISIBLE);
                        contentContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sets visibility and pager padding from the item count. With 0 items only the empty layout
     * shows. With 1 item the content shows with 22dp padding on both sides. With 2 or more items
     * the left side gets the medium padding and the right side the xlarge padding.
     */
    private void updateViewsByCount(int count) {
        emptyContainer.setVisibility((count < 1) ? View.VISIBLE : View.GONE);
        contentContainer.setVisibility((count >= 1) ? View.VISIBLE : View.GONE);
        if (count < 2) {
            qrCodeViewPager.setPadding(DensityUtil.dpToPx(this, 22), 0, DensityUtil.dpToPx(this, 22), 0);
            return;
        }
        qrCodeViewPager.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_medium), 0, getResources()
                .getDimensionPixelSize(R.dimen.padding_xlarge), 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        byte[] imgByte = new byte[0];
        Bitmap imageBitmap = null;
        // A bitmap is captured only when there is a page and its QR URL is non-empty. Otherwise
        // shareQRCode receives null.
        if (pagerAdapter.getCount() > 0 && StringUtil.isNotEmpty(pagerAdapter.getItem(qrCodeViewPager.getCurrentItem()).getQrCodeUrl())) {
            // Looks up ll_container inside the current page view, not the activity's content
            // container with the same id.
            imageBitmap = ViewBitmapUtil.captureView(getCurrentPageView().findViewById(
                    R.id.ll_container));
        }
        Log.d(TAG, "+++ImgSize:" + imgByte.length / 1024);
        if (id == R.id.ll_wechat_container) {
            shareQRCode(imageBitmap, false);
        } else if (id == R.id.ll_friends_container) {
            shareQRCode(imageBitmap, true);
        }
    }

    private View getCurrentPageView() {
        // Child order does not follow page order, so the current page is the child whose left edge
        // lines up with the pager's scroll position plus its left padding.
        int target = qrCodeViewPager.getScrollX() + qrCodeViewPager.getPaddingLeft();
        // Returns null when the pager has no children. For example, with scrollX 600 and left
        // padding 40 the target is 640, so a child whose left edge is at 640 (distance 0) beats
        // one at 0.
        View current = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < qrCodeViewPager.getChildCount(); i++) {
            View child = qrCodeViewPager.getChildAt(i);
            int distance = Math.abs(child.getLeft() - target);
            if (distance < best) {
                best = distance;
                current = child;
            }
        }
        return current;
    }

    /**
     * isFriend selects timeline sharing and false selects a chat session. Sharing only starts once
     * the image task reports success with an output path.
     */
    private void shareQRCode(Bitmap bitmap, final boolean isFriend) {
        ShareImageTask task = new ShareImageTask(this, bitmap, StoragePaths.IMAGE, new ShareImageTask.Listener() {
            @Override
            public void onResult(Boolean result, String outFile) {
                if (result != null && result) {
                    ShareApi.ShareCallback callback = new ShareApi.ShareCallback() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtils.show(QRCodeActivity.this, "分享失败");
                        }

                        @Override
                        public void onCancel() {

                        }
                    };

                    if (isFriend) {
                        ShareApi.shareToTimeline(QRCodeActivity.this, "二维码名片", "", outFile, "", callback);
                    } else {
                        ShareApi.shareToSession(QRCodeActivity.this, "二维码名片", "", outFile, "", callback);
                    }
                } else {
                    // A false or null result is recorded as a save failure with the attempted
                    // path, and nothing is shared.
                    LogUtils.recordError(TAG, "图片保存失败：" + outFile, new Exception("图片保存失败"));
                }
            }

            @Override
            public void onError(Exception e, String outFile) {
                LogUtils.recordError(TAG, "图片保存失败：" + outFile, new Exception("图片保存失败"));
            }
        });
        task.setCallback(new ShareImageCallback());
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any share still tied to this activity once it is being destroyed.
        ShareApi.cancelShare(this);
    }
}
