/*
 * Shows the download progress of an update APK in a dialog and drives DownLoadService through a
 * bound connection. newInstance packs the URL, notification settings and cancel flag into the
 * fragment arguments, onCreate reads them back, and onViewCreated binds the service; once
 * connected, the service receives the listener and settings and starts the download. The listener
 * turns progress, completion and failure into messages on AlterHandler, which hands them to
 * onAfterHandler to move the bar, open the downloaded file or show the retry row. mDownloadState,
 * set by those messages, decides in onDismiss whether the download moves to the background.
 */
package jdh.autoupdate.lib;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.SoftReference;

 public class DownLoadDialog extends DialogFragment implements View.OnClickListener {

private static final String NOTIFICATION_TITLE = "notificationTitle";

private static final String NOTIFICATION_CONTENT = "notificationContent";

private static final String IS_CAN_CANCEL = "isCanCancel";

private static final String DOWNLOADURL = "downloadUrl";

private static final String NOTIFICATION_ICON = "notificationIcon";

private String mDownloadUrl;

private String mNotificationTitle;

private String mNotificationContent;

private boolean isCanCancel;

private int mNotificationIcon; //通知图标ID


/**
 * Set in onServiceConnected and cleared in onServiceDisconnected; the click handlers and
 * backgroundDownload call it directly, so they expect the binding to have completed.
 */
private DownLoadService mDownLoadService;


/**
 * Message codes for AlterHandler, carried in Message.what: progress, finished, failed.
 */
private static final int LOADING = 1000;

private static final int DONE = 1001;

private static final int ERROR = 1002;

/**用于标识当前下载的状态*/
private int mDownloadState;

/**下载中*/
private static final int DOWNLOAD_STATE_ING = 1;

/**下载成功*/
private static final int DOWNLOAD_STATE_SUC = 2;

/**下载失败*/
private static final int DOWNLOAD_STATE_ERR = 3;



private ProgressBar mProgressBar;

private Button btnBackground;

private Button btnCancel;

private Button btnResetDownlodad;

private LinearLayout downLayout;
private LinearLayout ltResetDownlodad;
/**
 * Last percentage computed by the listener; backgroundDownload passes it to the service so the
 * notification starts from where the bar was.
 */
private int currentProgress;
private ImageView ivDialogDownloadDivLine;

private ServiceConnection mConnection = new ServiceConnection() {

	@Override
	public void onServiceDisconnected(ComponentName name) {

		mDownLoadService = null;

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		// The listener and notification settings are pushed before startDownLoad, so the service
		// has them from the first progress callback on.
		mDownLoadService = ((DownLoadService.DownLoadBinder) service)
				.getService();
		mDownLoadService.registerProgressListener(mProgressListener);
		mDownLoadService.setNotificationIcon(mNotificationIcon );
		mDownLoadService.setNotificationTitle(mNotificationTitle);
		mDownLoadService.setNotificationContent(mNotificationContent);
		mDownLoadService.startDownLoad(mDownloadUrl);

	}

};

/**
 * Created with this dialog so every listener callback is funnelled into onAfterHandler on the
 * handler's looper.
 */
private AlterHandler mHandler = new AlterHandler(this);


private DownLoadTask.ProgressListener mProgressListener = new DownLoadTask.ProgressListener() {

	@Override
	public void update(long read, long total) {
        // Percentage of bytes read, e.g. read 512 of total 2048 gives 512*100/2048 = 25.
        currentProgress=(int) (read*100/total);
        // Small reads round down to 0, e.g. 10 of 2048; they are lifted to 1 so the bar shows the
        // download has begun.
        if( currentProgress< 1) {
			currentProgress = 1;
		}
        Message msg = mHandler.obtainMessage();
        msg.what = LOADING;
        msg.arg1 = currentProgress;
        // The raw byte counts travel in the data bundle, but onAfterHandler only reads arg1.
        Bundle b = new Bundle();
        b.putLong("bytesRead", read);
        b.putLong("contentLength", total);
        msg.setData(b);
        msg.sendToTarget();
	}

	@Override
	public void done() {
		mHandler.sendEmptyMessage(DONE);
	}

	@Override
	public void onError() {
		mHandler.sendEmptyMessage(ERROR);
	}

};

/**
 *
 * @param notificationIcon 通知图标
 * @param notificationTitle 通知标题
 * @param notificationContent 通知内容
 * @param downloadUrl apkUrl 下载路径
 * @param isCanCancel
 * @return
 */
public static DownLoadDialog newInstance(String downloadUrl,int notificationIcon,String notificationTitle,String notificationContent,boolean isCanCancel) {


    // Values go through the arguments bundle because Android restores fragment arguments when it
    // recreates the fragment, and onCreate reads them from there.
    Bundle args = new Bundle();

    args.putSerializable(DOWNLOADURL, downloadUrl);

    args.putInt(NOTIFICATION_ICON,notificationIcon);

    args.putString(NOTIFICATION_TITLE,notificationTitle);

    args.putString(NOTIFICATION_CONTENT,notificationContent);

    args.putBoolean(IS_CAN_CANCEL,isCanCancel);

    DownLoadDialog fragment = new DownLoadDialog();

    fragment.setArguments(args);

    return fragment;
}


@Override
public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    mDownloadUrl = getArguments().getString(DOWNLOADURL);
    mNotificationIcon=getArguments().getInt(NOTIFICATION_ICON);
    mNotificationTitle=getArguments().getString(NOTIFICATION_TITLE);
    mNotificationContent=getArguments().getString(NOTIFICATION_CONTENT);
    isCanCancel = getArguments().getBoolean(IS_CAN_CANCEL);

    if (isCanCancel) {

        setCancelable(false);

    }
    else{
        setCancelable(false);

    }

	// Drops the dialog's title bar; the custom layout supplies all of the content.
	setStyle(DialogFragment.STYLE_NO_TITLE, 0);

}


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

	View view = inflater.inflate(R.layout.dialog_download, container, false);

	// 消除dialog默认带的黑色背景
	getDialog().getWindow().setBackgroundDrawableResource(
			android.R.color.transparent);

	return view;
}



