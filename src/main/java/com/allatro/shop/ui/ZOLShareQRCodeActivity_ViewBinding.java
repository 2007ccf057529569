/*
 * Connects ZOLShareQRCodeActivity to its layout. The constructor fills the activity's logo,
 * save-area, QR image, progress bar and shop-name fields from their view ids, and sends clicks on
 * the save and share buttons to the activity's onClick. The two button views are kept in fields so
 * unbind can take their listeners off. unbind nulls the target first, so a second call throws, and
 * then clears the activity fields before handing over to the base binding.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

/**
 * Binds the shop QR card views; the save and share buttons call onClick(View).
 */
public class ZOLShareQRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZOLShareQRCodeActivity target;

  private View viewSaveImage;

  private View viewShareImage;

  @UiThread
  public ZOLShareQRCodeActivity_ViewBinding(ZOLShareQRCodeActivity target) {
    // Binding against the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZOLShareQRCodeActivity_ViewBinding(final ZOLShareQRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.zol_shanre_qr_shop_iv, "field 'logo_iv'", ImageView.class);
    // The class passed here is the type that both the activity's field and the layout view must
    // have.
    target.saveRL = Utils.findRequiredViewAsType(source, R.id.zol_shanre_qr_save_ll, "field 'saveRL'", LinearLayout.class);
    target.squreImageView = Utils.findRequiredViewAsType(source, R.id.zol_shanre_qr_image, "field 'squreImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.zol_shanre_qr_pb, "field 'progressBar'", ProgressBar.class);
    target.shopnameTV = Utils.findRequiredViewAsType(source, R.id.zol_shanre_qr_shop_name, "field 'shopnameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zol_shanre_qr_saveimage, "method 'onClick'");
    viewSaveImage = view;
    // The clicked view is passed on, so the single onClick can tell save from share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zol_shanre_qr_shareimage, "method 'onClick'");
    viewShareImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZOLShareQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_iv = null;
    target.saveRL = null;
    target.squreImageView = null;
    target.progressBar = null;
    target.shopnameTV = null;

    // Listeners come off before the references are dropped, so these views no longer call into a
    // released activity.
    viewSaveImage.setOnClickListener(null);
    viewSaveImage = null;
    viewShareImage.setOnClickListener(null);
    viewShareImage = null;

    super.unbind();
  }
}
