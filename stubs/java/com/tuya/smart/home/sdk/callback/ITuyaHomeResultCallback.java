/* Stand-in for Tuya's cloud SDK ITuyaHomeResultCallback (not served here). */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean bean);

    void onError(String errorCode, String error);
}
