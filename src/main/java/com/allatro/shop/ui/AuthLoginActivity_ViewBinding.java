/*
 * Looks up the logo image and the auth-login button in AuthLoginActivity's layout and assigns them
 * to its fields. unbind clears both fields and throws if it is called a second time.
 */
package com.allatro.shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class AuthLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthLoginActivity target;

  public AuthLoginActivity_ViewBinding(AuthLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthLoginActivity_ViewBinding(AuthLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing or the view has another type, so layout changes show
    // up at bind time.
    target.ivZOLLogo = Utils.findRequiredViewAsType(source, R.id.iv_ZOLLogo, "field 'ivZOLLogo'", ImageView.class);
    target.btnAuthLogin = Utils.findRequiredViewAsType(source, R.id.btn_auth_login, "field 'btnAuthLogin'", Button.class);
  }

  @Override
  public void unbind() {
    AuthLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZOLLogo = null;
    target.btnAuthLogin = null;

    super.unbind();
  }
}