@Override
public void onViewCreated(View view, Bundle savedInstanceState) {

	super.onViewCreated(view, savedInstanceState);

	mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

	// Matches the 0–100 percentage that the listener puts in arg1.
	mProgressBar.setMax(100);

    ivDialogDownloadDivLine= (ImageView) view.findViewById(R.id.iv_dialog_download_divLine);
	downLayout = (LinearLayout) view.findViewById(R.id.downLayout);

	btnBackground = (Button) view.findViewById(R.id.btnBackground);

	btnCancel = (Button) view.findViewById(R.id.btnCancel);

	btnBackground.setOnClickListener(this);

	btnCancel.setOnClickListener(this);

    btnResetDownlodad = (Button) view.findViewById(R.id.btn_reset_downlodad);
    ltResetDownlodad= (LinearLayout) view.findViewById(R.id.lt_reset_downlodad);
    btnResetDownlodad.setOnClickListener(this);
    // Sets the initial button rows before any download message arrives.
    checkShowOrhideDownloadBtnView();
    Intent intent = new Intent(getActivity(), DownLoadService.class);

	// BIND_AUTO_CREATE starts the service if needed; the download itself begins in
	// onServiceConnected once the binder arrives.
	getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

}

@Override
public void onDestroy() {

	super.onDestroy();

	// Releases the binding made in onViewCreated when the fragment is destroyed.
	getActivity().unbindService(mConnection);

}


@Override
public void onResume() {

	super.onResume();

	WindowManager wm = getActivity().getWindowManager();

	Display display = wm.getDefaultDisplay();

	DisplayMetrics metrics = new DisplayMetrics();

	display.getMetrics(metrics);

	// Width is 70% of the screen, e.g. 1080 px wide gives (int)(1080*0.7) = 756 px, with height
	// following the content.
	Window dialogWindow = getDialog().getWindow();

	// 设置宽度
	dialogWindow.setLayout((int) (metrics.widthPixels * 0.7),
			ViewGroup.LayoutParams.WRAP_CONTENT);

}


