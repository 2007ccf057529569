/*
 * Robolectric tests that drive the app's start, login, device-bind, certification-error, logout
 * and settings screens, checking what each screen shows and which activity each tap starts. Each
 * test builds its first activity with Robolectric, taps views through click, and takes the started
 * intents from the ShadowApplication queue through nextStarted. Many results only appear after
 * background work, so nextStarted and several checks poll with the inherited waitUntil. State
 * shared across screens lives in the application singleton (saved name, password, token) and in
 * the inherited backend, so a test saves credentials or sets the advertised version before it
 * builds the splash or login screen.
 */
package com.allatro.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.UserData;
import com.allatro.shop.dialog.NoticeDialog;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.AccountBindActivity;
import com.allatro.shop.ui.AccountInformationActivity;
import com.allatro.shop.ui.CertificationErrorActivity;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.ui.ServiceAgreementActivity;
import com.allatro.shop.ui.SplashActivity;
import com.allatro.shop.ui.StoreManagementActivity;
import com.allatro.shop.ui.SysSettingsActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import jdh.autoupdate.lib.DownLoadDialog;
import jdh.autoupdate.lib.DownLoadService;
import jdh.autoupdate.lib.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and account jobs: the update check at start (J1), login (J2), device bind (J3),
 * certification error (J4), logout (J5) and settings (J19). Only READ_PHONE_STATE is granted, as
 * on a device with API 30+, where storage permission is never granted.
 */
public class StartAndAccountJobsTest extends AppTestCase {
    /**
     * MIME type of an APK file; install intents carry it as their type, and the
     * background-download test tells them apart from screen starts by this type.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private Application app;
    /**
     * Holds the queue of started activities and the permission grants; nextStarted drains this
     * queue, so each started intent can be read only once.
     */
    private ShadowApplication shadowApp;

    /**
     * Runs before every test, so each test starts with a fresh application handle and an empty
     * FileProvider cache.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // With this granted, the splash needs no permission answer;
        // refusedPhonePermissionGoesOnToLogin revokes it to reach the request path instead.
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // FileProvider keeps its path strategies in the private static map sCache; emptying it
        // makes the next getUriForFile build them from this test's application instead of reusing
        // one cached by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs after every test: the version set here stays in the inherited backend, and the settings
     * test expects the current-version toast, which needs the latest version to equal the
     * installed 1.0.0.
     */
    @After
    public void resetVersion() {
        backend.setLatestVersion("1.0.0", 0);
    }

    // J1 Start: update check, permission, auto-login

