package com.talriro.imageclient;

import static com.talriro.imageclient.TestPacs.saveStandInUrls;
import static com.talriro.imageclient.TestPacs.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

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
