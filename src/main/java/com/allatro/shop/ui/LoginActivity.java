/*
 * Drives the login screen: a phone and password form, links to the agreements and customer
 * service, and a two-request sign-in. Tapping login first makes sure the device serial has been
 * read, which needs the READ_PHONE_STATE permission. It then asks the server for a per-account
 * salt and posts the MD5 of password plus salt. The server's code and the user's status decide
 * where the user goes next: a success exit, a device-binding screen, a certification error screen,
 * a web page, a captcha retry or a notice dialog. The deviceSerial and identity fields carry state
 * between these steps, and a local broadcast can close the screen from elsewhere.
 */
package com.allatro.shop.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.dialog.NoticeDialog;
import com.allatro.shop.event.AppSignOutEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.utilcode.AppUtils;
import com.allatro.shop.utilcode.HttpUtils;
import com.allatro.shop.utilcode.ImageUtils;
import com.allatro.shop.utilcode.LogUtils;
import com.allatro.shop.utilcode.MethodUtils;
import com.allatro.shop.utilcode.SharedPreferencesUtils;
import com.allatro.shop.utilcode.UiUtils;
import com.allatro.shop.utils.CommonUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.ToastUtil;
import com.allatro.shop.widget.FancyButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates LoginActivityPermissionsDispatcher from these annotations; the
 * methods marked with permission annotations below are only reached through that class.
 */
@RuntimePermissions
public class LoginActivity extends ImmerseAppCompatActivity {
    @BindView(R.id.btn_login)
    FancyButton loginBtn;
    @BindView(R.id.login_phone_input_del_iv)
    AppCompatImageView loginPhoneInputDelIv;
    @BindView(R.id.login_psw_input_del_iv)
    AppCompatImageView loginPswInputDelIv;
    @BindView(R.id.login_psw_showhide_cbox)
    AppCompatCheckedTextView loginPswShowhidecbox;
    @BindView(R.id.text_service_agreement)
    TextView serviceAgreement;
    @BindView(R.id.edit_login_phone)
    AppCompatEditText editLoginPhone;
    @BindView(R.id.edit_login_password)
    AppCompatEditText editLoginPassword;
    @BindView(R.id.edit_login_verification_code)
    AppCompatEditText editLoginVerificationCode;
    @BindView(R.id.tv_splash_version_name)
    TextView contactService;
    @BindView(R.id.rt_login_verification_code)
    LinearLayout rtLoginVerificationCode;
    @BindView(R.id.iv_login_verification_code)
    ImageView ivLoginVerificationCode;

    /**
     * Action of the local broadcast that makes CloseLoginReceiver finish this activity.
     */
    public static final String CLOSE_LOGIN = "close_login";
    private CloseLoginReceiver closeLoginReceiver;
    /**
     * Launch mode read from the "type" extra; 1 makes initViewsAndEvents post an AppSignOutEvent,
     * and any other value, including the default 0, skips it.
     */
    private int mType;
    Context context = this;
    /**
     * Stays empty until checkReadPhonePermission runs with the permission granted;
     * onBtnLoginClicked uses emptiness to decide whether the permission flow must run first.
     */
    String deviceSerial = "";
    /**
     * Filled from a code 0 login response and sent back as "Identity" on the next login attempt,
     * so a captcha round can be tied to the earlier failure.
     */
    String identity = "";


