/*
 * Runs an identity-card verification screen. On start it posts the user's serial number to fetch
 * previously submitted card images, shows them, and writes their bytes to private files so they
 * count as chosen photos. The user can instead shoot either side with IDCardCamera, and
 * onActivityResult records the returned path for that side. The next button needs both paths,
 * compresses the front and then the back with Luban in a chain, then base64-encodes both as JPEG
 * into a JSON post. The path fields are the shared state that links history download, camera
 * capture, clearing and submission.
 */
package com.allatro.shop.identification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.HistoryIDCardBean;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.utils.LogUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.widget.LoadingDialog;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <pre>
 *     desc   : 实名认证
 * </pre>
 */
public class CertificationActivity extends ImmerseAppCompatActivity {


    /**
     * Used as the log tag in the compression callbacks of goNext.
     */
    private static final String TAG = CertificationActivity.class.getSimpleName();
    @BindView(R.id.iv_take_idcard_back)
    ImageView ivTakeIdcardBack;
    @BindView(R.id.iv_take_idcard_front)
    ImageView ivTakeIdcardFront;
    @BindView(R.id.iv_close_tips)
    ImageView ivCloseTips;
    @BindView(R.id.iv_idcard_front)
    ImageView ivIdcardFront;
    @BindView(R.id.iv_idcard_back)
    ImageView ivIdcardBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tv_tip_msg)
    TextView tvTipMsg;
    @BindView(R.id.tv_clear_frontIDCard)
    TextView tvClearFront;
    @BindView(R.id.tv_clear_backIDCard)
    TextView tvClearBackIDCard;
    @BindView(R.id.tv_retake_frontIDCard)
    TextView tvRetakeFrontIDCard;
    @BindView(R.id.tv_retake_backIDCard)
    TextView tvRetakeBackIDCard;
    @BindView(R.id.ll_front_operation)
    LinearLayout llFrontOperation;
    @BindView(R.id.ll_back_operation)
    LinearLayout llBackOperation;
    /**
     * Local file path of each side, set by a camera result or by savaBitmap after a history
     * download; the clear actions reset it to "", and goNext treats empty or null as no photo
     * chosen.
     */
    private String frontIdCardPath;
    private String backIdCardPath;
    private String frontIdCardUrl;
    private String backIdCardUrl;

    private LoadingDialog loadingDialog;

    /**
     * Data of the last history response whose ResponseID was 0; stays null until then.
     */
    private HistoryIDCardBean.DataBean historyIDCardBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Selecting the tip text is what lets a TextView with marquee ellipsizing scroll. The loading
     * dialog is created here so that showLoading and hideLoading, which do nothing while it is
     * null, can use it later.
     */
    @Override
    protected void initViewsAndEvents() {
        tvTipMsg.setSelected(true);
        loadingDialog = new LoadingDialog(this);
        tvBaseTopTile.setText("实名认证");
        initData();
    }

    private void initData() {
        getHistoryIDCard();
    }

    /**
     * Posts a JSON body with UserSN and Version, for example {"UserSN": "...", "Version":
     * "Android-1.2.0"} when the version name is 1.2.0. On a successful response it loads the
     * stored images into the views and onto disk.
     */
    private void getHistoryIDCard() {
        showLoadDialog("加载中...");
        RequestParams params = new RequestParams(ApiConfig.IDCARD_HISTORAY);
        String Version = "Android-" + SystemUtil.getVersionName(this);
        params.setHeader("Content-type", "application/json");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("UserSN", JdhShopApplication.getInstance().getUserInfo().userSN);
        paramsMap.put("Version", Version);
        String jsonString = SystemUtil.hashmapToJsonString(paramsMap);
        params.setBodyContent(jsonString);
        LogUtils.e("IDCard:params" + jsonString);
        //提交post请求
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("history_idcard" + result);
                // A ResponseID of 0 is the success branch; any other value shows the server's
                // Message.
                HistoryIDCardBean historyIDCardBean = new Gson().fromJson(result, HistoryIDCardBean.class);
                if (historyIDCardBean.getResponseID() == 0) {
                    historyIDCardBeanData = historyIDCardBean.getData();
                    // Images are used only when both URLs are non-empty; otherwise the views stay
                    // as they are, but the operation rows below are still shown.
                    if (!TextUtils.isEmpty(historyIDCardBeanData.getIDCardFImage()) && !TextUtils.isEmpty(historyIDCardBeanData.getIDCardZImage())) {
                        // IDCardZImage goes to the front view and IDCardFImage to the back view,
                        // matching the file names used when saving below.
                        Glide.with(CertificationActivity.this)
                                .load(historyIDCardBeanData.getIDCardZImage())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(ivIdcardFront);
                        Glide.with(CertificationActivity.this)
                                .load(historyIDCardBeanData.getIDCardFImage())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        // Returning false from a Glide listener leaves Glide to
                                        // set the drawable into the view itself. The dialog is
                                        // dismissed here as well as in the HTTP callbacks.
                                        dismissLoadDialog();
                                        return false;
                                    }
                                }).into(ivIdcardBack);
                        frontIdCardUrl = historyIDCardBeanData.getIDCardFImage();
                        backIdCardUrl = historyIDCardBeanData.getIDCardZImage();

                        // The same URL is loaded a second time as encoded bytes so it can be
                        // written to a file; savaBitmap then sets frontIdCardPath, which lets
                        // goNext accept a history image without a new photo.
                        Glide.with(CertificationActivity.this)
                                .load(historyIDCardBeanData.getIDCardZImage())
                                .asBitmap()
                                .toBytes()
                                .into(new SimpleTarget<byte[]>() {
                                    @Override
                                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                        try {
                                            savaBitmap("frontIDCardImg.jpeg", resource, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        Glide.with(CertificationActivity.this)
                                .load(historyIDCardBeanData.getIDCardFImage())
                                .asBitmap()
                                .toBytes()
                                .listener(new RequestListener<String, byte[]>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<byte[]> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(byte[] resource, String model, Target<byte[]> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        dismissLoadDialog();
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget<byte[]>() {
                                    @Override
                                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                        try {
                                            savaBitmap("backIDCardImg.jpeg", resource, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    // Clear and retake rows become visible on any ResponseID of 0, even when no
                    // history images were present.
                    llFrontOperation.setVisibility(View.VISIBLE);
                    llBackOperation.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(CertificationActivity.this, historyIDCardBean.getMessage(), Toast.LENGTH_SHORT).show();
                    dismissLoadDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("history_idcard" + ex.getMessage());
                dismissLoadDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.e("history_idcard" + cex.getMessage());
                dismissLoadDialog();
            }

            // onFinished runs after success, error or cancel, so the dialog is dismissed in every
            // case; the earlier dismiss calls repeat it.
            @Override
            public void onFinished() {
                dismissLoadDialog();
            }
        });

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_certification;
    }


    /**
     * Taking and retaking a side share one action. The image views and operation rows are bound
     * here but have no case below, so clicking them does nothing.
     */
    @OnClick({R.id.iv_take_idcard_back, R.id.iv_take_idcard_front, R.id.iv_close_tips, R.id.btn_next, R.id.tv_clear_backIDCard, R.id.tv_clear_frontIDCard, R.id.tv_retake_frontIDCard, R.id.tv_retake_backIDCard, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.ll_front_operation, R.id.ll_back_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_idcard_back:
            case R.id.tv_retake_backIDCard:
                takeIDCardPhoto(false);
                break;
            case R.id.iv_take_idcard_front:
            case R.id.tv_retake_frontIDCard:
                takeIDCardPhoto(true);
                break;
            case R.id.iv_close_tips:
                llTips.setVisibility(View.GONE);
                break;
            case R.id.btn_next:
                goNext();
                break;
            case R.id.tv_clear_backIDCard:
                clearBack();
                break;
            case R.id.tv_clear_frontIDCard:
                clearFront();
                break;
        }
    }

    /**
     * 拍摄身份证
     *
     * @param isFront 是否是正面
     */
    private void takeIDCardPhoto(boolean isFront) {
        // The type constant is also what onActivityResult compares against requestCode to tell
        // which side was shot.
        if (isFront)
            IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
        else {
            IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_BACK);
        }
    }

    /**
     * Resetting to "" rather than null is enough, because goNext rejects both through
     * TextUtils.isEmpty.
     */
    private void clearFront() {
        frontIdCardPath = "";
        ivIdcardFront.setImageBitmap(null);
        llFrontOperation.setVisibility(View.GONE);
    }

    private void clearBack() {
        backIdCardPath = "";
        ivIdcardBack.setImageBitmap(null);
        llBackOperation.setVisibility(View.GONE);
    }

    /**
     * Checks the fields before handing them to the two-argument overload, which repeats the same
     * checks with its own messages.
     */
    private void goNext() {
        if (TextUtils.isEmpty(frontIdCardPath)) {
            Toast.makeText(this, "请选择身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(backIdCardPath)) {
            Toast.makeText(this, "请选择身份证背面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        goNext(frontIdCardPath, backIdCardPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera's success code is handled; a cancelled or failed shot leaves the earlier
        // path and image in place.
        switch (resultCode) {
            case IDCardCamera.RESULT_CODE://只有拍照成功才会返回该结果码
                String imagePath = IDCardCamera.getImagePath(data);
                if (!TextUtils.isEmpty(imagePath)) {
                    if (requestCode == IDCardCamera.TYPE_IDCARD_FRONT) {
                        // If the file cannot be decoded, decodeFile returns null and the view goes
                        // blank, but the path is still stored.
                        ivIdcardFront.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        frontIdCardPath = imagePath;
                        llFrontOperation.setVisibility(View.VISIBLE);
                    } else if (requestCode == IDCardCamera.TYPE_IDCARD_BACK) {
                        ivIdcardBack.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        backIdCardPath = imagePath;
                        llBackOperation.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }

    /**
     * Although it checks the external storage state, it writes into the app's internal files
     * directory under MyImg. Fixed file names mean each history load overwrites the previous file.
     * If storage is not mounted it only shows a toast, and the path field is unchanged.
     */
    public void savaBitmap(String fileName, byte[] resource, boolean isFront) {
        //如果sd卡存在的话
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取跟目录
            String SdPath = "";
            FileOutputStream os = null;
            try {
                SdPath = getFilesDir()
                        .getCanonicalPath() + "/MyImg";
                File file = new File(SdPath);
                // The result of mkdirs is ignored; if the directory is missing, FileOutputStream
                // throws an IOException, which is caught, and the path field is not updated.
                if (!file.exists()) {
                    file.mkdirs();
                }
                SdPath = SdPath + "/" + fileName;
                os = new FileOutputStream(SdPath);
                os.write(resource);
                // The path field is set only after the write returned without an exception, so
                // goNext never sees a path to a file that failed to open.
                if (isFront) {
                    LogUtils.e("frontIDCard:图片已保存" + SdPath);
                    frontIdCardPath = SdPath;
                } else {
                    LogUtils.e("backIDCard:图片已保存" + SdPath);
                    backIdCardPath = SdPath;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream on both the success and the exception
                // path.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compression is chained: the back image starts compressing only from the front's onSuccess,
     * so compressFront is set before the upload reads it. The parameters shadow the fields of the
     * same names. ignoreBy(2048) is Luban's size threshold in KB, below which an input is not
     * compressed.
     */
    private void goNext(String frontIdCardPath, String backIdCardPath) {
        if (TextUtils.isEmpty(frontIdCardPath)) {
            Toast.makeText(this, "请选择身份证正面", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(backIdCardPath)) {
            Toast.makeText(this, "请选择身份证反面", Toast.LENGTH_SHORT).show();
            return;
        }
        Luban.with(this)
                .load(frontIdCardPath)
                .ignoreBy(2048)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e(TAG, "压缩 onSuccess: front====" + file.getAbsolutePath());
                        LogUtils.e(TAG, "压缩 onSuccess: front====" + file.getPath());
                        compressFront = file.getPath();
                        Luban.with(CertificationActivity.this)
                                .load(backIdCardPath)
                                .ignoreBy(2048)
                                .setTargetDir(getPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        LogUtils.e(TAG, "压缩 onSuccess:back ====" + file.getAbsolutePath());
                                        LogUtils.e(TAG, "压缩 onSuccess:back ====" + file.getPath());
                                        compressBack = file.getPath();
                                        // Both compressed files exist at this point, so the
                                        // smaller outputs are what get uploaded.
                                        upLoadIDCard(compressFront, compressBack);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "onError: ====");
                                        // On a back-image failure the upload still goes ahead, but
                                        // with both original paths rather than the compressed
                                        // front.
                                        compressBack = backIdCardPath;
                                        Toast.makeText(CertificationActivity.this, "压缩出错", Toast.LENGTH_SHORT).show();
                                        upLoadIDCard(frontIdCardPath, backIdCardPath);
                                    }
                                }).launch();    //启动压缩
                    }

                    // On a front-image failure no back compression and no upload start; the user
                    // has to press next again.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onError: ====");
                        compressFront = frontIdCardPath;
                        Toast.makeText(CertificationActivity.this, "压缩出错", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Latest Luban output paths, written from the compression callbacks on the activity.
     */
    String compressFront = "";
    String compressBack = "";

    /**
     * Decodes each file, re-encodes it as JPEG at quality 100, and sends the base64 text together
     * with the token and version as JSON. The connect timeout is 1000*60*3 = 180000 ms and the
     * read timeout is 1000*60*2 = 120000 ms, because the body carries two full images.
     */
    private void upLoadIDCard(String frontIdCardPath, String backIdCardPath) {
        showLoading("正在上传中...");
        Bitmap frontBitmap = BitmapFactory.decodeFile(frontIdCardPath);
        Bitmap backBitmap = BitmapFactory.decodeFile(backIdCardPath);
        String frontBitmapString = bitmapToString(frontBitmap);
        String backBitmapString = bitmapToString(backBitmap);
        RequestParams params = new RequestParams(ApiConfig.ID_CARD_CERTIFICATION);
        params.setConnectTimeout(1000 * 60 * 3);//3分钟
        params.setReadTimeout(1000 * 60 * 2);//执行超时
        String Version = "Android-" + SystemUtil.getVersionName(this);
        params.setHeader("Content-type", "application/json");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // One user object supplies the token for the request and the userSN for the page opened on
        // success.
        ZOLUserBean zolUserBean = JdhShopApplication.getInstance().getUserInfo();
        paramsMap.put("token", zolUserBean.token);
        paramsMap.put("Version", Version);
        paramsMap.put("IdCardFront", frontBitmapString);
        paramsMap.put("IdCardBack", backBitmapString);
        String jsonString = SystemUtil.hashmapToJsonString(paramsMap);
        params.setBodyContent(jsonString);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when ResponseID is absent or not a number, so a body
                    // without that field takes the success branch.
                    int responseID = jsonObject.optInt("ResponseID");
                    String Message = jsonObject.optString("Message");
                    if (responseID == 0) {
                        String url = ApiConfig.getH5Url(ApiConfig.REAL_NAME_PAGE);
                        // The page URL gets the serial number appended, for example url +
                        // "?userSN=" + the user's userSN.
                        BaseWebActivity.actionStart(CertificationActivity.this, url + "?userSN=" + zolUserBean.userSN);
                    } else {
                        Toast.makeText(CertificationActivity.this, Message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.e("IDCard upLoad" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("IDCard upLoad onError" + ex.getMessage());
                Toast.makeText(CertificationActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.e("IDCard upLoad onError" + cex.getMessage());
                hideLoading();
            }

            // hideLoading checks isShowing, so calling it again after onSuccess or onError has no
            // further effect.
            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a directory in the app cache for Luban's output. mkdirs returns false when the
     * directory already exists, and the path is returned in either case.
     */
    private String getPath() {
        String path = getCacheDir() + "/jdh_shop" + "/temp" + "/updateimg";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Encodes at JPEG quality 100, and Base64.DEFAULT wraps the output with line breaks. A null
     * bitmap, which decodeFile returns for an unreadable file, throws a NullPointerException here.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Reverses bitmapToString; trimming drops surrounding whitespace before decoding, and
     * decodeByteArray returns null when the bytes are not an image.
     */
    public static Bitmap base64ToBitmap(String base64String) {
        byte[] array = Base64.decode(base64String.trim(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }

    /**
     * Sets the tip before showing so the dialog opens with the new text; does nothing if
     * initViewsAndEvents has not created the dialog yet.
     */
    private void showLoading(String Tip) {
        if (loadingDialog != null) {
            loadingDialog.setTip(Tip);
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so repeated calls from several callbacks
     * are harmless.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


}
