package com.allatro.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.dialog.BannerImageSelectDialog;
import com.allatro.shop.dialog.BaseDilalog;
import com.allatro.shop.dialog.ImageSelectDialog;
import com.allatro.shop.dialog.ProductImageSelectDialog;
import com.allatro.shop.event.ChooseTabHostEvent;
import com.allatro.shop.event.PayEvent;
import com.allatro.shop.event.PosPayEvent;
import com.allatro.shop.event.SwitchFragmentEvent;
import com.allatro.shop.event.TabHideAndShowEvent;
import com.allatro.shop.fragment.CartFragment;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.identification.CertificationActivity;
import com.allatro.shop.pay.PaymentNotificationActivity;
import com.allatro.shop.postCard.PostCardActivity;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.BeginnersMustReadActivity;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.ui.OpenQQActivity;
import com.allatro.shop.ui.ServiceAgreementActivity;
import com.allatro.shop.ui.ShareQRCodeActivity;
import com.allatro.shop.ui.ShopPreviewWebActivity;
import com.allatro.shop.ui.SysSettingsActivity;
import com.allatro.shop.ui.WapPayActivity;
import com.allatro.shop.ui.ZOLShareQRCodeActivity;
import com.allatro.shop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages (J10), the JS bridge (J11), the H5 cashier (J12), the service-fee payment (J13)
 * and the small screens their callers start (J23).
 */
