/*
 * Recursively writes a file or directory tree into a ZIP stream. Entry names start at the source's
 * own name: for a source "logs" holding a.txt and sub/b.txt, keepDirStructure true gives
 * logs/a.txt and logs/sub/b.txt, and false gives a.txt and b.txt.
 */
package com.talriro.jupiter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Zips a file or a directory into out and closes out. With keepDirStructure false, files in
     * sub-directories are stored under their bare names. Errors are only printed.
     */
    public static void toZip(String srcPath, OutputStream out, boolean keepDirStructure) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(out);
            File src = new File(srcPath);
            // The root name is the source's last path component, so a single file becomes one
            // entry with its bare name.
            compress(src, zos, src.getName(), keepDirStructure);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    // Closing the ZipOutputStream writes the central directory and also closes
                    // out; the caller must not close out first.
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void compress(File src, ZipOutputStream zos, String name, boolean keepDirStructure) throws IOException {
        // A source that is neither an existing file nor a readable directory reaches the directory
        // branch with listFiles returning null.
        if (src.isFile()) {
            zos.putNextEntry(new ZipEntry(name));
            FileInputStream in = new FileInputStream(src);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            zos.closeEntry();
            return;
        }
        File[] files = src.listFiles();
        // Empty, unreadable or missing directories add an entry only when the structure is kept,
        // as name followed by a slash.
        if (files == null || files.length == 0) {
            if (keepDirStructure) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
            }
            return;
        }
        for (File file : files) {
            // Without the structure, two files with the same name in different folders give a
            // duplicate entry; the ZipException is caught and printed in toZip, and zipping stops
            // there.
            compress(file, zos, keepDirStructure ? name + "/" + file.getName() : file.getName(), keepDirStructure);
        }
    }
}
