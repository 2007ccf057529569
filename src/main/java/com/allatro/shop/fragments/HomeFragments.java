/*
 * Loads and shows the buyer's shop data and order counts, and sends taps to QR, account, share and
 * web pages. initView sets up pull-to-refresh and calls loadData, which starts four requests:
 * buyer info, the status summary, and two order-type totals. Each request goes through enqueue.
 * enqueue reads the body on OkHttp's thread and posts it to the main looper, where the callback
 * runs only if the fragment is still added and BuyerText is non-null. The buyer-info reply fills
 * userData, which onClick later passes to the account page and to sharing; before that reply
 * arrives, userData is null.
 */
package com.allatro.shop.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allatro.shop.R;
import com.allatro.shop.app.DataFactory;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseFragment;
import com.allatro.shop.bean.NumBean;
import com.allatro.shop.bean.UserData;
import com.allatro.shop.event.BuyOrOverSwitchEvent;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.uis.AccountInformationActivity;
import com.allatro.shop.uis.QRcodeActivity;
import com.allatro.shop.utils.ShareUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Buyer dashboard (tab 0 of BuyerHomeActivity), the buyer mirror of OverviewFragments: the shop
 * name and logo, and the order counts of the legacy endpoints.
 */
public class HomeFragments extends BaseFragment {
    /**
     * These view fields are not assigned in this class and must be set before initView runs; the
     * callbacks take a null BuyerText to mean the views are gone.
     */
    SwipeRefreshLayout HomeSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView ManageStoresText;
    TextView BuyerText;
    ImageView ImgManageStoresErweima;
    ImageView BuyerFenxiang;
    ImageView XiaoxiImage;
    ImageView BuyerImage;
    RelativeLayout RelativePurchaseOrder;
    RelativeLayout RelativePickingOrder;
    RelativeLayout RelativeMyConcern;
    TextView PendingPaymentTv;
    TextView PendingDeliveryTv;
    TextView PendingReceiptTv;
    TextView PendingReturnsTv;
    TextView BuyerPendingPayment;
    TextView BuyerPendingPurchase;
    TextView BuyerShipmentPending;
    TextView BuyerGoodsReceived;
    TextView BuyerRefund;
    TextView MyCouponText;
    LinearLayout MyCouponLinear;
    RelativeLayout ReceiveCouponText;

    /**
     * One client per fragment instance, shared by every request that loadData starts.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks are posted through this handler so they touch views only on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the buyer-info reply has been parsed; onClick passes it on as it is.
     */
    private UserData userData;

