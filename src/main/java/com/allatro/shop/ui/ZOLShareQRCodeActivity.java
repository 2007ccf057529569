/*
 * Builds a shareable card with the shop's QR code, name and logo, then saves or shares it as an
 * image. initViewsAndEvents reads the shop info from UserUtil; without it only a toast shows and
 * the card stays empty. The QR code encodes the shop URL at a square size taken from a dimension
 * resource. The logo loads asynchronously with rounded corners while a progress bar is visible.
 * Both buttons render the saveRL layout to a bitmap at click time, so the image shows whatever has
 * loaded by then.
 */
package com.allatro.shop.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allatro.shop.R;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.postCard.View2DrawableTool;
import com.allatro.shop.utils.LogUtils;
import com.allatro.shop.utils.QRCodeUtil;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.UMengShareTool;
import com.allatro.shop.utils.UserUtil;
import com.umeng.socialize.media.UMImage;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ZOLShareQRCodeActivity extends ImmerseAppCompatActivity {


    @BindView(R.id.zol_shanre_qr_shop_iv)
    ImageView logo_iv;    //logo
    @BindView(R.id.zol_shanre_qr_save_ll)
    LinearLayout saveRL;   //外层
    @BindView(R.id.zol_shanre_qr_image)
    ImageView squreImageView;   //二维码
    @BindView(R.id.zol_shanre_qr_pb)
    ProgressBar progressBar;
    @BindView(R.id.zol_shanre_qr_shop_name)
    TextView shopnameTV;   //商店名字


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_zolshare_qrcode;
    }

    @Override
    protected boolean isShowTile() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        ZOLShopInfoBean zolShopInfoBean = UserUtil.getShopInfoBean(this);
        if (zolShopInfoBean == null) {
            LogUtils.e("zolShopInfoBean 为空");
            Toast.makeText(this, "未获取到店铺数据，请退出后再试", Toast.LENGTH_LONG).show();
            return;
        }
        String qrUrl = zolShopInfoBean.ShopUrl;
        //生成二维码
        int px = squreImageView.getResources().getDimensionPixelSize(R.dimen.x250);
        Bitmap squreQRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrUrl, px, px);
        squreImageView.setImageBitmap(squreQRCodeBitmap);
        //商店名字
        shopnameTV.setText(zolShopInfoBean.ShopName);

        // The progress bar stays visible until the logo load's onFinished callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        //店铺的logo
        String logoUrl = zolShopInfoBean.ShopLogo;
        // The corner radius comes from the x5 dimension; the logo is cropped and stretched with
        // FIT_XY.
        int dimensionPixelSize = squreImageView.getResources().getDimensionPixelSize(R.dimen.x5);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setRadius(dimensionPixelSize)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        x.image().bind(logo_iv, logoUrl, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only a toast is shown on failure; onFinished still hides the progress bar.
                Toast.makeText(ZOLShareQRCodeActivity.this, "图片加载失败，请稍后再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    @OnClick({R.id.zol_shanre_qr_saveimage, R.id.zol_shanre_qr_shareimage})
    public void onClick(View view) {
        // The bitmap is taken before the switch for both buttons, capturing the card as it looks
        // at the moment of the click; ids other than the two buttons are ignored.
        Bitmap saveRLBitmap = View2DrawableTool.viewToBitmap(saveRL);

        switch (view.getId()) {
            case R.id.zol_shanre_qr_saveimage:   // 保存
                SystemUtil.saveBitmap(this, saveRLBitmap);

                break;

            case R.id.zol_shanre_qr_shareimage:   //分享
                // Wraps the rendered card for the share tool, which sends the same bitmap that the
                // save button writes.
                UMImage weixinImage = new UMImage(this, saveRLBitmap);
                UMengShareTool.ShareWeiXinAndWXCircle(this, weixinImage);
                SystemUtil.getShareCollectBean(3, 1, null, "", 1, shopnameTV.getText().toString(), 0, null);
                break;
            default:

                break;
        }
    }

}
