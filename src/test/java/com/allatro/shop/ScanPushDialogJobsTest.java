/*
 * Drives the shop app under Robolectric through three journeys: authorising a TV login by scanning
 * a QR code, turning push payloads from the two push SDKs into notifications and home-screen page
 * loads, and showing the app's notice dialogs with their callbacks. Screens are never started by
 * Robolectric on their own. Each test builds the next activity itself from the intent the app
 * queued. The helpers that drain that queue must therefore be called in the order the screens
 * open. Constants.isPastDue is a static shared by every test in the JVM, so the test that changes
 * it puts it back in a finally block.
 */
package com.allatro.shop;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.dialog.CommonNoticeDialog;
import com.allatro.shop.dialog.NoticeDialog;
import com.allatro.shop.dialog.PayResDialog;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.AuthLoginActivity;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.ScanActivity;
import com.allatro.shop.ui.SplashActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.PushManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TV login by QR code (J20), push messages (J21) and the notice dialogs (J22).
 */
public class ScanPushDialogJobsTest extends AppTestCase {
    /**
     * The application under test and its Robolectric shadow. The shadow holds the queue of started
     * activities and the granted permissions.
     */
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        // Fetched again before every test, since Robolectric gives each test its own application.
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    // J20

    @Test
    public void scanFromWorkdeskAuthorisesTvLogin() throws Exception {
        Activity home = logIn();
        // Camera and storage are granted up front so the scanner opens without a permission
        // prompt.
        shadowApp.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        View scanIcon = home.findViewById(R.id.image_action_scan);
        // the workdesk shows the icon for authority 14 once its expiry check has found the shop current
        waitUntil(() -> scanIcon.getVisibility() == View.VISIBLE && !Constants.isPastDue);
        scanIcon.performClick();
        // The click only queues an intent. The scanner is built here from that intent, and
        // nextStarted discards any other intents the home screen queued before it.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, nextStarted(ScanActivity.class)).setup().get();

        // The nanoTime suffix gives every run a fresh code in the jdhtv- form.
        scan.decodeFrame(qrFrame("jdhtv-" + System.nanoTime()), SIZE, SIZE);
        AuthLoginActivity auth = Robolectric.buildActivity(AuthLoginActivity.class, nextStarted(AuthLoginActivity.class)).setup().get();
        // Handing the code on to the authorisation screen closes the scanner.
        assertTrue(scan.isFinishing());
        authorise(auth);
        // Waiting for the screen to finish lets the authorisation reply arrive before the toast is
        // read.
        waitUntil(auth::isFinishing);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // The request's log lines leave the session token out.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JdhShop")) {
            assertFalse(item.msg, item.msg.startsWith("authLogin") && item.msg.contains(JdhShopApplication.getInstance().getToken()));
        }
    }

    @Test
    public void scanIgnoresForeignCodesAndEmptyFrames() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // An all-zero frame is uniformly dark and holds no code, so no toast is expected.
        scan.decodeFrame(new byte[SIZE * SIZE], SIZE, SIZE);
        assertNull(ShadowToast.getLatestToast());
        // A readable QR code whose text is a web address is refused with a toast. No activity
        // starts and the scanner stays open for another try.
        scan.decodeFrame(qrFrame("https://shop.example/jdhtv"), SIZE, SIZE);
        assertEquals("不是有效的登录二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowApp.getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void refusedTvLoginNoticeLeadsBackToScanning() throws Exception {
        logIn();
        // Opens the authorisation screen directly with the bare code, skipping the scanner. The
        // test expects the login to be refused for this code.
        AuthLoginActivity auth = startAuthLogin("jdhtv");
        authorise(auth);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("提示", "无效的二维码", "我知道了"), texts(notice, R.id.tv_title, R.id.tv_msg, R.id.tv_bottom_btn));

        // Dismissing the notice must close it, finish the authorisation screen and queue a new
        // scan.
        notice.findViewById(R.id.tv_bottom_btn).performClick();
        assertFalse(notice.isShowing());
        assertTrue(auth.isFinishing());
        assertNotNull(nextStarted(ScanActivity.class));
    }

    @Test
    public void expiredShopCannotAuthoriseTvLogin() throws Exception {
        // No login runs first, so the expired flag alone has to stop the authorisation.
        AuthLoginActivity auth = startAuthLogin("jdhtv-expired");
        // what the last expiry check of an expired shop leaves
        Constants.isPastDue = true;
        try {
            authorise(auth);
        } finally {
            // Restored because later tests in the same JVM read this static.
            Constants.isPastDue = false;
        }
        assertEquals("您的账号已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
    }

    // J21

    @Test
    public void getuiPushSavesClientIdAndOpensOrderPage() throws Exception {
        logIn();
        // The client id the push SDK keeps under key cid must match the one the application holds.
        // The wait below ends only once the backend has received that same id after login.
        String clientId = app.getSharedPreferences("getui_standin", Context.MODE_PRIVATE).getString("cid", null);
        assertEquals(clientId, JdhShopApplication.getInstance().getClientid());
        waitUntil(() -> clientId.equals(backend.lastClientId()));

        // A type-3 payload with data 12 should open ORDER_INDEX_PUSH + "12", followed by
        // &app=1&token= and the session token, as asserted below.
        PushManager.getInstance().deliverMessage(app, "{\"message\":\"您有新订单\",\"type\":3,\"data\":\"12\"}".getBytes());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The first posted notification must sit on a registered channel and carry the payload's
        // message as its text.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("您有新订单", shadowOf(notification).getContentText());
        // Android 12+ refuses a PendingIntent without a mutability flag (targetSdk 34)
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConfig.ORDER_INDEX_PUSH + "12&app=1&token=" + JdhShopApplication.getInstance().getToken(),
                page.getStringExtra("url"));
    }

    @Test
    public void pushTypesOpenTheirOwnPages() throws Exception {
        // Indexed by type minus one: type 1 uses BORDER_PUSH and type 8 uses SELLER_REFUND_PUSH.
        String[] prefixes = {ApiConfig.BORDER_PUSH, ApiConfig.MORDER_PUSH, ApiConfig.ORDER_INDEX_PUSH,
                ApiConfig.SELLRT_ORDER_TYPE_PUSH, ApiConfig.BUYER_BREFUND_PUSH, ApiConfig.MREFUND_PUSH,
                ApiConfig.REFUND_PUSH, ApiConfig.SELLER_REFUND_PUSH};
        for (int type = 1; type <= 8; type++) {
            // Each type carries its own number as data. For example, type 5 should open
            // BUYER_BREFUND_PUSH + "5&app=1&token=".
            PushManager.getInstance().deliverMessage(app, ("{\"message\":\"m\",\"type\":" + type + ",\"data\":\"" + type + "\"}").getBytes());
        }
        // The malformed and empty payloads are sent after the valid ones. The counts below show
        // whether they posted anything.
        PushManager.getInstance().deliverMessage(app, "not json".getBytes());
        PushManager.getInstance().deliverMessage(app, new byte[0]);

        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        List<String> urls = new ArrayList<>();
        for (Notification n : notifications) {
            urls.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
        }
        List<String> expected = new ArrayList<>();
        for (int type = 1; type <= 8; type++) {
            // The expected URLs end at token= with nothing after it, since this test never logs
            // in.
            expected.add(prefixes[type - 1] + type + "&app=1&token=");
        }
        // each notification keeps its own page; the non-JSON and empty payloads post nothing
        assertEquals(expected.size(), urls.size());
        // Equal sizes plus containsAll over eight distinct URLs mean exactly one notification per
        // type, in any order.
        assertTrue(urls.containsAll(expected));
    }

    @Test
    public void umengClickWhileClosedLaunchesAppAndHomeLoadsUrl() throws Exception {
        // The saved credentials let the app's start log in once the splash screen runs.
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        String url = "https://m.shop.example/#/notice/detail?id=7";
        // No running task is faked, so the tap is handled as if the app were closed and the splash
        // screen is started.
        tapUmengNotification(url);
        assertEquals(SplashActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        // Starting the app for real is what later loads the pushed URL into the home screen's tab
        // 1.
        Activity home = AppStartTest.startApp();
        // Lets main-looper work posted up to 300 ms ahead run, which the page load needs before
        // its URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(webUrlOfTab(home, 1).startsWith(url + "&app=1&token=app"));
    }

    @Test
    public void umengClickWhileRunningLoadsUrlOnHome() throws Exception {
        Activity home = logIn();
        // A task whose base activity is the home screen makes the app look already running to the
        // click handler.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = home.getComponentName();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        String url = "https://m.shop.example/#/notice/detail?id=8";
        tapUmengNotification(url);
        // In this case the tap brings the home screen forward instead of going through the splash
        // screen.
        assertNotNull(nextStarted(HomeBuyerActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(webUrlOfTab(home, 1).startsWith(url + "&app=1&token=app"));
    }

    // J22

    @Test
    public void webAlertShowsTitleAndMessage() throws Exception {
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(app, BaseWebActivity.class).putExtra("url", ApiConfig.WEB_VIEW_URL + "/#/x")).setup().get();
        WebView web = page.findViewById(R.id.web_main1);
        // The page sends an alert through the wvjb bridge. The percent-encoded title and message
        // must appear decoded in the result dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wvjb://?method=alert&title=%E6%8F%90%E7%A4%BA&message=%E5%B7%B2%E4%BF%9D%E5%AD%98");
        // Idling lets the dialog that the bridge posted actually show before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("提示", "已保存"), texts(alert, R.id.pay_res_title_tv, R.id.pay_res_msg_tv));
        // The dialog's single button must dismiss it.
        alert.findViewById(R.id.pay_res_btn).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void noticeDialogsShowTextsAndCallBack() throws Exception {
        // A bare FragmentActivity hosts the dialogs, so no screen logic of the app takes part.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();

        CommonNoticeDialog common = CommonNoticeDialog.getInstance("开通提示", "开通成功", "好的")
                .setOnConfirmNoticeClickListener(v -> calls.add("common"));
        // show commits a fragment transaction. The idle that follows lets the dialog attach before
        // its views are read.
        common.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("开通提示", "开通成功", "好的"),
                texts(common.getDialog(), R.id.text_notice_title, R.id.text_notice_message, R.id.action_confirm));
        common.getDialog().findViewById(R.id.action_confirm).performClick();
        // Idle again so the dismissal's transaction runs before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(common.isAdded());

        PayResDialog payRes = new PayResDialog(host, "支付结果", "支付成功");
        payRes.setPayResDialogListener(() -> calls.add("payRes"));
        payRes.show();
        assertEquals(Arrays.asList("支付结果", "支付成功"), texts(payRes, R.id.pay_res_title_tv, R.id.pay_res_msg_tv));
        payRes.findViewById(R.id.pay_res_btn).performClick();
        assertFalse(payRes.isShowing());
        // Both listeners fired, once each and in the order clicked.
        assertEquals(Arrays.asList("common", "payRes"), calls);
    }

    // helpers

    private static final int SIZE = 240;

    /** Logs in with the normal account through the app's start and returns the home screen. */
    private static Activity logIn() throws Exception {
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        return AppStartTest.startApp();
    }

    /** Taps "authorise" after a second on the screen (the button ignores taps within 1 s of boot). */
    private static void authorise(AuthLoginActivity auth) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        auth.findViewById(R.id.btn_auth_login).performClick();
    }

    private AuthLoginActivity startAuthLogin(String code) {
        // Opens the authorisation screen directly with the code under the "Code" extra, skipping
        // the scanner.
        return Robolectric.buildActivity(AuthLoginActivity.class,
                new Intent(app, AuthLoginActivity.class).putExtra("Code", code)).setup().get();
    }

    /** The next started activity of that class, skipping others the screens started before. */
    private Intent nextStarted(Class<? extends Activity> cls) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // Each call removes the intent from the queue. Intents for other classes are dropped
            // for good, and later calls see only newer ones.
            while ((next = shadowApp.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Set by the lambda once a matching intent is drained.
        return found[0];
    }

    /** A camera frame's luminance plane showing a QR code of text. */
    private static byte[] qrFrame(String text) throws Exception {
        // ZXing renders the text as a SIZE by SIZE matrix, with one module flag per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become 0 and light ones 255 (stored as -1 in a signed byte), one
                // byte per pixel in row-major order. For example, pixel x=3, y=2 lands at 2*240+3
                // = 483.
                frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** The texts of a dialog's views with these ids; null for a hidden one. */
    private static List<String> texts(Dialog dialog, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            TextView view = dialog.findViewById(id);
            // Hidden views give null, so a caller can assert that a field is not shown.
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : null);
        }
        return texts;
    }

    private void tapUmengNotification(String webUrl) {
        UMessage msg = new UMessage();
        // The URL is pasted into the JSON unescaped, so it must contain no quote or backslash.
        msg.custom = "{\"webUrl\":\"" + webUrl + "\"}";
        // Calls the SDK's click handler directly, as a tap on the notification would.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
    }

    private static String webUrlOfTab(Activity home, int tab) {
        android.widget.TabHost tabs = home.findViewById(android.R.id.tabhost);
        // Checks that the expected tab is current before reading its page, so a load into another
        // tab fails here.
        assertEquals(tab, tabs.getCurrentTab());
        // The tab's fragment is registered under the tab's tag. The last URL its web view loaded
        // is the result.
        BaseWebFragment page = (BaseWebFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(tabs.getCurrentTabTag());
        WebView web = (WebView) page.getView().findViewById(R.id.webview_procurement);
        return shadowOf(web).getLastLoadedUrl();
    }
}
