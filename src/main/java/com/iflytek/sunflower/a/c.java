package com.iflytek.sunflower.a;

/**
 * One crash record: the app id (a), the stack trace text (b) and the time in milliseconds (c).
 */
public class c {

    public String a;

    public String b;

    /**
     * Fields not set stay null and 0.
     */
    public long c;
}
