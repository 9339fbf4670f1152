package com.talriro.imageclient;

import static com.talriro.imageclient.TestPacs.saveStandInUrls;
import static com.talriro.imageclient.TestPacs.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get(); // the app reads the backend's address when it boots
    }

    @Test
    public void savedUrlsAreTheOnesTheNextLoadUses() throws Exception {
        SetActivity set = saveStandInUrls();
        assertEquals("配置已保存", ShadowToast.getTextOfLatestToast());
        ((TextView) set.findViewById(R.id.etSeriesUrl)).setText(TestPacs.url("getNoSuchList"));
        set.findViewById(R.id.btOK).performClick();

        TestPacs.tapExam("CT001");
        waitFor(() -> "获取图像文件列表失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
