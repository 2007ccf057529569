/*
 * Centered one-button message dialog: the constructor inflates base_dilalog, fills in the message
 * and sizes the window. setTitle can fill in and reveal a title line, and the button calls the
 * optional PayResDialogListener and then closes the dialog.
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

//基础dialog
public class BaseDilalog extends Dialog implements View.OnClickListener {

    private View mView;
    private Context mContext;


    private TextView payResTitleTv;
    private TextView payResMsgTv;
    private Button okBtn;

    private String title;
    private String content;


    public interface PayResDialogListener {
        public void ok();
    }

    private PayResDialogListener mListener;

    /**
     * context must be an Activity, as it is cast to one to reach the window manager.
     */
    public BaseDilalog(Context context,String content) {
        super(context, R.style.dialog_style);
        mContext = context;
        this.content = content;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.base_dilalog, null);

        setContentView(mView);

        // Needs mView inflated and content assigned first. The message text is set once here and
        // never updated.
        initView();

        //居中显示
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Activity activity = (Activity) mContext;
        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // 90% of the display width: a 1080-pixel screen gives 972.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        window.setAttributes(p);
        // Outside touches do not close it; the back key still cancels, since Dialog is cancelable
        // by default, and that path skips the listener.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        payResTitleTv = mView.findViewById(R.id.pay_res_title_tv);
        payResMsgTv = mView.findViewById(R.id.pay_res_msg_tv);
        okBtn = mView.findViewById(R.id.pay_res_btn);
        // This dialog is the button's click listener, so onClick filters on the button id.
        okBtn.setOnClickListener(this);

        payResMsgTv.setText(content);
    }


    /**
     * Shows the title above the message; without a call the dialog has no title line.
     */
    @Override
    public void setTitle(CharSequence title) {
        // payResTitleTv is set in the constructor, so this works before or after show.
        payResTitleTv.setText(title);
        payResTitleTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.pay_res_btn) {

            if (mListener != null) {
                // The listener runs first, while the dialog is still showing, and then dismiss
                // closes it.
                mListener.ok();
            }

            onCancel();
        }

    }

    private void onCancel() {
        dismiss();
    }

    public void setPayResDialogListener(PayResDialogListener listener) {
        mListener = listener;
    }


}
