/*
 * Robolectric example of BannerLayoutManager on a horizontal RecyclerView. It is given four fixed
 * 100x60 text cards inside a 320x200 content view. The layout helper measures and lays the view
 * out by hand so the children are positioned before their scale is read. The test checks that the
 * card at the current position is scaled to 1.2 and a neighbour to 1. It then checks that
 * scrollToPosition followed by another layout moves both the current position and the enlarged
 * card. Cards are looked up by their text, not by child index.
 */
package com.bridatec.commonadapter.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.commonadapter.banner.layoutmanager.BannerLayoutManager;
import com.bridatec.commonadapter.base.BaseViewHolder;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** An example banner: 100 px cards in a 320 px carousel, the centred one scaled up. */
@RunWith(RobolectricTestRunner.class)
public class BannerLayoutManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get(); // the app reads the backend's address when it boots
    }

    @Test
    public void centredCardIsScaledUpAndScrollingMovesTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView banner = new RecyclerView(activity);
        // The second argument, 10, is passed as given; the assertions below don't depend on
        // reading it.
        BannerLayoutManager layoutManager = new BannerLayoutManager(RecyclerView.HORIZONTAL, 10);
        banner.setLayoutManager(layoutManager);
        BannerAdapter<String> adapter = new BannerAdapter<String>() {
            @Override
            protected View getItemView(int layoutResId, ViewGroup parent) {
                TextView card = new TextView(parent.getContext());
                // RecyclerView.LayoutParams with fixed 100 px width and 60 px height, so the card
                // size doesn't depend on text measurement.
                card.setLayoutParams(new RecyclerView.LayoutParams(100, 60));
                return card;
            }

            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        adapter.setData(Arrays.asList("A", "B", "C", "D"));
        banner.setAdapter(adapter);
        activity.setContentView(banner, new ViewGroup.LayoutParams(320, 200));
        // Nothing is drawn in Robolectric, so the view is measured and laid out here; without it
        // no children exist to look up.
        layout(banner);

        // The first item starts as the current one and is enlarged; the next card keeps its normal
        // size.
        assertEquals(1.2f, card(banner, "A").getScaleX(), 0.001f);
        assertEquals(1f, card(banner, "B").getScaleX(), 0.001f);

        // scrollToPosition only records the target and asks for a layout, so the layout call is
        // needed before the assertions.
        layoutManager.scrollToPosition(2);
        layout(banner);
        assertEquals(2, layoutManager.getCurrentPosition());
        assertEquals(1.2f, card(banner, "C").getScaleX(), 0.001f);
    }

    private static void layout(RecyclerView banner) {
        // EXACTLY specs of 320 by 200 match the content view's size, so every pass measures the
        // same way.
        banner.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 320, 200);
    }

    /**
     * Found by text because child indices change as cards are recycled and reordered while
     * scrolling.
     */
    private static View card(RecyclerView banner, String text) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (((TextView) banner.getChildAt(i)).getText().toString().equals(text)) {
                return banner.getChildAt(i);
            }
        }
        // Reached when the card with that text isn't currently laid out as a child.
        throw new AssertionError("no card " + text);
    }
}
