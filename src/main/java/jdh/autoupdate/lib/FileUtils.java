package jdh.autoupdate.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Where the downloaded APK is kept and the Intent that installs it.
 */
public class FileUtils {
    private static final String DEFAULT_APK_NAME = "update.apk";

    /**
     * The local path of the APK downloaded from the URL: the app's external Download dir plus the
     * URL's last path segment.
     */
    public static String getApkFilePath(Context context, String downloadUrl) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = TextUtils.isEmpty(downloadUrl) ? null : Uri.parse(downloadUrl).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_APK_NAME;
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * An ACTION_VIEW Intent that installs the APK; on API 24+ the file goes through the app's
     * FileProvider ("&lt;packageName&gt;.fileProvider").
     */
    public static Intent openApkFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
