/*
 * Reacts to two broadcast actions: the ForceOffline action makes it post a re-login event on
 * RxBus, and "YM_PUSH" makes it call DeviceManager.closeAlarm. Any other action is ignored.
 */
package com.home.smart.cn.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.home.smart.cn.utils.RxStateUtils;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

public class MyReciver extends BroadcastReceiver {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        String acion = intent.getAction();

        if (acion.equals("com.acadiatech.gateway2.ForceOffline")) {
            //如果网关被抢先登录了，我们这里做重新登录
            Log.i("BBB", "token 失效 ");
            // Posted under code 1003, so only RxBus subscribers registered for that code receive
            // this RxStateUtils event.
            RxBus.getDefault().post(1003, new RxStateUtils("YONGMINTOKEN", "ReLoginToken"));
        } else if (acion.equals("YM_PUSH")) {
            Log.i("BBB", "token 失效2 ");
            // The result of closeAlarm is only logged; neither outcome changes any state here.
            DeviceManager.closeAlarm(new UCallback() {
                @Override
                public void onSuccess(int i, String s) {
                    Log.i("Gate", " onSuccess  " + i + " data " + s);
                }

                @Override
                public void onFailure(int i, String s) {
                    Log.i("Gate", "onFailure errCode " + i + " errMsg " + s);
                }
            });
        }
    }
}
