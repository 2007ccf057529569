/*
 * Connects SysSettingsActivity to its layout through ButterKnife. The constructor puts the
 * current-version text view into the activity's field and routes clicks on the user-agreement,
 * privacy-policy and check-version views to onClickViews. It keeps each clicked view so that
 * unbind can remove its listener. unbind works once: it clears the activity field and the
 * listeners, then runs the base binding's own cleanup.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class SysSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SysSettingsActivity target;

  private View view7f0700f0;

  private View view7f0700f1;

  private View view7f0700f2;

  @UiThread
  public SysSettingsActivity_ViewBinding(SysSettingsActivity target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysSettingsActivity_ViewBinding(final SysSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the target field in the library's error when the view cannot be found.
    target.currentVersionView = Utils.findRequiredViewAsType(source, R.id.text_current_version, "field 'currentVersionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_user_agreement, "method 'onClickViews'");
    view7f0700f0 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClickViews
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy_policy, "method 'onClickViews'");
    view7f0700f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_check_version, "method 'onClickViews'");
    view7f0700f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SysSettingsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentVersionView = null;

    view7f0700f0.setOnClickListener(null);
    view7f0700f0 = null;
    view7f0700f1.setOnClickListener(null);
    view7f0700f1 = null;
    view7f0700f2.setOnClickListener(null);
    view7f0700f2 = null;

    super.unbind();
  }
}
