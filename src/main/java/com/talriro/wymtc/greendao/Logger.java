/*
 * Logging hook used by the DAO classes, with a default that writes to Android's log.
 */
package com.talriro.wymtc.greendao;

import android.util.Log;

public interface Logger {
    /**
     * DEFAULT logs only the message, and the exception argument is dropped.
     */
    public static final Logger DEFAULT = new Logger() {
        @Override
        public void error(Exception ex, String message) {
            Log.e("DefaultILogger", message);
        }

        @Override
        public void debug(String message) {
            Log.d("DefaultILogger", message);
        }
    };

    public abstract void error(Exception ex, String message);

    public abstract void debug(String message);
}
