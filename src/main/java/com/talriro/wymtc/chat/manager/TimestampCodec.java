/*
 * Writes a long timestamp as "timestamp/suffix" using AppConfig.timestampSuffix, and reads either
 * that form or a bare number back into a long.
 */
package com.talriro.wymtc.chat.manager;

import com.talriro.wymtc.config.AppConfig;

/**
 * 时间戳编解码（时间戳/标识）
 */
public class TimestampCodec {

    /** 编码：时间戳/标识 */
    public static String encodeTagged(long timestamp) {
        return timestamp + "/" + AppConfig.timestampSuffix;
    }

    /** 解码：带标识的时间戳 → long，支持无标识（纯数字）或带标识 */
    public static long parseTagged(String taggedTimestamp) {
        // null, the empty string and the literal text "null" all decode to 0.
        if (taggedTimestamp == null || taggedTimestamp.equals("") || taggedTimestamp.equals("null"))
            return 0L;
        // Only the text before the first slash is kept, so "12345/abc" gives 12345. Non-numeric
        // text in either branch makes Long.valueOf throw NumberFormatException.
        int index = taggedTimestamp.indexOf("/");
        if (-1 != index)
            return Long.valueOf(taggedTimestamp.substring(0, index));
        else
            return Long.valueOf(taggedTimestamp);
    }

    /** 编码：同 encodeTagged（别名） */
    public static String encodeTaggedCopy(long timestamp) {
        // Produces the same string as encodeTagged.
        return timestamp + "/" + AppConfig.timestampSuffix;
    }
}
