/*
 * Buyer home screen that hosts five fragment tabs in a FragmentTabHost and responds to EventBus
 * events. initTab creates the tabs in a fixed order and installs its own click listener on each
 * tab view. Tapping the tab that is already selected reloads a fixed path in that tab's web
 * fragment, and leaving the cart tab resets the cart page. Events can switch tabs and load a URL,
 * show or hide the tab bar, launch an external cashier for an order, or refresh the current web
 * page after payment. Leaving the screen with Back takes two presses no more than two seconds
 * apart.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.bean.Tab;
import com.allatro.shop.event.PayEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.event.SwitchFragmentEvent;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.fragment.CartFragment;
import com.allatro.shop.fragment.CollectionFragment;
import com.allatro.shop.fragment.ProcurementCenterFragment;
import com.allatro.shop.fragment.PurchaseOrderFragment;
import com.allatro.shop.fragments.HomeFragments;
import com.allatro.shop.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerHomeActivity extends BaseActivity {

    String mCurrtag;

    private FragmentTabHost mTabHost;

    private LayoutInflater mInflater;

    /**
     * The order in which tabs are added decides their indices: 0 home, 1 procurement center, 2
     * collection, 3 cart, 4 purchase order. The event handlers and the click listener use these
     * indices as plain numbers.
     */
    private List<Tab> mTabs = new ArrayList<Tab>(5);
    private ImageView img;
    private TextView text;
    /**
     * These three fields together form the double-press Back state: the flag marks that a first
     * press happened, first holds its time, and second holds the time of the following press.
     */
    private boolean isPressedBackOnce = false;
    private long first=0;
    private long second=0;

    @Override
    public int getContentLayoutId() {
        return R.layout.buyer_home;
    }

    @Override
    protected void initViewsAndEvents() {
        initTab();
    }

    private void initTab() {

        Tab home = new Tab(R.string.home, R.drawable.selector_icon_home,
                HomeFragments.class);
        Tab procuremententer = new Tab(R.string.hot,
                R.drawable.selector_icon_procurement_center,
                ProcurementCenterFragment.class);
        Tab collection = new Tab(R.string.mine,
                R.drawable.selector_icon_collection, CollectionFragment.class);
        Tab cart = new Tab(R.string.cart,
                R.drawable.selector_icon_cart, CartFragment.class);
        Tab purchaseorder = new Tab(R.string.category,
                R.drawable.selector_icon_purchase_order,
                PurchaseOrderFragment.class);


        mTabs.add(home);
        mTabs.add(procuremententer);
        mTabs.add(collection);
        mTabs.add(cart);
        mTabs.add(purchaseorder);

        mInflater = LayoutInflater.from(this);
        // setup must run before any addTab call; it gives the host the fragment manager and the
        // container into which tab fragments are placed.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent_buyer);


        for (Tab tab : mTabs) {
            // Each tab's tag is its title string as resolved by getString, and the handlers below
            // look up fragments by this tag.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab
                    .getTitle()));
            tabSpec.setIndicator(builderIndiator(tab));
            mTabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        //去除分隔线
        mTabHost.getTabWidget().setDividerDrawable(null);

        // Tab 0 is selected before the listeners are replaced, so the first screen shown is home.
        mTabHost.setCurrentTab(0);
        int count = mTabHost.getTabWidget().getChildCount();
        // Replacing each tab view's click handler means every tab switch goes through
        // NavItemOnClickListener, which calls setCurrentTab itself.
        for (int i = 0; i < count; i++) {
            mTabHost.getTabWidget().getChildTabViewAt(i)
                    .setOnClickListener(new NavItemOnClickListener(i));
        }
    }

    /**
     * Remembers its tab index from construction; it tells a re-tap of the selected tab apart from
     * a move to another tab.
     */
    class NavItemOnClickListener implements View.OnClickListener {

        int id = 0;

        public NavItemOnClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            // The previous index is read before switching; if id equals it afterwards, the user
            // tapped the tab that was already showing.
            int tab =  mTabHost.getCurrentTab();
            mTabHost.setCurrentTab(id);
            // The path is chosen by comparing the tag with fixed strings; a tag that matches none
            // of them leaves url empty, and the empty string is still passed to refWebView.
            if (id == tab) {
                String url = "";
                String tag = mTabHost.getCurrentTabTag();
                if ("个人中心".equals(tag)) {
                    url = "/#/buyer/buyercenter";
                } else if (getString(R.string.hot).equals(tag)) {
                    url = "/#/buyer/category";
                } else if ("众采".equals(tag)) {
                    url = "/#/multi/mhome";
                } else if ("购物车".equals(tag)) {
                    url = "/#/buyer/cart";
                } else if ("采购订单".equals(tag)) {
                    url = "/#/buyer/border?type=0";
                }
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                // The instanceof check skips both a missing fragment and one that is not a web
                // fragment, so only web tabs are reloaded.
                if (fragment instanceof BaseWebFragment) {
                    ((BaseWebFragment) fragment).refWebView(url);
                }
            }else{
                // Moving away from index 3, the cart tab, reloads the cart fragment at its base
                // path, so the page starts fresh on the next visit.
                if(tab == 3){
                    // 离开购物车时重置购物车页面
                    BaseWebFragment fragment = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag("购物车");
                    if(fragment != null){
                        String url = "/#/buyer/cart";
                        fragment.refWebView(url);
                    }
                }
            }
        }
    }

    /**
     * Inflates a new tab_buyer layout for each tab with no parent, then sets the icon as the
     * background and the title text. The img and text fields are overwritten on every call, so
     * they end up holding the last tab's views.
     */
    private View builderIndiator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_buyer, null);

        img = (ImageView) view.findViewById(R.id.icon_tab);
        text = (TextView) view.findViewById(R.id.text_indicator);

        img.setBackgroundResource(tab.getImage());
        text.setText(tab.getTitle());
        return view;
    }

    //控制TAB动态显示和隐藏
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void tabHideAndShowEventBus(TabHideAndShowEvent event) {
        // GONE hides the tab host and removes its space from the layout, while VISIBLE brings it
        // back.
        if (event.isShow) {
            mTabHost.setVisibility(View.VISIBLE);
        } else {
            mTabHost.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the prompt and records the time. A later press within 2000 ms
        // finishes the activity; a later one is treated as a new first press.
        if(isPressedBackOnce){
            second = System.currentTimeMillis();
            // Example: a first press at 1000 ms followed by one at 2500 ms gives 1500, which is
            // not over 2000, so the activity finishes. A press at 3500 ms instead gives 2500,
            // which shows the prompt again and moves first to 3500.
            if (second - first > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
                isPressedBackOnce = true;
                first = System.currentTimeMillis();
            } else {
                // The state is reset after finish, so if the activity stays alive the next Back
                // press starts the sequence again.
                finish();
                isPressedBackOnce = false;
                first=0;
                second=0;
            }
        }else{
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            isPressedBackOnce = true;
            first = System.currentTimeMillis();
        }
    }

    /**
     * 切换 导航栏订单与众采
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void SwitchBuyerEventBus(final SwitchFragmentEvent event) {
        // Each event type selects a fixed tab index (4, 2 or 1) and then loads event.url into that
        // tab's web fragment. The 50 ms delay lets the tab switch take effect before the fragment
        // is looked up by the current tag; if no fragment is found, the URL is dropped.
        if (event.type == SwitchFragmentEvent.Fragment_buyer) {
            mTabHost.setCurrentTab(4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String tag = mTabHost.getCurrentTabTag();
                    BaseWebFragment fragment = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment != null) {
                        fragment.webViewLoad(event.url);
                    }
                }
            }, 50);

        } else if(event.type == SwitchFragmentEvent.Fragment_GroupBuy){
            mTabHost.setCurrentTab(2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String tag = mTabHost.getCurrentTabTag();
                    BaseWebFragment fragment = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment != null) {
                        fragment.webViewLoad(event.url);
                    }
                }
            }, 50);
        } else if(event.type == SwitchFragmentEvent.Fragment_Mall){
            mTabHost.setCurrentTab(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String tag = mTabHost.getCurrentTabTag();
                    BaseWebFragment fragment = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment != null) {
                        fragment.webViewLoad(event.url);
                    }
                }
            }, 50);
        }
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    /**
     * 打开收银台支付订单
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void PosPayEventBus(PosPayEvent event) {
        // The intent is addressed to the cashier app by action and package name. It carries the
        // application's token and the event's order code as extras, and is started with request
        // code 1.
        Intent intent = new Intent();
        intent.setAction("com.allatro.cashier.StorePayActivity");
        intent.setPackage("com.allatro.cashier");
        Bundle bundle = new Bundle();
        bundle.putString("token", JdhShopApplication.getInstance().getToken());
        bundle.putString("orderCode", event.orderCode);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * 支付成功刷新页面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void payEventBus(PayEvent event) {
        // After a 200 ms delay, the web fragment of whichever tab is current reloads its page;
        // nothing happens if no fragment has that tag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String tag = mTabHost.getCurrentTabTag();
                BaseWebFragment fragment = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                if(fragment != null){
                    fragment.refCurrWebview();
                }
            }
        },200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any started activity that returns 0
        // triggers the same delayed refresh as payEventBus.
        if(resultCode == 0){ //支付成功
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String tag = mTabHost.getCurrentTabTag();
                    BaseWebFragment fragment = (BaseWebFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if(fragment != null){
                        fragment.refCurrWebview();
                    }
                }
            },200);
        }
    }

    /**
     * Builds a query-style pair of the form timestamp= followed by the current time in
     * milliseconds since the epoch.
     */
    private String getTime(){
        String cTime = "";
        cTime = "timestamp=" + new Date().getTime();
        return cTime;
    }
}
