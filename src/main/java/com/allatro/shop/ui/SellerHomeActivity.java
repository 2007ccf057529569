/*
 * Hosts the seller area as a bottom bar of three fragment tabs, and reacts to bus events that hide
 * the bar, jump to a tab, start an external payment or refresh the visible web page. initTab
 * builds the tabs, then replaces each tab view's click listener with NavItemOnClickListener so
 * that a second click on the selected tab reloads its web route. The event handlers and
 * onActivityResult all reach the visible page the same way: they read the current tab tag, look up
 * the fragment with that tag and call a BaseWebFragment method on it. Back needs two presses
 * within two seconds to finish.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.bean.Tab;
import com.allatro.shop.event.PayEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.event.SwitchFragmentEvent;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.fragment.sellerfragment.CommodityManagementFragment;
import com.allatro.shop.fragment.sellerfragment.OrderManagementFragment;
import com.allatro.shop.fragments.sellerfragment.OverviewFragments;
import com.allatro.shop.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerHomeActivity extends BaseActivity {
    private LayoutInflater mInflater;
    private FragmentTabHost mTabHost;
    private ImageView img;
    private TextView text;
    /**
     * Works with first and second to track the two-press exit in onBackPressed; first holds the
     * time of the press that armed it.
     */
    private boolean isPressedBackOnce = false;
    private long first = 0;
    private long second = 0;
    /**
     * The order of adds in initTab fixes the tab indices 0, 1 and 2, and SwitchBuyerEventBus
     * relies on this when it selects index 2.
     */
    private List<Tab> mTabs = new ArrayList<Tab>(3);
    String mCurrtag;

    @Override
    public int getContentLayoutId() {
        return R.layout.seller_home;
    }

    @Override
    protected void initViewsAndEvents() {
        initTab();
    }

    /**
     * 初始化底部TAB
     */
    private void initTab() {
        Tab overview = new Tab(R.string.gl, R.drawable.selector_icon_overview, OverviewFragments.class);
        Tab commodity = new Tab(R.string.sp, R.drawable.selector_icon_commodity, CommodityManagementFragment.class);
        Tab order = new Tab(R.string.dd, R.drawable.selector_icon_order, OrderManagementFragment.class);
        mTabs.add(overview);
        mTabs.add(commodity);
        mTabs.add(order);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(new OverviewFragments(), "");
        mInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, fm, R.id.realtabcontent_seller);
        //为Tabhost添加标签
        for (Tab tab : mTabs) {
            // Each tab's tag is its resolved title string, so the tag comparisons in
            // NavItemOnClickListener and every lookup by tag depend on these titles.
            TabHost.TabSpec tableSpec = mTabHost.newTabSpec(getString(tab.getTitle()));
            tableSpec.setIndicator(builderIndiator(tab));
            mTabHost.addTab(tableSpec, tab.getFragment(), null);
        }

        mTabHost.getTabWidget().setDividerDrawable(null);
        // Index 0 is the first tab added to mTabs, so the seller area opens on it.
        mTabHost.setCurrentTab(0);

        // Counted after all tabs are added so that each tab view gets its own listener, which
        // takes over the widget's default click handling so re-clicks can be detected.
        final int count = mTabHost.getTabWidget().getChildCount();

        for (int i = 0; i < count; i++) {
            mTabHost.getTabWidget().getChildTabViewAt(i)
                    .setOnClickListener(new NavItemOnClickListener(i));
        }
    }

    /**
     * POSTING runs the handler on whichever thread posts the event; GONE hides the tab bar and
     * frees its layout space, and VISIBLE restores it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void tabHideAndShowEventBus(TabHideAndShowEvent event) {
        if (event.isShow) {
            mTabHost.setVisibility(View.VISIBLE);
        } else {
            mTabHost.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers the tab index it was attached to; selecting a tab that is already current reloads
     * its web route instead of doing nothing.
     */
    class NavItemOnClickListener implements View.OnClickListener {
        int id = 0;

        public NavItemOnClickListener(int id) {
            super();
            this.id = id;

        }

        @Override
        public void onClick(View v) {
            // Read before setCurrentTab, because afterwards the current tab is always id and a
            // re-click could not be told apart from a switch.
            int oldTabId = mTabHost.getCurrentTab();
            mTabHost.setCurrentTab(id);
            //tab重加载
            if (id == oldTabId) {
                String refUrl = "";
                String tag = mTabHost.getCurrentTabTag();
                // The tag is compared with three literal titles, and each match picks a fixed hash
                // route for the reload; a tag matching none leaves refUrl at its initial value.
                if ("概览".equals(tag)) {
                    refUrl = "/#/seller/home";
                } else if ("商品管理".equals(tag)) {
                    refUrl = "/#/seller/goodsman?tab=1&subtab=1";
                } else if ("订单管理".equals(tag)) {
                    refUrl = "/#/seller/order";
                }
                Fragment wa = getSupportFragmentManager().findFragmentByTag(tag);
                // The instanceof check skips the reload when no fragment carries that tag or when
                // the fragment is not a web fragment.
                if (wa instanceof BaseWebFragment) {
                    ((BaseWebFragment) wa).refWebView(refUrl);
                }
            }
        }
    }

    /**
     * 对TAB按钮进行初始化
     */
    private View builderIndiator(Tab tab) {
        // img and text are overwritten on every call, so after initTab they hold the views of the
        // last tab built.
        View view = mInflater.inflate(R.layout.tab_seller, null);
        img = (ImageView) view.findViewById(R.id.icon_tab);
        text = (TextView) view.findViewById(R.id.text_indicator);
        img.setBackgroundResource(tab.getImage());
        text.setText(tab.getTitle());
        return view;
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 shows the toast and arms first; a press at t=1500 gives 1500,
        // which is not over 2000, so the activity finishes; a press at t=2500 instead shows the
        // toast again and restarts the window from 2500.
        if (isPressedBackOnce) {
            second = System.currentTimeMillis();
            if (second - first > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
                isPressedBackOnce = true;
                first = System.currentTimeMillis();
            } else {
                finish();
                isPressedBackOnce = false;
                first = 0;
                second = 0;
            }
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            isPressedBackOnce = true;
            first = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void SwitchBuyerEventBus(final SwitchFragmentEvent event) {
        // Only the seller type is handled: it selects index 2, the third tab added in initTab, and
        // then loads event.url into that tab's web fragment.
        if (event.type == SwitchFragmentEvent.Fragment_seller) {
            mTabHost.setCurrentTab(2);
            // The load runs 50 ms later on a Handler bound to the current thread's looper, not in
            // the same call as setCurrentTab; it then uses whichever tab is current when it runs.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String tag = mTabHost.getCurrentTabTag();
                    // The cast assumes the current tab's fragment is a BaseWebFragment; the null
                    // check guards only against a missing fragment.
                    BaseWebFragment wa = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (wa != null) {
                        wa.webViewLoad(event.url);
                    }
                }
            }, 50);
        }
    }

    /**
     * pos支付
     */

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void PosPayEventBus(PosPayEvent event) {
        // Opens the cashier screen of another app by action and package, handing it the app token
        // and the event's order code; request code 1 brings the outcome back through
        // onActivityResult.
        Intent intent = new Intent();
        intent.setAction("com.allatro.cashier.StorePayActivity");
        intent.setPackage("com.allatro.cashier");

        Bundle bundle = new Bundle();
        bundle.putString("token", JdhShopApplication.getInstance().getToken());
        bundle.putString("orderCode", event.orderCode);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void payEventBus(final PayEvent event) {
        // Refreshes whichever page is current 200 ms after a pay event, using the same tag lookup
        // as the other handlers.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String tag = mTabHost.getCurrentTabTag();
                BaseWebFragment wa = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                if (wa != null) {
                    wa.refCurrWebview();
                }
            }
        }, 200);
    }

    /**
     * 支付页返回码为0时刷新当前页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any result with code 0 triggers the delayed refresh of
        // the current tab's web page.
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 0) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String tag = mTabHost.getCurrentTabTag();
                        BaseWebFragment wa = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                        if (wa != null) {
                            wa.refCurrWebview();
                        }
                    }
                }, 200);
            }
    }
}
