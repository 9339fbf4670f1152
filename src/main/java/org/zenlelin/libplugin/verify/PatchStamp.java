/*
 * Fingerprints a patch archive by its last-modified time, a CRC32 of its ZIP central directory and
 * the plugin version, and keeps these in the private preferences file "hotPlugin.patch". saveStamp
 * records the fingerprint and isStampMatching recomputes all three and compares them, so a patch
 * counts as current only after a save for that same file. The central directory is found by
 * scanning backwards from the file end for the End Of Central Directory record.
 */
package org.zenlelin.libplugin.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

import org.zenlelin.libplugin.model.Plugin;
import org.zenlelin.libplugin.settings.PluginConfig;

/**
 * 计算补丁文件的时间、CRC值，然后保存到本地的SharePerfence
 */
public class PatchStamp {

    /** 检测补丁文件的修改时间、CRC值，版本号和本地记录是否一样
     * @param pluginPatch pluginPatch
     * @param context    context
     * @return 是否一样的flag
     */
    public static boolean isStampMatching(Plugin pluginPatch, Context context) {
        try {
            SharedPreferences prefs = getStampPrefs(context);
            // -1 marks a missing value, which is why fileTimestamp and zipCrc are kept from
            // returning -1 themselves.
            long oldTimestamp = prefs.getLong("timestamp", -1);
            long oldCrc = prefs.getLong("crc", -1);
            int oldVersion = prefs.getInt("plugin.version", -1);
            if (PluginConfig.debugEnabled) {
            Log.d("hotPlugin", "timestamp saved:" + oldTimestamp + "<--> now:" + fileTimestamp(pluginPatch.getPatchFile()));
            Log.d("hotPlugin", "zipCrc saved:" + oldCrc + "<--> now:" + zipCrc(pluginPatch.getPatchFile()));
            Log.d("hotPlugin", "version saved:" + oldVersion + "<--> now:" + pluginPatch.getVersion());
            }
            // Every part is recomputed here. Any exception, for example from a file that is not a
            // ZIP, makes the stamp count as not matching.
            return fileTimestamp(pluginPatch.getPatchFile()) == oldTimestamp
                    && zipCrc(pluginPatch.getPatchFile()) == oldCrc
                    && oldVersion == pluginPatch.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 记录补丁文件的修改时间、CRC值，版本号
     * @param pluginPatch pluginPatch
     * @param context context
     * @throws IOException
     */
    public static void saveStamp(Plugin pluginPatch, Context context) throws IOException {
        // The check reads getPatchFile while this line uses getPatchPath, so a later match needs
        // both to name the same file; an unreadable or non-ZIP file throws from here.
        File file = new File(pluginPatch.getPatchPath());
        SharedPreferences prefs = getStampPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timestamp", fileTimestamp(file));
        editor.putLong("crc", zipCrc(file));
        editor.putInt("plugin.version", pluginPatch.getVersion());
        editor.apply();
    }

    /** 返回文件原始的修改时间
     * @param file file
     * @return the time
     */
    private static long fileTimestamp(File file) {
        long timestamp = file.lastModified();
        if (timestamp == -1) {
            // -1 是未保存时的默认值，换成另一个值
            timestamp--;
        }
        return timestamp;
    }

    private static SharedPreferences getStampPrefs(Context context) {
        return context.getSharedPreferences("hotPlugin.patch", Context.MODE_PRIVATE);
    }

    /** 计算文件的CRC
     * @param file file
     * @return the crc
     * @throws IOException
     */
    private static long zipCrc(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // 从ZIP文件末尾的“End Of Central Directory”数据结构中读取中央目录的偏移量和大小
            EocdInfo eocd = findEocd(raf);
            // 计算中央目录区域字节的CRC32校验和
            long crc = computeCrc(raf, eocd);
            // -1 是未保存时的默认值，CRC为-1时换成另一个值
            return crc != -1 ? crc : crc - 1;
        } finally {
            raf.close();
        }
    }

    /** 读取在ZIP文件末尾的 “End Of Central Directory”数据结构
     * @param raf raf
     * @return the "End Of Central Directory"数据结构
     * @throws IOException
     */
    private static EocdInfo findEocd(RandomAccessFile raf) throws IOException {
        long scanLimit = 0;
        // EOCD最短22个字节，从最后可能的位置开始向前查找
        long offset = raf.length() - 22;
        if (offset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // 注释最长64K，最多向前查找这么远
        long stopOffset = offset - 65536;
        if (stopOffset >= 0) {
            scanLimit = stopOffset;
        }
        // 签名在文件中是小端存储的
        int eocdSignature = Integer.reverseBytes(0x06054b50);
        // Example: a 1,000-byte archive without a comment starts at offset 978 with a scanLimit of
        // 0, while a 100,000-byte file starts at 99,978 and stops scanning at offset 34,442.
        do {
            raf.seek(offset);
            // RandomAccessFile.readInt reads big-endian, which is why it is compared with the
            // byte-reversed constant.
            if (raf.readInt() == eocdSignature) {
                // 跳过磁盘号、中央目录起始磁盘号、本磁盘记录数和总记录数
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);

                // 读取中央目录的大小和偏移量
                EocdInfo info = new EocdInfo();
                // These fields are unsigned little-endian 32-bit values, so the bytes are reversed
                // and masked into a long to keep sizes above 2 GB from turning negative.
                info.centralDirSize = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                info.centralDirOffset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                return info;
            }
            offset--;
        } while (offset >= scanLimit);

        throw new ZipException("End Of Central Directory signature not found");
    }

    /** 计算中央目录校验CRC值
     * @param raf raf
     * @param eocd eocd
     * @return the crc
     * @throws IOException
     */
    private static long computeCrc(RandomAccessFile raf, EocdInfo eocd) throws IOException {
        CRC32 crc = new CRC32();
        long remaining = eocd.centralDirSize;
        // 指向中央目录的偏移量
        raf.seek(eocd.centralDirOffset);
        byte[] buffer = new byte[16384]; // 16K
        // 每次读取不超过剩余的字节数
        int sizeToRead = (int) Math.min(buffer.length, remaining);
        for (int count = raf.read(buffer, 0, sizeToRead);
             count != -1;  // 读取的结果-1的话，不继续读取操作了
             count = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining))){
            // 读取的长度
            crc.update(buffer, 0, count);
            remaining -= count;
            // For an empty central directory the first read asks for 0 bytes and returns 0, and
            // this break ends the loop with the CRC of no data, which is 0.
            if (remaining == 0) {
                break;
            }
        }

        return crc.getValue();
    }

    /** 在ZIP files 末尾的"End Of Central Directory"数据结构
     */
    static class EocdInfo {
        /**
         * 中央目录相对ZIP文件开头的偏移量
         */
        long centralDirOffset;

        /**
         * zip文件中央目录数据结构的大小
         */
        long centralDirSize;
    }
}
