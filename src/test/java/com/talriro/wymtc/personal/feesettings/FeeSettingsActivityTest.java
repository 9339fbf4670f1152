/*
 * Covers the fee settings screen end to end: choosing a custom price, confirming it, and reading
 * it back from a freshly opened screen, plus the refusal of a price over 1000. open() waits until
 * the loaded price is shown, so every comparison uses server data. enter() follows the order the
 * screen needs: select the custom option, type the price, then commit.
 */
package com.talriro.wymtc.personal.feesettings;

import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.text;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.personal.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeSettingsActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        loggedIn();
    }

    @Test
    public void aNewFeeIsSavedAndReadBack() {
        FeeSettingsActivity fee = open();
        String before = text(fee, R.id.price);
        // The new value always differs from the current one, so the read-back proves a save: a
        // screen showing 45元/次 gets 46, anything else gets 45.
        int yuan = "45元/次".equals(before) ? 46 : 45;
        enter(fee, yuan);
        // Commit only brings up a confirmation dialog; its submit button is what sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The screen finishes after a successful save, so the toast is checked only after that has
        // happened.
        waitFor(fee::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A second activity loads the price again from the backend instead of reusing the first
        // screen's view.
        FeeSettingsActivity again = open();
        assertEquals(yuan + "元/次", text(again, R.id.price));
    }

    @Test
    public void aFeeOverAThousandIsRefused() {
        FeeSettingsActivity fee = open();
        String before = text(fee, R.id.price);
        // 1001 is one over the limit, the smallest value that must be refused.
        enter(fee, 1001);

        waitFor(() -> "价格不能高于1000元/次".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fee.isFinishing());
        // A freshly opened screen must still show the price from before, proving nothing was
        // saved.
        assertEquals(before, text(open(), R.id.price));
    }

    private static FeeSettingsActivity open() {
        FeeSettingsActivity fee = Robolectric.buildActivity(FeeSettingsActivity.class).setup().get();
        // The price field counts as loaded once its text ends with the 元/次 unit.
        waitFor(() -> text(fee, R.id.price).endsWith("元/次"));
        return fee;
    }

    /** A price of one's own: the second option, typed in, then 提交. */
    private static void enter(FeeSettingsActivity fee, int yuan) {
        // The custom option must be selected before the text is set and commit is pressed.
        fee.findViewById(R.id.rb_define).performClick();
        ((EditText) fee.findViewById(R.id.et_price)).setText(String.valueOf(yuan));
        fee.findViewById(R.id.tv_commit).performClick();
    }
}
