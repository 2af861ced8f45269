package com.home.smart.cn.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Alert dialog type of MainActivity's alertDialog field (declared there, not shown yet).
 */
public class MyAlertDialog extends Dialog {

    /**
     * A plain Dialog with the default theme; nothing is added beyond it.
     */
    public MyAlertDialog(Context context) {
        super(context);
    }
}
