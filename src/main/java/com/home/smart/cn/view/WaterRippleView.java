/*
 * Draws RIPPLE_COUNT expanding, fading filled circles by redrawing itself about every 16 ms. start
 * records the start time and posts the frame runnable, which invalidates and reposts itself while
 * running is true. onDraw derives each circle's radius and alpha from the time elapsed since
 * start. stop clears running, so the next draw paints nothing.
 */
package com.home.smart.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles that grow from the centre and fade out, shown while the app waits for a device.
 * start() begins the animation, stop() ends it and clears the view.
 */
public class WaterRippleView extends View {
    private static final int RIPPLE_COUNT = 3;
    private static final long PERIOD_MS = 2400;
    private static final long FRAME_MS = 16;
    private static final int RIPPLE_COLOR = Color.rgb(0x3F, 0x9B, 0xF5);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    /**
     * Reposts itself only while running, so setting running to false ends the chain after at most
     * one more frame.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaterRippleView(Context context) {
        super(context);
        init();
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(RIPPLE_COLOR);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = System.currentTimeMillis();
        // Removing before posting keeps a single frame chain pending.
        removeCallbacks(frame);
        post(frame);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so the largest circle fits inside the view.
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // The ripples are spread evenly over one period.
            float progress = ((elapsed + i * PERIOD_MS / RIPPLE_COUNT) % PERIOD_MS) / (float) PERIOD_MS;
            // At elapsed 1000 ms the offsets are 0, 800 and 1600 ms, giving progress 0.417, 0.75
            // and 0.083. The first circle then has alpha 255 × 0.583 × 0.6 ≈ 89 and radius 0.417 ×
            // maxRadius.
            paint.setAlpha((int) (255 * (1f - progress) * 0.6f));
            canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        }
    }
}
