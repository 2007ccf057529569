package com.allatro.shop.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.allatro.shop.R;
import com.allatro.shop.app.DataFactory;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseFragment;
import com.allatro.shop.bean.OrderYesterday;
import com.allatro.shop.bean.UserData;
import com.allatro.shop.constant.Constant;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.BeginnersMustReadActivity;
import com.allatro.shop.ui.ShareQRCodeActivity;
import com.allatro.shop.ui.StoreManagementActivity;
import com.allatro.shop.utilcode.LogUtils;
import com.allatro.shop.utils.ShareUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.view.BadgeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragments extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.my_swipe_refresh_layout)
    SwipeRefreshLayout MySwipeRefreshLayout;
    @BindView(R.id.dianpu_text)
    TextView DianPuText;
    @BindView(R.id.dianpu_id)
    TextView DianpuId;
    @BindView(R.id.buyer_fenxiang)
    ImageView BuyerFenxiang;
    @BindView(R.id.buyer_text)
    TextView BuyerText;
    @BindView(R.id.xiaoxi_image)
    ImageView XiaoxiImage;
    @BindView(R.id.total_sales_today_text)
    TextView TotalSalesTodayText;
    @BindView(R.id.dai_order_today_text)
    TextView DaiOrderTodayText;
    @BindView(R.id.member_today_text)
    TextView MemberTodayText;
    @BindView(R.id.dai_members_today_text)
    TextView DaiMembersTodayText;
    @BindView(R.id.order_to_be_paid_relative)
    RelativeLayout OrderToBePaidRelative;
    @BindView(R.id.order_to_be_purchased_relative)
    RelativeLayout OrderToBePurchasedRelative;
    @BindView(R.id.order_to_be_shipped_relative)
    RelativeLayout OrderToBeShippedRelative;
    @BindView(R.id.quick_add_linear_layout)
    LinearLayout QuickAddLinearLayout;
    @BindView(R.id.store_promotion_text)
    TextView StorePromotionText;
    @BindView(R.id.self_built_goods_text)
    TextView SelfBuiltGoodsText;
    @BindView(R.id.in_order_text)
    TextView InOrderText;
    @BindView(R.id.sales_order_text)
    TextView SalesOrderText;
    @BindView(R.id.marketing_activities_text)
    TextView MarketingActivitiesText;
    @BindView(R.id.my_customer_text)
    TextView MyCustomerText;
    @BindView(R.id.data_statistics_text)
    TextView DataStatisticsText;
    @BindView(R.id.my_wallet_text)
    TextView MyWalletText;
    private OrderYesterday orderYesterday;
    private UserData userData;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        MySwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#f93b31"), Color.parseColor("#f93b31"));
        MySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is gone when the fragment was left within the delay.
                        if (getView() == null) {
                            return;
                        }
                        setSHOP_BUYER_URL();
                        setSHOPDAYSDATA_URL();
                        setOrderCount("1");
                        setUNREAD_NUM_URL();
                        MySwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        setSHOP_BUYER_URL();
        setSHOPDAYSDATA_URL();
        setOrderCount("1");
        setUNREAD_NUM_URL();

        SystemUtil.showSystemParameter(getActivity());
    }

    @OnClick({R.id.dianpu_text, R.id.buyer_fenxiang, R.id.dianpu_id, R.id.self_built_goods_text, R.id.marketing_activities_text
            , R.id.my_customer_text, R.id.sales_order_text, R.id.quick_add_linear_layout, R.id.order_to_be_paid_relative,
            R.id.order_to_be_purchased_relative, R.id.order_to_be_shipped_relative, R.id.xiaoxi_image,
            R.id.data_statistics_text, R.id.my_wallet_text, R.id.store_promotion_text, R.id.in_order_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dianpu_text:
                // userData is null until the login info has come in, and after an error reply.
                if (userData == null) {
                    break;
                }
                Intent intent = new Intent(getContext(),StoreManagementActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",userData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.dianpu_id:
                if (userData != null) {
                    BaseWebActivity.actionStart(mActivity, ApiConfig.DIAN_PU + JdhShopApplication.getInstance().getToken() + "&storeid=" + userData.getShop_id());
                }
                break;
            case R.id.buyer_fenxiang:
                share();
                break;
            case R.id.store_promotion_text:// 店铺推广
                BaseWebActivity.actionStart(mActivity, ApiConfig.STOREPROMOTION + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.self_built_goods_text:// 自建商品
                BaseWebActivity.actionStart(mActivity, ApiConfig.GOODSMAN + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.in_order_text:// 进货订单
                BaseWebActivity.actionStart(mActivity, ApiConfig.BORDER + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.sales_order_text:// 销售订单
                BaseWebActivity.actionStart(mActivity, ApiConfig.ORDER_INDEX + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.marketing_activities_text:
                BaseWebActivity.actionStart(mActivity, ApiConfig.MARKETING_ACTIVITIES + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.my_customer_text:// 我的客户
                BaseWebActivity.actionStart(mActivity, ApiConfig.MY_CUSTOMER + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.data_statistics_text: //数据统计
                BaseWebActivity.actionStart(mActivity, ApiConfig.STOREDATA + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.my_wallet_text:
                BaseWebActivity.actionStart(mActivity, ApiConfig.MY_WALLET + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.quick_add_linear_layout:// 教程
                startActivity(new Intent(mActivity, BeginnersMustReadActivity.class));
                break;
            case R.id.order_to_be_paid_relative:// 待付款
                BaseWebActivity.actionStart(mActivity, ApiConfig.DAIFUKUAN + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.order_to_be_purchased_relative:// 待采购
                BaseWebActivity.actionStart(mActivity, ApiConfig.DAICAIGO + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.order_to_be_shipped_relative:// 待发货
                BaseWebActivity.actionStart(mActivity, ApiConfig.DAIFAHUO + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.xiaoxi_image:// 消息
                BaseWebActivity.actionStart(mActivity, ApiConfig.SELLER + JdhShopApplication.getInstance().getToken());
                break;
        }
    }


    private void share() {
        if (userData == null) {
            return;
        }
        ShareUtils.share(mActivity, userData, new ShareUtils.SharePlatformCallback() {
            @Override
            public void lianxiren() {
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("sms_body", "我发现了一个不错的店铺，一起来看下:"+ApiConfig.DIAN_PU + "&storeid=" + userData.getShop_id());
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
            }

            @Override
            public void lianjie() {
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(ApiConfig.DIAN_PU + "&storeid=" + userData.getShop_id());
                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void erweima() {
                Intent intent = new Intent(mActivity, ShareQRCodeActivity.class);
                Bundle bundle = new Bundle();
                String url = ApiConfig.DIAN_PU + "&storeid=" + userData.getShop_id();
                bundle.putString("qrcode_url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取登陆信息
     */
    private void setSHOP_BUYER_URL() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(ApiConfig.SHOP_BUYER_URL + JdhShopApplication.getInstance().getToken()).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String str = response.body().string();
                    LogUtils.show("str数据:" + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String data = jsonObject.getString("data");
                        userData = (UserData) DataFactory.getInstanceByJson(UserData.class, data);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An error reply has no data; the view is gone once the fragment is left.
                                if (userData == null || getView() == null) {
                                    return;
                                }
                                BuyerText.setText(userData.getShop_name());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 未读消息
     */
    private void setUNREAD_NUM_URL() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(Constant.geturl(ApiConfig.UNREAD_NUM_URL, null)).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        LogUtils.show("data数据:" + str);
                        JSONObject jsonObject = new JSONObject(str);
                        int error_code = jsonObject.getInt("error_code");
                        /** 未读消息数量 */
                        int data = jsonObject.getInt("data");
                        /** 网址 */
                        String url1 = jsonObject.getString("url");

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                BadgeView badgeView = new BadgeView(getActivity());
                                badgeView.setTargetView(XiaoxiImage);
                                badgeView.setBadgeMargin(0, -2, 1, 0);
                                badgeView.setBackgroundResource(R.mipmap.yuanquan1);
                                badgeView.setTextColor(Color.RED);
                                badgeView.setTextSize(8);
                                if (data >= 9) {
                                    badgeView.setBadgeCount("9+");
                                } else {
                                    badgeView.setBadgeCount(data);
                                }
                            }
                        });
                    } else {
                        response.close();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 获取金额数据
     */
    private void setSHOPDAYSDATA_URL() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(Constant.geturl(ApiConfig.SHOPDAYSDATA_URL, null)).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String str = response.body().string();
                    LogUtils.show("string数据:" + str);
                    try {
                        Gson gson = new Gson();
                        orderYesterday = gson.fromJson(str, OrderYesterday.class);
                        final String TodayTotalAmount = orderYesterday.getObj().getTodayTotalAmount();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                TotalSalesTodayText.setText(TodayTotalAmount);
                            }
                        });
                    } catch (Exception e) {
                        // An error reply is not JSON or has no obj.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void setOrderCount(String all) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", JdhShopApplication.getInstance().getToken());
        map.put("all", all);
        dopost(ApiConfig.WAP_SHOPORDERSTATUSSUMMARY_URL, map, new ShopFragments.HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                LogUtils.show(e.toString());
            }

            @Override
            public void onResponse(String res) {
                LogUtils.show("res数据:" + res);
                if (res != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(res);
                                int code = object.getInt("code");
                                String message = object.optString("message");
                                if (code == 1) {
                                    JSONObject obj = object.getJSONObject("obj");
                                    String waitingPurchase = obj.optString("waitingPurchase");// 待采购
                                    String waitingDeliver = obj.optString("waitingDeliver");// 待发货
                                    String waitingPay = obj.optString("waitingPay");// 待付款

                                    DaiOrderTodayText.setText(waitingPurchase);
                                    MemberTodayText.setText(waitingDeliver);
                                    DaiMembersTodayText.setText(waitingPay);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });


                }

            }
        });

    }

    interface HttpCallback {
        //请求失败
        void onFailure(IOException e);

        //请求成功
        void onResponse(String res);
    }

    public void dopost(String url, Map<String, Object> maps, final ShopFragments.HttpCallback httpCallback) {

        FormBody.Builder formdata = new FormBody.Builder();
        if (maps != null) {
            Set set = maps.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mentry = (Map.Entry) iterator.next();
                // the token value is kept out of the log
                Object shownValue = "token".equals(mentry.getKey()) ? "***" : mentry.getValue();
                System.out.println("Key = " + mentry.getKey() + ", Value = " + shownValue);
                formdata.add((String) mentry.getKey(), mentry.getValue().toString());
            }
        }
        FormBody fbody = formdata.build();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(fbody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpCallback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    httpCallback.onResponse(str);
                } else {
                    response.close();
                }
            }
        });


    }
}
