/*
 * Drives a seller's workbench screen: a shop-info header, a three-column grid of feature tiles
 * filtered by server-granted authority ids, and toolbar actions for scanning, sharing, messages
 * and renewal. After the activity is created, the fixed tile catalogue is seeded and two POSTs
 * start. onLoadingDatas fetches and caches the shop info and then chains getStorePoster.
 * getWorkdeskPermissions builds an id-to-enabled map that filters the tiles and is also bound to
 * the layout. Swipe, a RefreshShopInfoEvent or the reload button repeat these loads, while expiry
 * state from Constants.getPastDue reaches the renewal banner through uiListener. onResume also
 * checks whether an openid is bound and otherwise offers WeChat authorization.
 */
package com.allatro.shop.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.bean.ZOLShopPostCardBGBean;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.databinding.FragmentNewWorkdeskLayoutBinding;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.event.RefreshShopInfoEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.http.utils.StringCallback;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.MarketingToolActivity;
import com.allatro.shop.ui.ScanActivity;
import com.allatro.shop.ui.WalletActivity;
import com.allatro.shop.utilcode.AppUtils;
import com.allatro.shop.utilcode.HttpUtils;
import com.allatro.shop.utilcode.LogUtils;
import com.allatro.shop.utilcode.SharedPreferencesUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.TimeUtils;
import com.allatro.shop.utils.ToastUtil;
import com.allatro.shop.utils.UserUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates NewWorkdeskFragmentPermissionsDispatcher from this annotation,
 * which is called at the scan click and in onRequestPermissionsResult, so the annotated camera
 * methods below must stay non-private.
 */
@RuntimePermissions
public class NewWorkdeskFragment extends ImmersionFragment {

    @BindView(R.id.image_statusbar_bg)
    AppCompatImageView statusbarBackground;
    @BindView(R.id.image_statusbar_transparent)
    AppCompatImageView statusbarTransparent;
    @BindView(R.id.image_action_share)
    AppCompatImageView shareActionView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Full tile catalogue, filled in onActivityCreated and never shown directly; each permission
     * response copies the allowed subset into a new list for the adapter.
     */
    private final List<WorkdeskItem> globalDeskItems = new ArrayList<>();

    /**
     * Created on the first successful permission response; later responses only replace its items,
     * so getPermissions keeps returning the map passed at creation.
     */
    private WorkdeskAdapter workdeskAdapter;

    private Unbinder unbinder;

    /**
     * Saved in onAttach and cast to Activity in several places, so every caller assumes the host
     * is an Activity.
     */
    private Context context;

    private FragmentNewWorkdeskLayoutBinding dataBinding;

    /**
     * Assigned only in regToWx.
     */
    private IWXAPI api;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the unregister in onDestroy, so events can arrive
        // while the fragment is hidden or its view is not yet created.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data binding inflates the layout and ButterKnife binds the same root, so the @BindView
        // fields and dataBinding point at the same view tree.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_workdesk_layout, container, false);
        View root = dataBinding.getRoot();
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both placeholder images get the status bar height, so content begins below the
        // transparent status bar that initImmersionBar configures.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        statusbarBackground.getLayoutParams().height = statusBarHeight;
        statusbarTransparent.getLayoutParams().height = statusBarHeight;

