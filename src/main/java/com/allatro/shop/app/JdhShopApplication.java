package com.allatro.shop.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.constant.Constant;
import com.allatro.shop.messageHandle.YSWebNotificationHandle;
import com.allatro.shop.utilcode.SharedPreferencesUtils;
import com.facebook.stetho.Stetho;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * The application: starts the libraries, the push services and the photo picker, and keeps the signed-in user's
 * session (tokens, saved login data, name and password) in SharedPreferences.
 */
public class JdhShopApplication extends Application {
    private static final String TAG = "JdhShopApplication";
    private static final String PREFS_NAME = "jdh_shop_user";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_VERIFICATION_CODE_TOKEN = "verification_code_token";

    private static JdhShopApplication instance;

    private ZOLUserBean shareInstance;
    private boolean pos;

    public static JdhShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        Stetho.initializeWithDefaults(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        initGetui();
        initUmengPush();
        GalleryFinal.init(new CoreConfig.Builder(this).build());
    }

    /**
     * Starts Getui; client ids and messages arrive in DemoIntentService.
     */
    private void initGetui() {
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
    }

    /**
     * Registers with UMeng push, keeps the device token in "app_push"/"device.token" for the
     * home screen, and opens the message's web page when a notification is tapped.
     */
    private void initUmengPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                getSharedPreferences("app_push", Context.MODE_PRIVATE).edit()
                        .putString("device.token", deviceToken).apply();
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "umeng push register failed: " + s + " " + s1);
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                try {
                    new YSWebNotificationHandle().messageHandle(context, new JSONObject(msg.custom));
                } catch (JSONException e) {
                    Log.e(TAG, "bad push message: " + msg.custom);
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return prefs().getString(key, "");
    }

    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The "app"-prefixed token saved at login; "" when signed out.
     */
    public String getToken() {
        return getString(Constant.KEY_USER_TOKEN);
    }

    public void saveUserToken(String token) {
        putString(Constant.KEY_USER_TOKEN, token);
    }

    /**
     * The signed-in user; rebuilt from the saved login data when not in memory. Null when signed
     * out.
     */
    public ZOLUserBean getShareInstance() {
        if (shareInstance == null) {
            ZOLUserBean bean = getUserInfo();
            if (bean != null) {
                setShareInstance(bean);
            }
        }
        return shareInstance;
    }

    /**
     * Sets the signed-in user here and in ZOLUserBean's static.
     */
    public void setShareInstance(ZOLUserBean bean) {
        shareInstance = bean;
        ZOLUserBean.setShareInstance(bean);
    }

    /**
     * Saves the login reply's data object (its token already "app"-prefixed).
     */
    public void saveUserJsonStr(String json) {
        putString(Constant.KEY_USER_JSON, json);
    }

    /**
     * The saved login data, or null when there is none.
     */
    public ZOLUserBean getUserInfo() {
        String json = getString(Constant.KEY_USER_JSON);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ZOLUserBean.class);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public void saveUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    /**
     * The plain password kept for the automatic login at start.
     */
    public String getUserPassword() {
        return getString(KEY_USER_PASSWORD);
    }

    public void saveUserPassword(String password) {
        putString(KEY_USER_PASSWORD, password);
    }

    public String getClubSN() {
        return getString(Constant.KEY_Club_SN);
    }

    public void saveClubSN(String clubSN) {
        putString(Constant.KEY_Club_SN, clubSN);
    }

    public void saveUserMemberId(String memberId) {
        putString(Constant.KEY_USER_MEMBER_ID, memberId);
    }

    public void saveUserMemberName(String memberName) {
        putString(Constant.KEY_USER_MEMBER_NAME, memberName);
    }

    /**
     * The member name, "" when none is saved.
     */
    public String getUserMemberNane() {
        return getString(Constant.KEY_USER_MEMBER_NAME);
    }

    /**
     * Saves the Getui client id; it survives logout.
     */
    public void saveClientid(String clientid) {
        putString(Constant.KEY_USER_CLIENTID, clientid);
    }

    /**
     * The Getui client id, "" before one arrives.
     */
    public String getClientid() {
        return getString(Constant.KEY_USER_CLIENTID);
    }

    public String getCookie() {
        return getString(Constant.KEY_USER_COOKIE);
    }

    public void saveCookie(String cookie) {
        putString(Constant.KEY_USER_COOKIE, cookie);
    }

    /**
     * The captcha cookie ("JDH_TOKEN=…"), sent back by HttpHeaderInterceptor; "" clears it.
     */
    public void saveVerificationCodeToken(String cookie) {
        putString(KEY_VERIFICATION_CODE_TOKEN, cookie);
    }

    public String getVerificationCodeToken() {
        return getString(KEY_VERIFICATION_CODE_TOKEN);
    }

    public String getUserLoginType() {
        return getString(Constant.KEY_USER_LOGIN_TYPE);
    }

    /**
     * Whether the POS app is installed (checked at start).
     */
    public boolean isPos() {
        return pos;
    }

    public void setPos(boolean pos) {
        this.pos = pos;
    }

    public void afterLogin(String memberId) {
        saveUserMemberId(memberId);
    }

    /**
     * Drops the in-memory user, which getShareInstance rebuilds from the saved data if any; safe
     * with no session.
     */
    public void afterLogout() {
        setShareInstance(null);
    }

    /**
     * Ends the session: clears both token forms, the cookie, the saved login data, the user,
     * the club and the saved password. The user name and the client id stay.
     */
    public void logout() {
        saveUserToken("");
        SharedPreferencesUtils.putString(this, "token", "");
        saveCookie("");
        saveUserJsonStr("");
        setShareInstance(null);
        saveClubSN("");
        saveUserPassword("");
    }
}
