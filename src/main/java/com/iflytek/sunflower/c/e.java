package com.iflytek.sunflower.c;

/**
 * Text helpers of the crash hook.
 */
public class e {

    /**
     * The stack trace as it is kept in a record: never null.
     */
    public static String a(String text) {
        // Null maps to the empty string; any other text is returned as is.
        return text == null ? "" : text;
    }
}