    @Test
    public void forcedUpdateHidesCancelAndDownloadsToTheInstall() throws Exception {
        // Versions compare by number: 1.10.0 is newer than 1.9.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        // The second argument picks the kind of update: with 1 the dialog hides its cancel button
        // (asserted below), while the tests that pass 2 see cancel visible.
        backend.setLatestVersion("1.10.0", 1);
        // setup() takes the splash through create, start and resume; the update check answers
        // later, which is why updateDialog polls for the fragment.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UpdateDialog update = updateDialog(splash);
        assertEquals(View.GONE, update.getView().findViewById(R.id.btnCancel).getVisibility());

        // clickUpdate binds the download service before tapping, so the download is already
        // running when it returns.
        DownLoadDialog download = clickUpdate(splash, update);
        assertEquals(View.GONE, download.getView().findViewById(R.id.downLayout).getVisibility());
        ProgressBar progress = download.getView().findViewById(R.id.progressBar);
        // nextStarted keeps polling until the install intent is queued, which happens once the
        // download has finished; the progress bar is therefore read as 100 only after this.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The downloaded file is named from the version: "shop-" + "1.10.0" + ".apk".
        assertTrue(install.getData().toString().endsWith("shop-1.10.0.apk"));
        assertEquals(100, progress.getProgress());
        // A forced update leaves no way on into the app, so the splash finishes once the install
        // starts.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCancelGoesOnToAutoLogin() throws Exception {
        backend.setLatestVersion("1.0.1", 2);
        // The name and password are saved before the splash is built, so the auto-login that
        // follows the cancel has an account to use.
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View cancel = updateDialog(splash).getView().findViewById(R.id.btnCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // Cancelling an optional update does not stop the start: the saved account logs in and the
        // home screen opens.
        assertEquals(HomeBuyerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelAsTheDownloadEndsStaysCancelled() throws Exception {
        backend.setLatestVersion("1.0.1", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No credentials are saved here, so after the cancel the start goes to the login screen
        // rather than home.
        DownLoadDialog download = clickUpdate(splash, updateDialog(splash));
        // The download thread ends, its "done" waiting on the main looper, before the tap is handled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads named exactly "DownLoadService" are joined; joining them makes sure the
            // download's completion is posted and waiting before the cancel tap runs.
            if ("DownLoadService".equals(thread.getName())) {
                thread.join();
            }
        }
        download.getView().findViewById(R.id.btnCancel).performClick();
        // The first idle runs both the cancel and the posted completion; exactly one login screen
        // must be started between them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second idle drains anything the late completion posted; an empty queue shows it
        // started neither an install nor a second screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void backgroundDownloadNotifiesAndInstallsWhileTheAppGoesOn() throws Exception {
        backend.setLatestVersion("1.0.1", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DownLoadDialog download = clickUpdate(splash, updateDialog(splash));
        // Sending the download to the background lets the app go on while the notification tracks
        // progress.
        download.getView().findViewById(R.id.btnBackground).performClick();
        assertEquals("后台正下载……", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("APP", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's progress maximum is 100, the same scale the progress bar uses.
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));

        List<String> started = new ArrayList<>();
        // The login start and the install start can come in either order, so each poll takes one
        // intent and records it until two are seen.
        waitUntil(() -> {
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null) {
                // The install intent names no component, only a type, so it is recorded by its
                // MIME type; screen starts are recorded by class name.
                started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getType());
            }
            return started.size() == 2;
        });
        assertTrue(started.contains(LoginActivity.class.getName()));
        assertTrue(started.contains(APK));
        // Once the install has started, the download notification is gone.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void refusedPhonePermissionGoesOnToLogin() throws Exception {
        // Denying the permission makes the splash ask for it instead of going straight on.
        shadowApp.denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission request is made after start-up work, so its arrival is polled for.
        waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Robolectric never answers a permission request, so the user's refusal is delivered by
        // calling the callback with the recorded request code and a DENIED result.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // J2 Log in

    @Test
    public void loginFormChecksInputAndItsButtons() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.edit_login_phone);
        EditText password = login.findViewById(R.id.edit_login_password);
        // With the phone field empty, the tap gives the account toast at once; the main looper has
        // run after click, so it can be read directly.
        click(login, R.id.btn_login);
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        click(login, R.id.btn_login);
        // With a phone but no password, the toast for the missing password is polled for instead
        // of read at once.
        waitUntil(() -> "请输入您的密码".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("Shop1234");
        // Each tap of the show/hide box switches the password field between plain text
        // (HideReturns) and masked (Password) transformation.
        click(login, R.id.login_psw_showhide_cbox);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.login_psw_showhide_cbox);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.login_psw_input_del_iv);
        click(login, R.id.login_phone_input_del_iv);
        // The concatenation is empty only if both delete icons emptied their fields.
        assertEquals("", password.getText().toString() + phone.getText());
        // With its field empty, the phone delete icon is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.login_phone_input_del_iv).getVisibility());
    }

