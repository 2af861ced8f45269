/* Stand-in for MPAndroidChart's YAxis (not served here): a vertical axis on the left or right side, with an optional zero line. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private int zeroLineColor = Color.GRAY;
    private boolean drawZeroLine;

    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
