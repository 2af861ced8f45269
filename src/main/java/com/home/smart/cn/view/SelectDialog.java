package com.home.smart.cn.view;

import android.content.Context;

/**
 * Confirmation popup for moving a device to the chosen room (AllInfoRoomSelectActivity); onSure runs
 * when the user confirms.
 */
public class SelectDialog extends QiutDialog {

    public SelectDialog(Context context, QiutPopCallBack callBack) {
        super(context, callBack, "确定把设备移到这个房间吗？");
    }
}
