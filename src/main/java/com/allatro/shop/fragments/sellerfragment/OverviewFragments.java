/*
 * Shows a seller's dashboard: shop name and logo, member counts, yesterday's and today's order
 * numbers and sales, an unread-message badge, and red count badges on order-status and returns
 * entries. initView fires seven independent asynchronous HTTP requests, and pull-to-refresh fires
 * them again after a one-second delay. Each reply is parsed on an OkHttp worker thread or inside a
 * UI runnable, and view changes are posted through mActivity.runOnUiThread. Most of those
 * runnables first check getView(), while the badge loaders rely on their catch blocks instead. The
 * shop profile reply fills userData, which the click handler needs before it can open the account
 * screen or share, and many taps open a web page whose URL ends with the app's token.
 */
package com.allatro.shop.fragments.sellerfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.allatro.shop.R;
import com.allatro.shop.app.DataFactory;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseFragment;
import com.allatro.shop.bean.NumBean;
import com.allatro.shop.bean.OrderYesterday;
import com.allatro.shop.bean.UserData;
import com.allatro.shop.constant.Constant;
import com.allatro.shop.event.BuyOrOverSwitchEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.uis.QRcodeActivity;
import com.allatro.shop.uis.SellerAcountActivity;
import com.allatro.shop.utils.ShareUtils;
import com.allatro.shop.view.BadgeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OverviewFragments extends BaseFragment implements View.OnClickListener {
    /**
     * Buyer-side order-status entries: setloadOrderCount hangs count badges and click handlers on
     * the first three, and loadReturnsOrderCount1 on pendingReturnsTv.
     */
    @BindView(R.id.pending_payment_tv_sell)
    TextView pendingPaymentTv;
    @BindView(R.id.pending_delivery_tv_sell)
    TextView pendingDeliveryTv;
    @BindView(R.id.pending_receipt_tv_sell)
    TextView pendingReceiptTv;
    @BindView(R.id.pending_returns_tv_sell)
    TextView pendingReturnsTv;
    /**
     * Seller-side order-status entries badged from the bean_31 counts; sellerRefund instead shows
     * the total from the orderType 30 list query.
     */
    @BindView(R.id.seller_pending_payment)
    TextView sellerPendingPayment;
    @BindView(R.id.seller_pending_purchase)
    TextView sellerPendingPurchase;
    @BindView(R.id.seller_shipment_pending)
    TextView sellerShipmentPending;
    @BindView(R.id.seller_goods_received)
    TextView sellerGoodsReceived;
    @BindView(R.id.seller_refund)
    TextView sellerRefund;
    @BindView(R.id.seller_imageview)
    ImageView SellerImageview;
    @BindView(R.id.seller_fenxi)
    ImageView SellerFenxi;
    @BindView(R.id.want_buy_image)
    ImageView WantBuyImage;
    @BindView(R.id.text_address)
    TextView TextAddress;
    @BindView(R.id.text_i_want_buy)
    TextView TextIwantBuy;
    @BindView(R.id.seller_xiaoxi)
    ImageView SellerXiaoxi;
    @BindView(R.id.total_membership_text)
    TextView TotalMembershipText;
    @BindView(R.id.registered_member_today_text)
    TextView RegisteredMemberTodayText;
    @BindView(R.id.new_members_today_text)
    TextView NewMembersTodayText;
    @BindView(R.id.new_members_yesterday_text)
    TextView NewMembersYesterdayText;
    @BindView(R.id.new_members_this_month_text)
    TextView NewMembersThisMonthText;
    @BindView(R.id.order_today_text)
    TextView OrderTodayText;
    @BindView(R.id.order_yesterday_text)
    TextView OrderYesterdayText;
    @BindView(R.id.total_sales_today_text)
    TextView TotalSalesTodayText;
    @BindView(R.id.overview_swipe_refresh_layout)
    SwipeRefreshLayout OverviewSwipeRefreshLayout;
    @BindView(R.id.relative_store_data)
    RelativeLayout RelativeStoreData;
    @BindView(R.id.relative_self_built_goods)
    RelativeLayout RelativeSelfBuiltGoods;
    @BindView(R.id.relative_in_order)
    RelativeLayout RelativeInOrder;
    @BindView(R.id.self_built_goods_text)
    TextView SelfBuiltGoodsText;
    @BindView(R.id.instant_goods_text)
    TextView InstantGoodsText;
    /**
     * Member figures copied from the member-count reply; they start empty and are overwritten on
     * the network thread before the UI runnable reads them, so a refresh shows the latest reply.
     */
    private  String TodayRegCount="";
    private  String UserCount="";
    private  String YesterdayRegCount="";
    private  String MonthRegCount="";
    private  String TodayCount="";
    private  String YesterdayCount="";
    /**
     * Shop profile filled by setSHOP_SELLER_URL and handed to the account screen or to sharing on
     * tap.
     */
    private UserData userData;
    /**
     * Last parsed daily order summary; only the three values under its obj are copied into text
     * views.
     */
    private OrderYesterday orderYesterday;
    /**
     * Takes no arguments; all data is fetched after the view is created.
     */
    public static Fragment newInstance() {
        return new OverviewFragments();
    }
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_overviews;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The same color is given twice, so the refresh spinner keeps a single color.
        OverviewSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#0386fc"),
                Color.parseColor("#0386fc"));
        // Pull-to-refresh reruns the same seven loaders as the first load below.
        OverviewSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The no-argument Handler binds to the looper of the thread running onRefresh, the
                // UI thread, so the reload starts there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is gone when the fragment was left within the delay.
                        if (getView() == null) {
                            return;
                        }
                        setSHOP_SELLER_URL();
                        setMEMBER_COUNT_URL();
                        setUNREAD_NUM_URL();
                        setloadOrderCount();
                        loadReturnsOrderCount("30");
                        loadReturnsOrderCount1("40");
                        setSHOPDAYSDATA_URL();
                        // The spinner stops as soon as the requests are queued, not when their
                        // replies arrive.
                        OverviewSwipeRefreshLayout.setRefreshing(false);

                    }
                }, 1000);
            }
        });

        // Each loader is an independent asynchronous request, so the replies may fill the screen
        // in any order.
        setSHOP_SELLER_URL();
        setMEMBER_COUNT_URL();
        setUNREAD_NUM_URL();
        setloadOrderCount();
        loadReturnsOrderCount("30");
        loadReturnsOrderCount1("40");
        setSHOPDAYSDATA_URL();
    }

    /**
     * Fetches the unread message count and badges the message icon with it.
     */
    private void setUNREAD_NUM_URL() {
        OkHttpClient httpClient = new OkHttpClient();
        // The unread-count URL is built by Constant.geturl with no extra parameters.
        okhttp3.Request request = new okhttp3.Request.Builder().get().url(Constant.geturl(ApiConfig.UNREAD_NUM_URL,null)).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // A non-2xx status only closes the response, so no badge is drawn.
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            JSONObject jsonObject = new JSONObject(string);
                            // A reply missing error_code, data or url throws JSONException here,
                            // caught below, so nothing is posted to the UI.
                            int error_code = jsonObject.getInt("error_code");
                            // getString also returns a numeric data value as text;
                            // Integer.parseInt later needs it to be a decimal integer, e.g. data 4
                            // gives a badge showing 4.
                            final String data = jsonObject.getString("data");
                            String url = jsonObject.getString("url");
                            mActivity.runOnUiThread ( new Runnable () {
                                @Override
                                public void run() {
                                    if (getView() == null) {
                                        return;
                                    }
                                    // A new BadgeView is attached to the message icon on each
                                    // successful reply.
                                    final BadgeView badgeView1 = new BadgeView(getActivity());
                                    badgeView1.setTargetView( SellerXiaoxi);
                                    badgeView1.setBadgeMargin(0, 0, 8, 0);
                                    badgeView1.setBackgroundResource( R.mipmap.yuanquan);
                                    badgeView1.setTextColor(Color.RED);
                                    badgeView1.setTextSize(9F);
                                    badgeView1.setBadgeCount(Integer.parseInt(data));
                                }});

                        } else {
                            response.close();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches yesterday's and today's order counts and today's sales total for three text views.
     */
    private void setSHOPDAYSDATA_URL() {
        OkHttpClient httpClient = new OkHttpClient();
        okhttp3.Request request = new Request.Builder().url(Constant.geturl(ApiConfig.SHOPDAYSDATA_URL,null)).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // There is no status check: the body is parsed whatever the HTTP status, and the
                // catch below absorbs replies that do not fit OrderYesterday.
                if (response!=null){
                    String  string = response.body().string();
                    try {
                        Gson gson=new Gson();
                        orderYesterday = gson.fromJson(string, OrderYesterday.class);
                        // The three values are read on the network thread, so the UI runnable only
                        // sets text.
                        final String YesterdayOrderCount = orderYesterday.getObj().getYesterdayOrderCount();
                        final String TodayOrderCount = orderYesterday.getObj().getTodayOrderCount();
                        final String TodayTotalAmount = orderYesterday.getObj().getTodayTotalAmount();
                        mActivity.runOnUiThread ( new Runnable () {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                // Values are shown exactly as the server sends them, with no
                                // formatting.
                                OrderYesterdayText.setText(YesterdayOrderCount);
                                OrderTodayText.setText(TodayOrderCount);
                                TotalSalesTodayText.setText(TodayTotalAmount);
                            }});
                    } catch (Exception e) {
                        // An error reply is not JSON or has no obj.
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * 会员
     */

    private void setMEMBER_COUNT_URL() {
        // Fetches member statistics; the reply's data is used only when its flag is 0.
        OkHttpClient httpClient = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder().get().url(Constant.geturl(ApiConfig.MEMBER_COUNT_URL, null)).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseText = response.body().string();
                    Log.e("数据是", responseText);
                    try {

                        JSONObject jsonObject=new JSONObject(responseText);
                        // Any flag other than 0 only logs, leaving the member views as they were.
                        int flag = jsonObject.getInt("flag");
                        String msg = jsonObject.getString("msg");
                        if (flag==0){
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A missing key throws JSONException and stops the copying part way,
                            // so some fields may hold new values while the views are not updated.
                            TodayRegCount= data.getString("TodayRegCount");
                            UserCount= data.getString("UserCount");
                            YesterdayRegCount= data.getString("YesterdayRegCount");
                            MonthRegCount= data.getString("MonthRegCount");
                            TodayCount= data.getString("TodayCount");
                            YesterdayCount=data.getString("YesterdayCount");
                            // The extra thread only posts to the UI thread; the member fields are
                            // read when that runnable runs.
                            Thread thread=new Thread(){
                                @Override
                                public void run() {
                                    mActivity.runOnUiThread ( new Runnable () {
                                        @Override
                                        public void run() {
                                            if (getView() == null) {
                                                return;
                                            }
                                            // TodayRegCount fills both the registered-today and
                                            // new-today views.
                                            RegisteredMemberTodayText.setText(TodayRegCount);
                                            NewMembersTodayText.setText(TodayRegCount);
                                            TotalMembershipText.setText(UserCount);
                                            NewMembersYesterdayText.setText(YesterdayRegCount);
                                            NewMembersThisMonthText.setText(MonthRegCount);
                                        }});
                                }
                            };thread.start();

                        }else{
                            Log.e("info","msg获取失败");

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * Fetches the shop profile and shows its name and logo.
     */
    private void setSHOP_SELLER_URL() {
        OkHttpClient httpClient = new OkHttpClient();
        // The token is appended straight to SHOP_SELLER_URL rather than passed through
        // Constant.geturl.
        okhttp3.Request request = new okhttp3.Request.Builder().get().url(ApiConfig.SHOP_SELLER_URL+ JdhShopApplication.getInstance().getToken()).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseText = response.body().string();
                    try {
                        JSONObject jsonObject=new JSONObject(responseText);
                        // A reply without a data key throws JSONException and leaves userData as
                        // it was.
                        String data = jsonObject.getString("data");
                        // userData stays null until this reply arrives, and an error reply sets it
                        // null. The account-screen and share click handlers do nothing while it is.
                        userData = (UserData) DataFactory.getInstanceByJson(UserData.class, data);
                        Thread thread=new Thread(){
                            @Override
                            public void run() {
                                mActivity.runOnUiThread ( new Runnable () {
                                    @Override
                                    public void run() {
                                        // An error reply has no data; the view is gone once the
                                        // fragment is left.
                                        if (userData == null || getView() == null) {
                                            return;
                                        }
                                        TextAddress.setText(userData.getShop_name());
                                        // Glide loads the logo URL asynchronously into the shop
                                        // image view.
                                        Glide.with(getContext()).load(userData.getShop_logo()).into(SellerImageview);
                                    }});
                            }
                        };thread.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Dispatches taps by view id; the token is read at tap time, so each web entry uses the
     * current one.
     */
    @Override
    @OnClick({R.id.want_buy_image, R.id.text_i_want_buy, R.id.seller_xiaoxi,R.id.seller_imageview, R.id.text_address,
            R.id.relative_store_data,R.id.seller_fenxi,R.id.relative_self_built_goods, R.id.relative_in_order,R.id.self_built_goods_text,R.id.instant_goods_text})
    public  void onClick(View v){
        switch (v.getId()){
            case R.id.want_buy_image:
                startActivity(new Intent(getContext(),QRcodeActivity.class));
                break;
            case R.id.text_i_want_buy:
                // Posts a switch event with value 1 on the default EventBus; subscribers to
                // BuyOrOverSwitchEvent react, and this fragment does nothing more.
                BuyOrOverSwitchEvent switchEvent=new BuyOrOverSwitchEvent(1);
                EventBus.getDefault().post(switchEvent);
                break;
            case R.id.seller_xiaoxi:
                BaseWebActivity.actionStart(mActivity, ApiConfig.SELLER+JdhShopApplication.getInstance().getToken());
                break;

            case R.id.seller_imageview:
                // userData is null until the shop profile has come in, and after an error reply.
                if (userData == null) {
                    break;
                }
                // The profile travels to the account screen as a Serializable extra under the key
                // data.
                Intent intent=new Intent(getContext(),SellerAcountActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("data", userData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // The shop name opens the same account screen as the logo.
            case R.id.text_address:
                if (userData == null) {
                    break;
                }
                Intent text_address=new Intent(getContext(),SellerAcountActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("data", userData);
                text_address.putExtras( bundle1);
                startActivity(text_address);
                break;
            case R.id.seller_fenxi:
                if (userData != null) {
                    ShareUtils.share(mActivity,userData);
                }
                break;
            // The remaining entries each open a web page at a fixed ApiConfig URL followed by the
            // token.
            case R.id.relative_store_data:
                BaseWebActivity.actionStart(mActivity, ApiConfig.STOREDATA+JdhShopApplication.getInstance().getToken());
        break;
        case R.id.relative_self_built_goods:
                BaseWebActivity.actionStart(mActivity,ApiConfig.ORDER_INDEX+JdhShopApplication.getInstance().getToken());


        break;
        case R.id.relative_in_order:
                BaseWebActivity.actionStart(mActivity, ApiConfig.SELLRT_ORDER_TYPE+JdhShopApplication.getInstance().getToken());

        break;
        case R.id.self_built_goods_text:
                BaseWebActivity.actionStart(mActivity, ApiConfig.GOODSMAN+JdhShopApplication.getInstance().getToken());
        break;

            case R.id.instant_goods_text:
                BaseWebActivity.actionStart(mActivity, ApiConfig.SELLER_ORDER+JdhShopApplication.getInstance().getToken());
        break;


        }
    }
    /**
     * 订单管理模块
     */

    private void setloadOrderCount() {
        // Posts the token as a form field to fetch per-status order counts for both the buying and
        // selling sides.
        Map<String, Object> map = new HashMap<>();
        map.put("token", JdhShopApplication.getInstance().getToken());
        dopost(ApiConfig.SHOPORDERSTATUSSUMMARY_URL, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {}
            @Override
            public void onResponse(final String res) {
                // dopost calls back only on a 2xx reply, so res holds its body; parsing is done on
                // the UI thread inside the try.
                if (res != null) {

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson=new Gson();
                                // bean_40 supplies the three buyer-side counts (value_10,
                                // value_20, value_30) and bean_31 the four seller-side counts
                                // (value_0 to value_30), each mapped to one entry below.
                                NumBean numBean = gson.fromJson(res, NumBean.class);
                                String value_10 = numBean.obj.bean_40.getValue_10();
                                final String value_20 = numBean.obj.bean_40.getValue_20();
                                String value_30 = numBean.obj.bean_40.getValue_30();

                                String sellerValue_0 = numBean.obj.bean_31.getValue_0();
                                String sellerValue_10 = numBean.obj.bean_31.getValue_10();
                                String sellerValue_20 = numBean.obj.bean_31.getValue_20();
                                String sellerValue_30 = numBean.obj.bean_31.getValue_30();
                                // Integer.valueOf turns a count string such as 3 into the badge
                                // number 3; a null or non-numeric value throws, and every badge
                                // and listener after that point is skipped.
                                addBadgeView(pendingPaymentTv, Integer.valueOf(value_10));
                                // The click handler is set only after that entry's badge is drawn,
                                // so an entry stays inert until a reply parses.
                                pendingPaymentTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ApiConfig.posturl builds each status page URL: the buyer
                                        // entries use ORDER_INDEX_1, _3 and _4, and the seller
                                        // entries SELLRT_ORDER_TYPE_1 to _4.
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.ORDER_INDEX_1));
                                    }

                                });
                               addBadgeView(pendingDeliveryTv, Integer.valueOf(value_20));
                                pendingDeliveryTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.ORDER_INDEX_3));
                                    }
                                });
                                addBadgeView(pendingReceiptTv, Integer.valueOf(value_30));
                                pendingReceiptTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.ORDER_INDEX_4));
                                    }
                                });

                                // Seller-side badges use addBadgeView1, which differs only in a
                                // narrower right margin.
                                addBadgeView1(sellerPendingPayment, Integer.valueOf(sellerValue_0));
                                sellerPendingPayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.SELLRT_ORDER_TYPE_1));
                                    }
                                });

                                addBadgeView1(sellerPendingPurchase, Integer.valueOf(sellerValue_10));
                                sellerPendingPurchase.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.SELLRT_ORDER_TYPE_2));
                                    }
                                });

                                addBadgeView1(sellerShipmentPending, Integer.valueOf(sellerValue_20));
                                sellerShipmentPending.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.SELLRT_ORDER_TYPE_3));
                                    }
                                });

                                addBadgeView1(sellerGoodsReceived, Integer.valueOf(sellerValue_30));
                                sellerGoodsReceived.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.posturl(ApiConfig.SELLRT_ORDER_TYPE_4));
                                    }
                                });
                            } catch (Exception e) {
                                // A malformed reply, one without a bean or count, or a view gone once
                                // the fragment is left.
                                e.printStackTrace();
                            }
                        }
                    });
                }


            }

        });
    }

    /**
     * Attaches a new red count badge to view with a right margin of 13; used for the three
     * buyer-side counts and both returns totals.
     */
    private void addBadgeView(View view, int cont) {
        final BadgeView badgeView = new BadgeView(getContext());
        badgeView.setTargetView(view);
        badgeView.setBackgroundResource(R.mipmap.yuanquan2);
        badgeView.setTextColor(Color.RED);
        badgeView.setBadgeMargin(0, 0, 13, 0);
        badgeView.setTextSize(8);
        badgeView.setPadding(14, 0, 14, 0);
        badgeView.setBadgeCount(cont);
    }

    /**
     * Same badge as addBadgeView but with a right margin of 1; used for the four seller-side
     * counts.
     */
    private void addBadgeView1(View view, int cont) {
        final BadgeView badgeView = new BadgeView(getContext());
        badgeView.setTargetView(view);
        badgeView.setBackgroundResource(R.mipmap.yuanquan2);
        badgeView.setTextColor(Color.RED);
        badgeView.setBadgeMargin(0, 0, 1, 0);
        badgeView.setTextSize(8);
        badgeView.setPadding(14, 0, 14, 0);
        badgeView.setBadgeCount(cont);
    }


    /**
     * Queries the order list for orderType (40 at both call sites) and shows the list's total as a
     * badge on pendingReturnsTv.
     */
    private void loadReturnsOrderCount1(String orderType) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", JdhShopApplication.getInstance().getToken());
        // Page 1 with size 0 is sent, and only page.total from the reply is used; e.g. a reply
        // whose page total is 5 gives a badge of 5.
        map.put("page", "1");
        map.put("size", "0");
        map.put("orderType", orderType);

        dopost(ApiConfig.BLIST_URL, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onResponse(final String res) {
                if (res != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                // A reply without page or total throws JSONException, caught
                                // below, and leaves the entry with neither badge nor click
                                // handler.
                                JSONObject page = jsonObject.getJSONObject("page");
                                int total = page.getInt("total");
                                addBadgeView(pendingReturnsTv, total);
                                pendingReturnsTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The token is read at tap time, not when the badge was
                                        // drawn.
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.REFUND+JdhShopApplication.getInstance().getToken());
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                }

            }

        });

    }

    /**
     * Same list query as loadReturnsOrderCount1, called with orderType 30, but its total badges
     * sellerRefund and its tap opens SELLER_REFUND.
     */
    private void loadReturnsOrderCount(String orderType) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", JdhShopApplication.getInstance().getToken());
        map.put("page", "1");
        map.put("size", "0");
        map.put("orderType", orderType);
        dopost(ApiConfig.BLIST_URL, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onResponse(final String res) {
                if (res != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                JSONObject jsonObject = new JSONObject(res);
                                JSONObject page = jsonObject.getJSONObject("page");
                                int total = page.getInt("total");
                                addBadgeView(sellerRefund,total);
                                sellerRefund.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseWebActivity.actionStart(mActivity, ApiConfig.SELLER_REFUND + JdhShopApplication.getInstance().getToken());
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });

                }

            }
        });

    }

    /**
     * Posts map as a form-encoded body to url and hands the raw body of a 2xx reply to callback.
     */
    public void dopost(String url,Map<String, Object> map, final HttpCallback callback){
        FormBody.Builder builder = new FormBody.Builder();
        // A null map sends an empty form; every value goes through toString, so a null value
        // throws NullPointerException before any request is sent.
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Each key is printed to standard output as it is added.
                System.out.println("Key = " + entry.getKey());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        final RequestBody body = builder.build();
        // A new client is built per call, with 20-second connect and read timeouts and a Stetho
        // network interceptor for inspecting traffic.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Both callback methods run on an OkHttp worker thread, which is why callers post their
        // view work to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and calls neither callback method, so
                // callers see no result at all.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    callback.onResponse(string);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Callback contract for dopost: onFailure receives the network IOException, and onResponse the
     * whole reply body as a string.
     */
    interface HttpCallback{
        void onFailure(IOException e);
        void onResponse(String res);
    }
}
