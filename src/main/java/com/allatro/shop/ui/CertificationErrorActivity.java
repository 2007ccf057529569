/*
 * Tells the user their certification data is abnormal, showing the reason passed under the
 * ERROR_REASON ("reason") extra, and lets them resubmit. The update button opens BaseWebActivity
 * on the enterprise-information page with the current user's UserSN and finishes this screen. Taps
 * on the icon are routed here but do nothing.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.view.CircleImageView;

public class CertificationErrorActivity extends ImmerseAppCompatActivity
{


    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.btn_update_shop_data)
    Button btnUpdateShopData;

    public static String ERROR_REASON = "reason";
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initViewsAndEvents()
    {
        tvBaseTopTile.setText("认证资料异常");
        Intent intent = getIntent();
        reason = intent.getStringExtra(ERROR_REASON);
        // A missing or empty reason leaves the layout's default text in place.
        if (!TextUtils.isEmpty(reason))
        {
            tvReason.setText(reason);

        }
    }


    @OnClick({R.id.btn_update_shop_data, R.id.iv_icon})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_icon:
                break;
            case R.id.btn_update_shop_data:
                updateData();
                break;
        }
    }


    /**
     * 认证资料提交
     */
    private void updateData()
    {
        // Everything after "#" is the URI fragment, so BaseWebActivity finds no query and puts the
        // token before it. For example,
        // "<base>/index.html#/EnterpriseInformation?UserSN=7&SupplyInfo=1&isApp=1" becomes
        // "<base>/index.html?token=abc#/EnterpriseInformation?UserSN=7&SupplyInfo=1&isApp=1",
        // provided the base has no query of its own.
        String url = ApiConfig.ZOLWEB_VIEW_URL_TOB + "/index.html#/EnterpriseInformation?UserSN=" + JdhShopApplication.getInstance().getUserInfo().userSN + "&SupplyInfo=1&isApp=1";
        BaseWebActivity.actionStart(this, url);
        // Finishing right after the start means back from the web page skips this screen.
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_certification_error;
    }
    @Override
    protected boolean isShowTile() {
        return true;
    }
}
