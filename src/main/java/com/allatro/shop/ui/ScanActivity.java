package com.allatro.shop.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code from the camera preview. A code starting with "jdhtv" opens AuthLoginActivity
 * with the code; any other code shows a toast and scanning goes on.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Same value as AuthLoginActivity.QRCODE_PREFIX, which is private there.
     */
    private static final String QRCODE_PREFIX = "jdhtv";
    /**
     * Pause after a foreign code, so its toast is not repeated for every frame.
     */
    private static final long RESCAN_DELAY = 2000;

    private final QRCodeReader reader = new QRCodeReader();
    private final Handler handler = new Handler();
    private final Runnable rescan = new Runnable() {
        @Override
        public void run() {
            requestFrame();
        }
    };
    private Camera camera;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_scan_title);
        SurfaceView surfaceView = findViewById(R.id.scan_surface_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            releaseCamera();
            Toast.makeText(this, R.string.screens_scan_camera_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * Decodes one preview frame whose first width*height bytes are the luminance plane (NV21 and
     * other planar YUV formats). Without a code the next frame is asked for.
     */
    public void decodeFrame(byte[] data, int width, int height) {
        String text = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // no QR code in this frame
        } finally {
            reader.reset();
        }

        if (text == null) {
            requestFrame();
        } else if (text.startsWith(QRCODE_PREFIX)) {
            Intent intent = new Intent(this, AuthLoginActivity.class);
            intent.putExtra("Code", text);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, R.string.screens_scan_invalid_code, Toast.LENGTH_SHORT).show();
            handler.postDelayed(rescan, RESCAN_DELAY);
        }
    }

    private void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void releaseCamera() {
        handler.removeCallbacks(rescan);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
