/*
 * Searches the club's distribution orders by order code and shows the matches in a paged list that
 * loads more rows on scroll. The starting key comes from the "strSearchKey" intent extra. It is
 * put into the edit box, and a search runs at once through the same branch as the search button.
 * The button and the keyboard's search action both trim the box text into strSearchKey;
 * actionSearch then resets the adapter page to 1 and calls loadData. Reaching the end of the list
 * calls loadData again with the adapter's current page, which loadData advances after each
 * non-empty page.
 */
package com.allatro.shop.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.allatro.shop.R;
import com.allatro.shop.adapter.WalletDealAdapter;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.WalletDealData;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.utilcode.BaseActivity;
import com.allatro.shop.utilcode.HttpUtils;
import com.allatro.shop.utilcode.LogUtils;
import com.allatro.shop.utilcode.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WalletDealSearchListActivity extends BaseActivity implements View.OnClickListener {

    Context context = this;

    /**
     * Current search key, sent as the OrderCode parameter; it is null when the intent carries no
     * extra, and it only changes when a search is started.
     */
    String strSearchKey;
    EditText editText;
    ImageView imgClear;
    XRecyclerView recyclerView;
    WalletDealAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_deal_search_list);

        strSearchKey = getIntent().getStringExtra("strSearchKey");

        editText = findViewById(R.id.editText);
        imgClear = findViewById(R.id.imgClear);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WalletDealAdapter(context, new ArrayList<WalletDealData>());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so a fresh first page comes only from actionSearch; the list
        // itself only triggers load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the page stored in the adapter, which loadData advanced after the
                // previous non-empty response.
                loadData();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text; INVISIBLE keeps its space in
                // the layout.
                if (TextUtils.isEmpty(editText.getText())) {
                    imgClear.setVisibility(View.INVISIBLE);
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves every
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    strSearchKey = editText.getText().toString().trim();
                    actionSearch();
                    return true;
                }
                return false;
            }
        });

        // Setting the text fires the watcher above, so the clear icon matches the prefilled key.
        editText.setText(strSearchKey);
        // Runs the first search through the search-button branch, which re-reads and trims the
        // box; with no extra the box is empty, so the empty-search toast shows and no request is
        // sent.
        onClick(findViewById(R.id.txtSearch));
    }

    /**
     * Sends nothing for a null or empty key and only toasts; otherwise it hides the keyboard and
     * restarts paging, so loadData treats the response as a fresh list.
     */
    void actionSearch() {
        if (TextUtils.isEmpty(strSearchKey)) {// 搜索是否为空
            UiUtils.toast(context, "搜索内容不能为空");
        } else {
            UiUtils.keyboardGone(imgClear);
            adapter.setPage(1);
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.imgClear:
                // Clearing the box fires the watcher, which hides the icon; strSearchKey and the
                // shown rows keep their last values until the next search.
                editText.setText("");
                UiUtils.keyboardGone(imgClear);
                break;

            case R.id.txtSearch:
                strSearchKey = editText.getText().toString().trim();
                actionSearch();
                break;
        }
    }

    public void loadData() {

        // Each request carries the session token and ClubSN from the application, the key as
        // OrderCode, a fixed page size of 20 and the adapter's page as PageIndex.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", JdhShopApplication.getInstance().getToken());
        params.put("ClubSN", JdhShopApplication.getInstance().getClubSN());
        params.put("OrderCode", strSearchKey);
        params.put("PageSize", "20");
        params.put("PageIndex", String.valueOf(adapter.getPage()));

        new HttpUtils(context, ApiConfig.ClubGetDistributionOrderList, null, new HttpUtils.JsonCallBack() {
            @Override
            public void getJsonCallBack(String json) {
                // The empty-state panel is hidden on every response and shown again below only if
                // the list ends up empty.
                findViewById(R.id.layoutNoLogTips).setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String ResponseID = jsonObject.optString("ResponseID", "");
                    // Only ResponseID "0" updates the list; other codes change nothing, but the
                    // finally block still stops the load-more spinner.
                    if (ResponseID.equals("0")) {
                        // The rows sit at Data.Data; optString returns that array as JSON text,
                        // which Gson parses into WalletDealData objects, and a missing outer Data
                        // object throws and is only logged.
                        String Data = jsonObject.getJSONObject("Data").optString("Data", "");
                        if (!TextUtils.isEmpty(Data)) {
                            ArrayList<WalletDealData> array = new Gson().fromJson(Data, new TypeToken<ArrayList<WalletDealData>>() {
                            }.getType());

                            if (adapter.getPage() == 1) {//刷新
                                // A page-1 result builds a new adapter, so a second search for
                                // another code replaces the earlier rows instead of appending to
                                // them.
                                adapter = new WalletDealAdapter(context, array);
                                recyclerView.setAdapter(adapter);
                            } else {//加载更多
                                adapter.getDatas().addAll(array);
                                adapter.notifyDataSetChanged();
                            }

                            // An empty page turns load-more off; a non-empty one advances the
                            // page, e.g. after page 1 the next scroll sends PageIndex 2.
                            if (array.size() == 0) {
                                recyclerView.setLoadingMoreEnabled(false);
                                LogUtils.show("正常格式化，size=0，没有加载更多");
                            } else {
                                recyclerView.setLoadingMoreEnabled(true);
                                adapter.setPage(adapter.getPage() + 1);
                            }
                        } else {
                            // A new search with no rows drops the previous search's rows.
                            if (adapter.getPage() == 1) {
                                adapter.getDatas().clear();
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.setLoadingMoreEnabled(false);
                            LogUtils.show("需要格式化的字段为空，没有加载更多");
                        }

                        // Checked after both branches, so a first page with no rows shows the
                        // empty-state panel.
                        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() == 0) {
                            findViewById(R.id.layoutNoLogTips).setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.show(e.toString());
                } finally {
                    // Runs whether parsing succeeded or threw, so the spinner never stays on after
                    // a response.
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void getError() {
                UiUtils.toast(context, "请求失败，请重试！");
                // The page counter is left unchanged here, so the next load-more asks for the same
                // page again.
                recyclerView.loadMoreComplete();
            }
        }).enqueueJson(params, 2);
    }
}
