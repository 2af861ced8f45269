/*
 * Posts userid, devid and is_status to the doSwitch endpoint and only logs the outcome under tag
 * "LLL". The reply is never parsed, so callers get no success or failure signal and no UI change
 * follows.
 */
package com.home.smart.cn.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TUtilSmart {

    public static void setTyControl(String token, int userId, int devId, int is_status) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("devid", devId);
        map.put("is_status", is_status);
        X3HttpUtils.getInstance().postJson(WebUtils.BASE_CONTROL_KSTATE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String str) {
                Log.i("LLL", "onSucess 控制 " + str);
            }

            @Override
            public void onFail(String str) {
                Log.i("LLL", "onFail 控制 " + str);
            }
        });
    }

}
