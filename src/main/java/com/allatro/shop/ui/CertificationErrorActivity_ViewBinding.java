/*
 * Binds CertificationErrorActivity's icon, title, reason text and update button, and sends clicks
 * on the icon and the button to onViewClicked through debouncing listeners. unbind clears the
 * fields and detaches those listeners.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;
import com.allatro.shop.view.CircleImageView;

public class CertificationErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CertificationErrorActivity target;

  /**
   * These two fields keep the clickable views so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view7f0a01c5;

  private View view7f0a00a9;

  public CertificationErrorActivity_ViewBinding(CertificationErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationErrorActivity_ViewBinding(final CertificationErrorActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found first and then cast, so the same reference gets the click listener.
    // castView throws if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    view7f0a01c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update_shop_data, "field 'btnUpdateShopData' and method 'onViewClicked'");
    target.btnUpdateShopData = Utils.castView(view, R.id.btn_update_shop_data, "field 'btnUpdateShopData'", Button.class);
    view7f0a00a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificationErrorActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvReason = null;
    target.btnUpdateShopData = null;

    // The listeners are removed so the views stop calling the released activity, and then the base
    // class unbinds its own views.
    view7f0a01c5.setOnClickListener(null);
    view7f0a01c5 = null;
    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;

    super.unbind();
  }
}
