/*
 * Turns base64 picture text into a bitmap and shows it in an image view.
 */
package com.allatro.shop.utilcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

/**
 * Image helpers.
 */
public class ImageUtils {
    /**
     * Shows a base64 picture (optionally a "data:image/...;base64," URL) in imageView.
     */
    public static void showBase64(Context context, String base64, ImageView imageView) {
        // Everything up to the first comma is dropped, so a data URL loses its header; with no
        // comma, indexOf gives -1 and the whole string is kept.
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(bitmap);
    }
}
