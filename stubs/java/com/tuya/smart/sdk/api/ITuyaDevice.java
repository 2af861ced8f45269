/* Stand-in for Tuya's cloud SDK ITuyaDevice (not served here). */
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    /** Sends data points (a JSON object string) to the device. */
    void publishDps(String dps, IResultCallback callback);
}
