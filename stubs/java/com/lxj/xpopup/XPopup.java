/* Stand-in for XPopup (not served here): builds and shows a custom popup view in a plain
 * full-screen translucent Dialog, with an optional custom animator. */
package com.lxj.xpopup;

import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    private final Context context;
    private PopupAnimator animator;
    private BasePopupView popupView;
    private boolean dismissOnBackPressed = true;

    private XPopup(Context context) {
        this.context = context;
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    /** Milliseconds the show and dismiss animations take. */
    public static int getAnimationDuration() {
        return 360;
    }

    public XPopup customAnimator(PopupAnimator animator) {
        this.animator = animator;
        return this;
    }

    public XPopup asCustom(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    public XPopup dismissOnBackPressed(boolean dismiss) {
        this.dismissOnBackPressed = dismiss;
        return this;
    }

    public void show() {
        final BasePopupView popup = popupView;
        final boolean backDismisses = dismissOnBackPressed;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (backDismisses) {
                    popup.dismiss();
                }
            }
        };
        popup.showIn(dialog, animator);
    }
}
