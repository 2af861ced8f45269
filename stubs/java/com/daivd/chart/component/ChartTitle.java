/* Stand-in for SmartChart's chart title (not served here): the chart name drawn in a band on top or at the bottom. */
package com.daivd.chart.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daivd.chart.data.style.FontStyle;

public class ChartTitle implements IComponent {
    private int direction = TOP;
    private float percent = 0.1f;
    private final FontStyle fontStyle = new FontStyle();

    /** TOP or BOTTOM. */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** Share of the chart height the title band takes. */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    /** Draws name in its band and takes the band off rect. */
    public void draw(Canvas canvas, Rect rect, String name, Paint paint) {
        int band = (int) (rect.height() * percent);
        fontStyle.fillPaint(paint);
        paint.setTextAlign(Paint.Align.CENTER);
        float centerY;
        if (direction == BOTTOM) {
            centerY = rect.bottom - band / 2f;
            rect.bottom -= band;
        } else {
            centerY = rect.top + band / 2f;
            rect.top += band;
        }
        if (name != null) {
            canvas.drawText(name, rect.centerX(), centerY + paint.getTextSize() / 3f, paint);
        }
    }
}