    @Test
    public void loginLinksOpenAgreementPrivacyRegisterRetrieveAndSupport() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView policy = login.findViewById(R.id.text_service_agreement);
        ((Spanned) policy.getText()).getSpans(6, 6, ClickableSpan.class)[0].onClick(policy);
        // The started intent is fed back to Robolectric so the agreement screen is built exactly
        // as it would be started.
        ServiceAgreementActivity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class, nextStarted()).setup().get();
        assertTrue(visibleTexts(agreement).contains("ZOL零售会员店服务协议"));
        WebView page = agreement.findViewById(R.id.web_service_agreement);
        assertEquals(ApiConfig.getH5Url(ServiceAgreementActivity.SERVICE_AGREEMENT_PAGE), shadowOf(page).getLastLoadedUrl());
        ((Spanned) policy.getText()).getSpans(20, 20, ClickableSpan.class)[0].onClick(policy);
        // The privacy link passes its title and type 2 in the intent; the agreement uses type 1
        // elsewhere.
        Intent privacy = nextStarted();
        assertEquals("隐私协议", privacy.getStringExtra("Title"));
        assertEquals(2, privacy.getIntExtra("type", 0));

        click(login, R.id.tv_login_register_new_vip);
        // Register and retrieve-password open web pages whose address travels in the "url" extra.
        assertEquals(ApiConfig.ZOLRegist, nextStarted().getStringExtra("url"));
        click(login, R.id.tv_login_retrieve_password);
        assertEquals(ApiConfig.ZOLFindPW, nextStarted().getStringExtra("url"));
        click(login, R.id.tv_splash_version_name);
        // Tapping the version line opens a call dialog; its positive button starts a tel: intent.
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("tel:400-000-0000", nextStarted().getDataString());
    }

    /** Salted login: wrong passwords are refused; after three the captcha shows and its code logs in. */
    @Test
    public void wrongPasswordsBringTheCaptchaWhoseCodeLogsInToHome() throws Exception {
        LoginActivity login = loginScreen("13800000001", "Wrong1234");
        for (int i = 0; i < 3; i++) {
            // Every wrong try gives the same toast text, so the toast is reset first; otherwise
            // the wait would match the previous try's toast at once.
            ShadowToast.reset();
            click(login, R.id.btn_login);
            waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the third refusal the captcha row becomes visible; it may show after the last
        // toast, hence the wait.
        waitUntil(() -> login.findViewById(R.id.rt_login_verification_code).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) login.findViewById(R.id.iv_login_verification_code)).getDrawable());

        ((EditText) login.findViewById(R.id.edit_login_password)).setText("Shop1234");
        ((EditText) login.findViewById(R.id.edit_login_verification_code)).setText(backend.captchaCode("13800000001"));
        click(login, R.id.btn_login);
        assertEquals(HomeBuyerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // After a successful login the saved password is the one that worked, not the earlier
        // wrong one.
        assertEquals("Shop1234", JdhShopApplication.getInstance().getUserPassword());
    }

    @Test
    public void loginRoutesStatusZeroMinusOneAndTen() throws Exception {
        // Each of these accounts makes the login take a different route: the first opens the
        // enterprise-information page, the second the services list, the third only a toast.
        LoginActivity login = loginScreen("13800000005", "Info1234");
        click(login, R.id.btn_login);
        // The page address is the web base plus a hash route carrying the user serial from the
        // login reply (U1005 here).
        assertEquals(ApiConfig.ZOLWEB_VIEW_URL_TOB + "/index.html#/EnterpriseInformation?UserSN=U1005&SupplyInfo=1&isApp=1",
                nextStarted().getStringExtra("url"));
        // setLogin reuses the same login screen for the next account instead of building a new
        // one.
        setLogin(login, "13800000006", "Serv1234");
        click(login, R.id.btn_login);
        assertEquals(ApiConfig.ZOLWEB_VIEW_URL_TOB + "/index.html#/servicesList?UserSN=U1006&IsContinue=0&SupplyInfo=1",
                nextStarted().getStringExtra("url"));
        setLogin(login, "13800000007", "Abn1234");
        click(login, R.id.btn_login);
        waitUntil(() -> "账号异常，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        // The account with the abnormal status stays on the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void frozenAccountGetsTheNoticeWithCallSupport() throws Exception {
        LoginActivity login = loginScreen("13800000004", "Frozen1234");
        click(login, R.id.btn_login);
        // The notice dialog appears after the login reply, so the latest dialog is polled until it
        // is a NoticeDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您账号于：2024-06-01 12:00:00 您的账号已被冻结，请联系客服",
                ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        // The notice's bottom button starts a dial intent.
        notice.findViewById(R.id.tv_bottom_btn).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    // J3 Device bind

    @Test
    public void deviceBindShowsPhoneDeviceModelThenGoesHomeAndClosesLogin() throws Exception {
        // The device id is set before login, so the bind screen started next can show it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "i5-bind-device");
        LoginActivity login = loginScreen("13800000002", "Bind1234");
        click(login, R.id.btn_login);
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, nextStarted()).setup().get();
        List<String> texts = visibleTexts(bind);
        assertTrue(texts.toString(), texts.contains("13800000002") && texts.contains("i5-bind-device"));
        // Only the "-Android-" part of the device-model line is checked, not its whole text.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("-Android-")));
        click(bind, R.id.account_bind_bindTV);
        assertEquals(HomeBuyerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Login finishes after the bind screen leads home, so it is polled; the bind screen has
        // already finished by the check after it.
        waitUntil(login::isFinishing);
        assertTrue(bind.isFinishing());
    }

    // J4 Certification error

    @Test
    public void certificationErrorShowsTheReasonAndOpensTheShopDataPage() throws Exception {
        LoginActivity login = loginScreen("13800000003", "Cert1234");
        click(login, R.id.btn_login);
        CertificationErrorActivity error = Robolectric.buildActivity(CertificationErrorActivity.class, nextStarted()).setup().get();
        // Login finishes as soon as the certification-error screen has been started.
        assertTrue(login.isFinishing());
        assertTrue(visibleTexts(error).contains("身份证照片不清晰，请重新上传"));
        // The shop-data button opens the enterprise-information page for this user's serial and
        // closes the error screen.
        click(error, R.id.btn_update_shop_data);
        assertEquals(ApiConfig.ZOLWEB_VIEW_URL_TOB + "/index.html#/EnterpriseInformation?UserSN=U1003&SupplyInfo=1&isApp=1",
                nextStarted().getStringExtra("url"));
        assertTrue(error.isFinishing());
    }

    // J5 Log out

    @Test
    public void webLogoutEndsTheSessionSoTheSplashShowsLoginWithTheName() throws Exception {
        WebView more = moreTab();
        // The "more" page lives inside the home screen, so its WebView's context is the home
        // activity.
        Activity home = (Activity) more.getContext();
        String token = JdhShopApplication.getInstance().getToken();
        // sessionAlive asks the backend with the token; it must be accepted before logout and
        // refused after.
        assertTrue(sessionAlive(token));
        bridge(more, "wvjb://?method=logout");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(sessionAlive(token));
        // The concatenation is empty only if both the token and the saved password were cleared.
        assertEquals("", JdhShopApplication.getInstance().getToken() + JdhShopApplication.getInstance().getUserPassword());

        // Restarting the app after logout lands on login with the saved name still filled in,
        // because logout clears only the token and the password.
        Activity screen = AppStartTest.startApp();
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.edit_login_phone)).getText().toString());
    }

    @Test
    public void webGotoLoginClearsTokenAndPassword() throws Exception {
        WebView more = moreTab();
        // zolGotoLogin clears the same two values as logout and also leaves the home screen.
        bridge(more, "wvjb://?method=zolGotoLogin");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(((Activity) more.getContext()).isFinishing());
        assertEquals("", JdhShopApplication.getInstance().getToken() + JdhShopApplication.getInstance().getUserPassword());
    }

    @Test
    public void accountScreenLogoutOpensLoginWhichClosesTheShopScreens() throws Exception {
        autoLoginHome();
        String token = JdhShopApplication.getInstance().getToken();
        Intent shopIntent = new Intent(app, StoreManagementActivity.class);
        // Gson reads this single-quoted, unquoted-key JSON leniently into the UserData extra the
        // shop screen expects.
        shopIntent.putExtra("data", new Gson().fromJson("{contactor:'张三',tel:'13800000001',address:'示例市示例路1号'}", UserData.class));
        StoreManagementActivity shop = Robolectric.buildActivity(StoreManagementActivity.class, shopIntent).setup().get();
        click(shop, R.id.view_store_information_text);
        AccountInformationActivity account = Robolectric.buildActivity(AccountInformationActivity.class, nextStarted()).setup().get();
        // The account screen shows the contact, phone and address passed down from the shop
        // screen.
        assertTrue(visibleTexts(account).containsAll(Arrays.asList("张三", "13800000001", "示例市示例路1号")));

        click(account, R.id.log_out_btn);
        Intent loginIntent = nextStarted();
        // The login intent from the account screen carries type 1.
        assertEquals(1, loginIntent.getIntExtra("type", 0));
        assertFalse(sessionAlive(token));
        assertEquals("", JdhShopApplication.getInstance().getToken() + JdhShopApplication.getInstance().getUserPassword());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // Building the login screen from that intent closes the shop and account screens; they
        // finish after it, so they are polled.
        waitUntil(() -> shop.isFinishing() && account.isFinishing());
        assertFalse(login.isFinishing());
    }

    // J19 Settings

    @Test
    public void settingsShowVersionSayWhenCurrentAndOpenAgreementAndPrivacy() throws Exception {
        // The "set" bridge command on the "more" page opens the settings screen.
        bridge(moreTab(), "wvjb://?method=set");
        SysSettingsActivity settings = Robolectric.buildActivity(SysSettingsActivity.class, nextStarted()).setup().get();
        // The name and the installed version 1.0.0 show as one text joined by a newline.
        assertTrue(visibleTexts(settings).contains("ZOL零售商家版\n1.0.0"));
        click(settings, R.id.action_check_version);
        // resetVersion keeps the latest version at the installed 1.0.0, so the check reports the
        // app as current.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        click(settings, R.id.text_user_agreement);
        assertEquals(1, nextStarted().getIntExtra("type", 0));
        click(settings, R.id.text_privacy_policy);
        assertEquals(2, nextStarted().getIntExtra("type", 0));
    }

    // Helpers

    /** Taps the view and lets the main looper run what the tap posted. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Work the tap posted to the main looper (toasts, screen starts) has run when click
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, skipping the system's permission dialog. */
    private Intent nextStarted() throws Exception {
        // The lambda can only write through an effectively final holder, so the intent is kept in
        // a one-slot array.
        final Intent[] next = new Intent[1];
        // Each poll takes one intent off the queue; permission-request intents are dropped and
        // polling goes on until a real screen start is found.
        waitUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    private static UpdateDialog updateDialog(Activity splash) throws Exception {
        // The update dialog is a platform fragment found by its tag; it is added after the version
        // check answers, so its presence is polled.
        waitUntil(() -> splash.getFragmentManager().findFragmentByTag("UpdateDialog") != null);
        return (UpdateDialog) splash.getFragmentManager().findFragmentByTag("UpdateDialog");
    }

    /** Taps "update"; the download service is bound at once, so the download has begun on return. */
    private DownLoadDialog clickUpdate(Activity splash, UpdateDialog update) {
        // A real service instance is created so its binder can be handed to whoever binds it.
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class), service.onBind(null));
        // With this set, bindService calls onServiceConnected at once, so the tap below starts the
        // download before it returns.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        update.getView().findViewById(R.id.btnUpdate).performClick();
        // Runs the fragment transaction the tap queued, so the download dialog can be found by its
        // tag right away.
        splash.getFragmentManager().executePendingTransactions();
        return (DownLoadDialog) splash.getFragmentManager().findFragmentByTag("DownLoadDialog");
    }

    /** The login screen as the splash opens it, with the phone and password typed. */
    private static LoginActivity loginScreen(String phone, String password) {
        // Built with no intent, as the splash starts it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setLogin(login, phone, password);
        return login;
    }

    private static void setLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
    }

    /** The start with the saved account 13800000001, which logs in to home. */
    private static Activity autoLoginHome() throws Exception {
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        return AppStartTest.startApp();
    }

    /** Home after the auto-login, then the "more" tab's web page. */
    private static WebView moreTab() throws Exception {
        // Starts the app with the saved account and ends on the home screen.
        Activity home = autoLoginHome();
        // What a tap on the tab does; Robolectric's TabHost shadow keeps the tab views out of the TabWidget.
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tab's page is created after the switch, so its WebView is polled for.
        waitUntil(() -> home.findViewById(R.id.webview_zol_more) != null);
        return home.findViewById(R.id.webview_zol_more);
    }

    /** Whether the backend still takes the token (an authorised call with it). */
    private static boolean sessionAlive(String token) throws Exception {
        // The token goes in the query of a POST with no body.
        HttpURLConnection call = (HttpURLConnection) new URL(backend.baseUrl() + "api/Supplier/PastDueInfo?token=" + token).openConnection();
        call.setRequestMethod("POST");
        try (Scanner reply = new Scanner(call.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole reply as one token; the session
            // counts as alive unless the reply holds the expired-login text. An empty reply makes
            // next() throw.
            return !reply.useDelimiter("\\A").next().contains("登录已失效");
        }
    }

    /** What the page does when its script opens a bridge URL. */
    private static void bridge(WebView web, String url) throws Exception {
        // The WebView's client is called directly, as if the page had navigated to the bridge URL;
        // whether the client took it is ignored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // The condition is already true, so this is a single pass through waitUntil, not a wait
        // for a state.
        waitUntil(() -> true);
    }
}
