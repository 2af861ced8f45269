/* Stand-in for SmartChart's BaseAxis (not served here): side, grid switch and line/label styles of an axis. */
package com.daivd.chart.component.axis;

import android.graphics.Color;

import com.daivd.chart.component.IComponent;
import com.daivd.chart.data.style.FontStyle;
import com.daivd.chart.data.style.LineStyle;

public abstract class BaseAxis implements IComponent {
    protected int direction;
    private boolean drawGrid = true;
    private final LineStyle axisStyle = new LineStyle(1, Color.GRAY);
    private final LineStyle gridStyle = new LineStyle(1, Color.LTGRAY);
    private final FontStyle scaleStyle = new FontStyle();

    protected BaseAxis(int direction) {
        this.direction = direction;
    }

    /** One of IComponent's sides; a vertical axis uses LEFT/RIGHT, a horizontal one TOP/BOTTOM. */
    public void setAxisDirection(int direction) {
        this.direction = direction;
    }

    public int getAxisDirection() {
        return direction;
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
    }

    public boolean isDrawGrid() {
        return drawGrid;
    }

    public LineStyle getAxisStyle() {
        return axisStyle;
    }

    public LineStyle getGridStyle() {
        return gridStyle;
    }

    /** Style of the axis labels. */
    public FontStyle getScaleStyle() {
        return scaleStyle;
    }
}
