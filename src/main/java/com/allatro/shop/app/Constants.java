/*
 * Holds app-wide screen and service-state values in static fields and runs the past-due check for
 * the signed-in user. getPastDue first fetches customer-service config, starts and signs in to the
 * Ntalker SDK with it, and then posts the user's token to the past-due endpoint. The returned
 * Status sets isPastDue, isShow, status, endTime and showDesc, notifies the registered
 * OnUIListener and chooses which dialog to show. An instance flag stops checks from overlapping.
 * Dismissing the dialog while status is 3, or tapping the status-6 notice button, calls logOut,
 * which ends the session on the server and locally and returns to the login screen.
 */
package com.allatro.shop.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.google.gson.Gson;
import com.allatro.shop.R;
import com.allatro.shop.bean.PastDueBean;
import com.allatro.shop.bean.ResLogoutData;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.dialog.NoticeDialog;
import com.allatro.shop.dialog.PastDueDialog;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.http.api.RequestCallback;
import com.allatro.shop.http.api.UserService;
import com.allatro.shop.http.utils.StringCallback;
import com.allatro.shop.identification.CertificationActivity;
import com.allatro.shop.ui.CertificationErrorActivity;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.utilcode.AppUtils;
import com.allatro.shop.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Constants {

    public static float screenDensity;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight; //通知栏高度
    public static boolean isPastDue; //是否需要购买服务 true:需要 false：不需要
    public static boolean isShow; //是否显示购买服务
    public static boolean isAllowShare; //是否允许分享 true:可以  false:不可以
    public static boolean isShowPastDueDialog; //是否显示过期弹窗
    private boolean isAllowRequestPastDue = true; //防止PastDue重复请求
    /**
     * Static although it is set through an instance method, so the process holds one listener and
     * each setOnUIListener call replaces the last.
     */
    private static OnUIListener mListener;
    /**
     * endTime, showDesc and status are copied from the last answer that reached the dialog step.
     * They stay unchanged when IsShow is 0 or isShowPastDueDialog is set.
     */
    public static String endTime;
    public static String showDesc;
    public static int status;
    public static String TEL = "400-000-0000";
    /**
     * Reused across checks while it belongs to the same activity, and rebuilt when the calling
     * context differs.
     */
    private PastDueDialog pastDueDialog;
    /**
     * Static and holds only the most recent notice, which each check that reaches the dialog step
     * dismisses before it picks a new dialog.
     */
    private static NoticeDialog noticeDialog;

    /**
     * volatile lets the double-checked read in getInstance see a fully built object.
     */
    public volatile static Constants constants;
    public static final String vs = "Version";
    public static final String KEY_FROM_SOURCE = "from_source";
    // 记录TV设备访问的情况
    public static void recordDeviceTrack(Context context, int type){
        // For example, a device whose release is "11" gives "Android 11".
        String version = String.format("Android %s", android.os.Build.VERSION.RELEASE);
        Map<String, Object> params = new HashMap<>();
        params.put("token", JdhShopApplication.getInstance().getShareInstance().token);
        params.put("Device", android.os.Build.MODEL);
        params.put("DeviceSN", AppUtils.getSerial());
        params.put("Type", type);
        params.put("OS", version); // 系统版本
        params.put("PlatformType", 2); // 设备平台
        // 不在日志中输出token
        Log.d("recordDeviceTrack", "Type=" + type + ", OS=" + version);
        String url = ApiConfig.HOST.concat("api/JdhTv/JdhTvOperateDataAdd");
        RequestParams requestParams = new RequestParams(url);
        requestParams.setBodyContent(new JSONObject(params).toString());
        x.http().post(requestParams, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("recordDeviceTrack", result);
            }
        });
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the first check from each creating one.
     */
    public static Constants getInstance() {
        if (constants == null) {
            synchronized (Constants.class) {
                if (constants == null) {
                    constants = new Constants();
                }
            }
        }
        return constants;
    }

    /**
     * This overload passes showDialog as false, so a status-1 answer never opens the dialog from
     * here.
     */
    public void getPastDue(Activity context, boolean isShare) {
        getPastDue(context, false, isShare);
    }

    /**
     * Only one past-due check runs at a time. The flag is cleared here and set back to true when
     * the check ends, whether it got its answer or failed on the way.
     */
    public void getPastDue(Activity context, boolean showDialog, boolean isShare) {
        // A call made while a check is in flight returns silently, and the caller gets no signal
        // that it was dropped.
        if (!isAllowRequestPastDue) {
            return;
        }
        isAllowRequestPastDue = false;
        // Config comes first because its platform group id is needed to build PastDueDialog. If
        // config fails, no past-due request is sent.
        requestXNConfigInfo(context, (success, entity) -> {
            if (success) {
                getPastDue(context, showDialog, isShare, entity.XiaoNengPlatformGroupId);
            } else {
                isAllowRequestPastDue = true;
            }
        });
    }

    private void getPastDue(Activity context, boolean showDialog, boolean isShare, String groupID) {
        RequestParams params = new RequestParams(ApiConfig.PastDueInfo);
        String token;
        // Prefers the application token when the share instance exists and the token is non-empty,
        // and otherwise falls back to the token in the user info.
        if (JdhShopApplication.getInstance().getShareInstance() != null && !TextUtils.isEmpty(JdhShopApplication.getInstance().getToken())) {
            token = JdhShopApplication.getInstance().getToken();
        } else {
            token = JdhShopApplication.getInstance().getUserInfo().token;
        }
        // With no token from either source the check ends here, so the flag must be released.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(context, "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
            isAllowRequestPastDue = true;
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        params.setBodyContent(new JSONObject(map).toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Released at the start so that a parse exception below cannot leave later checks
                // blocked.
                isAllowRequestPastDue = true;
                LogUtils.e("Constants", "onSuccess: ====" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject dataObj = object.getJSONObject("Data");
                    PastDueBean bean = new Gson().fromJson(dataObj.toString(), PastDueBean.class);
                    // Statuses 2 and 3 mark the service past due, 1 marks it active, and both show
                    // the panel with the end time. Status 0 only asks the UI to change, and other
                    // values leave the flags alone.
                    if (bean.Status == 2 || bean.Status == 3) {
                        isPastDue = true;
                        isShow = true;
                        if (mListener != null) {
                            mListener.uiListener(bean.JdhServiceEndTime);
                        }
                    } else if (bean.Status == 1) {
                        isPastDue = false;
                        isShow = true;
                        if (mListener != null) {
                            mListener.uiListener(bean.JdhServiceEndTime);
                        }
                    } else if (bean.Status == 0) {
                        if (mListener != null) {
                            mListener.changeUi();
                        }
                    }
                    //是否显示弹窗 1：是    0：否
                    if (bean.IsShow == 0 || isShowPastDueDialog) {
                        if (bean.IsShow == 0) {
                            isPastDue = false;
                            isShow = false;
                            // uiListener above ran with isShow still true; hide the renew panel.
                            if (mListener != null) {
                                mListener.changeUi();
                            }
                        }
                        return;
                    }
                    // Kept in a static field so the dismiss listener reads the latest status at
                    // dismiss time.
                    status = bean.Status;
                    endTime = bean.JdhServiceEndTime;
                    showDesc = bean.ShowDesc;
                    if (pastDueDialog == null || !pastDueDialog.getContext().equals(context)) {
                        pastDueDialog = new PastDueDialog(context, groupID);
                    }
                    pastDueDialog.setStatus(bean.Status, bean.JdhServiceEndTime, bean.ShowDesc);

                    // Closes any notice from an earlier check so that two notices do not stack.
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                    //过期弹窗状态 1：未过期  2：即将过期  3：已过期  4：实名信息错误 5：实名信息审核中  6：实名信息/商家信息有异常
                    if (bean.Status == 4) {
                        // The notice button for status 4 opens the certification-error screen with
                        // AuditeFailMsg as the reason.
                        showNoticeDialog(context, "温馨提示", bean.ShowDesc, false, bean.AuditeFailMsg, bean.Status);
                    } else if (bean.Status == 5) {

                    } else if (bean.Status == 6) {
                        // The notice button for status 6 logs the user out.
                        showNoticeDialog(context, "温馨提示", bean.ShowDesc, false, "", bean.Status);
                    }

                    if (bean.Status == 3) {
                        // Applied before show, so an expired user's dialog opens with the
                        // cancel-button setup.
                        pastDueDialog.setCancelBtn();
                    }

                    // The status-1 reminder opens only when the caller asked for it and the
                    // context is HomeBuyerActivity.
                    if (bean.Status == 1 && showDialog) {
                        Constants.isPastDue = false;
                        if (!pastDueDialog.isShowing() && context instanceof HomeBuyerActivity) {
                            pastDueDialog.show();
                        }
                    } else if (bean.Status == 2) {
                        if (!pastDueDialog.isShowing()) {
                            pastDueDialog.show();
                        } else if (isShare) {
                            if (!pastDueDialog.isShowing()) {
                                pastDueDialog.show();
                            }
                        }
                    } else if (bean.Status == 3) {
                        Constants.isPastDue = true;
                        // Status 3 shows the dialog even if it is already showing.
                        pastDueDialog.show();
                    }
                    // Set again after every check. Because it reads the static status, a later
                    // check that changes status also changes whether dismissing logs the user out.
                    pastDueDialog.setOnDismissListener(dialog -> {
                        if (status == 3) {
                            logOut(context);
                        }
                    });
                } catch (JSONException e) {
                    // A malformed answer hides the panel but leaves isPastDue as it was.
                    isShow = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isAllowRequestPastDue = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                isAllowRequestPastDue = true;
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the flag is released
                // on every path.
                isAllowRequestPastDue = true;
            }
        });
    }

    /**
     * 请求小能客服配置信息
     */
    private void requestXNConfigInfo(Context context, RequestXNConfigCallback listener) {
        // UserSN_R is sent only when user info exists. The token is sent either way.
        ZOLUserBean userBean = JdhShopApplication.getInstance().getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("token", JdhShopApplication.getInstance().getToken());
        map.put("Type", 1);
        if (userBean != null) {
            map.put("UserSN_R", userBean.userSN);
        }
        String url = ApiConfig.HOST.concat("api/Supplier/RGetPlatFormCustomerServiceConfig");
        RequestParams requestParams = new RequestParams(url);
        requestParams.setBodyContent(new JSONObject(map).toString());
        x.http().post(requestParams, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // ResponseID 0 means success. Any other value, a JSON error or a failed
                    // request tells the listener it failed, so the next check can run.
                    if (object.optInt("ResponseID") == 0) {
                        // 响应中含启动密钥，不输出内容
                        Log.d("XNConfig", "response received");
                        JSONObject jsonObject = object.getJSONObject("Data");
                        XNConfigEntity entity = new Gson().fromJson(jsonObject.toString(), XNConfigEntity.class);
                        // initSDK returning 0 counts as success. The listener hears success only
                        // then, but it always gets the parsed entity.
                        int initResult = Ntalker.getBaseInstance().initSDK(context, entity.XiaoNengEnterpriseId, entity.XiaoNengRunSecretKey);
                        if (listener != null) {
                            listener.onConfigResult( initResult == 0, entity);
                        }
                        // Sign-in runs after the listener returns, so the past-due request has
                        // already been posted by then.
                        if (initResult == 0) {
                            signinXn(entity);
                        }
                    } else if (listener != null) {
                        listener.onConfigResult(false, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onConfigResult(false, null);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    listener.onConfigResult(false, null);
                }
            }
        });
    }

    private void signinXn(XNConfigEntity entity) {
        Log.d("XNConfig", "初始化成功，开始登录");
        // Without user info the SDK stays initialised but no one is signed in.
        ZOLUserBean userBean = JdhShopApplication.getInstance().getUserInfo();
        if (userBean != null) {
            String username = userBean.userName;
            // 客户昵称：有商家名称时为 商家名称+用户名
            if (!TextUtils.isEmpty(entity.RealName)) {
                // For example, RealName "ShopA" and userName "bob" give the nickname "ShopA+bob".
                username = entity.RealName + "+" + userBean.userName;
            }

            int signResult = Ntalker.getBaseInstance().login(userBean.userSN, username, 0);
            Log.d("XNConfig", "登录结果=" + signResult);
        }
    }

    /**
     * 退出登录
     */
    public static void logOut(Activity context) {
        // Local state is cleared only after the server confirms logout. On error the user stays
        // signed in and sees only a toast.
        UserService.logout(new RequestCallback<ResLogoutData>() {
            @Override
            public void onSuccess(ResLogoutData resp) {
                isPastDue = false;
                JdhShopApplication.getInstance().logout();
                Ntalker.getBaseInstance().logout();
                // 关闭所有页面到登录页面
                Intent loginIntent = new Intent(context.getApplication(), LoginActivity.class);
                // CLEAR_TOP removes activities above an existing login screen, and the
                // FinishPageEvent posted next tells subscribed pages to close.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(loginIntent);
                FinishPageEvent event = new FinishPageEvent(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context.getApplication(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * Writes the static field, so the last caller on any instance wins.
     */
    public void setOnUIListener(OnUIListener listener) {
        mListener = listener;
    }

    /**
     * uiListener gets the service end time for statuses 1 to 3. changeUi runs for status 0 and
     * when the panel is hidden.
     */
    public interface OnUIListener {
        void uiListener(String endTime);

        void changeUi();
    }

    /**
     * An empty message falls back to a default text chosen by needAuth. The button text and action
     * follow needAuth first, then status 4, then a plain acknowledgement. Callers in this class
     * pass needAuth as false.
     */
    private static void showNoticeDialog(Activity context, String title, String message, boolean needAuth, String errorAuthReason, int status) {
        noticeDialog = new NoticeDialog(context);
        noticeDialog.setTitle(title);
        if (TextUtils.isEmpty(message)) {
            if (needAuth) {
                noticeDialog.setMsgContent("您商家认证资料有异常，请您先更新商家资料");
            } else {
                noticeDialog.setMsgContent("您需要完成实名认证，才能使用系统功能");
            }
        } else {
            noticeDialog.setMsgContent(message);
        }
        if (needAuth) {
            noticeDialog.setBottomText("去实名认证");
        } else if (status == 4) {
            noticeDialog.setBottomText("去更新商家认证资料");
        } else {
            noticeDialog.setBottomText("我知道了");
        }

        noticeDialog.setBottomTextColor(context.getResources().getColor(R.color.bottom_dialog_textColor));
        // The dialog is dismissed before the action runs, so the action's screen opens over a
        // closed notice.
        noticeDialog.setOnBottomClickListener(new NoticeDialog.BottomClickListener() {
            @Override
            public void onClick() {
                noticeDialog.dismiss();
                if (needAuth) {
                    //跳转到实名认证界面
                    Intent intent = new Intent(context, CertificationActivity.class);
                    context.startActivity(intent);
                } else {
                    //实名信息错误
                    if (status == 4) {
                        Intent intent = new Intent(context, CertificationErrorActivity.class);
                        intent.putExtra(CertificationErrorActivity.ERROR_REASON, errorAuthReason);
                        context.startActivity(intent);
                    }
                    //实名信息/商家信息有异常
                    else if (status == 6) {
                        logOut(context);
                    }
                }
            }
        });
        // Back and outside taps cannot close the notice, so the bottom button is the only way out.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * 小能相关配置信息
     */
    private static class XNConfigEntity {
        // 企业id
        String XiaoNengEnterpriseId;
        // 启动密钥
        String XiaoNengRunSecretKey;
        // 平台分组id
        String XiaoNengPlatformGroupId;
        // 商家名称
        String RealName;
    }

    /**
     * success is true only when ResponseID is 0 and initSDK returns 0. On a request or JSON
     * failure the entity is null.
     */
    public interface RequestXNConfigCallback {
        void onConfigResult(boolean success,  XNConfigEntity entity);
    }

    public enum EventAction {
        GOHOME
    }
}
