/*
 * Starts WXEntryActivity with an intent carrying a response error code of 0. It checks that the
 * activity finishes at once and broadcasts an intent whose "data" extra holds the incoming intent
 * with that code intact.
 */
package com.talriro.wymtc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Called only for its start-up work; the server it returns is not kept.
        TestBackend.get();
    }

    @Test
    public void weChatsAnswerIsHandedToTheShareReceiverOfThisPackage() {
        Intent answer = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

        assertTrue(entry.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the activity's, as earlier ones may come from start-up.
        Intent back = sent.get(sent.size() - 1);
        // the action carries the package ShareApi was given at start
        assertEquals("com.talriro.wymtc.WX_BACK_FOR_REMOTE_ACTION", back.getAction());
        assertEquals(0, ((Intent) back.getParcelableExtra("data")).getIntExtra("_wxapi_baseresp_errcode", -1));
    }
}
