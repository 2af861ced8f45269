/* Stand-in for Tuya's cloud SDK ITuyaActivator (not served here): one device provisioning run. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
