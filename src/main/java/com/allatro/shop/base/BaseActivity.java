package com.allatro.shop.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.event.AppSignOutEvent;
import com.allatro.shop.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * Base of the app's screens: puts the subclass layout under a title bar (hidden when
 * isShowTile() is false), binds views with ButterKnife, registers with EventBus, and closes the
 * screen on AppSignOutEvent through loginOut().
 * onCreate order: initParms(extras) -> layout -> bind -> register -> initViewsAndEvents().
 */
public abstract class BaseActivity extends AppCompatActivity {
    @BindView(R.id.tv_base_top_title)
    protected TextView tvBaseTopTile;
    @BindView(R.id.iv_base_back)
    protected ImageView ivBaseBack;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    public abstract int getContentLayoutId();

    protected abstract void initViewsAndEvents();

    /**
     * Receives the launching intent's extras, or an empty Bundle when it has none.
     */
    public void initParms(Bundle parms) {
    }

    protected boolean isShowTile() {
        return true;
    }

    protected boolean isShowtileLeftBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        initParms(extras != null ? extras : new Bundle());
        setContentView(R.layout.activity_base);
        ViewGroup content = findViewById(R.id.fl_base_content);
        LayoutInflater.from(this).inflate(getContentLayoutId(), content, true);
        findViewById(R.id.rl_base_title).setVisibility(isShowTile() ? View.VISIBLE : View.GONE);
        unbinder = ButterKnife.bind(this);
        ivBaseBack.setVisibility(isShowtileLeftBack() ? View.VISIBLE : View.GONE);
        // Every subclass inherits the AppSignOutEvent subscriber below, so it can always register.
        EventBus.getDefault().register(this);
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        dismissLoadDialog();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_base_back)
    void onBaseBackClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSignOutEvent(AppSignOutEvent event) {
        loginOut();
    }

    /**
     * Runs on sign-out; closes the screen unless overridden.
     */
    public void loginOut() {
        finish();
    }

    /**
     * Shows the loading dialog with msg; repeated calls only update the text.
     */
    public void showLoadDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTip(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the loading dialog; safe to call when it is not showing.
     */
    public void dismissLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Starts cls and closes this screen.
     */
    public void startActivityAddClose(Class<?> cls) {
        startActivity(cls, null);
        finish();
    }

    /**
     * Whether intent was opened from a push message (extra Constants.KEY_FROM_SOURCE = "push").
     */
    protected boolean isFromPush(Intent intent) {
        return intent != null && "push".equals(intent.getStringExtra(Constants.KEY_FROM_SOURCE));
    }

    /**
     * Leaves the app: closes this screen and every screen below it in the task.
     */
    protected void exitApp() {
        finishAffinity();
    }
}
