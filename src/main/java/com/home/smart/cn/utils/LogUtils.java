package com.home.smart.cn.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log helpers that split long messages, since logcat cuts a single line at about 4000 characters.
 */
public class LogUtils {
    /**
     * Kept well under the logcat limit so no piece is cut: a 7000-character message logs as 3000,
     * 3000 and 1000.
     */
    private static final int MAX_LEN = 3000;

    public static void i(String tag, String msg) {
        if (msg == null) {
            Log.i(tag, "null");
            return;
        }
        // An empty message logs nothing at all, because the loop never runs.
        for (int start = 0; start < msg.length(); start += MAX_LEN) {
            Log.i(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LEN)));
        }
    }

    /**
     * Logs a JSON text; with format set it is indented first. Text that is not JSON is logged as is.
     */
    public static void json(String tag, String json, boolean format) {
        String out = json;
        if (format && json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    // toString(4) indents each nesting level by four spaces.
                    out = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    out = new JSONArray(trimmed).toString(4);
                }
            } catch (JSONException e) {
                // On a parse failure the untouched input is logged, including any leading or
                // trailing whitespace.
                out = json;
            }
        }
        i(tag, out);
    }
}
