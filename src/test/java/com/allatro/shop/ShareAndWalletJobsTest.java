/*
 * Follows the sharing, marketing-tool and wallet features under Robolectric, from the workdesk
 * tiles to the screens they open. Most tests log in through home(), then either tap a tile or send
 * a wvjb bridge URL to the page's WebViewClient. They then build the next queued activity with
 * startNext and assert on its views, bitmaps or list counts. Changes to backend authorities and
 * service dates are undone in finally blocks. resetStatics clears process-wide statics before and
 * after every test, so one test's cached constants or FileProvider paths cannot leak into the
 * next.
 */
package com.allatro.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.bean.ZOLGoodDetailBean;
import com.allatro.shop.postCard.PostCardActivity;
import com.allatro.shop.postCard.PostCardProduct1Model;
import com.allatro.shop.ui.BaseWebActivity;
import com.allatro.shop.ui.MarketingToolActivity;
import com.allatro.shop.ui.WalletActivity;
import com.allatro.shop.ui.WalletDealSearchListActivity;
import com.allatro.shop.ui.WalletExpensesListActivity;
import com.allatro.shop.ui.ZOLShareQRCodeActivity;
import com.allatro.shop.utils.UserUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing the shop and its goods (QR card, product and shop posters), the marketing tools and the
 * wallet lists, each reached from the home screen as the user reaches it.
 */
public class ShareAndWalletJobsTest extends AppTestCase {
    /**
     * Runs both before and after every test.
     */
    @Before
    @After
    public void resetStatics() throws Exception {
        // Process-wide state that earlier tests in this JVM may have left behind.
        Constants.constants = null;
        Constants.isPastDue = false;
        Constants.isAllowShare = false;
        // FileProvider caches its path configuration per authority in a private static map.
        // Clearing it makes each test resolve share URIs against its own application rather than
        // an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void shopQrCardFromBridgeIsDrawnSavedAndShared() throws Exception {
        Activity web = webPageFromWorkdesk();
        bridge(web, "wvjb://?method=zolShareShopQRCode");
        Activity card = startNext(ZOLShareQRCodeActivity.class);
        ImageView qr = card.findViewById(R.id.zol_shanre_qr_image);
        // The drawn code is decoded back and must equal the shop URL stored at login.
        assertEquals(UserUtil.getShopInfoBean(card).ShopUrl, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertTrue(visibleTexts(card).contains("示例便利店"));

        card.findViewById(R.id.zol_shanre_qr_saveimage).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Idle between save and share so work posted by the save finishes first.
        idle();
        card.findViewById(R.id.zol_shanre_qr_shareimage).performClick();
        assertShared();
    }

    @Test
    public void productPosterFromBridgeRendersTemplatesSavesAndShares() throws Exception {
        Activity web = webPageFromWorkdesk();
        bridge(web, "wvjb://?method=zolShareSingleGood&ProId=1001&onlyPostCard=1");
        Activity posters = startNext(PostCardActivity.class);
        ImageView display = posters.findViewById(R.id.post_card_activity_display_iv);
        waitUntil(() -> display.getDrawable() != null);
        RecyclerView templates = posters.findViewById(R.id.post_card_recycle_view);
        // Two templates are expected. Clicking the second must replace the displayed drawable with
        // a different object.
        assertEquals(2, templates.getAdapter().getItemCount());
        Drawable first = display.getDrawable();
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> display.getDrawable() != first);

        posters.findViewById(R.id.post_card_save_image_tv).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        posters.findViewById(R.id.post_card_share_image).performClick();
        assertShared();
        // Logging out posts this to close every open page.
        EventBus.getDefault().post(new FinishPageEvent(true));
        // The page closes on the event even mid-share.
        assertTrue(posters.isFinishing());
    }

    @Test
    public void productPosterIsDrawnWithoutStoredShopInfo() throws Exception {
        Activity web = webPageFromWorkdesk();
        // As when the workdesk's shop-info request failed.
        UserUtil.saveShopInfoBean(web, "");
        bridge(web, "wvjb://?method=zolShareSingleGood&ProId=1001&onlyPostCard=1");
        Activity posters = startNext(PostCardActivity.class);
        ImageView display = posters.findViewById(R.id.post_card_activity_display_iv);
        // Reaching a drawable is the whole check: with the shop info blanked, the poster must
        // still be drawn.
        waitUntil(() -> display.getDrawable() != null);
    }

