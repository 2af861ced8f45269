/* Stand-in for SmartChart's HorizontalAxis (not served here): x labels (optionally rotated), grid and line at the bottom or top. */
package com.daivd.chart.component.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class HorizontalAxis extends BaseAxis {
    private int rotateAngle;

    public HorizontalAxis() {
        super(BOTTOM);
    }

    /** Labels are turned by this many degrees around their anchor. */
    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /** Height the labels need below (or above) the chart area. */
    public float labelHeight(List<String> labels, Paint paint) {
        getScaleStyle().fillPaint(paint);
        float maxWidth = 0;
        for (String label : labels) {
            maxWidth = Math.max(maxWidth, paint.measureText(label));
        }
        double angle = Math.toRadians(rotateAngle);
        float textHeight = paint.getTextSize();
        return (float) (Math.abs(Math.sin(angle)) * maxWidth + Math.abs(Math.cos(angle)) * textHeight) + textHeight / 2f;
    }

    /** Draws the grid at each x, the axis line, and each label under (or over) its x. */
    public void draw(Canvas canvas, Rect rect, List<String> labels, float[] xs, Paint paint) {
        boolean top = direction == TOP;
        float axisY = top ? rect.top : rect.bottom;
        if (isDrawGrid()) {
            getGridStyle().fillPaint(paint);
            for (float x : xs) {
                canvas.drawLine(x, rect.top, x, rect.bottom, paint);
            }
        }
        getAxisStyle().fillPaint(paint);
        canvas.drawLine(rect.left, axisY, rect.right, axisY, paint);
        getScaleStyle().fillPaint(paint);
        float textHeight = paint.getTextSize();
        for (int i = 0; i < labels.size() && i < xs.length; i++) {
            float y = top ? axisY - textHeight / 2f : axisY + textHeight * 1.2f;
            int save = canvas.save();
            canvas.rotate(rotateAngle, xs[i], y);
            // A turned label ends at its x so it hangs away from the axis; an upright one is centred.
            if (rotateAngle == 0) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setTextAlign(rotateAngle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
            canvas.drawText(labels.get(i), xs[i], y, paint);
            canvas.restoreToCount(save);
        }
    }
}
