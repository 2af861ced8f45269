package com.home.smart.cn.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the given theme whose content is the given layout, set at construction so that
 * callers can look up its views right away.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutRes) {
        // theme is a style resource id; 0 picks the context's default dialog theme.
        super(context, theme);
        setContentView(layoutRes);
    }
}
