package com.norvoro.smartconf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The current time in the given pattern.
     */
    public static String getFormatDate(String pattern) {
        // A new formatter on each call, because SimpleDateFormat instances must not be shared
        // between threads. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
