/*
 * Robolectric examples of ImageActivity on exam CT001 from the test backend, opened through
 * TestPacs. One test checks the sidebar thumbnails and the corner text overlays. The others feed
 * touch gestures or clicks to the image and wait for the overlay text to change: a swipe low on
 * the image moves to the next file, a drag on the left side changes window centre and width, and
 * playing a multi-frame file steps through its frames. Loading is asynchronous, so each check
 * waits for the expected state.
 */
package com.talriro.imageclient;

import static com.talriro.imageclient.TestPacs.openExam;
import static com.talriro.imageclient.TestPacs.text;
import static com.talriro.imageclient.TestPacs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get(); // the app reads the backend's address when it boots
    }

    @Test
    public void pageOpensExamWithSeriesThumbnailsAndFirstFrameOverlays() throws Exception {
        ImageActivity viewer = openExam("CT001");
        LinearLayout sidebar = viewer.findViewById(R.id.llsidebar);
        // The sidebar is filled asynchronously, so the test waits for all three thumbnails first.
        waitFor(() -> sidebar.getChildCount() == 3);

        assertEquals(10000, sidebar.getChildAt(0).getId());
        assertEquals("王小明\nS20230510001\n1980/03/15 M\nHead 5mm", text(viewer, R.id.tvInfo_lt));
        // Window centre and width come first, then a position that the other tests watch change,
        // from 2-1/2 to 2-2/2 and from 3-1/4 to 3-3/4.
        assertEquals("WC:120 WW:220\n2-1/2", text(viewer, R.id.tvInfo_rt));
        assertEquals("2023/05/10 09:30\n市第一人民医院", text(viewer, R.id.tvInfo_rb));
        // The play controls stay hidden for this file.
        assertEquals(View.GONE, viewer.findViewById(R.id.rlplay).getVisibility());
    }

    @Test
    public void swipeInBottomThirdShowsNextFile() throws Exception {
        ImageActivity viewer = openExam("CT001");
        // A horizontal drag from x 30 to x 120 at y 400.
        drag(viewer, 30, 400, 120, 400);
        waitFor(() -> text(viewer, R.id.tvInfo_rt).endsWith("2-2/2"));
        assertTrue(text(viewer, R.id.tvInfo_lb).endsWith("Location:5.0"));
    }

    @Test
    public void dragInLeftThirdChangesWindowLevelAndWidth() throws Exception {
        ImageActivity viewer = openExam("CT001");
        // From (30, 100) to (90, 80), after which WC is expected to read 100 and WW 340, starting
        // from 120 and 220.
        drag(viewer, 30, 100, 90, 80);
        waitFor(() -> text(viewer, R.id.tvInfo_rt).startsWith("WC:100 WW:340"));
    }

    @Test
    public void playStepsThroughTheFramesOfAMultiFrameFile() throws Exception {
        ImageActivity viewer = openExam("CT001");
        // The view with id 201 is added while loading, so the test waits for it before clicking;
        // the click is expected to open the file whose position reads 3-1/4 and to show the play
        // controls.
        waitFor(() -> viewer.findViewById(201) != null);
        viewer.findViewById(201).performClick();
        waitFor(() -> text(viewer, R.id.tvInfo_rt).endsWith("3-1/4"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rlplay).getVisibility());

        viewer.findViewById(R.id.btplay).performClick();
        // After one click on btplay the position is expected to reach frame 3 of 4 without further
        // input.
        waitFor(() -> text(viewer, R.id.tvInfo_rt).endsWith("3-3/4"));
        viewer.findViewById(R.id.btplay).performClick();
    }

    private static void drag(ImageActivity viewer, float x1, float y1, float x2, float y2) {
        View image = viewer.findViewById(R.id.ivImg);
        // One uptime base time for the down event, then events 50 ms apart, so the gesture has a
        // duration and stays one continuous touch.
        long t = SystemClock.uptimeMillis();
        // The events go straight to the image view with no meta state, so only its own touch
        // handling sees them.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
