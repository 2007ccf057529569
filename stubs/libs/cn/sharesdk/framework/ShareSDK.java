// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (ShareSDK not served here).
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Nothing to set up: the stand-in shares through the system share sheet.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
