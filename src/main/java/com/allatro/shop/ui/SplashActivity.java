/*
 * Drives the splash screen: it records in the application singleton whether one named package is
 * installed, then starts an update check whose callbacks lead into the read-phone permission step.
 * Once that step proceeds, checkPhoneAndGetSalt fetches a password salt for the stored user name.
 * verifyLogin then posts a login whose password is the MD5 of the stored password plus that salt.
 * A successful login with status "1" and no device-binding demand saves the token and user bean
 * and hands off to ZOLUserBean.LoginSuccess. Missing credentials, errors, refusals and bad
 * responses mostly end in goToLogin, which opens LoginActivity and finishes this screen.
 */
package com.allatro.shop.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.utilcode.AppUtils;
import com.allatro.shop.utilcode.HttpUtils;
import com.allatro.shop.utilcode.LogUtils;
import com.allatro.shop.utilcode.MethodUtils;
import com.allatro.shop.utilcode.SharedPreferencesUtils;
import com.allatro.shop.utilcode.UiUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jdh.autoupdate.lib.CheckUpdateApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.PermissionRequest;

//Activity of Splash
public class SplashActivity extends ImmerseAppCompatActivity {
    /**
     * The activity itself, kept so the anonymous callbacks below can pass it to
     * SharedPreferencesUtils, HttpUtils and UiUtils without qualifying SplashActivity.this.
     */
    Context context = this;


    /**
     * Only records state and starts the asynchronous update check; the login flow continues from
     * the update callbacks, not from here.
     */
    @Override
    protected void initViewsAndEvents() {

        // The boolean from isAppInstalled is stored through setPos for code elsewhere to read;
        // nothing in this class reads it back except the discarded isPos call in checkUpdateApp.
        if (isAppInstalled(this, "com.huijia.hsq")) {
            //安装了掌上收起来
            JdhShopApplication.getInstance().setPos(true);
        } else {
            JdhShopApplication.getInstance().setPos(false);
        }

        checkUpdateApp();


        UserUtil.saveIsHaveShowPastDue(this, false); //重置过期充值提示显示状态
    }


