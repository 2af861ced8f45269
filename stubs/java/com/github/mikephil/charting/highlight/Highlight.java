/* Stand-in for MPAndroidChart's Highlight (not served here): the selected entry of a chart (its x/y and data set index). */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float x;
    private float y;
    private int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
