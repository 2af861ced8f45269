/* Stand-in for Tuya's cloud SDK IRegisterCallback (not served here). */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
