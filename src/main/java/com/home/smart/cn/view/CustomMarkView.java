package com.home.smart.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.daivd.chart.data.LineData;
import com.daivd.chart.provider.component.mark.IMark;
import com.daivd.chart.utils.DensityUtils;

/**
 * Mark of a selected chart point: a rounded bubble in the line's color, with the value and unit
 * in white, pointing down at the point. It is kept inside the chart area; when there is no room
 * above the point it is drawn below it.
 */
public class CustomMarkView<C extends LineData> implements IMark<C> {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final int arrow;
    private final int corner;

    public CustomMarkView(Context context) {
        textPaint.setTextSize(DensityUtils.sp2px(context, 12));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setStyle(Paint.Style.FILL);
        padding = DensityUtils.dp2px(context, 6);
        arrow = DensityUtils.dp2px(context, 5);
        corner = DensityUtils.dp2px(context, 4);
    }

    @Override
    public void drawMark(Canvas canvas, float x, float y, Rect rect, String content, C data, int position) {
        float textWidth = textPaint.measureText(content);
        float width = textWidth + padding * 2;
        float height = textPaint.getTextSize() + padding * 2;
        // Keeps the bubble inside the chart horizontally. If it is wider than the chart, max()
        // applies last, so it sticks to the left edge.
        float left = Math.max(rect.left, Math.min(x - width / 2f, rect.right - width));
        // The bubble moves below the point only when drawing it above would cross the top of the
        // chart.
        boolean below = y - arrow - height < rect.top;
        float top = below ? y + arrow : y - arrow - height;

        // The bubble takes the color of the selected line.
        bubblePaint.setColor(data.getColor());
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), corner, corner, bubblePaint);
        Path triangle = new Path();
        // The arrow starts at the bubble edge nearest the point.
        float base = below ? top : top + height;
        // The arrow stays centred on x even after the bubble was shifted sideways.
        triangle.moveTo(x - arrow, base);
        triangle.lineTo(x + arrow, base);
        triangle.lineTo(x, y);
        triangle.close();
        canvas.drawPath(triangle, bubblePaint);

        // Lifts the baseline by half the descent so the text sits about centred in the bubble.
        float baseline = top + padding + textPaint.getTextSize() - textPaint.descent() / 2f;
        canvas.drawText(content, left + width / 2f, baseline, textPaint);
    }
}