    public static Fragment newInstance() {
        return new HomeFragments();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_homes;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        HomeSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#0386fc"));
        HomeSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The requests are asynchronous, so the spinner is stopped right after they are
                // queued, before any reply arrives.
                loadData();
                HomeSwipeRefreshLayout.setRefreshing(false);
            }
        });
        loadData();
    }

    private void loadData() {
        // The token is read on every load, so a refresh always uses the current one.
        String token = JdhShopApplication.getInstance().getToken();
        // GET to SHOP_BUYER_URL plus the token, for example ".../legacy/shop/buyer?token=abc".
        enqueue(new Request.Builder().url(ApiConfig.SHOP_BUYER_URL + token).build(), new TextCallback() {
            @Override
            public void onText(String text) throws Exception {
                // A missing "data" key or malformed JSON throws here; enqueue catches the error
                // and logs it, and the name and logo keep their old values.
                userData = (UserData) DataFactory.getInstanceByJson(UserData.class, new JSONObject(text).getString("data"));
                BuyerText.setText(userData.getShop_name());
                Glide.with(mActivity).load(userData.getShop_logo()).into(BuyerImage);
            }
        });
        FormBody summaryBody = new FormBody.Builder().add("token", token).build();
        // POST with the token as a form field; the reply is parsed with Gson into NumBean.
        enqueue(new Request.Builder().url(ApiConfig.SHOPORDERSTATUSSUMMARY_URL).post(summaryBody).build(), new TextCallback() {
            @Override
            public void onText(String text) {
                // Same reply as on the seller dashboard: "40" feeds the first row, "31" the second.
                NumBean numBean = new Gson().fromJson(text, NumBean.class);
                // If obj or one of its beans is missing, a NullPointerException stops the updates
                // partway, and views already set keep their new text.
                PendingPaymentTv.setText(numBean.obj.bean_40.getValue_10());
                PendingDeliveryTv.setText(numBean.obj.bean_40.getValue_20());
                PendingReceiptTv.setText(numBean.obj.bean_40.getValue_30());
                BuyerPendingPayment.setText(numBean.obj.bean_31.getValue_0());
                BuyerPendingPurchase.setText(numBean.obj.bean_31.getValue_10());
                BuyerShipmentPending.setText(numBean.obj.bean_31.getValue_20());
                BuyerGoodsReceived.setText(numBean.obj.bean_31.getValue_30());
            }
        });
        // Order type "40" feeds PendingReturnsTv and "30" feeds BuyerRefund.
        loadOrderTotal(token, "40", PendingReturnsTv);
        loadOrderTotal(token, "30", BuyerRefund);
    }

    /**
     * Shows the number of orders of one type (page.total of a zero-size page).
     */
    private void loadOrderTotal(String token, String orderType, final TextView target) {
        // With page 1 and size 0, the reply carries the count but no rows, and only the count is
        // read.
        FormBody body = new FormBody.Builder().add("token", token).add("page", "1").add("size", "0").add("orderType", orderType).build();
        enqueue(new Request.Builder().url(ApiConfig.BLIST_URL).post(body).build(), new TextCallback() {
            @Override
            public void onText(String text) throws Exception {
                // For example, {"page":{"total":7}} shows "7"; a missing page or total throws and
                // is logged by enqueue.
                target.setText(String.valueOf(new JSONObject(text).getJSONObject("page").getInt("total")));
            }
        });
    }

    /**
     * Runs the request and hands a successful body to the callback on the main thread, while the
     * view is still there; bad data is only logged.
     */
    private void enqueue(Request request, final TextCallback callback) {
        // OkHttp runs these callbacks on its own background thread, never on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the views keep whatever they showed before.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply with a non-2xx status is dropped without touching any view.
                if (!response.isSuccessful()) {
                    return;
                }
                // string() blocks and consumes the body, so it runs here on the background thread,
                // once, before the result moves to the main thread.
                final String text = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply can arrive after the fragment is detached or its views are
                        // cleared; in that case it is discarded.
                        if (!isAdded() || BuyerText == null) {
                            return;
                        }
                        try {
                            callback.onText(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * A parsing callback may throw; enqueue catches any exception and only logs it.
     */
    interface TextCallback {
        void onText(String text) throws Exception;
    }

    /**
     * Every case goes by view id. The token is read fresh on each click and used only by the two
     * web-page cases.
     */
    public void onClick(View v) {
        String token = JdhShopApplication.getInstance().getToken();
        switch (v.getId()) {
            // Posts event code 2 on the default EventBus; this fragment does nothing else with it.
            case R.id.manage_stores_text:
                // Switches UserFragment to the seller dashboard, whose "I want to buy" switches back.
                EventBus.getDefault().post(new BuyOrOverSwitchEvent(2));
                break;
            case R.id.img_manage_stores_erweima:
                startActivity(new Intent(getContext(), QRcodeActivity.class));
                break;
            // The name and the logo both open the account page, with userData passed as "data"; it
            // is null if the buyer-info reply has not arrived yet.
            case R.id.buyer_text:
            case R.id.buyer_image:
                Intent intent = new Intent(getContext(), AccountInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", userData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.buyer_fenxiang:
                // Shares with the same userData, which may still be null.
                ShareUtils.share(mActivity, userData);
                break;
            case R.id.xiaoxi_image:
                BaseWebActivity.actionStart(mActivity, ApiConfig.SELLER + token);
                break;
            case R.id.relative_purchase_order:
                BaseWebActivity.actionStart(mActivity, ApiConfig.BORDER + token);
                break;
            default:
                // The picking-order, my-concern and coupon rows have no page in ApiConfig.
                break;
        }
    }
}
