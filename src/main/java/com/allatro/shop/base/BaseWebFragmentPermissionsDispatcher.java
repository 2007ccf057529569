/*
 * If CALL_PHONE is already granted, BaseWebFragment.checkReadPhonePermission(num, param) runs at
 * once. Otherwise the call is stored as a pending request, and the code either shows the
 * fragment's rationale or asks the system. The fragment must pass its permission results to
 * onRequestPermissionsResult. There a grant replays the stored call, and a denial goes to
 * onReadPhoneNeverAskAgain or showReadPhoneDenied. The pending request lives in one static field,
 * so only the most recent call can be waiting.
 */
package com.allatro.shop.base;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Gates checkReadPhonePermission(num, param) of BaseWebFragment behind CALL_PHONE; the arguments
 * wait in a pending request while the permission is asked for.
 */
final class BaseWebFragmentPermissionsDispatcher {
  /**
   * The request code must match the case in onRequestPermissionsResult; results that carry any
   * other code are ignored.
   */
  private static final int REQUEST_CHECKREADPHONEPERMISSION = 0;

  private static final String[] PERMISSION_CHECKREADPHONEPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private static GrantableRequest PENDING_CHECKREADPHONEPERMISSION;

  private BaseWebFragmentPermissionsDispatcher() {
  }

  static void checkReadPhonePermissionWithPermissionCheck(BaseWebFragment target, int num,
      String param) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CHECKREADPHONEPERMISSION)) {
      target.checkReadPhonePermission(num, param);
    } else {
      PENDING_CHECKREADPHONEPERMISSION = new BaseWebFragmentCheckReadPhonePermissionPermissionRequest(target, num, param);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
        // The rationale screen gets the pending request. It must call proceed() to ask the system,
        // or cancel() to report a denial.
        target.showRationaleForReadPhone(PENDING_CHECKREADPHONEPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(BaseWebFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKREADPHONEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CHECKREADPHONEPERMISSION != null) {
          PENDING_CHECKREADPHONEPERMISSION.grant();
        }
      } else {
        // A denial with no rationale left to show is taken as "never ask again".
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
          target.onReadPhoneNeverAskAgain();
        } else {
          target.showReadPhoneDenied();
        }
      }
      // The pending request is cleared on every outcome, so a later result cannot replay an old
      // call.
      PENDING_CHECKREADPHONEPERMISSION = null;
      break;
      default:
      break;
    }
  }

  private static final class BaseWebFragmentCheckReadPhonePermissionPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so a waiting request does not keep a destroyed fragment alive; each
     * callback does nothing once the fragment is gone.
     */
    private final WeakReference<BaseWebFragment> weakTarget;

    private final int num;

    private final String param;

    private BaseWebFragmentCheckReadPhonePermissionPermissionRequest(BaseWebFragment target, int num,
        String param) {
      this.weakTarget = new WeakReference<BaseWebFragment>(target);
      this.num = num;
      this.param = param;
    }

    @Override
    public void proceed() {
      BaseWebFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
    }

    @Override
    public void cancel() {
      BaseWebFragment target = weakTarget.get();
      if (target == null) return;
      target.showReadPhoneDenied();
    }

    @Override
    public void grant() {
      BaseWebFragment target = weakTarget.get();
      if (target == null) return;
      target.checkReadPhonePermission(num, param);
    }
  }
}
