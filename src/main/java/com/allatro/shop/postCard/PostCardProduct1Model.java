/*
 * Builds product posters. Each poster shows the product's name, price and first image, a chosen
 * background, the shop's name, phone and logo from stored shop info, and a QR code for the product
 * URL. The static factory turns a goods detail bean into one model per poster background.
 * updateView inflates the layout into the given container, fills the texts and QR code at once,
 * then starts three image loads. Each success sets its flag and calls checkSuccess, which hides
 * the spinner and calls the delegate once all three are set, while any failed load hides the
 * spinner and shows a toast instead.
 */
package com.allatro.shop.postCard;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.ZOLGoodDetailBean;
import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.bean.ZolSharePostCardBean;
import com.allatro.shop.utils.QRCodeUtil;
import com.allatro.shop.utils.UserUtil;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PostCardProduct1Model extends PostCardModel {
    private TextView nameTV = null;
    private TextView phoneTV = null;
    private ImageView iconIV = null;
    private ImageView qrIV = null;
    private ImageView bgIV = null;
    private ImageView productIcon = null;
    private TextView productNameTV = null;
    private TextView productCurrentTV = null;
    private RelativeLayout productOldPricerl = null;
    private TextView productOldPriceTV = null;
    private ProgressBar progressBar = null;
    private String qrUrl;
    private String bgUrl;
    private String productName ;
    private String productCurrentPrice ;
    private String productOldPrice ;
    private String productImageUrl ;
    /**
     * One flag per image load: logoLoaded is the shop logo, productImageLoaded the product image,
     * bgLoaded the background. The delegate fires only when all three are true.
     */
    private boolean logoLoaded =false;
    private boolean productImageLoaded =false;
    private boolean bgLoaded =false;

    private ZOLGoodDetailBean zolGoodDetailBean ;

    /**
     * Returns one model per entry in ShopPosterList, or null rather than an empty list when there
     * are no posters or when any required field is empty. The check runs per poster and returns at
     * once, so with three posters where the second has an empty PosterBgImage the whole result is
     * null, not a one-item list.
     */
    public static ArrayList<PostCardProduct1Model> CreatePostCardProduct1Models(ZOLGoodDetailBean zolGoodDetailBean){
        ArrayList<PostCardProduct1Model> models = new ArrayList<>();
        ArrayList<ZolSharePostCardBean> plist = zolGoodDetailBean.ShopPosterList;
        if(plist == null || plist.size() < 1){
            return null;
        }
        for(ZolSharePostCardBean tmp : plist){
            String proImages = zolGoodDetailBean.ProImages;//只取图片列表里的第一个图片
            if(TextUtils.isEmpty(proImages) || TextUtils.isEmpty(zolGoodDetailBean.ProName) || TextUtils.isEmpty(zolGoodDetailBean.ProPrice) || TextUtils.isEmpty(tmp.PosterBgImage) || TextUtils.isEmpty(zolGoodDetailBean.ProUrl)){
                return null;
            }

            // Only the first comma-separated entry is used: "a.jpg,b.jpg" gives "a.jpg". The old
            // price is always passed as empty, so its row is hidden in updateView.
            String firstImageUrl = proImages.split(",")[0];
            PostCardProduct1Model postCardProduct1Model = new PostCardProduct1Model(zolGoodDetailBean.ProName,zolGoodDetailBean.ProPrice,"",firstImageUrl,tmp.PosterBgImage,zolGoodDetailBean.ProUrl);
            models.add(postCardProduct1Model);
        }
        return models;
    }

    public PostCardProduct1Model(String productName,String productCurrentPrice,String productOldPrice,String productImageUrl,String bgUrl,String qrUrl) {
        super();
        this.productName = productName;
        this.productCurrentPrice = productCurrentPrice;
        this.productOldPrice = productOldPrice;
        this.productImageUrl = productImageUrl;
        this.bgUrl = bgUrl;
        // The background doubles as the thumbnail shown in the picker strip.
        this.thumbImageUrl = bgUrl;
        this.qrUrl = qrUrl;
    }

    @Override
    public void updateView( RelativeLayout relativeLayout, final CompleteDelegate completeDelegate) {
        // With a non-null root, View.inflate attaches the layout to relativeLayout and returns
        // that root, so relativeLayout1 is the container itself and the lookups below search the
        // whole tree.
        View relativeLayout1 = View.inflate(relativeLayout.getContext(), R.layout.view_post_card_product_type_1,relativeLayout);

        productIcon = relativeLayout1.findViewById(R.id.post_card_product1_icon);
        productNameTV = relativeLayout1.findViewById(R.id.post_card_product1_name_tv);
        productCurrentTV = relativeLayout1.findViewById(R.id.post_card_product1_currentprice_tv);
        productOldPriceTV = relativeLayout1.findViewById(R.id.post_card_product1_oldprice_tv);
        productOldPricerl =  relativeLayout1.findViewById(R.id.post_card_product1_oldprice_rl);
        bgIV = relativeLayout1.findViewById(R.id.post_card_product1_bgIV);
        nameTV = relativeLayout1.findViewById(R.id.post_card_product1_shop_name_tv);
        phoneTV = relativeLayout1.findViewById(R.id.post_card_product1_shop_phone_tv);
        iconIV = relativeLayout1.findViewById(R.id.post_card_product1_shop_icon);
        qrIV = relativeLayout1.findViewById(R.id.post_card_product1_shop_QRCode);

        // Name and phone come from the stored shop info; when there is none the texts keep what
        // the layout sets and no logo is loaded.
        ZOLShopInfoBean zolShopInfoBean = UserUtil.getShopInfoBean(JdhShopApplication.getInstance());
        if(zolShopInfoBean != null){
            nameTV.setText(zolShopInfoBean.ShopName);
            phoneTV.setText(zolShopInfoBean.ContactsPhone);
        }

        // The QR side length is the x200 dimension in pixels, used for both width and height.
        int size = relativeLayout.getResources().getDimensionPixelSize(R.dimen.x200);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrUrl,size,size);
        qrIV.setImageBitmap(bitmap);

        progressBar = relativeLayout1.findViewById(R.id.post_card_product1_pb);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);

        productNameTV.setText(productName);
        productCurrentTV.setText(productCurrentPrice);
        // An empty old price hides its whole row rather than showing a blank value.
        if(TextUtils.isEmpty(productOldPrice)){
            productOldPricerl.setVisibility(View.GONE);
        }else{
            productOldPriceTV.setText(productOldPrice);
        }

        ImageOptions bgImageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
        // The three loads run independently and may finish in any order; whichever succeeds last
        // triggers completion.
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

        // The same x50 pixel value is both the corner radius and the target width and height for
        // the cropped logo.
        int radius = relativeLayout.getResources().getDimensionPixelSize(R.dimen.x50);
        ImageOptions imageOptions = new ImageOptions.Builder().setRadius(radius).setSize(radius,radius).setImageScaleType(ImageView.ScaleType.FIT_XY).setCrop(true).build();
        // Without shop info there is no logo to load, so it counts as loaded.
        if(zolShopInfoBean == null){
            // No checkSuccess call is needed here, because the background and product loads still
            // call it when they succeed.
            logoLoaded = true;
        }else
        x.image().bind(iconIV, zolShopInfoBean.ShopLogo, imageOptions, new Callback.CommonCallback<Drawable>() {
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

        // The product image gets a smaller x5 corner radius and is cropped and stretched to fit
        // the view.
        int radius2 = relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x5);
        ImageOptions imageOptions2 = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).setRadius(radius2).setCrop(true).build();
        x.image().bind(productIcon, productImageUrl, imageOptions2, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                productImageLoaded = true;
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
     * Example with flags in the order logo, product, background: the background succeeds first,
     * giving false, false, true, and nothing happens. The product succeeds next and it still
     * waits. The logo success makes all three true, hides the spinner and calls the delegate.
     */
    private void checkSuccess(CompleteDelegate completeDelegate){
        if(logoLoaded && productImageLoaded && bgLoaded){
            progressBar.setVisibility(View.GONE);
            completeDelegate.loadViewCompleted();
        }
    }

    /**
     * A failed load hides the spinner and shows a toast. Its flag stays false, so the delegate is
     * not called for this build.
     */
    private void showErrorMsg(){
        progressBar.setVisibility(View.GONE);
        Toast.makeText(JdhShopApplication.getInstance(),"图片加载失败,请稍后再试",Toast.LENGTH_LONG).show();
    }
}
