/*
 * Binds the two image fields of QRcodeActivity to views under a root view and routes clicks on
 * er_weima_imageview to the activity's onClick. The clickable view is kept in a field so that
 * unbind can remove its listener after nulling both fields; a second unbind throws.
 */
package com.allatro.shop.uis;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class QRcodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QRcodeActivity target;

  private View view2131689677;

  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target) {
    // The decor view is the root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeActivity_ViewBinding(final QRcodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // dl_ma is only looked up and cast; it gets no listener.
    target.iv_ma = Utils.findRequiredViewAsType(source, R.id.dl_ma, "field 'iv_ma'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.er_weima_imageview, "field 'er_weima_imageview' and method 'onClick'");
    target.er_weima_imageview = Utils.castView(view, R.id.er_weima_imageview, "field 'er_weima_imageview'", ImageView.class);
    view2131689677 = view;
    // Clicks pass through the debouncing listener, which ignores further clicks until the main
    // thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ma = null;
    target.er_weima_imageview = null;

    // Detaching the listener stops a later click from reaching the released activity.
    view2131689677.setOnClickListener(null);
    view2131689677 = null;

    super.unbind();
  }
}
