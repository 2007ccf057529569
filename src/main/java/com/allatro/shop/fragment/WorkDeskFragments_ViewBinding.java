/*
 * Connects a WorkDeskFragments instance to its inflated view tree. The constructor looks up each
 * view by id in source, stores sixteen of them in the fragment's fields, and attaches a click
 * listener to seventeen that forwards to the fragment's onClick. The scan and share-shop icons are
 * the only views that are both stored in a field and clickable. The private view fields exist only
 * so unbind() can later detach those listeners. unbind() reverses the binding, clears the
 * fragment's view fields, and may be called only once per binding.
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
 * Binds the views of WorkDeskFragments' layout (fragment_workdesk); seventeen of them send clicks
 * to onClick(View).
 */
public class WorkDeskFragments_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private WorkDeskFragments target;

  /**
   * Each view* field holds one clickable view so unbind() can remove its listener; nothing else in
   * this class reads them.
   */
  private View viewWorkDeskMessage;

  private View viewWorkDeskTopCountLl;

  private View viewWorkdeskPartnerLl;

  private View viewWorkdeskWalletLl;

  private View viewWorkdeskProductManageLl;

  private View viewWorkdeskToolLl;

  private View viewWorkdeskCustomerLl;

  private View viewWorkDeskScan;

  private View viewWorkdeskOrderManageLl;

  private View viewWorkdeskShopManagerLl;

  private View viewWorkdeskBuyLl;

  private View viewWorkDeskShareShop;

  private View viewWorkdeskWalletLlBasic;

  private View viewWorkdeskShopManagerBasic;

  private View viewMarketDistributionBasic;

  private View viewWorkdeskOrderManageLlBasic;

  private View viewMarketDistribution;

  /**
   * Must run on the main thread after source has been inflated. An absent id makes
   * Utils.findRequiredView throw IllegalStateException, and the quoted description names the field
   * or method, so a layout that loses one of these ids fails here at bind time rather than later.
   */
  @UiThread
  public WorkDeskFragments_ViewBinding(final WorkDeskFragments target, View source) {
    this.target = target;

    // view is reused for every lookup, so each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.work_desk_scan, "field 'ivWorkDeskScan' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws IllegalStateException naming
    // the field if it is not.
    target.ivWorkDeskScan = Utils.castView(view, R.id.work_desk_scan, "field 'ivWorkDeskScan'", ImageView.class);
    viewWorkDeskScan = view;
    // DebouncingOnClickListener drops any click that arrives before a reset posted to the main
    // thread has run, across all such listeners, so a fast double tap on one or two of these views
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners call the same target.onClick(View) with the clicked view, so
        // that method has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_desk_share_shop, "field 'ivWorkDeskShareShop' and method 'onClick'");
    target.ivWorkDeskShareShop = Utils.castView(view, R.id.work_desk_share_shop, "field 'ivWorkDeskShareShop'", ImageView.class);
    viewWorkDeskShareShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to mTvConnect are only stored in fields: findRequiredViewAsType combines
    // the lookup with the type check and attaches no listener.
    target.shopnameTV = Utils.findRequiredViewAsType(source, R.id.work_desk_shopname_tv, "field 'shopnameTV'", TextView.class);
    target.sales_moeny_tv = Utils.findRequiredViewAsType(source, R.id.work_desk_sales_moeny_tv, "field 'sales_moeny_tv'", TextView.class);
    target.new_customer_TV = Utils.findRequiredViewAsType(source, R.id.work_desk_new_customer_tv, "field 'new_customer_TV'", TextView.class);
    target.waitPayOrderCountTV = Utils.findRequiredViewAsType(source, R.id.work_desk_waitPayOrderCountTV, "field 'waitPayOrderCountTV'", TextView.class);
    target.payedOrderCountTV = Utils.findRequiredViewAsType(source, R.id.work_desk_payedOrderCountTV, "field 'payedOrderCountTV'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_desk_SRLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.workDeskFinishedOrder_tv = Utils.findRequiredViewAsType(source, R.id.work_desk_finished_order_tv, "field 'workDeskFinishedOrder_tv'", TextView.class);
    target.llBasicEdition = Utils.findRequiredViewAsType(source, R.id.ll_basic_edition, "field 'llBasicEdition'", LinearLayout.class);
    target.llFinishOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_finish_order_num, "field 'llFinishOrderNum'", LinearLayout.class);
    target.llNewCustomerNumber = Utils.findRequiredViewAsType(source, R.id.ll_new_customer_number, "field 'llNewCustomerNumber'", LinearLayout.class);
    target.llProfessionalEdition = Utils.findRequiredViewAsType(source, R.id.ll_professional_edition, "field 'llProfessionalEdition'", LinearLayout.class);
    target.mRlHintParent = Utils.findRequiredViewAsType(source, R.id.rl_hint_parent, "field 'mRlHintParent'", RelativeLayout.class);
    target.mTvHintTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint_txt, "field 'mTvHintTxt'", TextView.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    // From here on, no lookup binds a field; each one only attaches a listener and keeps the view
    // for unbind().
    view = Utils.findRequiredView(source, R.id.work_desk_message, "method 'onClick'");
    viewWorkDeskMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_desk_top_count_ll, "method 'onClick'");
    viewWorkDeskTopCountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_partner_ll, "method 'onClick'");
    viewWorkdeskPartnerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_wallet_ll, "method 'onClick'");
    viewWorkdeskWalletLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_product_manage_ll, "method 'onClick'");
    viewWorkdeskProductManageLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_tool_ll, "method 'onClick'");
    viewWorkdeskToolLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_customer_ll, "method 'onClick'");
    viewWorkdeskCustomerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_order_manage_ll, "method 'onClick'");
    viewWorkdeskOrderManageLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_shop_manager_ll, "method 'onClick'");
    viewWorkdeskShopManagerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_buy_ll, "method 'onClick'");
    viewWorkdeskBuyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The *_basic ids are views separate from their counterparts (for example workdesk_wallet_ll
    // and workdesk_wallet_ll_basic), each with its own listener, and both route to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.workdesk_wallet_ll_basic, "method 'onClick'");
    viewWorkdeskWalletLlBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_shop_manager_basic, "method 'onClick'");
    viewWorkdeskShopManagerBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.market_distribution_basic, "method 'onClick'");
    viewMarketDistributionBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workdesk_order_manage_ll_basic, "method 'onClick'");
    viewWorkdeskOrderManageLlBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.market_distribution, "method 'onClick'");
    viewMarketDistribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: it first clears the fragment's view fields, then
   * detaches every listener and drops the kept view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkDeskFragments target = this.target;
    // A second call finds target already null and throws, so each binding allows exactly one
    // unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the clean-up below, which works through the local copy.
    this.target = null;

    // After this, any fragment code that reads these fields sees null instead of views from a
    // destroyed layout.
    target.ivWorkDeskScan = null;
    target.ivWorkDeskShareShop = null;
    target.shopnameTV = null;
    target.sales_moeny_tv = null;
    target.new_customer_TV = null;
    target.waitPayOrderCountTV = null;
    target.payedOrderCountTV = null;
    target.swipeRefreshLayout = null;
    target.workDeskFinishedOrder_tv = null;
    target.llBasicEdition = null;
    target.llFinishOrderNum = null;
    target.llNewCustomerNumber = null;
    target.llProfessionalEdition = null;
    target.mRlHintParent = null;
    target.mTvHintTxt = null;
    target.mTvConnect = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // fragment reachable. These views cannot be null here, because the constructor would have
    // thrown. The order of removal has no effect.
    viewWorkDeskMessage.setOnClickListener(null);
    viewWorkDeskMessage = null;
    viewWorkDeskTopCountLl.setOnClickListener(null);
    viewWorkDeskTopCountLl = null;
    viewWorkdeskPartnerLl.setOnClickListener(null);
    viewWorkdeskPartnerLl = null;
    viewWorkdeskWalletLl.setOnClickListener(null);
    viewWorkdeskWalletLl = null;
    viewWorkdeskProductManageLl.setOnClickListener(null);
    viewWorkdeskProductManageLl = null;
    viewWorkdeskToolLl.setOnClickListener(null);
    viewWorkdeskToolLl = null;
    viewWorkdeskCustomerLl.setOnClickListener(null);
    viewWorkdeskCustomerLl = null;
    viewWorkDeskScan.setOnClickListener(null);
    viewWorkDeskScan = null;
    viewWorkdeskOrderManageLl.setOnClickListener(null);
    viewWorkdeskOrderManageLl = null;
    viewWorkdeskShopManagerLl.setOnClickListener(null);
    viewWorkdeskShopManagerLl = null;
    viewWorkdeskBuyLl.setOnClickListener(null);
    viewWorkdeskBuyLl = null;
    viewWorkDeskShareShop.setOnClickListener(null);
    viewWorkDeskShareShop = null;
    viewWorkdeskWalletLlBasic.setOnClickListener(null);
    viewWorkdeskWalletLlBasic = null;
    viewWorkdeskShopManagerBasic.setOnClickListener(null);
    viewWorkdeskShopManagerBasic = null;
    viewMarketDistributionBasic.setOnClickListener(null);
    viewMarketDistributionBasic = null;
    viewWorkdeskOrderManageLlBasic.setOnClickListener(null);
    viewWorkdeskOrderManageLlBasic = null;
    viewMarketDistribution.setOnClickListener(null);
    viewMarketDistribution = null;
  }
}
