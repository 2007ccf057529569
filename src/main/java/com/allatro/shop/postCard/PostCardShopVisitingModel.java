/*
 * Builds a shop business-card poster with the shop name, phone and logo, a QR code for the shop
 * URL, and a background image. The factory makes one model per background in ShopPosterList, and
 * every model shares the same shop fields. updateView inflates the layout into the container, sets
 * the texts and QR code at once, and starts two image loads. Each success sets its flag and calls
 * checkSuccess, which hides the spinner and calls the delegate when both flags are set, while a
 * failure hides the spinner and shows a toast.
 */
package com.allatro.shop.postCard;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.ZOLShopPostCardBGBean;
import com.allatro.shop.bean.ZOLShopPostCardBGItemBean;
import com.allatro.shop.utils.QRCodeUtil;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PostCardShopVisitingModel extends PostCardModel {
    private TextView nameTV = null;
    private TextView phoneTV = null;
    private ImageView iconIV = null;
    private ImageView qrIV = null;
    private ImageView bgIV = null;
    private String shopName;
    private String phone;
    private String iconUrl;
    private String qrUrl;
    private String bgUrl;
    private ProgressBar progressBar = null;
    /**
     * logoLoaded marks the logo as loaded and bgLoaded the background. Both must be true before the
     * delegate runs.
     */
    private Boolean logoLoaded = false;
    private Boolean bgLoaded = false;

    /**
     * Each poster entry contributes only its PosterBgImage; name, phone, logo and URL come from
     * the outer bean, so two entries give two models that differ only in background.
     */
    public static ArrayList<PostCardShopVisitingModel> CreatePostCardShopVisitingModels(ZOLShopPostCardBGBean zolShopPostCardBGBean){
        ArrayList<PostCardShopVisitingModel> models = new ArrayList<>();
        for(ZOLShopPostCardBGItemBean tmp : zolShopPostCardBGBean.ShopPosterList){
            PostCardShopVisitingModel postCardShopVisitingModel = new PostCardShopVisitingModel(zolShopPostCardBGBean.ShopName,zolShopPostCardBGBean.ShopPhone,zolShopPostCardBGBean.ShopLogo,zolShopPostCardBGBean.ShopUrl,tmp.PosterBgImage);
            models.add(postCardShopVisitingModel);
        }

        return models;
    }

    public PostCardShopVisitingModel(String shopName,String phone,String icon,String qrUrl,String bgUrl) {
        super();
        this.shopName = shopName;
        this.phone = phone;
        this.iconUrl = icon;
        this.qrUrl = qrUrl;
        this.bgUrl = bgUrl;
        // The background also serves as the picker thumbnail.
        this.thumbImageUrl = bgUrl;
    }

    @Override
    public void updateView( RelativeLayout relativeLayout, final CompleteDelegate completeDelegate) {
        // View.inflate with a root attaches the layout to relativeLayout and returns that root,
        // which is why the cast to RelativeLayout holds.
        RelativeLayout relativeLayout1 = (RelativeLayout) View.inflate(relativeLayout.getContext(), R.layout.view_post_card_shop_visiting,relativeLayout);

        nameTV = relativeLayout1.findViewById(R.id.post_card_shop_visiting_name_tv);
        phoneTV = relativeLayout1.findViewById(R.id.post_card_shop_visiting_phone_tv);
        iconIV = relativeLayout1.findViewById(R.id.post_card_shop_visiting_icon);
        qrIV = relativeLayout1.findViewById(R.id.post_card_shop_visiting_QRCode);
        bgIV = relativeLayout1.findViewById(R.id.post_card_shop_visiting_bgIV);

        progressBar = relativeLayout1.findViewById(R.id.post_card_shop_visiting_pb);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);

        nameTV.setText(shopName);
        phoneTV.setText(phone);

        // The QR side is the x67 dimension in pixels, used for both width and height.
        int size = relativeLayout.getResources().getDimensionPixelSize(R.dimen.x67);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrUrl,size,size);
        qrIV.setImageBitmap(bitmap);

        // The logo is cropped with an x33 pixel corner radius; unlike the background it keeps the
        // default scale type.
        int radius = relativeLayout.getResources().getDimensionPixelSize(R.dimen.x33);
        ImageOptions imageOptions = new ImageOptions.Builder().setRadius(radius).setCrop(true).build();
        x.image().bind(iconIV, iconUrl, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                logoLoaded = true;
                checkSuccess(completeDelegate);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorMsg();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        ImageOptions bgImageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
        // The two loads may finish in either order; the later success is the one that sees both
        // flags set.
        x.image().bind(bgIV, bgUrl, bgImageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                bgLoaded = true;
                checkSuccess(completeDelegate);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorMsg();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Example: the logo succeeds first, giving true, false, and nothing happens; the background
     * then succeeds, both are true, the spinner is hidden and the delegate is called.
     */
    private void checkSuccess(CompleteDelegate completeDelegate){
        if(logoLoaded && bgLoaded){
            progressBar.setVisibility(View.GONE);
            completeDelegate.loadViewCompleted();
        }
    }

    /**
     * A failed load hides the spinner and shows a toast; the delegate is never called for this
     * build.
     */
    private void showErrorMsg(){
        progressBar.setVisibility(View.GONE);
        Toast.makeText(JdhShopApplication.getInstance(),"图片加载失败,请稍后再试",Toast.LENGTH_LONG).show();
    }
}
