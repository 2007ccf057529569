/*
 * Robolectric tests that drive the app's older screens: the buyer and seller home activities,
 * older fragments shown inside a plain FragmentActivity host, and the login and password-reset
 * presenters, which talk to FormView instead of a real form. Every test starts signed in through
 * signIn, and catchCrashes routes uncaught exceptions from any thread into crashes so settle can
 * demand there were none. Helpers fit together as follows: idle and click run the paused main
 * looper, waitUntil polls until replies have arrived, next takes the recorded start intent and
 * builds that screen, and webUrl and badges inspect the resulting view trees.
 */
package com.allatro.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allatro.shop.Contract.LoginContract;
import com.allatro.shop.Contract.RetrievePasswordContract;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.event.BuyOrOverSwitchEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.fragment.DynamicFragment;
import com.allatro.shop.fragment.HomeFragment;
import com.allatro.shop.fragment.MyFragmentFour;
import com.allatro.shop.fragment.MyFragmentthree;
import com.allatro.shop.fragment.MyFragmenttwo;
import com.allatro.shop.fragment.PurchasingCenterFragment;
import com.allatro.shop.fragment.ShopFragments;
import com.allatro.shop.fragment.WorkDeskFragments;
import com.allatro.shop.fragment.sellerfragment.OverviewFragment;
import com.allatro.shop.fragments.HomeFragments;
import com.allatro.shop.fragments.UserFragment;
import com.allatro.shop.fragments.sellerfragment.OverviewFragments;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.presenter.LoginPresenter;
import com.allatro.shop.presenter.RetrievePasswordPresenter;
import com.allatro.shop.ui.AccountInformationActivity;
import com.allatro.shop.ui.AccountSafeActivity;
import com.allatro.shop.ui.BuyerHomeActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.ui.SellerHomeActivity;
import com.allatro.shop.ui.ShareQRCodeActivity;
import com.allatro.shop.ui.StoreManagementActivity;
import com.allatro.shop.uis.BaseWebActivity;
import com.allatro.shop.uis.QRcodeActivity;
import com.allatro.shop.uis.SellerAcountActivity;
import com.allatro.shop.view.BadgeView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J24-J27: screens of older versions that nothing in the app starts, launched directly on the
 * legacy endpoints of the backend stand-in, and the MVP presenters over UserService.
 */
public class OlderScreensJobsTest extends AppTestCase {
    /**
     * Texts every account screen must show; tests check them with containsAll, so their order on
     * screen does not matter.
     */
    private static final List<String> CONTACT = Arrays.asList("张三", "13800000001", "示例市示例路1号");

    /** The view a caller hands the presenters: the form's fields and what it was told. */
    static class FormView implements LoginContract.ILoginView, RetrievePasswordContract.RetrievePasswordView {
        /**
         * Fields start as empty strings, so the presenters' emptiness checks see "" and never
         * null.
         */
        String user = "";
        String password = "";
        String confirm = "";
        String code = "";
        /**
         * Set and cleared by the show and hide callbacks and read back through
         * checkInputVerificationCode, so the presenter learns whether the code field is up from
         * its own earlier request.
         */
        boolean codeShown;
        /**
         * Raised by the callbacks that end a step successfully (LoginIdentitySelect,
         * loadVerifyCodeStart, submitNewPassordSuccess); run clears it before each call and waits
         * on it.
         */
        boolean done;
        /**
         * Every showErr text and every verifyInputResults outcome as "true" or "false", in arrival
         * order and never cleared, so later tests index into the whole history.
         */
        final List<String> messages = new ArrayList<>();

        /**
         * confirm copies password, so the reset form's two password fields match unless a test
         * changes one.
         */
        FormView(String user, String password) {
            this.user = user;
            this.password = password;
            this.confirm = password;
        }

