package com.allatro.shop.idcamrea.camrea;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The one back camera of the ID-photo screen. MaskSurfaceView hands it the preview surface; the
 * screen takes the picture, which is saved as a JPEG in the app's cache directory.
 */
public class CameraHelper {
    private static CameraHelper helper;

    private Camera camera;
    private SurfaceHolder holder;
    private File photoDir;

    private CameraHelper() {
    }

    public static synchronized CameraHelper getInstance() {
        if (helper == null) {
            helper = new CameraHelper();
        }
        return helper;
    }

    /**
     * Called when the preview surface exists: opens the camera on it and starts the preview.
     */
    public void setSurfaceHolder(Context context, SurfaceHolder holder) {
        this.holder = holder;
        photoDir = context.getCacheDir();
        startPreview();
    }

    /**
     * Starts (or restarts) the preview, opening the camera first when it is not open yet, for
     * instance once the camera permission has been granted.
     */
    public void startPreview() {
        if (holder == null) {
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (Exception e) {
            // No camera or no permission yet.
            closeCamera();
            e.printStackTrace();
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void focus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // focus is not supported or the preview is not running
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a picture and writes the JPEG to a new file; the callback gets the file's path.
     */
    public void tackPicture(final OnCaptureCallback callback) {
        if (camera == null) {
            callback.onCapture(false, null);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File file = new File(photoDir, "idcamera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    callback.onCapture(false, file.getAbsolutePath());
                    return;
                }
                callback.onCapture(true, file.getAbsolutePath());
            }
        });
    }

    /**
     * Called when the preview surface goes away.
     */
    public void release() {
        closeCamera();
        holder = null;
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
