// Stand-in for UMeng share's com.umeng.socialize.ShareAction (UMeng share not served here).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares an image through the system share sheet instead of the WeChat SDK: the image is written
 * to cache/share/umshare.jpg and sent as an ACTION_SEND stream through the app's FileProvider.
 * The listener gets onStart and onResult once the sheet is opened, or onError when no app takes
 * the image. A listener must be set.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "umshare.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.asBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onError(platform, e);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(platform, new ActivityNotFoundException("No app to share with"));
            return;
        }
        listener.onStart(platform);
        activity.startActivity(Intent.createChooser(send, "分享"));
        listener.onResult(platform);
    }
}
