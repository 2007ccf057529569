// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (ShareSDK not served here).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a share started by OnekeyShare.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
