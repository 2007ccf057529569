/*
 * Connects BannerImageSelectDialog2's three buttons to its fields and click handlers, and undoes
 * this in unbind. The one-argument constructor searches the dialog's decor view, so the content
 * view must already be set. Each button is looked up as required and cast to Button, which throws
 * when the id is missing or the view has another type.
 */
package com.allatro.shop.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

public class BannerImageSelectDialog2_ViewBinding implements Unbinder {
  private BannerImageSelectDialog2 target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View view2131362043;

  private View view2131362042;

  private View view2131362044;

  public BannerImageSelectDialog2_ViewBinding(BannerImageSelectDialog2 target) {
    // Delegates with the decor view as the root that must hold all three ids.
    this(target, target.getWindow().getDecorView());
  }

  public BannerImageSelectDialog2_ViewBinding(final BannerImageSelectDialog2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_image_select_camera_btn, "field 'dialogImageSelectCameraBtn' and method 'onDialogImageSelectCameraBtnClicked'");
    target.dialogImageSelectCameraBtn = Utils.castView(view, R.id.dialog_image_select_camera_btn, "field 'dialogImageSelectCameraBtn'", Button.class);
    view2131362043 = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap starts only one camera or gallery request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogImageSelectCameraBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_image_select_album_btn, "field 'dialogImageSelectAlbumBtn' and method 'onDialogImageSelectAlbumBtnClicked'");
    target.dialogImageSelectAlbumBtn = Utils.castView(view, R.id.dialog_image_select_album_btn, "field 'dialogImageSelectAlbumBtn'", Button.class);
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogImageSelectAlbumBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_image_select_cancel_btn, "field 'dialogImageSelectCancelBtn' and method 'onDialogImageSelectCancelBtnClicked'");
    target.dialogImageSelectCancelBtn = Utils.castView(view, R.id.dialog_image_select_cancel_btn, "field 'dialogImageSelectCancelBtn'", Button.class);
    view2131362044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogImageSelectCancelBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BannerImageSelectDialog2 target = this.target;
    // A second unbind throws; nulling target first marks the bindings cleared before fields and
    // listeners are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogImageSelectCameraBtn = null;
    target.dialogImageSelectAlbumBtn = null;
    target.dialogImageSelectCancelBtn = null;

    // Removing listeners stops late clicks from calling a dialog whose button fields are already
    // null.
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
  }
}
