/* Stand-in for SmartChart's legend (not served here): a row below the chart with a colored dot and the name of each line. */
package com.daivd.chart.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daivd.chart.data.LineData;
import com.daivd.chart.data.style.FontStyle;

import java.util.List;

public class ChartLegend {
    private boolean display = true;
    private final FontStyle fontStyle = new FontStyle();

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isDisplay() {
        return display;
    }

    /** Draws the row, centred at the bottom of rect, and takes its height off rect. */
    public void draw(Canvas canvas, Rect rect, List<? extends LineData> lines, Paint paint) {
        fontStyle.fillPaint(paint);
        paint.setTextAlign(Paint.Align.LEFT);
        float textSize = paint.getTextSize();
        float dot = textSize / 2f;
        float gap = textSize / 2f;
        float total = 0;
        for (LineData line : lines) {
            total += dot * 2 + gap + paint.measureText(String.valueOf(line.getName())) + gap * 2;
        }
        int band = (int) (textSize * 2);
        float centerY = rect.bottom - band / 2f;
        float x = rect.centerX() - total / 2f;
        for (LineData line : lines) {
            String name = String.valueOf(line.getName());
            paint.setColor(line.getColor());
            canvas.drawCircle(x + dot, centerY, dot, paint);
            x += dot * 2 + gap;
            fontStyle.fillPaint(paint);
            canvas.drawText(name, x, centerY + textSize / 3f, paint);
            x += paint.measureText(name) + gap * 2;
        }
        rect.bottom -= band;
    }
}
