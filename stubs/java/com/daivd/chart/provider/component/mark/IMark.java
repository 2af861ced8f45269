/* Stand-in for SmartChart's IMark (not served here): draws the mark of a selected point; rect is the chart area. */
package com.daivd.chart.provider.component.mark;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface IMark<C> {

    void drawMark(Canvas canvas, float x, float y, Rect rect, String content, C data, int position);
}
