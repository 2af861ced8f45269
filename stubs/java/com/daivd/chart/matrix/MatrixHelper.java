/* Stand-in for SmartChart's MatrixHelper (not served here): how many view widths the chart spans, and how far it is scrolled. */
package com.daivd.chart.matrix;

public class MatrixHelper {
    private float widthMultiple = 1f;
    private float translateX;

    /** The chart is this many times as wide as the view; the rest is reached by dragging. */
    public void setWidthMultiple(float widthMultiple) {
        this.widthMultiple = Math.max(1f, widthMultiple);
    }

    public float getWidthMultiple() {
        return widthMultiple;
    }

    public float getTranslateX() {
        return translateX;
    }

    /** Scrolls by dx pixels, kept within 0..maxTranslate. */
    public void translate(float dx, float maxTranslate) {
        translateX = Math.max(0, Math.min(translateX + dx, maxTranslate));
    }
}
