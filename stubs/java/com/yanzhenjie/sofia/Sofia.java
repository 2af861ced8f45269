/* Stand-in for Sofia (not served here): tints an activity's status and navigation bars through its
 * window (API 21 and up; older versions keep their bars). A colour goes to the window's bar colour;
 * a drawable that is not a plain colour is shown by a view of status-bar height laid over the top
 * of the decor view, with the status bar made transparent. */
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class Sofia {
    private static final String OVERLAY_TAG = "sofia_status_bar";

    private final Activity activity;

    private Sofia(Activity activity) {
        this.activity = activity;
    }

    public static Sofia with(Activity activity) {
        return new Sofia(activity);
    }

    public Sofia statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View overlay = findOverlay();
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            barWindow().setStatusBarColor(color);
        }
        return this;
    }

    public Sofia statusBarBackground(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return statusBarBackground(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            barWindow().setStatusBarColor(Color.TRANSPARENT);
            View overlay = findOverlay();
            if (overlay == null) {
                overlay = new View(activity);
                overlay.setTag(OVERLAY_TAG);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(), Gravity.TOP));
            }
            overlay.setBackground(drawable);
            overlay.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Sofia navigationBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            barWindow().setNavigationBarColor(color);
        }
        return this;
    }

    /** The activity's window, set up so that it draws its bars' colours itself. */
    private Window barWindow() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private View findOverlay() {
        return activity.getWindow().getDecorView().findViewWithTag(OVERLAY_TAG);
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
