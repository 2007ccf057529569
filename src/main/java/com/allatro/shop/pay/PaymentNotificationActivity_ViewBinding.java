/*
 * Attaches click listeners that forward to PaymentNotificationActivity's onViewClicked for the
 * five ids listed in that method's OnClick annotation. It stores no views on the activity, which
 * looks its views up itself. It keeps each view only so unbind can detach the listener. unbind may
 * run once: it clears the target, removes each listener and then releases the parent binding.
 */
package com.allatro.shop.pay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class PaymentNotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentNotificationActivity target;

  private View tvPaymentBackView;
  private View tvPaymentSuccessMoneyView;
  private View tvPaymentSuccessGoAuthView;
  private View tvPaymentPayAgainView;
  private View tvPaymentSuccessBackView;

  public PaymentNotificationActivity_ViewBinding(PaymentNotificationActivity target) {
    // Uses the window's decor view as the root under which each id is searched for.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentNotificationActivity_ViewBinding(final PaymentNotificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes the library call throw, and onViewClicked is named in the message.
    view = Utils.findRequiredView(source, R.id.tv_payment_back, "method 'onViewClicked'");
    tvPaymentBackView = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_success_money, "method 'onViewClicked'");
    tvPaymentSuccessMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_success_go_auth, "method 'onViewClicked'");
    tvPaymentSuccessGoAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_pay_again, "method 'onViewClicked'");
    tvPaymentPayAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_success_back, "method 'onViewClicked'");
    tvPaymentSuccessBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is needed here, because this binding has no activity fields to
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener drops the captured activity from the view before the reference
    // itself is cleared.
    tvPaymentBackView.setOnClickListener(null);
    tvPaymentBackView = null;
    tvPaymentSuccessMoneyView.setOnClickListener(null);
    tvPaymentSuccessMoneyView = null;
    tvPaymentSuccessGoAuthView.setOnClickListener(null);
    tvPaymentSuccessGoAuthView = null;
    tvPaymentPayAgainView.setOnClickListener(null);
    tvPaymentPayAgainView = null;
    tvPaymentSuccessBackView.setOnClickListener(null);
    tvPaymentSuccessBackView = null;

    super.unbind();
  }
}