    @Test
    public void expiredServiceKeepsPostersShut() throws Exception {
        // An end date of yesterday makes the workdesk's expiry check set isPastDue, which the
        // first wait inside the try block waits for.
        backend.setServiceEndDate("13800000001", LocalDate.now().minusDays(1).toString());
        try {
            Activity web = webPageFromWorkdesk();
            waitUntil(() -> Constants.isPastDue);
            bridge(web, "wvjb://?method=zolShareSingleGood&ProId=1001&onlyPostCard=1");
            // The sleep plus idle give any background request time to finish, so a late start of
            // the poster screen would still be caught.
            Thread.sleep(1000);
            idle();
            assertNull(nextStarted(PostCardActivity.class));
        } finally {
            // Put back to 200 days ahead so later tests see a current service.
            backend.setServiceEndDate("13800000001", LocalDate.now().plusDays(200).toString());
        }
    }

    @Test
    public void posterShareNeedsTheShareAuthority() throws Exception {
        // With authority 13 off, the poster screen must hide sharing but keep saving.
        backend.setAuthority("13800000001", 13, false);
        try {
            Activity web = webPageFromWorkdesk();
            bridge(web, "wvjb://?method=zolShareSingleGood&ProId=1001&onlyPostCard=1");
            Activity posters = startNext(PostCardActivity.class);
            assertEquals(View.GONE, posters.findViewById(R.id.post_card_share_image).getVisibility());
            assertEquals(View.VISIBLE, posters.findViewById(R.id.post_card_save_image_tv).getVisibility());
        } finally {
            backend.setAuthority("13800000001", 13, true);
        }
    }

    @Test
    public void productPostersNeedEveryFieldOfTheGood() {
        ZOLGoodDetailBean good = new Gson().fromJson("{ProImages:'a.png,b.png',ProName:'牛奶',ProPrice:'45.90',ProUrl:'u',"
                + "ShopPosterList:[{PosterBgImage:'bg1.png'},{PosterBgImage:'bg2.png'}]}", ZOLGoodDetailBean.class);
        // Two complete posters give two models.
        assertEquals(2, PostCardProduct1Model.CreatePostCardProduct1Models(good).size());
        good.ShopPosterList.get(1).PosterBgImage = "";
        // A single poster with an empty background makes the whole result null, not a shorter
        // list.
        assertNull(PostCardProduct1Model.CreatePostCardProduct1Models(good));
        good.ShopPosterList.remove(1);
        // With only one valid poster left, a missing price still yields null.
        good.ProPrice = null;
        assertNull(PostCardProduct1Model.CreatePostCardProduct1Models(good));
    }

