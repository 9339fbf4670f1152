/*
 * Mirrors the whole stats reply: code is the reply's top-level code field and data holds the
 * counts. data stays null when the reply has none.
 */
package com.talriro.wymtc.personal.network.response;

/**
 * 接诊统计: the whole reply of PersonalStatsRequest
 */
public class PersonalStats {

    public int code;
    public Data data;

    /**
     * Each count is an int that reads 0 when its key is absent.
     */
    public static class Data {
        private int waitCount;
        private int diagnosedCount;
        private int totalCount;

        /** 待确认 */
        public int getWaitCount() {
            return waitCount;
        }

        /** 已接诊 */
        public int getDiagnosedCount() {
            return diagnosedCount;
        }

        /** 接诊规模 */
        public int getTotalCount() {
            return totalCount;
        }
    }
}
