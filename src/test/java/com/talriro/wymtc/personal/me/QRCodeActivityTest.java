package com.talriro.wymtc.personal.me;

import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.personal.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        loggedIn();
    }

    @Test
    public void thePagerShowsOneCardPerPractice() {
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ViewPager pager = qr.findViewById(R.id.vp_qrcode);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);

        assertEquals(View.VISIBLE, qr.findViewById(R.id.ll_container).getVisibility());
        assertEquals("市第一人民医院", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("张医生", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("内科-内分泌科", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_departments)).getText().toString());
    }

    @Test
    public void sharingWithoutWeChatTellsTheUser() {
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ViewPager pager = qr.findViewById(R.id.vp_qrcode);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);

        qr.findViewById(R.id.ll_wechat_container).performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