        /**
         * Both getters return user, so one field feeds the login and the reset presenter alike.
         */
        public String getUserName() { return user; }
        public String getUserPhone() { return user; }
        public String getPassword() { return password; }
        public String getConfirmPassword() { return confirm; }
        public String getVerificationCode() { return code; }
        public String getVerifyCode() { return code; }
        public void showVerificationCodeView() { codeShown = true; }
        public void hideVerificationCodeView() { codeShown = false; }
        public boolean checkInputVerificationCode() { return codeShown; }
        public void loginToSeller() { }
        public void loginToBuyer() { }
        public void initUserNameAndPassword(String userName, String password) { }
        public void LoginIdentitySelect() { done = true; }
        public void loadVerifyCodeStart() { done = true; }
        public void loadVerifyCodeSuccess() { }
        /**
         * Stored as text so a test can compare the outcomes together with the error messages in
         * one list.
         */
        public void verifyInputResults(boolean ok) { messages.add(String.valueOf(ok)); }
        public void submitNewPassordSuccess() { done = true; }
        public void showErr(String msg) { messages.add(msg); }
        public void showLoding(String msg) { }
        public void hideLoding() { }

        /** Runs a presenter call and waits for its answer; returns the last message. */
        String run(Runnable call) throws Exception {
            // Cleared first so a done left over from an earlier call cannot end the wait at once.
            done = false;
            int before = messages.size();
            call.run();
            // Either signal may come from a reply callback on another thread, so the wait polls
            // instead of returning right after the call.
            waitUntil(() -> done || messages.size() > before);
            // The result is the newest message, or "" when there has never been one; when only
            // done fired, an older message can come back.
            return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
        }
    }

