/* Stand-in for BGAQRCode's QRCodeView (not served here). startCamera opens the camera and takes its
 * preview frames (NV21); while spotting, each frame is decoded with zxing core and a QR code found is
 * reported through onScanQRCodeSuccess. It also draws the scan frame (with a moving line while
 * spotting), reports onScanQRCodeOpenCameraError through the delegate when the camera permission is
 * missing or there is no camera, and switches the torch for the flashlight calls (API 23+). */
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static final String TAG = "QRCodeView";

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Delegate delegate;
    private boolean showScanRect;
    private boolean cameraOn;
    private boolean spotting;
    private boolean torchOn;
    protected Camera mCamera;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(Color.parseColor("#60000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void showScanRect() {
        showScanRect = true;
        invalidate();
    }

    public void startCamera() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
                return;
            }
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    decode(data, camera.getParameters().getPreviewSize());
                }
            });
            // This stub starts the preview without a display surface, so no camera image appears
            // behind the frame, unlike the library, which shows the live preview in the view.
            mCamera.startPreview();
        }
        cameraOn = true;
    }

    private void decode(byte[] frame, Camera.Size size) {
        if (!spotting || delegate == null) {
            return;
        }
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    frame, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            delegate.onScanQRCodeSuccess(text);
        } catch (ReaderException e) {
            // No code in this frame: the next one is tried.
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (torchOn) {
            setTorch(false);
        }
    }

    public void startSpot() {
        spotting = cameraOn;
        invalidate();
    }

    public void stopSpot() {
        spotting = false;
        invalidate();
    }

    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void setTorch(boolean on) {
        // Below API 23 this stub leaves the torch unchanged, unlike the library, which switches it
        // through the camera's flash-mode parameters.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    torchOn = on;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            Log.w(TAG, "torch: " + e.getMessage());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showScanRect) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float side = Math.min(w, h) * 0.65f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        float right = left + side;
        float bottom = top + side;
        // Dim everything outside the frame.
        canvas.drawRect(0, 0, w, top, maskPaint);
        canvas.drawRect(0, bottom, w, h, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, w, bottom, maskPaint);
        // Corner marks.
        float len = 20 * density;
        canvas.drawLine(left, top, left + len, top, framePaint);
        canvas.drawLine(left, top, left, top + len, framePaint);
        canvas.drawLine(right, top, right - len, top, framePaint);
        canvas.drawLine(right, top, right, top + len, framePaint);
        canvas.drawLine(left, bottom, left + len, bottom, framePaint);
        canvas.drawLine(left, bottom, left, bottom - len, framePaint);
        canvas.drawLine(right, bottom, right - len, bottom, framePaint);
        canvas.drawLine(right, bottom, right, bottom - len, framePaint);
        if (spotting) {
            float y = top + side * (SystemClock.uptimeMillis() % 2000) / 2000f;
            canvas.drawLine(left + len / 2, y, right - len / 2, y, framePaint);
            postInvalidateOnAnimation();
        }
    }
}
