package com.home.smart.cn.view;

import android.content.Context;

import com.home.smart.cn.R;

/**
 * Confirmation popup for moving a device to the chosen room (AllInfoRoomSelectActivity); onSure runs
 * when the user confirms.
 */
public class SelectDialog extends QiutDialog {

    public SelectDialog(Context context, QiutPopCallBack callBack) {
        // Same layout and buttons as QiutDialog; only the question differs.
        super(context, callBack, context.getString(R.string.ui_move_room_question));
    }
}
