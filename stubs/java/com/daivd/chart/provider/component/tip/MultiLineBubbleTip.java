/* Stand-in for SmartChart's MultiLineBubbleTip (not served here): the settings of a bubble tip whose lines come from format().
 * The project builds these but never attaches one to a chart, so this stand-in only keeps them. */
package com.daivd.chart.provider.component.tip;

import android.content.Context;
import android.graphics.Paint;

public abstract class MultiLineBubbleTip<C> {
    private final Context context;
    private final int backgroundDrawableId;
    private final int triangleDrawableId;
    private final Paint paint;
    private float alpha = 1f;

    public MultiLineBubbleTip(Context context, int backgroundDrawableId, int triangleDrawableId, Paint paint) {
        this.context = context;
        this.backgroundDrawableId = backgroundDrawableId;
        this.triangleDrawableId = triangleDrawableId;
        this.paint = paint;
    }

    public abstract boolean isShowTip(C c, int position);

    public abstract String[] format(C c, int position);

    /** Bubble background opacity, 0..1. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
