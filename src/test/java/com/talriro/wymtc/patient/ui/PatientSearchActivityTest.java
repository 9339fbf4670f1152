/*
 * Logs in and opens PatientSearchActivity before each test, then types into the search field and
 * checks the results list. Typing alone starts the search, so each test waits for the list or the
 * empty view to change.
 */
package com.talriro.wymtc.patient.ui;

import static com.talriro.wymtc.patient.PatientTestSupport.texts;
import static com.talriro.wymtc.patient.PatientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.patient.PatientTestSupport;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.ui.patient.PatientSearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientSearchActivityTest {

    private PatientSearchActivity search;

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void open() throws Exception {
        PatientTestSupport.login();
        search = Robolectric.buildActivity(PatientSearchActivity.class).setup().get();
    }

    @Test
    public void matchesShowWithTheTypedCharactersHighlighted() {
        ((EditText) search.findViewById(R.id.et_search_key_words)).setText("王");
        RecyclerView list = search.findViewById(R.id.rv_patients_search);
        // Waits for both the item count and a laid-out row, since the adapter can hold the results
        // before the rows are drawn.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("王芳"));
        // 王强 is another doctor's patient
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_patient_name);
        // The cast requires the name to be set as styled text; plain text would throw
        // ClassCastException.
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one coloured span, and it covers only the typed character.
        assertEquals(1, spans.length);
        assertEquals("王", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void anUnknownNameShowsTheEmptyView() {
        ((EditText) search.findViewById(R.id.et_search_key_words)).setText("孙");
        View empty = search.findViewById(R.id.layout_patient_search_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Also checks that no earlier result remains, so the empty view is not shown over old
        // rows.
        assertFalse(texts(search.findViewById(R.id.rv_patients_search)).contains("王芳"));
    }
}
