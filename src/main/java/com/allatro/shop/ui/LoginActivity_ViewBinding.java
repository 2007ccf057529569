/*
 * Connects LoginActivity's fields and click handlers to its view tree, and undoes that in unbind.
 * The constructor looks up each required id in source and casts it to the field's type. For
 * clickable views it keeps the view in a view7f… field and sets a debouncing listener that calls
 * the activity method. unbind clears fields and listeners in turn, then the base binding.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;
import com.allatro.shop.widget.FancyButton;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Views with click listeners are kept only so unbind can remove the listener; view7f0700cb and
   * view7f0700cc have no activity field.
   */
  private View view7f0700ca;

  private View view7f0700c3;

  private View view7f0700c5;

  private View view7f0700c6;

  private View view7f0700ce;

  private View view7f0700cb;

  private View view7f0700cc;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without a given root, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding is set up first, so its fields exist before this class binds the login
    // ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException naming this description when source has
    // no view with this id; castView fails the same way if the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onBtnLoginClicked'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", FancyButton.class);
    view7f0700ca = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls onBtnLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone_input_del_iv, "field 'loginPhoneInputDelIv' and method 'onLoginPhoneInputDelIvClicked'");
    target.loginPhoneInputDelIv = Utils.castView(view, R.id.login_phone_input_del_iv, "field 'loginPhoneInputDelIv'", AppCompatImageView.class);
    view7f0700c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneInputDelIvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_psw_input_del_iv, "field 'loginPswInputDelIv' and method 'onLoginPswInputDelIvClicked'");
    target.loginPswInputDelIv = Utils.castView(view, R.id.login_psw_input_del_iv, "field 'loginPswInputDelIv'", AppCompatImageView.class);
    view7f0700c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPswInputDelIvClicked();
      }
    });
    // This checked text view is handled as a plain click: onLoginPswShowhideIvCheckedChanged is
    // called on each click, and no checked state is passed to it.
    view = Utils.findRequiredView(source, R.id.login_psw_showhide_cbox, "field 'loginPswShowhidecbox' and method 'onLoginPswShowhideIvCheckedChanged'");
    target.loginPswShowhidecbox = Utils.castView(view, R.id.login_psw_showhide_cbox, "field 'loginPswShowhidecbox'", AppCompatCheckedTextView.class);
    view7f0700c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPswShowhideIvCheckedChanged();
      }
    });
    // Fields with no handler use findRequiredViewAsType, which looks up and casts in one step.
    target.serviceAgreement = Utils.findRequiredViewAsType(source, R.id.text_service_agreement, "field 'serviceAgreement'", TextView.class);
    target.editLoginPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'editLoginPhone'", AppCompatEditText.class);
    target.editLoginPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_password, "field 'editLoginPassword'", AppCompatEditText.class);
    target.editLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_login_verification_code, "field 'editLoginVerificationCode'", AppCompatEditText.class);
    // The view with id tv_splash_version_name is bound to contactService; its clicks call
    // onContactsService.
    view = Utils.findRequiredView(source, R.id.tv_splash_version_name, "field 'contactService' and method 'onContactsService'");
    target.contactService = Utils.castView(view, R.id.tv_splash_version_name, "field 'contactService'", TextView.class);
    view7f0700ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsService();
      }
    });
    target.rtLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.rt_login_verification_code, "field 'rtLoginVerificationCode'", LinearLayout.class);
    target.ivLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.iv_login_verification_code, "field 'ivLoginVerificationCode'", ImageView.class);
    // Handler-only binding: this view sets no field and is kept only in view7f0700cb.
    view = Utils.findRequiredView(source, R.id.tv_login_register_new_vip, "method 'registerNewVip'");
    view7f0700cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerNewVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_retrieve_password, "method 'onTvLoginRetrievePasswordClicked'");
    view7f0700cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLoginRetrievePasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity holds no views after unbind.
    target.loginBtn = null;
    target.loginPhoneInputDelIv = null;
    target.loginPswInputDelIv = null;
    target.loginPswShowhidecbox = null;
    target.serviceAgreement = null;
    target.editLoginPhone = null;
    target.editLoginPassword = null;
    target.editLoginVerificationCode = null;
    target.contactService = null;
    target.rtLoginVerificationCode = null;
    target.ivLoginVerificationCode = null;

    // Listeners are removed as well, so the views no longer refer back to target.
    view7f0700ca.setOnClickListener(null);
    view7f0700ca = null;
    view7f0700c3.setOnClickListener(null);
    view7f0700c3 = null;
    view7f0700c5.setOnClickListener(null);
    view7f0700c5 = null;
    view7f0700c6.setOnClickListener(null);
    view7f0700c6 = null;
    view7f0700ce.setOnClickListener(null);
    view7f0700ce = null;
    view7f0700cb.setOnClickListener(null);
    view7f0700cb = null;
    view7f0700cc.setOnClickListener(null);
    view7f0700cc = null;

    // The base binding is undone last, the reverse of the constructor's order.
    super.unbind();
  }
}
