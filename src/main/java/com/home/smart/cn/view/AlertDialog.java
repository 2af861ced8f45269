package com.home.smart.cn.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's own alert dialog type (HomeFragment keeps a field of it and of its Builder; the screen
 * currently shows android.app.AlertDialog instead).
 */
public class AlertDialog extends Dialog {

    /**
     * A plain Dialog with the default theme; no content is set here.
     */
    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
    }
}
