/*
 * Connects the camera, album and cancel buttons of a ProductImageSelectDialog to the dialog's
 * fields and sends their clicks to its matching handler methods through Butter Knife. The
 * constructor finds each view under a source view, casts it to Button, stores it on the target and
 * in a private field, then attaches a debouncing click listener. unbind works once only: it clears
 * the target's button fields, removes every listener and drops the target, so the listeners no
 * longer keep the dialog reachable from its buttons.
 */
package com.allatro.shop.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;

public class ProductImageSelectDialog_ViewBinding implements Unbinder {
  private ProductImageSelectDialog target;

  /**
   * Camera button, kept so unbind can remove its click listener.
   */
  private View view7f0a00fb;

  /**
   * Album button, kept so unbind can remove its click listener.
   */
  private View view7f0a00fa;

  /**
   * Cancel button, kept so unbind can remove its click listener.
   */
  private View view7f0a00fc;

  public ProductImageSelectDialog_ViewBinding(ProductImageSelectDialog target) {
    // Searches from the dialog window's decor view, so the lookups cover everything the window
    // shows.
    this(target, target.getWindow().getDecorView());
  }

  public ProductImageSelectDialog_ViewBinding(final ProductImageSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_image_select_camera_btn, "field 'dialogImageSelectCameraBtn' and method 'onDialogImageSelectCameraBtnClicked'");
    target.dialogImageSelectCameraBtn = Utils.castView(view, R.id.dialog_image_select_camera_btn, "field 'dialogImageSelectCameraBtn'", Button.class);
    view7f0a00fb = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogImageSelectCameraBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_image_select_album_btn, "field 'dialogImageSelectAlbumBtn' and method 'onDialogImageSelectAlbumBtnClicked'");
    target.dialogImageSelectAlbumBtn = Utils.castView(view, R.id.dialog_image_select_album_btn, "field 'dialogImageSelectAlbumBtn'", Button.class);
    view7f0a00fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogImageSelectAlbumBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_image_select_cancel_btn, "field 'dialogImageSelectCancelBtn' and method 'onDialogImageSelectCancelBtnClicked'");
    target.dialogImageSelectCancelBtn = Utils.castView(view, R.id.dialog_image_select_cancel_btn, "field 'dialogImageSelectCancelBtn'", Button.class);
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogImageSelectCancelBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProductImageSelectDialog target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogImageSelectCameraBtn = null;
    target.dialogImageSelectAlbumBtn = null;
    target.dialogImageSelectCancelBtn = null;

    // The anonymous listeners capture the target, so each one is removed before its view reference
    // is dropped.
    view7f0a00fb.setOnClickListener(null);
    view7f0a00fb = null;
    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
  }
}
