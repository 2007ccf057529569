/*
 * Centered dialog at 90% of the screen width with a renew action, an online-service action and a
 * close icon. Its hint text comes from the shared static fields Constants.endTime and
 * Constants.showDesc, read once in init. Whether the service button becomes a cancel button comes
 * from Constants.status, also read there. setStatus can replace the hint later, and the renew
 * button opens a web page built from the current user's token and serial number.
 */
package com.allatro.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;

public class PastDueDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView mIvClose;
    private TextView mTvServiceRenew;
    private TextView mTvServiceHint;
    private TextView mTvServiceOnLine;
    private String settingId;
    private boolean isEnable;

    public PastDueDialog(Context context) {
        // Every constructor ends in the (Context, int) one, which always applies
        // R.style.dialog_style and runs init.
        this(context, 0);
    }

    public PastDueDialog(Context context, String settingId) {
        this(context, 0);
        // Assigned after init has run, which works because settingId is read only when the service
        // button is clicked.
        this.settingId = settingId;
    }

    public PastDueDialog(Context context, int theme) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_past_due_view);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvServiceRenew = (TextView) findViewById(R.id.tv_service_renew);
        mTvServiceHint = (TextView) findViewById(R.id.tv_service_hint);
        mTvServiceOnLine = (TextView) findViewById(R.id.tv_service_onLine);

        mIvClose.setOnClickListener(this);
        mTvServiceRenew.setOnClickListener(this);
        mTvServiceOnLine.setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The context has to be an Activity; the renew click casts it again to start the web page.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕宽度的90%
        window.setAttributes(p);     //设置生效
        // 触摸对话框以外的地方不取消对话框
        setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(Constants.endTime) && !TextUtils.isEmpty(Constants.showDesc)) {
            // The prefix is five characters, so the span from 5 to 15 colours the ten characters
            // after it, exactly endTime when it has ten; the text must reach 15 characters for the
            // span to fit.
            String content = "您账号于：" + Constants.endTime + Constants.showDesc;
            Spannable.Factory factory = Spannable.Factory.getInstance();
            Spannable spannable = factory.newSpannable(content);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#fa5438")), 5, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvServiceHint.setText(spannable);
        }
        // Status 3 turns the service button into a cancel button that only dismisses.
        if (Constants.status == 3) {
            setCancelBtn();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setStatus(int status, String endTime, String showDesc) {
        // Uses the given values instead of Constants, needs only endTime to be non-empty, and
        // applies the same 5 to 15 span.
        if (!TextUtils.isEmpty(endTime)) {
            String content = "您账号于：" + endTime + showDesc;
            Spannable.Factory factory = Spannable.Factory.getInstance();
            Spannable spannable = factory.newSpannable(content);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#fa5438")), 5, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvServiceHint.setText(spannable);
        }
    }


    public void setCancelBtn() {
        isEnable = true;
        mTvServiceOnLine.setText("取消");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_service_onLine:
                if (!isEnable) {
                    Ntalker.getBaseInstance().startChat(mContext, settingId, "示例客服", null);
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_service_renew:
                ZOLUserBean userBean = JdhShopApplication.getInstance().getShareInstance();
                // Without a logged-in user the click returns and the dialog stays open.
                if (userBean == null) return;
                String ticket = userBean.token;
                // The token is appended to the web header as the first argument: header H, token T
                // and serial S give H T/#/servicesList?UserSN=S&IsContinue=1&SupplyInfo=1 with H
                // and T joined.
                String url = String.format("%s/#/servicesList?UserSN=%s&IsContinue=1&SupplyInfo=1", ApiConfig.ZOL_WEB_HEADER + ticket, userBean.userSN);
                BaseWebActivity.actionStart((Activity) mContext, url);
                // Closing for the renew page must not log out (status 3), which would close that
                // page; the next check sets the listener again.
                setOnDismissListener(null);
                dismiss();
                break;
        }
    }
}
