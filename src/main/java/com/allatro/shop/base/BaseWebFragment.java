/*
 * Hosts the app's web pages in a WebView and answers the requests those pages make to native code.
 * Pages signal the app by navigating to special URLs: shouldOverrideUrlLoading catches them, and
 * those with a wvjb prefix are posted to mHandler only while an app page is shown. mHandler picks
 * a feature from the method= value in the query and otherwise falls back to action();
 * memberPayment is also exposed directly as a JavaScript object. Most features end in webCallback,
 * which calls a page function named in the request, so tokens, upload results and payment success
 * flow back into the page. Payment callbacks, the upload queue (mlist, mUpdateCont) and the
 * waitingIDPhoto flag are fields shared between the request that starts a flow and the handler or
 * EventBus event that finishes it. Subclasses must assign mWebView and call initWebView before
 * loading, and may override startLoadWebView and finishLoadWebView to follow page loads.
 */
package com.allatro.shop.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.xiaoneng.uiapi.Ntalker;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.AuthResult;
import com.allatro.shop.bean.PayResult;
import com.allatro.shop.bean.ResLogoutData;
import com.allatro.shop.bean.ZOLGoodDetailBean;
import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.bean.ZolResponseBean;
import com.allatro.shop.dialog.BannerImageSelectDialog;
import com.allatro.shop.dialog.BaseDilalog;
import com.allatro.shop.dialog.ImageSelectDialog;
import com.allatro.shop.dialog.ProductImageSelectDialog;
import com.allatro.shop.event.BuyerEvent;
import com.allatro.shop.event.ChooseTabHostEvent;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.event.PayEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.event.SellerEvent;
import com.allatro.shop.event.SwitchFragmentEvent;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.event.TakeIDPhotoEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.http.api.RequestCallback;
import com.allatro.shop.http.api.UserService;
import com.allatro.shop.http.okhttp.ReqCallBack;
import com.allatro.shop.http.okhttp.ReqOkHttp;
import com.allatro.shop.identification.CertificationActivity;
import com.allatro.shop.pay.PayUtils;
import com.allatro.shop.ui.AccountBindActivity;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.ui.OpenQQActivity;
import com.allatro.shop.ui.ShopPreviewWebActivity;
import com.allatro.shop.ui.SysSettingsActivity;
import com.allatro.shop.ui.WapPayActivity;
import com.allatro.shop.ui.ZOLShareQRCodeActivity;
import com.allatro.shop.utils.LogUtils;
import com.allatro.shop.utils.StringUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.UrlUtil;
import com.allatro.shop.utils.UserUtil;
import com.allatro.shop.wxapi.WXPayEntryActivity;
import com.orhanobut.logger.Logger;
import com.secure.pay.PayService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jdh.autoupdate.lib.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public abstract class BaseWebFragment extends BaseFragment {
    public String TAG = "iAppMain";
    /**
     * Set in onAttach; used as the ContentResolver source when onActivityResult maps a picked
     * document to a file path.
     */
    private Context context;
    /**
     * Shared match-parent params, used both for the video view inside the fullscreen holder and
     * for the holder inside the window's decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * fullscreenContainer, customViewCallback and customView are non-null only while a page's
     * video is fullscreen; showCustomView sets all three and hideCustomView clears them.
     */
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Looked up again on each showErrorView call, so the fragment's layout must contain
     * web_error_rLayout with its reload and return text views.
     */
    private LinearLayout error_net_ll;
    private TextView reloadTV;
    private TextView returnTV;
    /**
     * Replaced by a new instance on every isWxInstall call.
     */
    private static IWXAPI api;// IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Name of the page function to call after an llPay payment succeeds; when it is null,
     * llpayHandler reloads the current page instead.
     */
    private String llPayCallback = null;
    /**
     * Set by wxPay and read by wxSuccessCallBack when a PayEvent arrives; a newer wxPay request
     * overwrites it, so only the latest page callback is answered.
     */
    private  String wxPayCallback = null;
    /**
     * Set by zhifubaoPay; zhifubaoSuccessCallBack calls it with "1" once the pay result status is
     * success.
     */
    private String zhifubaoCallback=null;
    /**
     * Receives the result map that aliPay's worker thread posts, so the toasts and the page
     * callback run on the thread that built this handler rather than on the worker.
     */
    private Handler mzhifubaoHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map returned by PayTask.payV2; its status picks the
                    // branch below and its memo is the failure text.
                    PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultMemo=payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast
                                .LENGTH_SHORT).show();
                        zhifubaoSuccessCallBack();
                    } else {
                        Toast.makeText(getActivity(), resultMemo, Toast
                                .LENGTH_SHORT).show();
                    }
                    break;
                }
                // Authorization results count as success only when both the status and the result
                // code match; either way the auth code appears in the toast.
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode
                            (), "200")) {
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast
                                        .LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast
                                        .LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Message codes shared by aliPay and mzhifubaoHandler; the what value decides how msg.obj is
     * read.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Passed to PayService.pay by llPay; it expects what 1 with a JSONObject in obj.
     */
    private Handler llpayHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null or key-less result is only logged; the page gets no reply.
                    if (msg.obj == null || ((JSONObject) msg.obj).length() == 0) {
                        Logger.d( "连连支付返回空");
                    } else {
                        String tip = msg.obj.toString();
                        JSONObject dataJson = (JSONObject) msg.obj;
                        try {
                            // "0000" in ret_code counts as success; getString throws JSONException
                            // when a key is missing, which skips both the callback and the toast
                            // below.
                            if (dataJson.getString("ret_code").equals("0000")) {
                                Logger.d( "连连支付成功 llPayCallback = " + llPayCallback);
                                if (llPayCallback != null) {
                                    webCallback(llPayCallback, "1");
                                }else {
                                    refCurrWebview();
                                }
                            }
                            // The ret_msg toast is shown for success and failure alike.
                            Toast.makeText(getContext(),dataJson.getString("ret_msg"),Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Logger.d("连连支付返回:"+tip);
                    }
                    break;
            }
        }
    };
    /**
     * Assigned by the subclass; every load, callback and back-key method here dereferences it, so
     * it must be set before initWebView runs.
     */
    protected WebView mWebView;
    /**
     * Used both as the Intent extra key for WapPayActivity and OpenQQActivity and, in mHandler, as
     * the substring that tells a target URL from a plain parameter.
     */
    private  static final String KEY_URL = "url";


    /**
     * Single-Uri file callback, answered in onActivityResult only on versions below Lollipop.
     */
    private ValueCallback<Uri> mUM;
    /**
     * Pending callback from onShowFileChooser; it is answered once, by onActivityResult or with
     * null when another chooser request arrives first, and then cleared.
     */
    private ValueCallback<Uri[]> mUMA;
    /**
     * Request code for the chooser started in onShowFileChooser and checked in onActivityResult.
     */
    private static final int FCR = 1;
    /**
     * "file:" plus the absolute path of the camera output file; used as the result when the
     * chooser returns no data.
     */
    private String mCM;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    /**
     * Receives bridge URLs from shouldOverrideUrlLoading with the wvjb prefix removed and picks a
     * native feature by substring.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // String.valueOf turns a null obj into the text "null"; the empty message sent on a
            // compression error matches no branch, has no "&", splits into [null] and ends in
            // action with an empty name, which does nothing.
            String str = String.valueOf(msg.obj);
            LogUtils.e("msg" + str);
            // Order matters because contains() also matches longer names: "method=posPay" must be
            // tested before "method=pos", "method=uploadImage" before "method=upload" and
            // "method=zolShareShopQRCode" before "method=zolShareShop", or the shorter test would
            // take the longer request.
            if (str.contains("method=posPay")) {
                posPay(str);
                return;
            } else if (str.contains("method=pos")) {
                pos(str);
                return;
            } else if (str.contains("method=hasWeChat")) {
                hasWeChat(str);
                return;
            } else if (str.contains("method=wxPay")) {
                wxPay(str);
                return;
            } else if (str.contains("method=zhifubaoPay")) {
                zhifubaoPay(str);
                return;
            } else if (str.contains("app://toInvoicePay")) {
                zhifubaoPay(str);
                return;
            } else if (str.contains("method=llPay")) {
                llPay(str);
                return;
            } else if (str.contains("method=alert")) {
                alert(str);
                return;
            } else if (str.contains("method=open")) {
                // Only open and share requests are URL-decoded as a whole before parsing; the
                // other handlers get the raw text.
                String open = UrlUtil.getURLDecoderString(str);
                Open(open);
                return;
            } else if (str.contains("method=share")) {
                String urlDecoderString = UrlUtil.getURLDecoderString(str);
                share(urlDecoderString);
                return;
            } else if (str.contains("method=uploadImage")) {
                LogUtils.e("上传店铺资料");
                // checkReadPhonePermission runs only once CALL_PHONE is granted; the 2 selects its
                // shop-photo branch, which receives this prefix-free text.
                str = str.replace("wvjb://?", "");
                BaseWebFragmentPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(BaseWebFragment.this, 2, str);
                return;

            } else if (str.contains("method=zolModifyAuthInfo")) {
                Intent intent = new Intent(getHoldingActivity(), CertificationActivity.class);
                getHoldingActivity().startActivity(intent);
            } else if (str.contains("method=upload")) {
                upload(str);
                return;
            } else if (str.contains("method=zolUploadIDPhoto")) {
                uploadIDPhoto(str);
                return;
            } else if (str.contains("method=zolUploadPhoto")) {
                uploadIDPhoto(str);
                return;
            } else if (str.contains("method=zolSupportMulPhoto")) {
                supportMulPhoto(str);
                return;
            } else if (str.contains("method=zolShareWebProduct")) {//分享其它链接
                // Each share and preview request calls getPastDue and then reads
                // Constants.isPastDue straight away; the feature runs only while that flag is
                // false.
                Constants.getInstance().getPastDue(getActivity(),true,true);
                if (!Constants.isPastDue) {
                    zolShareWebProduct(str);
                }
                return;
            }else if (str.contains("method=zolShareSingleGood")) {//分享单例商品
                Constants.getInstance().getPastDue(getActivity(),true,true);
                if (!Constants.isPastDue) {
                    zolShareSingleGood(str);
                }
                return;
            }else if (str.contains("method=zolShareShopQRCode")) {//分享店铺二维码图片
                Constants.getInstance().getPastDue(getActivity(),true,true);
                if (!Constants.isPastDue) {
                    zolShareShopQRCode();
                }
                return;
            } else if (str.contains("method=zolShareShop")) {//分享店铺
                // Shop sharing also needs Constants.isAllowShare; without it the request stops
                // with a toast before the expiry check.
                if (!Constants.isAllowShare){
                    Toast.makeText(getActivity(), "您没有开通分享功能", Toast.LENGTH_LONG).show();
                    return;
                }

                Constants.getInstance().getPastDue(getActivity(),true,true);
                if (!Constants.isPastDue) {
                    zolShareShop();
                }
                return;
            } else if (str.contains("method=zolGotoKeTang")) {//新手课堂
                // Replaces the current page with the course page, the user's token appended to its
                // base URL.
                String url = ApiConfig.XINSHOU + JdhShopApplication.getInstance().getShareInstance().token;
                webViewLoad(url);
                return;
            } else if (str.contains("method=zolGotoLogin")) {//退出登录
                zolLoginOut();
                return;
            } else if (str.contains("method=zolGotoHome")) {//回到首页
                SystemUtil.startActivity(getActivity(), HomeBuyerActivity.class, null, true);
                return;
            } else if (str.contains("method=zolAuditProgressSuccess")) {//实名认证审核成功
                zolAuditProgressSuccess();
                return;
            } else if (str.contains("method=zolChangePaymentPwdSuccess")) {//修改密码成功
                zolChangePaymentPwdSuccess();
                return;
            } else if (str.contains("method=addBanner")) {//上传店铺头图
                upLoadPhoto(str);
                return;
            }else if (str.contains("method=zolShopPreview")) {//店铺预览
                Constants.getInstance().getPastDue(getActivity(),true,true);
                if (!Constants.isPastDue) {
                    zolShopPreview();
                }
                return;
            } else if (str.contains("method=set")) {
                startActivity(new Intent(getContext(), SysSettingsActivity.class));
                return;
            }
            //普通js交互，修改认证信息后也会继续执行
            String[] tmpArr = null;
            String action = "";
            String param = "";
            String target = "";
            // Generic requests: the first pair gives the action, and the second pair's value
            // becomes target when "url" appears anywhere in the text, otherwise param. For
            // "method=getToken&callback=cb", action is getToken and param is cb.
            if (str.contains("&")) {
                tmpArr = str.split("&");
                action = tmpArr[0].split("=")[1];
                if(str.contains(KEY_URL)){
                    if (tmpArr.length >= 2) {
                        target = tmpArr[1].split("=")[1];
                    }
                }else{
                    if (tmpArr.length >= 2) {
                        param = tmpArr[1].split("=")[1];
                    }
                }
            } else {
                // Without "&", "method=back" splits into [method, back] and the action is back;
                // text with no "=" leaves the action empty.
                tmpArr = str.split("=");
                if (tmpArr != null && tmpArr.length > 1) {
                    action = tmpArr[1];
                }
            }
            // Only target is decoded; UTF-8 is always supported in Java, so the catch does not run
            // in practice.
            try {
                target = URLDecoder.decode(target, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("log",target);
            // Argument order: param goes into action()'s callback slot and target into its param
            // slot.
            action(action, param, target);
        }

    };

    /**
     * Upload queue shared by the photo pickers: each successful selection replaces it with one map
     * per photo, holding the photo path and the page callback, and mUpdateHandler reads it.
     */
    private List<HashMap<String, String>> mlist;
    // 拍照结果只交给打开相机的页面
    private boolean waitingIDPhoto;

    /**
     * Keeps the attaching context for getDataColumn.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reached only through checkReadPhonePermission with num 2, so the CALL_PHONE grant gates shop
     * photo uploads too. Type "1" and "2" turn the dialog's mask off and set a shooting hint;
     * other types keep the dialog defaults. Selected photos are queued in mlist and uploaded
     * starting at index 0.
     */
    private void uploadShopPhoto(String message) {
        if (message.contains("method=uploadImage")) {
            LogUtils.e("str" + message);
            HashMap<String, String> map = getJsParam(message);
            final String callback = map.get("callback");
            String isAbove = map.get("isAbove");
            final String type = map.get("type");
            LogUtils.e("callback" + callback);
            LogUtils.e("type" + type);

            ImageSelectDialog dialog = new ImageSelectDialog(getHoldingActivity());
            dialog.callback = callback;
            // Set before the dialog opens so takeIDPhotoEventBus accepts the next camera result
            // for this fragment.
            waitingIDPhoto = true;

            if ("1".equals(type)) {
                dialog.isMaskViewDisEnable = true;
                dialog.bottomTips = "请保持光线充足，手机正对店铺门头，触摸屏幕调整对焦";
            } else if ("2".equals(type)) {
                dialog.isMaskViewDisEnable = true;
                dialog.bottomTips = "请保持光线充足，背景干净，文字清晰，触摸屏幕调整对焦";
            }

            dialog.setOnHanlderResultCallback(new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {

                    Log.i(TAG, "resultList:  " + resultList.size());
                    Toast.makeText(getContext(), "正在上传，请稍后", Toast.LENGTH_LONG).show();

                    if (resultList.size() > 0) {
                        mlist = new ArrayList<>();
                        for (int i = 0; i < resultList.size(); i++) {
                            HashMap<String, String> upHashMap = new HashMap<>();
                            mlist.add(upHashMap);
                            upHashMap.put("url", resultList.get(i).getPhotoPath());
                            upHashMap.put("callback", callback);

                        }
                        // Resetting the counter makes mUpdateHandler start from the first queued
                        // photo.
                        mUpdateCont = 0;

                        // what 1 tells mUpdateHandler to upload the entry at mUpdateCont rather
                        // than every entry.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = 0;
                        mUpdateHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });
            dialog.show();

        }
    }


    /**
     * Fee from the latest memberPayment request, reset to 0.0 before each parse and passed on as
     * FinalMoney.
     */
    private double serviceFee = 0.0;
    private String userSN;

    /**
     * Registered as WebViewJsBridge in initWebView, so pages call
     * WebViewJsBridge.memberPayment(json) directly instead of navigating to a wvjb URL.
     */
    class JavaScriptObject {

        @JavascriptInterface
        public void memberPayment(String data) {
            LogUtils.e(data);
            if (!TextUtils.isEmpty(data)) {
                payForServiceFee(data);
            } else {
                Toast.makeText(mActivity, "支付参数为空", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Parses the page's JSON, posts the same JSON to the service-fee endpoint and, on ResponseID
     * 0, opens WXPayEntryActivity with the returned WxPayData form plus the fee, continue flag and
     * userSN. Unparsable JSON stops here without a message; doCheck only warns about a missing
     * network and does not stop the request.
     */
    private void payForServiceFee(String data) {
        serviceFee = 0.0;
        doCheck();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // optDouble yields NaN when ServiceFee is absent or not a number.
            serviceFee = jsonObject.optDouble("ServiceFee");
            userSN = jsonObject.optString("userSN");
            LogUtils.e("userSN", userSN);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Only the integer 1 counts as continue; a missing key gives 0, so false.
        boolean isContinue = jsonObject.optInt("IsContinue") == 1 ? true : false;
        LogUtils.e(TAG, "requestWeChat: ===jsonObject=" + jsonObject);
        RequestParams params = new RequestParams(ApiConfig.HOST + "api/Pay/ServiceFeePayForWechatApp");
        SystemUtil.getVersionName(getHoldingActivity());
        params.setHeader("Content-type", "application/json");
        params.setBodyContent(jsonObject.toString());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("result" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int responseID = jsonObject.optInt("ResponseID");
                    String message1 = jsonObject.optString("Message");
                    // Any ResponseID other than 0 shows the server's Message.
                    if (responseID == 0) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String wxhtml = data.getString("WxPayData");
                        Intent intent = new Intent(getHoldingActivity(), WXPayEntryActivity.class);
                        intent.putExtra("formHtml", wxhtml);
                        intent.putExtra("FinalMoney",serviceFee);
                        intent.putExtra("isContinue",isContinue);
                        intent.putExtra("userSN",userSN);
                        startActivity(intent);
                        LogUtils.e("serviceFee" + serviceFee);
                    } else {
                        Toast.makeText(mActivity, message1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void doCheck() {
        if (!NetWorkUtils.isNetworkConnected(getHoldingActivity())) {
            Toast.makeText(getHoldingActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Call after mWebView is assigned and before the first load: it enables JavaScript and DOM
     * storage, turns off the HTTP cache for page loads, adds the WebViewJsBridge object, attaches
     * this fragment's WebViewClient and WebChromeClient, and binds the back key to WebView
     * history.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag, so it is on only in debuggable
            // builds.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        WebSettings webSettings = mWebView.getSettings();
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content, which the default on
            // Lollipop and later blocks.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // After clearing, canGoBack starts false, so the back key is not consumed until the user
        // navigates inside the WebView.
        mWebView.clearHistory();
        mWebView.clearFormData();
        webSettings.setJavaScriptEnabled(true);
        JavaScriptObject javaScriptObject = new JavaScriptObject();
        mWebView.addJavascriptInterface(javaScriptObject, "WebViewJsBridge");

        // Hardware layers from KitKat on, software layers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView .setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);

        // Consumes Back only when the WebView has history; then an open fullscreen video is closed
        // first, otherwise the WebView goes back one page. Without history it returns false and
        // the activity handles Back.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        if (customView != null) {
                            hideCustomView();
                        } else if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Adds app=1 and the current token unless the URL already has "token=", choosing "?" or "&" by
     * whether a query exists: "shop/index" becomes "shop/index?app=1&token=T" and
     * "shop/index?id=5" becomes "shop/index?id=5&app=1&token=T". webViewLoadUrl then adds the base
     * URL to relative paths.
     */
    public void refWebView(String url) {
        LogUtils.e("HomeUrl"+url);
        if (!url.contains("token=")) {
            LogUtils.e("contains？"+url);
            if (url.contains("?")) {
                url = url + "&app=1&token=" + JdhShopApplication.getInstance().getToken();
            } else {
                url = url + "?app=1&token=" + JdhShopApplication.getInstance().getToken();
            }
        }
        webViewLoadUrl(url);
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    /**
     * Text without "http" anywhere in it is treated as relative and prefixed with
     * ApiConfig.WEB_VIEW_URL; text containing "http" anywhere, even in a query value, is loaded
     * unchanged.
     */
    public void webViewLoadUrl(String sourceUrl) {
        Log.e("source url", sourceUrl);
        LogUtils.e("sourceUrl"+sourceUrl);
        StringBuffer webUrl = new StringBuffer();
        if (!(sourceUrl.contains("http"))) {
            LogUtils.e("webViewLoadUrl" + sourceUrl);
            webUrl.append(ApiConfig.WEB_VIEW_URL);
        }
        webUrl.append(sourceUrl);
        LogUtils.e(webUrl.toString());
        mWebView.loadUrl(webUrl.toString());
        Log.e("url", webUrl.toString());
    }

    /**
     * Loads a file from the APK's assets folder by name.
     */
    public void webViewLoadAsset(String assetName) {
        StringBuffer webUrl = new StringBuffer();
        webUrl.append("file:///android_asset/");
        webUrl.append(assetName);
        mWebView.loadUrl(webUrl.toString());
    }

    /**
     * Loads the URL exactly as given, with no base URL or token added.
     */
    public void webViewLoad(String url) {
        Logger.d("执行->" + url);
        mWebView.loadUrl(url);
    }


    /**
     * Routes app-specific URLs to native code and reports page start, finish and load errors to
     * this fragment's hooks.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A URL starting with mqqwpa is stopped and handed to an external activity through
            // ACTION_VIEW; such pages never reach startLoadWebView.
            if(url.startsWith("mqqwpa")){
                view.stopLoading();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
            }else {
                super.onPageStarted(view, url, favicon);
                startLoadWebView(view, url);
            }
        }

        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
            finishLoadWebView(web, url);
        }

        // A load error shows the error layout; this older overload reports failures of the main
        // page.
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView();
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        // Tests run in order and the first match wins; returning true keeps the WebView from
        // navigating, and anything unmatched falls to the default, which lets the WebView load it.
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("ShouldUrlLoading", url);
            if (url.contains("app://reLogin")) {//掉线重新登录
                LogUtils.e("重新登录");
                Intent intent1 = new Intent(getHoldingActivity(), LoginActivity.class);
                getHoldingActivity().startActivity(intent1);
                getHoldingActivity().finish();
                return true;
            } else if (url.contains("tel:")) {
                // The phone number goes through the CALL_PHONE permission check first; num 1
                // selects the dial dialog.
                BaseWebFragmentPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(BaseWebFragment.this, 1, url.replace("tel:", ""));
                return true;
            } else if (url.contains("cashier.hczhifu.com")) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = url;
                mPayHandler.sendMessage(msg);
                return true;
            } else if (url.contains("http://wpa.qq.com/msgrd")) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = url;
                mPayHandler.sendMessage(msg);
                return true;
            } else if (url.contains("wvjb")) {
                if (!isAppPage(webView)) {
                    return true;
                }
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = url.replace("wvjb://?", "");
                mHandler.sendMessage(msg);
                Logger.t("test").d(url);
                return true;
            } else if (url.contains("app://toInvoicePay/")) {
                if (!isAppPage(webView)) {
                    return true;
                }
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = url;
                mHandler.sendMessage(msg);
                return true;
            } else if (url.startsWith("app://downloadInvoice/AttachmentsFile=")) {
                //复制文本

                url = url.substring(38);
                LogUtils.e("发票地址" + url);
                try {
                    ClipboardManager clipboard = (ClipboardManager) getHoldingActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", url);
                    clipboard.setPrimaryClip(clip);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // 复制失败时直接打开该地址
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }


    };
    /** True while the WebView shows one of the app's own pages, the only ones the bridge serves. */
    private static boolean isAppPage(WebView webView) {
        // getUrl is the page now shown, not the one being requested; a null URL becomes the text
        // "null" and fails the prefix test, so bridge calls are ignored until a page is shown.
        return String.valueOf(webView.getUrl()).startsWith(ApiConfig.HOST);
    }

    /**
     * Hook for subclasses, called from onPageStarted for every page except mqqwpa ones; empty
     * here.
     */
    protected void startLoadWebView(WebView web, String url) {
    }

    /**
     * Hook for subclasses, called after each page finishes loading; empty here.
     */
    protected void finishLoadWebView(WebView web, String url) {
    }

    /**
     * Supplies native alert dialogs, the file chooser and fullscreen video for pages.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            //构建一个Builder来显示网页中的alert对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            // The dialog cannot be dismissed without pressing ok, so result.confirm always runs
            // and the page's alert call returns.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;//返回true不会出现默认的alert 对话框
        }


        // For Android > 5.0
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // A chooser still open from before is answered with null so its page callback is
            // released before the new one is stored.
            if (mUMA != null) {
                mUMA.onReceiveValue(null);
            }
            mUMA = filePathCallback;
            // Without an activity no chooser can start, so false is returned.
            if (getActivity() == null) {
                return false;
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option gets an output file only if a camera app exists and
            // createImageFile succeeds; mCM keeps its path for onActivityResult.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                File photoFile = null;
                photoFile = createImageFile();
                if (photoFile != null) {
                    mCM = "file:" + photoFile.getAbsolutePath();
                    Uri fileUri = null;
                    // From Nougat on, file URIs cannot be passed to other apps, so the output file
                    // is shared through FileProvider with authority packageName + ".fileProvider",
                    // which must match the manifest's provider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = getActivity().getPackageName() + ".fileProvider";
                        fileUri = FileProvider.getUriForFile(getActivity(), authority, photoFile);
                    } else {
                        fileUri = Uri.fromFile(photoFile);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // Lets the camera app write to the FileProvider URI.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // The chooser offers image document picking, with the camera intent added as an extra
            // option; both results come back to onActivityResult with FCR.
            Intent contentSelectionIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray = new Intent[]{takePictureIntent};
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, FCR);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // A blank full-size frame is shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

    };

    /**
     * Handles generic bridge actions that mHandler's method tests did not match. callback holds
     * the query's second value when no "url" appears (for getToken, the page function that
     * receives the token) and param the decoded target. Tab and fragment changes go out over
     * EventBus; unknown actions do nothing.
     */
    private void action(String action, String callback, String param) {

        if ("login".equals(action)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else if ("getToken".equals(action)) {
            Log.e("token-----", "-----" + callback);
            // A blank callback leaves nobody to receive the token, so nothing is sent.
            if (!StringUtils.isBlank(callback)) {
                String token = JdhShopApplication.getInstance().getToken();

                // Logs only whether a token exists, never its value.
                Log.e("token", StringUtils.isBlank(token) ? "empty" : "***");
                webCallback(callback, token);
            }
        } else if ("logout".equals(action)) {
            logout();
        } else if ("MessageList".equals(action)) {

        } else if ("hideTabbar".equals(action)) {
            TabHideAndShowEvent tabEvent = new TabHideAndShowEvent(false);
            EventBus.getDefault().post(tabEvent);
        } else if ("showTabbar".equals(action)) {
            TabHideAndShowEvent tabEvent = new TabHideAndShowEvent(true);
            EventBus.getDefault().post(tabEvent);
        } else if ("Cart".equals(action)) {
            SwitchFragmentEvent switchEvent = new SwitchFragmentEvent(SwitchFragmentEvent.Fragment_buyer, "http://www.baidu.com");       //购物车
            EventBus.getDefault().post(switchEvent);
        } else if ("BuyerOrderList".equals(action)) {
            // Order-list, mall and group-buy actions pass the decoded target URL to the fragment
            // switch event.
            SwitchFragmentEvent switchEvent = new SwitchFragmentEvent(SwitchFragmentEvent.Fragment_buyer, param);        //买家订单-
            EventBus.getDefault().post(switchEvent);
        } else if ("SellerOrderList".equals(action)) {
            SwitchFragmentEvent switchEvent = new SwitchFragmentEvent(SwitchFragmentEvent.Fragment_seller, param);        //卖家订单-
            EventBus.getDefault().post(switchEvent);
        } else if ("Mall".equals(action)) {
            SwitchFragmentEvent switchEvent = new SwitchFragmentEvent(SwitchFragmentEvent.Fragment_Mall, param);
            EventBus.getDefault().post(switchEvent);
        } else if ("GroupBuy".equals(action)) {
            SwitchFragmentEvent switchEvent = new SwitchFragmentEvent(SwitchFragmentEvent.Fragment_GroupBuy, param);        //团购-
            EventBus.getDefault().post(switchEvent);
        } else if ("back".equals(action)) {
            back();
        } else if ("hideLoading".equals(action)) {
            dismissLoadDialog();
        } else if ("showLoading".equals(action)) {
            showLoadDialog();
        } else if ("goBackToHome".equals(action)) {
            goBackToHome(1);
        }
    }

    /**
     * Global go-home event; it selects tab position 0, whereas page requests use position 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGohomeEvent(Constants.EventAction action) {
        if (action == Constants.EventAction.GOHOME) {
            goBackToHome(0);
        }
    }

    /**
     * Shows the tab bar and selects the tab at position over EventBus, then finishes the host only
     * when it is a standalone BaseWebActivity, so the tab host underneath becomes visible.
     */
    private void goBackToHome(int position) {
        FragmentActivity activity = this.getActivity();
        //显示底部tab
        TabHideAndShowEvent tabEvent = new TabHideAndShowEvent(true);
        EventBus.getDefault().post(tabEvent);
        //返回到首页
        ChooseTabHostEvent chooseEvent = new ChooseTabHostEvent(position);
        EventBus.getDefault().post(chooseEvent);
        if (activity instanceof BaseWebActivity) {
            activity.finish();
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // On success the past-due flag is reset, the application clears its login, and the login
        // screen replaces this activity; on failure the error text is toasted and the user stays.
        UserService.logout(new RequestCallback<ResLogoutData>() {
            @Override
            public void onSuccess(ResLogoutData user) {
                Constants.isPastDue  = false;
                JdhShopApplication.getInstance().logout();
                //进行页面跳转--跳到登录页
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Runs page function callback(param) on the WebView's thread via post, so it can be called
     * from any thread. The name must match [\w$.]+: "app.onToken" passes, while null, "" or
     * "f();x" are dropped silently. A param of a"b is quoted as "a\"b", giving
     * app.onToken("a\"b").
     */
    public void webCallback(final String callback, final String param) {

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Only a function name is called; the value goes in as a quoted string literal.
                if (callback == null || !callback.matches("[\\w$.]+")) {
                    return;
                }
                String str = callback + "(" + JSONObject.quote(param) + ")";
                Log.i(TAG, "javascript:  " + str);
                mWebView.evaluateJavascript(str, null);
            }
        });
    }


    /**
     * Shows the error layout over the page; Reload hides it and reloads the WebView, while Return
     * finishes the activity and is hidden inside HomeBuyerActivity.
     */
    public void showErrorView() {
        error_net_ll = (LinearLayout) getView().findViewById(R.id.web_error_rLayout);
        error_net_ll.setVisibility(View.VISIBLE);

        reloadTV = (TextView) error_net_ll.findViewById(R.id.web_error_reloadTV);
        returnTV = (TextView) error_net_ll.findViewById(R.id.web_error_returnTV);

        reloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        error_net_ll.setVisibility(View.INVISIBLE);
                        mWebView.reload();
                    }
                });
            }
        });

        if (getActivity() instanceof HomeBuyerActivity) {
            returnTV.setVisibility(View.GONE);
        } else {
            returnTV.setVisibility(View.VISIBLE);
            returnTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    });
                }
            });
        }


    }


    /**
     * Forwarding to BaseWebFragmentPermissionsDispatcher is what lets the annotated methods below
     * run after the user answers the permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseWebFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once CALL_PHONE is granted. num 1 shows the number with a Call button that opens
     * the dialer prefilled through ACTION_DIAL, which does not place the call itself; num 2 passes
     * the request text to uploadShopPhoto; other values do nothing.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void checkReadPhonePermission(int num, String param) {
        if (num == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(param);
            builder.setPositiveButton("呼叫     ", (dialog, which) -> {
                Intent phone = new Intent(Intent.ACTION_DIAL);
                phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                phone.setData(Uri.parse("tel:" + param));
                startActivity(phone);
            });

            builder.setNegativeButton("取消                                   ", (dialog, which) -> {
                dialog.dismiss();
            });

            AlertDialog alertDialog = builder.create();

            alertDialog.show();

            return;
        }
        if (num == 2) {

            uploadShopPhoto(param);
            return;
        }

    }

    /**
     * Explains the request before the system prompt; proceed or cancel carries the request on, and
     * without an activity the dialog is skipped.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForReadPhone(PermissionRequest request) {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setPositiveButton("允许", (dialog, which) -> request.proceed())
                    .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("应用程序希望调用您的电话功能")
                    .show();
        }
    }

    /**
     * Shown when the user denies CALL_PHONE, which also blocks shop photo uploads.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showReadPhoneDenied() {
        Toast.makeText(getContext(), "部分权限申请失败，无法进行下一步的操作", Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onReadPhoneNeverAskAgain() {

    }

    /**
     * WebViewClient that only toasts on load errors, without the URL routing of webViewClient.
     */
    public class Callback extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Toast.makeText(getContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Creates an empty JPEG in the shared Pictures folder named img_ plus a yyyyMMdd_HHmmss stamp,
     * an underscore and a random suffix from createTempFile; returns null when creation fails, and
     * the camera then gets no output file.
     */
    private File createImageFile() {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            // Error occurred while creating the File
            e.printStackTrace();
        }
        return imageFile;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivers chooser results to the page callback. On Lollipop and later a returned URI is
     * turned into a file URI when its provider is external storage, downloads or media; a missing
     * intent means the camera wrote to mCM; a cancelled chooser sends null. Below Lollipop the
     * single-Uri callback gets the data URI or null.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            if (requestCode == FCR && resultCode == Activity.RESULT_OK) {
                if (null == mUMA) {
                    return;
                }
                if (data == null || data.getData() == null) // If there is not data, then we may have taken a photo
                {
                    // Camera path: the file named in mCM; if none was created, results stays null.
                    if (mCM != null) {
                        results = new Uri[]{Uri.parse(mCM)};
                    }
                } else {
                    Uri uri = data.getData();
                    String docId = DocumentsContract.getDocumentId(uri);

                    String path = null;

// ExternalStorageProvider
                    if (isExternalStorageDocument(uri)) {
                        // IDs look like "primary:DCIM/a.jpg"; only the primary volume is mapped,
                        // giving the external storage directory plus "/DCIM/a.jpg".
                        String[] split = docId.split(":");
                        String type = split[0];

                        if (TextUtils.equals(type, "primary")) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    }
// DownloadsProvider
                    if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(docId)) {

                        // A numeric ID such as 1234 is appended to the public downloads URI and
                        // that row's _data column is read.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));

                         path = getDataColumn(context, contentUri, null, null);
                    }
// MediaProvider
                    if (isMediaDocument(uri)) {
                        String[] split = docId.split(":");
                        String type = split[0];


                        Uri contentUri = null;
                        // IDs look like "image:42"; the prefix picks the media table, unknown
                        // prefixes count as images, and the number after the colon is the row _id.
                        switch (type) {
                            case "image":
                            default:
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                break;
                            case "video":
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                break;
                            case "audio":
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                break;
                        }

                        String selection = "_id=?";
                        String[] selectionArgs = new String[]{
                                split[1]
                        };
                         path = getDataColumn(context, contentUri, selection, selectionArgs);
                    }
                    // A document with no file path (such as a non-numeric Downloads id) goes as it is.
                    results = new Uri[]{path == null ? uri : Uri.fromFile(new File(path))};
                }

            }

            // Answered and cleared so the next chooser request can start.
            mUMA.onReceiveValue(results);
            mUMA = null;
        } else {
            if (requestCode == FCR) {
                if (null == mUM) return;
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

                mUM.onReceiveValue(result);
                mUM = null;
            }
        }
    }

    /**
     * Reads the _data column of the first row matching selection; returns null when the query
     * gives no cursor or no rows, and closes the cursor on every path. getColumnIndexOrThrow
     * throws if the provider lacks that column.
     */
    public String getDataColumn(Context context, Uri uri, String selection,
                                String[] selectionArgs) {
        Cursor cursor = null;

        final String column = "_data";

        final String[] projection = {

                column};


        try {

            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,

                    null);

            if (cursor != null && cursor.moveToFirst()) {

                final int column_index = cursor.getColumnIndexOrThrow(column);


                return cursor.getString(column_index);

            }

        } finally {

            if (cursor != null) cursor.close();

        }

        return null;

    }

    /**
     * ExternalStorageProvider
     */

    public boolean isExternalStorageDocument(Uri uri) {

        return "com.android.externalstorage.documents".equals(uri.getAuthority());

    }


    /**
     * DownloadsProvider
     */

    public boolean isDownloadsDocument(Uri uri) {

        return "com.android.providers.downloads.documents".equals(uri.getAuthority());

    }


    /**
     * MediaProvider
     */

    public boolean isMediaDocument(Uri uri) {

        return "com.android.providers.media.documents".equals(uri.getAuthority());

    }

    /**
     * Reloads the current page; llpayHandler uses it when a successful payment has no page
     * callback.
     */
    public void refCurrWebview() {
        mWebView.reload();
    }

    /**
     * Reached through payEventBus when a PayEvent arrives; tells the page that started wxPay that
     * payment succeeded with "1".
     */
    public void wxSuccessCallBack() {
        if (mWebView != null) {
            if (wxPayCallback != null){
            webCallback(wxPayCallback, "1");
            }
        }
    }
    /**
     * Called from mzhifubaoHandler after status 9000.
     */
    public void zhifubaoSuccessCallBack() {
        if (mWebView != null) {
            if (zhifubaoCallback != null){
                webCallback(zhifubaoCallback, "1");
            }
        }
    }

    /**
     * Tells the page whether this device is a POS terminal: the callback gets "1" when the
     * application reports isPos, else "0". Pairs are read in any order; without "&" or a callback
     * nothing is sent.
     */
    private void pos(String str) {
        Logger.d("pos----------->>>>>>>>判断是否pos");
        if (str.contains("method=pos")) {

            String[] tmpArr = null;
            String method = "";
            String callback = "";
            if (str.contains("&")) {
                tmpArr = str.split("&");
                for (String sArr : tmpArr) {
                    String[] tt = sArr.split("=");
                    if (sArr.contains("method=")) {
                        method = tt[1];
                    } else if (sArr.contains("callback=")) {
                        callback = tt[1];
                    }
                }
            }
            if (!StringUtils.isBlank(callback)) {
                if(JdhShopApplication.getInstance().isPos()){
                    webCallback(callback, "1");
                }else{
                    webCallback(callback, "0");
                }
            }
        }

    }

    /**
     * 拉起支付POS
     */
    private void posPay(String str) {
        Logger.d("posPay----------->>>>>>>调起支付pos");
        if (str.contains("method=posPay")) {

            String[] tmpArr = null;
            String method = "";
            String orderId = "";
            if (str.contains("&")) {
                tmpArr = str.split("&");
                for (String sArr : tmpArr) {
                    // The -1 limit keeps a trailing empty value: "orderId=" splits into [orderId,
                    // ""], so orderId becomes empty and the toast below runs instead of an index
                    // error.
                    String[] tt = sArr.split("=", -1);
                    if (sArr.contains("method=")) {
                        method = tt[1];
                    } else if (sArr.contains("orderId=")) {
                        orderId = tt[1];
                    }
                }
            }

            if (!StringUtils.isBlank(orderId)) {
                // The order ID is handed over EventBus as a PosPayEvent; the subscriber carries
                // out the payment.
                PosPayEvent posPayEvent = new PosPayEvent(orderId);
                EventBus.getDefault().post(posPayEvent);

            } else {
                Toast.makeText(getActivity(), "订单号为空!", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * h5页面跳转跳转
     */
    private void Open(String str) {
        if (str.contains("method=open")) {
            // The text was decoded in mHandler, so split[1] is everything after the first "url="
            // up to any second "url=": "method=open&url=page?a=1" opens page?a=1 in a new
            // BaseWebActivity.
            String[] split = str.split("url=");
            if (split.length >= 2) {
                actionStart(getActivity(), split[1]);
            }
        }

    }

    /**
     * 在新的webView页面中打开url
     */
    public static void actionStart(Activity context, String url) {
        // Static so other screens can open a URL in a new BaseWebActivity; the URL goes in the
        // "url" extra.
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * 新手课堂跳转
     */
    private void zolGotoKeTang() {
        // Same load as mHandler's zolGotoKeTang branch: the course URL plus the current token, in
        // this WebView.
        String url = ApiConfig.XINSHOU + JdhShopApplication.getInstance().getShareInstance().token;
        webViewLoad(url);
    }

    /**
     * 分享店铺--二维码图片
     */
    private void zolShareShopQRCode() {
        SystemUtil.startActivity(getActivity(), ZOLShareQRCodeActivity.class, null, false);
    }

    /**
     * 分享店铺
     */
    private void zolShareShop() {
        SystemUtil.shareShop(getActivity());
    }

    /**
     * 修改密码成功
     */
    private void zolChangePaymentPwdSuccess() {
        ZOLUserBean.LoginSuccess(getActivity());
    }

    /**
     * 店铺预览
     */
    private void zolShopPreview() {
        // Shop data comes from UserUtil's stored bean; without it the user is asked to sign out
        // and try again.
        ZOLShopInfoBean shopInfoBean = UserUtil.getShopInfoBean(getHoldingActivity());
        if (shopInfoBean == null) {
            Toast.makeText(getHoldingActivity(), "未获取到店铺数据，请退出后再试", Toast.LENGTH_LONG).show();
            return;
        }
        String shopUrl = shopInfoBean.ShopUrl;
        String contactsPhone = shopInfoBean.ContactsPhone;
        if (!TextUtils.isEmpty(shopUrl) && !TextUtils.isEmpty(contactsPhone)) {
            // Inserts the contact phone before every "#/": "shop?id=7#/home" with phone P becomes
            // "shop?id=7&userName=P#/home".
            shopUrl =shopUrl.replace("#/","&userName="+ contactsPhone +"#/");

            ShopPreviewWebActivity.actionStart(getActivity(),shopUrl);
        } else {
            Toast.makeText(getActivity(), "未获取店铺信息，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 实名认证审核成功
     * mustBindingDevice为1时，跳转账号绑定页面；
     * 否则isNeedModifyPayPwd为1时，跳到修改支付密码页面；
     * 都不是时，走登录成功流程
     */
    private void zolAuditProgressSuccess() {
        // Marks lianlianStatus "1" before branching, so a repeat call takes the else branch and
        // loads the getZolMoreTrueUrl page; a null status also goes there.
        ZOLUserBean shareInstance = JdhShopApplication.getInstance().getShareInstance();
        if (shareInstance.lianlianStatus != null && !shareInstance.lianlianStatus.equals("1")) {

            shareInstance.lianlianStatus = "1";
            if (shareInstance.mustBindingDevice.equals("1")) {
                SystemUtil.startActivity(getActivity(), AccountBindActivity.class, null, true);
            } else {
                if (shareInstance.isNeedModifyPayPwd.equals("1")) {
                    String h5Url = ApiConfig.getH5Url(ApiConfig.ZOLChangePaymentPwd);
                    mWebView.loadUrl(h5Url);
                } else {
                    ZOLUserBean.LoginSuccess(getActivity());
                }
            }
        } else {
            mWebView.loadUrl(ApiConfig.getZolMoreTrueUrl(shareInstance.token));
        }

    }

    /**
     * 退出登录
     */
    private void zolLoginOut() {
        // Passes 3 to recordDeviceTrack, clears the login through ZOLUserBean.LoginOut, then logs
        // out the Ntalker base instance.
        Constants.recordDeviceTrack(getContext(),3);
        ZOLUserBean.LoginOut(getActivity());
        Ntalker.getBaseInstance().logout();
    }

    /**
     * 分享商品
     */
    private void zolShareSingleGood(String str) {
        // Builds a JSON body from ProId, token and, when present, IsClubGoods and DaId, posts it
        // to the poster goods endpoint and shares the returned goods detail. onlyPostCard "1"
        // shares a poster and any other value the normal goods share; a missing value counts as
        // "0".
        HashMap<String, String> map = getJsParam(str);
        String proId = map.get("ProId");
        String isClubGoods = map.get("IsClubGoods");
        String daId = map.get("DaId");
        String onlyPostCard = map.get("onlyPostCard");
        if (onlyPostCard == null) {
            onlyPostCard = "0";
        }

        String url = ApiConfig.ZOLCGetJdhPosterGoodsList;
        //新建一个Map
        HashMap<String,Object> mapBean=new HashMap<>();
        //将数据放入HashMap内
        mapBean.put("ProId",proId);
        if (isClubGoods != null) {
            mapBean.put("IsClubGoods",isClubGoods);
        }
        if (daId != null) {
            mapBean.put("DaId",daId);
        }
        mapBean.put("token",JdhShopApplication.getInstance().getShareInstance().token);
        String json = new JSONObject(mapBean).toString();
        RequestParams params = new RequestParams(url);
        params.setBodyContent(json);
        // Copied into an effectively final local so the callback below can read it.
        String finalonlyPostCard = onlyPostCard;
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "onSuccess: ===" + result);
                Log.i("_+_" , result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Gson gson = new Gson();

                    ZolResponseBean zolResponseBean = gson.fromJson(jsonObject.toString(), ZolResponseBean.class);
                    // ResponseID is compared as the string "0"; any other value toasts the server
                    // Message.
                    if (zolResponseBean.ResponseID.equals("0")) {
                        ZOLGoodDetailBean zolGoodDetailBean = gson.fromJson(jsonObject.getJSONObject("Data").toString(), ZOLGoodDetailBean.class);
                        if (zolGoodDetailBean ==null) {
                            Toast.makeText(getActivity(), "获取商品信息失败,请稍后再试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // 构造海报分享
                        if (finalonlyPostCard.equals("1")) {
                            SystemUtil.shareProductPostCard(getActivity(), zolGoodDetailBean);
                        }else {
                            // 普通分享过去
                            SystemUtil.shareSingleGoods(getActivity(), "1", "1", zolGoodDetailBean);
                        }

                    } else {
                        Toast.makeText(getActivity(), zolResponseBean.Message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "获取商品信息失败,请稍后再试", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 获取商品信息失败
                Toast.makeText(getActivity(), "获取商品信息失败,请稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 分享店铺url
     */
    private void zolShareWebProduct(String str) {
        // The page encodes the target path with "*++*" for "=" and "*--*" for "&", and "#/" is
        // dropped: "goods*++*5*--*a*++*1" becomes "goods=5&a=1". isCurrent above 0 builds
        // ZOLWEB_VIEW_URL_TOB + "#/" + path; otherwise the stored shop URL is the prefix, and a
        // missing shop URL stops with a toast.
        HashMap<String, String> map = getJsParam(str);
        String url = map.get("url");
        String url1 = url.replace("*++*", "=");
        url = url1.replace("*--*", "&");
        url = url.replace("#/","");
        String isCurrent = map.get("isCurrent");
        String shareUrl = "";
        if (isCurrent != null && Integer.parseInt(isCurrent) > 0) {
            String homeUrl = ApiConfig.ZOLWEB_VIEW_URL_TOB;
            homeUrl = homeUrl +"#/"+ url;
            shareUrl = homeUrl;
        } else {
            ZOLShopInfoBean shopInfoBean = UserUtil.getShopInfoBean(getHoldingActivity());
            if (shopInfoBean==null || TextUtils.isEmpty(shopInfoBean.ShopUrl)) {
                SystemUtil.showNoDataToastMessage(getActivity());
                return ;
            }
            shareUrl = shopInfoBean.ShopUrl;
            shareUrl += url;
        }

        String havePostCard = map.get("havePostCard");

        // havePostCard defaults to "0" when absent or empty.
        if (TextUtils.isEmpty(havePostCard)) {
            havePostCard = "0";
        }
        SystemUtil.shareOther(getActivity(),"1",havePostCard, map.get("title"),map.get("desc"),shareUrl, map.get("img"));
    }

    /**
     * Two forms: with content, picture, title and url all present, a full link share opens with
     * every field URL-decoded; otherwise, only for type "2" with a picture and none of the others,
     * an image-only share opens whose completion calls the page callback with an empty string. Any
     * other mix shows nothing.
     */
    private void share(String str) {
        if (str.contains("method=share")) {
            HashMap<String, String> map = getJsParam(str);
            final String callback = map.get("callback");
            if (map != null) {
                if (map.get("content") != null && map.get("picture") != null && map.get("title") != null && map.get("url") != null) {
                    ShareSDK.initSDK(getContext());
                    OnekeyShare oks = new OnekeyShare();
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // title标题
                    oks.setTitle(UrlUtil.getURLDecoderString(map.get("title")));
                    // titleUrl是标题的网络链接
                    oks.setTitleUrl(UrlUtil.getURLDecoderString(map.get("url")));
                    Log.d(TAG,"分享url"+map.get("url").toString());
                    // text是分享文本
                    oks.setText("精选商品，尽在"+UrlUtil.getURLDecoderString(map.get("content")));
                    // imageUrl是图片的网络路径
                    oks.setImageUrl(UrlUtil.getURLDecoderString(map.get("picture")));
                    oks.setUrl(UrlUtil.getURLDecoderString(map.get("url")));
                    Log.d(TAG,"分享url"+map.get("url").toString());
                    // site是分享此内容的网站名称
                    oks.setSite( "ShareSDK");
                    // siteUrl是分享此内容的网站地址
                    oks.setSiteUrl(UrlUtil.getURLDecoderString(map.get("url")));

                    oks.show(getContext());
                } else {
                    if (map.get("type").equals("2") && map.get("content") == null && map.get("picture") != null && map.get("title") == null && map.get("url") == null) {
                        ShareSDK.initSDK(getContext());
                        OnekeyShare oks = new OnekeyShare();
                        //关闭sso授权
                        oks.disableSSOWhenAuthorize();
                        oks.setImageUrl(UrlUtil.getURLDecoderString(map.get("picture")));
                        oks.setCallback(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // The share listener hands the callback name to
                                // shareCallbackHandler, so webCallback runs on that handler's
                                // thread.
                                Message message = new Message();
                                message.obj = callback;
                                shareCallbackHandler.sendMessage(message);

                                Logger.d(TAG, "分享url---------------onComplete---------------" + org.json.simple.JSONObject.toJSONString(hashMap));
                            }
                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                                Logger.d(TAG, "分享url---------------onError---------------");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                                Logger.d(TAG, "分享url---------------onCancel---------------");
                            }
                        });
                        // site是分享此内容的网站名称
                        oks.setSite("ShareSDK");

                        // 启动分享GUI
                        oks.show(getContext());
                    }
                }
            }
        }
    }
    /**
     * Created with the fragment, so it runs on the creating thread's looper.
     */
    private Handler shareCallbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String callback = (String) msg.obj;
            webCallback(callback, "");

        }
    };
    /**
     * Shows a BaseDilalog with the decoded message, adding the decoded title when one is given;
     * with neither title nor message nothing is shown. The ok button only dismisses; the page gets
     * no reply.
     */
    private void alert(final String str) {

        if (str.contains("method=alert")) {
            HashMap<String, String> map = getJsParam(str);

            if (map != null) {

                if (map.get("title") != null) {
                    final BaseDilalog baseDilalog = new BaseDilalog(getContext(), UrlUtil.getURLDecoderString(map.get("message")));
                    baseDilalog.setTitle(UrlUtil.getURLDecoderString(map.get("title")));
                    baseDilalog.setPayResDialogListener(new BaseDilalog.PayResDialogListener() {
                        @Override
                        public void ok() {
                            baseDilalog.dismiss();
                        }
                    });
                    baseDilalog.show();
                } else {
                    if (map.get("message") != null) {
                        final BaseDilalog baseDilalog = new BaseDilalog(getContext(), UrlUtil.getURLDecoderString(map.get("message")));
                        baseDilalog.setPayResDialogListener(new BaseDilalog.PayResDialogListener() {
                            @Override
                            public void ok() {
                                baseDilalog.dismiss();
                            }
                        });
                        baseDilalog.show();
                    }
                }
            }

        }
    }

    //检查是否安装微信
    private void hasWeChat(String str) {

        if (str.contains("method=hasWeChat")) {

            HashMap<String, String> map = getJsParam(str);
            if (map != null) {
                final String callback = map.get("callback");
                // Replies "1" or "0" to the page's callback depending on isWxInstall.
                if (isWxInstall(mActivity)) {
                    webCallback(callback, "1");

                } else {
                    webCallback(callback, "0");
                }
            }
        }
    }

    /**
     * Stores the page callback and starts WeChat payment with the five signed fields from the
     * request; success comes back through a PayEvent, not here.
     */
    private void wxPay(String str) {

        if (str.contains("method=wxPay")) {

            HashMap<String, String> map = getJsParam(str);
            if (map != null) {

                String nonceStr = map.get("nonceStr");
                String partnerid = map.get("partnerId");
                String prepayid = map.get("prepayId");
                String sign = map.get("sign");
                String timestamp = map.get("timeStamp");
                wxPayCallback = map.get("callback");
                // 调用微信支付API
                PayUtils.wapWxPay(mActivity, partnerid, prepayid, nonceStr, timestamp, sign);

            }
        }
    }

    /**
     * The dispatch key "method" already holds "zhifubaoPay", so the page sends the payment's own
     * method as "meth"; it overwrites "method" and is removed, and callback is removed too, before
     * map2String builds the order text for aliPay. Invoice URLs are only parsed here.
     */
    private void zhifubaoPay(String str) {

        if (str.contains("method=zhifubaoPay")) {
            HashMap map = getJsParam(str);
            zhifubaoCallback = (String) map.get("callback");
            map.remove("callback");
            map.put("method", map.get("meth"));
            map.remove("meth");
            aliPay(StringUtils.map2String(map));
        } else if (str.contains("toInvoicePay")) {
            String substring = str.replace("app://toInvoicePay/", "");
            getJsParam(substring);
        }
    }

    /**
     * what 1 opens WapPayActivity and what 2 opens OpenQQActivity, each with the intercepted URL
     * under the "url" extra.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String url = (String) msg.obj;
                Intent intent = new Intent(mActivity, WapPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(KEY_URL, url);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (msg.what == 2) {
                String qqNum = (String) msg.obj;
                Intent intent = new Intent(mActivity, OpenQQActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(KEY_URL, qqNum);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    };

    /**
     * payV2 blocks until the user finishes, so it runs on a new thread; true asks the SDK to show
     * its loading view. The result map goes to mzhifubaoHandler as SDK_PAY_FLAG.
     */
    private void aliPay(final String str) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(str,true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mzhifubaoHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(r);
        payThread.start();

    }

    /**
     * Any PayEvent, on the poster's thread, reports WeChat success to the page that last called
     * wxPay; webCallback moves the script call onto the WebView.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void payEventBus(PayEvent payEvent) {
        wxSuccessCallBack();
    }

    /**
     * 连连支付
     */
    private void llPay(String str) {

        Logger.d("连连支付 str = " + str);
        if (str.contains("method=llPay")) {
            HashMap<String, String> map = getJsParam(str);
            String data = map.get("data");
            if (cn.finalteam.toolsfinal.StringUtils.isEmpty(data)) {
                Toast.makeText(getContext(), "参数错误",Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // The data value arrives URL-encoded and is decoded before PayService.pay; an
                // empty or missing value has already stopped with a toast.
                data = URLDecoder.decode(data,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            llPayCallback = map.get("callback");
            Logger.d(data);
            // Results come back to llpayHandler as what 1.
            PayService.pay(getContext(), llpayHandler, data, 1, 1);

        }
    }

    /**
     * Parses text of the form a=1&b=2 into a map, or returns null when there is no "&". Only pairs
     * with exactly one "=" are kept, so "callback=" with an empty value is dropped; a url value
     * containing "http" and more "=" is rebuilt: "url=httpA?b=1" splits to [url, httpA?b, 1] and
     * is rejoined as "httpA?b=1". Values are not decoded, a value holding "&" is cut, and a
     * repeated key keeps its last value.
     */
    private HashMap<String, String> getJsParam(String str) {
        HashMap<String, String> map = null;
        String[] arr = null;

        StringBuffer sb = new StringBuffer();
        if (str.contains("&")) {
            arr = str.split("&");
            map = new HashMap<String, String>();
            for (String a : arr) {
                String[] tmp = a.split("=");
                if (tmp.length == 2) {
                    map.put(tmp[0], tmp[1]);
                    sb.append("&").append(tmp[0]).append("=").append(tmp[1]);
                } else {
                    if (tmp != null && tmp.length > 1 && tmp[0].equals("url") && tmp[1].contains("http")) {
                        StringBuffer sb1 = new StringBuffer();
                        for (String t : tmp) {
                            if (!t.equals("url")) {
                                sb1.append(t).append("=");
                            }
                        }

                        String urlParam = sb1.subSequence(0, sb1.length() - 1).toString();
                        map.put(tmp[0], urlParam);

                    }
                    Logger.d("参数不合法");
                }

            }
        }
        Logger.d("JSparams" + sb.toString());
        return map;
    }

    /**
     * Asks the WeChat SDK first and, if it says no, scans installed packages for com.tencent.mm,
     * ignoring case.
     */
    private boolean isWxInstall(Context context) {
        api = WXAPIFactory.createWXAPI(context, "Your WeChat AppId");
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String pn = packageInfos.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Non-null only while a loading dialog created by showLoadDialog is open.
     */
    private Dialog mLoadDialog;

    /**
     * Does nothing if a loading dialog is already up, so repeated showLoading requests do not
     * stack dialogs; an exception from show, such as one thrown for a finished activity, is
     * swallowed.
     */
    public void showLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            return;
        }
        View v = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_loading, null);// 得到加载view
        mLoadDialog = new Dialog(mActivity, R.style.loading_dialog_style);//创建自定义样式的dialog
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setContentView(v);// 设置布局
        try {
            mLoadDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Clears the reference after dismissing so the next showLoadDialog builds a fresh dialog.
     */
    public void dismissLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
    }

    /**
     * Inside HomeBuyerActivity it steps back in WebView history or, with none left, shows the tabs
     * and selects position 1; elsewhere it finishes the activity, first opening HomeBuyerActivity
     * when the fragment's arguments carry is_from_push true.
     */
    public void back() {

        Activity activity = this.getActivity();
        if (activity != null) {
            if (activity instanceof HomeBuyerActivity) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    goBackToHome(1);
                }
            } else {
                if (getArguments() != null && getArguments().getBoolean("is_from_push")) {
                    // 从推送进入时跳转回首页
                    startActivity(new Intent(activity, HomeBuyerActivity.class));
                }
                activity.finish();
            }
        }
    }


    /**
     * Opens ImageSelectDialog when the request has a path value; only the first selected photo is
     * compressed and uploaded, and its result goes to the page callback. waitingIDPhoto also lets
     * a camera capture from the dialog arrive through takeIDPhotoEventBus.
     */
    public void upload(String str) {
        if (str.contains("method=upload")) {
            HashMap<String, String> map = getJsParam(str);

            final String callback = map.get("callback");
            if (map != null) {
                String uploadPath = map.get("path");
                if (uploadPath != null) {
                    ImageSelectDialog dialog = new ImageSelectDialog(mActivity);
                    dialog.callback = callback;
                    waitingIDPhoto = true;
                    dialog.setOnHanlderResultCallback(new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            Toast.makeText(getContext(), "正在上传，请稍后", Toast.LENGTH_LONG).show();

                            if (resultList != null && resultList.size() > 0) {

                                mlist = new ArrayList<>();
                                updateUserHeadImg(resultList.get(0).getPhotoPath(), callback);
                                for (int i = 0; i < resultList.size(); i++) {
                                    HashMap<String, String> upHashMap = new HashMap<>();


                                }
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                        }
                    });
                    dialog.show();
                }
            }

        }

    }


    /**
     * Tells the page, with "1", that several photos can be picked.
     */
    private void supportMulPhoto(String str) {
        if (str.contains("method=zolSupportMulPhoto")) {
            HashMap<String, String> map = getJsParam(str);
            String callback = map.get("callback");
            webCallback(callback, "1");
        }
    }

    /**
     * Banner photos: every selected photo is queued in mlist with the page callback, and
     * mUpdateHandler starts at index 0 with what 1. Unlike the ID and shop pickers, this one does
     * not arm waitingIDPhoto.
     */
    private void upLoadPhoto(String str) {

        HashMap<String, String> map = getJsParam(str);
        final String callback = map.get("callback");
        if (map != null) {
            BannerImageSelectDialog dialog = new BannerImageSelectDialog(mActivity);
            dialog.callback = callback;
            dialog.setOnHanlderResultCallback(new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    Toast.makeText(getContext(), "正在上传，请稍后", Toast.LENGTH_LONG).show();
                    if (resultList != null && resultList.size() > 0) {
                        mlist = new ArrayList<>();
                        for (int i = 0; i < resultList.size(); i++) {
                            HashMap<String, String> upHashMap = new HashMap<>();
                            upHashMap.put("url", resultList.get(i).getPhotoPath());
                            upHashMap.put("callback", callback);
                            mlist.add(upHashMap);
                        }
                        mUpdateCont = 0;

                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = 0;
                        mUpdateHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });
            dialog.show();
        }
    }

    /**
     * A FinishPageEvent with isFinish true closes the host activity of each subscribed fragment.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finishPage(FinishPageEvent finishEvent) {
        if (finishEvent.isFinish) {
            getActivity().finish();
        }
    }

    /**
     * Serves two requests: zolUploadIDPhoto opens ImageSelectDialog with isAbove, arms
     * waitingIDPhoto and queues photos for what 1; zolUploadPhoto opens ProductImageSelectDialog
     * limited by count and sends what 2, which uploads every queued photo and answers the page
     * once per photo.
     */
    public void uploadIDPhoto(String str) {
        if (str.contains("method=zolUploadIDPhoto")) {
            HashMap<String, String> map = getJsParam(str);
            final String callback = map.get("callback");
            final String isAbove = map.get("isAbove");
            if (map != null) {
                ImageSelectDialog dialog = new ImageSelectDialog(mActivity);
                dialog.callback = callback;
                dialog.isAbove = isAbove;
                waitingIDPhoto = true;
                dialog.setOnHanlderResultCallback(new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {

                        Log.i(TAG, "resultList:  " + resultList.size());
                        Toast.makeText(getContext(), "正在上传，请稍后", Toast.LENGTH_LONG).show();
                        if (resultList != null && resultList.size() > 0) {
                            mlist = new ArrayList<>();
                            for (int i = 0; i < resultList.size(); i++) {
                                HashMap<String, String> upHashMap = new HashMap<>();
                                mlist.add(upHashMap);
                                upHashMap.put("url", resultList.get(i).getPhotoPath());
                                upHashMap.put("callback", callback);

                            }
                            mUpdateCont = 0;

                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = 0;
                            mUpdateHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
                dialog.show();
            }

        } else if (str.contains("method=zolUploadPhoto")) {
            HashMap<String, String> map = getJsParam(str);
            final String callback = map.get("callback");
            // count is passed to the dialog as the text the page sent.
            final String count = map.get("count");
            if (map != null) {
                ProductImageSelectDialog dialog = new ProductImageSelectDialog(mActivity);
                dialog.callback = callback;
                dialog.count = count;
                dialog.setOnHanlderResultCallback(new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        Toast.makeText(getContext(), "正在上传，请稍后", Toast.LENGTH_LONG).show();
                        if (resultList != null && resultList.size() > 0) {
                            mlist = new ArrayList<>();
                            for (int i = 0; i < resultList.size(); i++) {
                                HashMap<String, String> upHashMap = new HashMap<>();
                                upHashMap.put("url", resultList.get(i).getPhotoPath());
                                upHashMap.put("callback", callback);
                                mlist.add(upHashMap);
                            }
                            // mUpdateCont is not reset here because what 2 ignores it.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg1 = 0;
                            mUpdateHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Index into mlist for what 1 messages; each picker sets it to 0 before starting the queue.
     */
    private int mUpdateCont = 0;
    /**
     * what 1 uploads the single mlist entry at mUpdateCont when that index is in range; what 2
     * starts an upload for every entry, and each one answers the page separately when it finishes.
     */
    private Handler mUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mUpdateCont < mlist.size()) {
                    HashMap<String, String> map = mlist.get(mUpdateCont);
                    String path = map.get("url");
                    String callback = map.get("callback");
                    updateUserHeadImg(path, callback);

                }
            } else if (msg.what == 2) {
                for (HashMap<String, String> map : mlist) {
                    String path = map.get("url");
                    String callback = map.get("callback");
                    updateUserHeadImg(path, callback);


                }
            }
        }
    };

    // 压缩图片后上传，并把结果回调给网页
    public void updateUserHeadImg(final String filepath, final String callback) {
        LogUtils.e(TAG, "updateUserHeadImg: ===" + filepath);
        LogUtils.e(TAG, "updateUserHeadImg: ===" + callback);

        // Luban leaves images of 100 KB or less uncompressed and writes compressed copies to
        // getPath(); the file is then uploaded under the key "root".
        Luban.with(mActivity)
                .load(filepath)                     //传入要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("root", file);
                        ReqOkHttp.getInstance(getContext()).upLoadFile(params, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                LogUtils.e(TAG, "onReqSuccess: ===" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int responseID = jsonObject.getInt("ResponseID");
                                    String message = jsonObject.getString("Message");
                                    // Only ResponseID 0 returns the Data text to the page; other
                                    // IDs toast Message, and a malformed body is only logged.
                                    if (responseID == 0) {
                                        String data = jsonObject.getString("Data");
                                        webCallback(callback, data);
                                    } else {
                                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                Toast.makeText(getContext(), "提示信息："+errorMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                        mHandler.sendEmptyMessage(-1);
                    }
                }).launch();

    }

    /**
     * Creates the temp folder under external storage when needed; mkdirs returns false when it
     * already exists, which is ignored, and the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jdh_shop" + "/temp/updateimg";

        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Dismisses a loading dialog left open and detaches both clients so late WebView events no
     * longer call into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }

        if (null != mWebView) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
        }
    }

    /**
     * 视频播放相关的方法
     **/
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so nothing behind the fullscreen video receives it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    /**
     * Puts the page's video view, inside a black FullscreenHolder, on top of the window's decor
     * view and hides the status bar. A second request while one is showing is ended at once
     * through its own callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Reverses showCustomView; calling the stored callback tells the WebView fullscreen has ended.
     * Returns early when no video is fullscreen, so both the Back key and onHideCustomView can
     * call it.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags uses FLAG_FULLSCREEN as the mask: flag 0 clears fullscreen and shows the status
        // bar, FLAG_FULLSCREEN sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Accepts one camera result per armed request: the flag is cleared before uploading, so later
     * events, and events reaching fragments that never opened a picker, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void takeIDPhotoEventBus(TakeIDPhotoEvent event) {
        if (!waitingIDPhoto) {
            return;
        }
        waitingIDPhoto = false;
        updateUserHeadImg(event.filepath, event.callback);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Buyer(BuyerEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Seller(SellerEvent event) {

    }

    /**
     * White status bar with dark icons, content laid out below it.
     */
    @Override
    protected void setupImmersionBar(ImmersionBar immersionBar) {
        immersionBar
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,1f)
                .fitsSystemWindows(true)
                .init();
    }
}
