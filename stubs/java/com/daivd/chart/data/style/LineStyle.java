/* Stand-in for SmartChart's LineStyle (not served here): width, color and path effect of a chart line. */
package com.daivd.chart.data.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.daivd.chart.utils.DensityUtils;

public class LineStyle {
    private float width; // px
    private int color;
    private PathEffect effect;

    public LineStyle(float widthDp, int color) {
        this.width = widthDp * Resources.getSystem().getDisplayMetrics().density;
        this.color = color;
    }

    public LineStyle setWidth(Context context, float dp) {
        this.width = DensityUtils.dp2px(context, dp);
        return this;
    }

    public LineStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public LineStyle setEffect(PathEffect effect) {
        this.effect = effect;
        return this;
    }

    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setPathEffect(effect);
    }
}