    /** Logs in through LoginPresenter; true when it gets through. */
    private static boolean login(String user, String password) throws Exception {
        // A fresh view per call, so done reflects this attempt alone; a refusal reaches showErr
        // and leaves done false.
        FormView view = new FormView(user, password);
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);
        view.run(presenter::login);
        return view.done;
    }

    /** What ended threads other than the test's: a reply's callback runs on its own thread. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void catchCrashes() {
        // The previous handler is kept so restoreHandler can put it back.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception on any thread lands here instead of reaching the previous
        // handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void restoreHandler() {
        // Put back so later test classes do not report into this instance's list.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Runs the main looper while replies come in for a second; none of them may have crashed a thread. */
    private void settle() throws Exception {
        // A full second of wall time, run through waitUntil so the main looper keeps handling
        // replies meanwhile.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // Comparing with an empty list makes a failure print the collected throwables.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Signs in as the app does at its start with a saved account. */
    @Before
    public void signIn() throws Exception {
        // The credentials are saved before the app starts so it signs in with them;
        // presentersLogInWithCaptchaAndResetPassword changes a different account and puts its
        // password back.
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        AppStartTest.startApp();
    }

    private static void idle() {
        // Runs only the tasks already due; the looper clock does not move, so delayed tasks wait
        // for idleFor.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tab i of BuyerHome/SellerHome as its tab view's click listener does. */
    private static void tapTab(Activity home, int i) throws Exception {
        // The listener is a non-static nested class, so its constructor takes the home activity
        // first and then the tab index; the listener is built by reflection and given null as the
        // clicked view.
        Constructor<?> listener = Class.forName(home.getClass().getName() + "$NavItemOnClickListener")
                .getDeclaredConstructor(home.getClass(), int.class);
        // Needed when the nested class or its constructor is not public.
        listener.setAccessible(true);
        ((View.OnClickListener) listener.newInstance(home, i)).onClick(null);
        idle();
    }

    /** The URL last loaded by the first WebView under v, or null. */
    private static String webUrl(View v) {
        // Keeps only WebViews that have loaded something, so a tab holding several WebViews yields
        // the first with a URL.
        return views(v).stream().filter(x -> x instanceof WebView).map(x -> Shadows.shadowOf((WebView) x).getLastLoadedUrl())
                .filter(Objects::nonNull).findFirst().orElse(null);
    }

    private static List<View> badges(View v) {
        // Collects BadgeView instances by identity, which lets the refresh check see whether they
        // were replaced.
        return views(v).stream().filter(x -> x instanceof BadgeView).collect(Collectors.toList());
    }

    /** Builds the activity the app started last, or fails when it started none. */
    private static Activity next(Class<? extends Activity> expected) throws Exception {
        // Takes the next recorded start intent; when nothing was started the intent is null and
        // the next line throws.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The same intent is handed to the new activity so its extras reach it; setup runs it
        // through create, start and resume.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    /** A POS payment event: the home screen starts the cashier app for the order. */
    private static Intent cashier(Activity home) {
        // The home screen subscribes to this event and answers with a start for the order "S0002".
        EventBus.getDefault().post(new PosPayEvent("S0002"));
        Intent started;
        // Drains the starts-for-result queue until the cashier action turns up, skipping any other
        // starts the test made before; if the queue runs out, the next fetch is null and reading
        // intent throws.
        do {
            started = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        } while (!"com.allatro.cashier.StorePayActivity".equals(started.getAction()));
        return started;
    }

    /** Clicks a view and lets the main looper run (ButterKnife re-enables clicks from there). */
    private static void click(Activity a, int id) {
        // After the idle, a further click in the same test is not dropped by the click debounce.
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        // Fails with ClassCastException when the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J24: the buyer home, its dashboard, its four web tabs and the account screen. */
    @Test
    public void buyerHomeShowsDashboardTabsAndAccount() throws Exception {
        ActivityController<BuyerHomeActivity> screen = Robolectric.buildActivity(BuyerHomeActivity.class).setup();
        BuyerHomeActivity home = screen.get();
        // Both values come from replies, so the test waits for the shop name and a pending-payment
        // count of 2.
        waitUntil(() -> visibleTexts(home).contains("示例便利店") && "2".equals(text(home, R.id.pending_payment_tv)));
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        String token = JdhShopApplication.getInstance().getToken();
        // Indexed by tab; slot 0 stays empty because the dashboard tab is native, and each check
        // uses endsWith on the loaded URL.
        String[] paths = {"", "/#/buyer/category?app=1&token=" + token, "/#/multi/mhome",
                "#/buyer/cart?app=1&token=" + token, "/#/buyer/border?type=0"};
        // Starts at 1 so the native dashboard tab is skipped.
        for (int i = 1; i < 5; i++) {
            tabs.setCurrentTab(i);
            idle();
            // Tab fragments are added under the tab's tag, so the current tag finds the one just
            // shown.
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertTrue(webUrl(tab.getView()).endsWith(paths[i]));
        }
        // Tapping the current tab again reloads its page; the dashboard has none.
        tabs.setCurrentTab(1);
        // Re-tapping the selected tab must reload the same page rather than move elsewhere.
        tapTab(home, 1);
        Fragment procurement = home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        // The URL is also the failure message, so a wrong page shows up in the report.
        assertTrue(webUrl(procurement.getView()), webUrl(procurement.getView()).endsWith(paths[1]));
        tabs.setCurrentTab(0);
        // The dashboard tab has no page to reload; this tap must simply not throw.
        tapTab(home, 0);
        click(home, R.id.buyer_text);
        // The uis AccountInformationActivity, a different class from the imported ui one with the
        // same simple name.
        Activity account = next(com.allatro.shop.uis.AccountInformationActivity.class);
        assertTrue(visibleTexts(account).containsAll(CONTACT));
        assertEquals("com.allatro.cashier", cashier(home).getPackage());
        // Drives pause, stop and destroy so the activity's teardown runs while the test still
        // watches.
        screen.pause().stop().destroy();
    }

    /** J25: the seller home, its native dashboard with refresh, the account and QR screens. */
    @Test
    public void sellerHomeShowsDashboardAccountAndQrCode() throws Exception {
        ActivityController<SellerHomeActivity> screen = Robolectric.buildActivity(SellerHomeActivity.class).setup();
        SellerHomeActivity home = screen.get();
        // Waits for all four dashboard values from the replies, including a non-empty address.
        waitUntil(() -> "7".equals(text(home, R.id.new_members_this_month_text)) && "9".equals(text(home, R.id.total_membership_text))
                && "247.10".equals(text(home, R.id.total_sales_today_text)) && text(home, R.id.text_address).length() > 0);
        // The badges before the refresh, compared by identity afterwards.
        List<View> before = badges(home.getWindow().getDecorView());
        SwipeRefreshLayout refresh = home.findViewById(R.id.overview_swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Moves the looper clock a second ahead so delayed work scheduled by the refresh runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Every badge must be a new instance, and the next line requires the same count, so a
        // refresh replaces badges instead of adding more.
        waitUntil(() -> badges(home.getWindow().getDecorView()).stream().noneMatch(before::contains));
        assertEquals(before.size(), badges(home.getWindow().getDecorView()).size());
        tapTab(home, 0);
        // Tapping the address opens the seller account screen.
        click(home, R.id.text_address);
        Activity account = next(SellerAcountActivity.class);
        assertTrue(visibleTexts(account).containsAll(CONTACT));
        click(account, R.id.relative_layout_dizigianli);
        Activity address = next(BaseWebActivity.class);
        // The address page carries the session token, so only the path and token key are checked.
        assertTrue(webUrl(address.getWindow().getDecorView()).contains("/#/seller/address?app=1&token="));
        click(home, R.id.want_buy_image);
        Activity qr = next(QRcodeActivity.class);
        click(qr, R.id.er_weima_imageview);
        // Tapping the QR image finishes the QR screen.
        assertTrue(qr.isFinishing());
        assertEquals("com.allatro.cashier", cashier(home).getPackage());
        screen.pause().stop().destroy();
    }

    /** Shows fragment alone in host and lets it start. */
    private static void show(FragmentActivity host, Fragment fragment) {
        // commitNow makes the fragment's view exist on return, and replace leaves it the only
        // fragment in the content area.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        idle();
    }

    /**
     * J26: the older shop dashboard to store management and the shop's details, the older
     * workdesk, the user tab switching buyer and seller dashboards, the unhosted web and plain
     * fragments, and the account safety screen.
     */
    @Test
    public void olderShopScreensWorkWhenHosted() throws Exception {
        // A bare host, so each older fragment is tested without the home activity around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host, new ShopFragments());
        waitUntil(() -> "示例便利店".equals(text(host, R.id.buyer_text)));
        // The share tap opens a list dialog; item 4 is the one that leads to the shop QR screen.
        click(host, R.id.buyer_fenxiang);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        ImageView qr = next(ShareQRCodeActivity.class).findViewById(R.id.share_qrcode_iv);
        // The QR bitmap is decoded back to text and must be the shop link with this shop's id
        // appended.
        assertEquals(ApiConfig.DIAN_PU + "&storeid=C1001", ShareAndWalletJobsTest.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        click(host, R.id.dianpu_text);
        // Store management, then its information entry, must reach the account details.
        click(next(StoreManagementActivity.class), R.id.view_store_information_text);
        assertTrue(visibleTexts(next(AccountInformationActivity.class)).containsAll(CONTACT));

        show(host, new WorkDeskFragments());
        waitUntil(() -> text(host, R.id.work_desk_shopname_tv).equals("示例便利店"));
        // The refresh spinner must stop once the workdesk's replies have been handled.
        waitUntil(() -> !((SwipeRefreshLayout) host.findViewById(R.id.work_desk_SRLayout)).isRefreshing());

        show(host, new UserFragment());
        waitUntil(() -> text(host, R.id.buyer_text).length() > 0);
        // Event 2 switches the user tab to the seller dashboard, and the assertions require only
        // the seller views to be shown; event 1 switches back.
        EventBus.getDefault().post(new BuyOrOverSwitchEvent(2));
        idle();
        waitUntil(() -> text(host, R.id.text_address).length() > 0 && text(host, R.id.total_sales_today_text).length() > 0);
        assertTrue(host.findViewById(R.id.text_address).isShown() && !host.findViewById(R.id.buyer_text).isShown());
        EventBus.getDefault().post(new BuyOrOverSwitchEvent(1));
        idle();
        assertTrue(host.findViewById(R.id.buyer_text).isShown() && !host.findViewById(R.id.text_address).isShown());

        String token = JdhShopApplication.getInstance().getToken();
        Fragment[] web = {new DynamicFragment(), new HomeFragment(), new PurchasingCenterFragment(), new OverviewFragment()};
        String[] paths = {"#/buyer/newslist?tab=1&app=1&token=" + token, "#/buyer/shopping?app=1&token=" + token,
                "#/buyer/shopping?app=1&token=" + token, "/#/seller/home"};
        // The URL is read right after show, so each page must be loaded during creation.
        for (int i = 0; i < web.length; i++) {
            show(host, web[i]);
            assertTrue(webUrl(web[i].getView()).endsWith(paths[i]));
        }
        show(host, new MyFragmenttwo(host));
        show(host, new MyFragmentthree(host));
        show(host, new MyFragmentFour(host));
        // Showing these three fragments must start LoginActivity as the next recorded start.
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        Activity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The back arrow finishes the account safety screen.
        click(safe, R.id.iv_base_back);
        assertTrue(safe.isFinishing());
    }

    /** The fragments the system builds again on rotation or restore; the user tab keeps one dashboard. */
    @Test
    public void olderFragmentsAreBuiltAgainOnRecreation() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        // add instead of replace keeps all four fragments alive, so recreation restores all of
        // them.
        for (Fragment f : new Fragment[]{new MyFragmenttwo(host), new MyFragmentthree(host), new MyFragmentFour(host), new UserFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        waitUntil(() -> text(host, R.id.buyer_text).length() > 0);
        // recreate destroys the activity and builds a new one; the fragment manager restores the
        // fragments from saved state.
        screen.recreate();
        waitUntil(() -> text(screen.get(), R.id.buyer_text).length() > 0);
        // Index 3 is the UserFragment, the fourth added; its restored child dashboard must not be
        // joined by a second fresh one.
        Fragment user = screen.get().getSupportFragmentManager().getFragments().get(3);
        assertEquals(1, user.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragments).count());
    }

    /**
     * Signed out: the older dashboards' requests are refused, and taps that need the shop's data or
     * the session open nothing.
     */
    @Test
    public void olderScreensWithoutASession() throws Exception {
        // Signed out after signIn, so the dashboards' requests go out without a session.
        JdhShopApplication.getInstance().logout();
        Fragment[] screens = {new ShopFragments(), new OverviewFragments(), new WorkDeskFragments()};
        // Row i lists the taps for screens[i].
        int[][] taps = {{R.id.dianpu_text, R.id.dianpu_id, R.id.buyer_fenxiang},
                {R.id.seller_imageview, R.id.text_address, R.id.seller_fenxi}, {R.id.workdesk_order_manage_ll}};
        List<FragmentActivity> hosts = new ArrayList<>();
        // Each screen gets its own host so all three stay live at once.
        for (Fragment screen : screens) {
            hosts.add(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            show(hosts.get(hosts.size() - 1), screen);
        }
        // Lets the refused replies arrive and requires that none crashed a thread.
        settle();
        // Starts made before the taps are dropped, so only the taps can fill the queue.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < taps.length; i++) {
            for (int id : taps[i]) {
                click(hosts.get(i), id);
            }
        }
        // No tap may have started a screen.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The older dashboards left while their replies are on the way and their pulled refresh is due. */
    @Test
    public void olderDashboardsLeftBeforeTheirReplies() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] dashboards = {new ShopFragments(), new OverviewFragments()};
        int[] refreshers = {R.id.my_swipe_refresh_layout, R.id.overview_swipe_refresh_layout};
        for (int i = 0; i < dashboards.length; i++) {
            show(host, dashboards[i]);
            SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(host.findViewById(refreshers[i]), "mListener");
            // First refresh, whose reload is let out inside the lock below.
            refresh.onRefresh();
            synchronized (backend) {   // the backend answers once the dashboard is gone
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the reload goes out
                // A second refresh while the first reload is still unanswered.
                refresh.onRefresh();
                // Removed while the lock is held, so no reply can reach the dashboard before it is
                // gone.
                host.getSupportFragmentManager().beginTransaction().remove(dashboards[i]).commitNow();
            }
            // After the lock is released the replies arrive and delayed tasks run against the
            // removed fragment; settle then checks nothing crashed.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle();
    }

    /** J27: login asks for the captcha after failed attempts and passes with it; password reset. */
    @Test
    public void presentersLogInWithCaptchaAndResetPassword() throws Exception {
        // A second account, so changing its password leaves the signed-in account untouched.
        String phone = "13800000002";
        FormView view = new FormView(phone, "Wrong123");
        LoginPresenter login = new LoginPresenter();
        login.attachView(view);
        // At most three wrong attempts, each refused with the wrong-credentials message, stopping
        // as soon as the captcha field appears.
        for (int i = 0; i < 3 && !view.codeShown; i++) {
            assertEquals("账号或密码错误", view.run(login::login));
        }
        assertTrue(view.codeShown);
        view.password = "Bind1234";
        // With the right password but no code, login asks for the code and does not sign in.
        assertEquals("请输入验证码", view.run(login::login));
        // The captcha the backend issued for this phone.
        view.code = backend.captchaCode(phone);
        view.run(() -> login.checkVerificationCode(phone, view.password, view.code));
        assertTrue(view.done);

        RetrievePasswordPresenter reset = new RetrievePasswordPresenter();
        reset.attachView(view);
        // Sending the SMS code reports it as sent.
        assertEquals("验证码已发送", view.run(reset::loadVerifyCode));
        view.code = "abc";
        view.password = view.confirm = "Bind5678";
        // A wrong SMS code is refused and the password stays unchanged.
        assertEquals("短信验证码错误", view.run(reset::submitNewPassword));
        view.code = backend.smsCode(phone);
        assertEquals("密码修改成功", view.run(reset::submitNewPassword));
        assertTrue(view.done);
        try {
            // The new password must now log in.
            assertTrue(login(phone, "Bind5678"));
        } finally {
            // Runs even when the login check fails and puts back the password this test started
            // with, using a fresh SMS code.
            view.run(reset::loadVerifyCode);
            view.code = backend.smsCode(phone);
            view.password = view.confirm = "Bind1234";
            assertEquals("密码修改成功", view.run(reset::submitNewPassword));
        }
    }

    /** The presenters' input checks before anything is sent, and a refusal of the server. */
    @Test
    public void presentersCheckInput() throws Exception {
        FormView view = new FormView("", "Shop1234");
        LoginPresenter login = new LoginPresenter();
        login.attachView(view);
        // An empty phone is refused before anything is sent, and so is an empty password next.
        assertEquals("请输入手机号", view.run(login::login));
        view.user = "13800000001";
        view.password = "";
        assertEquals("请输入密码", view.run(login::login));

        RetrievePasswordPresenter reset = new RetrievePasswordPresenter();
        reset.attachView(view);
        view.user = "";
        view.code = "123456";
        view.password = view.confirm = "Abc123";
        // Four checks: empty phone, empty code, mismatched confirmation, then valid input; each
        // reports at once without run.
        reset.verifyInput();
        view.user = "13800000001";
        view.code = "";
        reset.verifyInput();
        view.code = "123456";
        view.confirm = "Abc1234";
        reset.verifyInput();
        view.confirm = "Abc123";
        reset.verifyInput();
        // Entries 0 and 1 are the two login errors above, so the four outcomes sit at indexes 2 to
        // 5.
        assertEquals(Arrays.asList("false", "false", "false", "true"), view.messages.subList(2, 6));
        // Ten digits, one short of a phone number, fails the format check.
        view.user = "1380000000";
        assertEquals("请输入正确手机号", view.run(reset::submitNewPassword));
        view.user = "13800000001";
        // Five characters, one below the six-character minimum.
        view.password = view.confirm = "Abc12";
        assertEquals("密码不能小于6位", view.run(reset::submitNewPassword));
        view.confirm = "Abc123456";
        view.password = "Abc12345";
        assertEquals("两次输入的密码不一致", view.run(reset::submitNewPassword));
        view.user = "13900000000";
        // A well-formed number the server does not know; this refusal comes from the server.
        assertEquals("该手机号未注册", view.run(reset::loadVerifyCode));
    }
}
