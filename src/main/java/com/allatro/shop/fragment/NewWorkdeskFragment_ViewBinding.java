/*
 * Binds NewWorkdeskFragment's two status-bar images, share icon, swipe-refresh layout and recycler
 * view into its fields, and sends clicks from five views to its one onClickViews(View) handler.
 * The share icon is both a field and a click source. The scan icon, message icon, renew-days panel
 * and reload text are click sources only, so the handler must tell them apart by the View it
 * receives. Each clicked view is kept in a private field so unbind can remove its listener, clear
 * the fragment's fields and drop the target; a second unbind throws.
 */
package com.allatro.shop.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

public class NewWorkdeskFragment_ViewBinding implements Unbinder {
  private NewWorkdeskFragment target;

  /**
   * Share icon, kept so unbind can remove its click listener.
   */
  private View view7f0a017a;

  /**
   * Scan icon, kept so unbind can remove its click listener.
   */
  private View view7f0a0179;

  /**
   * Message icon, kept so unbind can remove its click listener.
   */
  private View view7f0a0178;

  /**
   * Renew-days panel, kept so unbind can remove its click listener.
   */
  private View view7f0a0329;

  /**
   * Reload text, kept so unbind can remove its click listener.
   */
  private View view7f0a03e1;

  /**
   * Every lookup is required: a missing id or a wrong view type throws here, and the message names
   * the field or method that needed it.
   */
  public NewWorkdeskFragment_ViewBinding(final NewWorkdeskFragment target, View source) {
    this.target = target;

    View view;
    target.statusbarBackground = Utils.findRequiredViewAsType(source, R.id.image_statusbar_bg, "field 'statusbarBackground'", AppCompatImageView.class);
    target.statusbarTransparent = Utils.findRequiredViewAsType(source, R.id.image_statusbar_transparent, "field 'statusbarTransparent'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.image_action_share, "field 'shareActionView' and method 'onClickViews'");
    target.shareActionView = Utils.castView(view, R.id.image_action_share, "field 'shareActionView'", AppCompatImageView.class);
    view7f0a017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onClickViews can tell which of the five views fired.
        target.onClickViews(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Looked up only for its click; no field of the fragment receives this view.
    view = Utils.findRequiredView(source, R.id.image_action_scan, "method 'onClickViews'");
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_action_message, "method 'onClickViews'");
    view7f0a0178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.renew_surplus_days_panel, "method 'onClickViews'");
    view7f0a0329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_action_reload, "method 'onClickViews'");
    view7f0a03e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWorkdeskFragment target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbarBackground = null;
    target.statusbarTransparent = null;
    target.shareActionView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped,
    // so that the views no longer keep the fragment reachable.
    view7f0a017a.setOnClickListener(null);
    view7f0a017a = null;
    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
    view7f0a0178.setOnClickListener(null);
    view7f0a0178 = null;
    view7f0a0329.setOnClickListener(null);
    view7f0a0329 = null;
    view7f0a03e1.setOnClickListener(null);
    view7f0a03e1 = null;
  }
}
