/*
 * Gson target listing diseases as id and name Items; items defaults to empty, so an absent list
 * reads as no rows.
 */
package com.talriro.wymtc.personal.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室下的常见疾病
 */
public class DepartmentListResponse {

    public List<Item> items = new ArrayList<>();

    public static class Item {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
