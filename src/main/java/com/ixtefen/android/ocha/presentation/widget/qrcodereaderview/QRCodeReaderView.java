package com.ixtefen.android.ocha.presentation.widget.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.camera.open.CameraOpener;
import com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.camera.open.OpenCamera;

/**
 * Camera preview that reads QR codes: each preview frame is decoded with ZXing, and a code found
 * is reported with its points in preview coordinates. Without a camera it shows nothing.
 */
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    /**
     * -1 asks CameraOpener for the first back camera.
     */
    private static final int BACK_CAMERA = -1;

    private final QRCodeReader reader = new QRCodeReader();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnQRCodeReadListener listener;
    private OpenCamera openCamera;
    private int cameraId = BACK_CAMERA;
    private long autofocusIntervalMs;
    private boolean torchEnabled;
    private boolean surfaceReady;
    private boolean previewing;

    private final Runnable autofocus = new Runnable() {
        @Override
        public void run() {
            if (previewing && openCamera != null) {
                try {
                    openCamera.getCamera().autoFocus(null);
                } catch (RuntimeException e) {
                    AppLog.logException(e);
                }
                handler.postDelayed(this, autofocusIntervalMs);
            }
        }
    };

    public QRCodeReaderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setAutofocusInterval(long intervalMs) {
        autofocusIntervalMs = intervalMs;
    }

    public void setBackCamera() {
        cameraId = BACK_CAMERA;
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = enabled;
        applyTorch();
    }

    /**
     * Opens the camera; the preview starts once the surface exists.
     */
    public void startCamera() {
        if (openCamera == null) {
            try {
                openCamera = CameraOpener.open(cameraId);
            } catch (RuntimeException e) {
                AppLog.logException(e);
                openCamera = null;
            }
        }
        startPreview();
    }

    public void stopCamera() {
        handler.removeCallbacks(autofocus);
        previewing = false;
        if (openCamera != null) {
            Camera camera = openCamera.getCamera();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            openCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCamera();
    }

    private void startPreview() {
        if (openCamera == null || !surfaceReady || previewing) {
            return;
        }
        Camera camera = openCamera.getCamera();
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
            applyTorch();
            if (autofocusIntervalMs > 0) {
                handler.postDelayed(autofocus, autofocusIntervalMs);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void applyTorch() {
        if (openCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = openCamera.getCamera().getParameters();
            parameters.setFlashMode(torchEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            openCamera.getCamera().setParameters(parameters);
        } catch (RuntimeException e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (listener == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            ResultPoint[] resultPoints = result.getResultPoints();
            PointF[] points = new PointF[resultPoints == null ? 0 : resultPoints.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF(resultPoints[i].getX(), resultPoints[i].getY());
            }
            listener.onQRCodeRead(result.getText(), points);
        } catch (Exception e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
    }
}
