/*
 * Classifies the device's active network by asking ConnectivityManager for its active NetworkInfo,
 * checking first whether it is connected and then whether it is Wi-Fi.
 */
package com.home.smart.cn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network type: -1 none, 0 mobile data, 1 Wi-Fi.
 */
public class NetUtil {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting or has dropped counts as none, the same as
        // having no active network.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any other connected transport (mobile, ethernet, ...) counts as a working network.
        return NETWORK_MOBILE;
    }
}
