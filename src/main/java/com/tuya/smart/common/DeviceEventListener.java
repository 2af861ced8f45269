/*
 * Callback with a start notification and a result carrying three strings.
 */
package com.tuya.smart.common;

public interface DeviceEventListener {
    void onStart();

    void onResult(String first, String second, String third);
}