    @Override
    public void initParms(Bundle parms) {
        // Reads with default 0, so a missing extra behaves like a normal login.
        mType = parms.getInt("type", 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    protected boolean isShowtileLeftBack() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        // Offsets used below: the first 5 characters are plain lead-in text, the first bracketed
        // title spans 5 to 19 (14 characters including brackets), and the second spans 19 to 25,
        // which is the full length.
        SpannableStringBuilder ss_policy = new SpannableStringBuilder("登录即同意《ZOL零售会员店服务协议》《隐私协议》");

        // Colours everything after the lead-in; the clickable spans below set the same colour
        // again and turn off their default underline.
        ss_policy.setSpan(new ForegroundColorSpan(Color.parseColor("#429FFF")), 5, ss_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss_policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ServiceAgreementActivity.class);
                intent.putExtra("Title", "ZOL零售会员店服务协议");
                // type 1 tells ServiceAgreementActivity which agreement to show; the second span
                // passes 2.
                intent.putExtra("type", 1);
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#429FFF"));
                ds.setUnderlineText(false);
            }
        }, 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss_policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ServiceAgreementActivity.class);
                intent.putExtra("Title", "隐私协议");
                intent.putExtra("type", 2);
                LoginActivity.this.startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#429FFF"));
                ds.setUnderlineText(false);
            }
        }, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceAgreement.setText(ss_policy);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight hides the press background.
        serviceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        serviceAgreement.setHighlightColor(Color.TRANSPARENT);
        if (mType == 1) {
            AppSignOutEvent event = new AppSignOutEvent();
            EventBus.getDefault().post(event);

        }
        // The watchers only toggle the clear and show/hide icons; they do no validation.
        editLoginPhone.addTextChangedListener(mPhoneTextWatcher);
        editLoginPassword.addTextChangedListener(mPasswordTextWatcher);
        loginPswShowhidecbox.addTextChangedListener(mPasswordTextWatcher);


        //下方联系客服显示设置
        String str = "联系客服:".concat(Constants.TEL);
        SpannableStringBuilder ss = new SpannableStringBuilder(str);

        // "联系客服:" is 5 characters, so the colour and underline from 5 to the end cover just the
        // phone number.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#429FFF")), 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contactService.setText(ss);

        // Opening the login screen always clears the logged-in state in the application first.
        JdhShopApplication.getInstance().afterLogout();
        // Passing false only reads the serial if the permission is available, without starting a
        // login; a prompt may still appear here.
        LoginActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(this, false);
        String username = JdhShopApplication.getInstance().getUserName();
        // Prefills the last stored user name so a returning user only types the password.
        if (!TextUtils.isEmpty(username)) {
            editLoginPhone.setText(username);
        }

        //接收登录界面关闭的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLOSE_LOGIN);
        closeLoginReceiver = new CloseLoginReceiver();
        // Registered with the local manager, so only broadcasts sent in this app close the screen;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(closeLoginReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before initViewsAndEvents created the receiver.
        if (closeLoginReceiver != null) {
            LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(closeLoginReceiver);
        }
        super.onDestroy();
    }

    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while the phone field has text.
            if (s.length() > 0) {
                loginPhoneInputDelIv.setVisibility(View.VISIBLE);
            } else {
                loginPhoneInputDelIv.setVisibility(View.GONE);
            }

        }
    };
    private TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The password clear icon and the show/hide toggle appear and disappear together with
            // the text.
            if (s.length() > 0) {
                loginPswInputDelIv.setVisibility(View.VISIBLE);
                loginPswShowhidecbox.setVisibility(View.VISIBLE);
            } else {
                loginPswInputDelIv.setVisibility(View.GONE);
                loginPswShowhidecbox.setVisibility(View.GONE);
            }

        }
    };

    //联系客服:
    @OnClick(R.id.tv_splash_version_name)
    void onContactsService() {
        callServiceTel();

    }


    /**
     * 注册新会员的时候
     */
    @OnClick(R.id.tv_login_register_new_vip)
    void registerNewVip() {
        BaseWebActivity.actionStart(this, ApiConfig.ZOLRegist);
    }

    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        // A non-empty serial means the permission step already ran, so the flow goes straight to
        // the salt request; otherwise the dispatcher asks first and checkReadPhonePermission
        // continues with true.
        if (!TextUtils.isEmpty(deviceSerial)) {
            checkPhoneAndGetSalt();
        } else {
            LoginActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(this, true);
        }

    }

    /**
     * 请求网络登录
     */
    private void execuLogin(String salt) {
        final String UserName = editLoginPhone.getText().toString();
        final String Password = editLoginPassword.getText().toString();
        String picCode = editLoginVerificationCode.getText().toString();

        // Validation order: empty account, empty password, then mobile format; each failure shows
        // a message and returns before the button is disabled.
        if (TextUtils.isEmpty(UserName)) {
            Toast.makeText(LoginActivity.this, "请输入您的账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Password)) {
            Toast.makeText(LoginActivity.this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isMobile(UserName)) {
            ToastUtil.showToast("请输入正确格式的手机号码");
            return;
        }
        LogUtils.show("picCOde" + picCode);
        // The button is disabled to block a second submit while the request is in flight; the
        // callbacks below re-enable it.
        loginBtn.setEnabled(false);
        showLoadDialog("正在登录...");
        RequestParams params = new RequestParams(ApiConfig.LoginAccount);
        String version = "Android-" + SystemUtil.getVersionName(LoginActivity.this);
        params.setHeader("Content-type", "application/json");


        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("UserName", UserName);
        // The password never leaves in plain form: it is MD5 of the typed password with the salt
        // appended, e.g. "pw" and salt "s1" hash "pws1".
        paramsMap.put("Password", MethodUtils.getMD5(Password+salt));
        paramsMap.put("DeviceCode", AppUtils.getSerial());
        paramsMap.put("Version", version);
        paramsMap.put("PicCode", picCode);
        paramsMap.put("Identity", identity);
        // Sent as the constant string "4".
        paramsMap.put("client", "4");

        // The map becomes the JSON body, matching the application/json header set above.
        JSONObject jsonObject = new JSONObject(paramsMap);
        params.setBodyContent(jsonObject.toString());
        LogUtils.show("地址："+params.getUri());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                dismissLoadDialog();


                try {

                    JSONObject responseObject = new JSONObject(result);

                    JSONObject jsonObject = responseObject.optJSONObject("data");
                    // getInt and getString throw when code or showMsg is missing, which sends the
                    // response to the catch block below instead of any branch.
                    int code = responseObject.getInt("code");

                    String showMsg = responseObject.getString("showMsg");

                    // Code 1 is a completed login, code 0 is a failed attempt that may carry a
                    // captcha or popup data, and any other code only shows showMsg.
                    if (code == 1) {
                        String token = jsonObject.getString("token");

                        // The raw token goes to preferences while the stored user JSON gets it
                        // with an "app" prefix: token "abc" is saved as "abc" and appears as
                        // "appabc" in the bean.
                        SharedPreferencesUtils.putString(context, "token", token);

                        jsonObject.put("token", "app" + token);
                        ZOLUserBean userBean = new Gson().fromJson(jsonObject.toString(), ZOLUserBean.class);

                        // The bean is given the typed password before it is shared with
                        // ZOLUserBean and the application.
                        userBean.password = editLoginPassword.getText().toString();
                        ZOLUserBean.setShareInstance(userBean);
                        JdhShopApplication.getInstance().setShareInstance(userBean);
                        JdhShopApplication.getInstance().saveUserJsonStr(jsonObject.toString());

                        Constants.recordDeviceTrack(LoginActivity.this, 1);
                        String status = userBean.status;
                        // A null status throws here and ends in the catch block, which logs and
                        // re-enables the button.
                        switch (status) {
                            case "1":
                                // A status "1" user who must bind a device is sent to
                                // AccountBindActivity first; only otherwise is login reported as
                                // successful and this screen finished.
                                if (userBean.mustBindingDevice.equals("1")) {
                                    SystemUtil.startActivity(LoginActivity.this, AccountBindActivity.class, null, false);
                                } else {
                                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                    ZOLUserBean.LoginSuccess(LoginActivity.this);
                                    finish();
                                }
                                break;
                            // Status "4" passes the server's audit failure message to the error
                            // screen and closes login.
                            case "4":
                                Intent intent = new Intent(LoginActivity.this, CertificationErrorActivity.class);
                                intent.putExtra(CertificationErrorActivity.ERROR_REASON, userBean.auditeFailMsg);
                                startActivity(intent);
                                LoginActivity.this.finish();
                                break;
                            // Status "0" opens the enterprise information web page for this
                            // userSN; the login screen stays open underneath.
                            case "0":
                                String url = (ApiConfig.ZOLWEB_VIEW_URL_TOB) + "/index.html#/EnterpriseInformation?UserSN=" + userBean.userSN + "&SupplyInfo=1&isApp=1";
                                BaseWebActivity.actionStart(LoginActivity.this, url);
                                break;
                            // Status "-1" opens the services list page for this userSN, also
                            // leaving the login screen open.
                            case "-1":
                                String UserSN = userBean.userSN;
                                String UrlPath = (ApiConfig.ZOLWEB_VIEW_URL_TOB) + "/index.html#/servicesList?UserSN=" + UserSN + "&IsContinue=0&SupplyInfo=1";
                                BaseWebActivity.actionStart(LoginActivity.this, UrlPath);
                                break;
                            // Status "10" only shows a message; the user stays on the login form.
                            case "10":
                                Toast.makeText(LoginActivity.this, "账号异常，请联系客服", Toast.LENGTH_LONG).show();
                                break;
                            // Any other status goes to the certification error screen without a
                            // reason extra and closes login.
                            default:
                                Intent intent1 = new Intent(LoginActivity.this, CertificationErrorActivity.class);
                                startActivity(intent1);
                                LoginActivity.this.finish();
                                break;
                        }

                    } else if (code == 0) {
                        // On a failed attempt the data object may be absent; when present,
                        // identity "1" means the server wants a picture captcha.
                        if (jsonObject != null) {
                            ZOLUserBean userBean = new Gson().fromJson(jsonObject.toString(), ZOLUserBean.class);
                            identity = userBean.getIdentity();
                            String imgBase64 = responseObject.getJSONObject("data").getString("imgBase64");
                            if (!TextUtils.isEmpty(identity) && identity.equals("1")) {
                                rtLoginVerificationCode.setVisibility(View.VISIBLE);
                                // The captcha image arrives as Base64 in data.imgBase64 and is
                                // rendered into the captcha row shown just above.
                                ImageUtils.showBase64(context, imgBase64, ivLoginVerificationCode);

                            }
                        }
                        try {


                            // showMsg may itself be JSON describing a popup; isShowPop 1 shows the
                            // notice dialog and any other value shows its message as a toast.
                            ZOLUserBean userBean = new Gson().fromJson(showMsg, ZOLUserBean.class);
                            if (userBean.getIsShowPop() == 1) {

                                showNoticeDialog(userBean.getIsShowPopMessage(), userBean.ShowPopType, userBean.FrozenTime);
                            } else {
                                UiUtils.toast(context, userBean.getIsShowPopMessage());
                            }

                        } catch (JsonSyntaxException e) {
                            LogUtils.show(e);
                            UiUtils.toast(context, showMsg);
                        }
                    } else {

                        UiUtils.toast(context, showMsg);

                    }


                } catch (Exception e) {
                    LogUtils.show(e);
                    loginBtn.setEnabled(true);
                    dismissLoadDialog();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.show(ex);
                loginBtn.setEnabled(true);
                dismissLoadDialog();

            }

            @Override
            public void onCancelled(CancelledException cex) {
                loginBtn.setEnabled(true);
                dismissLoadDialog();

            }

            @Override
            public void onFinished() {
                loginBtn.setEnabled(true);
                dismissLoadDialog();

            }
        });
    }


    /**
     * 找回密码的点击事件处理
     */
    @OnClick(R.id.tv_login_retrieve_password)
    void onTvLoginRetrievePasswordClicked() {
        BaseWebActivity.actionStart(this, ApiConfig.ZOLFindPW);

    }

    /**
     * 对登陆手机号的清除处理
     */
    @OnClick(R.id.login_phone_input_del_iv)
    void onLoginPhoneInputDelIvClicked() {
        editLoginPhone.setText("");
    }

    /**
     * 对密码的清除
     */
    @OnClick(R.id.login_psw_input_del_iv)
    void onLoginPswInputDelIvClicked() {
        editLoginPassword.setText("");
    }

    @OnClick(R.id.login_psw_showhide_cbox)
    void onLoginPswShowhideIvCheckedChanged() {
        // The view is toggled by hand in the click handler; the checked state after the toggle
        // decides between plain text and masked input.
        loginPswShowhidecbox.toggle();
        if (loginPswShowhidecbox.isChecked()) {
            editLoginPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            editLoginPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        //光标移至最后
        editLoginPassword.setSelection(editLoginPassword.getText().toString().length());

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls checkReadPhonePermission,
        // showReadPhoneDenied or onReadPhoneNeverAskAgain.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void checkReadPhonePermission(boolean execute) {
        deviceSerial = AppUtils.getSerial();
        if (execute) {
            checkPhoneAndGetSalt();
        }
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showRationaleForReadPhone(final PermissionRequest request) {
        new AlertDialog
                .Builder(this)
                .setPositiveButton("允许", (dialog, button) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("应用程序希望读取您的设备信息")
                .show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onReadPhoneNeverAskAgain() {

    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showReadPhoneDenied() {
        Toast.makeText(this, "您拒绝了，程序将无法为您提供更好的服务", Toast.LENGTH_LONG).show();
    }

    /**
     * showPopType 3 marks a frozen-account notice: the freeze time is highlighted and the button
     * dials customer service; other types just acknowledge.
     */
    private void showNoticeDialog(String showMsg, final int showPopType, String frozenTime) {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitle("温馨提示");
        noticeDialog.setBottomTextColor(getResources().getColor(R.color.dialog_bottom_text_color));
        if (showPopType == 3 && !TextUtils.isEmpty(frozenTime)) {
            // The prefix "您账号于：" is 5 characters, so the red span starts at 5; a 19-character
            // frozenTime is coloured from 5 to 24.
            String content = String.format("您账号于：%s %s", frozenTime, showMsg);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            spannableStringBuilder.setSpan(foregroundColorSpan, 5, 5 + frozenTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeDialog.setMsgContent(spannableStringBuilder);
        } else {
            noticeDialog.setMsgContent(showMsg);
        }
        if (showPopType != 3) {
            noticeDialog.setBottomText("知道了");
        } else {
            noticeDialog.setBottomText("联系客服");
        }
        noticeDialog.setOnBottomClickListener(new NoticeDialog.BottomClickListener() {
            @Override
            public void onClick() {
                noticeDialog.dismiss();
                // Every popup type dismisses the dialog; only type 3 also opens the dialer.
                if (showPopType == 3) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tel:" + Constants.TEL));
                    startActivity(intent);
                }
            }
        });
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }


    /**
     * Asks for confirmation before handing the service number to the dialer; cancelling just
     * closes the dialog.
     */
    private void callServiceTel() {
        new AlertDialog.Builder(this).setMessage(String.format("呼叫：%s", Constants.TEL))
                .setPositiveButton("拨打", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tel:" + Constants.TEL));
                    startActivity(intent);
                }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        }).show();

    }

    @Override
    public void loginOut() {

    }

    /**
     * 检查该账号看是否存在,同时获取盐值
     */
    private void checkPhoneAndGetSalt() {
        String phone = editLoginPhone.getText().toString();
        // Checked here as well as in execuLogin because this request already needs the phone
        // number.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, "请输入您的账号", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", phone);
        HttpUtils httpUtils = new HttpUtils(context, ApiConfig.CheckUserInfo, null, new HttpUtils.JsonCallBack() {
            @Override
            public void getJsonCallBack(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code", "");
                    if (code.equals("1")) {

                        String data = jsonObject.optString("data", "");
                        // A missing data field and the literal text "null" are both treated as no
                        // salt, so the password is hashed without a suffix.
                        if (TextUtils.isEmpty(data)||data.equals("null")){
                            data="";
                        }
                        execuLogin(data);


                    } else {
                        String showMsg = jsonObject.optString("showMsg", "");
                        UiUtils.toast(context, showMsg);
                    }
                } catch (Exception e) {
                    // Parse errors are shown to the user as the exception text.
                    UiUtils.toast(context, e.toString());
                }
            }

            @Override
            public void getError() {

            }
        });
        httpUtils.enqueueJson(paramsMap, 2);

    }

    //登录界面关闭的广播
    public class CloseLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.show("CloseLoginReceiver");
            finish();
        }
    }
}