    @Test
    public void marketingToolsFromWorkdeskOpenShopPosters() throws Exception {
        Activity home = home();
        clickText(home, "营销工具");
        Activity tools = startNext(MarketingToolActivity.class);
        idle();
        // The tools page must list all of these entries. Its title text must appear only once
        // among the visible texts.
        assertTrue(visibleTexts(tools).containsAll(Arrays.asList("推广工具", "店铺海报", "单品推广", "专题推广", "营销活动", "秒杀活动", "优惠券")));
        assertEquals(1, Collections.frequency(visibleTexts(tools), "营销工具"));

        clickText(tools, "店铺海报");
        Activity posters = startNext(PostCardActivity.class);
        ImageView display = posters.findViewById(R.id.post_card_activity_display_iv);
        waitUntil(() -> display.getDrawable() != null);
        assertEquals(2, ((RecyclerView) posters.findViewById(R.id.post_card_recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void marketingToolsHideRowsTheWorkdeskDenies() throws Exception {
        // With authorities 24 and 26 denied, the test expects the 店铺海报 and 秒杀活动 rows gone while
        // the other rows stay.
        backend.setAuthority("13800000001", 24, false);
        backend.setAuthority("13800000001", 26, false);
        try {
            Activity home = home();
            clickText(home, "营销工具");
            Activity tools = startNext(MarketingToolActivity.class);
            idle();
            List<String> texts = visibleTexts(tools);
            assertTrue(texts.containsAll(Arrays.asList("推广工具", "单品推广", "专题推广", "营销活动", "优惠券")));
            assertFalse(texts.contains("店铺海报"));
            assertFalse(texts.contains("秒杀活动"));
        } finally {
            backend.setAuthority("13800000001", 24, true);
            backend.setAuthority("13800000001", 26, true);
        }
    }

    @Test
    public void walletSearchPagesOrdersAndOpensOne() throws Exception {
        Activity wallet = walletFromWorkdesk();
        ((EditText) wallet.findViewById(R.id.wallet_search_edit)).setText("D2024");
        wallet.findViewById(R.id.wallet_search_btn).performClick();
        Activity deals = startNext(WalletDealSearchListActivity.class);
        XRecyclerView list = deals.findViewById(R.id.recyclerView);
        // D2024 is expected to match 25 orders: a first page of 20, then 5 more once the list is
        // scrolled to its end.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // RecyclerView only holds views for rows on screen, so the last row is scrolled into view
        // before its text is searched.
        list.scrollToPosition(24);
        idle();
        clickText(deals, "订单号 D20245025");
        Intent order = nextStarted(BaseWebActivity.class);
        // The order row opens a web page whose URL carries that order code.
        assertTrue(order.getStringExtra("url").contains("orderCode=D20245025"));

        EditText key = deals.findViewById(R.id.editText);
        // X0 is expected to match nothing, leaving an empty list and the empty-state text.
        key.setText("X0");
        deals.findViewById(R.id.txtSearch).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(visibleTexts(deals).contains("暂无相关订单"));
    }

    @Test
    public void walletExpensesTabsListTheirRecords() throws Exception {
        Activity wallet = walletFromWorkdesk();
        clickText(wallet, "收支明细");
        Activity expenses = startNext(WalletExpensesListActivity.class);
        XRecyclerView list = expenses.findViewById(R.id.recyclerView);
        // Each tab loads 20 rows at a time: the first tab holds 27 (20 + 7), txt02 holds 24 (20 +
        // 4), and txt03 holds only 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 27);

        // Switching tabs replaces the list contents, so the counts restart from the new tab's
        // first page.
        expenses.findViewById(R.id.txt02).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 24);

        expenses.findViewById(R.id.txt03).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    // Helpers

    /** Logs in with the saved normal account and waits for the workdesk's data and tiles. */
    private static Activity home() throws Exception {
        // The same saved account as the other tests, so the app's start logs in.
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        Activity home = AppStartTest.startApp();
        // Waits for the stored shop info, the stored poster product and a shown 营销工具 tile, so the
        // workdesk's data has loaded before any tile is tapped.
        waitUntil(() -> UserUtil.getShopInfoBean(home) != null && UserUtil.getPostCardProduct(home) != null
                && findText(home.getWindow().getDecorView(), "营销工具") != null);
        return home;
    }

    /** A web page opened from the workdesk's shop-management tile. */
    private static Activity webPageFromWorkdesk() throws Exception {
        Activity home = home();
        clickText(home, "店铺管理");
        return startNext(BaseWebActivity.class);
    }

    private static Activity walletFromWorkdesk() throws Exception {
        Activity home = home();
        clickText(home, "我的钱包");
        return startNext(WalletActivity.class);
    }

    /** Scrolls list to its last row and lets the scroll come to rest there. */
    private static void scrollToEnd(XRecyclerView list) {
        // Idle first so rows from the last fetch are laid out and the item count is current.
        idle();
        // Targets the last index; for example, 19 when a first page of 20 is loaded.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idle again so the smooth scroll comes to rest.
        idle();
    }

    /** The page asks the app for method: the web view client gets the wvjb URL. */
    private static void bridge(Activity web, String url) throws Exception {
        // The first WebView found under the decor view receives the URL.
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        // Idle so work the bridge posts to the main thread runs before the caller checks.
        idle();
    }

    /** Builds the next started activity of cls, waiting for it. */
    private static Activity startNext(Class<? extends Activity> cls) throws Exception {
        final Intent[] next = new Intent[1];
        // nextStarted returns null until the intent is queued. The array carries the intent out of
        // the lambda.
        waitUntil(() -> (next[0] = nextStarted(cls)) != null);
        // setup takes the activity through create, start and resume with the intent the app
        // queued.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The first intent started since the last look that starts cls, or null. */
    private static Intent nextStarted(Class<? extends Activity> cls) {
        Intent i;
        // Draining the queue drops intents for other classes; they cannot be fetched again.
        while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Picks "微信好友" in the share dialog and checks the system share sheet got the image. */
    private static void assertShared() throws Exception {
        // Registers a receiver for an image/jpeg send so the share path finds an app to target.
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), weChat);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Position 0 is the first share choice in the dialog's list.
        dialog.getListView().performItemClick(null, 0, 0);
        // The share must go out as a chooser wrapping a SEND intent that carries the image as its
        // stream.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills this array with ARGB ints row by row, using the bitmap width as the
        // stride. A 300 by 300 bitmap needs 90,000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The bitmap is the code alone, so it is read as a pure barcode, not hunted for as in a photo.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the first ancestor with a click listener, since the
        // listener may sit on a row rather than on its label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        // Only views that are shown count, so hidden copies of the same label are skipped. The
        // first match in views order wins.
        return views(view).stream().filter(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
                .findFirst().orElse(null);
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // Returns the first view of the class in views order, or null if there is none.
        return views(view).stream().filter(cls::isInstance).map(cls::cast).findFirst().orElse(null);
    }
}
