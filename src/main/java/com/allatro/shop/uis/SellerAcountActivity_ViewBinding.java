/*
 * Connects SellerAcountActivity's annotated fields to views found by id in the layout, and routes
 * clicks on the back image, the logout button and the address row to the activity's single
 * onClick. The three clickable views are also kept here so unbind can detach their listeners and
 * clear every field it set.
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

public class SellerAcountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SellerAcountActivity target;

  private View imageviewView;

  private View logOutBtnView;

  private View relativeLayoutDizigianliView;

  @UiThread
  public SellerAcountActivity_ViewBinding(SellerAcountActivity target) {
    // Uses the window's decor view as the root, so every view id is searched across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerAcountActivity_ViewBinding(SellerAcountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onClick'");
    target.imageview = Utils.castView(view, R.id.imageview, "field 'imageview'", ImageView.class);
    imageviewView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap on logout sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_tel = Utils.findRequiredViewAsType(source, R.id.text_tel, "field 'text_tel'", TextView.class);
    target.text_youxiang = Utils.findRequiredViewAsType(source, R.id.text_youxiang, "field 'text_youxiang'", TextView.class);
    target.text_dizhi = Utils.findRequiredViewAsType(source, R.id.text_dizhi, "field 'text_dizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_out_btn, "field 'log_out_btn' and method 'onClick'");
    target.log_out_btn = Utils.castView(view, R.id.log_out_btn, "field 'log_out_btn'", TextView.class);
    logOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_layout_dizigianli, "field 'relative_layout_dizigianli' and method 'onClick'");
    target.relative_layout_dizigianli = Utils.castView(view, R.id.relative_layout_dizigianli, "field 'relative_layout_dizigianli'", RelativeLayout.class);
    relativeLayoutDizigianliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SellerAcountActivity target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.text_name = null;
    target.text_tel = null;
    target.text_youxiang = null;
    target.text_dizhi = null;
    target.log_out_btn = null;
    target.relative_layout_dizigianli = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which refer
    // to the activity.
    imageviewView.setOnClickListener(null);
    imageviewView = null;
    logOutBtnView.setOnClickListener(null);
    logOutBtnView = null;
    relativeLayoutDizigianliView.setOnClickListener(null);
    relativeLayoutDizigianliView = null;

    // Base-class bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
