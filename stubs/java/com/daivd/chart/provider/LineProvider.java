/* Stand-in for SmartChart's line provider (not served here): draws the lines of a chart (straight or curved),
 * the area under them, their points, and the cross and marks of the selected position. */
package com.daivd.chart.provider;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.daivd.chart.component.axis.VerticalAxis;
import com.daivd.chart.data.LineData;
import com.daivd.chart.provider.component.cross.VerticalCross;
import com.daivd.chart.provider.component.mark.IMark;
import com.daivd.chart.provider.component.point.Point;

import java.text.DecimalFormat;
import java.util.List;

public class LineProvider {
    public static final int LINE_MODEL = 0;
    public static final int CURVE_MODEL = 1;
    private static final float LINE_WIDTH_DP = 2f;

    private int lineModel = LINE_MODEL;
    private VerticalCross cross;
    private boolean openCross;
    private boolean openMark;
    private IMark<LineData> markView;
    private Point point;
    private boolean area;
    private final DecimalFormat format = new DecimalFormat("#.##");

    public void setLineModel(int lineModel) {
        this.lineModel = lineModel;
    }

    public void setCross(VerticalCross cross) {
        this.cross = cross;
    }

    /** Draw the cross at the selected position. */
    public void setOpenCross(boolean openCross) {
        this.openCross = openCross;
    }

    /** Draw the mark view at the selected points. */
    public void setOpenMark(boolean openMark) {
        this.openMark = openMark;
    }

    public void setMarkView(IMark<LineData> markView) {
        this.markView = markView;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /** Fill the area under each line. */
    public void setArea(boolean area) {
        this.area = area;
    }

    /**
     * Draws every line over rect. xs holds the x of each position, range the {min, max} of the
     * value axis, progress (0..1) how far the values have risen from the bottom, selected the
     * tapped position or -1.
     */
    public void draw(Canvas canvas, Rect rect, List<? extends LineData> lines, float[] xs, double[] range,
                     float progress, int selected, Paint paint) {
        for (LineData line : lines) {
            List<Double> values = line.getChartYDataList();
            int count = Math.min(values.size(), xs.length);
            if (count == 0) {
                continue;
            }
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                double value = range[0] + (values.get(i) - range[0]) * progress;
                ys[i] = VerticalAxis.toY(rect, range, value);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                if (lineModel == CURVE_MODEL) {
                    float midX = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (area) {
                Path fill = new Path(path);
                fill.lineTo(xs[count - 1], rect.bottom);
                fill.lineTo(xs[0], rect.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(line.getColor());
                paint.setAlpha(0x40);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(LINE_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
            if (point != null) {
                for (int i = 0; i < count; i++) {
                    point.draw(canvas, xs[i], ys[i], line.getColor(), paint);
                }
            }
        }

        if (selected < 0 || selected >= xs.length) {
            return;
        }
        if (openCross && cross != null) {
            cross.draw(canvas, xs[selected], rect, paint);
        }
        if (openMark && markView != null) {
            for (LineData line : lines) {
                List<Double> values = line.getChartYDataList();
                if (selected < values.size()) {
                    float y = VerticalAxis.toY(rect, range, values.get(selected));
                    String content = format.format(values.get(selected)) + (line.getUnit() == null ? "" : line.getUnit());
                    markView.drawMark(canvas, xs[selected], y, rect, content, line, selected);
                }
            }
        }
    }
}
