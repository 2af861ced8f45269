/*
 * hex_hmac_sha1 keys HMAC-SHA1 with the UTF-8 bytes of key and signs data; a null data signs the
 * text "null". Each hash byte becomes two hex digits, and any failure returns an empty string.
 */
package com.solrinor.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request tokens: HMAC-SHA1 of the call's token input, as lowercase hex.
 */
public class SHA1Util {

    public static String hex_hmac_sha1(String key, String data) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacSHA1"));
            byte[] hash = mac.doFinal(String.valueOf(data).getBytes(utf8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking keeps negative bytes in 0..255, e.g. -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
