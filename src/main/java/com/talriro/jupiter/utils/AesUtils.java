/*
 * Builds a 16-byte AES key from a string and encrypts UTF-8 text to Base64. PKCS5 padding rounds
 * the ciphertext up to the next multiple of 16 bytes, so 5 bytes of text give 16 bytes and 24
 * Base64 characters, and exactly 16 bytes give 32 bytes and 44 characters.
 */
package com.talriro.jupiter.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with Base64 output.
 */
public class AesUtils {

    /**
     * 128-bit key made of the UTF-8 bytes of seed, cut or zero-padded to 16 bytes.
     */
    public static SecretKeySpec getSecretKey(String seed) {
        byte[] key = new byte[16];
        byte[] seedBytes;
        try {
            seedBytes = seed.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset, so keys match the UTF-8 ones only for
            // plain ASCII seeds.
            seedBytes = seed.getBytes();
        }
        // The cut is by bytes, not characters: a 20-byte seed keeps its first 16 bytes, and a
        // 10-byte seed fills bytes 0 to 9 and leaves the other 6 zero.
        System.arraycopy(seedBytes, 0, key, 0, Math.min(seedBytes.length, key.length));
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Returns null when the cipher fails.
     */
    public static String encrypt(String content, SecretKeySpec key) throws UnsupportedEncodingException {
        // An encoding error here is thrown to the caller, while cipher errors below return null
        // instead.
        byte[] input = content.getBytes("utf-8");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the output on one line with no newline characters.
            return Base64.encodeToString(cipher.doFinal(input), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
