/*
 * Runs NewWorkdeskFragment.checkCameraPermission only once the camera runtime permission is
 * granted, using PermissionsDispatcher helpers. The entry method calls it at once if the
 * permission is held; otherwise it shows the fragment's rationale or asks for the permission under
 * request code 4. The fragment must pass its onRequestPermissionsResult here: a grant then runs
 * checkCameraPermission, and a denial calls showCameraDenied. The nested request object lets the
 * rationale UI proceed or cancel later.
 */
package com.allatro.shop.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewWorkdeskFragmentPermissionsDispatcher {

    /**
     * Request code that onRequestPermissionsResult matches; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CHECKCAMERAPERMISSION = 4;
    /**
     * The camera, as @NeedsPermission on checkCameraPermission names. If it is missing, the
     * request is triggered.
     */
    private static final String[] PERMISSION_CHECKCAMERAPERMISSION = new String[]{"android.permission.CAMERA"};

    private NewWorkdeskFragmentPermissionsDispatcher(){
    }

    static void checkCameraPermissionWithPermissionCheck(NewWorkdeskFragment newWorkdeskFragment) {
        if (PermissionUtils.hasSelfPermissions(newWorkdeskFragment.getActivity(),PERMISSION_CHECKCAMERAPERMISSION)){
            newWorkdeskFragment.checkCameraPermission();
        }else {
            // True when the user has denied the permission before without choosing not to be asked
            // again, so an explanation comes before the system prompt.
            if (PermissionUtils.shouldShowRequestPermissionRationale(newWorkdeskFragment,PERMISSION_CHECKCAMERAPERMISSION)){
                newWorkdeskFragment.showRationaleForCamera(new NewWorkdeskFragmentCheckCameraPermissionPermissionRequest(newWorkdeskFragment));
            }else {
                newWorkdeskFragment.requestPermissions(PERMISSION_CHECKCAMERAPERMISSION,REQUEST_CHECKCAMERAPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(NewWorkdeskFragment newWorkdeskFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKCAMERAPERMISSION:
                // Every result must be granted for checkCameraPermission to run; otherwise the
                // denial handler runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    newWorkdeskFragment.checkCameraPermission();
                } else {
                    newWorkdeskFragment.showCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class NewWorkdeskFragmentCheckCameraPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the fragment alive; if the fragment has
         * been collected, proceed and cancel do nothing.
         */
        private final WeakReference<NewWorkdeskFragment> weakTarget;

        private NewWorkdeskFragmentCheckCameraPermissionPermissionRequest(NewWorkdeskFragment target) {
            this.weakTarget = new WeakReference<NewWorkdeskFragment>(target);
        }

        @Override
        public void proceed() {
            NewWorkdeskFragment target = weakTarget.get();
            if (target == null) return;
            // Asks under the same request code, so the answer comes back through
            // onRequestPermissionsResult like a direct request.
            target.requestPermissions(NewWorkdeskFragmentPermissionsDispatcher.PERMISSION_CHECKCAMERAPERMISSION, REQUEST_CHECKCAMERAPERMISSION);
        }

        @Override
        public void cancel() {
            NewWorkdeskFragment target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale is treated the same way as the user denying the permission.
            target.showCameraDenied();
        }
    }
}