@Override
public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnBackground) {
        backgroundDownload();
    } else if (id == R.id.btnCancel) {
        cancelDownload();
    } else if (id == R.id.btn_reset_downlodad) {
        // Retry only runs while the network is connected; it restarts the same URL on the bound
        // service and puts the button rows back to their initial state.
        if(NetWorkUtils.isNetworkConnected(getActivity())) {
            mDownLoadService.startDownLoad(mDownloadUrl);
            checkShowOrhideDownloadBtnView();
        }
        else{
            Toast.makeText(getActivity(),"请检查网络是否可用……",Toast.LENGTH_LONG).show();
        }
    }
}

private void backgroundDownload() {
	
	// Marks the service as running in the background and shows its notification at the current
	// percentage before the dialog closes.
	mDownLoadService.setBackground(true);

    mDownLoadService.showNotification(currentProgress);
	
	Toast.makeText(getActivity(), "后台正下载……", Toast.LENGTH_LONG).show();

	dismiss();

}


private void cancelDownload() {

	mDownLoadService.cancel();

	Toast.makeText(getActivity(), "更新取消……", Toast.LENGTH_LONG).show();

	// Dropping queued LOADING messages and resetting the state to 0 keeps onDismiss from treating
	// the cancelled download as ongoing and sending it to the background.
	mHandler.removeMessages(LOADING);
	mDownloadState = 0;
	dismiss();
	

}


/**
 *
 * 是否强制更新
 */
private void checkShowOrhideDownloadBtnView() {
    // When cancel is allowed, the background/cancel row is shown; otherwise it is hidden, so a
    // forced update offers no way out of the dialog; the retry row always starts hidden.
    if(isCanCancel) {
       downLayout.setVisibility(View.VISIBLE);
    }
    else{
        downLayout.setVisibility(View.GONE);
    }
    ltResetDownlodad.setVisibility(View.GONE);

}

    /**
     * 显示重新下载
     */
private void showResetDownlodadBtnView() {
    // Shown after a failed download, swapping the background/cancel row for the retry button.
    ltResetDownlodad.setVisibility(View.VISIBLE);
    downLayout.setVisibility(View.GONE);
}
    /**
     * Posts messages back to the dialog without holding it strongly; a message that arrives after
     * the dialog has been collected is dropped.
     */
    private static class AlterHandler extends Handler{


        final SoftReference<DownLoadDialog> reference;



        AlterHandler(DownLoadDialog dialog) {
            this.reference = new SoftReference<DownLoadDialog>(dialog);
        }

	@Override
	public void handleMessage(Message msg) {
        DownLoadDialog dialog= reference.get();
        if(dialog==null){
            return;
        }
        dialog.onAfterHandler(msg);
	}
}
private void onAfterHandler(Message msg) {
    // Only LOADING, DONE and ERROR are handled; any other code is ignored.
    switch (msg.what) {
        case LOADING:
            mProgressBar.setProgress(msg.arg1);
            mDownloadState=DOWNLOAD_STATE_ING;
            break;
        case DONE:
            mDownloadState=DOWNLOAD_STATE_SUC;
            // Opens the APK saved at the path FileUtils derives from the download URL, then
            // finishes the host activity.
            getActivity().startActivity(FileUtils.openApkFile(getActivity(), new File(FileUtils.getApkFilePath(getActivity(), mDownloadUrl))));
            getActivity().finish();
            break;
        case ERROR:
            mDownloadState=DOWNLOAD_STATE_ERR;
            showResetDownlodadBtnView();
            break;

    }
}

@Override
public void onDismiss(DialogInterface dialog) {
    // Closing the dialog while progress messages are still arriving hands the download to the
    // background notification instead of stopping it.
    if(mDownloadState==DOWNLOAD_STATE_ING)
       backgroundDownload();
    super.onDismiss(dialog);
}



}
