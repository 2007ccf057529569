/*
 * Renders a shop's work desk screen from a shop-info request and routes its buttons to pages. On
 * create, on pull-to-refresh and on a RefreshShopInfoEvent, getShopInfo posts the session token,
 * caches the parsed shop bean, fills the counters and then chains into getShopBg. getShopBg stores
 * the poster data and stops the refresh spinner. The static Constants.isShow and
 * Constants.isPastDue flags, shared with Constants, drive the renewal hint banner and gate the
 * scan and share buttons. onClick builds each web URL from the cached session and opens it, or
 * opens a native screen.
 */
package com.allatro.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseFragment;
import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.bean.ZOLShopPostCardBGBean;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.event.RefreshShopInfoEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.MarketingToolActivity;
import com.allatro.shop.ui.ScanActivity;
import com.allatro.shop.utils.LogUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.TimeUtils;
import com.allatro.shop.utils.ToastUtil;
import com.allatro.shop.utils.UserUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WorkDeskFragments extends BaseFragment implements View.OnClickListener, Constants.OnUIListener {

    private static final String TAG = "WorkDeskFragments";
    @BindView(R.id.work_desk_scan)
    ImageView ivWorkDeskScan;
    @BindView(R.id.work_desk_share_shop)
    ImageView ivWorkDeskShareShop;
    @BindView(R.id.work_desk_shopname_tv)
    TextView shopnameTV;
    @BindView(R.id.work_desk_sales_moeny_tv)
    TextView sales_moeny_tv;
    @BindView(R.id.work_desk_new_customer_tv)
    TextView new_customer_TV;
    @BindView(R.id.work_desk_waitPayOrderCountTV)
    TextView waitPayOrderCountTV;
    @BindView(R.id.work_desk_payedOrderCountTV)
    TextView payedOrderCountTV;
    @BindView(R.id.work_desk_SRLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.work_desk_finished_order_tv)
    TextView workDeskFinishedOrder_tv;
    @BindView(R.id.ll_basic_edition)
    LinearLayout llBasicEdition;
    @BindView(R.id.ll_finish_order_num)
    LinearLayout llFinishOrderNum;
    @BindView(R.id.ll_new_customer_number)
    LinearLayout llNewCustomerNumber;
    @BindView(R.id.ll_professional_edition)
    LinearLayout llProfessionalEdition;

    /**
     * Banner holding the account-expiry hint; its visibility follows Constants.isShow in
     * showPastHint, uiListener and changeUi.
     */
    @BindView(R.id.rl_hint_parent)
    RelativeLayout mRlHintParent;

    @BindView(R.id.tv_hint_txt)
    TextView mTvHintTxt;

    /**
     * Contact link inside the hint banner, wired in showPastHint.
     */
    @BindView(R.id.tv_connect)
    TextView mTvConnect;

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        // The spinner is switched on before the first fetch, so it shows until the getShopInfo and
        // getShopBg chain switches it off.
        swipeRefreshLayout.setRefreshing(true);
        getShopInfo();
        //首页监听时间回调
        new Constants().setOnUIListener(this);
        //设置刷新进度圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.bright_red);
        // A pull rechecks the due status first and then reloads the shop data, which ends in
        // getShopBg stopping the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPastDue();
                getShopInfo();

            }
        });
        // Wires the contact link and sets the banner once at start; later changes arrive through
        // uiListener and changeUi.
        showPastHint();
    }

    /**
     * 填写UI显示与隐藏和点击联系我们
     */
    private void showPastHint() {
        // Uses the two-argument getPastDue overload, unlike the three-argument call made on resume
        // and refresh.
        mTvConnect.setOnClickListener(view -> {
            Constants.getInstance().getPastDue(getActivity(), true);
        });
        //填写UI显示或者隐藏的地方
        if (Constants.isShow) {
            // Constants.isShow is read only at this moment, so a later change appears only through
            // the listener callbacks.
            mRlHintParent.setVisibility(View.VISIBLE);
        } else {
            mRlHintParent.setVisibility(View.GONE);
        }

    }


    /**
     * 根据EventBus属性设置为ThreadModel.MAIN线程回调主线程刷新UI。
     * 当且仅当且有RefreshShopInfoEvent信息抛出然后才能进行 下一步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShopInfo(RefreshShopInfoEvent refreshShopInfoEvent) {
        // Events with isRefresh false are ignored, so posting this event does not by itself force
        // a reload.
        if (refreshShopInfoEvent.isRefresh()) {
            getShopInfo();
        }
    }


    /**
     * 获取店铺背景图片
     */
    private void getShopBg() {
        RequestParams requestParams = new RequestParams(ApiConfig.ZOLShopBGList);
        Map<String, String> metMap = new HashMap<>();
        // Both a missing session and an empty token stop the spinner and return before any request
        // is made, because the request body needs the token.
        if (JdhShopApplication.getInstance().getShareInstance() == null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (TextUtils.isEmpty(JdhShopApplication.getInstance().getShareInstance().token)) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
                return;
            }
            // The body is a JSON object with the single key "token", built from the map.
            metMap.put("token", JdhShopApplication.getInstance().getShareInstance().token);
        }


        JSONObject jsonObject = new JSONObject(metMap);
        requestParams.setBodyContent(jsonObject.toString());
        // The xUtils callbacks run on the main thread, which is why they can touch views and show
        // toasts directly.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "获取店铺海报失败，请稍后再试", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Stops the spinner once the request ends, whether it succeeded or failed, and
                // closes the refresh cycle started in getShopInfo.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(String result) {
                Log.i("+_+_+_", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Throws JSONException when the reply is not JSON or "Data" is missing or not
                    // an object, which sends control to the catch below.
                    JSONObject dataJson = jsonObject.getJSONObject("Data");
                    ZOLShopPostCardBGBean zolShopPostCardBGBean = new Gson().fromJson(dataJson.toString(), ZOLShopPostCardBGBean.class);
                    // An empty or null logo is replaced by ApiConfig.ZOLDefaultLogo before saving,
                    // so readers of the stored poster always find a logo URL.
                    if (TextUtils.isEmpty(zolShopPostCardBGBean.ShopLogo)) {
                        zolShopPostCardBGBean.ShopLogo = ApiConfig.ZOLDefaultLogo;
                    }

                    //保存海报数据
                    UserUtil.savePostCardProduct(getHoldingActivity(), new Gson().toJson(zolShopPostCardBGBean));

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "获取店铺海报失败，请稍后再试", Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 为了回调进行调用
     */
    private void getPastDue() {
        // Called from onResume, onHiddenChanged and pull-to-refresh, so the due status is
        // rechecked each time the desk comes into view or is refreshed.
        Constants.getInstance().getPastDue(getActivity(), true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the fragment returns from another activity.
        getPastDue();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden false means the fragment was shown again, for example when switching back to this
        // tab, so the status is rechecked.
        if (!hidden) {
            getPastDue();
        }
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo() {
        // The token check matches getShopBg but reads it through getToken() rather than the token
        // field.
        RequestParams requestParams = new RequestParams(ApiConfig.ShopInfo);
        if (JdhShopApplication.getInstance().getShareInstance() == null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (TextUtils.isEmpty(JdhShopApplication.getInstance().getShareInstance().getToken())) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "token为空，请退出程序再试", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Map<String, String> metMap = new HashMap<>();
        // Requests are sent as a JSON body, for example {"token":"abc"}, not as form or query
        // parameters.
        metMap.put("token", JdhShopApplication.getInstance().getShareInstance().getToken());
        JSONObject jsonObject = new JSONObject(metMap);
        requestParams.setBodyContent(jsonObject.toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "获取店铺信息失败，请稍后再试", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Left empty so the spinner keeps turning after success; the chained getShopBg call
            // turns it off, while onError and the catch turn it off on failure.
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {

                LogUtils.e(TAG, "onSuccess: ===" + result);
                Log.i("+_+_+_", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Everything the screen needs comes from the "Data" object; an error reply
                    // without it goes to the catch.
                    JSONObject dataJson = jsonObject.getJSONObject("Data");
                    ZOLShopInfoBean zolShopInfoBean = new Gson().fromJson(dataJson.toString(), ZOLShopInfoBean.class);
                    if (TextUtils.isEmpty(zolShopInfoBean.ShopLogo)) {
                        zolShopInfoBean.ShopLogo = ApiConfig.ZOLDefaultLogo;
                    }
                    //保存俱乐部编号
                    JdhShopApplication.getInstance().saveClubSN(zolShopInfoBean.ClubSN);

                    // The stored JSON is what onClick reads back through UserUtil.getShopInfoBean
                    // to decide the tool and share cases.
                    UserUtil.saveShopInfoBean(getHoldingActivity(), new Gson().toJson(zolShopInfoBean));

                    // The views are filled before the poster request, so the counters update even
                    // if the poster call fails, and only then does getShopBg run.
                    updateShopInfo(zolShopInfoBean);
                    //获取海报图
                    getShopBg();

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "获取店铺信息失败，请稍后再试", Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Copies the numeric fields as strings; only the sales amount and the finished-order count are
     * transformed.
     */
    private void updateShopInfo(ZOLShopInfoBean zolShopInfoBean) {
        shopnameTV.setText(zolShopInfoBean.ShopName);

        String salesAmount = zolShopInfoBean.SalesAmount;
        String newSalesAmount = salesAmount;
        // Only amounts with a decimal point are reformatted to two places: "12.5" gives "12.50"
        // and "3.14159" gives "3.14", while "100" stays "100".
        if (salesAmount.contains(".")) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            double amount = Double.parseDouble(salesAmount);
            newSalesAmount = decimalFormat.format(amount);
        }
        sales_moeny_tv.setText(newSalesAmount);
        new_customer_TV.setText(zolShopInfoBean.NewCustomerNum);
        waitPayOrderCountTV.setText(zolShopInfoBean.WaitPayOrderNum);
        payedOrderCountTV.setText(zolShopInfoBean.PaidOrderNum);
        // An empty or null finished-order count is shown as "0".
        workDeskFinishedOrder_tv.setText(TextUtils.isEmpty(zolShopInfoBean.FinishOrderNum) ? "0" : zolShopInfoBean.FinishOrderNum);
    }

    /**
     * Every listed view id is sent to this one method, and the switch below picks the page.
     */
    @OnClick({R.id.work_desk_message, R.id.work_desk_top_count_ll, R.id.workdesk_partner_ll, R.id.workdesk_wallet_ll, R.id.workdesk_product_manage_ll, R.id.workdesk_tool_ll, R.id.workdesk_customer_ll, R.id.work_desk_scan, R.id.workdesk_order_manage_ll, R.id.workdesk_shop_manager_ll, R.id.workdesk_buy_ll, R.id.work_desk_share_shop, R.id.workdesk_wallet_ll_basic, R.id.workdesk_shop_manager_basic, R.id.market_distribution_basic, R.id.workdesk_order_manage_ll_basic, R.id.market_distribution})
    @Override
    public void onClick(View v) {
        // Each web page is the common header, the session token and "&jdhVersion=2", followed by a
        // path per button. Cases that return never open BaseWebActivity, and without a session no
        // page opens.
        ZOLUserBean userBean = JdhShopApplication.getInstance().getShareInstance();
        String sessionId = userBean == null ? null : userBean.token;
        String url = ApiConfig.ZOL_WEB_HEADER + sessionId + "&jdhVersion=2";
        // The cached bean is null until a getShopInfo call has succeeded and saved it.
        ZOLShopInfoBean zolShopInfoBean = UserUtil.getShopInfoBean(getHoldingActivity());
        switch (v.getId()) {
            case R.id.workdesk_order_manage_ll:
            case R.id.workdesk_order_manage_ll_basic:
                //订单管理
                url += ApiConfig.OrderList;
                break;
            case R.id.workdesk_customer_ll:
                //客户管理

                url += ApiConfig.CustomerList;
                break;
            //营销分销
            case R.id.market_distribution:
            case R.id.market_distribution_basic:
                url += ApiConfig.DistributionMarket;
                break;
            case R.id.workdesk_shop_manager_ll:
            case R.id.workdesk_shop_manager_basic:
                //店铺管理
                url += ApiConfig.ShopManage;
                break;

            case R.id.workdesk_wallet_ll:
            case R.id.workdesk_wallet_ll_basic:
                //我的钱包
                url += ApiConfig.MyWallet;
                break;
            // The marketing tool screen opens straight away; a missing bean, or one lacking a
            // name, URL or logo, only triggers a background reload.
            case R.id.workdesk_tool_ll:
                //推广工具
                if (null == zolShopInfoBean) {
                    getShopInfo();
                } else {
                    //判断zolShopInfoBean里是否存在某个值是空的
                    String shop_name = zolShopInfoBean.ShopName;
                    String shop_url = zolShopInfoBean.ShopUrl;
                    String shop_logo = zolShopInfoBean.ShopLogo;
                    if (TextUtils.isEmpty(shop_name) || TextUtils.isEmpty(shop_url) || TextUtils.isEmpty(shop_logo)) {
                        getShopInfo();
                    }
                }

                // Returns here, so the shared web URL is not used for this button.
                SystemUtil.startActivity(getActivity(), MarketingToolActivity.class, null, false);
                return;
            case R.id.workdesk_partner_ll:
                //小伙伴
                url += ApiConfig.ParterList;
                break;
            case R.id.work_desk_message:
                //消息通知
                url += ApiConfig.ZOLMessageNotice;
                break;

            case R.id.workdesk_product_manage_ll:
                //商品管理
                url += ApiConfig.GoodsManage;
                break;
            case R.id.workdesk_buy_ll:
                //精品采购
                Toast.makeText(getActivity(), "功能开发中敬请期待", Toast.LENGTH_SHORT).show();
                return;
            case R.id.work_desk_top_count_ll:
                Toast.makeText(getActivity(), "数据分析功能开发中敬请期待", Toast.LENGTH_SHORT).show();
                return;
            // The flag is read right after getPastDue is called, so it reflects whatever state
            // Constants holds at that moment.
            case R.id.work_desk_scan:
                LogUtils.e("isPastDue" + Constants.isPastDue);
                Constants.getInstance().getPastDue(getActivity(), true);
                // When not past due the scan screen opens; otherwise a toast reports that the
                // account has expired.
                if (!Constants.isPastDue) {

                    SystemUtil.startActivity(getHoldingActivity(), ScanActivity.class, null, false);
                } else {
                    ToastUtil.showToast("账号已过期");
                }

                return;
            // When past due nothing opens and no message is shown; when not past due and no bean
            // is cached, the tap only reloads the shop info and sharing needs another tap.
            case R.id.work_desk_share_shop:
                Constants.getInstance().getPastDue(getActivity(), true);
                LogUtils.e("isPastDue" + Constants.isPastDue);
                if (!Constants.isPastDue) {
                    if (null == zolShopInfoBean) {
                        getShopInfo();
                    } else {
                        SystemUtil.shareShop(getActivity());
                    }

                }
                return;
        }
        // Reached only by the plain web-page cases, each of which appended its path in the switch.
        if (userBean == null) {
            return;
        }
        BaseWebActivity.actionStart(mActivity, url);
    }


    /**
     * 根据EventBus属性设置为ThreadModel.POSTING，在发布事件的线程回调。
     * 当且仅当且有FinishEvent信息抛出然后才能销毁当前Activity
     *
     * @see ThreadMode
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finishPage(FinishPageEvent finishPageEvent) {
        // With POSTING mode this runs on the thread that posted the event, and an event with
        // isFinish false is ignored.
        if (finishPageEvent.isFinish) {
            getActivity().finish();
        }
    }

    /**
     * 首页刷新的接口回调返回时间
     */
    @Override
    public void uiListener(String time) {
        // TimeUtils.isStart turns the callback's time string into the number that picks the hint
        // text below.
        long isStart = TimeUtils.isStart(time);
        LogUtils.e(TAG, "uiListener: ====" + isStart);
        if (Constants.isShow) {
            mRlHintParent.setVisibility(View.VISIBLE);
        } else {
            mRlHintParent.setVisibility(View.GONE);
        }
        // Values from 0 to 15 fill R.string.home_hint with the number, so 7 formats the string
        // with 7; any other value, such as -1 or 16, shows the expired-and-closed message.
        if (isStart >= 0 && isStart <= 15) {

            mTvHintTxt.setText(getActivity().getString(R.string.home_hint, isStart));//设置账号过期提醒Ui
        } else {
            mTvHintTxt.setText("账号已过期，店铺已打烊，请及时续费");
        }
    }

    /**
     * 关闭提醒的UI
     */
    @Override
    public void changeUi() {
        // Hides the banner on request without touching Constants.isShow.
        mRlHintParent.setVisibility(View.GONE);
    }


    @Override
    protected int getFragmentLayoutId() {
        // The layout whose views the @BindView fields and @OnClick ids refer to.
        return R.layout.fragment_workdesk;
    }

}
