/*
 * Attaches the views of the seller overview layout to fields of an OverviewFragments instance and
 * sends clicks on eleven of them to its onClick method. Later it undoes all of that in unbind. The
 * constructor looks up each view by id under the given root and checks it against the field's
 * type. It keeps every clickable view in a field of its own, so unbind can detach the listener
 * after the target's fields are cleared. The constructor is marked for the UI thread, and unbind
 * can run only once per instance.
 */
package com.allatro.shop.fragments.sellerfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

public class OverviewFragments_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here is how a second
   * unbind call is detected.
   */
  private OverviewFragments target;

  /**
   * Each of these eleven view fields holds one clickable view, kept only so that unbind can remove
   * its click listener and then drop the reference.
   */
  private View view2131689747;

  private View view2131689750;

  private View view2131689772;

  private View view2131689773;

  private View view2131689722;

  private View view2131689751;

  private View view2131689748;

  private View view2131689749;

  private View view2131689752;

  private View view2131689761;

  private View view2131689766;

  /**
   * Runs top to bottom with no early exit, so the target's fields are either all assigned or
   * construction fails at the first view that is missing or of the wrong type.
   */
  @UiThread
  public OverviewFragments_ViewBinding(final OverviewFragments target, View source) {
    this.target = target;

    View view;
    // The quoted description names the target field and appears in the exception message if the id
    // is not found under source or the view cannot be cast.
    target.OverviewSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.overview_swipe_refresh_layout, "field 'OverviewSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up as a plain View first because the same instance must both be cast into the field
    // and receive a listener; the description names both uses so a failure points at either one.
    view = Utils.findRequiredView(source, R.id.text_i_want_buy, "field 'TextIwantBuy' and method 'onClick'");
    target.TextIwantBuy = Utils.castView(view, R.id.text_i_want_buy, "field 'TextIwantBuy'", TextView.class);
    view2131689747 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding them, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners forward to the same target.onClick and pass the clicked view, so
        // the target must tell sources apart by the view's id.
        target.onClick(p0);
      }
    });
    // Display-only text views get no listener, so they need no extra field here and unbind only
    // has to null them on the target.
    target.RegisteredMemberTodayText = Utils.findRequiredViewAsType(source, R.id.registered_member_today_text, "field 'RegisteredMemberTodayText'", TextView.class);
    target.NewMembersTodayText = Utils.findRequiredViewAsType(source, R.id.new_members_today_text, "field 'NewMembersTodayText'", TextView.class);
    target.TotalMembershipText = Utils.findRequiredViewAsType(source, R.id.total_membership_text, "field 'TotalMembershipText'", TextView.class);
    target.NewMembersYesterdayText = Utils.findRequiredViewAsType(source, R.id.new_members_yesterday_text, "field 'NewMembersYesterdayText'", TextView.class);
    target.NewMembersThisMonthText = Utils.findRequiredViewAsType(source, R.id.new_members_this_month_text, "field 'NewMembersThisMonthText'", TextView.class);
    target.TotalSalesTodayText = Utils.findRequiredViewAsType(source, R.id.total_sales_today_text, "field 'TotalSalesTodayText'", TextView.class);
    target.OrderTodayText = Utils.findRequiredViewAsType(source, R.id.order_today_text, "field 'OrderTodayText'", TextView.class);
    target.OrderYesterdayText = Utils.findRequiredViewAsType(source, R.id.order_yesterday_text, "field 'OrderYesterdayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_address, "field 'TextAddress' and method 'onClick'");
    target.TextAddress = Utils.castView(view, R.id.text_address, "field 'TextAddress'", TextView.class);
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pendingPaymentTv = Utils.findRequiredViewAsType(source, R.id.pending_payment_tv_sell, "field 'pendingPaymentTv'", TextView.class);
    target.pendingDeliveryTv = Utils.findRequiredViewAsType(source, R.id.pending_delivery_tv_sell, "field 'pendingDeliveryTv'", TextView.class);
    target.pendingReceiptTv = Utils.findRequiredViewAsType(source, R.id.pending_receipt_tv_sell, "field 'pendingReceiptTv'", TextView.class);
    target.pendingReturnsTv = Utils.findRequiredViewAsType(source, R.id.pending_returns_tv_sell, "field 'pendingReturnsTv'", TextView.class);
    target.sellerPendingPayment = Utils.findRequiredViewAsType(source, R.id.seller_pending_payment, "field 'sellerPendingPayment'", TextView.class);
    target.sellerPendingPurchase = Utils.findRequiredViewAsType(source, R.id.seller_pending_purchase, "field 'sellerPendingPurchase'", TextView.class);
    target.sellerShipmentPending = Utils.findRequiredViewAsType(source, R.id.seller_shipment_pending, "field 'sellerShipmentPending'", TextView.class);
    target.sellerGoodsReceived = Utils.findRequiredViewAsType(source, R.id.seller_goods_received, "field 'sellerGoodsReceived'", TextView.class);
    target.sellerRefund = Utils.findRequiredViewAsType(source, R.id.seller_refund, "field 'sellerRefund'", TextView.class);
    view = Utils.findRequiredView(source, R.id.self_built_goods_text, "field 'SelfBuiltGoodsText' and method 'onClick'");
    target.SelfBuiltGoodsText = Utils.castView(view, R.id.self_built_goods_text, "field 'SelfBuiltGoodsText'", TextView.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instant_goods_text, "field 'InstantGoodsText' and method 'onClick'");
    target.InstantGoodsText = Utils.castView(view, R.id.instant_goods_text, "field 'InstantGoodsText'", TextView.class);
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image views are cast to ImageView; if the layout puts a different view type under this
    // id, castView fails and binding stops here.
    view = Utils.findRequiredView(source, R.id.want_buy_image, "field 'WantBuyImage' and method 'onClick'");
    target.WantBuyImage = Utils.castView(view, R.id.want_buy_image, "field 'WantBuyImage'", ImageView.class);
    view2131689722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_fenxi, "field 'SellerFenxi' and method 'onClick'");
    target.SellerFenxi = Utils.castView(view, R.id.seller_fenxi, "field 'SellerFenxi'", ImageView.class);
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_xiaoxi, "field 'SellerXiaoxi' and method 'onClick'");
    target.SellerXiaoxi = Utils.castView(view, R.id.seller_xiaoxi, "field 'SellerXiaoxi'", ImageView.class);
    view2131689748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_imageview, "field 'SellerImageview' and method 'onClick'");
    target.SellerImageview = Utils.castView(view, R.id.seller_imageview, "field 'SellerImageview'", ImageView.class);
    view2131689749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Whole RelativeLayout containers are made clickable, so a tap anywhere inside the row reaches
    // onClick with the container as the view, not the child that was touched.
    view = Utils.findRequiredView(source, R.id.relative_store_data, "field 'RelativeStoreData' and method 'onClick'");
    target.RelativeStoreData = Utils.castView(view, R.id.relative_store_data, "field 'RelativeStoreData'", RelativeLayout.class);
    view2131689752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_self_built_goods, "field 'RelativeSelfBuiltGoods' and method 'onClick'");
    target.RelativeSelfBuiltGoods = Utils.castView(view, R.id.relative_self_built_goods, "field 'RelativeSelfBuiltGoods'", RelativeLayout.class);
    view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_in_order, "field 'RelativeInOrder' and method 'onClick'");
    target.RelativeInOrder = Utils.castView(view, R.id.relative_in_order, "field 'RelativeInOrder'", RelativeLayout.class);
    view2131689766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor in two passes: first it nulls every view field on the target, then it
   * detaches and drops the eleven retained clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OverviewFragments target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so any later unbind call fails fast even though this one
    // still works through its local copy.
    this.target = null;

    // After these writes every bound field on the fragment is null, so code in the fragment that
    // touches these views after unbinding sees null rather than a stale view.
    target.OverviewSwipeRefreshLayout = null;
    target.TextIwantBuy = null;
    target.RegisteredMemberTodayText = null;
    target.NewMembersTodayText = null;
    target.TotalMembershipText = null;
    target.NewMembersYesterdayText = null;
    target.NewMembersThisMonthText = null;
    target.TotalSalesTodayText = null;
    target.OrderTodayText = null;
    target.OrderYesterdayText = null;
    target.TextAddress = null;
    target.pendingPaymentTv = null;
    target.pendingDeliveryTv = null;
    target.pendingReceiptTv = null;
    target.pendingReturnsTv = null;
    target.sellerPendingPayment = null;
    target.sellerPendingPurchase = null;
    target.sellerShipmentPending = null;
    target.sellerGoodsReceived = null;
    target.sellerRefund = null;
    target.SelfBuiltGoodsText = null;
    target.InstantGoodsText = null;
    target.WantBuyImage = null;
    target.SellerFenxi = null;
    target.SellerXiaoxi = null;
    target.SellerImageview = null;
    target.RelativeStoreData = null;
    target.RelativeSelfBuiltGoods = null;
    target.RelativeInOrder = null;

    // Each anonymous listener captured the final target parameter; removing the listeners stops
    // the old views from keeping the fragment reachable.
    view2131689747.setOnClickListener(null);
    view2131689747 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689722.setOnClickListener(null);
    view2131689722 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
  }
}
