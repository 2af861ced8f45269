/* Stand-in for SmartChart's LineChart (not served here): a View that draws its ChartData plainly with
 * android.graphics: optional title, left value axis, bottom x axis, the lines (through LineProvider) and a
 * legend row. It can be wider than the view (MatrixHelper) and is then scrolled by dragging; a tap selects
 * the nearest position and reports it to the OnClickColumnListener. All lines use the left axis, so the
 * right axis is configured but has nothing to show. Pinch zoom is not supported; setZoom is only kept. */
package com.daivd.chart.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.daivd.chart.component.ChartLegend;
import com.daivd.chart.component.ChartTitle;
import com.daivd.chart.component.IComponent;
import com.daivd.chart.component.axis.HorizontalAxis;
import com.daivd.chart.component.axis.VerticalAxis;
import com.daivd.chart.data.ChartData;
import com.daivd.chart.data.LineData;
import com.daivd.chart.listener.OnClickColumnListener;
import com.daivd.chart.matrix.MatrixHelper;
import com.daivd.chart.provider.LineProvider;

import java.util.List;

public class LineChart extends View {
    private static final int FIRST_ANIM_DURATION = 800;

    private final HorizontalAxis horizontalAxis = new HorizontalAxis();
    private final VerticalAxis leftVerticalAxis = new VerticalAxis(IComponent.LEFT);
    private final VerticalAxis rightVerticalAxis = new VerticalAxis(IComponent.RIGHT);
    private final LineProvider provider = new LineProvider();
    private final MatrixHelper matrixHelper = new MatrixHelper();
    private final ChartTitle chartTitle = new ChartTitle();
    private final ChartLegend legend = new ChartLegend();
    private ChartData<LineData> chartData;
    private OnClickColumnListener<LineData> onClickColumnListener;
    private boolean showChartName = true;
    private boolean zoom;
    private boolean firstAnim;

    private float progress = 1f;
    private ValueAnimator animator;
    private int selected = -1;

    // Worked out in onDraw and reused by the touch handling.
    private final Rect contentRect = new Rect();
    private float[] xs = new float[0];
    private double[] range = {0, 1};
    private float maxTranslate;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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

    /** LineProvider.LINE_MODEL draws straight segments, LineProvider.CURVE_MODEL curves. */
    public void setLineModel(int lineModel) {
        provider.setLineModel(lineModel);
    }

    public VerticalAxis getLeftVerticalAxis() {
        return leftVerticalAxis;
    }

    public VerticalAxis getRightVerticalAxis() {
        return rightVerticalAxis;
    }

    public HorizontalAxis getHorizontalAxis() {
        return horizontalAxis;
    }

    public LineProvider getProvider() {
        return provider;
    }

    public MatrixHelper getMatrixHelper() {
        return matrixHelper;
    }

    public ChartTitle getChartTitle() {
        return chartTitle;
    }

    public ChartLegend getLegend() {
        return legend;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public void setShowChartName(boolean showChartName) {
        this.showChartName = showChartName;
    }

    /** Animate the first data set into an empty chart. */
    public void setFirstAnim(boolean firstAnim) {
        this.firstAnim = firstAnim;
    }

    public void setChartData(ChartData<LineData> chartData) {
        boolean first = this.chartData == null;
        this.chartData = chartData;
        selected = -1;
        if (first && firstAnim) {
            startChartAnim(FIRST_ANIM_DURATION);
        } else {
            invalidate();
        }
    }

    public ChartData<LineData> getChartData() {
        return chartData;
    }

    /** Lets the values rise from the bottom of the chart over the given time. */
    public void startChartAnim(int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setOnClickColumnListener(OnClickColumnListener<LineData> listener) {
        this.onClickColumnListener = listener;
    }

    private boolean hasData() {
        return chartData != null && !chartData.getCharXDataList().isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        List<String> labels = chartData.getCharXDataList();
        List<LineData> lines = chartData.getColumnDataList();

        Rect rect = new Rect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (showChartName) {
            chartTitle.draw(canvas, rect, chartData.getChartName(), paint);
        }
        if (legend.isDisplay()) {
            legend.draw(canvas, rect, lines, paint);
        }

        double dataMin = Double.MAX_VALUE;
        double dataMax = -Double.MAX_VALUE;
        for (LineData line : lines) {
            for (Double v : line.getChartYDataList()) {
                dataMin = Math.min(dataMin, v);
                dataMax = Math.max(dataMax, v);
            }
        }
        if (dataMin > dataMax) {
            dataMin = 0;
            dataMax = 0;
        }
        range = leftVerticalAxis.computeRange(dataMin, dataMax);

        // Room for the labels of both axes; a little space on the right for the last label.
        float labelHeight = horizontalAxis.labelHeight(labels, paint);
        float labelWidth = leftVerticalAxis.labelWidth(range, paint) + paint.getTextSize() / 2f;
        if (leftVerticalAxis.getAxisDirection() == IComponent.RIGHT) {
            rect.right -= (int) labelWidth;
            rect.left += (int) (paint.getTextSize() / 2f);
        } else {
            rect.left += (int) labelWidth;
            rect.right -= (int) (paint.getTextSize() / 2f);
        }
        if (horizontalAxis.getAxisDirection() == IComponent.TOP) {
            rect.top += (int) labelHeight;
            rect.bottom -= (int) (paint.getTextSize() / 2f);
        } else {
            rect.bottom -= (int) labelHeight;
            rect.top += (int) (paint.getTextSize() / 2f);
        }
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        contentRect.set(rect);

        // Each position sits in the middle of an equal column of the (possibly wider) chart.
        float chartWidth = rect.width() * matrixHelper.getWidthMultiple();
        maxTranslate = chartWidth - rect.width();
        matrixHelper.translate(0, maxTranslate);
        float columnWidth = chartWidth / labels.size();
        xs = new float[labels.size()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = rect.left - matrixHelper.getTranslateX() + columnWidth * (i + 0.5f);
        }

        leftVerticalAxis.draw(canvas, rect, range, paint);

        int save = canvas.save();
        // Labels below the chart area scroll with it but stay within its width.
        canvas.clipRect(rect.left, 0, rect.right, getHeight());
        horizontalAxis.draw(canvas, rect, labels, xs, paint);
        provider.draw(canvas, rect, lines, xs, range, progress, selected, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || xs.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && maxTranslate > 0 && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    matrixHelper.translate(lastX - event.getX(), maxTranslate);
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.abs(event.getX() - downX) <= touchSlop) {
                    performClick();
                    selectAt(event.getX(), event.getY());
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

    /** Selects the position nearest to the tap and reports the line whose point there is nearest. */
    private void selectAt(float x, float y) {
        if (!contentRect.contains((int) x, (int) y)) {
            return;
        }
        int position = 0;
        for (int i = 1; i < xs.length; i++) {
            if (Math.abs(xs[i] - x) < Math.abs(xs[position] - x)) {
                position = i;
            }
        }
        selected = position;
        invalidate();

        LineData nearest = null;
        float nearestDy = Float.MAX_VALUE;
        for (LineData line : chartData.getColumnDataList()) {
            if (position < line.getChartYDataList().size()) {
                float dy = Math.abs(VerticalAxis.toY(contentRect, range, line.getChartYDataList().get(position)) - y);
                if (dy < nearestDy) {
                    nearestDy = dy;
                    nearest = line;
                }
            }
        }
        if (nearest != null && onClickColumnListener != null) {
            onClickColumnListener.onClickColumn(nearest, position);
        }
    }
}
