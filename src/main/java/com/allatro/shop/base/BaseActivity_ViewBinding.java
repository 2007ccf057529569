/*
 * Stores a BaseActivity's title text and back button in its fields and sends the back button's
 * clicks to onBaseBackClick. unbind clears both fields and the listener, and it may run only once
 * per binding.
 */
package com.allatro.shop.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

/**
 * Binds the title bar of activity_base: the title text and the back button, which finishes.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View viewIvBaseBack;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // This form searches the window's decor view, so the activity's content must already be set
    // before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseTopTile = Utils.findRequiredViewAsType(source, R.id.tv_base_top_title, "field 'tvBaseTopTile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_back, "field 'ivBaseBack' and method 'onBaseBackClick'");
    target.ivBaseBack = Utils.castView(view, R.id.iv_base_back, "field 'ivBaseBack'", ImageView.class);
    // The back button is also kept here, so unbind can still reach it to remove the listener after
    // the target's field is nulled.
    viewIvBaseBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBaseBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseTopTile = null;
    target.ivBaseBack = null;

    viewIvBaseBack.setOnClickListener(null);
    viewIvBaseBack = null;
  }
}
