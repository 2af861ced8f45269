/* Stand-in for MPAndroidChart's MarkerView (not served here): a layout the chart draws above the highlighted entry. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart whose width keeps the marker on screen. */
    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    public LineChart getChartView() {
        return chart;
    }

    /**
     * Called by the chart when an entry gets highlighted. Subclasses fill their views first and
     * then call this, which measures and lays out the marker for its new content.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker centred above (posX, posY), moved inside the chart where it would leave it. */
    public void draw(Canvas canvas, float posX, float posY) {
        float w = getWidth();
        float h = getHeight();
        // The library instead puts the top-left corner at the point plus a settable offset, zero
        // by default.
        float x = posX - w / 2f;
        float y = posY - h;
        if (chart != null && x + w > chart.getWidth()) {
            x = chart.getWidth() - w;
        }
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = posY;
        }
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
