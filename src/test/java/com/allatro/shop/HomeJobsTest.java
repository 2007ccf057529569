/*
 * Drives the home screen from a real app start: each test saves an account's credentials, runs
 * AppStartTest.startApp and then acts the way a user or the app's own code would, by tapping tab
 * indicators and grid items, posting EventBus events, or calling the web view client's url hook.
 * Results are read back through Robolectric shadows: started intents, the latest toast and dialog,
 * and a web view's last loaded URL. The backend and Constants' static check fields are shared
 * across tests, so the expiry and account-state tests restore the backend in finally and
 * freshCheck clears Constants before each test.
 */
package com.allatro.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.dialog.NoticeDialog;
import com.allatro.shop.dialog.PastDueDialog;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.event.ChooseTabHostEvent;
import com.allatro.shop.event.LoadWebUrlEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.event.SwitchFragmentEvent;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.fragment.HuikeTangFragment;
import com.allatro.shop.fragment.NewWorkdeskFragment;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.AccountBindActivity;
import com.allatro.shop.ui.AuthLoginActivity;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.CertificationErrorActivity;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.ui.MarketingToolActivity;
import com.allatro.shop.ui.ScanActivity;
import com.allatro.shop.ui.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen (J7), its workdesk tab (J8) and the service expiry check (J9), from the app's
 * start with a saved account.
 */
