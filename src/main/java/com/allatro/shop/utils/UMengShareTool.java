/*
 * Shares images to WeChat friends or moments through the UMeng ShareAction, and builds the card
 * bitmap those shares carry. createLinkImage lays out a 600-pixel-wide white card with a bold
 * title, an optional description line and a square QR code of the link. Callers wrap the card in a
 * UMImage and pass it to share, either directly or through the two-item picker
 * ShareWeiXinAndWXCircle. Share errors and cancels are shown to the user as toasts on the given
 * activity, while a result is only logged.
 */
package com.allatro.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Image sharing to WeChat friends or moments through UMeng share, and the card image used to
 * share a link (title, description and a QR code of the link).
 */
public class UMengShareTool {
    /**
     * Card width in pixels; the QR code fills it minus CARD_PADDING on each side, so the code is
     * 520 pixels square.
     */
    private static final int CARD_WIDTH = 600;
    private static final int CARD_PADDING = 40;

    /**
     * Asks "微信好友" or "微信朋友圈", then shares image there.
     */
    public static void ShareWeiXinAndWXCircle(final Activity activity, final UMImage image) {
        // Item index 0 shares to friends; the only other index, 1, shares to moments.
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈"}, (dialog, which) ->
                        share(activity, which == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, image))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shares image to platform; failure and cancel show a toast.
     */
    public static void share(final Activity activity, SHARE_MEDIA platform, UMImage image) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtils.e("UMengShareTool", "share result " + platform);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }

    /**
     * A white card with title (bold), desc (skipped when empty) and a QR code of url below them.
     */
    public static Bitmap createLinkImage(Context context, String title, String desc, String url) {
        int textWidth = CARD_WIDTH - 2 * CARD_PADDING;
        TextPaint titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(36);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        TextPaint descPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        descPaint.setColor(Color.DKGRAY);
        descPaint.setTextSize(28);
        boolean hasDesc = !TextUtils.isEmpty(desc);

        // Top of the QR code: 40 padding plus 50 for the title line, plus 44 more when a
        // description line is drawn, giving 90 or 134.
        int qrTop = CARD_PADDING + 50 + (hasDesc ? 44 : 0);
        // The height adds the 520-pixel square QR code and the bottom padding: 90 + 520 + 40 = 650
        // without a description, 694 with one.
        Bitmap card = Bitmap.createBitmap(CARD_WIDTH, qrTop + textWidth + CARD_PADDING, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        // A null title is drawn as empty text. Long text is cut to the 520-pixel width with an
        // ellipsis, and the baseline sits 36 pixels below the top padding, matching the 36-pixel
        // text size.
        canvas.drawText(TextUtils.ellipsize(title == null ? "" : title, titlePaint, textWidth, TextUtils.TruncateAt.END).toString(),
                CARD_PADDING, CARD_PADDING + 36, titlePaint);
        if (hasDesc) {
            canvas.drawText(TextUtils.ellipsize(desc, descPaint, textWidth, TextUtils.TruncateAt.END).toString(),
                    CARD_PADDING, CARD_PADDING + 86, descPaint);
        }
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(url, textWidth, textWidth);
        // When no QR bitmap is returned, the white space reserved for the code stays blank.
        if (qr != null) {
            canvas.drawBitmap(qr, CARD_PADDING, qrTop, null);
        }
        return card;
    }
}
