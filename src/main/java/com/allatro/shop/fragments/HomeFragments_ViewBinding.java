/*
 * Binds views of the HomeFragments layout onto the fragment's fields and routes clicks from eleven
 * of them to the fragment's single onClick method, then undoes all of it in unbind. The
 * constructor looks up each view in the source hierarchy by resource id and casts it to the
 * field's declared type. Clickable views are also kept in private fields here so that unbind can
 * detach their listeners later. unbind must follow the constructor exactly once: it clears the
 * target reference first, so a second call throws, then nulls every bound field on the fragment
 * and detaches and drops each stored click view.
 */
package com.allatro.shop.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

public class HomeFragments_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeFragments target;

  /**
   * Each clickable view is also held here as a plain View, apart from the typed field on the
   * target, so unbind can still remove its listener after the target's fields have been nulled.
   */
  private View manageStoresTextView;
  private View buyerTextView;
  private View imgManageStoresErweimaView;
  private View buyerFenxiangView;
  private View xiaoxiImageView;
  private View buyerImageView;
  private View relativePurchaseOrderView;
  private View relativePickingOrderView;
  private View relativeMyConcernView;
  private View myCouponLinearView;
  private View receiveCouponTextView;

  @UiThread
  public HomeFragments_ViewBinding(final HomeFragments target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the typed field, stored for
    // unbind, then given a listener.
    View view;
    target.HomeSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh_layout, "field 'HomeSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'", RecyclerView.class);
    // Clickable views are fetched untyped first because the same View serves the cast field, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.manage_stores_text, "field 'ManageStoresText' and method 'onClick'");
    target.ManageStoresText = Utils.castView(view, R.id.manage_stores_text, "field 'ManageStoresText'", TextView.class);
    manageStoresTextView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable runs on the
    // main thread. Every clickable view forwards to the same target.onClick, so the clicked view
    // passed in is the only sign of which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_text, "field 'BuyerText' and method 'onClick'");
    target.BuyerText = Utils.castView(view, R.id.buyer_text, "field 'BuyerText'", TextView.class);
    buyerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_manage_stores_erweima, "field 'ImgManageStoresErweima' and method 'onClick'");
    target.ImgManageStoresErweima = Utils.castView(view, R.id.img_manage_stores_erweima, "field 'ImgManageStoresErweima'", ImageView.class);
    imgManageStoresErweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_fenxiang, "field 'BuyerFenxiang' and method 'onClick'");
    target.BuyerFenxiang = Utils.castView(view, R.id.buyer_fenxiang, "field 'BuyerFenxiang'", ImageView.class);
    buyerFenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoxi_image, "field 'XiaoxiImage' and method 'onClick'");
    target.XiaoxiImage = Utils.castView(view, R.id.xiaoxi_image, "field 'XiaoxiImage'", ImageView.class);
    xiaoxiImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_image, "field 'BuyerImage' and method 'onClick'");
    target.BuyerImage = Utils.castView(view, R.id.buyer_image, "field 'BuyerImage'", ImageView.class);
    buyerImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_purchase_order, "field 'RelativePurchaseOrder' and method 'onClick'");
    target.RelativePurchaseOrder = Utils.castView(view, R.id.relative_purchase_order, "field 'RelativePurchaseOrder'", RelativeLayout.class);
    relativePurchaseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_picking_order, "field 'RelativePickingOrder' and method 'onClick'");
    target.RelativePickingOrder = Utils.castView(view, R.id.relative_picking_order, "field 'RelativePickingOrder'", RelativeLayout.class);
    relativePickingOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_my_concern, "field 'RelativeMyConcern' and method 'onClick'");
    target.RelativeMyConcern = Utils.castView(view, R.id.relative_my_concern, "field 'RelativeMyConcern'", RelativeLayout.class);
    relativeMyConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These counters and labels get no listeners, so no reference to them is kept here and unbind
    // only nulls the fragment's field.
    target.PendingPaymentTv = Utils.findRequiredViewAsType(source, R.id.pending_payment_tv, "field 'PendingPaymentTv'", TextView.class);
    target.PendingDeliveryTv = Utils.findRequiredViewAsType(source, R.id.pending_delivery_tv, "field 'PendingDeliveryTv'", TextView.class);
    target.PendingReceiptTv = Utils.findRequiredViewAsType(source, R.id.pending_receipt_tv, "field 'PendingReceiptTv'", TextView.class);
    target.PendingReturnsTv = Utils.findRequiredViewAsType(source, R.id.pending_returns_tv, "field 'PendingReturnsTv'", TextView.class);
    target.BuyerPendingPayment = Utils.findRequiredViewAsType(source, R.id.buyer_PendingPayment, "field 'BuyerPendingPayment'", TextView.class);
    target.BuyerPendingPurchase = Utils.findRequiredViewAsType(source, R.id.buyer_PendingPurchase, "field 'BuyerPendingPurchase'", TextView.class);
    target.BuyerShipmentPending = Utils.findRequiredViewAsType(source, R.id.buyer_ShipmentPending, "field 'BuyerShipmentPending'", TextView.class);
    target.BuyerGoodsReceived = Utils.findRequiredViewAsType(source, R.id.buyer_GoodsReceived, "field 'BuyerGoodsReceived'", TextView.class);
    target.BuyerRefund = Utils.findRequiredViewAsType(source, R.id.buyer_Refund, "field 'BuyerRefund'", TextView.class);
    // MyCouponText is bound for display only, while the coupon row and the receive-coupon view
    // below take clicks.
    target.MyCouponText = Utils.findRequiredViewAsType(source, R.id.my_coupon_text, "field 'MyCouponText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_linear, "field 'MyCouponLinear' and method 'onClick'");
    target.MyCouponLinear = Utils.castView(view, R.id.my_coupon_linear, "field 'MyCouponLinear'", LinearLayout.class);
    myCouponLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_coupon_text, "field 'ReceiveCouponText' and method 'onClick'");
    // ReceiveCouponText is cast to RelativeLayout, not TextView, so the element with id
    // receive_coupon_text must be a RelativeLayout or castView throws.
    target.ReceiveCouponText = Utils.castView(view, R.id.receive_coupon_text, "field 'ReceiveCouponText'", RelativeLayout.class);
    receiveCouponTextView = view;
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
    // The target is copied to a local, checked and then cleared before any other work, so a second
    // call hits the guard and throws instead of touching fields that are already null.
    HomeFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself lives on.
    target.HomeSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.ManageStoresText = null;
    target.BuyerText = null;
    target.ImgManageStoresErweima = null;
    target.BuyerFenxiang = null;
    target.XiaoxiImage = null;
    target.BuyerImage = null;
    target.RelativePurchaseOrder = null;
    target.RelativePickingOrder = null;
    target.RelativeMyConcern = null;
    target.PendingPaymentTv = null;
    target.PendingDeliveryTv = null;
    target.PendingReceiptTv = null;
    target.PendingReturnsTv = null;
    target.BuyerPendingPayment = null;
    target.BuyerPendingPurchase = null;
    target.BuyerShipmentPending = null;
    target.BuyerGoodsReceived = null;
    target.BuyerRefund = null;
    target.MyCouponText = null;
    target.MyCouponLinear = null;
    target.ReceiveCouponText = null;

    // Listeners are removed from the views themselves because each anonymous listener captures the
    // target fragment; if they were left in place, the views would keep the fragment reachable.
    manageStoresTextView.setOnClickListener(null);
    manageStoresTextView = null;
    buyerTextView.setOnClickListener(null);
    buyerTextView = null;
    imgManageStoresErweimaView.setOnClickListener(null);
    imgManageStoresErweimaView = null;
    buyerFenxiangView.setOnClickListener(null);
    buyerFenxiangView = null;
    xiaoxiImageView.setOnClickListener(null);
    xiaoxiImageView = null;
    buyerImageView.setOnClickListener(null);
    buyerImageView = null;
    relativePurchaseOrderView.setOnClickListener(null);
    relativePurchaseOrderView = null;
    relativePickingOrderView.setOnClickListener(null);
    relativePickingOrderView = null;
    relativeMyConcernView.setOnClickListener(null);
    relativeMyConcernView = null;
    myCouponLinearView.setOnClickListener(null);
    myCouponLinearView = null;
    receiveCouponTextView.setOnClickListener(null);
    receiveCouponTextView = null;
  }
}