public class HomeJobsTest extends AppTestCase {
    /**
     * Intents started from a non-activity context, such as the bind screen and the login screen
     * after a logout, are queued on the application's shadow, so tests read them through this
     * field.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshCheck() {
        // The check's state is static and would outlive the test that set it.
        Constants.constants = null;
        // JUnit runs this after the base class's @Before. workdeskFiguresGridAndActions asserts
        // isPastDue is false, which an expired-shop test run earlier in the same JVM would
        // otherwise leave true.
        Constants.isPastDue = false;
        Constants.isShow = false;
        Constants.status = 0;
    }

    // J7

    @Test
    public void homeTabsReloadsHandOffsAndBack() throws Exception {
        // home() casts the started activity, so this also checks that the saved account lands on
        // the home screen rather than the login or bind screen.
        HomeBuyerActivity home = home("13800000001", "Shop1234");
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // The tab labels can be read as views only because the base class's FrameworkTabHost
        // shadow makes the indicators real children of the TabWidget.
        assertEquals(Arrays.asList("工作台", "新手必读", "慧买卖", "更多"), texts(tabs.getTabWidget()));
        assertTrue(current(home) instanceof NewWorkdeskFragment);
        // Waits until the backend has recorded the app's client id, so that request has finished
        // before the test goes on and cannot land in a later step.
        waitUntil(() -> JdhShopApplication.getInstance().getClientid().equals(backend.lastClientId()));

        // Computed from the current token before the tab is tapped, since this is the exact URL
        // the more tab must load.
        String more = ApiConfig.getZolMoreTrueUrl(JdhShopApplication.getInstance().getToken());
        tapTab(home, 3);
        WebView web = current(home).getView().findViewById(R.id.webview_zol_more);
        assertEquals(more, Shadows.shadowOf(web).getLastLoadedUrl());
        // Loading a blank page and tapping the same tab again shows that selecting the more tab
        // reloads its URL; if the web view were only kept, the last loaded URL would stay
        // about:blank.
        web.loadUrl("about:blank");
        tapTab(home, 3);
        assertEquals(more, Shadows.shadowOf(web).getLastLoadedUrl());

        // Tab 2 asks before opening another app; no such package is installed under Robolectric,
        // so accepting ends in the toast.
        tapTab(home, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否打开慧买卖"));
        click(((android.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("未安装慧买卖", ShadowToast.getTextOfLatestToast());

        tapTab(home, 3);
        // A posPay call from the page starts the cashier by explicit action and package, carrying
        // the order code and the current token as extras.
        bridge(web, "wvjb://?method=posPay&orderId=S0001");
        Intent cashier = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("com.allatro.cashier.StorePayActivity", cashier.getAction());
        assertEquals("com.allatro.cashier", cashier.getPackage());
        assertEquals("S0001", cashier.getStringExtra("orderCode"));
        assertEquals(JdhShopApplication.getInstance().getToken(), cashier.getStringExtra("token"));

        // Back on the home screen finishes it instead of switching tabs.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeEventsWhileWorkdeskIsCurrent() throws Exception {
        HomeBuyerActivity home = home("13800000001", "Shop1234");
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // A page opened from the workdesk hides the tab bar and shows it again when it closes.
        clickItem(home, "订单管理");
        // The grid click starts a BaseWebActivity; the test builds that page itself so it can
        // destroy it later.
        Intent page = Shadows.shadowOf(home).getNextStartedActivity();
        ActivityController<BaseWebActivity> web = Robolectric.buildActivity(BaseWebActivity.class, page).setup();
        EventBus.getDefault().post(new TabHideAndShowEvent(false));
        assertEquals(View.GONE, tabs.getVisibility());
        // Tearing the page down is what shows the bar again, so the bar reappears without any
        // further event being posted.
        web.pause().stop().destroy();
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // A cashier result reaches the home screen with the workdesk current.
        EventBus.getDefault().post(new PosPayEvent("S0001"));
        // The PosPayEvent started the cashier; its result, code 1 with no data, is delivered back
        // to the home screen as the cashier would deliver it.
        Shadows.shadowOf(home).receiveResult(Shadows.shadowOf(home).getNextStartedActivity(), 1, null);
        // Advancing the main looper clock by 300 ms also runs work the home screen posts with a
        // delay, not just what is already due.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(current(home) instanceof NewWorkdeskFragment);
        // The buyer's order list opens in the last tab, a web page.
        EventBus.getDefault().post(new SwitchFragmentEvent(SwitchFragmentEvent.Fragment_buyer, ApiConfig.WEB_VIEW_URL + "#/orders"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(3, tabs.getCurrentTab());
        assertEquals(ApiConfig.WEB_VIEW_URL + "#/orders", Shadows.shadowOf((WebView) current(home).getView().findViewById(R.id.webview_zol_more)).getLastLoadedUrl());

        // A pushed url opens in the help-centre tab; a page's "back to home" returns to the workdesk.
        EventBus.getDefault().post(new LoadWebUrlEvent("#/notice/1", false));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(current(home) instanceof HuikeTangFragment);
        WebView help = current(home).getView().findViewById(R.id.webview_procurement);
        assertEquals(ApiConfig.WEB_VIEW_URL + "#/notice/1?app=1&token=" + JdhShopApplication.getInstance().getToken(),
                Shadows.shadowOf(help).getLastLoadedUrl());
        EventBus.getDefault().post(new ChooseTabHostEvent(0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(current(home) instanceof NewWorkdeskFragment);
    }

    @Test
    public void pushTargetPicksTheTab() throws Exception {
        // The first start only signs in and saves the session; the activities under test are the
        // ones built next from push intents.
        home("13800000001", "Shop1234");
        Intent push = new Intent(app, HomeBuyerActivity.class).putExtra(Constants.KEY_FROM_SOURCE, "push");
        // new Intent(push) copies the base intent, so each target extra goes into its own intent
        // and none leaks into the next.
        ActivityController<HomeBuyerActivity> controller =
                Robolectric.buildActivity(HomeBuyerActivity.class, new Intent(push).putExtra("target", "MORE_PAGE")).setup();
        TabHost tabs = controller.get().findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getCurrentTab());
        // newIntent delivers the intent to the existing activity: NOVICE_READ selects tab 1, and a
        // plain intent without the push source goes back to tab 0.
        controller.newIntent(new Intent(push).putExtra("target", "NOVICE_READ"));
        assertEquals(1, tabs.getCurrentTab());
        controller.newIntent(new Intent(app, HomeBuyerActivity.class));
        assertEquals(0, tabs.getCurrentTab());
    }

    // J8

    @Test
    public void workdeskFiguresGridAndActions() throws Exception {
        HomeBuyerActivity home = home("13800000001", "Shop1234");
        // The figures arrive asynchronously from the backend, so the test waits for one known
        // amount before reading every text.
        waitUntil(() -> visibleTexts(home).contains("378.80"));
        List<String> texts = visibleTexts(home);
        // Each figure and its label share one TextView, joined by a newline, so they are matched
        // as a single string.
        assertTrue(texts.containsAll(Arrays.asList("示例便利店", "3\n完成订单数", "2\n待付款订单", "2\n已付款订单")));
        // This account holds every authority, so all eight grid items appear, in this order;
        // compare the three-item grid of 13800000002 below.
        assertEquals(Arrays.asList("店铺管理", "自建商品", "分销商品", "订单管理", "我的钱包", "合伙人", "营销工具", "我的客户"),
                texts(home.findViewById(R.id.recyclerview)));
        // Status 1 with IsShow 0: no dialog, nothing blocked, no renew panel.
        assertFalse(texts.contains("立即续费"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Constants.isPastDue);

        // Built the way the workdesk builds its page URLs: web header, token, "&jdhVersion=2",
        // then the page path.
        String header = ApiConfig.ZOL_WEB_HEADER + JdhShopApplication.getInstance().getShareInstance().token + "&jdhVersion=2";
        clickItem(home, "订单管理");
        assertEquals(header + ApiConfig.OrderList, Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        clickItem(home, "我的钱包");
        assertEquals(WalletActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickItem(home, "营销工具");
        Intent tools = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MarketingToolActivity.class.getName(), tools.getComponent().getClassName());
        // The permissions map has Integer keys, so get(24) autoboxes to Integer and finds the
        // entry; a key of another type would give null.
        assertEquals(Boolean.TRUE, ((HashMap<?, ?>) tools.getSerializableExtra("desk.permissions")).get(24));
        click(home.findViewById(R.id.image_action_message));
        assertEquals(header + ApiConfig.ZOLMessageNotice, Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        // With the camera granted, the scan button goes straight to ScanActivity.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(home.findViewById(R.id.image_action_scan));
        assertEquals(ScanActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.image_action_share));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享到"));
    }

    @Test
    public void workdeskReloadsAfterAFailure() throws Exception {
        // Waits for the grid's last item so the first load has finished before the session is
        // broken.
        HomeBuyerActivity home = home("13800000001", "Shop1234");
        waitUntil(() -> visibleTexts(home).contains("我的客户"));
        // The session is lost: the workdesk's requests are refused.
        String token = JdhShopApplication.getInstance().getShareInstance().token;
        // Only the in-memory share instance's token changes; the saved token is left as it was,
        // and the restore at the next step puts the old value back.
        JdhShopApplication.getInstance().getShareInstance().token = "app-gone";
        // After the refused refresh, the reload panel replaces the grid until a later request
        // succeeds.
        refresh(home);
        waitUntil(() -> visibleTexts(home).contains("重新加载"));
        assertFalse(visibleTexts(home).contains("我的客户"));

        JdhShopApplication.getInstance().getShareInstance().token = token;
        // The reload button loads the workdesk again with the restored token, which brings the
        // grid back and hides the panel.
        click(home.findViewById(R.id.text_action_reload));
        waitUntil(() -> visibleTexts(home).contains("我的客户"));
        assertFalse(visibleTexts(home).contains("重新加载"));
    }

    @Test
    public void workdeskWithoutASignedInUserAsksToStartAgain() throws Exception {
        // A bare FragmentActivity hosts the workdesk with no signed-in user; commitNow attaches it
        // synchronously and the idle runs the posted work that shows the toast.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewWorkdeskFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("token为空，请退出程序再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridFollowsAuthoritiesAndUnboundWechatIsAsked() throws Exception {
        // 13800000002 signs in to the device-bind screen, which calls LoginSuccess once bound.
        Activity login = login("13800000002", "Bind1234");
        ((TextView) login.findViewById(R.id.edit_login_password)).setText("Bind1234");
        // The login screen is built by startApp, which this account ends at; tapping the button
        // signs in over the network.
        click(login.findViewById(R.id.btn_login));
        // The bind screen is started from the application context, so its intent is queued on the
        // application's shadow and polled there.
        waitUntil(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity bind = Robolectric.buildActivity(AccountBindActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // Calling LoginSuccess directly stands for a completed bind; it starts the home screen
        // from the bind activity.
        ZOLUserBean.LoginSuccess(bind);
        HomeBuyerActivity home = Robolectric.buildActivity(HomeBuyerActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> visibleTexts(home).contains("我的钱包"));
        // This account's authorities allow only these three items, and the scan button is hidden
        // while share stays visible.
        assertEquals(Arrays.asList("店铺管理", "订单管理", "我的钱包"), texts(home.findViewById(R.id.recyclerview)));
        assertEquals(View.GONE, home.findViewById(R.id.image_action_scan).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_action_share).getVisibility());
        // This dialog is shown only after the workdesk's data arrives, so the test waits for it
        // rather than reading it right away.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        androidx.appcompat.app.AlertDialog wechat = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(wechat.getWindow().getDecorView()).contains("钱包设置"));
        click(wechat.getButton(Dialog.BUTTON_POSITIVE));   // "立即授权": WeChat auth request
        assertFalse(wechat.isShowing());
    }

    // J9

    @Test
    public void expiringShopGetsDialogDaysLeftAndRenewPage() throws Exception {
        // An end date ten days ahead makes the dialog and panel read ten days left; the finally
        // block puts back the 200-day date the other tests expect, since the backend outlives this
        // test.
        backend.setServiceEndDate("13800000001", LocalDate.now().plusDays(10).toString());
        try {
            HomeBuyerActivity home = home("13800000001", "Shop1234");
            Dialog dialog = waitForPastDueDialog();
            assertTrue(Constants.isPastDue);
            assertTrue(visibleTexts(home).contains("您的店铺服务还有10天到期，请及时续费"));
            // The online-service button keeps the dialog open; only the close icon dismisses it.
            click(dialog.findViewById(R.id.tv_service_onLine));
            assertTrue(dialog.isShowing());
            click(dialog.findViewById(R.id.iv_close));
            // The days-left panel opens the dialog again, and renewing from it starts the services
            // page with IsContinue=1.
            click(home.findViewById(R.id.renew_surplus_days_panel));
            click(waitForPastDueDialog().findViewById(R.id.tv_service_renew));
            assertTrue(Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("url").contains("#/servicesList?UserSN=U1001&IsContinue=1"));
            // Renewing does not end the session, so the home screen stays open.
            assertFalse(home.isFinishing());
        } finally {
            backend.setServiceEndDate("13800000001", LocalDate.now().plusDays(200).toString());
        }
    }

    @Test
    public void failedCheckDoesNotStopTheNextOne() throws Exception {
        HomeBuyerActivity home = home("13800000001", "Shop1234");
        // A check started while another runs is dropped, so this waits for the first check to end
        // before starting one of its own.
        waitForChecksToEnd();
        String token = JdhShopApplication.getInstance().getToken();
        // With the saved token replaced, this check's request is refused; the test then shows that
        // the failure does not block later checks.
        JdhShopApplication.getInstance().saveUserToken("app-gone");   // the customer-service config is refused
        Constants.getInstance().getPastDue(home, true, false);
        backend.setServiceEndDate("13800000001", LocalDate.now().minusDays(1).toString());
        try {
            JdhShopApplication.getInstance().saveUserToken(token);
            // getPastDue is called again on every poll because a call made while the failed check
            // is still running is dropped; the loop ends once the expired date yields a
            // PastDueDialog.
            waitUntil(() -> {
                Constants.getInstance().getPastDue(home, true, false);
                return ShadowDialog.getLatestDialog() instanceof PastDueDialog;
            });
            assertTrue(Constants.isPastDue);
        } finally {
            backend.setServiceEndDate("13800000001", LocalDate.now().plusDays(200).toString());
        }
    }

    @Test
    public void expiredShopIsBlockedAndLoggedOutOnCancel() throws Exception {
        // A date in the past makes the shop expired; finally restores the 200-day date for the
        // other tests.
        backend.setServiceEndDate("13800000001", LocalDate.now().minusDays(1).toString());
        try {
            HomeBuyerActivity home = home("13800000001", "Shop1234");
            Dialog dialog = waitForPastDueDialog();
            assertTrue(Constants.isPastDue);
            assertTrue(visibleTexts(home).contains("账号已过期，店铺已打烊，请及时续费"));
            // On an expired shop the online-service button becomes the cancel button, which logs
            // out below.
            assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_service_onLine)).getText().toString());
            ShadowApplication shadowApp = Shadows.shadowOf(app);
            // Clearing the queue first lets the later null assertions prove that nothing at all
            // was started by the gated actions.
            shadowApp.clearNextStartedActivities();
            // Renewing keeps the session: the renew panel checks again.
            click(dialog.findViewById(R.id.tv_service_renew));
            // Renewing still opens the services page, so an expired shop can pay without losing
            // the session.
            assertTrue(shadowApp.getNextStartedActivity().getStringExtra("url").contains("#/servicesList?UserSN=U1001"));
            click(home.findViewById(R.id.renew_surplus_days_panel));
            // The panel only shows the dialog again; the null check right after proves it started
            // no page.
            waitForPastDueDialog();
            assertNull(shadowApp.getNextStartedActivity());

            // Gates: scan, share, QR card, shop preview, TV login.
            shadowApp.grantPermissions(Manifest.permission.CAMERA);
            click(home.findViewById(R.id.image_action_scan));
            assertEquals("账号已过期", ShadowToast.getTextOfLatestToast());
            click(home.findViewById(R.id.image_action_share));
            // The latest dialog is still the expiry dialog, so the share sheet was never shown.
            assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享到"));
            tapTab(home, 3);
            WebView web = current(home).getView().findViewById(R.id.webview_zol_more);
            // The QR card and preview bridge calls must start nothing; the null check after the TV
            // login covers them too.
            bridge(web, "wvjb://?method=zolShareShopQRCode");
            bridge(web, "wvjb://?method=zolShopPreview");
            // The TV login screen is built directly with a code extra, standing for a scanned
            // code.
            AuthLoginActivity tv = Robolectric.buildActivity(AuthLoginActivity.class,
                    new Intent(app, AuthLoginActivity.class).putExtra("Code", "jdhtv0001")).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // a device has been up for more than a second
            click(tv.findViewById(R.id.btn_auth_login));
            assertEquals("您的账号已过期", ShadowToast.getTextOfLatestToast());
            assertTrue(tv.isFinishing());
            // Nothing was started since the queue was cleared: not the scan, share, bridge or TV
            // actions.
            assertNull(shadowApp.getNextStartedActivity());

            // Cancel signs out: the login screen is started and the home screen finishes.
            click(waitForPastDueDialog().findViewById(R.id.tv_service_onLine));   // "取消"
            waitUntil(() -> shadowApp.peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        } finally {
            backend.setServiceEndDate("13800000001", LocalDate.now().plusDays(200).toString());
        }
    }

    @Test
    public void realNameAndAbnormalNotices() throws Exception {
        try {
            // The real-name data is found wrong after sign-in.
            HomeBuyerActivity home = home("13800000001", "Shop1234");
            // A check that runs across the state change may answer with either state, so the
            // running one must end first.
            waitForChecksToEnd();
            backend.setAccountState("13800000001", "4", false);
            tapTab(home, 1);
            // Leaving the workdesk and coming back runs the check again, which now sees the
            // changed account state.
            tapTab(home, 0);   // back on the workdesk, which checks again
            Dialog notice = waitForNotice("实名信息有误，请修改后重新提交");
            // The notice's bottom button opens the certification error screen.
            click(notice.findViewById(R.id.tv_bottom_btn));   // "去更新商家认证资料"
            assertEquals(CertificationErrorActivity.class.getName(),
                    Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            waitForChecksToEnd();
            // With the other state the notice's button reads the second text and signs the user
            // out.
            backend.setAccountState("13800000001", "1", true);
            tapTab(home, 1);
            tapTab(home, 0);
            notice = waitForNotice("我知道了");
            click(notice.findViewById(R.id.tv_bottom_btn));
            waitUntil(home::isFinishing);
            assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the account state the other tests sign in with.
            backend.setAccountState("13800000001", "1", false);
        }
    }

    /**
     * Waits until no expiry check is running. A check asked for while one runs is dropped, and one
     * that runs across a change of the account's state may answer with either state.
     */
    private static void waitForChecksToEnd() throws Exception {
        // The instance's isAllowRequestPastDue field is read by reflection; the wait ends once it
        // is true.
        waitUntil(() -> ReflectionHelpers.getField(Constants.getInstance(), "isAllowRequestPastDue"));
    }

