/*
 * Base64 helpers on Android's codec, always using NO_WRAP. encodeBase64File reads the whole file
 * into memory in 8 KB chunks before encoding it, so the whole Base64 string is held in memory at
 * once.
 */
package com.talriro.jupiter.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64 of the whole file, or null when it cannot be read.
     */
    public static String encodeBase64File(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file; shorter reads write only len bytes, so the last
            // chunk is not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // A missing file fails earlier with FileNotFoundException, which is caught as an
            // IOException and gives null.
            return encode(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path; a failure while closing is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
