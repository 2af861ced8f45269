/* Stand-in for SmartChart's FontStyle (not served here): text size and color of a chart text, with a global default size. */
package com.daivd.chart.data.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.daivd.chart.utils.DensityUtils;

public class FontStyle {
    private static float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            Resources.getSystem().getDisplayMetrics());

    private float textSize = -1; // px; -1 follows the default size
    private int textColor = Color.GRAY;

    /** Size, in sp, of every chart text that has no size of its own. */
    public static void setDefaultTextSpSize(Context context, int sp) {
        defaultTextSize = DensityUtils.sp2px(context, sp);
    }

    public FontStyle setTextSpSize(Context context, int sp) {
        this.textSize = DensityUtils.sp2px(context, sp);
        return this;
    }

    public FontStyle setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTextSize(textSize < 0 ? defaultTextSize : textSize);
        paint.setColor(textColor);
    }
}
