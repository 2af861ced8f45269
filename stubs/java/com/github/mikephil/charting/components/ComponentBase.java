/* Stand-in for MPAndroidChart's ComponentBase (not served here): enabled flag, text color and text size (dp) shared by axes, legend and description. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Size in dp; 0 draws no text. */
    public void setTextSize(float size) {
        // Library clamps to 6–24 and converts to pixels.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
