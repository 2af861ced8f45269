/*
 * Collects integer message codes and Bundle key strings for Handler messages, plus two helpers
 * that wrap a code and a Bundle into a new Message and post it to a Handler, either at once or
 * after a delay. The codes go in Message.what and the string constants serve as keys inside the
 * Bundle.
 */
package com.home.smart.cn.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerUtil {
    public static final int EXTRA_CODE = 100;
    /**
     * Shares 902 with WULIAN_CONNECT_GW_INDEX, so a handler that switches on what treats both as
     * one case.
     */
    public static final int RXBUS_ALARMNOTIFYEVENT_GLAG = 902;
    public static final String EXTRA_CODE_DATA = "code";
    public static final int EXTRA_TOKEN = 200;
    public static final int EXTRA_LIST = 300;
    public static final String EXTRA_LIST_DATA = "list";
    public static final int EXTRA_STATE = 500;
    public static final String EXTRA_STATE_DATA = "kids";
    public static final int EXTRA_BIND = 400;
    public static final String EXTRA_TOKEN_DATA = "token";
    public static final String EXTRA_BIND_DEVPWD = "devpass";
    public static final String EXTRA_BIND_TYPE = "types";
    public static final String EXTRA_BIND_MAC = "macs";
    public static final String WULIAN_CONNECT_GW = "congw";
    public static final int WULIAN_CONNECT_GW_INDEX = 902;

    public static final int EXTRA_ADAPTER = 600;
    public static final String EXTRA_ADAPTER_KIDS = "kidss";
    public static final String EXTRA_ADAPTER_KEY = "keys";
    public static final int GET_KIDS = 700;
    public static final String GET_KIDS_DATA = "kidData";
    public static final int UPLOAD_KIDS = 800;
    public static final String UPLOAD_KIDS_DATA = "upload";

    /**
     * Result and step codes in the 4000 to 7000 range, each paired with a string used as a tag or
     * Bundle key.
     */
    public static final int ANDY_SUCESEE_INDEX = 4000;
    public static final String ANDY_SUCESEE_DATA = "Sucess";
    public static final int ANDY_FAILSE_INDEX = 5000;
    public static final String ANDY_FAILSE_DATA = "false";
    public static final int ANDY_SUCESEE_JUMP = 6000;
    public static final String ANDY_SUCESEE_JUMP_DATA = "jump";
    public static final String ANDY_TYREGISTER = "TY_REGISTER";
    public static final int ANDY_TYREGISTER_CODE = 4001;
    public static final String ANDY_TYLOGIN = "TY_LOGIN";
    public static final int ANDY_TYLOGIN_CODE = 4002;
    public static final String ANDY_TYHOME = "TY_HOMEID";
    public static final int ANDY_TYHOME_CODE = 4003;
    public static final String ANDY_TYTOKEN = "TY_TOKEN";
    public static final int ANDY_TYTOKEN_CODE = 4004;
    public static final String ANDY_TYTBIND = "TY_BIND";
    public static final int ANDY_TYBIND_CODE = 4005;

    public static final int YBLKEY_VALUE = 7000;
    public static final String YBLKEY_DATA = "PUSH_KEY";

    /**
     * Puts the code in what and the bundle in the message data, then queues the message on the
     * handler's looper; a null handler throws NullPointerException.
     */
    public static void handleMsg(Handler mHandler, int dataConttans, Bundle mBundle) {
        Message msg = new Message();
        msg.what = dataConttans;
        msg.setData(mBundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Same as handleMsg, but the message is delivered after delayMillis on the handler's clock,
     * e.g. 3000 means about three seconds later; a negative delay is treated as zero.
     */
    public static void handleDelayedMsg(Handler mHandler, int dataConttans, long delayMillis, Bundle mBundle) {
        Message msg = new Message();
        msg.what = dataConttans;
        msg.setData(mBundle);
        mHandler.sendMessageDelayed(msg, delayMillis);
    }
}
