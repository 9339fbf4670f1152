/*
 * Builds a short class name through a StringBuilder helper, using getSimpleName and falling back
 * to the binary class name when getSimpleName is empty.
 */
package com.talvetor.talriro.webkit.util;

public class ObjectNames {

    /**
     * Returns the class name of the object without its package, or "null".
     */
    public static String getSimpleName2(Object obj) {
        StringBuilder sb = new StringBuilder();
        appendSimpleName(obj, sb);
        return sb.toString();
    }

    private static void appendSimpleName(Object object, StringBuilder builder) {
        if (object == null) {
            builder.append("null");
            return;
        }

        String fastName = object.getClass().getSimpleName();
        if (fastName != null && fastName.length() > 0) {
            builder.append(fastName);
            return;
        }

        // getSimpleName is empty for anonymous classes, so the text after the last dot is used
        // instead; for example, com.app.Foo$1 gives Foo$1.
        String fullName = object.getClass().getName();
        final int dot = fullName.lastIndexOf('.');
        if (dot > 0) {
            fullName = fullName.substring(dot + 1);
        }
        builder.append(fullName);
    }
}
