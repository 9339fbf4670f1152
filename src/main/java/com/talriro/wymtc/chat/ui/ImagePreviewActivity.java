/*
 * Shows a list of image URLs from the intent as a swipeable full-screen gallery, opening at a
 * given index, with an "n of total" counter in the action bar. injectMembers binds the extras into
 * the fields. onCreate then builds the action bar and pager from those fields, so setupGallery
 * needs imageUrls to be non-null by then. Leaving via the home button or the back key returns the
 * URL list with RESULT_OK.
 */
package com.talriro.wymtc.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.adapter.ImagePagerAdapter;
import com.talriro.wymtc.chat.manager.ImageInjector;
import com.talriro.wymtc.chat.manager.ThumbnailUtil;
import com.talriro.wymtc.ui.ActionBarUtils;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    @Deprecated
    public static Intent createIntentLegacy(Context context, ArrayList<String> imageUrls, int currentIndex, boolean isApplicationRegister, boolean isSave) {
        return createIntent(context, imageUrls, currentIndex, isSave, false);
    }

    /**
     * The extra keys here must match the ones read in injectMembers.
     */
    public static Intent createIntent(Context context, ArrayList<String> images, int currentImage, boolean isDelete, boolean isSave) {
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra("ImagePreviewActivity.previewImage", images)
                .putExtra("ImagePreviewActivity.currentImage", currentImage)
                .putExtra("ImagePreviewActivity.isDelete", isDelete)
                .putExtra("ImagePreviewActivity.isSave", isSave);
    }

    private ArrayList<String> imageUrls;

    private int currentIndex;

    private boolean deleteEnabled;

    private boolean saveEnabled;

    private GalleryViewPager galleryPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setupGallery();
        ImageInjector.inject(this);
    }

    private void setupActionBar() {
        Drawable imageDrawable = getResources().getDrawable(
                R.drawable.gh_cm_ic_back);
        // Formats the counter as a 1-based position and a total: index 0 of 3 images gives 1 and
        // 3, and a null list gives 0 and 0.
        String actionBarText = getResources().getString(
                R.string.actionbar_image_preview_by_count,
                imageUrls == null ? 0 : currentIndex + 1,
                imageUrls != null ? imageUrls.size() : 0);
        ActionBarUtils.setCustomActionBar(this, getActionBar(), null,
                imageDrawable, actionBarText);
    }

    private void updatePageTitle() {
        String actionBarText = getResources().getString(
                R.string.actionbar_image_preview_by_count,
                imageUrls == null ? 0 : currentIndex + 1,
                imageUrls != null ? imageUrls.size() : 0);

        // With one image or none the title is left blank, since a counter would say nothing.
        ActionBarUtils.setTitle(this, imageUrls == null || imageUrls.size() <= 1 ? "" : actionBarText);
    }

    private void setupGallery() {
        // Network URLs get a thumbnail URL and other paths an empty string, so thumbnails stay
        // index-aligned with imageUrls.
        ArrayList<String> thumbnails = new ArrayList<String>();
        for (int i = 0; i < imageUrls.size(); i++) {
            thumbnails.add(URLUtil.isNetworkUrl(imageUrls.get(i)) ? ThumbnailUtil.getThumbnail(imageUrls.get(i)) : "");
        }
        BasePagerAdapter adapter = new ImagePagerAdapter(this,
                imageUrls, thumbnails);
        // Both the adapter's item-change callback and the pager's scroll callback update
        // currentIndex and the title. onPageScrolled fires during every scroll frame, so the
        // counter follows a swipe as it moves.
        adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPage) {
                ImagePreviewActivity.this.currentIndex = currentPage;
                updatePageTitle();
            }
        });
        galleryPager = (GalleryViewPager) findViewById(R.id.viewer);
        galleryPager.setOffscreenPageLimit(3);
        galleryPager.setAdapter(adapter);
        galleryPager.setCurrentItem(currentIndex);
        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ImagePreviewActivity.this.currentIndex = position;
                updatePageTitle();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Posted so it runs after the pager has laid out its current view. Only that first current
        // view gets the long-click listener.
        galleryPager.post(new Runnable() {
            @Override
            public void run() {
                if (galleryPager != null && galleryPager.mCurrentView != null) {
                    galleryPager.mCurrentView.setLongClickable(true);
                    galleryPager.mCurrentView.setOnLongClickListener(ImagePreviewActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        if (imageUrls != null && imageUrls.size() > 0) {
        }
        return false;
    }

    /**
     * Returns the image list under "previewImage" so the caller gets it back with RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("previewImage", imageUrls);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.actionbar_next_step && id == R.id.actionbar_home_btn) {
            finishWithResult();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Finishes with a result on back-key release and still hands the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.m_chat_activity_navigation_image);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Each extra falls back to the field's current value when absent.
        imageUrls = bindExtra("ImagePreviewActivity.previewImage", false, imageUrls);
        currentIndex = bindExtra("ImagePreviewActivity.currentImage", false, currentIndex);
        deleteEnabled = bindExtra("ImagePreviewActivity.isDelete", false, deleteEnabled);
        saveEnabled = bindExtra("ImagePreviewActivity.isSave", false, saveEnabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
