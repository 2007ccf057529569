// Stand-in for GalleryFinal's own picker screens (library not served here).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Invisible helper: starts the system camera (writing to a file in cache/galleryfinal through the
 * app's FileProvider) or the system image picker, copies picked images into cache/galleryfinal,
 * reports the files to GalleryFinal's pending callback and finishes.
 */
public class GalleryFinalActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";

    private static String capturePath;
    private File dir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            File file = new File(dir, System.nanoTime() + ".jpg");
            capturePath = file.getPath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            capturePath = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, GalleryFinal.functionConfig.mutiSelectMaxSize > 1);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        if (resultCode != RESULT_OK) {
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "取消选择");
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            if (capturePath != null) {
                photos.add(new PhotoInfo(capturePath));
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                // The system picker cannot cap how many images are picked, so any beyond
                // mutiSelectMaxSize are dropped here without notice; GalleryFinal's own picker
                // screen stops the selection at that size instead.
                for (int i = 0; i < clip.getItemCount() && i < GalleryFinal.functionConfig.mutiSelectMaxSize; i++) {
                    photos.add(new PhotoInfo(copy(clip.getItemAt(i).getUri())));
                }
            } else {
                photos.add(new PhotoInfo(copy(data.getData())));
            }
        } catch (IOException e) {
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, e.getMessage());
            return;
        }
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, photos);
    }

    private String copy(Uri uri) throws IOException {
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
