/*
 * Web activity that shows an animated GIF over the page while it loads and hides it once the page
 * finishes or the activity stops.
 */
package com.talvetor.talriro.webkit.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.talriro.webkit.CommonWebActivity;
import com.talvetor.talriro.webkit.R;

/**
 * 二楼页面
 */
public class SecondLoadingWebActivity extends CommonWebActivity {

    //加载二楼动图
    private ImageView loadingImage;

    @Override
    protected void injectContentView() {
        // 布局在onCreate中设置
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the image view are set up before super.onCreate, because
        // injectContentView here installs nothing, and the base setup would otherwise run with no
        // content view in place.
        setContentView(R.layout.m_webkit_activity_second_floor);
        loadingImage = (ImageView) bindView(R.id.m_webkit_second_floor_loading_gif);
        super.onCreate(savedInstanceState);
        //加载二楼GIF动图
        ImageLoader.getInstance().newRequest(this).setResourceId(R.raw.gh_cm_raw_second_floor).asGif().into(loadingImage);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The GIF covers only the first load; each later page finish finds the image already GONE,
        // so the call does nothing.
        hideLoadingImage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also hides the image on stop, so returning to the screen never shows a stale loading
        // animation when the page has not reported finishing.
        hideLoadingImage();
    }

    private void hideLoadingImage() {
        if (loadingImage != null  && loadingImage.getVisibility() == View.VISIBLE) {
            loadingImage.setVisibility(View.GONE);
        }
    }
}
