/*
 * Finds ShopFragments' views under the given root and stores them in its fields. Sixteen views
 * also get a debounced listener that calls onClick with the tapped view, and each of those views
 * is saved here as well. All clicks share one handler, so onClick must tell them apart by view id.
 * unbind nulls all 22 fields, removes the sixteen listeners and may run only once.
 */
package com.allatro.shop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

/**
 * Binds the views of ShopFragments' layout (my_fragment); sixteen of them send clicks to
 * onClick(View).
 */
public class ShopFragments_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ShopFragments target;

  /**
   * The clickable views are held here, apart from the fragment's fields, so unbind can reach them
   * after those fields are nulled.
   */
  private View viewDianpuText;

  private View viewBuyerFenxiang;

  private View viewDianpuId;

  private View viewSelfBuiltGoodsText;

  private View viewMarketingActivitiesText;

  private View viewMyCustomerText;

  private View viewSalesOrderText;

  private View viewQuickAddLinearLayout;

  private View viewOrderToBePaidRelative;

  private View viewOrderToBePurchasedRelative;

  private View viewOrderToBeShippedRelative;

  private View viewXiaoxiImage;

  private View viewDataStatisticsText;

  private View viewMyWalletText;

  private View viewStorePromotionText;

  private View viewInOrderText;

  /**
   * There is no one-argument form, so a root view must always be passed in; every lookup below
   * searches under it.
   */
  @UiThread
  public ShopFragments_ViewBinding(final ShopFragments target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, and the message names the
    // field. A layout edit that drops a view therefore fails here, not later as a null field.
    target.MySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_swipe_refresh_layout, "field 'MySwipeRefreshLayout'", SwipeRefreshLayout.class);
    // First the plain View is found for the listener, then castView checks its type; a wrong
    // widget type throws with the field's name.
    view = Utils.findRequiredView(source, R.id.dianpu_text, "field 'DianPuText' and method 'onClick'");
    target.DianPuText = Utils.castView(view, R.id.dianpu_text, "field 'DianPuText'", TextView.class);
    viewDianpuText = view;
    // Debounced: a quick repeat tap is dropped until the first one has been handled, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so onClick can switch on its id. Every clickable view
        // below forwards its clicks in the same way.
        target.onClick(p0);
      }
    });
    // dianpu_id is clickable as well as dianpu_text, and both reach the same onClick.
    view = Utils.findRequiredView(source, R.id.dianpu_id, "field 'DianpuId' and method 'onClick'");
    target.DianpuId = Utils.castView(view, R.id.dianpu_id, "field 'DianpuId'", TextView.class);
    viewDianpuId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share icon is an ImageView; the cast fails if the layout turns it into another widget.
    view = Utils.findRequiredView(source, R.id.buyer_fenxiang, "field 'BuyerFenxiang' and method 'onClick'");
    target.BuyerFenxiang = Utils.castView(view, R.id.buyer_fenxiang, "field 'BuyerFenxiang'", ImageView.class);
    viewBuyerFenxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // BuyerText is display-only: it gets a field, but no listener and no saved view.
    target.BuyerText = Utils.findRequiredViewAsType(source, R.id.buyer_text, "field 'BuyerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaoxi_image, "field 'XiaoxiImage' and method 'onClick'");
    target.XiaoxiImage = Utils.castView(view, R.id.xiaoxi_image, "field 'XiaoxiImage'", ImageView.class);
    viewXiaoxiImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four text views are display-only and are found and cast in one step; a missing id
    // throws the same way.
    target.TotalSalesTodayText = Utils.findRequiredViewAsType(source, R.id.total_sales_today_text, "field 'TotalSalesTodayText'", TextView.class);
    target.DaiOrderTodayText = Utils.findRequiredViewAsType(source, R.id.dai_order_today_text, "field 'DaiOrderTodayText'", TextView.class);
    target.MemberTodayText = Utils.findRequiredViewAsType(source, R.id.member_today_text, "field 'MemberTodayText'", TextView.class);
    target.DaiMembersTodayText = Utils.findRequiredViewAsType(source, R.id.dai_members_today_text, "field 'DaiMembersTodayText'", TextView.class);
    // The three order rows are RelativeLayouts, so the whole row takes the tap, not just its text.
    view = Utils.findRequiredView(source, R.id.order_to_be_paid_relative, "field 'OrderToBePaidRelative' and method 'onClick'");
    target.OrderToBePaidRelative = Utils.castView(view, R.id.order_to_be_paid_relative, "field 'OrderToBePaidRelative'", RelativeLayout.class);
    viewOrderToBePaidRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_to_be_purchased_relative, "field 'OrderToBePurchasedRelative' and method 'onClick'");
    target.OrderToBePurchasedRelative = Utils.castView(view, R.id.order_to_be_purchased_relative, "field 'OrderToBePurchasedRelative'", RelativeLayout.class);
    viewOrderToBePurchasedRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_to_be_shipped_relative, "field 'OrderToBeShippedRelative' and method 'onClick'");
    target.OrderToBeShippedRelative = Utils.castView(view, R.id.order_to_be_shipped_relative, "field 'OrderToBeShippedRelative'", RelativeLayout.class);
    viewOrderToBeShippedRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Quick-add is a LinearLayout; like the order rows, the whole container takes the click.
    view = Utils.findRequiredView(source, R.id.quick_add_linear_layout, "field 'QuickAddLinearLayout' and method 'onClick'");
    target.QuickAddLinearLayout = Utils.castView(view, R.id.quick_add_linear_layout, "field 'QuickAddLinearLayout'", LinearLayout.class);
    viewQuickAddLinearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each menu entry is a TextView that goes through the same find, cast, save and
    // listen steps.
    view = Utils.findRequiredView(source, R.id.store_promotion_text, "field 'StorePromotionText' and method 'onClick'");
    target.StorePromotionText = Utils.castView(view, R.id.store_promotion_text, "field 'StorePromotionText'", TextView.class);
    viewStorePromotionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_built_goods_text, "field 'SelfBuiltGoodsText' and method 'onClick'");
    target.SelfBuiltGoodsText = Utils.castView(view, R.id.self_built_goods_text, "field 'SelfBuiltGoodsText'", TextView.class);
    viewSelfBuiltGoodsText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.in_order_text, "field 'InOrderText' and method 'onClick'");
    target.InOrderText = Utils.castView(view, R.id.in_order_text, "field 'InOrderText'", TextView.class);
    viewInOrderText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_order_text, "field 'SalesOrderText' and method 'onClick'");
    target.SalesOrderText = Utils.castView(view, R.id.sales_order_text, "field 'SalesOrderText'", TextView.class);
    viewSalesOrderText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_activities_text, "field 'MarketingActivitiesText' and method 'onClick'");
    target.MarketingActivitiesText = Utils.castView(view, R.id.marketing_activities_text, "field 'MarketingActivitiesText'", TextView.class);
    viewMarketingActivitiesText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_customer_text, "field 'MyCustomerText' and method 'onClick'");
    target.MyCustomerText = Utils.castView(view, R.id.my_customer_text, "field 'MyCustomerText'", TextView.class);
    viewMyCustomerText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_statistics_text, "field 'DataStatisticsText' and method 'onClick'");
    target.DataStatisticsText = Utils.castView(view, R.id.data_statistics_text, "field 'DataStatisticsText'", TextView.class);
    viewDataStatisticsText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A new clickable view needs a saved field, a block like this one and a matching removal in
    // unbind. A saved field left unset would make unbind throw on null.
    view = Utils.findRequiredView(source, R.id.my_wallet_text, "field 'MyWalletText' and method 'onClick'");
    target.MyWalletText = Utils.castView(view, R.id.my_wallet_text, "field 'MyWalletText'", TextView.class);
    viewMyWalletText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragments target = this.target;
    // The check runs before anything is cleared, so a repeated unbind throws and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above sees the binding as cleared on any later
    // call.
    this.target = null;

    // After this, the fragment holds no views once its view is destroyed, and any code that reads
    // these fields gets null.
    target.MySwipeRefreshLayout = null;
    target.DianPuText = null;
    target.DianpuId = null;
    target.BuyerFenxiang = null;
    target.BuyerText = null;
    target.XiaoxiImage = null;
    target.TotalSalesTodayText = null;
    target.DaiOrderTodayText = null;
    target.MemberTodayText = null;
    target.DaiMembersTodayText = null;
    target.OrderToBePaidRelative = null;
    target.OrderToBePurchasedRelative = null;
    target.OrderToBeShippedRelative = null;
    target.QuickAddLinearLayout = null;
    target.StorePromotionText = null;
    target.SelfBuiltGoodsText = null;
    target.InOrderText = null;
    target.SalesOrderText = null;
    target.MarketingActivitiesText = null;
    target.MyCustomerText = null;
    target.DataStatisticsText = null;
    target.MyWalletText = null;

    // Listeners are removed through the saved views, because the fragment's fields were nulled
    // above. This drops the listeners' hold on the fragment so it can be collected.
    viewDianpuText.setOnClickListener(null);
    viewDianpuText = null;
    viewBuyerFenxiang.setOnClickListener(null);
    viewBuyerFenxiang = null;
    viewDianpuId.setOnClickListener(null);
    viewDianpuId = null;
    viewSelfBuiltGoodsText.setOnClickListener(null);
    viewSelfBuiltGoodsText = null;
    viewMarketingActivitiesText.setOnClickListener(null);
    viewMarketingActivitiesText = null;
    viewMyCustomerText.setOnClickListener(null);
    viewMyCustomerText = null;
    viewSalesOrderText.setOnClickListener(null);
    viewSalesOrderText = null;
    viewQuickAddLinearLayout.setOnClickListener(null);
    viewQuickAddLinearLayout = null;
    viewOrderToBePaidRelative.setOnClickListener(null);
    viewOrderToBePaidRelative = null;
    viewOrderToBePurchasedRelative.setOnClickListener(null);
    viewOrderToBePurchasedRelative = null;
    viewOrderToBeShippedRelative.setOnClickListener(null);
    viewOrderToBeShippedRelative = null;
    viewXiaoxiImage.setOnClickListener(null);
    viewXiaoxiImage = null;
    viewDataStatisticsText.setOnClickListener(null);
    viewDataStatisticsText = null;
    viewMyWalletText.setOnClickListener(null);
    viewMyWalletText = null;
    viewStorePromotionText.setOnClickListener(null);
    viewStorePromotionText = null;
    // Each saved view has its listener removed and is then forgotten. The order of these pairs
    // does not matter, but every one of the sixteen must be present.
    viewInOrderText.setOnClickListener(null);
    viewInOrderText = null;
  }
}
