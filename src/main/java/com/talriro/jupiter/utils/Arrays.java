/*
 * Converts a List of boxed ids into a primitive long[] of the same size and order.
 */
package com.talriro.jupiter.utils;

import java.util.List;

public class Arrays {

    /**
     * Copies the ids into a long[] for the binder calls.
     */
    public static long[] toArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing here needs every element to be non-null; the list itself must be non-null
            // too.
            array[i] = list.get(i);
        }
        return array;
    }
}
