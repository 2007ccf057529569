/*
 * Asks the user whether to install a new version described by a VersionModel and reports the
 * choice through a Callback. The model travels in the fragment arguments and is read in onCreate,
 * where updateType 1 marks a forced update that hides the cancel button. Either button calls the
 * callback and closes the dialog; the update call passes the APK URL and whether cancelling is
 * allowed, which matches the parameters of DownLoadDialog.newInstance.
 */
package jdh.autoupdate.lib;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class UpdateDialog extends  DialogFragment implements View.OnClickListener {
    private static final String VERSION_MODEL = "VersionModel";
    private VersionModel mVersionModel;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnUpdate;

    private Callback mCallback;
    private boolean isCanCancel;

    public static UpdateDialog newInstance(VersionModel model){
        Bundle args = new Bundle();

        args.putSerializable(VERSION_MODEL, model);

        UpdateDialog fragment = new UpdateDialog();

        fragment.setArguments(args);

        return fragment;


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mVersionModel = (VersionModel) getArguments().getSerializable(VERSION_MODEL);
        // updateType 1 is a forced update, so cancelling is disallowed; any other value, including
        // 0 from a missing field, allows it.
        if(mVersionModel.updateType==1){

            isCanCancel= false;
        }
        else{
            isCanCancel= true;
        }
        // Back presses and outside touches never close the dialog; only the buttons do.
        setCancelable(false);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_update, container, false);

        // 消除dialog默认带的黑色背景
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        tvContent = (TextView) view.findViewById(R.id.tvContent);

        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        btnUpdate = (Button) view.findViewById(R.id.btnUpdate);

        btnCancel.setOnClickListener(this);

        btnUpdate.setOnClickListener(this);

        tvContent.setText(mVersionModel.content);
        // For a forced update, the cancel button and its divider are removed, and the update
        // button gets a different background to fill the space alone.
        if(mVersionModel.updateType==1){
            btnCancel.setEnabled(false);
            btnCancel.setVisibility(View.GONE);
            view.findViewById(R.id.iv_dialog_divLine).setVisibility(View.GONE);
            btnUpdate.setBackgroundResource(R.drawable.selector_bg_blue_round_bl_br_15_press_blue);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        WindowManager wm = getActivity().getWindowManager();

        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);

        Window dialogWindow = getDialog().getWindow();

        // 设置宽度为屏幕宽的70%
        dialogWindow.setLayout((int) (metrics.widthPixels * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, clicks do nothing and the dialog stays open, so setCallback must be
        // called before the user can act.
        if (mCallback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnCancel) {
            mCallback.cancel();
        } else if (id == R.id.btnUpdate) {
            mCallback.update(mVersionModel.downloadApkUrl,isCanCancel);
        }
        dismiss();
    }

    /**
     * Set by the caller after newInstance; the callback does not survive recreation of the
     * fragment.
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void cancel();
        void update(String url,boolean isCanCancel);
    }

}
