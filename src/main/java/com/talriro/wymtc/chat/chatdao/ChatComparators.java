/*
 * Orders LatestChat entries newest first by parsing their timestamp strings as longs, with fixed
 * placements for null entries and blank timestamps, and ties for timestamps that cannot be parsed.
 */
package com.talriro.wymtc.chat.chatdao;

import android.text.TextUtils;

import java.util.Comparator;

public class ChatComparators {

    /**
     * @Description 根据Timestamp比较chat
     */
    public static class TimestampComparator implements Comparator<LatestChat> {

        @Override
        public int compare(LatestChat lhs, LatestChat rhs) {
            return compareTimestamps(lhs, rhs);
        }

        /**
         * Entries with timestamps that parse sort in descending order. For lhs "100" and rhs "200"
         * the diff is 100 > 0, so it returns 1 and lhs lands after rhs. A null lhs returns 1 and a
         * null rhs returns -1. A blank lhs timestamp returns -1 before rhs is checked.
         */
        public int compareTimestamps(LatestChat lhs, LatestChat rhs) {
            int result = 1;
            if (lhs == null) {
                return result;
            } else if (rhs == null) {
                return -1;
            } else {
                try {
                    if (lhs.getTimestamp() == null || TextUtils.isEmpty(lhs.getTimestamp())) {
                        return -1;
                    }
                    if (rhs.getTimestamp() == null || TextUtils.isEmpty(rhs.getTimestamp())) {
                        return result;
                    }
                    Long lhsTimestamp = Long.parseLong(lhs.getTimestamp());
                    Long rhsTimestamp = Long.parseLong(rhs.getTimestamp());
                    long diffTimestamp = rhsTimestamp - lhsTimestamp;
                    if (diffTimestamp > 0) {
                        return 1;
                    } else if (diffTimestamp < 0) {
                        return -1;
                    } else {
                        return 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }
}
