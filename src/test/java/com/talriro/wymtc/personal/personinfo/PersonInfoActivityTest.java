/*
 * Checks that choosing a gender from the profile's popup reaches the backend and is shown after a
 * reload. The test waits on the server-side record for DOCTOR, not the screen, before opening a
 * second profile activity, so the reload reads the stored value.
 */
package com.talriro.wymtc.personal.personinfo;

import static com.talriro.wymtc.personal.PersonalTests.DOCTOR;
import static com.talriro.wymtc.personal.PersonalTests.latestPopup;
import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.text;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.personal.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void genderPickedInTheDialogIsSeenOnReload() throws Exception {
        // The backend is kept to read the doctor's record directly once the popup has been used.
        BackendServer backend = loggedIn();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor(() -> "张医生".equals(text(info, R.id.tv_name)));

        info.findViewById(R.id.linear_gender).performClick();
        // The gender row opens a popup; tv_girl is the option expected to store gender 2.
        latestPopup().getContentView().findViewById(R.id.tv_girl).performClick();
        // Polling the backend's state means the reload below cannot race the update request.
        waitFor(() -> backend.getState().doctor(DOCTOR).get("gender").getAsInt() == 2);

        // A new activity loads the profile again; its gender field must read 女.
        PersonInfoActivity reloaded = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor(() -> "张医生".equals(text(reloaded, R.id.tv_name)));
        assertEquals("女", text(reloaded, R.id.iv_gender));
    }
}
