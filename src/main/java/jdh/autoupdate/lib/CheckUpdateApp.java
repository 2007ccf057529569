/*
 * Checks a server for a newer app version and drives the update flow from the main thread. start()
 * checks the network, posts the app code and current versionName from a background thread through
 * post(), and hands the reply to the main thread with a Handler, where onResult turns it into a
 * VersionModel and chooses between "already newest" and showUpdateDialog. The update dialog's
 * choice opens the download dialog through showDownLoadDialog, which on API 26+ watches that
 * dialog's destruction to report a dismissed cancellable download. All settings come from the
 * Builder at build time, and the optional callback is null-checked at each use.
 */
package jdh.autoupdate.lib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Asks the server for the newest app version and, when it is newer, offers the update with
 * UpdateDialog, then downloads and installs it with DownLoadDialog and DownLoadService.
 * Build it with {@link Builder}, then call {@link #start()}.
 */
public class CheckUpdateApp {
    /**
     * Outcome of the check, on the main thread.
     */
    public interface CheckUpdateAppCallback {
        /**
         * @param isUpdate   whether an update is offered
         * @param updateType 0 when there is none, 1 for a forced update, else the server's type
         */
        void checkSuccess(boolean isUpdate, int updateType);

        /**
         * Called when the device has no connected network, the request gives no reply, or the
         * reply cannot be turned into a VersionModel.
         */
        void onFailure();

        /**
         * The user turned an optional update down, or sent its download to the background.
         */
        void cancelUpdateApp();
    }

    /**
     * Hosts both dialogs through its framework FragmentManager; onResult and the fragment callback
     * drop their results once it is finishing.
     */
    private final Activity mActivity;

    private final boolean isShowToast;

    private final String mToastMsg;

    /**
     * This and the two notification texts below are only passed on to DownLoadDialog.
     */
    private final int mNotificationIcon;

    private final String mNotificationTitle;

    private final String mNotificationContent;

    private final String mAppCode;

    /**
     * Joined to mCheckUpdateUrl by plain string concatenation, so exactly one of the two should
     * supply the slash between them.
     */
    private final String mServerUrl;

    /**
     * Used only when the server's reply carries an empty address.
     */
    private final String mDownLoadUrl;

    private final String mCheckUpdateUrl;

    /**
     * May be null; every use checks it first.
     */
    private final CheckUpdateAppCallback mCallback;

    /**
     * Copies the builder's values, so setters called on the Builder afterwards do not change this
     * instance.
     */
    private CheckUpdateApp(Builder builder) {
        mActivity = builder.activity;
        isShowToast = builder.isShowToast;
        mToastMsg = builder.toastMsg;
        mNotificationIcon = builder.notificationIcon;
        mNotificationTitle = builder.notificationTitle;
        mNotificationContent = builder.notificationContent;
        mAppCode = builder.appCode;
        mServerUrl = builder.serverUrl;
        mDownLoadUrl = builder.downLoadUrl;
        mCheckUpdateUrl = builder.checkUpdateUrl;
        mCallback = builder.callback;
    }

    /**
     * Posts {AppCode, Version} as JSON to serverUrl + checkUpdateUrl off the main thread and acts
     * on the reply {ResponseID:0, Message, Data:{version, changeLog, address, updateType}}.
     */
    public void start() {
        // With no network no thread is started and onFailure is reported at once, on the thread
        // that called start().
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            onFailure();
            return;
        }
        // Read once so the same value is sent to the server and later compared with its version.
        final String versionName = VersionUtils.getVersionName(mActivity);
        HashMap<String, String> map = new HashMap<>();
        map.put("AppCode", mAppCode);
        map.put("Version", versionName);
        final String body = new JSONObject(map).toString();
        // Bound to the main looper, so onResult, the dialogs and every callback run on the main
        // thread whichever thread called start().
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, and each reply is handled on its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // post() returns null on any failure; onResult treats that null as a failed check.
                final String result = post(mServerUrl + mCheckUpdateUrl, body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result, versionName);
                    }
                });
            }
        }, "CheckUpdateApp").start();
    }

    private void onResult(String result, String versionName) {
        // A finishing activity gets nothing, not even onFailure, so the callback hears nothing for
        // this check.
        if (mActivity.isFinishing()) {
            return;
        }
        VersionModel model = null;
        if (result != null) {
            try {
                // A missing ResponseID reads as -1 and counts as failure; a reply that is not JSON
                // throws and is caught below.
                if (new JSONObject(result).optInt("ResponseID", -1) == 0) {
                    model = new VersionModel().parse(result);
                }
            } catch (JSONException e) {
                model = null;
            }
        }
        if (model == null) {
            onFailure();
            return;
        }
        // updateType 0 means no update whatever the version; otherwise the server version must be
        // strictly newer, e.g. server "1.10.0" against app "1.9.3" compares 10 with 9 and offers
        // the update, while "1.2" against "1.2.0" compares equal and does not.
        if (model.updateType == 0 || VersionUtils.compareVersion(model.versionName, versionName) <= 0) {
            if (isShowToast) {
                Toast.makeText(mActivity, mToastMsg, Toast.LENGTH_SHORT).show();
            }
            if (mCallback != null) {
                mCallback.checkSuccess(false, 0);
            }
            return;
        }
        // The dialog is shown before the caller hears checkSuccess(true, updateType), with the
        // server's own updateType.
        showUpdateDialog(model);
        if (mCallback != null) {
            mCallback.checkSuccess(true, model.updateType);
        }
    }

    private void showUpdateDialog(VersionModel model) {
        UpdateDialog dialog = UpdateDialog.newInstance(model);
        dialog.setCallback(new UpdateDialog.Callback() {
            @Override
            public void cancel() {
                if (mCallback != null) {
                    mCallback.cancelUpdateApp();
                }
            }

            @Override
            public void update(String url, boolean isCanCancel) {
                // An empty or null address from the dialog falls back to the URL from
                // setDownLoadUrl.
                showDownLoadDialog(TextUtils.isEmpty(url) ? mDownLoadUrl : url, isCanCancel);
            }
        });
        dialog.show(mActivity.getFragmentManager(), "UpdateDialog");
    }

    private void showDownLoadDialog(String url, boolean isCanCancel) {
        final DownLoadDialog dialog = DownLoadDialog.newInstance(url, mNotificationIcon, mNotificationTitle, mNotificationContent, isCanCancel);
        FragmentManager manager = mActivity.getFragmentManager();
        // Framework FragmentManager lifecycle callbacks need API 26; below that, or for a forced
        // download, dismissing the download dialog is not reported.
        if (isCanCancel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // "Background" and "cancel" only dismiss the dialog: tell the caller it may go on.
            manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    // The callback sees every fragment of this manager, so only this dialog
                    // instance counts.
                    if (f != dialog) {
                        return;
                    }
                    // Unregistered first so one destruction is reported once and later dialogs do
                    // not trigger it again.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    // A finishing activity also destroys its fragments; that case is not reported
                    // as a user cancel.
                    if (!mActivity.isFinishing() && mCallback != null) {
                        mCallback.cancelUpdateApp();
                    }
                }
            }, false);
        }
        dialog.show(manager, "DownLoadDialog");
    }

    private void onFailure() {
        if (mCallback != null) {
            mCallback.onFailure();
        }
    }

    /**
     * POSTs the JSON body and returns the reply, or null on any HTTP or I/O failure.
     */
    private static String post(String url, String body) {
        // Non-null only after openConnection, so the finally block disconnects just a connection
        // that exists.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 seconds each for connecting and for waiting on data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 counts as failure and its body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads the whole reply into memory in 4096-byte chunks until end of stream.
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects the settings of a CheckUpdateApp.
     */
    public static class Builder {
        /**
         * The only required value; every other field keeps its Java default (false, 0 or null)
         * until set.
         */
        private final Activity activity;

        private boolean isShowToast;

        private String toastMsg;

        private int notificationIcon;

        private String notificationTitle;

        private String notificationContent;

        private String appCode;

        private String serverUrl;

        private String downLoadUrl;

        private String checkUpdateUrl;

        private CheckUpdateAppCallback callback;

        /**
         * @param activity shows the dialogs (with its framework FragmentManager)
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Whether to toast toastMsg when the app is already the newest.
         */
        public Builder setIsShowToast(boolean isShowToast) {
            this.isShowToast = isShowToast;
            return this;
        }

        public Builder setToastMsg(String toastMsg) {
            this.toastMsg = toastMsg;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setNotificationTitle(String notificationTitle) {
            this.notificationTitle = notificationTitle;
            return this;
        }

        public Builder setNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * The APK URL used when the server's reply gives no address.
         */
        public Builder setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
            return this;
        }

        public Builder setCheckUpdateUrl(String checkUpdateUrl) {
            this.checkUpdateUrl = checkUpdateUrl;
            return this;
        }

        public Builder setCheckUpdateAppCallback(CheckUpdateAppCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Checks nothing; unset fields go into the CheckUpdateApp as they are.
         */
        public CheckUpdateApp build() {
            return new CheckUpdateApp(this);
        }
    }
}
