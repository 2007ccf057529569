/*
 * Hosts the buyer home screen as a four-tab FragmentTabHost and sends app-wide EventBus events to
 * the right tab. initViewsAndEvents builds the tabs, picks the starting tab from a push intent,
 * attaches click listeners, posts the client id and asks for READ_PHONE_STATE through
 * PermissionsDispatcher. Once that permission is granted, the push alias and device token are
 * registered. Events and activity results switch tabs, then after a short delay look up the
 * current tab's fragment by tag and, when it is a BaseWebFragment, load or refresh a URL. The
 * static loadUrlStr holds a pending URL that onResume uses once.
 */
package com.allatro.shop.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.Tab;
import com.allatro.shop.event.ChooseTabHostEvent;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.event.LoadWebUrlEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.event.SwitchFragmentEvent;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.fragment.HuikeTangFragment;
import com.allatro.shop.fragment.HuimaimaiFragment;
import com.allatro.shop.fragment.NewWorkdeskFragment;
import com.allatro.shop.fragment.PurchasingCenterFragment;
import com.allatro.shop.fragment.ZOLMoreFragment;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.utilcode.AppUtils;
import com.allatro.shop.utils.LogUtils;
import com.allatro.shop.utils.PreferencesUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.widget.FragmentTabHost;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeBuyerActivity extends ImmerseAppCompatActivity {


    // 定义FragmentTabHost对象
    private FragmentTabHost mTabHost;
    // 定义一个布局
    private LayoutInflater mInflater;
    // 定义列表来存放Tab
    private List<Tab> mTabs = new ArrayList<Tab>(4);

    // 按钮图片和文字
    private ImageView img;
    /**
     * img and text are overwritten on each builderIndiator call, so after setup they point only at
     * the last tab's indicator views.
     */
    private TextView text;
    private FragmentManager fragmentManager;
    /**
     * Built and configured once, on the first call of confirmOpenHuiMaiMai that needs the dialog,
     * then reused on later calls.
     */
    private AlertDialog.Builder localBuilder;

    /**
     * Because it is static, it can be set without an instance; onResume reads it, clears it and
     * replays it as a LoadWebUrlEvent.
     */
    public static String loadUrlStr;

    /**
     * Receives the "webUrl" bundle sent by loadWebUrlEventBus. The URL is applied only when the
     * current tab's fragment is a BaseWebFragment, and a null URL is ignored. Returning true marks
     * every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Bundle dataBundle = msg.getData();
            String loadWebUrl = dataBundle.getString("webUrl");
            // The tag is read when the message is handled, not when it is sent, so the fragment
            // found is the one showing then: normally tab 1, which loadWebUrlEventBus selected.
            String tag = mTabHost.getCurrentTabTag();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof BaseWebFragment) {
                if (loadWebUrl != null) {
                    ((BaseWebFragment) fragment).refWebView(loadWebUrl);
                }
            }
            return true;
        }
    });

    @Override
    protected void initViewsAndEvents() {
        fragmentManager = getSupportFragmentManager();

        // The order in which tabs are added fixes the indices used elsewhere: 0
        // NewWorkdeskFragment, 1 HuikeTangFragment, 2 HuimaimaiFragment, 3 ZOLMoreFragment. Push
        // targets, ChooseTabHostEvent and SwitchFragmentEvent all select tabs by these numbers.
        Tab newworkdesk =
                new Tab(R.string.homeaa, R.drawable.selector_drawdesk, NewWorkdeskFragment.class);
        Tab huikeTangTab =
                new Tab(R.string.help_center, R.drawable.selector_classroom, HuikeTangFragment.class);
        Tab huimaimaiTab =
                new Tab(R.string.hot, R.drawable.selector_hmm, HuimaimaiFragment.class);
        Tab more = new Tab(R.string.zol_more, R.drawable.selector_more, ZOLMoreFragment.class);

        mTabs.add(newworkdesk);
        mTabs.add(huikeTangTab);
        mTabs.add(huimaimaiTab);
        mTabs.add(more);

        mInflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; tab fragments are placed in the
        // realtabcontent_buyer container.
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent_buyer);

        // 为每一个Tab按钮设置图标和文字，并添加进TabHost中
        for (Tab tab : mTabs) {
            // Each tab's tag is its title string, so the tag comparisons in NavItemOnClickListener
            // depend on those string resources.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab
                    .getTitle())).setIndicator(builderIndiator(tab));
            mTabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        // 去掉分割线
        mTabHost.getTabWidget().setDividerDrawable(null);

        // The default is tab 0. A push intent whose target extra is NOVICE_READ opens tab 1,
        // MORE_PAGE opens tab 3, and any other target keeps tab 0.
        int tabIndex = 0;
        if (this.isFromPush(getIntent())) {
            String target = this.getIntent().getStringExtra("target");
            switch (target) {
                case "NOVICE_READ":
                    tabIndex = 1;
                    break;
                case "MORE_PAGE":
                    tabIndex = 3;
                    break;
            }
        }
        mTabHost.setCurrentTab(tabIndex);

        // Replacing each tab view's click listener sends every tap through NavItemOnClickListener,
        // which both switches the tab and refreshes that tab's page.
        int count = mTabHost.getTabWidget().getChildCount();
        for (int i = 0; i < count; i++) {
            // 设置导航栏的点击监听事件
            mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new NavItemOnClickListener(i));
        }

        // The client id is posted right away, while push-device registration waits for the
        // phone-state permission below.
        setClientid(JdhShopApplication.getInstance().getClientid());
        // If READ_PHONE_STATE is already granted, checkReadPhonePermission runs at once; otherwise
        // the system request comes first, possibly after the rationale dialog.
        HomeBuyerActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same target-to-tab mapping as initViewsAndEvents; an intent that is not from a
        // push resets the screen to tab 0.
        if (intent == null) {
            return;
        }
        int tabIndex = 0;
        if (this.isFromPush(intent)) {
            String target = intent.getStringExtra("target");
            switch (target) {
                case "NOVICE_READ":
                    tabIndex = 1;
                    break;
                case "MORE_PAGE":
                    tabIndex = 3;
                    break;
            }
        }
        mTabHost.setCurrentTab(tabIndex);
    }

    //注册推送设备消息
    private void registerPushDevice() {
        SharedPreferences preferences = this
                .getSharedPreferences("app_push", Activity.MODE_PRIVATE);
        // This class only reads the token and never writes it; an empty value ends registration
        // here, so no alias is set and nothing is sent.
        final String deviceToken = preferences.getString("device.token", "");
        if (TextUtils.isEmpty(deviceToken)) {
            Log.e("PUSH-SDK", "推送SDK注册失败了！");
            return;
        }

        PushAgent agent = PushAgent.getInstance(getApplicationContext());
        String userSN = JdhShopApplication.getInstance().getShareInstance().userSN;
        Log.d("Umeng", userSN);
        // The server request is built only inside the success branch of this callback, so a failed
        // alias leaves the device token unregistered on the server.
        agent.addAlias(userSN, "ALIAS_TYPE.JDH", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {  // 别名设置成功
                    String DeviceModel = Build.MODEL;
                    String SystemVersion = String.format("Android %s", Build.VERSION.RELEASE);
                    String Platform = "2";  //2 表示：安卓
                    String SerialNumber = AppUtils.getSerial();

                    //创建FormBody，用于配置请求参数：
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    bodyBuilder.add("token", JdhShopApplication.getInstance().getShareInstance().token)
                            .add(
                                    "DeviceToken", deviceToken).add("Device", DeviceModel)
                            .add("DeviceSN", SerialNumber).add("Platform", Platform)
                            .add("OS", SystemVersion);

                    String url = ApiConfig.HOST.concat("api/NoticeBarMsg/DeviceTokenAdd");
                    //创建FormBody实例对象
                    FormBody body = bodyBuilder.build();
                    // A new client is built for each registration, with a 30-second connect
                    // timeout and the Stetho network interceptor.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .addNetworkInterceptor(new StethoInterceptor()).build();
                    Request request =
                            new Request.Builder().url(url).post(body).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read only to consume it, and its text is discarded;
                            // network failures are only printed.
                            if (response.isSuccessful()) {
                                response.body().string();
                            } else {
                                response.close();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Records device track code 3 on every back key press, then lets normal key handling
            // continue.
            Constants.recordDeviceTrack(HomeBuyerActivity.this, 3);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls the granted, denied or
        // never-ask-again method below.
        HomeBuyerActivityPermissionsDispatcher
                .onRequestPermissionsResult(HomeBuyerActivity.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    void checkReadPhonePermission() {
        registerPushDevice();
        Constants.recordDeviceTrack(this, 2);
    }

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE})
    void showRationaleForReadPhone(final PermissionRequest request) {
        // The dialog cannot be dismissed without a choice; proceed continues to the system
        // permission prompt, and cancel leads to showReadPhoneDenied.
        new AlertDialog.Builder(HomeBuyerActivity.this)
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("应用程序希望读取您的设备信息")
                .show();
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
    void showReadPhoneDenied() {
        Toast.makeText(HomeBuyerActivity.this, "您拒绝了，程序将无法为您提供更好的服务", Toast.LENGTH_LONG)
                .show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE})
    void onReadPhoneNeverAskAgain() {
    }

    /**
     * 使用AlertDialog
     */
    private void confirmOpenHuiMaiMai() {

        // After the user confirms once, ISFirstAsk is true and later calls open directly.
        // Cancelling stores nothing, so the dialog appears again next time.
        if (PreferencesUtils.getBoolean(this, "ISFirstAsk")) {
            SystemUtil.OpenHuiMaiMai(this);
        } else {
            // The builder is set up only here, so its title, icon, buttons and non-cancelable
            // setting stay as first configured for every later show.
            if (localBuilder == null) {
                localBuilder = new AlertDialog.Builder(this);

                localBuilder.setTitle("是否打开慧买卖");
                // 设置图标
                localBuilder.setIcon(R.mipmap.ic_launcher_new);
                // 设置确定按钮
                localBuilder
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PreferencesUtils.putBoolean(HomeBuyerActivity.this, "ISFirstAsk", true);
                                SystemUtil.OpenHuiMaiMai(HomeBuyerActivity.this);
                            }
                        });
                // 设置取消按钮
                localBuilder.setNegativeButton("取消",
                        (dialog, which) -> {
                        });
                localBuilder.setCancelable(false).create();
            }

            // 显示对话框
            localBuilder.show();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.buyer_home;
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    /**
     * Inflates a separate indicator for each tab with no parent, using the tab's image as the icon
     * background and its title resource as the label.
     */
    private View builderIndiator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_buyer, null);
        img = view.findViewById(R.id.icon_tab);

        text = view.findViewById(R.id.text_indicator);
        img.setBackgroundResource(tab.getImage());
        text.setText(tab.getTitle());
        return view;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void tabHideAndShowEventBus(final TabHideAndShowEvent event) {
        // Visibility changes only when the current tab's fragment is found by its tag; isShow true
        // shows the tab host, and false removes it from the layout with GONE.
        String tag = mTabHost.getCurrentTabTag();
        Fragment baseFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (baseFragment != null) {
            mTabHost.setVisibility(event.isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void chooseHostEventBus(final ChooseTabHostEvent event) {
        final int tab = event.index;
        // The 100 ms delay defers the tab switch until after event delivery. For index 1, the
        // fragment then gets #/buyer/shopping through refWebView, but only if it is a
        // PurchasingCenterFragment.
        mTabHost.postDelayed(() -> {
            mTabHost.setCurrentTab(tab);
            String currentTab = mTabHost.getCurrentTabTag();
            Fragment currentFragment =
                    getSupportFragmentManager().findFragmentByTag(currentTab);
            if (tab == 1) {
                if (currentFragment instanceof PurchasingCenterFragment) {
                    ((PurchasingCenterFragment) currentFragment).refWebView("#/buyer/shopping");
                }
            }
        }, 100);

    }

    /**
     * 定义一个TabOnClickListener ：监听每一个导航控件的监听事件
     */
    class NavItemOnClickListener implements View.OnClickListener {
        /**
         * The tab index this listener selects, fixed when the listener is created in
         * initViewsAndEvents.
         */
        int id = 0;

        public NavItemOnClickListener(int i) {
            id = i;
        }

        @Override
        public void onClick(View view) {
            mTabHost.getCurrentTab();
            mTabHost.setCurrentTab(id);
            // The tag is read after the switch, so it is the clicked tab's title, and it chooses
            // the page path below.
            String tag = mTabHost.getCurrentTabTag();
            LogUtils.e("TAG" + tag);
            // A tag that matches no branch leaves the url empty, and that empty string is still
            // passed to refWebView for a web fragment.
            String url = "";
            if ("慧买卖".equals(tag)) {
                url = "***";
            } else if ("分类".equals(tag)) {
                url = "/#/buyer/category";
            } else if ("动态".equals(tag)) {
                // The newslist and cart paths append the current token as a query parameter; only
                // the newslist path lacks a leading slash.
                url = "#/buyer/newslist?tab=1&app=1&token=" + JdhShopApplication
                        .getInstance().getToken();
            } else if ("购物车".equals(tag)) {
                url = "/#/buyer/cart?tab=1&app=1&token=" + JdhShopApplication
                        .getInstance().getToken();
            } else if ("更多".equals(tag)) {
                // With no token, the tab is still selected, but its page is not refreshed.
                if (TextUtils.isEmpty(JdhShopApplication.getInstance().getShareInstance().token)) {
                    return;
                }
                url = ApiConfig.getZolMoreTrueUrl(
                        JdhShopApplication.getInstance().getShareInstance().token);
            } else if ("新手必读".equals(tag)) {
                url = ApiConfig.HELP_CENTER + "?token=";
            }

            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(tag);
            // The value set in the first branch opens the confirm dialog instead of a page and
            // returns before any fragment is touched.
            if (url.equals("***")) {
                HomeBuyerActivity.this.confirmOpenHuiMaiMai();
                return;
            }
            if (fragment instanceof BaseWebFragment) {
                ((BaseWebFragment) fragment).refWebView(url);
            }
        }

    }

    /**
     * Event types 1, 3 and 4 select tabs 3, 2 and 1, and other types are ignored. The 50 ms delay
     * lets the tab switch settle before the fragment is looked up; only a BaseWebFragment loads
     * the url.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void SwitchBuyerEventBus(final SwitchFragmentEvent event) {
        if (event.type == SwitchFragmentEvent.Fragment_buyer) {
            mTabHost.setCurrentTab(3);
            // new Handler() binds to the looper of the posting thread, so this path needs the
            // event posted from a thread that has a looper, normally the main thread.
            new Handler().postDelayed(() -> {
                String currentTab = mTabHost.getCurrentTabTag();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTab);
                if (currentFragment instanceof BaseWebFragment) {
                    ((BaseWebFragment) currentFragment).webViewLoad(event.url);
                }
            }, 50);
        } else if (event.type == SwitchFragmentEvent.Fragment_GroupBuy) {
            mTabHost.setCurrentTab(2);
            new Handler().postDelayed(() -> {
                String currentTab = mTabHost.getCurrentTabTag();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTab);
                if (currentFragment instanceof BaseWebFragment) {
                    ((BaseWebFragment) currentFragment).webViewLoad(event.url);
                }
            }, 50);
        } else if (event.type == SwitchFragmentEvent.Fragment_Mall) {
            mTabHost.setCurrentTab(1);
            new Handler().postDelayed(() -> {
                String currentTab = mTabHost.getCurrentTabTag();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTab);
                if (currentFragment instanceof BaseWebFragment) {
                    ((BaseWebFragment) currentFragment).webViewLoad(event.url);
                }
            }, 50);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void PosPayEventBus(final PosPayEvent event) {

        Intent intent = new Intent();
        // The cashier app is found by its action string within its own package only. The token and
        // order code travel as extras.
        intent.setAction("com.allatro.cashier.StorePayActivity");
        intent.setPackage("com.allatro.cashier");

        Bundle bundle = new Bundle();
        String accessToken = JdhShopApplication.getInstance().getToken();
        bundle.putString("token", accessToken);
        bundle.putString("orderCode", event.orderCode);
        intent.putExtras(bundle);
        // Request code 1 is sent, but onActivityResult checks only the result code, not this
        // request code.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 triggers a refresh: 200 ms later the current tab's web fragment
        // reloads its page, and any other result is ignored.
        if (resultCode == 1) {
            new Handler().postDelayed(() -> {
                String currentTab = mTabHost.getCurrentTabTag();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTab);
                if (currentFragment instanceof BaseWebFragment) {
                    ((BaseWebFragment) currentFragment).refCurrWebview();
                }
            }, 200);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through exitApp, and super is never called, so the default finish does
        // not run here; onKeyDown has already recorded the key press.
        exitApp();
    }

    /**
     * Posts the account, a fixed appName and the client id through dopost; the response is only
     * logged, and failures are dropped.
     */
    private void setClientid(String clientid) {
        //创建一个map对象，参数
        Map<String, Object> params = new HashMap<>();
        params.put("account", JdhShopApplication.getInstance().getUserMemberNane());
        Log.e("account数据", JdhShopApplication.getInstance().getUserMemberNane());
        params.put("appName", "jdh-shop-android");
        params.put("clientId", clientid);
        dopost(ApiConfig.SAVEORUPDATECLIENTID, params, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("", "onReceiveClientId1 -> " + "clientid = " + response);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * OkHttp calls these on its background thread, not the main thread, and dopost calls
     * onResponse only for successful responses.
     */
    interface HttpCallback {
        void onFailure(IOException e);

        void onResponse(String response);
    }

    public void dopost(String url, Map<String, Object> params
            , final HttpCallback callback) {

        FormBody.Builder builder = new FormBody.Builder();
        // A null map sends an empty form. Each value has toString called on it, so each must be
        // non-null.
        if (params != null) {
            //iterator 迭代器
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                System.out.println("Key = " + key + ", Value = " + value);
                builder.add(key, value.toString());
            }
        }
        FormBody formBody = builder.build();

        // Uses 20-second connect and read timeouts, and a new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor()).build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that is not successful is closed, and neither callback method runs.
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    callback.onResponse(data);
                } else {
                    response.close();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void loadWebUrlEventBus(final LoadWebUrlEvent event) {
        // When asked, the activity is started again, from the event's activity if one is given, or
        // else from the application context.
        if (event.getStartActivity()) {
            if (event.getActivity() == null) {
                Intent intent = new Intent(getApplicationContext(), HomeBuyerActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(event.getActivity(), HomeBuyerActivity.class);
                startActivity(intent);
            }
        }
        // A null or empty URL stops here, after any start request above has already been made.
        if (event.getUrlStr() == null || event.getUrlStr().length() < 1) {
            return;
        }

        // Two 100 ms delays follow in turn: the switch to tab 1, then the Handler message. About
        // 200 ms after the event, the handler looks up the tab's fragment by tag, once it is in
        // place.
        mTabHost.postDelayed(
                () -> {
                    mTabHost.setCurrentTab(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", event.getUrlStr());
                    Message message = new Message();
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, 100);
                }, 100
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is cleared before the replay, so a later resume does not load the same URL
        // twice.
        if (this.loadUrlStr != null) {
            String urlString = this.loadUrlStr;
            this.loadUrlStr = null;
            this.loadWebUrlEventBus(new LoadWebUrlEvent(urlString, false));

        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finishPage(FinishPageEvent event) {
        // Finishes only when the event's isFinish flag is true; otherwise the event is ignored.
        if (event.isFinish) {
            finish();
        }
    }
}
