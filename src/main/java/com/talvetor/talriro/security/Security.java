/*
 * A single shared instance turns any text into a fixed-length digest string.
 */
package com.talvetor.talriro.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request texts for the "sign" header.
 */
public class Security {

    private static final Security INSTANCE = new Security();

    public static Security getInstance() {
        return INSTANCE;
    }

    /**
     * The SHA-256 digest of the UTF-8 bytes of text, Base64-encoded with Base64.DEFAULT, which
     * ends the text with a line break (callers strip "\n" before using it as a header value).
     * For example "abc" gives "ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=\n".
     */
    public String sign(String text) {
        try {
            // A null text throws NullPointerException here, and equal texts always give equal
            // signatures.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-256, so this is not expected; rethrowing it
            // unchecked keeps sign free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
