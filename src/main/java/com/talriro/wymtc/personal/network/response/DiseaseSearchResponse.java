/*
 * Gson target for search hits as id and name Items; items defaults to empty, so a reply without
 * items shows none.
 */
package com.talriro.wymtc.personal.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病搜索结果
 */
public class DiseaseSearchResponse {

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
