/*
 * Runs one APK download at a time for a bound DownLoadDialog and keeps it going after the dialog
 * unbinds. The dialog gets the service through DownLoadBinder, registers a ProgressListener and
 * calls startDownLoad, which also starts the service so it outlives the binding; a DownLoadTask
 * runs on its own thread and its callbacks reach the main thread through TaskListener.
 * isBackground chooses where results go: to the registered listener in the foreground, or to a
 * notification and a direct install in the background. mTask marks the current download; cancel, a
 * new start or a finished task clears or replaces it, and stopSelf ends the started state.
 */
package jdh.autoupdate.lib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.io.File;

/**
 * Downloads the new APK for DownLoadDialog. It starts itself, so a download sent to the background
 * survives the dialog unbinding; in the background it shows the progress as a notification and
 * starts the install by itself when done.
 */
public class DownLoadService extends Service {
    /**
     * One ID for the progress and failure notifications, so each replaces the last and cancel()
     * removes whichever is shown.
     */
    private static final int NOTIFICATION_ID = 0x7d01;

    private static final String CHANNEL_ID = "jdh_autoupdate_download";

    private final DownLoadBinder mBinder = new DownLoadBinder();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the bound dialog and cleared in onUnbind, so results then fall to the notification
     * branch instead.
     */
    private DownLoadTask.ProgressListener mProgressListener;

    /**
     * The current download; each TaskListener compares it with its own task to ignore ends of
     * replaced or cancelled tasks.
     */
    private DownLoadTask mTask;

    private String mDownloadUrl;

    private boolean isBackground;

    /**
     * Last percent shown in the notification; reset on each start.
     */
    private int mProgress;

    private int mNotificationIcon;

    private String mNotificationTitle;

    private String mNotificationContent;

    /**
     * Hands the service to the binding DownLoadDialog.
     */
    public class DownLoadBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mProgressListener = null;
        // Returning false means a later bind gets onBind again rather than onRebind.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed the service is not recreated, so an interrupted download is not
        // resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling makes the download thread stop writing and delete its partial file.
        if (mTask != null) {
            mTask.cancel();
        }
        super.onDestroy();
    }

    public void registerProgressListener(DownLoadTask.ProgressListener listener) {
        mProgressListener = listener;
    }

    public void setNotificationIcon(int icon) {
        mNotificationIcon = icon;
    }

    public void setNotificationTitle(String title) {
        mNotificationTitle = title;
    }

    public void setNotificationContent(String content) {
        mNotificationContent = content;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    /**
     * Starts downloading the URL into FileUtils.getApkFilePath on a new thread.
     */
    public void startDownLoad(String url) {
        // Moves the service into the started state so unbinding does not destroy it mid-download;
        // stopSelf ends that state later.
        startService(new Intent(this, DownLoadService.class));
        // An earlier task is cancelled; its late done or error is then ignored by the mOwnTask
        // check.
        if (mTask != null) {
            mTask.cancel();
        }
        mDownloadUrl = url;
        mProgress = 0;
        TaskListener listener = new TaskListener();
        // Task and listener are linked before the thread starts, so the listener never compares
        // against a null task.
        mTask = listener.mOwnTask = new DownLoadTask(url, new File(FileUtils.getApkFilePath(this, url)), listener);
        new Thread(mTask, "DownLoadService").start();
    }

    /**
     * Stops the download, removes its notification and lets the service end.
     */
    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        // stopSelf ends the started state; while the dialog is still bound the service itself
        // lives until unbind.
        getNotificationManager().cancel(NOTIFICATION_ID);
        stopSelf();
    }

    /**
     * Shows the running download's progress as a notification; does nothing when no download runs.
     */
    public void showNotification(int progress) {
        // Once a download has ended or been cancelled, no ongoing notification is posted again.
        if (mTask == null) {
            return;
        }
        NotificationCompat.Builder builder = newNotification()
                .setContentText(mNotificationContent)
                .setProgress(100, progress, false)
                .setOngoing(true);
        getNotificationManager().notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationCompat.Builder newNotification() {
        NotificationManager manager = getNotificationManager();
        // The low-importance channel is created once on API 26+, the first time a notification is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(mNotificationIcon)
                .setContentTitle(mNotificationTitle)
                .setOnlyAlertOnce(true);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Receives the task's callbacks on the download thread and handles them on the main thread;
     * its end is dropped once cancel() has dropped its task.
     */
    private class TaskListener implements DownLoadTask.ProgressListener {
        private DownLoadTask mOwnTask;

        @Override
        public void update(final long read, final long total) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isBackground) {
                        // Percent via long arithmetic to avoid overflow, e.g. 3,000,000 of
                        // 12,000,000 bytes gives 25; an unknown length (-1) shows 0.
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        // Notifies only when the whole percent changes, so a download posts at
                        // most about 101 progress notifications however many chunks arrive.
                        if (progress != mProgress) {
                            mProgress = progress;
                            showNotification(progress);
                        }
                    } else if (mProgressListener != null) {
                        mProgressListener.update(read, total);
                    }
                }
            });
        }

        @Override
        public void done() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Ends of a task that was cancelled or replaced are dropped.
                    if (mTask != mOwnTask) {
                        return;
                    }
                    mTask = null;
                    // A foreground dialog handles the install itself; otherwise the service clears
                    // the notification and opens the installer.
                    if (!isBackground && mProgressListener != null) {
                        mProgressListener.done();
                    } else {
                        getNotificationManager().cancel(NOTIFICATION_ID);
                        // The path is computed again from mDownloadUrl, giving the same file
                        // startDownLoad wrote to.
                        startActivity(FileUtils.openApkFile(DownLoadService.this, new File(FileUtils.getApkFilePath(DownLoadService.this, mDownloadUrl))));
                    }
                    stopSelf();
                }
            });
        }

        @Override
        public void onError() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTask != mOwnTask) {
                        return;
                    }
                    mTask = null;
                    if (!isBackground && mProgressListener != null) {
                        mProgressListener.onError();
                    } else {
                        // The failure notification is built without setOngoing, so it stays after
                        // the service stops and can be dismissed.
                        getNotificationManager().notify(NOTIFICATION_ID, newNotification().setContentText("下载失败").build());
                        stopSelf();
                    }
                }
            });
        }
    }
}
