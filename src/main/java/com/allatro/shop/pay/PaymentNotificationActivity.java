/*
 * Shows the result of a membership payment passed in the launching intent: a success panel when
 * NotifyType is 1, and a failure panel otherwise. initViewsAndEvents finds both panels, hides them
 * and sets the title. It then calls initData, which reads the extras and lets upDateState show
 * exactly one panel. Clicks reach onViewClicked through the generated binding. Leaving a success
 * screen with its back button or the hardware back key posts the GOHOME event before the screen
 * finishes.
 */
package com.allatro.shop.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class PaymentNotificationActivity extends ImmerseAppCompatActivity {


    /**
     * Read once from the intent in initData; 1 means success, and the default 0 means failure.
     */
    private int mNotifyType;
    /**
     * Defaults to 0 when the extra is absent, which hides the success amount panel.
     */
    private double mFinalMoney;
    /**
     * Null when the extra is absent; it is used only in the follow-up URL.
     */
    private String userSN;

    // 支付失败相关控件
    private RelativeLayout mRlPayFail;
    /**
     * 支付失败的金额提示
     */
    private TextView mTvPaymentMoney;
    /**
     * 重新支付按钮
     */
    private TextView mTvPaymentPayAgain;
    /**
     * 返回按钮
     */
    private TextView mTvPaymentBack;
    private TextView tvFailReason;

    //支付成功面板
    private RelativeLayout mRlPaySuccess;
    /**
     * 支付成功面板
     */
    private LinearLayout mPaymentSuccessPanel;
    /**
     * 成功支付提示
     */
    private TextView mTvPaymentSuccessMoney;
    /**
     * 返回按钮
     */
    private TextView mTvPaymentSuccessBack;
    /**
     * 继续认证
     */
    private View mTvPaymentSuccessGoAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViewsAndEvents() {
        mRlPayFail =  (RelativeLayout) findViewById(R.id.rl_pay_fail);
        mTvPaymentMoney =  (TextView) findViewById(R.id.tv_payment_money);
        mTvPaymentPayAgain =  (TextView) findViewById(R.id.tv_payment_pay_again);
        mTvPaymentBack =  (TextView) findViewById(R.id.tv_payment_back);
        tvFailReason =  (TextView) findViewById(R.id.tv_fail_reason);
        // Hidden until upDateState decides which panel to show.
        mRlPayFail.setVisibility(View.GONE);

        mRlPaySuccess = (RelativeLayout) findViewById(R.id.rl_pay_success);
        mPaymentSuccessPanel = (LinearLayout) findViewById(R.id.rl_pay_success_panel);
        mTvPaymentSuccessMoney = (TextView) findViewById(R.id.tv_payment_success_money);
        mTvPaymentSuccessBack = (TextView) findViewById(R.id.tv_payment_success_back);
        mTvPaymentSuccessGoAuth = findViewById(R.id.tv_payment_success_go_auth);
        mRlPaySuccess.setVisibility(View.GONE);

        tvBaseTopTile.setText("会员缴费通知");
        ivBaseBack.setVisibility(View.GONE);
        // Must come after the lookups above, because upDateState writes to those views.
        initData();
    }

    private void initData() {
        // 1 支付成功  其他 支付失败
        mNotifyType = getIntent().getIntExtra("NotifyType", 0);
        mFinalMoney = getIntent().getDoubleExtra("FinalMoney", 0);
        userSN = getIntent().getStringExtra("userSN");
        LogUtils.e("FinalMoney" + mFinalMoney);
        LogUtils.e("userSN" + userSN);
        upDateState();
    }


    private void upDateState() {
        if(mNotifyType == 1){
            // When isContinue is true, the back button shows and the go-auth button is hidden;
            // when it is false, which is the default, the reverse holds.
            boolean isContinue = getIntent().getBooleanExtra("isContinue", false);
            mTvPaymentSuccessBack.setVisibility(isContinue ? View.VISIBLE : View.GONE);
            mTvPaymentSuccessGoAuth.setVisibility(isContinue ? View.GONE : View.VISIBLE);

            mRlPaySuccess.setVisibility(View.VISIBLE);
            mRlPayFail.setVisibility(View.GONE);
            //支付金额不大于0时隐藏支付成功面板,否则显示
            boolean canHide = mFinalMoney <= 0 || Double.isNaN(mFinalMoney);
            mPaymentSuccessPanel.setVisibility(canHide ? View.GONE : View.VISIBLE);
            mTvPaymentSuccessMoney.setText(String.valueOf(mFinalMoney));
        } else {
            mRlPaySuccess.setVisibility(View.GONE);
            mRlPayFail.setVisibility(View.VISIBLE);
            // No failure reason is shown; the text is emptied.
            tvFailReason.setText("");
        }
    }


    @OnClick({R.id.tv_payment_pay_again, R.id.tv_payment_back, R.id.tv_payment_success_go_auth, R.id.tv_payment_success_money, R.id.tv_payment_success_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Pay-again and the failure back button only close this screen.
            case R.id.tv_payment_pay_again:
                finish();
                break;
            // The success back button also posts the go-home event before closing.
            case R.id.tv_payment_success_back:
                EventBus.getDefault().post(Constants.EventAction.GOHOME);
                finish();
                break;
            case R.id.tv_payment_back:
                finish();
                break;
            case R.id.tv_payment_success_go_auth: {
                // userSN is appended as it is, so a missing extra puts UserSN=null in the query.
                BaseWebActivity.actionStart(this, ApiConfig.UPDATE_SHOP_DATA + "UserSN=" + userSN + "&SupplyInfo=1&isApp=0");
                finish();
            }

            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听物理键盘返回，是否回首页
        if (keyCode == KeyEvent.KEYCODE_BACK && mNotifyType == 1) {
            EventBus.getDefault().post(Constants.EventAction.GOHOME);
                finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_payment_notification;
    }
}
