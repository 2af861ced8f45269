/* Stand-in for MPAndroidChart's LineChart (not served here): a View that draws its LineData plainly with
 * android.graphics (axes, grid, lines, fill, circles, values, legend, description, highlight and marker),
 * scrolls horizontally when the visible x range is limited, and highlights the entry nearest to a tap.
 * Pinch and double-tap zoom are not supported; their flags are only kept. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private static final int AXIS_LINE_COLOR = Color.GRAY;
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);
    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";

    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float extraLeftOffset;
    private float extraRightOffset;
    private float visibleXRangeMaximum;

    private MarkerView marker;
    private Highlight highlight;

    // Animation phases, 0..1: how much of each line is drawn (x) and how high the values are (y).
    private float phaseX = 1f;
    private float phaseY = 1f;

    // Mapping from values to pixels, worked out in onDraw and reused by the touch handling.
    private float contentLeft, contentTop, contentRight, contentBottom;
    private float yMin, yMax;
    private float viewXMin, visibleXRange;
    private float scrollXValue;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Values always get one decimal place here. MPAndroidChart formats them with each data set's
     * value formatter, and its default formatter works out the number of decimals from the data.
     */
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** Dragging scrolls horizontally when setVisibleXRangeMaximum hides part of the data. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    /** Extra space in dp left of the chart area. */
    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    /** Extra space in dp right of the chart area. */
    public void setExtraRightOffset(float offset) {
        this.extraRightOffset = offset;
    }

    /** At most this x range is shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        this.scrollXValue = data == null ? 0f : data.getXMin();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Removes the data and the highlight; the no-data text shows until new data is set. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Highlights the entry at h's x in h's data set and refreshes the marker for it; null clears. */
    public void highlightValue(Highlight h) {
        Entry e = h == null ? null : entryFor(h);
        highlight = e == null ? null : h;
        if (highlight != null && marker != null) {
            marker.refreshContent(e, highlight);
        }
        invalidate();
    }

    /**
     * The easing argument is ignored and a linear interpolator is always used. Only Easing Linear
     * therefore behaves as it does in MPAndroidChart.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        startAnimator(durationMillis, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        startAnimator(durationMillis, false);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        startAnimator(durationMillisX, true);
        startAnimator(durationMillisY, false);
    }

    private void startAnimator(int durationMillis, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (xPhase) {
                    phaseX = value;
                } else {
                    phaseY = value;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Only the data set index and x are compared, so the first entry with that x wins. When
     * several entries share an x, MPAndroidChart also matches the highlight's y.
     */
    private Entry entryFor(Highlight h) {
        if (data == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        return contentLeft + (x - viewXMin) / visibleXRange * (contentRight - contentLeft);
    }

    private float py(float y) {
        float animated = yMin + (y - yMin) * phaseY;
        return contentBottom - (animated - yMin) / (yMax - yMin) * (contentBottom - contentTop);
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(NO_DATA_COLOR);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }

        // Y range of the left axis, which all data sets are drawn against.
        float[] leftRange = axisRange(axisLeft);
        yMin = leftRange[0];
        yMax = leftRange[1];
        float[] rightRange = axisRange(axisRight);

        // Chart area: room for the axis labels, the legend row and the extra offsets.
        float leftLabels = axisLeft.isEnabled() ? maxLabelWidth(axisLeft, leftRange) + dp(6) : dp(5);
        float rightLabels = axisRight.isEnabled() ? maxLabelWidth(axisRight, rightRange) + dp(6) : dp(5);
        contentLeft = getPaddingLeft() + dp(extraLeftOffset) + leftLabels;
        contentRight = getWidth() - getPaddingRight() - dp(extraRightOffset) - rightLabels;
        contentTop = getPaddingTop() + dp(10);
        float legendHeight = legendHeight();
        float xLabelHeight = xAxis.isEnabled() && xAxis.getTextSize() > 0 ? dp(xAxis.getTextSize()) + dp(6) : 0;
        contentBottom = getHeight() - getPaddingBottom() - dp(5)
                - (legend.isDrawInsideEnabled() ? 0 : legendHeight) - xLabelHeight;
        if (contentRight <= contentLeft || contentBottom <= contentTop) {
            return;
        }

        // Visible x window; it is narrower than the data when a visible range maximum is set.
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        float fullRange = xMax - xMin;
        if (fullRange <= 0) {
            xMin -= 0.5f;
            fullRange = 1f;
        }
        visibleXRange = visibleXRangeMaximum > 0 && visibleXRangeMaximum < fullRange ? visibleXRangeMaximum : fullRange;
        scrollXValue = Math.max(xMin, Math.min(scrollXValue, xMin + fullRange - visibleXRange));
        viewXMin = scrollXValue;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, paint);
        }

        drawYAxis(canvas, axisLeft, leftRange, true);
        drawYAxis(canvas, axisRight, rightRange, false);
        drawXAxis(canvas);

        int save = canvas.save();
        float margin = dp(6);
        canvas.clipRect(contentLeft - margin, 0, contentRight + margin, contentBottom + margin);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(borderColor);
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, paint);
        }

        drawDescription(canvas);
        drawLegend(canvas, legendHeight);
        drawHighlight(canvas);
    }

    /** Axis range: the custom minimum or the data minimum, the data maximum, with 10% space. */
    private float[] axisRange(YAxis axis) {
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        float range = Math.abs(dataMax - dataMin);
        if (range == 0) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        // Only a custom minimum is read, and the top always comes from the data maximum plus 10%
        // of the range. MPAndroidChart also honours a custom axis maximum and the axis's top and
        // bottom space settings.
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin - range * 0.1f;
        float max = dataMax + range * 0.1f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /** About six round steps between min and max, never finer than the axis granularity. */
    private static float niceStep(float range, int count, float granularity) {
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step;
        if (normalized > 5) {
            step = 10 * magnitude;
        } else if (normalized > 2) {
            step = 5 * magnitude;
        } else if (normalized > 1) {
            step = 2 * magnitude;
        } else {
            step = magnitude;
        }
        return (float) Math.max(step, granularity);
    }

    private List<Float> yLabelValues(YAxis axis, float[] range) {
        List<Float> values = new ArrayList<>();
        float step = niceStep(range[1] - range[0], 5, axis.getGranularity());
        float first = (float) (Math.ceil(range[0] / step) * step);
        for (float v = first; v <= range[1] + step * 0.001f; v += step) {
            values.add(Math.abs(v) < step * 0.001f ? 0f : v);
        }
        return values;
    }

    private float maxLabelWidth(YAxis axis, float[] range) {
        if (axis.getTextSize() <= 0) {
            return 0;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float max = 0;
        for (float v : yLabelValues(axis, range)) {
            String label = axis.getFormattedLabel(v);
            if (label != null) {
                max = Math.max(max, paint.measureText(label));
            }
        }
        return max;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float axisX = left ? contentLeft : contentRight;
        float span = range[1] - range[0];
        for (float v : yLabelValues(axis, range)) {
            float y = contentBottom - (v - range[0]) / span * (contentBottom - contentTop);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(axis.getGridLineWidth()));
                paint.setColor(axis.getGridColor());
                canvas.drawLine(contentLeft, y, contentRight, y, paint);
            }
            String label = axis.getFormattedLabel(v);
            if (label != null && axis.getTextSize() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float textX = left ? axisX - dp(4) : axisX + dp(4);
                canvas.drawText(label, textX, y + paint.getTextSize() / 3f, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && range[0] <= 0 && range[1] >= 0) {
            float y = contentBottom - (0 - range[0]) / span * (contentBottom - contentTop);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(axis.getZeroLineColor());
            canvas.drawLine(contentLeft, y, contentRight, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(AXIS_LINE_COLOR);
            canvas.drawLine(axisX, contentTop, axisX, contentBottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float viewXMax = viewXMin + visibleXRange;
        paint.setTextSize(dp(xAxis.getTextSize()));
        // Widen the step until the labels fit side by side.
        float step = niceStep(visibleXRange, 6, xAxis.getGranularity());
        while (step < visibleXRange) {
            float needed = 0;
            int count = 0;
            for (float v = (float) (Math.ceil(viewXMin / step) * step); v <= viewXMax; v += step) {
                String label = xAxis.getFormattedLabel(v);
                needed += (label == null ? 0 : paint.measureText(label)) + dp(6);
                count++;
            }
            if (count <= 1 || needed <= contentRight - contentLeft + dp(extraLeftOffset + extraRightOffset)) {
                break;
            }
            step *= 2;
        }

        for (float v = (float) (Math.ceil(viewXMin / step) * step); v <= viewXMax + step * 0.001f; v += step) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, contentTop, x, contentBottom, paint);
            }
            String label = xAxis.getFormattedLabel(v);
            if (label != null && xAxis.getTextSize() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(xAxis.getTextSize()));
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, contentBottom + dp(4) + paint.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(AXIS_LINE_COLOR);
            canvas.drawLine(contentLeft, contentBottom, contentRight, contentBottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        int last = Math.round((count - 1) * phaseX);
        Path line = new Path();
        float prevX = 0, prevY = 0;
        // Any mode other than HORIZONTAL_BEZIER is joined with straight segments. MPAndroidChart
        // draws its stepped and cubic modes with their own shapes.
        for (int i = 0; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (x - prevX) / 2f;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }

        if (set.isDrawFilledEnabled()) {
            float fillY = py(Math.max(yMin, Math.min(0f, yMax)));
            Path fill = new Path(line);
            fill.lineTo(prevX, fillY);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) contentLeft, (int) contentTop, (int) contentRight, (int) contentBottom);
                drawable.setAlpha(set.getFillAlpha());
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        for (int i = 0; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setColor(set.getValueTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(valueFormat.format(e.getY()), x, y - dp(set.getCircleRadius()) - dp(4), paint);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = description == null ? null : description.getText();
        if (text == null || text.length() == 0 || !description.isEnabled() || description.getTextSize() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(description.getTextSize()));
        paint.setColor(description.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, contentRight - dp(4), contentBottom - dp(4), paint);
    }

    /** Height of the legend row, 0 when it would show nothing. */
    private float legendHeight() {
        if (!legend.isEnabled()) {
            return 0;
        }
        boolean hasLabel = false;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                hasLabel = true;
            }
        }
        float text = hasLabel ? legend.getTextSize() : 0;
        float size = Math.max(legend.getFormSize(), text);
        return size > 0 ? dp(size) + dp(6) : 0;
    }

    /** One circle and label per data set in a row, right-aligned at the bottom. */
    private void drawLegend(Canvas canvas, float height) {
        if (height <= 0) {
            return;
        }
        // Every legend form is drawn as a circle, and the row is right-aligned. MPAndroidChart
        // draws the form and places the row according to the Legend's form and alignment settings,
        // which by default give a square at the bottom left.
        float form = dp(legend.getFormSize());
        float gap = dp(5);
        paint.setTextSize(dp(legend.getTextSize()));
        float total = 0;
        for (ILineDataSet set : data.getDataSets()) {
            total += form + gap + labelWidth(set) + gap * 2;
        }
        float centerY = legend.isDrawInsideEnabled()
                ? contentBottom - height / 2f
                : getHeight() - getPaddingBottom() - height / 2f;
        float x = getWidth() - getPaddingRight() - dp(extraRightOffset) - total;
        for (ILineDataSet set : data.getDataSets()) {
            if (form > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawCircle(x + form / 2f, centerY, form / 2f, paint);
            }
            x += form + gap;
            float width = labelWidth(set);
            if (width > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(legend.getTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), x, centerY + paint.getTextSize() / 3f, paint);
            }
            x += width + gap * 2;
        }
    }

    private float labelWidth(ILineDataSet set) {
        String label = set.getLabel();
        if (label == null || label.length() == 0 || legend.getTextSize() <= 0) {
            return 0;
        }
        return paint.measureText(label);
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        Entry e = entryFor(highlight);
        if (e == null || e.getX() < viewXMin || e.getX() > viewXMin + visibleXRange) {
            return;
        }
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        float x = px(e.getX());
        float y = py(e.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(HIGHLIGHT_COLOR);
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, contentTop, x, contentBottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(contentLeft, y, contentRight, y, paint);
        }
        if (marker != null) {
            marker.draw(canvas, x, y);
        }
    }

    private boolean canScroll() {
        return hasData() && visibleXRange > 0 && visibleXRange < data.getXMax() - data.getXMin();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || contentRight <= contentLeft) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag only scrolls, and only when part of the data is hidden; otherwise moving
                // does nothing. When the chart is fully zoomed out, MPAndroidChart by default
                // moves the highlight along with the finger.
                if (!dragging && dragEnabled && canScroll() && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    scrollXValue -= (event.getX() - lastX) / (contentRight - contentLeft) * visibleXRange;
                    invalidate();
                }
                lastX = event.getX();
                return true;
            // Scrolling stops as soon as the finger lifts. MPAndroidChart by default keeps a fling
            // going and slows it down gradually.
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.abs(event.getX() - downX) <= touchSlop) {
                    performClick();
                    highlightTouched(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the visible entry nearest to the touch; touching the highlighted entry again clears it. */
    private void highlightTouched(float touchX, float touchY) {
        // No distance limit applies, so a tap anywhere in the view picks the nearest visible entry
        // by x and then by y. MPAndroidChart ignores entries farther than its maximum highlight
        // distance.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int d = 0; d < data.getDataSetCount(); d++) {
            ILineDataSet set = data.getDataSetByIndex(d);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < viewXMin || e.getX() > viewXMin + visibleXRange) {
                    continue;
                }
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), d);
                }
            }
        }
        if (best != null && highlight != null && highlight.getDataSetIndex() == best.getDataSetIndex()
                && highlight.getX() == best.getX()) {
            best = null;
        }
        highlightValue(best);
    }
}
