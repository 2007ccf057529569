package com.allatro.shop.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.allatro.shop.bean.ShareCollectBean;
import com.allatro.shop.bean.ZOLGoodDetailBean;
import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.postCard.PostCardActivity;
import com.allatro.shop.postCard.PostCardProduct1Model;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

import jdh.autoupdate.lib.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen starts, device and app facts, JSON bodies, sharing of the shop, goods and web pages,
 * the Huimaimai app hand-off and saving images to the gallery.
 */
public class SystemUtil {
    /**
     * Package of the Huimaimai app (the one the manifest's queries list).
     */
    private static final String HUIMAIMAI_PACKAGE = "com.huijia.hsq";

    /**
     * Starts cls with bundle as extras (may be null), then finishes activity when finishSelf.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (finishSelf) {
            activity.finish();
        }
    }

    /**
     * The app's versionName, or "" when unknown.
     */
    public static String getVersionName(Context context) {
        return VersionUtils.getVersionName(context);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The map as a JSON object string.
     */
    public static String hashmapToJsonString(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Same as hashmapToJsonString.
     */
    public static String HashMap2JsonString(HashMap<String, String> map) {
        return hashmapToJsonString(map);
    }

    /**
     * True when one of this app's tasks has packageName at its base or top.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if ((task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
                    || (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records a login into the DaQian system for clubSN. No endpoint for it is known, so it is
     * only logged.
     */
    public static void DaQianLoginRequst(String clubSN, String type) {
        LogUtils.e("DaQianLoginRequst", "clubSN=" + clubSN + " type=" + type);
    }

    /**
     * Shares the stored shop (name and a QR code of its URL) to WeChat; a toast when no shop info
     * is stored.
     */
    public static void shareShop(Activity activity) {
        ZOLShopInfoBean shopInfoBean = UserUtil.getShopInfoBean(activity);
        if (shopInfoBean == null) {
            showNoDataToastMessage(activity);
            return;
        }
        Bitmap card = UMengShareTool.createLinkImage(activity, shopInfoBean.ShopName, "扫码进入店铺", shopInfoBean.ShopUrl);
        UMengShareTool.ShareWeiXinAndWXCircle(activity, new UMImage(activity, card));
    }

    /**
     * Shares a product card (name, price, QR code of ProUrl) to WeChat. havePostCard "1" adds
     * "生成海报", which opens the product posters. shareType: callers send "1" (WeChat).
     */
    public static void shareSingleGoods(final Activity activity, String shareType, String havePostCard, final ZOLGoodDetailBean bean) {
        Bitmap card = UMengShareTool.createLinkImage(activity, bean.ProName, "￥" + bean.ProPrice, bean.ProUrl);
        showShareDialog(activity, card, "1".equals(havePostCard) ? "生成海报" : null, () -> shareProductPostCard(activity, bean));
    }

    /**
     * Opens PostCardActivity with one product poster per poster background; a toast when the
     * product has none.
     */
    public static void shareProductPostCard(Activity activity, ZOLGoodDetailBean bean) {
        ArrayList<PostCardProduct1Model> models = PostCardProduct1Model.CreatePostCardProduct1Models(bean);
        if (models == null) {
            Toast.makeText(activity, "该商品没有海报背景图片，无法进行分享海报", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(PostCardActivity.ModelsID, models);
        startActivity(activity, PostCardActivity.class, bundle, false);
    }

    /**
     * Shares a web page (URL-encoded title and desc, QR code of url) to WeChat. havePostCard "1"
     * adds "保存海报", which saves the card to the gallery. shareType: callers send "1"; img is
     * not drawn.
     */
    public static void shareOther(final Activity activity, String shareType, String havePostCard, String title, String desc, String url, String img) {
        final Bitmap card = UMengShareTool.createLinkImage(activity, UrlUtil.getURLDecoderString(title), UrlUtil.getURLDecoderString(desc), url);
        showShareDialog(activity, card, "1".equals(havePostCard) ? "保存海报" : null, () -> saveBitmap(activity, card));
    }

    /**
     * "微信好友" / "微信朋友圈" for card, plus extraItem (running extraAction) when not null.
     */
    private static void showShareDialog(final Activity activity, final Bitmap card, String extraItem, final Runnable extraAction) {
        String[] items = extraItem == null
                ? new String[]{"微信好友", "微信朋友圈"}
                : new String[]{"微信好友", "微信朋友圈", extraItem};
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items, (dialog, which) -> {
                    if (which == 2) {
                        extraAction.run();
                    } else {
                        UMengShareTool.share(activity, which == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, new UMImage(activity, card));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showNoDataToastMessage(Activity activity) {
        Toast.makeText(activity, "未获取到店铺数据，请退出后再试", Toast.LENGTH_LONG).show();
    }

    /**
     * Logs the device model, Android version and app version.
     */
    public static void showSystemParameter(Activity activity) {
        LogUtils.e("SystemParameter", "model=" + getSystemModel() + " android=" + getSystemVersion()
                + " version=" + getVersionName(activity));
    }

    /**
     * Opens the Huimaimai app, or tells the user it is not installed.
     */
    public static void OpenHuiMaiMai(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(HUIMAIMAI_PACKAGE);
        if (intent == null) {
            Toast.makeText(activity, "未安装慧买卖", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Saves bitmap as a JPEG in the gallery (Pictures) and toasts the outcome.
     */
    public static boolean saveBitmap(Activity activity, Bitmap bitmap) {
        String fileName = "jdh_" + System.currentTimeMillis() + ".jpg";
        boolean saved;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File file = new File(dir, fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
            }
        } catch (Exception e) {
            LogUtils.e("saveBitmap", e.toString());
            saved = false;
        }
        Toast.makeText(activity, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        return saved;
    }

    /**
     * Builds the share-statistics record of one share: one attribute entry for the user userId.
     */
    public static ShareCollectBean getShareCollectBean(int shareTag, int shareBody, List<ShareCollectBean.AttributeBean.ShareTagDetailBean> shareTagDetail,
                                                       String route, int shareTo, String shareBodyContent, int appType, String userId) {
        List<ShareCollectBean.AttributeBean> attributes = new ArrayList<>();
        attributes.add(new ShareCollectBean.AttributeBean(shareTag, shareBody, shareBodyContent, route, shareTo, shareTagDetail));
        ShareCollectBean bean = new ShareCollectBean(userId, attributes);
        bean.setApp_type(appType);
        return bean;
    }
}
