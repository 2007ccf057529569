/*
 * Connects AccountInformationActivity's fields to views in its layout and sends clicks on the
 * log-out button and the address row to its onClick; unbind reverses all of this. The one-argument
 * constructor uses the window's decor view as the root for every lookup. Both click listeners are
 * DebouncingOnClickListener instances, which suppress rapid repeat taps before the activity sees
 * them.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class AccountInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountInformationActivity target;

  /**
   * These two fields keep the clickable views so that unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View view7f0a0323;

  private View view7f0a0245;

  public AccountInformationActivity_ViewBinding(AccountInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountInformationActivity_ViewBinding(final AccountInformationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout change that drops or retypes these views therefore fails at bind time.
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_tel = Utils.findRequiredViewAsType(source, R.id.text_tel, "field 'text_tel'", TextView.class);
    target.text_dizhi = Utils.findRequiredViewAsType(source, R.id.text_dizhi, "field 'text_dizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_out_btn, "field 'log_out_btn' and method 'onClick'");
    target.log_out_btn = Utils.castView(view, R.id.log_out_btn, "field 'log_out_btn'", TextView.class);
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_layout_dizigianli, "field 'relative_layout_dizigianli' and method 'onClick'");
    target.relative_layout_dizigianli = Utils.castView(view, R.id.relative_layout_dizigianli, "field 'relative_layout_dizigianli'", RelativeLayout.class);
    view7f0a0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInformationActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_name = null;
    target.text_tel = null;
    target.text_dizhi = null;
    target.log_out_btn = null;
    target.relative_layout_dizigianli = null;

    // The listeners are removed so these views stop calling into the released activity, and then
    // the base class unbinds its own views.
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a0323.setOnClickListener(null);
    view7f0a0323 = null;

    super.unbind();
  }
}