    private static Dialog waitForNotice(String text) throws Exception {
        // The text is matched too, so an older notice that is still the latest dialog is not taken
        // for the new one.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static HomeBuyerActivity home(String user, String password) throws Exception {
        // Throws ClassCastException if the start ended on another screen, such as login or bind.
        return (HomeBuyerActivity) login(user, password);
    }

    private static Activity login(String user, String password) throws Exception {
        // The credentials are saved before startApp so the start signs in by itself.
        JdhShopApplication.getInstance().saveUserName(user);
        JdhShopApplication.getInstance().saveUserPassword(password);
        return AppStartTest.startApp();
    }

    private static Fragment current(HomeBuyerActivity home) {
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // Each tab's fragment is added under the tab's tag, so this is null until the current
        // tab's fragment has been added.
        return home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    private static void tapTab(HomeBuyerActivity home, int index) throws Exception {
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // The fragment and its view may appear only after posted work runs, so the wait covers
        // both.
        click(tabs.getTabWidget().getChildTabViewAt(index));
        waitUntil(() -> current(home) != null && current(home).getView() != null);
    }

    /** What the page's JS bridge does: navigates to a wvjb:// url. */
    private static void bridge(WebView web, String url) throws Exception {
        // The hook's return value is ignored here; only what the call starts or shows is checked.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        ShadowLooper.idleMainLooper();
    }

    private static void clickItem(HomeBuyerActivity home, String name) throws Exception {
        // The grid fills asynchronously, so the wait comes first; then each child whose texts
        // include the name is clicked.
        waitUntil(() -> texts(home.findViewById(R.id.recyclerview)).contains(name));
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                click(grid.getChildAt(i));
            }
        }
    }

    private static Dialog waitForPastDueDialog() throws Exception {
        // Both type and showing are required, since a dismissed expiry dialog can still be the
        // latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PastDueDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A tap, then the main looper runs (ButterKnife takes clicks again once it has). */
    private static void click(View view) {
        // The idle runs ButterKnife's re-enable post, so the next click in the same test is not
        // ignored.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Pull to refresh. */
    private static void refresh(HomeBuyerActivity home) throws Exception {
        // The listener is taken from SwipeRefreshLayout's private field and called directly, with
        // no swipe gesture and no spinner state change.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    private static List<String> texts(View view) {
        // Unlike visibleTexts, this keeps text from hidden views too, as long as it is not empty.
        return views(view).stream().filter(v -> v instanceof TextView && ((TextView) v).getText().length() > 0)
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }
}