public class WebJobsTest extends AppTestCase {
    /** Screens of earlier tests stay registered with the JVM's one EventBus; drop them. */
    @Before
    @SuppressWarnings("unchecked")
    public void dropStaleSubscribers() throws Exception {
        // EventBus has no public way to list its subscribers, so its private typesBySubscriber map
        // is read by reflection.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from the
        // map being walked, which would break iteration over the live key set.
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void webPageTakesTokenShowsProgressGoesBackAndShowsErrorView() throws Exception {
        // signIn gives a real token, which the page must carry.
        signIn();
        String token = JdhShopApplication.getInstance().getToken();
        // As CertificationErrorActivity opens the enterprise-information page.
        String url = ApiConfig.ZOLWEB_VIEW_URL_TOB + "/index.html#/EnterpriseInformation?UserSN=U1001&SupplyInfo=1&isApp=1";
        Activity page = openPage(url);
        WebView web = page.findViewById(R.id.web_main1);
        ShadowWebView shadowWeb = shadowOf(web);
        // The URL has no '?' before its '#', so "?token=<token>" is inserted ahead of the fragment
        // while the hash route keeps its own query untouched.
        assertEquals(ApiConfig.ZOLWEB_VIEW_URL_TOB + "/index.html?token=" + token + "#/EnterpriseInformation?UserSN=U1001&SupplyInfo=1&isApp=1",
                shadowWeb.getLastLoadedUrl());

        WebViewClient client = shadowWeb.getWebViewClient();
        View progress = page.findViewById(R.id.frame_progressbar_layout);
        // The client's page-start callback shows the progress frame and its page-finish callback
        // hides it.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());

        // Back on the page steps back through its history; at its start the page no longer takes it.
        shadowWeb.pushEntryToHistory(url);
        shadowWeb.pushEntryToHistory(url + "&next=1");
        // With two history entries the back key is consumed and calls goBack once; at the first
        // entry it is no longer consumed, so the activity would handle back.
        assertTrue(pressBack(web));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(pressBack(web));

        // A failed load shows the error view: reload hides it and reloads, return closes the page.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        View error = page.findViewById(R.id.web_error_rLayout);
        assertEquals(View.VISIBLE, error.getVisibility());
        page.findViewById(R.id.web_error_reloadTV).performClick();
        idle();
        // Reload hides the error view as INVISIBLE, not GONE, and asks the WebView to reload once.
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals(1, shadowWeb.getReloadInvocations());
        // The error is raised again so the error view and its return button are live for the
        // second button.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        page.findViewById(R.id.web_error_returnTV).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    /** The cart page hides its progress once loaded and leaves the session token out of the log. */
    @Test
    public void cartPageLoadsWithoutLoggingTheToken() throws Exception {
        signIn();
        String token = JdhShopApplication.getInstance().getToken();
        // A bare FragmentActivity hosts the cart fragment alone; commitNow attaches it
        // synchronously so its views exist on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CartFragment()).commitNow();
        WebView web = host.findViewById(R.id.webview_cart);
        // The cart address already has a query, so the token is appended as "&token=" at its end.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&token=" + token));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, host.findViewById(R.id.cart_progress_layout).getVisibility());
        // Finishing the page writes exactly one entry under the FINISH tag, and that entry must
        // not contain the token.
        assertEquals(1, ShadowLog.getLogsForTag("FINISH").size());
        assertFalse(ShadowLog.getLogsForTag("FINISH").get(0).msg.contains(token));
    }

    @Test
    public void tokenGoesIntoTheQueryLeavingEncodedValuesAndOtherPairsAlone() throws Exception {
        signIn();
        String token = JdhShopApplication.getInstance().getToken();
        // A stale token is replaced; "DeviceToken" is another pair; "%26" and "%3D" stay encoded.
        Activity page = openPage(ApiConfig.HOST + "h5/wap/index.html?token=old&DeviceToken=d1&back=http%3A%2F%2Fh%2Fp%3Fa%3D1%26b%3D2#/seller/home?app=1");
        // Worked example: "token=old" is replaced in place, so the pair order stays; the encoded
        // back parameter keeps %3A, %26 and %3D, and the fragment with its own "?app=1" is left
        // alone.
        assertEquals(ApiConfig.HOST + "h5/wap/index.html?token=" + token + "&DeviceToken=d1&back=http%3A%2F%2Fh%2Fp%3Fa%3D1%26b%3D2#/seller/home?app=1",
                lastLoaded(page));
        Activity second = openPage(ApiConfig.HOST + "h5/wap/index.html?DeviceToken=d1");
        // With no token in the query, "token=<token>&" becomes the first pair, ahead of
        // DeviceToken.
        assertEquals(ApiConfig.HOST + "h5/wap/index.html?token=" + token + "&DeviceToken=d1", lastLoaded(second));
    }

    @Test
    public void bridgeCallsBackAndTellsTheHost() throws Exception {
        signIn();
        String token = JdhShopApplication.getInstance().getToken();
        Events events = new Events();
        // The recorder stays registered until the next test's dropStaleSubscribers removes it.
        EventBus.getDefault().register(events);
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl(token));

        // true means the client took the bridge URL over instead of letting the WebView load it.
        assertTrue(navigate(page, "wvjb://?method=getToken&callback=onToken"));
        // The callback is evaluated as name(value), the value written as a JSON string literal,
        // which is what JSONObject.quote produces with its quotes and escapes.
        assertEquals("onToken(" + JSONObject.quote(token) + ")", lastScript(page));
        navigate(page, "wvjb://?method=pos&callback=onPos");
        // Flags reach the page as quoted strings, "0" or "1", not as numbers.
        assertEquals("onPos(\"0\")", lastScript(page));
        navigate(page, "wvjb://?method=hasWeChat&callback=onWeChat");
        assertEquals("onWeChat(\"0\")", lastScript(page));
        navigate(page, "wvjb://?method=zolSupportMulPhoto&callback=onMul");
        assertEquals("onMul(\"1\")", lastScript(page));
        // A value with a quote or a percent sign reaches the page as the same string.
        BaseWebFragment fragment = (BaseWebFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.content_fLayout);
        fragment.webCallback("onName", "Tom's 50% shop");
        // The script evaluation is posted, so the looper is run before reading it.
        idle();
        // Inside the double-quoted literal the apostrophe and the percent sign pass through
        // unchanged.
        assertEquals("onName(\"Tom's 50% shop\")", lastScript(page));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((WebView) page.findViewById(R.id.web_main1)).getSettings().getMixedContentMode());
        navigate(page, "wvjb://?method=zolGotoKeTang");
        // zolGotoKeTang loads the XINSHOU address plus the token in the same WebView rather than
        // starting a screen.
        assertEquals(ApiConfig.XINSHOU + token, lastLoaded(page));

        navigate(page, "wvjb://?method=hideTabbar");
        navigate(page, "wvjb://?method=showTabbar");
        assertEquals(2, events.of(TabHideAndShowEvent.class).size());
        // Hide comes first with isShow false, then show with true, in the order the commands were
        // sent.
        assertFalse(events.of(TabHideAndShowEvent.class).get(0).isShow);
        assertTrue(events.of(TabHideAndShowEvent.class).get(1).isShow);
        navigate(page, "wvjb://?method=BuyerOrderList&url=http%3A%2F%2Fh%2Fb");
        navigate(page, "wvjb://?method=SellerOrderList&url=http%3A%2F%2Fh%2Fs");
        navigate(page, "wvjb://?method=GroupBuy&url=http%3A%2F%2Fh%2Fg");
        navigate(page, "wvjb://?method=Mall&url=http%3A%2F%2Fh%2Fm");
        List<SwitchFragmentEvent> switches = events.of(SwitchFragmentEvent.class);
        assertEquals(4, switches.size());
        String[] urls = {"http://h/b", "http://h/s", "http://h/g", "http://h/m"};
        // The four commands post switch events typed 1 to 4 in this order, each with its
        // percent-encoded url decoded.
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, switches.get(i).type);
            assertEquals(urls[i], switches.get(i).url);
        }
        navigate(page, "wvjb://?method=posPay&orderId=SO88");
        assertEquals("SO88", events.of(PosPayEvent.class).get(0).orderCode);
        // An empty orderId gives a toast and posts no event, so the count stays 1 and the page
        // stays open.
        navigate(page, "wvjb://?method=posPay&orderId=");
        assertEquals("订单号为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.of(PosPayEvent.class).size());
        assertFalse(page.isFinishing());

        navigate(page, "wvjb://?method=showLoading");
        // showLoading makes a dialog that is now the latest; hideLoading dismisses that same
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        navigate(page, "wvjb://?method=hideLoading");
        assertFalse(loading.isShowing());
        // The percent-encoded title reaches the dialog decoded, and the message as sent.
        navigate(page, "wvjb://?method=alert&title=%E5%B7%B2%E4%BF%9D%E5%AD%98&message=x");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseDilalog);
        assertEquals("已保存", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_res_title_tv)).getText().toString());
        assertEquals("x", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_res_msg_tv)).getText().toString());

        navigate(page, "wvjb://?method=goBackToHome");
        // goBackToHome selects tab index 1, posts a third tab-bar event with isShow true, and
        // closes the page.
        assertEquals(1, events.of(ChooseTabHostEvent.class).get(0).index);
        assertTrue(events.of(TabHideAndShowEvent.class).get(2).isShow);
        assertTrue(page.isFinishing());
        Activity other = openPage(ApiConfig.getZolMoreTrueUrl(token));
        // A page of another site, reached from a link, gets no answer from the bridge.
        ((WebView) other.findViewById(R.id.web_main1)).loadUrl("https://news.example/article");
        assertTrue(navigate(other, "wvjb://?method=getToken&callback=onToken"));
        assertNull(lastScript(other));
        assertEquals("https://news.example/article", lastLoaded(other));
        navigate(other, "wvjb://?method=back");
        // back from the other site is ignored; once the app's page is loaded again, the same
        // command closes the screen.
        assertFalse(other.isFinishing());
        ((WebView) other.findViewById(R.id.web_main1)).loadUrl(ApiConfig.getZolMoreTrueUrl(token));
        navigate(other, "wvjb://?method=back");
        assertTrue(other.isFinishing());
    }

    @Test
    public void bridgeOpensTheScreensItNames() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        String token = JdhShopApplication.getInstance().getToken();
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl(token));

        // The encoded url, including its '#', is decoded whole before it goes into the new
        // screen's "url" extra.
        navigate(page, "wvjb://?method=open&url=http%3A%2F%2Fh%2Fwap%2Findex.html%3Fa%3D1%23%2Forder");
        assertEquals("http://h/wap/index.html?a=1#/order", nextStarted(BaseWebActivity.class).getStringExtra("url"));
        navigate(page, "wvjb://?method=set");
        nextStarted(SysSettingsActivity.class);
        navigate(page, "wvjb://?method=login");
        nextStarted(LoginActivity.class);
        navigate(page, "wvjb://?method=zolModifyAuthInfo");
        nextStarted(CertificationActivity.class);
        navigate(page, "wvjb://?method=zolShareShopQRCode");
        nextStarted(ZOLShareQRCodeActivity.class);
        // The workdesk of the home screen saved the shop; the preview gets the contact phone.
        waitUntil(() -> com.allatro.shop.utils.UserUtil.getShopInfoBean(app) != null);
        navigate(page, "wvjb://?method=zolShopPreview");
        // The preview address is built from HOST with the club serial and the contact phone taken
        // from the saved shop info.
        assertEquals(ApiConfig.HOST + "h5/toc/index.html?clubSN=C1001&userName=13800000001#/",
                nextStarted(ShopPreviewWebActivity.class).getStringExtra("url"));
        navigate(page, "wvjb://?method=zolShareSingleGood&ProId=1001&onlyPostCard=1");
        // The post-card screen is started after the command returns, so its start is polled before
        // it is checked.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        nextStarted(PostCardActivity.class);

        // The uploads open their pickers (the upload itself is another job).
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        navigate(page, "wvjb://?method=uploadImage&callback=onImage&type=1");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageSelectDialog);
        navigate(page, "wvjb://?method=zolUploadPhoto&callback=onPhoto&count=3");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductImageSelectDialog);
        navigate(page, "wvjb://?method=addBanner&callback=onBanner");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BannerImageSelectDialog);

        // Audit success of a certified user reloads the "more" page; of a new one it logs in.
        navigate(page, "wvjb://?method=zolAuditProgressSuccess");
        // For the signed-in user, audit success reloads the "more" address in the same page.
        assertEquals(ApiConfig.getZolMoreTrueUrl(token), lastLoaded(page));
        navigate(page, "wvjb://?method=zolGotoHome");
        nextStarted(HomeBuyerActivity.class);
        assertTrue(page.isFinishing());
        // Setting lianlianStatus to "0" on the shared instance makes the next audit success start
        // home and close the page instead of reloading.
        JdhShopApplication.getInstance().getShareInstance().lianlianStatus = "0";
        Activity audited = openPage(ApiConfig.getZolMoreTrueUrl(token));
        navigate(audited, "wvjb://?method=zolAuditProgressSuccess");
        nextStarted(HomeBuyerActivity.class);
        assertTrue(audited.isFinishing());

        // logout ends the session and returns to the login screen.
        Activity second = openPage(ApiConfig.getZolMoreTrueUrl(token));
        navigate(second, "wvjb://?method=logout");
        waitUntil(second::isFinishing);
        nextStarted(LoginActivity.class);
        // The logout's token clearing is checked after the login screen has been started.
        assertEquals("", JdhShopApplication.getInstance().getToken());
    }

    @Test
    public void pageLinksOfOtherSchemesGoWhereTheyBelong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted at the app's start (SplashActivity asks for it).
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // No signIn here: the page address is built with the token "app1".
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl("app1"));

        // tel: asks for CALL_PHONE first; once granted, a dialog offers to dial the number.
        assertTrue(navigate(page, "tel:4000000000"));
        // The first start is the system permission request, so no class is checked; its action
        // shows what it is.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(null).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer the request, so the grant is delivered by calling the
        // callback with a GRANTED result.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dial intent is started only after the dialog's positive button and a looper run.
        Intent dialing = nextStarted(null);
        assertEquals(Intent.ACTION_DIAL, dialing.getAction());
        assertEquals("tel:4000000000", dialing.getDataString());

        // A link to the cashier host is taken over and opened in WapPayActivity with the link in
        // "url".
        assertTrue(navigate(page, "https://cashier.hczhifu.com/pay?orderNo=P1"));
        assertEquals("https://cashier.hczhifu.com/pay?orderNo=P1", nextStarted(WapPayActivity.class).getStringExtra("url"));
        assertTrue(navigate(page, "http://wpa.qq.com/msgrd?v=3&uin=10001&menu=yes"));
        assertEquals("http://wpa.qq.com/msgrd?v=3&uin=10001&menu=yes", nextStarted(OpenQQActivity.class).getStringExtra("url"));
        WebView web = page.findViewById(R.id.web_main1);
        // The chat scheme is handled when a page starts loading it, not in
        // shouldOverrideUrlLoading, so onPageStarted is called; it starts a view intent with the
        // same data.
        shadowOf(web).getWebViewClient().onPageStarted(web, "mqqwpa://im/chat?chat_type=wpa&uin=10001", null);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", nextStarted(null).getDataString());

        assertTrue(navigate(page, "app://downloadInvoice/AttachmentsFile=http://h/invoice/1.pdf"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // downloadInvoice copies the text after "AttachmentsFile=" to the clipboard rather than
        // downloading it.
        assertEquals("http://h/invoice/1.pdf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(navigate(page, "app://reLogin"));
        nextStarted(LoginActivity.class);
        // reLogin starts the login screen and closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgePaymentsReachBillingWhichLeavesThemUnpaid() throws Exception {
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl("app1"));
        // Kept so the check at the end can show that no payment result made the page load
        // anything.
        String pageUrl = lastLoaded(page);
        navigate(page, "wvjb://?method=wxPay&nonceStr=n1&partnerId=p1&prepayId=wx1&sign=S1&timeStamp=1700000000&callback=onWx");
        // The WeChat command fails at once with a toast, since no WeChat app is installed.
        assertEquals("无法打开微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        navigate(page, "wvjb://?method=zhifubaoPay&callback=onAli&meth=alipay.trade.app.pay&app_id=2021&biz_content=x&sign=S2");
        // The second payment answers off the main thread, so its cancel toast is polled for.
        waitUntil(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        navigate(page, "wvjb://?method=llPay&data=%7B%22oid_partner%22%3A%221%22%7D&callback=onLl");
        assertEquals("用户中途取消支付", ShadowToast.getTextOfLatestToast());
        // No page callback: the page was never told "paid".
        assertEquals(pageUrl, lastLoaded(page));
        // A null last script means no callback was evaluated for any of the three payments.
        assertNull(lastScript(page));
    }

    @Test
    public void bridgeParametersArriveDecodedAndWhole() throws Exception {
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl("app1"));
        // Registers a target for ACTION_SEND text, so the share command has an app to offer.
        installShareApp();
        // share: the title decoded, and an https link with its own query whole.
        navigate(page, "wvjb://?method=share&title=%E5%A5%BD%E8%B4%A7&content=c&picture=https%3A%2F%2Fh%2Fp.png&url=https%3A%2F%2Fh%2Fgoods%3Fid%3D7");
        // The start is a chooser, so the share itself is read from its EXTRA_INTENT.
        Intent shared = nextStarted(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好货", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link ends the text decoded and whole, including its own "?id=7".
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://h/goods?id=7"));
    }

    @Test
    public void cashierHandsPayLinksOnAndClosesOnGetToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl("app1"));
        navigate(page, "https://cashier.hczhifu.com/pay?orderNo=P1");
        // The cashier is built from the intent the page started, as it would be in the app.
        Activity cashier = Robolectric.buildActivity(WapPayActivity.class, nextStarted(WapPayActivity.class)).setup().get();
        WebView web = cashier.findViewById(R.id.wap_pay_web);
        assertEquals("https://cashier.hczhifu.com/pay?orderNo=P1", shadowOf(web).getLastLoadedUrl());
        // The Referer header holds just the scheme and host of the pay link.
        assertEquals("https://cashier.hczhifu.com", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://cashier.hczhifu.com/pay?orderNo=P1");
        assertEquals(View.GONE, cashier.findViewById(R.id.progress_layout).getVisibility());

        // Payment-app schemes are handed to the system as view intents with the same data.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1&package=1"));
        assertEquals("weixin://wap/pay?prepayid=wx1&package=1", nextStarted(null).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("alipays://platformapi/startapp?appId=20000067", nextStarted(null).getDataString());
        // Without the Alipay app the cashier stays.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        assertFalse(cashier.isFinishing());

        // The cashier's return closes it, and the page it came from reloads to show the order.
        assertTrue(client.shouldOverrideUrlLoading(web, "wvjb://?method=getToken&callback=back"));
        assertTrue(cashier.isFinishing());
        // The page opened first is the one that reloads once; the cashier only finishes.
        assertEquals(1, shadowOf((WebView) page.findViewById(R.id.web_main1)).getReloadInvocations());
    }

    @Test
    public void memberPaymentGoesToBillingAndShowsTheFailure() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        String token = JdhShopApplication.getInstance().getToken();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The renew page of the past-due dialog.
        Activity page = openPage(String.format("%s/#/servicesList?UserSN=%s&IsContinue=1&SupplyInfo=1", ApiConfig.ZOL_WEB_HEADER + token, "U1001"));
        String order = "{\"ServiceFee\":365,\"userSN\":\"U1001\",\"IsContinue\":1}";

        // With the backend's payments failing, the order yields the unpaid toast and no screen is
        // started.
        memberPayment(page, order);
        waitUntil(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Malformed JSON starts nothing; memberPayment would rethrow an exception from the bridge
        // as an AssertionError, so returning normally also means it did not throw.
        memberPayment(page, "{ServiceFee");
        idle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        // finally restores failing payments even if the wait times out, so later tests see the
        // default.
        backend.setPaymentsSucceed(true);
        try {
            memberPayment(page, order);
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            backend.setPaymentsSucceed(false);
        }
        Intent toWeChat = nextStarted(WXPayEntryActivity.class);
        // ServiceFee 365 arrives as the double FinalMoney 365.0, and IsContinue 1 as isContinue
        // true.
        assertEquals(365.0, toWeChat.getDoubleExtra("FinalMoney", 0), 0);
        assertTrue(toWeChat.getBooleanExtra("isContinue", false));
        // WeChat is not installed here, so the order is not paid.
        Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat).setup();
        Intent result = nextStarted(PaymentNotificationActivity.class);
        assertEquals(0, result.getIntExtra("NotifyType", -1));
        assertTrue(events.of(PayEvent.class).isEmpty());
        Activity failed = Robolectric.buildActivity(PaymentNotificationActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_pay_fail).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.rl_pay_success).getVisibility());
        // "Pay again" closes the failure screen.
        click(failed, R.id.tv_payment_pay_again);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void onlyWeChatsSuccessCountsAsPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Events events = new Events();
        EventBus.getDefault().register(events);
        Activity page = openPage(ApiConfig.getZolMoreTrueUrl("app1"));
        // The intent carries the FinalMoney and isContinue extras checked in the test above, plus
        // formHtml and userSN.
        Intent toWeChat = new Intent(app, WXPayEntryActivity.class).putExtra("formHtml", "{}")
                .putExtra("FinalMoney", 365.0).putExtra("isContinue", true).putExtra("userSN", "U1001");

        // WeChat answers through the entry activity (onNewIntent -> handleIntent -> onResp).
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // get() without setup() leaves the activity uncreated; onResp is called directly with the
        // answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat).get().onResp(cancelled);
        // A user cancel reports NotifyType 0 and posts no PayEvent.
        assertEquals(0, nextStarted(PaymentNotificationActivity.class).getIntExtra("NotifyType", -1));
        assertTrue(events.of(PayEvent.class).isEmpty());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat).get().onResp(paid);
        Intent result = nextStarted(PaymentNotificationActivity.class);
        // Only ERR_OK gives NotifyType 1 and exactly one PayEvent.
        assertEquals(1, result.getIntExtra("NotifyType", -1));
        assertEquals(1, events.of(PayEvent.class).size());

        // Paid while renewing: the amount shows and "back" returns to the home tab.
        Activity success = Robolectric.buildActivity(PaymentNotificationActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, success.findViewById(R.id.rl_pay_success).getVisibility());
        // The amount shows as the double's text, so 365.0 reads "365.0".
        assertEquals("365.0", ((TextView) success.findViewById(R.id.tv_payment_success_money)).getText().toString());
        // When renewing (isContinue true), the go-auth button is hidden.
        assertEquals(View.GONE, success.findViewById(R.id.tv_payment_success_go_auth).getVisibility());
        click(success, R.id.tv_payment_success_back);
        assertTrue(success.isFinishing());
        // The web page opened before the payment has also finished.
        assertTrue(page.isFinishing());
        // Paid on first purchase: "go auth" opens the shop-data page.
        Activity firstPurchase = Robolectric.buildActivity(PaymentNotificationActivity.class,
                new Intent(result).putExtra("isContinue", false)).setup().get();
        click(firstPurchase, R.id.tv_payment_success_go_auth);
        // The shop-data address is UPDATE_SHOP_DATA plus the userSN extra (U1001), with isApp=0.
        assertEquals(ApiConfig.UPDATE_SHOP_DATA + "UserSN=U1001&SupplyInfo=1&isApp=0",
                nextStarted(BaseWebActivity.class).getStringExtra("url"));
        assertTrue(firstPurchase.isFinishing());
    }

    @Test
    public void smallScreensDoWhatTheirCallersAsk() throws Exception {
        Activity home = signIn();
        Application app = RuntimeEnvironment.getApplication();
        String token = JdhShopApplication.getInstance().getToken();

        Activity qq = Robolectric.buildActivity(OpenQQActivity.class,
                new Intent(app, OpenQQActivity.class).putExtra("url", "http://wpa.qq.com/msgrd?v=3&uin=10001")).setup().get();
        WebView qqWeb = qq.findViewById(R.id.web_page_webview);
        assertEquals("http://wpa.qq.com/msgrd?v=3&uin=10001", shadowOf(qqWeb).getLastLoadedUrl());
        // The chat scheme is handed out as a view intent, and the QQ screen closes itself.
        assertTrue(shadowOf(qqWeb).getWebViewClient().shouldOverrideUrlLoading(qqWeb, "mqqwpa://im/chat?uin=10001"));
        assertEquals("mqqwpa://im/chat?uin=10001", nextStarted(null).getDataString());
        assertTrue(qq.isFinishing());

        // actionStart starts the preview from the home screen with the address in its intent.
        ShopPreviewWebActivity.actionStart(home, "http://h/toc/index.html?clubSN=C1001&userName=1#/");
        Activity preview = Robolectric.buildActivity(ShopPreviewWebActivity.class, nextStarted(ShopPreviewWebActivity.class)).setup().get();
        assertEquals("http://h/toc/index.html?clubSN=C1001&userName=1#/",
                shadowOf((WebView) preview.findViewById(R.id.web_page_webview)).getLastLoadedUrl());

        Activity qr = Robolectric.buildActivity(ShareQRCodeActivity.class,
                new Intent(app, ShareQRCodeActivity.class).putExtra("qrcode_url", "http://h/toc/index.html?clubSN=C1001#/")).setup().get();
        // The QR image is generated from qrcode_url and set as a BitmapDrawable.
        assertTrue(((ImageView) qr.findViewById(R.id.share_qrcode_iv)).getDrawable() instanceof BitmapDrawable);

        Activity guide = Robolectric.buildActivity(BeginnersMustReadActivity.class).setup().get();
        // The guide's page is loaded from posted work, so the looper runs before it is read.
        idle();
        assertEquals(ApiConfig.XINSHOU + token, lastLoaded(guide));

        // As LoginActivity and SysSettingsActivity open the agreement (type 1) and privacy (type 2).
        String[] pages = {ServiceAgreementActivity.SERVICE_AGREEMENT_PAGE, ServiceAgreementActivity.PRIVACY_POLICY_PAGE};
        // type 1 maps to pages[0], the agreement, and type 2 to pages[1], the privacy page; the
        // title extra appears as the top title.
        for (int type = 1; type <= 2; type++) {
            Activity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class, new Intent(app, ServiceAgreementActivity.class)
                    .putExtra("Title", "协议" + type).putExtra("type", type)).setup().get();
            assertEquals("协议" + type, ((TextView) agreement.findViewById(R.id.tv_base_top_title)).getText().toString());
            assertEquals(ApiConfig.getH5Url(pages[type - 1]),
                    shadowOf((WebView) agreement.findViewById(R.id.web_service_agreement)).getLastLoadedUrl());
        }
    }

    /** Logs in with the saved account from the launcher, as the app starts; returns the home screen. */
    private static Activity signIn() throws Exception {
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        Activity home = AppStartTest.startApp();
        // Starts made during login are cleared, so the first intent nextStarted returns comes from
        // the test itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** An app that takes shared text, for the share sheet. */
    private static void installShareApp() {
        // The package manager matches the ResolveInfo on its activity and application package
        // names, so both are filled in.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "com.example.share";
        share.activityInfo.name = "com.example.share.SendActivity";
        share.activityInfo.applicationInfo = new ApplicationInfo();
        share.activityInfo.applicationInfo.packageName = "com.example.share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
    }

    /** A web page as BaseWebActivity.actionStart opens it. */
    private static Activity openPage(String url) {
        // The page address travels in the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class).putExtra("url", url);
        // setup() runs create through resume; idle then runs what the page posted while loading.
        Activity page = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /** The page navigates to url: the WebView asks its client, which may take the link over. */
    private static boolean navigate(Activity page, String url) {
        WebView web = page.findViewById(R.id.web_main1);
        // true means the client took the URL over; idle then runs what it posted.
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
        return taken;
    }

    private static String lastLoaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_main1)).getLastLoadedUrl();
    }

    private static String lastScript(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_main1)).getLastEvaluatedJavascript();
    }

    /**
     * Back pressed on the focused page. The WebView passes keys to its OnKeyListener (Chromium
     * does this through View.dispatchKeyEvent, which Robolectric's WebView leaves out).
     */
    private static boolean pressBack(WebView web) {
        // The key listener sits in View's private ListenerInfo, so both fields are read by
        // reflection; the page must have set a key listener, or these reads give null.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        return listener.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The page calls window.WebViewJsBridge.memberPayment(json), which runs on WebView's JavaBridge thread. */
    private static void memberPayment(Activity page, String json) throws Exception {
        // The JavaScript interface is found by the name the page uses and its memberPayment method
        // is called by reflection.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_main1)).getJavascriptInterface("WebViewJsBridge");
        Method method = bridge.getClass().getMethod("memberPayment", String.class);
        method.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        // The call runs on its own thread named "JavaBridge", off the main looper, like a call
        // coming from the page's script.
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        new Handler(javaBridge.getLooper()).post(() -> {
            try {
                method.invoke(bridge, json);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        // quitSafely lets the posted call finish before the looper stops, and join waits for that
        // thread to end.
        javaBridge.quitSafely();
        javaBridge.join();
        if (thrown[0] != null) {
            // An exception from the call is caught on the bridge thread and rethrown here, so the
            // test fails on its own thread.
            throw new AssertionError("memberPayment threw", thrown[0]);
        }
    }

    /** The next activity started; of class cls when cls is given. */
    private static Intent nextStarted(Class<? extends Activity> cls) {
        // Takes the next queued start without waiting, so a start must already be queued; with a
        // class given, an empty queue ends in a NullPointerException on getComponent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (cls != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click debouncing is shared by all
     * views and re-enabled by a posted task.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task due on the main looper, including those queued by the task it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the events posted on the EventBus. */
    public static class Events {
        /**
         * Events are kept in the order they were posted.
         */
        private final List<Object> posted = new ArrayList<>();

        /**
         * A subscriber to Object receives every event type, because EventBus by default delivers
         * an event to subscribers of its supertypes too.
         */
        @Subscribe
        public void onEvent(Object event) {
            posted.add(event);
        }

        <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : posted) {
                if (type.isInstance(event)) {
                    found.add(type.cast(event));
                }
            }
            return found;
        }
    }
}
