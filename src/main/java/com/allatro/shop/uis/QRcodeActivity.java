/*
 * Shows the shop's QR code image, which Glide loads from a server URL carrying the app token, and
 * closes when the second image view is tapped.
 */
package com.allatro.shop.uis;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.http.api.ApiConfig;

/**
 * 二维码
 */
public class QRcodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.dl_ma)
    ImageView iv_ma;
    @BindView(R.id.er_weima_imageview)
    ImageView er_weima_imageview;


    @Override
    public int getContentLayoutId() {
        return R.layout.avtivity_qr_code;
    }

    @Override
    protected void initViewsAndEvents() {

        // The token is appended to the end of SHOP_QRCODE_URL; Glide loads the image
        // asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(ApiConfig.SHOP_QRCODE_URL + JdhShopApplication.getInstance().getToken()).into(iv_ma);
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    @OnClick({R.id.er_weima_imageview})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.er_weima_imageview:
                finish();
                break;
        }
    }
}
