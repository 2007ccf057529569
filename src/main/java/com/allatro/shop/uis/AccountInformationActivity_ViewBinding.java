/*
 * Wires the annotated fields and the click handler of AccountInformationActivity to the views
 * found under a root view. The constructor looks up each view and casts it to the field's type.
 * For the three clickable views it also keeps the view in a field and attaches a listener that
 * forwards to target.onClick. unbind undoes this once: it nulls the target's fields, detaches the
 * three listeners and then lets the base binding clean up.
 */
package com.allatro.shop.uis;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class AccountInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountInformationActivity target;

  private View view2131689622;

  private View view2131689629;

  private View view2131689628;

  @UiThread
  public AccountInformationActivity_ViewBinding(AccountInformationActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be set on the window
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInformationActivity_ViewBinding(final AccountInformationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onClick'");
    target.imageview = Utils.castView(view, R.id.imageview, "field 'imageview'", ImageView.class);
    view2131689622 = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, then calls the shared onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four labels are only looked up and cast; they get no listener.
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_tel = Utils.findRequiredViewAsType(source, R.id.text_tel, "field 'text_tel'", TextView.class);
    target.text_youxiang = Utils.findRequiredViewAsType(source, R.id.text_youxiang, "field 'text_youxiang'", TextView.class);
    target.text_dizhi = Utils.findRequiredViewAsType(source, R.id.text_dizhi, "field 'text_dizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_out_btn, "field 'log_out_btn' and method 'onClick'");
    target.log_out_btn = Utils.castView(view, R.id.log_out_btn, "field 'log_out_btn'", TextView.class);
    view2131689629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_layout_dizigianli, "field 'relative_layout_dizigianli' and method 'onClick'");
    target.relative_layout_dizigianli = Utils.castView(view, R.id.relative_layout_dizigianli, "field 'relative_layout_dizigianli'", RelativeLayout.class);
    view2131689628 = view;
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
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.text_name = null;
    target.text_tel = null;
    target.text_youxiang = null;
    target.text_dizhi = null;
    target.log_out_btn = null;
    target.relative_layout_dizigianli = null;

    // Listeners are removed from the kept views so they no longer call back into the released
    // activity.
    view2131689622.setOnClickListener(null);
    view2131689622 = null;
    view2131689629.setOnClickListener(null);
    view2131689629 = null;
    view2131689628.setOnClickListener(null);
    view2131689628 = null;

    super.unbind();
  }
}
