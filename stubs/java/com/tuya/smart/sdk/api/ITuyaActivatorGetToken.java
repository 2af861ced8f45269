/* Stand-in for Tuya's cloud SDK ITuyaActivatorGetToken (not served here). */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String code, String error);
}
