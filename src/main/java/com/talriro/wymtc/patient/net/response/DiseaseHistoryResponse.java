/*
 * Gson target for DiseaseHistoryRequest's data. items holds this page's rows, while total and
 * pageCount (private, with a getter only) describe the whole history.
 */
package com.talriro.wymtc.patient.net.response;

import java.util.ArrayList;

/**
 * One page of a patient's disease history; total counts all pages.
 */
public class DiseaseHistoryResponse {
    public int total;
    public ArrayList<DiseaseItem> items;
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public static class DiseaseItem {
        public String url;
        public String name;
        public String description;
        public long startTime;
        /** 0 while the disease lasts */
        public long endTime;
        /** 1 cured */
        public int status;
    }
}
