package com.raldanor.smarthome.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message key of a request header.
 */
public class MD5Util {

    /**
     * The lower-case hex MD5 of the header's ts text.
     */
    public static String getUkey(String ts) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(ts.getBytes(Charset.forName("utf-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masked and zero-padded so every byte gives two digits, e.g. 0x0a gives "0a"; the
                // result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
