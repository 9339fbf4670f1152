/*
 * Text file helpers that always use UTF-8. createFile makes sure a file and its folders exist.
 * writeFile overwrites or appends text. readFile returns the whole content, or "" on any read
 * error, so callers never see an exception from it.
 */
package com.talvetor.tipstatistic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Small text-file helpers for the statistic uuid file.
 */
class FileUtils2 {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Creates the file and its parent folders if they don't exist. */
    static void createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare file name, so no folders are made then; if mkdirs fails
        // the file can't be created, so the method throws at once.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        // createNewFile returns false when the file appeared in the meantime or could not be made;
        // either way this throws instead of going on silently.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + file);
        }
    }

    static void writeFile(String path, String text, boolean append) throws IOException {
        // With append false, FileOutputStream truncates the file first, so the text replaces the
        // old content.
        OutputStream out = new FileOutputStream(path, append);
        try {
            out.write(text.getBytes(UTF8));
        } finally {
            out.close();
        }
    }

    /** The file's text, or "" when it can't be read. */
    static String readFile(String path) {
        try {
            // A missing file throws FileNotFoundException, an IOException, so the result is "".
            InputStream in = new FileInputStream(path);
            try {
                // The buffer is sized to the file's length when read, for example 10 bytes for a
                // 10-byte file.
                byte[] bytes = new byte[(int) new File(path).length()];
                int read = 0;
                // Reads until the buffer is full or read returns -1 at end of file; for example,
                // reads of 6 and then 4 bytes stop at read 10. If the file shrank, only the bytes
                // read are decoded.
                for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                    read += n;
                }
                return new String(bytes, 0, read, UTF8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
