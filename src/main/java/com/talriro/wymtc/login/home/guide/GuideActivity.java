/*
 * Builds a pager from the resource ids of guide_arrays, giving each page its image and flagging
 * only the last page.
 */
package com.talriro.wymtc.login.home.guide;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.talriro.wymtc.login.R;

/**
 * 引导页: one GuideFragment per image of guide_arrays; the last page's button leaves the guide.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_login_activity_guide);
        TypedArray images = getResources().obtainTypedArray(R.array.guide_arrays);
        final int[] pages = new int[images.length()];
        for (int i = 0; i < pages.length; i++) {
            // An item that is not a resource yields 0, which the fragment then receives as its
            // image id.
            pages[i] = images.getResourceId(i, 0);
        }
        // The TypedArray is recycled once the ids are copied into pages, which the adapter reads
        // from then on.
        images.recycle();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With a single image, position 0 is also the last page, so that page gets the
                // leave button.
                return GuideFragment.newInstance(pages[position], position == pages.length - 1);
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
