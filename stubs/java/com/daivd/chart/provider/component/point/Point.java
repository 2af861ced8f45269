/* Stand-in for SmartChart's Point (not served here): draws the data points in the line's color. */
package com.daivd.chart.provider.component.point;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.daivd.chart.data.style.PointStyle;

public class Point {
    private final PointStyle pointStyle = new PointStyle();

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void draw(Canvas canvas, float x, float y, int color, Paint paint) {
        float r = pointStyle.getRadius();
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        if (pointStyle.getShape() == PointStyle.CIRCLE) {
            canvas.drawCircle(x, y, r, paint);
        } else {
            canvas.drawRect(x - r, y - r, x + r, y + r, paint);
        }
    }
}
