/*
 * Binds CommonNoticeDialog's title, message and confirm views under the given root and forwards
 * confirm clicks, with the clicked view, to onConfirmClick; unbind reverses this and throws if
 * called twice.
 */
package com.allatro.shop.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.widget.FancyButton;

public class CommonNoticeDialog_ViewBinding implements Unbinder {
  private CommonNoticeDialog target;

  /**
   * Kept so unbind can remove the confirm listener.
   */
  private View view2131361888;

  public CommonNoticeDialog_ViewBinding(final CommonNoticeDialog target, View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing id or a wrong view type throws here, at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text_notice_title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.text_notice_message, "field 'messageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_confirm, "field 'confirmAction' and method 'onConfirmClick'");
    target.confirmAction = Utils.castView(view, R.id.action_confirm, "field 'confirmAction'", FancyButton.class);
    view2131361888 = view;
    // The debouncing listener ignores a click that quickly follows another, so a double tap
    // confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.confirmAction = null;

    view2131361888.setOnClickListener(null);
    view2131361888 = null;
  }
}
