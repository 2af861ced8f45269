/* Stand-in for SmartChart's PointStyle (not served here): shape and size of the data points. */
package com.daivd.chart.data.style;

import android.content.res.Resources;

public class PointStyle {
    /** Round points; any other shape value draws squares. */
    public static final int CIRCLE = 0;

    private int shape = CIRCLE;
    private float radius = 3 * Resources.getSystem().getDisplayMetrics().density;

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }

    public float getRadius() {
        return radius;
    }
}
