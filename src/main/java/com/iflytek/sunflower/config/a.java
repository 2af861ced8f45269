package com.iflytek.sunflower.config;

/**
 * Collection settings of the crash hook: whether crash records are kept (j) and the app id that
 * tags them (f).
 */
public class a {

    /**
     * Collection is on unless this is set to false.
     */
    public static boolean j = true;

    /**
     * Empty until the app id is set.
     */
    public static String f = "";
}
