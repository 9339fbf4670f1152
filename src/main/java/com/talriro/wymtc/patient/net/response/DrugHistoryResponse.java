/*
 * Gson target for DrugHistoryRequest's data. items is null when the reply omits it, since Gson
 * leaves missing fields unset.
 */
package com.talriro.wymtc.patient.net.response;

import java.util.ArrayList;

/**
 * One page of a patient's drug history; total counts all pages.
 */
public class DrugHistoryResponse {
    public int total;
    public ArrayList<DrugItem> items;
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public static class DrugItem {
        public String url;
        public String name;
        public long startTime;
        public long stopTime;
        public String size;
        public String usage;
    }
}
