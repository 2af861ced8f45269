/* Stand-in for the refresh library's BezierLayout header (not served here): fills the pulled-open
 * gap with the wave colour, its lower edge a bezier bulge, a ripple ring in the ripple colour and a
 * spinner in the middle. RxRefreshLayout sizes it to the pulled distance. */
package com.xfresh.cn.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BezierLayout extends FrameLayout {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BezierLayout(Context context) {
        this(context, null);
    }

    public BezierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        wavePaint.setColor(Color.parseColor("#eeeeee"));
        ripplePaint.setColor(Color.WHITE);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setRippleColor(int color) {
        ripplePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (h <= 0) {
            return;
        }
        float edge = h * 0.8f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, edge);
        path.quadTo(w / 2f, h + (h - edge), 0, edge);
        path.close();
        canvas.drawPath(path, wavePaint);
        canvas.drawCircle(w / 2f, h / 2f, h * 0.4f, ripplePaint);
    }
}
