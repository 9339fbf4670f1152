package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for TouchGallery's GalleryViewPager (ru.truba.touchgallery): a ViewPager whose
 * mCurrentView is the page shown (set by BasePagerAdapter). Pinch zoom is left out.
 */
public class GalleryViewPager extends ViewPager {

    public View mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
