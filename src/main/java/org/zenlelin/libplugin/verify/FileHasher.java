/*
 * Checks a file's content against an expected SHA-1 written as lowercase hex. It hashes the file
 * in chunks and compares the hex strings, and any I/O or algorithm failure counts as a mismatch.
 */
package org.zenlelin.libplugin.verify;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.zenlelin.libplugin.settings.PluginConfig;

public class FileHasher {

    /** 通过SHA1验证文件和SHA1串值是否一样
     * @param filePath 文件路径
     * @param sha1 SHA1的字符串
     * @return 是否一样
     */
    public static boolean verifySha1(String filePath, String sha1) {
        FileInputStream fis = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA1"); //仍然要用SHA1哦
            fis = new FileInputStream(new File(filePath));
            byte[] bytes = new byte[2046];
            int len = -1;
            // Reads up to 2046 bytes at a time until read reports end of stream.
            while ((len = fis.read(bytes)) > 0) {
                digester.update(bytes, 0, len);
            }

            String fileSha1 = toHex(digester.digest());
            if (PluginConfig.debugEnabled)
            Log.e("hotPlugin", "check SHA1->manifest:" + fileSha1 + "<->SHA1:" + sha1);

            // The comparison is case-sensitive against toHex's lowercase output, so an uppercase
            // expected value never matches; a null sha1 throws NullPointerException out of the
            // method.
            if(sha1.equals(fileSha1)){
                return true;
            }else{
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 字节数组转成HEX格式字符串
     * @param digest 字节数组
     * @return 小写的HEX字符串
     */
    public static String toHex(byte[] digest) {
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte aDigest : digest) {
            // Masking maps a signed byte to 0..255, so byte -1 becomes 255 and prints "ff". Values
            // below 0x10 get a leading zero so every byte yields two digits; for example, 10 gives
            // "0a".
            int i = aDigest & 0xff;
            if (i < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString().toLowerCase();
    }
}
