package com.allatro.shop.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;

import com.allatro.shop.bean.UserData;
import com.allatro.shop.http.api.ApiConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Share panel of the older shop pages: WeChat friends and moments, plus contacts, copy link and
 * QR code handed back to the caller.
 */
public class ShareUtils {
    /**
     * The panel's non-WeChat choices, carried out by the caller.
     */
    public interface SharePlatformCallback {
        /**
         * 短信联系人
         */
        void lianxiren();

        /**
         * 复制链接
         */
        void lianjie();

        /**
         * 二维码
         */
        void erweima();
    }

    /**
     * WeChat friends and moments only.
     */
    public static void share(Activity activity, UserData userData) {
        share(activity, userData, null);
    }

    /**
     * WeChat shares a card of the shop link; with a callback the panel also offers contacts,
     * copy link and QR code.
     */
    public static void share(final Activity activity, UserData userData, final SharePlatformCallback callback) {
        String url = ApiConfig.DIAN_PU + "&storeid=" + userData.getShop_id();
        final Bitmap card = UMengShareTool.createLinkImage(activity, userData.getShop_name(), "我发现了一个不错的店铺，一起来看下", url);
        String[] items = callback == null
                ? new String[]{"微信好友", "微信朋友圈"}
                : new String[]{"微信好友", "微信朋友圈", "短信联系人", "复制链接", "二维码"};
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            UMengShareTool.share(activity, SHARE_MEDIA.WEIXIN, new UMImage(activity, card));
                            break;
                        case 1:
                            UMengShareTool.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new UMImage(activity, card));
                            break;
                        case 2:
                            callback.lianxiren();
                            break;
                        case 3:
                            callback.lianjie();
                            break;
                        default:
                            callback.erweima();
                            break;
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
