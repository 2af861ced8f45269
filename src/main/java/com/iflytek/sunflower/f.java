package com.iflytek.sunflower;

import com.iflytek.sunflower.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash records waiting for upload: the crash hook (c.d) adds them, the upload task takes them.
 */
public class f {

    private static final List<c> a = new ArrayList<c>();

    public static void a(c crashInfo) {
        if (crashInfo == null)
            return;
        // Locks on the list itself, since adds and takes may run on different threads.
        synchronized (a) {
            a.add(crashInfo);
        }
    }

    /**
     * Takes all waiting records, leaving none.
     */
    public static List<c> a() {
        synchronized (a) {
            // Copy and clear happen under one lock, so a record added meanwhile is neither lost
            // nor returned twice.
            List<c> records = new ArrayList<c>(a);
            a.clear();
            return records;
        }
    }
}
