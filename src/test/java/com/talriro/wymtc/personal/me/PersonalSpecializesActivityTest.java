/*
 * Tests the editor for the diseases a doctor treats, opened the way a user reaches it: from the
 * profile row via the router. One test adds a disease found by search, removes the first chip and
 * saves, then reads the doctor's record back from the backend to confirm the exact set. The other
 * fills the selection to ten from the grid and tries an eleventh, expecting the count to stay at
 * ten and a dialog to explain the limit. The helpers read chip names and find a rendered search
 * row by its text.
 */
package com.talriro.wymtc.personal.me;

import static com.talriro.wymtc.personal.PersonalTests.inDialog;
import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.startNext;
import static com.talriro.wymtc.personal.PersonalTests.text;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.model.Disease;
import com.talriro.wymtc.personal.network.request.DoctorInfoRequest;
import com.talriro.wymtc.personal.personinfo.PersonInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalSpecializesActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void addedAndRemovedDiseasesAreSaved() throws Exception {
        loggedIn();
        PersonalSpecializesActivity editor = open();
        ViewGroup tags = editor.findViewById(R.id.specializes_selected_tag);
        // The starting chip count is the baseline: one add followed by one removal must return to
        // it.
        int before = tags.getChildCount();

        ((EditText) editor.findViewById(R.id.specializes_search_edit)).setText("糖尿病足");
        RecyclerView results = editor.findViewById(R.id.specializes_search_hint);
        // Results are searched among rendered rows only, so the wait lasts until the matching row
        // has been laid out.
        waitFor(() -> row(results, R.id.specializes_search_name, "糖尿病足") != null);
        row(results, R.id.specializes_search_name, "糖尿病足").findViewById(R.id.specializes_search_add).performClick();
        // The first chip's name is read before deleting it, so the saved list can be checked for
        // its absence.
        View first = tags.getChildAt(0);
        String removed = ((TextView) first.findViewById(R.id.sepcializes_tag_item_name)).getText().toString();
        first.findViewById(R.id.sepcializes_tag_item_delete).performClick();
        assertEquals(before, tags.getChildCount());

        // The action bar's next-step button saves the selection; the editor finishing marks the
        // save as done.
        editor.findViewById(com.talriro.wymtc.base.R.id.actionbar_next_step).performClick();
        waitFor(editor::isFinishing);
        List<String> saved = new ArrayList<>();
        // The request is executed directly on the test thread and returns the doctor's stored
        // record, so the check reads what the backend saved rather than what the screen still
        // shows.
        for (Disease d : new DoctorInfoRequest("").execute().getDiseaseList()) {
            saved.add(d.getDiseaseName());
        }
        assertTrue(saved.contains("糖尿病足"));
        assertTrue(!saved.contains(removed));
        // The size check rules out duplicates and leftovers: exactly the original count, with the
        // new disease in and the removed one out.
        assertEquals(before, saved.size());
    }

    @Test
    public void aDiseaseBeyondTheTenthIsRefused() throws Exception {
        loggedIn();
        PersonalSpecializesActivity editor = open();
        ViewGroup tags = editor.findViewById(R.id.specializes_selected_tag);
        RecyclerView grid = editor.findViewById(R.id.specializes_grid);
        // The grid of suggestions must be rendered before its children can be clicked.
        waitFor(() -> grid.getChildCount() > 0);

        // Grid items are clicked in order until ten chips are selected.
        for (int i = 0; tags.getChildCount() < 10; i++) {
            grid.getChildAt(i).performClick();
        }
        // The first grid item not already a chip is clicked once as the eleventh; break stops
        // after a single attempt.
        for (int i = 0; i < grid.getChildCount(); i++) {
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.sepcializes_grid_item_name)).getText().toString();
            if (!selected(tags).contains(name)) {
                grid.getChildAt(i).performClick();
                break;
            }
        }
        // The chip count must still be ten and the common dialog must show the limit message.
        assertEquals(10, tags.getChildCount());
        TextView message = (TextView) inDialog(com.talriro.wymtc.base.R.id.dialog_common_view_message_text);
        assertNotNull(message);
        assertEquals("为了给您推荐更精准的疾病患者,输入数量请不要超过10个", message.getText().toString());
    }

    /** The editor, opened from the profile's 专治疾病 row once the profile has loaded. */
    private static PersonalSpecializesActivity open() {
        // The profile row is clicked only after the profile has loaded; startNext then builds the
        // editor from the intent that click produced.
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor(() -> "张医生".equals(text(info, R.id.tv_name)));
        info.findViewById(R.id.linear_major).performClick();
        return startNext(info, PersonalSpecializesActivity.class);
    }

    /**
     * Reads the chip names in their on-screen order.
     */
    private static List<String> selected(ViewGroup tags) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i).findViewById(R.id.sepcializes_tag_item_name)).getText().toString());
        }
        return names;
    }

    /**
     * Only children currently laid out are checked, so this returns null until the row is
     * rendered; rows without the text view are skipped.
     */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
