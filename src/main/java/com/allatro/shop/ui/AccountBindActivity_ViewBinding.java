/*
 * Connects AccountBindActivity's annotated fields to views in the layout and sends clicks on the
 * bind button to its onClick. The constructor looks up each view by id and fails if one is missing
 * or of the wrong type. unbind clears the fields and the click listener, and it can run only once.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;
import com.allatro.shop.widget.FancyButton;

public class AccountBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountBindActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f0a0053;

  @UiThread
  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // Without a source view, the activity window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.account_bind_phoneTV, "field 'phoneTV'", TextView.class);
    target.macTV = Utils.findRequiredViewAsType(source, R.id.account_bind_macTV, "field 'macTV'", TextView.class);
    target.phoneTypeTV = Utils.findRequiredViewAsType(source, R.id.account_bind_phoneTypeTV, "field 'phoneTypeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_bind_bindTV, "field 'accountBindTV' and method 'onClick'");
    target.accountBindTV = Utils.castView(view, R.id.account_bind_bindTV, "field 'accountBindTV'", FancyButton.class);
    view7f0a0053 = view;
    // The debouncing listener drops a click that comes too soon after another, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTV = null;
    target.macTV = null;
    target.phoneTypeTV = null;
    target.accountBindTV = null;

    view7f0a0053.setOnClickListener(null);
    view7f0a0053 = null;

    super.unbind();
  }
}
