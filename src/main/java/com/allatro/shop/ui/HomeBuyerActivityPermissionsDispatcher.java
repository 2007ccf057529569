/*
 * Runs HomeBuyerActivity's checkReadPhonePermission only once READ_PHONE_STATE is granted. The
 * entry method runs the check at once if the permission is held. Otherwise it hands the activity a
 * rationale request or asks the system directly. The activity must pass its permission result to
 * onRequestPermissionsResult, which runs the check or reports denial. Request code 2 links the
 * request to its result.
 */
package com.allatro.shop.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeBuyerActivityPermissionsDispatcher {
  /**
   * Only results carrying this code are handled; any other code falls through to the default
   * branch and is ignored.
   */
  private static final int REQUEST_CHECKREADPHONEPERMISSION = 2;

  private static final String[] PERMISSION_CHECKREADPHONEPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  private HomeBuyerActivityPermissionsDispatcher() {
  }

  static void checkReadPhonePermissionWithPermissionCheck(HomeBuyerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
      target.checkReadPhonePermission();
    } else {
      // True when the user has denied before without blocking further prompts; the activity then
      // chooses between proceed and cancel on the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
        target.showRationaleForReadPhone(new HomeBuyerActivityCheckReadPhonePermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
      }
    }
  }

  /**
   * Expected to be called from the activity's own permission-result callback.
   */
  static void onRequestPermissionsResult(HomeBuyerActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKREADPHONEPERMISSION:
      // READ_PHONE_STATE must be granted before the check runs.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkReadPhonePermission();
      } else {
        // After a denial, no rationale means the user blocked further prompts, so that case is
        // reported separately from a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKREADPHONEPERMISSION)) {
          target.onReadPhoneNeverAskAgain();
        } else {
          target.showReadPhoneDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep it alive; once it is collected,
   * proceed and cancel do nothing.
   */
  private static final class HomeBuyerActivityCheckReadPhonePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeBuyerActivity> weakTarget;

    private HomeBuyerActivityCheckReadPhonePermissionPermissionRequest(HomeBuyerActivity target) {
      this.weakTarget = new WeakReference<HomeBuyerActivity>(target);
    }

    @Override
    public void proceed() {
      HomeBuyerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKREADPHONEPERMISSION, REQUEST_CHECKREADPHONEPERMISSION);
    }

    @Override
    public void cancel() {
      HomeBuyerActivity target = weakTarget.get();
      if (target == null) return;
      target.showReadPhoneDenied();
    }
  }
}
