/* Stand-in for XPopup's PopupAnimator (not served here): animates a popup's content view
 * (targetView, set before initAnimator) in and out; the popup closes XPopup.getAnimationDuration()
 * ms after animateDismiss starts. */
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    /** Puts targetView in its state before showing. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
