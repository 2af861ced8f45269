/* Stand-in for SmartChart's VerticalCross (not served here): a vertical line through the selected position. */
package com.daivd.chart.provider.component.cross;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daivd.chart.data.style.LineStyle;

public class VerticalCross {
    private final LineStyle crossStyle = new LineStyle(1, Color.GRAY);

    public LineStyle getCrossStyle() {
        return crossStyle;
    }

    public void draw(Canvas canvas, float x, Rect rect, Paint paint) {
        crossStyle.fillPaint(paint);
        canvas.drawLine(x, rect.top, x, rect.bottom, paint);
    }
}
