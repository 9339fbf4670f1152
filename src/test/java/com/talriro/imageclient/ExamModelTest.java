/*
 * Robolectric examples for the image client's data model. ExamReport.findReport picks, from PACS
 * XML, the report whose examId matches and whose examDate equals the date part of the study time.
 * It returns null for no match and for text that isn't XML. SeriesList groups image paths by
 * series name in first-added order, and findImage puts the series and file indices of a file name
 * into a two-element array.
 */
package com.talriro.imageclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamModelTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get(); // the app reads the backend's address when it boots
    }

    /**
     * Two reports share examId A1 and differ only by date and department, so a match must depend
     * on the date.
     */
    private static final String XML = "<pacsinfo>"
            + "<report examId=\"A1\"><examDate>2023/05/10</examDate><department>放射科</department></report>"
            + "<report examId=\"A1\"><examDate>2023/07/01</examDate><department>骨科</department></report>"
            + "</pacsinfo>";

    @Test
    public void reportIsTheExamsOnTheStudyDay() {
        // The study time 2023/07/01 08:00 matches the report dated 2023/07/01, so the second
        // department is returned, with the given patient text copied as it is.
        ExamReport report = ExamReport.findReport(XML, "A1", "张三 F 30岁", "2023/07/01 08:00");
        assertEquals("骨科", report.department);
        assertEquals("张三 F 30岁", report.patientInfo);
        // Same exam on the next day: no report has that date, so null.
        assertNull(ExamReport.findReport(XML, "A1", "张三 F 30岁", "2023/07/02 08:00"));
        assertNull(ExamReport.findReport(XML, "B2", "张三 F 30岁", "2023/05/10"));
        // Text that isn't XML gives null, not an exception.
        assertNull(ExamReport.findReport("not xml", "A1", "", "2023/05/10"));
    }

    @Test
    public void filesAreGroupedBySeriesAndFoundByName() {
        SeriesList list = new SeriesList();
        list.addImage("Head", "E/head_1.png");
        list.addImage("Neck", "E/neck_1.png");
        // A second Head image goes into the existing Head series instead of starting a new one.
        list.addImage("Head", "E/head_2.png");

        assertEquals(2, list.getSeriesCount());
        assertEquals(2, list.getSeries(0).getFilePathCount());
        assertEquals("E/head_2.png", list.getSeries(0).getFilePath(1));
        // Output array: the series index goes in slot 0 and the file index within that series in
        // slot 1.
        int[] found = new int[2];
        // Matched by the file name alone, without the folder part; head_2.png is file 1 of series
        // 0.
        assertTrue(list.findImage("head_2.png", found));
        assertArrayEquals(new int[]{0, 1}, found);
        // A null name and an unknown name both return false.
        assertFalse(list.findImage(null, found));
        assertFalse(list.findImage("chest.png", found));
    }
}