        // Three tiles per row; the decoration adds the x12 dimension above and below every cell,
        // so the gap between two rows is twice that value.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = outRect.bottom = getResources().getDimensionPixelSize(R.dimen.x12);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.bright_red,
                R.color.account_bind_orangle, R.color.agg_button_pressed);
        // A swipe reloads both shop info and permissions; only the shop-info path clears the
        // spinner (on the missing-token return, success and error), the permission request never
        // does.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            onLoadingDatas();
            getWorkdeskPermissions();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is shown before the first load, and onLoadingDatas turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        // Each id must match an AuthorityId from the permission response, because a tile is shown
        // only when the map holds true for it; this order is the display order. Id 12 has no url
        // because its click opens a native screen, and id 9 opens WalletActivity even though it
        // carries a url.
        globalDeskItems.addAll(Arrays.asList(
                new WorkdeskItem(5, R.mipmap.workdesk_shop_manager, "店铺管理", ApiConfig.ShopManage),
                new WorkdeskItem(6, R.mipmap.workdesk_product_manage, "自建商品", ApiConfig.GoodsManage),
                new WorkdeskItem(7, R.mipmap.market_distribution, "分销商品", ApiConfig.DistributionMarket),
                new WorkdeskItem(8, R.mipmap.workdesk_order_manager, "订单管理", ApiConfig.OrderList),
                new WorkdeskItem(9, R.mipmap.workdesk_wallet, "我的钱包", ApiConfig.MyWallet),
                new WorkdeskItem(11, R.mipmap.workdesk_partner, "合伙人", ApiConfig.ParterList),
                new WorkdeskItem(12, R.mipmap.workdesk_tool, "营销工具",null),
                new WorkdeskItem(10, R.mipmap.workdesk_customer, "我的客户", ApiConfig.CustomerList)));
        onLoadingDatas();
        getWorkdeskPermissions();
        // uiListener is handed to Constants, and its two callbacks drive the renewal banner
        // bindings.
        new Constants().setOnUIListener(uiListener);

        // deskLoadCompleted starts false and deskLoadSuccessful true until the permission response
        // overwrites them; executePendingBindings applies these values now instead of on the next
        // frame.
        dataBinding.setDeskLoadCompleted(false);
        dataBinding.setDeskLoadSuccessful(true);
        dataBinding.setRenewIsShow(Constants.isShow);
        dataBinding.executePendingBindings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground rechecks expiry and the openid binding, so an unbound
        // user sees the WeChat dialog again on each resume.
        getPastDue();
        getOpenId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment through a transaction does not call onResume, so the expiry check is
        // repeated here when it becomes visible.
        if (!hidden)
        getPastDue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves five views; ButterKnife attaches the click listeners when bind runs in
     * onCreateView.
     */
    @OnClick({R.id.image_action_scan, R.id.image_action_share, R.id.image_action_message, R.id.text_action_reload,R.id.renew_surplus_days_panel})
    void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.image_action_scan:
                // The generated dispatcher calls checkCameraPermission at once if CAMERA is
                // granted, otherwise it requests it and may first show the rationale dialog.
                NewWorkdeskFragmentPermissionsDispatcher.checkCameraPermissionWithPermissionCheck(NewWorkdeskFragment.this);
                break;
            case R.id.image_action_share: {
                // Constants.isPastDue is read right after this call; when it is true the click
                // does nothing further.
                Constants.getInstance().getPastDue((Activity) context,true);
                ZOLShopInfoBean shopInfoBean = UserUtil.getShopInfoBean(context);
                if (Constants.isPastDue==false) {
                    // With no cached shop info the click only starts a reload, and the user has to
                    // tap share again after it finishes.
                    if (shopInfoBean == null) {
                        onLoadingDatas();
                    } else {
                        //需要先确保登录用户的门店信息是有值的，才能进入分享页面
                        SystemUtil.shareShop(getActivity());
                    }
                }
                break;
            }
            case R.id.image_action_message: {
                ZOLUserBean zolUserBean = JdhShopApplication.getInstance().getShareInstance();
                if (zolUserBean == null) {
                    return;
                }
                String token = zolUserBean.token;
                // The token is embedded in the web header url with a version flag, then the
                // message page path is appended.
                String webUrl = ApiConfig.ZOL_WEB_HEADER + token + "&jdhVersion=2";   //拼接版本标志
                BaseWebActivity.actionStart((Activity) context, webUrl + ApiConfig.ZOLMessageNotice);
            }
            break;
            case R.id.text_action_reload:
                // Reload clears the error state and repeats only the permission request; shop info
                // is not fetched again.
                dataBinding.setDeskLoadSuccessful(true);
                dataBinding.executePendingBindings();
                getWorkdeskPermissions();
                break;
            case R.id.renew_surplus_days_panel:
                Constants.getInstance().getPastDue((Activity)context,true,false);
                break;
        }
    }


    /**
     * Updates the expiry state first, then POSTs the token to the shop-info endpoint and binds the
     * parsed bean to the header.
     */
    private void onLoadingDatas() {
        getPastDue();
        RequestParams params = new RequestParams(ApiConfig.ShopInfo);
        ZOLUserBean userBean = JdhShopApplication.getInstance().getShareInstance();
        // With no user or token no request is sent; the spinner stops and a toast asks the user to
        // restart.
        if (userBean == null || userBean.getToken() == null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("token", userBean.getToken());
        // The request body is a JSON object with a single "token" field.
        JSONObject jsonObject = new JSONObject(jsonParams);
        String jsonString = jsonObject.toString();
        params.setBodyContent(jsonString);
        x.http().post(params, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.show("Result=" + result);
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject dataJson = new JSONObject(result).optJSONObject("Data");
                    ZOLShopInfoBean bean = new Gson().fromJson(dataJson.toString(), ZOLShopInfoBean.class);
                    // Empty logos get the default, on the bound bean and on the cached copy.
                    if (TextUtils.isEmpty(bean.ShopLogo)){
                        bean.ShopLogo = ApiConfig.ZOLDefaultLogo;
                    }
                    // The club SN and the bean JSON are saved; the share and marketing-tool clicks
                    // later read this cached copy through UserUtil.getShopInfoBean.
                    JdhShopApplication.getInstance().saveClubSN(bean.ClubSN);
                    UserUtil.saveShopInfoBean(context, new Gson().toJson(bean));
                    dataBinding.setShopinfo(bean);
                    dataBinding.executePendingBindings();

                    // The poster request is chained here, so it runs only after shop info has
                    // loaded and parsed.
                    getStorePoster();

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "获取店铺信息失败，请稍后再试", Toast.LENGTH_LONG).show();
                    LogUtils.show(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "获取店铺信息失败，请稍后再试", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * POSTs token and Platform to the authority endpoint, turns the Data array into an
     * id-to-boolean map, binds it, and rebuilds the visible tile list from globalDeskItems.
     */
    private void getWorkdeskPermissions() {
        String cmd = "api/Product/RGetProductAuthority";
        RequestParams params = new RequestParams(ApiConfig.HOST + cmd);
        ZOLUserBean userBean = JdhShopApplication.getInstance().getShareInstance();
        // Without a user no request is sent, as in onLoadingDatas.
        if (userBean == null) {
            return;
        }
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("token", userBean.getToken());
        jsonParams.put("Platform", "2");
        JSONObject jsonObject = new JSONObject(jsonParams);
        String jsonString = jsonObject.toString();
        params.setBodyContent(jsonString);
        x.http().post(params, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.show("Permission Result=" + result);
                try {
                    JSONArray ja = new JSONObject(result).optJSONArray("Data");
                    Gson g = new Gson();
                    // Data is parsed as a list of objects with integer fields; for example
                    // [{"AuthorityId":13,"IsEnable":1},{"AuthorityId":9,"IsEnable":0}] yields
                    // {13:true, 9:false}, sets isAllowShare to true and hides tile 9.
                    List<Map<String, Integer>> data = g.fromJson(ja.toString(), new TypeToken<List<Map<String, Integer>>>(){}.getType());
                    HashMap<Integer, Boolean> permission = new HashMap<>();
                    for (Map<String, Integer> s : data) {
                        Integer first = s.get("AuthorityId");
                        Integer second = s.get("IsEnable");
                        // Entries lacking either field are skipped rather than counted as
                        // disabled.
                        if (first == null || second == null) {
                            continue;
                        }
                        //服务端返回了1代表允许 0 代表不允许
                        if (first==13){                       //13 代表可以分享
                            if (second==1){
                                Constants.isAllowShare=true;
                            }else {
                                Constants.isAllowShare=false;
                            }
                        }
                        // Any IsEnable other than 1 counts as false, and for a repeated
                        // AuthorityId the later entry overwrites the earlier one.
                        permission.put(first, second == 1);
                    }
                    dataBinding.setDeskLoadCompleted(true);
                    dataBinding.setDeskLoadSuccessful(true);
                    dataBinding.setPermissions(permission);
                    dataBinding.executePendingBindings();
                    List<WorkdeskItem> items = new ArrayList<>();
                    // Filtering walks the catalogue, so allowed tiles keep catalogue order; ids
                    // absent from the map are hidden as well.
                    for (WorkdeskItem item : globalDeskItems) {
                        Boolean deskPermission = permission.get(item.id);
                        if (deskPermission == null || !deskPermission) {
                            continue;
                        }
                        items.add(item);
                    }
                    if (workdeskAdapter == null) {
                        workdeskAdapter = new WorkdeskAdapter(items);
                        workdeskAdapter.setPermissions(permission);
                        workdeskAdapter.setOnItemClickListener(itemClickListener);
                        recyclerView.setAdapter(workdeskAdapter);
                    } else {
                        workdeskAdapter.setNewData(items);
                    }
                } catch (JSONException e) {
                    // A malformed body marks the load unsuccessful but leaves deskLoadCompleted as
                    // it was.
                    Toast.makeText(getActivity(), "工作台加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    LogUtils.show(e);
                    dataBinding.setDeskLoadSuccessful(false);
                    dataBinding.executePendingBindings();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "工作台加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                // A network failure clears both flags, unlike the parse-error path above.
                dataBinding.setDeskLoadCompleted(false);
                dataBinding.setDeskLoadSuccessful(false);
                dataBinding.executePendingBindings();
            }
        });
    }

    /*第一行之前的文字加大加粗显示*/
    public static void setShopinfoValues(TextView view, String value) {
        if (!value.contains("\n")) {
            return;
        }
        int lastIndex = value.lastIndexOf('\n');
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /**
     * Fetches the shop poster background bean with the same token check as onLoadingDatas and only
     * caches it through savePostCardProduct; nothing on this screen is bound to it.
     */
    private void getStorePoster() {
        RequestParams params = new RequestParams(ApiConfig.ZOLShopBGList);
        ZOLUserBean userBean = JdhShopApplication.getInstance().getShareInstance();
        if (userBean == null || userBean.getToken() == null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("token", userBean.getToken());
        JSONObject jsonObject = new JSONObject(jsonParams);
        String jsonString = jsonObject.toString();
        params.setBodyContent(jsonString);
        x.http().post(params, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.show("Result=" + result);
                try {
                    // The bean is cached with the default logo set.
                    JSONObject dataJson = new JSONObject(result).optJSONObject("Data");
                    ZOLShopPostCardBGBean bean = new Gson().fromJson(dataJson.toString(), ZOLShopPostCardBGBean.class);
                    // The default logo is applied before the bean is written to the cache.
                    if (TextUtils.isEmpty(bean.ShopLogo)){
                        bean.ShopLogo = ApiConfig.ZOLDefaultLogo;
                    }
                    UserUtil.savePostCardProduct(context, new Gson().toJson(bean));
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "获取店铺海报失败，请稍后再试", Toast.LENGTH_LONG).show();
                    LogUtils.show(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "获取店铺海报失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getPastDue() {
        // Uses the three-argument form with true, false, while the scan and share paths call the
        // two-argument form.
        Constants.getInstance().getPastDue((Activity) context, true, false);
    }

    /**
     * Tile clicks: id 12 opens the marketing tool natively, id 9 opens the wallet, and every other
     * tile opens a web page built from the token and the tile's url.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        Object object = adapter.getItem(position);
        if (!(object instanceof WorkdeskItem)) {
            return;
        }
        WorkdeskItem item = (WorkdeskItem) object;
        // A missing cached shop info, or an empty name, url or logo, starts a reload, but the
        // marketing tool still opens immediately without waiting for it.
        if (item.id == 12) {   //营销工具加了权限，直接跳转带权限进去
            ZOLShopInfoBean shopInfoBean = UserUtil.getShopInfoBean(context);
            if(shopInfoBean==null){
                onLoadingDatas();
            }else {
                if(TextUtils.isEmpty(shopInfoBean.ShopName) || TextUtils.isEmpty(shopInfoBean.ShopUrl) ||
                        TextUtils.isEmpty(shopInfoBean.ShopLogo)){
                    onLoadingDatas();
                }
            }
            HashMap<Integer,Boolean> permissions = ((WorkdeskAdapter) adapter).getPermissions();
            Bundle bundle = new Bundle();
            // The adapter's map is passed as a Serializable HashMap under "desk.permissions", so
            // the marketing screen sees the same authority ids.
            bundle.putSerializable("desk.permissions", permissions);
            SystemUtil.startActivity((Activity) context, MarketingToolActivity.class, bundle,false);
            return;
        }else if (item.id==9) {
            startActivity(new Intent(context, WalletActivity.class));
            return;
        }
        ZOLUserBean userBean = JdhShopApplication.getInstance().getShareInstance();
        if (userBean == null) {
            return;
        }
        String token = userBean.token;
        String webUrl = ApiConfig.ZOL_WEB_HEADER + token + "&jdhVersion=2";
        BaseWebActivity.actionStart((Activity) context, webUrl + item.url);
    };

    /**
     * Static nested, so it holds no reference to the fragment; each row uses
     * fragment_new_workdesk_item and shows the name with the icon drawn above it.
     */
    private static class WorkdeskAdapter extends BaseQuickAdapter<WorkdeskItem, BaseViewHolder> {

        /**
         * Starts empty and is replaced only through setPermissions, which is called once when the
         * adapter is created.
         */
        private HashMap<Integer, Boolean> permissions = new HashMap<>();

        WorkdeskAdapter(@Nullable List<WorkdeskItem> data) {
            super(R.layout.fragment_new_workdesk_item, data);
        }

        void setPermissions(HashMap<Integer, Boolean> permissions) {
            this.permissions = permissions;
        }

        HashMap<Integer, Boolean> getPermissions() {
            return permissions;
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkdeskItem item) {
            helper.setText(R.id.text_workdesk_item, item.name);
            TextView text = helper.getView(R.id.text_workdesk_item);
            // Arguments are start, top, end, bottom, so the icon resource is drawn above the label
            // at its intrinsic size.
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0);
        }
    }

    /**
     * id doubles as the server AuthorityId used for filtering and as the click switch key; icon is
     * a drawable resource id and url is a path appended to the web header url.
     */
    private static class WorkdeskItem {

        int id;
        int icon;

        String name;
        String url;

        WorkdeskItem(int id, int icon, String name, String url) {
            this.id = id;
            this.icon = icon;
            this.name = name;
            this.url = url;
        }
    }

    /**
     * uiListener shows or hides the renewal banner from Constants.isShow and sets the service time
     * text from TimeUtils.isStart(endTime); changeUi only hides the banner.
     */
    private Constants.OnUIListener uiListener=new Constants.OnUIListener() {
        @Override
        public void uiListener(String endTime) {
            dataBinding.setRenewIsShow(Constants.isShow);
            dataBinding.setServiceTime(TimeUtils.isStart(endTime));
            dataBinding.executePendingBindings();
        }

        @Override
        public void changeUi() {
            dataBinding.setRenewIsShow(false);
            dataBinding.executePendingBindings();
        }
    };

    @Override
    public void initImmersionBar() {
        // Transparent status bar with light icons and no fitsSystemWindows, which is why
        // onViewCreated sizes the two placeholder images to the status bar height.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).fitsSystemWindows(false).init();
    }

    /**
     * Delivered on the main thread because it touches views; only events whose flag is set trigger
     * both loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //事件处理函数
    public void onRefreshShopinfoEvent(RefreshShopInfoEvent event) {
        if (event.isRefresh()) {
            onLoadingDatas();
            getWorkdeskPermissions();
        }
    }

    /**
     * POSTING runs on the poster's thread and finishes the host activity when the event asks for
     * it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFinishCurrentPageEvent(FinishPageEvent event) {
        if (event.isFinish) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher maps the result to checkCameraPermission on grant or
        // showCameraDenied on denial.
        NewWorkdeskFragmentPermissionsDispatcher.onRequestPermissionsResult(NewWorkdeskFragment.this, requestCode, grantResults);
    }



    /**
     * Runs only once CAMERA is granted and still refuses to open the scanner while the account is
     * marked past due.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void checkCameraPermission() {
        Constants.getInstance().getPastDue((Activity) context,true);
        if (Constants.isPastDue == false) {
            startActivity(new Intent(context, ScanActivity.class));
        } else {
            ToastUtil.showToast("账号已过期");
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        // The dialog cannot be dismissed by tapping outside, so the user has to choose; proceed
        // re-requests the permission and cancel ends the request.
        new AlertDialog.Builder(context)
                .setPositiveButton("允许", (dialog, button) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("扫描二维码需要访问您的相机")
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showCameraDenied() {
        Toast.makeText(context, "拒绝访问相机，程序无法扫描二维码", Toast.LENGTH_LONG).show();
    }

    /*微信登录授权*/
    private void showWXDialog() {
        AppUtils appUtils = new AppUtils();
        // The positive button starts regToWx; the message is HTML with two colored spans built
        // from Color.parseColor.
        appUtils.showDialogBgWhiteRound(context, "钱包设置", "恭喜您成为ZOL零售会员，请授权<font color='" + Color.parseColor("#FF3A3B") + "'>绑定微信账号</font>，后续<font color='" + Color.parseColor("#FF3A3B") + "'>分销商品交易佣金会自动转入您绑定的微信个人钱包！</font>", "立即授权", new AppUtils.ActionCallBack() {
            @Override
            public void callBack() {
                regToWx();
            }
        }, false);
    }
    /*注册点击登录*/
    private void regToWx() {
        // Creates and registers the WeChat API, then sends a SendAuth request with scope
        // snsapi_userinfo and a fixed state; the authorization reply is not handled in this class.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        api.sendReq(req);
    }
    /*获取OPENID*/
    private void getOpenId() {
        // Asks the server whether a WeChat openid is already bound to this retailer and falls back
        // to the authorization dialog when it is not.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", "已在头部");
        HttpUtils httpUtils = new HttpUtils(context, ApiConfig.GetRetailerOpenid, null, new HttpUtils.JsonCallBack() {
            @Override
            public void getError() {

            }

            @Override
            public void getJsonCallBack(String responseJsonStr) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseJsonStr);
                    String code = jsonObject.optString("code", "");
                    // Code "1" means an openid is bound, and a non-empty one is stored under
                    // "openid"; any other code shows the WeChat dialog, parse errors are only
                    // logged, and getError does nothing.
                    if (code.equals("1")) {
                        String openid = jsonObject.optString("data", "");
                        if (!TextUtils.isEmpty(openid)) {
                            SharedPreferencesUtils.putString(context, "openid", openid);
                        }
                        LogUtils.show("服务器已经绑定有openid");
                    } else {
                        showWXDialog();
                    }
                } catch (Exception e) {
                    LogUtils.show(e);
                }
            }
        });
        httpUtils.enqueueJson(map, 2);
    }

}
