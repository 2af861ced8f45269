/* Stand-in for Tuya's cloud SDK ILoginCallback (not served here). */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
