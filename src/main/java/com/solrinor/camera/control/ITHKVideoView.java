package com.solrinor.camera.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Camera live view, shown over the screen until back. The camera's video stream is not available
 * here, so the view keeps which device was asked for and draws a dark placeholder with its name
 * instead of the picture.
 */
public class ITHKVideoView extends View {

    private String sid;
    private String deviceName;
    private String version;
    private boolean playing;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ITHKVideoView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 播放摄像头实时视频
     *
     * @param sid     摄像头标识
     * @param name    摄像头名字
     * @param version 摄像头版本
     */
    public void playRealTimeVideoOfDevice(String sid, String name, String version) {
        this.sid = sid;
        this.deviceName = name;
        this.version = version;
        playing = true;
        // A view can have only one parent. Detaching it first lets the same view be shown again in
        // a new dialog instead of failing in setContentView.
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        Dialog live = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        live.setContentView(this);
        live.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // Before a device is played, only the black background is drawn.
        if (!playing)
            return;
        // Falls back to sid when no name was given.
        String label = deviceName != null ? deviceName : sid;
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's middle on
        // the view's middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label + " ...", getWidth() / 2f, y, textPaint);
    }
}
