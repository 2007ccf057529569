/*
 * Shows a centred dialog with a title, a message and one button, laid out from dialog_pay_res. The
 * constructor inflates the view, binds both texts in initView and sizes the window to 90% of the
 * screen width. Pressing the button calls the optional PayResDialogListener and then dismisses the
 * dialog.
 */
package com.allatro.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.allatro.shop.R;

public class PayResDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View    mView;
    private TextView             payResMsgTv;
    private String               content;
    private PayResDialog.PayResDialogListener mListener;
    private TextView             payResTitleTv;
    private String               title;
    private Button               okBtn;


    /**
     * The context must be an Activity, since its WindowManager is read for the screen width; any
     * other Context makes the cast throw ClassCastException.
     */
    public PayResDialog(Context context,String title,String content) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.content = content;
        this.title = title;
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_pay_res, null);
        setContentView(mView);
        // Runs after content and title are set and mView is inflated, since it reads all three.
        initView();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide display gives (int) (1080 * 0.9) = 972 pixels.
        lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕的90%
        dialogWindow.setAttributes(lp);
        // Only outside touches are ignored; the back key still cancels the dialog, and that path
        // does not call the listener.
        setCanceledOnTouchOutside(false);

    }

    private void initView() {
        payResMsgTv = mView.findViewById(R.id.pay_res_msg_tv);
        payResTitleTv= mView.findViewById(R.id.pay_res_title_tv);
        okBtn =mView.findViewById(R.id.pay_res_btn);

        okBtn.setOnClickListener(this);
        payResMsgTv.setText(content);
        payResTitleTv.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pay_res_btn:

                // ok runs first, and the dialog is then dismissed whether or not a listener was
                // set.
                if (mListener!=null){
                    mListener.ok();

                }onCancel();
                break;
        }

    }
    private void onCancel() {
        dismiss();
    }

    /**
     * A later call replaces the earlier listener; passing null makes the button only dismiss the
     * dialog.
     */
    public void setPayResDialogListener(PayResDialog.PayResDialogListener mListener){
        this.mListener = mListener;
    }

    public interface PayResDialogListener{
        public void ok();

    }
}
