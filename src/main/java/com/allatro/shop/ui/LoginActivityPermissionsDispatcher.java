/*
 * Gates LoginActivity.checkReadPhonePermission behind READ_PHONE_STATE. If the permission is held,
 * the call goes straight through. Otherwise a pending request is stored, and either the activity's
 * rationale is shown or the system dialog opens. The activity must forward its permission results
 * to onRequestPermissionsResult, which runs, reports or drops the pending call.
 */
package com.allatro.shop.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  /**
   * Request code that onRequestPermissionsResult matches; other codes fall to default and are
   * ignored.
   */
  private static final int REQUEST_CHECKREADPHONEPERMISSION = 0;

  private static final String[] PERMISSION_CHECKREADPHONEPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  /**
   * Only one pending call is kept: a second request before the result replaces the first, and any
   * result clears it.
   */
  private static GrantableRequest PENDING_CHECKREADPHONEPERMISSION;

  private LoginActivityPermissionsDispatcher() {
  }

  static void checkReadPhonePermissionWithPermissionCheck(LoginActivity target, boolean execute) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
      target.checkReadPhonePermission(execute);
    } else {
      // Stored before the rationale so that its proceed or cancel can act on it; execute is kept
      // for the later call.
      PENDING_CHECKREADPHONEPERMISSION = new LoginActivityCheckReadPhonePermissionPermissionRequest(target, execute);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
        target.showRationaleForReadPhone(PENDING_CHECKREADPHONEPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKREADPHONEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CHECKREADPHONEPERMISSION != null) {
          PENDING_CHECKREADPHONEPERMISSION.grant();
        }
      } else {
        // On denial, no rationale left means the user chose never to be asked again; otherwise it
        // is a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
          target.onReadPhoneNeverAskAgain();
        } else {
          target.showReadPhoneDenied();
        }
      }
      PENDING_CHECKREADPHONEPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class LoginActivityCheckReadPhonePermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak so that a pending request does not keep a finished activity alive; each method does
     * nothing once the activity is gone.
     */
    private final WeakReference<LoginActivity> weakTarget;

    private final boolean execute;

    private LoginActivityCheckReadPhonePermissionPermissionRequest(LoginActivity target,
        boolean execute) {
      this.weakTarget = new WeakReference<LoginActivity>(target);
      this.execute = execute;
    }

    @Override
    public void grant() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      target.checkReadPhonePermission(execute);
    }

    @Override
    public void proceed() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
    }

    @Override
    public void cancel() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      target.showReadPhoneDenied();
    }
  }
}
