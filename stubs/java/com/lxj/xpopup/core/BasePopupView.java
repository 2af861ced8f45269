/* Stand-in for XPopup's BasePopupView (not served here): a full-screen dimmed layer holding the
 * layout getImplLayoutId() in its centre, shown by XPopup in a plain Dialog. onCreate runs once the
 * layout is inflated; a touch outside the layout or dismiss() closes the popup (after the dismiss
 * animation when there is an animator). */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private PopupAnimator animator;
    private boolean dismissing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7f000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /** Used by XPopup: puts the layout in place and shows the popup in dialog. */
    public void showIn(Dialog dialog, PopupAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
        final View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
        // Touches on the layout stay there instead of closing the popup.
        content.setClickable(true);
        addView(content);
        onCreate();
        dialog.setContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (animator != null) {
            animator.targetView = content;
            animator.initAnimator();
            final PopupAnimator showAnimator = animator;
            content.post(new Runnable() {
                @Override
                public void run() {
                    showAnimator.animateShow();
                }
            });
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog == null || dismissing) {
            return;
        }
        dismissing = true;
        if (animator == null) {
            dialog.dismiss();
            return;
        }
        animator.animateDismiss();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, XPopup.getAnimationDuration());
    }
}
