/* Stand-in for SmartChart's VerticalAxis (not served here): value range, labels, grid and line of a left or right axis. */
package com.daivd.chart.component.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.DecimalFormat;

public class VerticalAxis extends BaseAxis {
    private static final int LABEL_COUNT = 5;

    private boolean startZero;
    private boolean hasMaxValue;
    private double maxValue;
    private boolean hasMinValue;
    private double minValue;
    private final DecimalFormat format = new DecimalFormat("#.##");

    public VerticalAxis(int direction) {
        super(direction);
    }

    /** When set, the range starts at zero (or below it for negative data). */
    public void setStartZero(boolean startZero) {
        this.startZero = startZero;
    }

    public void setMaxValue(double maxValue) {
        this.hasMaxValue = true;
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.hasMinValue = true;
        this.minValue = minValue;
    }

    /** {min, max} of the axis for data between dataMin and dataMax; the set min/max win over the data. */
    public double[] computeRange(double dataMin, double dataMax) {
        double span = dataMax - dataMin;
        if (span == 0) {
            span = Math.max(1, Math.abs(dataMax));
        }
        double min;
        if (hasMinValue) {
            min = minValue;
        } else if (startZero) {
            min = Math.min(0, dataMin);
        } else {
            min = dataMin - span * 0.1;
        }
        double max = hasMaxValue ? maxValue : dataMax + span * 0.1;
        if (max <= min) {
            max = min + 1;
        }
        return new double[]{min, max};
    }

    /** Evenly spaced label values from min to max. */
    public double[] labelValues(double[] range) {
        double[] values = new double[LABEL_COUNT + 1];
        for (int i = 0; i <= LABEL_COUNT; i++) {
            values[i] = range[0] + (range[1] - range[0]) * i / LABEL_COUNT;
        }
        return values;
    }

    public String formatLabel(double value) {
        return format.format(value);
    }

    public float labelWidth(double[] range, Paint paint) {
        getScaleStyle().fillPaint(paint);
        float max = 0;
        for (double v : labelValues(range)) {
            max = Math.max(max, paint.measureText(formatLabel(v)));
        }
        return max;
    }

    /** Draws grid lines across rect, the axis line on its side and the labels outside it. */
    public void draw(Canvas canvas, Rect rect, double[] range, Paint paint) {
        boolean right = direction == RIGHT;
        float axisX = right ? rect.right : rect.left;
        double[] values = labelValues(range);
        if (isDrawGrid()) {
            getGridStyle().fillPaint(paint);
            for (double v : values) {
                float y = toY(rect, range, v);
                canvas.drawLine(rect.left, y, rect.right, y, paint);
            }
        }
        getAxisStyle().fillPaint(paint);
        canvas.drawLine(axisX, rect.top, axisX, rect.bottom, paint);
        getScaleStyle().fillPaint(paint);
        paint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float gap = paint.getTextSize() / 3f;
        for (double v : values) {
            canvas.drawText(formatLabel(v), right ? axisX + gap : axisX - gap, toY(rect, range, v) + gap, paint);
        }
    }

    public static float toY(Rect rect, double[] range, double value) {
        return (float) (rect.bottom - (value - range[0]) / (range[1] - range[0]) * rect.height());
    }
}
