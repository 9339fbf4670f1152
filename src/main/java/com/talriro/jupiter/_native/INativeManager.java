/*
 * Loads the stlport_shared and then the jupiter native libraries at class initialization; a load
 * failure is printed and logged, not rethrown.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.log.Logs;

public class INativeManager {
    static {
        try {
            Logs.d("caik", "load so start");
            System.loadLibrary("stlport_shared");
            System.loadLibrary("jupiter");

            Logs.d("caik", "load so finish");

        } catch (Throwable e) {
            e.printStackTrace();
            Logs.d("caik", e.getMessage());
        }
    }
}
