// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK not served here).
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares text through the system share sheet (ACTION_SEND text/plain): the title as subject, and
 * as text the text and url, or the image url when no url is set. Title url, site and site url
 * are not sent. The callback, if any, gets onComplete once the sheet is opened, or onError when no
 * app takes the text; the platform passed is null.
 */
public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, url == null ? imageUrl : text + "\n" + url);
        if (send.resolveActivity(context.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(null, ACTION_SHARE, new ActivityNotFoundException("No app to share with"));
            }
            return;
        }
        context.startActivity(Intent.createChooser(send, title));
        if (callback != null) {
            callback.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
