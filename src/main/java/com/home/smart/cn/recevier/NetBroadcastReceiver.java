package com.home.smart.cn.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.utils.NetUtil;

/**
 * Connectivity changes, passed as NetUtil's state (-1 none, 0 mobile, 1 Wi-Fi) to the listener that
 * MainActivity keeps in MainActivity.listener.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onChangeListener(int status);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Read once into a local so the null check and the call see the same listener even if
        // MainActivity clears it in between.
        NetChangeListener listener = MainActivity.listener;
        if (listener != null) {
            listener.onChangeListener(NetUtil.getNetWorkState(context));
        }
    }
}
