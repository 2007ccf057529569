/*
 * Connects StoreManagementActivity to its layout. It casts five TextViews into the activity's
 * fields and attaches a debouncing click listener to six views, each forwarding to target.onClick.
 * Every clickable view is kept in a field so unbind can detach its listener. unbind also nulls the
 * activity's fields and may run only once.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class StoreManagementActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as already cleared.
   */
  private StoreManagementActivity target;

  /**
   * These view fields exist only so unbind can remove their listeners and drop the references.
   */
  private View view7f0905d4;

  private View view7f0904d5;

  private View view7f0901a8;

  private View view7f0903af;

  private View view7f0903ae;

  private View view7f090135;

  /**
   * Uses the window's decor view as the root for every lookup below.
   */
  @UiThread
  public StoreManagementActivity_ViewBinding(StoreManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagementActivity_ViewBinding(final StoreManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.view_store_information_text, "field 'ViewStoreInformation' and method 'onClick'");
    target.ViewStoreInformation = Utils.castView(view, R.id.view_store_information_text, "field 'ViewStoreInformation'", TextView.class);
    view7f0905d4 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_display_information_text, "field 'StoreDisplayInformation' and method 'onClick'");
    target.StoreDisplayInformation = Utils.castView(view, R.id.store_display_information_text, "field 'StoreDisplayInformation'", TextView.class);
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_address_text, "field 'MyAddress' and method 'onClick'");
    target.MyAddress = Utils.castView(view, R.id.my_address_text, "field 'MyAddress'", TextView.class);
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_decoration_text, "field 'ShopDecoration' and method 'onClick'");
    target.ShopDecoration = Utils.castView(view, R.id.shop_decoration_text, "field 'ShopDecoration'", TextView.class);
    view7f0903af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_btn, "field 'LogOutBtn' and method 'onClick'");
    target.LogOutBtn = Utils.castView(view, R.id.log_out_btn, "field 'LogOutBtn'", TextView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up only to attach the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.shop_category_text, "method 'onClick'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreManagementActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ViewStoreInformation = null;
    target.StoreDisplayInformation = null;
    target.MyAddress = null;
    target.ShopDecoration = null;
    target.LogOutBtn = null;

    view7f0905d4.setOnClickListener(null);
    view7f0905d4 = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f0903af.setOnClickListener(null);
    view7f0903af = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;

    // The base binding is cleared after this class has released its own references.
    super.unbind();
  }
}
