/* Stand-in for OkGo's StringCallback (not served here): receives the body as a String, on the main
 * thread. */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onCacheSuccess(Response<String> response) {
    }

    public void onError(Response<String> response) {
        Log.e("OkGo", "request failed", response.getException());
    }
}
