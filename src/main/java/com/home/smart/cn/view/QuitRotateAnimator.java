/*
 * Animates an XPopup's content between a hidden pose (turned -180 degrees, scaled to zero,
 * transparent) and its normal pose. Both directions use XPopup's global animation duration.
 */
package com.home.smart.cn.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Popup animation: the content turns in while growing and fading in, and turns out the same way.
 */
public class QuitRotateAnimator extends PopupAnimator {
    private static final float START_ROTATION = -180f;

    @Override
    public void initAnimator() {
        targetView.setRotation(START_ROTATION);
        targetView.setScaleX(0f);
        targetView.setScaleY(0f);
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        // Decelerates into place on show; dismiss heads back to the same start values on an
        // accelerating curve, so the exit mirrors the entry.
        targetView.animate().rotation(0f).scaleX(1f).scaleY(1f).alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(XPopup.getAnimationDuration())
                .start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().rotation(START_ROTATION).scaleX(0f).scaleY(0f).alpha(0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(XPopup.getAnimationDuration())
                .start();
    }
}
