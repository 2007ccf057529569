// Stand-in for IDCardCamera's com.wildma.idcardcamera.camera.IDCardCamera (JitPack only, not served here).
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes an ID card photo with the system camera instead of the library's own framed camera.
 * openCamera starts MediaStore.ACTION_IMAGE_CAPTURE for result (request code = type), writing to a
 * new file in cache/idcard through the app's FileProvider. The camera's RESULT_OK is the success
 * code, and since the camera's reply carries no path, getImagePath returns the file of the last
 * openCamera call.
 */
public class IDCardCamera {
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = Activity.RESULT_OK;

    private static String imagePath;
    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        File dir = new File(activity.getCacheDir(), "idcard");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        imagePath = file.getPath();
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), type);
    }

    public static String getImagePath(Intent data) {
        return imagePath;
    }
}