    /**
     * Expects a non-null salt, because checkPhoneAndGetSalt turns empty or "null" values into ""
     * before calling. It reads the credentials again and falls back to the login screen if either
     * one is empty.
     */
    private void verifyLogin(final String strPasswordSalt) {
        String strUserId = JdhShopApplication.getInstance().getUserName();
        String strUserPsw= JdhShopApplication.getInstance().getUserPassword();
        if (TextUtils.isEmpty(strUserId)||TextUtils.isEmpty(strUserPsw)) {
            goToLogin();
            return;
        }

        RequestParams params = new RequestParams(ApiConfig.LoginAccount);
        String version="Android-"+ SystemUtil.getVersionName(this);
        params.setHeader("Content-type","application/json");

        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserName",strUserId);
        // The salt is appended after the plain password before hashing, so user "u" with password
        // "p1" and salt "s9" sends MD5("p1s9").
        map.put("Password",MethodUtils.getMD5(strUserPsw+strPasswordSalt));
        map.put("DeviceCode",AppUtils.getSerial());
        map.put("Version",version);
        map.put("PicCode","");
        map.put("Identity","");
        map.put("client","4");

        LogUtils.show("盐值："+strPasswordSalt);

        // The map becomes the JSON request body, which matches the application/json header set
        // above.
        params.setBodyContent(new JSONObject(map).toString());

        LogUtils.show("地址："+params.getUri());
        LogUtils.show("请求："+map.toString());
        // Asynchronous POST. Only onError and onSuccess move the user on; onCancelled and
        // onFinished do nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                goToLogin();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.show("返回："+result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getInt throws JSONException when "code" is missing or not numeric, and the
                    // catch below then routes to login.
                    if(jsonObject.getInt("code")==1){
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        // The raw token goes to preferences, while the stored user JSON and bean
                        // get it with an "app" prefix; for example, token "abc" is saved as "abc"
                        // and as "appabc".
                        SharedPreferencesUtils.putString(context,"token",token);
                        data.put("token", "app" + token);
                        ZOLUserBean bean = new Gson().fromJson(data.toString(), ZOLUserBean.class);
                        // The locally stored plain password is copied into the parsed bean after
                        // Gson has filled it.
                        bean.password = strUserPsw;
                        // The same bean is published to both the ZOLUserBean static holder and the
                        // application, and its JSON is persisted, before the status checks run.
                        ZOLUserBean.setShareInstance(bean);
                        JdhShopApplication.getInstance().setShareInstance(bean);
                        JdhShopApplication.getInstance().saveUserJsonStr(data.toString());
                        // Only status "1" together with mustBindingDevice not equal to "1"
                        // completes the automatic login; every other combination sends the user to
                        // the login screen.
                        if (bean.status.equals("1")) {
                            if (bean.mustBindingDevice.equals("1")) {
                                goToLogin();
                            }else{
                                Toast.makeText(SplashActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                                ZOLUserBean.LoginSuccess(SplashActivity.this);
                            }
                        }else{
                            goToLogin();
                        }

                    } else {
                        goToLogin();
                    }
                } catch (JSONException e) {
                    LogUtils.show(e);
                    goToLogin();
                }
            }
        });
    }

    /**
     * The common exit for every failure here: it opens LoginActivity through the base helper and
     * closes the splash screen.
     */
    private void goToLogin(){
        startActivityAddClose(LoginActivity.class);
        finish();
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Sets up an update check with no toast, against ApiConfig.RETAIL_HOST plus the version-check
     * path. Its callbacks are the only place the permission step is triggered from.
     */
    private void checkUpdateApp() {
        // The return value is discarded, so this call has no effect on the builder below.
        JdhShopApplication.getInstance().isPos();
        CheckUpdateApp checkUpdateApp = new CheckUpdateApp.Builder(this)
                .setIsShowToast(false)
                .setToastMsg("")

                // 设置通知
                .setNotificationIcon(R.mipmap.ic_launcher)
                .setNotificationTitle("APP")
                .setNotificationContent("正在下载...")

                // 设置服务器地址和接口
                .setAppCode("jdh-android")
                .setServerUrl(ApiConfig.RETAIL_HOST)
                .setDownLoadUrl("")
                .setCheckUpdateUrl("api/Misc/AppVersionCheck")

                // 设置回调
                .setCheckUpdateAppCallback(new CheckUpdateApp.CheckUpdateAppCallback() {
                    @Override
                    public void checkSuccess(boolean isUpdate, int updateType) {
                        LogUtils.show("checkUpdateApp - checkSuccess");
                        LogUtils.show("isUpdate : " + isUpdate);
                        LogUtils.show("updateType : " + updateType);

                        // Only updateType 0 continues to the permission step; for any other value
                        // this callback leaves the screen as it is.
                        if (updateType == 0) {
                            SplashActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(SplashActivity.this);
                        }
                    }

                    @Override
                    public void onFailure() {
                        LogUtils.show("checkUpdateApp - onFailure");

                        // A failed version check does not block startup; the flow continues as if
                        // no update were needed.
                        SplashActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(SplashActivity.this);
                    }

                    @Override
                    public void cancelUpdateApp() {
                        LogUtils.show("checkUpdateApp - cancelUpdateApp");

                        // Cancelling the offered update also continues to the permission step.
                        SplashActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(SplashActivity.this);
                    }
                })
                .build();

        // 开始检测更新
        checkUpdateApp.start();
    }

    /**
     * 判断是否安装目标应用
     *
     * @param context
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }

        return packageNames.contains(packageName);
    }

    /**
     * Base handling runs first, then the request result codes and grant results are passed to
     * SplashActivityPermissionsDispatcher.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The path taken when the permission step lets the flow continue: it moves on to the salt
     * request.
     */
    void checkReadPhonePermission() {
        checkPhoneAndGetSalt();
    }

    /**
     * The dialog cannot be dismissed with Back, so the user must choose: proceed continues the
     * pending permission request and cancel declines it.
     */
    void showRationaleForReadPhone(final PermissionRequest request) {
        new AlertDialog.Builder(SplashActivity.this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        })
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("应用程序希望读取您的设备信息")
                .show();
    }

    /**
     * A denial does not stop the app; it explains with a toast and falls back to manual login.
     */
    void showReadPhoneDenied() {
        Toast.makeText(this, "您拒绝了，程序将无法为您提供更好的服务", Toast.LENGTH_LONG).show();
        goToLogin();
    }

    /**
     * Same fallback as a denial, but without a toast.
     */
    void onReadPhoneNeverAskAgain() {
        goToLogin();
    }

    /**
     * Repeats the empty-credential guard from verifyLogin so no request is sent without stored
     * credentials. It posts the user name as "id" to ApiConfig.CheckUserInfo through
     * HttpUtils.enqueueJson.
     */
    private void checkPhoneAndGetSalt() {
        final String strUserId = JdhShopApplication.getInstance().getUserName();
        String strUserPsw= JdhShopApplication.getInstance().getUserPassword();
        if (TextUtils.isEmpty(strUserId)||TextUtils.isEmpty(strUserPsw)) {
            goToLogin();
            return;
        }

        final HashMap<String, String> mapCheckUser = new HashMap<>();
        mapCheckUser.put("id", strUserId);

        HttpUtils httpUtils = new HttpUtils(context, ApiConfig.CheckUserInfo, null, new HttpUtils.JsonCallBack() {
            @Override
            public void getJsonCallBack(String strJson) {
                try {
                    JSONObject object = new JSONObject(strJson);
                    // "code" is read with optString, so both a numeric 1 and a string "1" match.
                    if (object.optString("code", "").equals("1")) {
                        String strSalt = object.optString("data", "");  //获取盐值

                        //密码的盐值就为空，其他传过来null的情况应该异常容错
                        if (TextUtils.isEmpty(strSalt) || strSalt.equals("null")) {
                            strSalt = "";
                        }

                        verifyLogin(strSalt);
                    } else {
                        // A non-success code shows the server's showMsg text (possibly empty)
                        // before going to login.
                        UiUtils.toast(context, object.optString("showMsg", ""));
                        goToLogin();
                    }
                } catch (Exception e) {
                    LogUtils.show(e.toString());
                    goToLogin();
                }
            }

            @Override
            public void getError() {
                goToLogin();
            }
        });
        httpUtils.enqueueJson(mapCheckUser, 2);
    }
}
