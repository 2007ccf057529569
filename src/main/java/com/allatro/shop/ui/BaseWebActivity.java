/*
 * Hosts a ContentFragment page for the URL passed in the "url" extra, after rewriting that URL so
 * its query carries the stored user's token. actionStart is the entry point other screens call.
 * initViewsAndEvents reads the extra, rewrites it and adds the fragment into content_fLayout, then
 * asks for the phone-state permission if it is not yet held. When the activity is destroyed, it
 * posts a TabHideAndShowEvent(true) to the default EventBus.
 */
package com.allatro.shop.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class BaseWebActivity extends BaseActivity {

    protected static final String KEY_URL = "url";

    /**
     * Created and added once per activity instance in initViewsAndEvents.
     */
    private ContentFragment mFragment;

    /**
     * 非首页的跳转页面
     *
     * @param activity 跳转的 Activity
     * @param url      跳转链接
     */
    public static void actionStart(Activity activity, String url) {
        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        String url = getIntent().getStringExtra(KEY_URL);
        LogUtils.e("url===" + url);
        mFragment = ContentFragment.newInstance(regroupUrl(url), isFromPush(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_fLayout, mFragment).commit();
        checkAPPPhonePermission();
    }

    /**
     * 重新组装url
     *
     * @param url 原始url
     * @return 重新组装Url
     */
    private String regroupUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String authority = uri.getRawAuthority();
            String fragment = uri.getRawFragment();
            String path = uri.getRawPath();
            String query = uri.getRawQuery();
            if (TextUtils.isEmpty(query)) {
                ZOLUserBean user = JdhShopApplication.getInstance().getShareInstance();
                if (user != null) {
                    query = "token=" + user.token;
                }
                return joinUrl(scheme, authority, path, query, fragment);
            } else {
                // A query with no "token" pair gets a "token=?" placeholder in front, which the loop
                // replaces: "a=1" becomes "token=?&a=1" and then "token=abc&a=1". With no stored
                // user, the placeholder stays.
                if (!("&" + query.toLowerCase()).contains("&token=")) {
                    query = "token=?" + "&" + query;
                }
                String[] strings = query.split("&");
                StringBuilder newBuilder = new StringBuilder();
                for (String string : strings) {
                    // Only the "token" pair itself (any case) is replaced; "DeviceToken=x" stays.
                    if (string.toLowerCase().startsWith("token=")) {
                        ZOLUserBean user = JdhShopApplication.getInstance().getShareInstance();
                        if (user != null) {
                            string = "token=" + user.token;
                        }
                    }
                    newBuilder.append(string);
                    newBuilder.append('&');
                }
                // Drops the '&' appended after the last pair; the query is non-empty here, so the
                // builder holds at least that one character.
                newBuilder.deleteCharAt(newBuilder.length() - 1);

                return joinUrl(scheme, authority, path, newBuilder.toString(), fragment);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Joins raw (still encoded) URL parts, so encoded values such as "%26" reach the page unchanged.
     */
    private static String joinUrl(String scheme, String authority, String path, String query, String fragment) {
        return (scheme == null ? "" : scheme + ":") + (authority == null ? "" : "//" + authority) + path
                + (query == null ? "" : "?" + query) + (fragment == null ? "" : "#" + fragment);
    }

    /**
     * 立即支付需要获取打电话
     * 获取打电话权限
     */
    private void checkAPPPhonePermission() {
        // The request is made only when the permission is not yet granted. Its request code 0 is
        // not checked in the result handler, which looks only at the first result.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};
            ActivityCompat.requestPermissions(this, mPermissionList, 0);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and nothing is shown.
        if (grantResults.length == 0) {
            return;
        }
        // 访问权限被拒绝
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "如使用立即支付需要电话权限", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        TabHideAndShowEvent mTabHideAndShowEvent = new TabHideAndShowEvent(true);
        EventBus.getDefault().post(mTabHideAndShowEvent); //post事件以便主界面接收并做相应处理
        super.onDestroy();
    }
}
