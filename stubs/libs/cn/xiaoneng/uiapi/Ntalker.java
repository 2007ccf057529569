// Stand-in for Xiaoneng's cn.xiaoneng.uiapi.Ntalker customer-service SDK (vendor AAR, not served here).
package cn.xiaoneng.uiapi;

import android.content.Context;

/**
 * Customer-service chat client that is not rebuilt: every call succeeds (returns 0) and opens
 * nothing.
 */
public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    public static Ntalker getBaseInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        return 0;
    }

    public int login(String userId, String userName, int userLevel) {
        return 0;
    }

    public int logout() {
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, Object chatParams) {
        return 0;
    }
}
