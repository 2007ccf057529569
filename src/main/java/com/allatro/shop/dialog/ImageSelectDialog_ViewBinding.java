/*
 * Connects an ImageSelectDialog to its three buttons. It finds each required view in the given
 * source, casts it to Button into the dialog's field, and attaches a click listener that calls the
 * matching handler. The views are kept so unbind() can detach the listeners and clear both the
 * dialog's fields and its own.
 */
package com.allatro.shop.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

public class ImageSelectDialog_ViewBinding implements Unbinder {
  private ImageSelectDialog target;

  private View view2131362043;

  private View view2131362042;

  private View view2131362044;

  public ImageSelectDialog_ViewBinding(ImageSelectDialog target) {
    // With no source given, views are searched in the dialog window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageSelectDialog_ViewBinding(final ImageSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.dialog_image_select_camera_btn, "field 'dialogImageSelectCameraBtn' and method 'onDialogImageSelectCameraBtnClicked'");
    target.dialogImageSelectCameraBtn = Utils.castView(view, R.id.dialog_image_select_camera_btn, "field 'dialogImageSelectCameraBtn'", Button.class);
    view2131362043 = view;
    // DebouncingOnClickListener ignores clicks that follow one it has just passed on, so a quick
    // double tap runs the handler once.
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
    ImageSelectDialog target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogImageSelectCameraBtn = null;
    target.dialogImageSelectAlbumBtn = null;
    target.dialogImageSelectCancelBtn = null;

    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
  }
}
