/*
 * Renders the "qrcode_url" extra as a square QR bitmap, sized by the screens_qrcode_size
 * dimension, and shows it in the screen's image view.
 */
package com.allatro.shop.ui;

import android.widget.ImageView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.utils.QRCodeUtil;

/**
 * Shows the QR code of the text passed in the "qrcode_url" extra.
 */
public class ShareQRCodeActivity extends BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_share_qrcode;
    }

    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_share_qrcode_title);
        ImageView qrImage = findViewById(R.id.share_qrcode_iv);
        int size = getResources().getDimensionPixelSize(R.dimen.screens_qrcode_size);
        // createQRCodeBitmap returns null for a missing or empty extra, which leaves the image
        // view without a picture.
        qrImage.setImageBitmap(QRCodeUtil.createQRCodeBitmap(getIntent().getStringExtra("qrcode_url"), size, size));
    }
}
