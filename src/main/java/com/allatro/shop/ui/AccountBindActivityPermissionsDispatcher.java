/*
 * Guards AccountBindActivity.checkReadPhonePermission behind the READ_PHONE_STATE permission. When
 * the permission is missing, the call and its isExecuBinding flag are kept in a static pending
 * request, and either the activity's rationale dialog or the system prompt is shown.
 * onRequestPermissionsResult then grants that pending request or reports the denial, and clears it
 * afterwards.
 */
package com.allatro.shop.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AccountBindActivityPermissionsDispatcher {
  private static final int REQUEST_CHECKREADPHONEPERMISSION = 0;

  private static final String[] PERMISSION_CHECKREADPHONEPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  /**
   * Shared by the check and the result callback. It holds at most one pending call, so a newer
   * check replaces an older one.
   */
  private static GrantableRequest PENDING_CHECKREADPHONEPERMISSION;

  private AccountBindActivityPermissionsDispatcher() {
  }

  static void checkReadPhonePermissionWithPermissionCheck(AccountBindActivity target,
      boolean isExecuBinding) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
      target.checkReadPhonePermission(isExecuBinding);
    } else {
      PENDING_CHECKREADPHONEPERMISSION = new AccountBindActivityCheckReadPhonePermissionPermissionRequest(target, isExecuBinding);
      // When the system says an explanation is due, the activity's dialog decides through proceed
      // or cancel instead of prompting at once.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
        target.showRationaleForReadPhone(PENDING_CHECKREADPHONEPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(AccountBindActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKREADPHONEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CHECKREADPHONEPERMISSION != null) {
          PENDING_CHECKREADPHONEPERMISSION.grant();
        }
      } else {
        // No rationale after a denial means the user chose not to be asked again, so
        // onReadPhoneNeverAskAgain is called.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
          target.onReadPhoneNeverAskAgain();
        } else {
          target.showReadPhoneDenied();
        }
      }
      // Cleared after either outcome, so a later result cannot replay an old request.
      PENDING_CHECKREADPHONEPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class AccountBindActivityCheckReadPhonePermissionPermissionRequest implements GrantableRequest {
    /**
     * The reference is weak so a pending request does not keep a finished activity in memory; each
     * action does nothing once the activity is gone.
     */
    private final WeakReference<AccountBindActivity> weakTarget;

    private final boolean isExecuBinding;

    private AccountBindActivityCheckReadPhonePermissionPermissionRequest(AccountBindActivity target,
        boolean isExecuBinding) {
      this.weakTarget = new WeakReference<AccountBindActivity>(target);
      this.isExecuBinding = isExecuBinding;
    }

    @Override
    public void grant() {
      AccountBindActivity target = weakTarget.get();
      if (target == null) return;
      target.checkReadPhonePermission(isExecuBinding);
    }

    @Override
    public void proceed() {
      AccountBindActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
    }

    @Override
    public void cancel() {
      AccountBindActivity target = weakTarget.get();
      if (target == null) return;
      target.showReadPhoneDenied();
    }
  }
}
