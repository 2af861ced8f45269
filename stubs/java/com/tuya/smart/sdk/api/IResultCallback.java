/* Stand-in for Tuya's cloud SDK IResultCallback (not served here). */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
