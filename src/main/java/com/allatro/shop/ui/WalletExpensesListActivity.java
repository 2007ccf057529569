/*
 * Shows a charge history list filtered by a status chosen from three tabs, with swipe-to-refresh
 * and load-more paging. A tab click restyles the tabs, stores that tab's status string in
 * strTabStatus, resets the adapter page to 1 and calls loadData. The swipe gesture reloads the
 * current tab from page 1, and scrolling to the end loads the next page. loadData builds the
 * request from strTabStatus and the adapter's page. On success it either swaps in a new adapter
 * for page 1 or appends the rows.
 */
package com.allatro.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.allatro.shop.R;
import com.allatro.shop.adapter.WalletExpensesAdapter;
import com.allatro.shop.bean.WalletExpensesData;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.utilcode.BaseActivity;
import com.allatro.shop.utilcode.HttpUtils;
import com.allatro.shop.utilcode.LogUtils;
import com.allatro.shop.utilcode.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WalletExpensesListActivity extends BaseActivity implements View.OnClickListener {

    Context context = this;

    /**
     * Status filter sent as the "status" parameter; selectTab sets it before each tab's first
     * load, and refresh and load-more reuse it.
     */
    String strTabStatus = "";

    private TextView txt01;
    private TextView txt02;
    private TextView txt03;
    private View txtLine01;
    private View txtLine02;
    private View txtLine03;

    SwipeRefreshLayout swipeRefreshLayout;
    XRecyclerView recyclerView;
    WalletExpensesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_expenses_list);

        txt01 = findViewById(R.id.txt01);
        txt02 = findViewById(R.id.txt02);
        txt03 = findViewById(R.id.txt03);
        txtLine01 = findViewById(R.id.txtLine01);
        txtLine02 = findViewById(R.id.txtLine02);
        txtLine03 = findViewById(R.id.txtLine03);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WalletExpensesAdapter(context, new ArrayList<WalletExpensesData>());
        recyclerView.setAdapter(adapter);
        // Refresh comes only from the SwipeRefreshLayout; the list itself only offers load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#f93b31"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the current tab's status and restarts at page 1, so the response replaces
                // the rows.
                adapter.setPage(1);
                loadData();
            }
        });

        // Selects the first tab at startup, which also sends the first request; onClick matches on
        // the view's id, so passing txt01 directly takes the same path as a tap.
        onClick(txt01);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            // Each tab passes its own status string, which is sent to the server unchanged.
            case R.id.txt01:
                selectTab(txt01, txtLine01, "");
                break;

            case R.id.txt02:
                selectTab(txt02, txtLine02, "2");
                break;

            case R.id.txt03:
                selectTab(txt03, txtLine03, "4");
                break;
        }
    }

    /**
     * Resets all three tabs to the unselected color and hides every underline before highlighting
     * the chosen one, so exactly one tab looks selected; it then stores the filter and reloads
     * from page 1.
     */
    void selectTab(TextView btn, View line, String strTabStatus) {
        txt01.setTextColor(Color.parseColor("#363636"));
        txt02.setTextColor(Color.parseColor("#363636"));
        txt03.setTextColor(Color.parseColor("#363636"));
        txtLine01.setVisibility(View.INVISIBLE);
        txtLine02.setVisibility(View.INVISIBLE);
        txtLine03.setVisibility(View.INVISIBLE);

        btn.setTextColor(Color.parseColor("#429FFF"));
        line.setVisibility(View.VISIBLE);

        // The parameter shadows the field, so the "this." prefix is what makes loadData see the
        // new status.
        this.strTabStatus = strTabStatus;
        adapter.setPage(1);
        loadData();
    }

    public void loadData() {

        HashMap<String, String> params = new HashMap<>();
        // type and partner_id are fixed; status comes from the selected tab, pageSize is 20 and
        // pageNum is the adapter's page.
        params.put("type", "PERSONAL_OPENID");
        params.put("partner_id", "0");
        params.put("status", strTabStatus);
        params.put("pageSize", "20");
        params.put("pageNum", String.valueOf(adapter.getPage()));

        new HttpUtils(context, ApiConfig.QueryChargeHistory, null, new HttpUtils.JsonCallBack() {
            @Override
            public void getJsonCallBack(String json) {
                findViewById(R.id.layoutNoLogTips).setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code", "");
                    // Only code "1" updates the list; any other code still reaches the finally
                    // block, which stops both indicators.
                    if (code.equals("1")) {
                        // The rows are read from data.data.list as JSON text; if either data level
                        // is missing a JSONException is thrown and only logged.
                        String Data = jsonObject.getJSONObject("data").getJSONObject("data").optString("list", "");
                        if (!TextUtils.isEmpty(Data)) {
                            ArrayList<WalletExpensesData> array = new Gson().fromJson(Data, new TypeToken<ArrayList<WalletExpensesData>>() {
                            }.getType());

                            // A page-1 result builds a new adapter, so switching tabs or
                            // refreshing replaces the earlier rows.
                            if (adapter.getPage() == 1) {//刷新
                                adapter = new WalletExpensesAdapter(context, array);
                                recyclerView.setAdapter(adapter);
                            } else {//加载更多
                                adapter.getDatas().addAll(array);
                                adapter.notifyDataSetChanged();
                            }

                            // An empty page turns load-more off; otherwise the page advances, e.g.
                            // after pageNum 1 returns rows the next scroll requests pageNum 2.
                            if (array.size() == 0) {
                                recyclerView.setLoadingMoreEnabled(false);
                                LogUtils.show("正常格式化，size=0，没有加载更多");
                            } else {
                                recyclerView.setLoadingMoreEnabled(true);
                                adapter.setPage(adapter.getPage() + 1);
                            }
                        } else {
                            // When the list field is empty, load-more stops and the rows already
                            // shown stay as they are.
                            recyclerView.setLoadingMoreEnabled(false);
                            LogUtils.show("需要格式化的字段为空，没有加载更多");
                        }

                        // Runs after both branches, so the empty-state panel shows whenever the
                        // adapter holds no rows.
                        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() == 0) {
                            findViewById(R.id.layoutNoLogTips).setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.show(e.toString());
                } finally {
                    // Stops both indicators whichever gesture started the request, even when
                    // parsing threw.
                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void getError() {
                UiUtils.toast(context, "请求失败，请重试！");
                // The page counter is left unchanged, so a retry by swipe or scroll asks for the
                // same page again.
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
            }
        }).enqueueJson(params, 2);
    }
}
