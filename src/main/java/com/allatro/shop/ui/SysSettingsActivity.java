/*
 * Runs a settings screen: it shows the installed version name, starts a manual update check that
 * reports through a toast when no update is found, and opens ServiceAgreementActivity with a title
 * and a type to show either the privacy policy or the user agreement.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allatro.shop.R;
import com.allatro.shop.base.ImmerseAppCompatActivity;

import jdh.autoupdate.lib.CheckUpdateApp;
import jdh.autoupdate.lib.VersionUtils;

public class SysSettingsActivity extends ImmerseAppCompatActivity {
    @BindView(R.id.text_current_version)
    TextView currentVersionView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sys_settings_layout;
    }

    @Override
    protected boolean isShowTile() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // The format string puts the version name on a second line under the fixed label.
        currentVersionView.setText(String.format("ZOL零售商家版\n%s", VersionUtils.getVersionName(this)));
    }

    @OnClick({R.id.text_user_agreement, R.id.text_privacy_policy, R.id.action_check_version})
    void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.action_check_version:
                // Unlike the splash check, this shows the "already latest" toast and sets no
                // callback, so every outcome is handled inside the update library.
                new CheckUpdateApp.Builder(this)
                        .setIsShowToast(true)
                        .setToastMsg("已经是最新版本")
                        .setNotificationIcon(R.mipmap.ic_launcher)
                        .setNotificationTitle("APP")
                        .setNotificationContent("正在下载...")
                        .setAppCode("jdh-android")
                        .setServerUrl(com.allatro.shop.http.api.ApiConfig.RETAIL_HOST)
                        .setDownLoadUrl("")
                        .setCheckUpdateUrl("api/Misc/AppVersionCheck")
                        .build()
                        .start();
                break;
            case R.id.text_privacy_policy:
                Intent intentPrivacyAgreemeng = new Intent(this, ServiceAgreementActivity.class);
                intentPrivacyAgreemeng.putExtra("Title", "隐私协议");
                // Type 2 goes with the privacy title and type 1 with the service-agreement title
                // below; ServiceAgreementActivity receives both the title and the type.
                intentPrivacyAgreemeng.putExtra("type", 2);
                startActivity(intentPrivacyAgreemeng);
                break;
            case R.id.text_user_agreement:
                Intent intentAgreeMeng = new Intent(this, ServiceAgreementActivity.class);
                intentAgreeMeng.putExtra("Title", "ZOL零售会员店服务协议");
                intentAgreeMeng.putExtra("type", 1);
                startActivity(intentAgreeMeng);
                break;
            default:
                break;
        }
    }
}
