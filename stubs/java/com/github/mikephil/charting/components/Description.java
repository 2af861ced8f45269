/* Stand-in for MPAndroidChart's Description (not served here): text drawn in the chart's bottom right corner. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
