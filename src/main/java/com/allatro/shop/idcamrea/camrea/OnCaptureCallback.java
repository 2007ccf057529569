package com.allatro.shop.idcamrea.camrea;

/**
 * Result of CameraHelper.tackPicture: whether the photo was saved, and the JPEG file's path.
 */
public interface OnCaptureCallback {
    void onCapture(boolean success, String filepath);
}
