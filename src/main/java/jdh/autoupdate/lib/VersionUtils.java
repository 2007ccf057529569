package jdh.autoupdate.lib;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version helpers of the auto-update library: the app's own version name and a version comparison.
 */
public class VersionUtils {
    /**
     * The versionName of the running app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two version names segment by segment ("1.10.2" > "1.9"); only the digits of each
     * segment count and a missing segment is 0.
     *
     * @return a positive number if v1 is newer, 0 if equal, a negative number if older
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? segment(a[i]) : 0;
            long y = i < b.length ? segment(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long segment(String s) {
        String digits = s.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        return Long.parseLong(digits);
    }
}
