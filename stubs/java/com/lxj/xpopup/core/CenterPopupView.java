/* Stand-in for XPopup's CenterPopupView (not served here): a popup whose layout sits in the centre
 * of the screen, which is what BasePopupView does. */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
