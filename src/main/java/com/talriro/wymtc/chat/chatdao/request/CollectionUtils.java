/*
 * Null-safe emptiness check used to classify request contents.
 */
package com.talriro.wymtc.chat.chatdao.request;

import java.util.Collection;

/* package */ class CollectionUtils {
    public static boolean isNullOrEmpty(Collection col) {
        return col == null || col.isEmpty();
    }
}
