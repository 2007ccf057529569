/*
 * Centered message dialog with a title, a message and one bottom button, sized to 90% of the
 * screen width. Touches outside do not cancel it. The one-argument constructor inflates the layout
 * and finds the views; after that the setters change the text, and the bottom button forwards its
 * clicks to an optional listener.
 */
package com.allatro.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.allatro.shop.R;

public class NoticeDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvBottomBtn;
    private View mView;
    private Context mContext;

    public NoticeDialog(Context context) {
        this(context, R.style.dialog_style);
        // mContext has to be set before init, which casts it to Activity to read the display
        // width.
        mContext = context;
        init(context);
    }

    /**
     * Only calls super; the setters rely on views that only the one-argument constructor inflates
     * and finds.
     */
    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init(Context context) {
        mView = View.inflate(context, R.layout.dialog_notice, null);
        setContentView(mView);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // For a 1080 px wide display this gives (int)(1080 * 0.9) = 972 px.
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕宽度的90%
        window.setAttributes(p);     //设置生效
        // 触摸对话框以外的地方不取消对话框
        setCanceledOnTouchOutside(false);
    }


    private void initView() {
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvMsg = (TextView) mView.findViewById(R.id.tv_msg);
        tvBottomBtn = (TextView) mView.findViewById(R.id.tv_bottom_btn);
        tvBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does not dismiss the dialog itself; the listener has to, and with no
                // listener set a click does nothing.
                if (bottomClickListener != null) {
                    bottomClickListener.onClick();
                }
            }
        });
    }


    //设置title文本
    public void setTitle(String title) {
        // Null or empty text is ignored so the layout's own text stays; a CharSequence that is not
        // a String resolves to Dialog's own setTitle rather than this overload.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    //设置中间文本框内容
    public void setMsgContent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
    }

    //设置中间文本框内容
    public void setMsgContent(SpannableStringBuilder ssb) {
        if (!TextUtils.isEmpty(ssb)) {
            tvMsg.setText(ssb);
        }
    }


    //设置底部按钮文本
    public void setBottomText(String bottomStr) {
        if (!TextUtils.isEmpty(bottomStr)) {
            tvBottomBtn.setText(bottomStr);
        }
    }

    //设置底部按钮文本颜色
    public void setBottomTextColor(int color) {
        tvBottomBtn.setTextColor(color);
    }

    private BottomClickListener bottomClickListener;

    public void setOnBottomClickListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }


    public interface BottomClickListener {
        void onClick();
    }
}
