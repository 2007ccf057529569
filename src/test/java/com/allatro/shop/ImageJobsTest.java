package com.allatro.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.dialog.BannerImageSelectDialog2;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.idcamrea.IDCamreaActivity;
import com.allatro.shop.idcamrea.view.MaskSurfaceView;
import com.allatro.shop.identification.CertificationActivity;
import com.allatro.shop.ui.BaseWebActivity;

import com.google.gson.Gson;

import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.GalleryFinalActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking, shooting and uploading images for the web pages (J18) and the real-name certification
 * (J6), each driven from a logged-in web page's bridge as the page calls it.
 */
@Config(shadows = ImageJobsTest.PhotoCamera.class)
public class ImageJobsTest extends AppTestCase {
    /** An 8 x 5 PNG: what the user picks or shoots. */
    static final byte[] PHOTO = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAFCAIAAAD38zoCAAAAEUlEQVR4nGM4oaGBFTHQQQIAyHMrwZCjp4MAAAAASUVORK5CYII=", Base64.DEFAULT);

    /**
     * Set in setUp; used to read started intents and to grant or deny permissions.
     */
    private ShadowApplication app;

    /** The device's camera: a shot gives PHOTO (Robolectric's camera gives no bytes). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Calls the JPEG callback at once with PHOTO and a null camera; the shutter and raw
         * callbacks are never called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(PHOTO, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps a static per-authority cache of file roots; clearing it makes URIs
        // resolve against this test's application directories instead of ones cached earlier in
        // the JVM.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Granting all of these up front lets each flow run without permission requests;
        // idCameraAsksForStorageThenForTheCamera takes some back.
        app.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void uploadImageFromAlbumCallsPageBackWithStoredUrl() throws Exception {
        WebView page = openPage();
        // The bridge query names the JavaScript function the app must call with the result, here
        // onShopPhoto.
        bridge(page, "method=uploadImage&callback=onShopPhoto&type=1");
        click(R.id.dialog_image_select_album_btn);
        pickFromAlbum(PHOTO);
        String url = awaitCallbacks(page, "onShopPhoto", 1).get(0);
        // The uploaded file is served under the backend's files/upload_ path, and its bytes must
        // come back unchanged.
        assertTrue(url, url.startsWith(backend.baseUrl() + "files/upload_"));
        assertArrayEquals(PHOTO, download(url));
    }

    @Test
    public void idPhotoShotInMaskedCameraGoesOnlyToThePageThatAskedForIt() throws Exception {
        WebView first = openPage();
        // The first page opens a second BaseWebActivity; both stay alive, so the test can check
        // that only the asking page is answered.
        bridge(first, "method=open&url=" + ApiConfig.ZOL_WEB_HEADER + "x#/shopInfo");
        WebView page = webOf(start(BaseWebActivity.class));
        bridge(page, "method=zolUploadIDPhoto&callback=onIdPhoto&isAbove=1");
        click(R.id.dialog_image_select_camera_btn);
        IDCamreaActivity camera = start(IDCamreaActivity.class);
        MaskSurfaceView mask = camera.findViewById(R.id.surface_view);
        int width = camera.getWindowManager().getDefaultDisplay().getWidth();
        // For the ID card the mask is 0.7 of the screen width by 1.1148 of it: a 480 px wide
        // screen gives 336 x 535, as both sides are cast to int.
        assertEquals((int) (width * 0.7), (int) ReflectionHelpers.getField(mask, "maskWidth"));
        assertEquals((int) (width * 1.1148), (int) ReflectionHelpers.getField(mask, "maskHeight"));
        // The isAbove flag is passed on as the string from the bridge query, not as a number.
        assertEquals("1", ReflectionHelpers.getField(mask, "isAbove"));
        shoot(camera);
        assertTrue(camera.isFinishing());
        String url = awaitCallbacks(page, "onIdPhoto", 1).get(0);
        assertArrayEquals(PHOTO, download(url));
        // The page beneath, also live, neither uploaded it nor was called.
        assertNull(shadowOf(first).getLastEvaluatedJavascript());
    }

    @Test
    public void uploadByCameraCallsThePagesCallback() throws Exception {
        WebView page = openPage();
        bridge(page, "method=upload&path=head&callback=onHead");
        click(R.id.dialog_image_select_camera_btn);
        shoot(start(IDCamreaActivity.class));
        assertArrayEquals(PHOTO, download(awaitCallbacks(page, "onHead", 1).get(0)));
    }

    @Test
    public void pagesFileChooserIsAnsweredForDownloadsAndCameraResults() throws Exception {
        WebView page = openPage();
        List<Uri[]> answers = new ArrayList<>();
        // A file from Downloads whose document id is not a number goes to the page as it is.
        Uri download = Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A24");
        // The document id "msf%3A24" is not a number, so the app hands the chooser's URI to the
        // page as it is.
        choose(page, answers, new Intent().setData(download));
        assertArrayEquals(new Uri[]{download}, answers.get(0));
        // The camera answers OK with an empty intent: the page still gets its answer.
        choose(page, answers, new Intent());
        assertEquals(2, answers.size());
    }

    @Test
    public void licencePhotoCameraMaskCoversMostOfTheScreen() throws Exception {
        WebView page = openPage();
        bridge(page, "method=uploadImage&callback=onShopPhoto&type=2");
        click(R.id.dialog_image_select_camera_btn);
        IDCamreaActivity camera = start(IDCamreaActivity.class);
        MaskSurfaceView mask = camera.findViewById(R.id.surface_view);
        Display display = camera.getWindowManager().getDefaultDisplay();
        // A licence photo gets a mask of 0.85 of both screen sides: 480 x 800 gives 408 x 680.
        assertEquals((int) (display.getWidth() * 0.85), (int) ReflectionHelpers.getField(mask, "maskWidth"));
        assertEquals((int) (display.getHeight() * 0.85), (int) ReflectionHelpers.getField(mask, "maskHeight"));
        assertEquals("请保持光线充足，背景干净，文字清晰，触摸屏幕调整对焦", ReflectionHelpers.getField(mask, "bottomTips"));
    }

    @Test
    public void idCameraAsksForStorageThenForTheCamera() throws Exception {
        app.denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions denied, only storage is asked first; the camera is asked once
        // storage is granted.
        IDCamreaActivity camera = Robolectric.buildActivity(IDCamreaActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver permission results, so the test calls the handler itself.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(camera).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusedUploadShowsServerMessageAndNoCallback() throws Exception {
        WebView page = openPage();
        bridge(page, "method=zolUploadIDPhoto&callback=onIdPhoto&isAbove=0");
        click(R.id.dialog_image_select_album_btn);
        // An empty file is refused by the backend; the app shows the server's message as a toast
        // and calls no callback.
        pickFromAlbum(new byte[0]);
        waitUntil(() -> "未收到文件".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void productPhotosFromAlbumEachComeBack() throws Exception {
        WebView page = openPage();
        bridge(page, "method=zolUploadPhoto&callback=onGoods&count=1");
        click(R.id.dialog_image_select_album_btn);
        // For two images pickFromAlbum also checks that the gallery request allowed multiple
        // picks; each image is uploaded on its own and comes back under its own URL.
        pickFromAlbum(PHOTO, PHOTO);
        List<String> urls = awaitCallbacks(page, "onGoods", 2);
        assertNotEquals(urls.get(0), urls.get(1));
        assertArrayEquals(PHOTO, download(urls.get(1)));
    }

    @Test
    public void bannerFromCameraComesBack() throws Exception {
        WebView page = openPage();
        bridge(page, "method=addBanner&callback=onBanner");
        click(R.id.dialog_image_select_camera_btn);
        // For banners the camera button goes through GalleryFinal's screen, which starts the
        // system camera.
        shootWithSystemCamera(shadowOf(start(GalleryFinalActivity.class)), PHOTO);
        assertArrayEquals(PHOTO, download(awaitCallbacks(page, "onBanner", 1).get(0)));
    }

    @Test
    public void olderBannerDialogStillPicksFromAlbum() throws Exception {
        // The older dialog is driven directly on a bare web page, with a callback that collects
        // the picked photos.
        Activity page = Robolectric.buildActivity(BaseWebActivity.class, new Intent().putExtra("url", ApiConfig.ZOL_WEB_HEADER)).setup().get();
        List<PhotoInfo> picked = new ArrayList<>();
        BannerImageSelectDialog2 dialog = new BannerImageSelectDialog2(page);
        dialog.setOnHanlderResultCallback(new GalleryFinal.OnHanlderResultCallback() {
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                picked.addAll(resultList);
            }

            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
        dialog.show();
        click(R.id.dialog_image_select_album_btn);
        pickFromAlbum(PHOTO);
        assertEquals(1, picked.size());
        // The picked content is copied into a local file, whose path is given to the callback.
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(picked.get(0).getPhotoPath()).toPath()));
    }

    @Test
    public void certificationRetakesBothSidesUploadsThemAndOpensRealNamePage() throws Exception {
        // The certification screen works with external storage, so the shadow reports it as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView page = openPage();
        bridge(page, "method=zolModifyAuthInfo");
        CertificationActivity cert = start(CertificationActivity.class);
        // The stored ID card is shown and kept (files/MyImg) as the sides to send.
        waitUntil(() -> new File(cert.getFilesDir(), "MyImg/backIDCardImg.jpeg").exists()
                && new File(cert.getFilesDir(), "MyImg/frontIDCardImg.jpeg").exists()
                && ((ImageView) cert.findViewById(R.id.iv_idcard_back)).getDrawable() != null);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_front_operation).getVisibility());
        tap(cert, R.id.tv_retake_frontIDCard);
        shootWithSystemCamera(shadowOf(cert), PHOTO);
        // Clearing the back side hides its controls, so pressing next asks for the back photo
        // instead of uploading.
        tap(cert, R.id.tv_clear_backIDCard);
        assertEquals(View.GONE, cert.findViewById(R.id.ll_back_operation).getVisibility());
        tap(cert, R.id.btn_next);
        assertEquals("请选择身份证背面照片", ShadowToast.getTextOfLatestToast());
        tap(cert, R.id.tv_retake_backIDCard);
        shootWithSystemCamera(shadowOf(cert), PHOTO);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_back_operation).getVisibility());
        tap(cert, R.id.btn_next);
        // With both sides present, next uploads them and opens the real-name page with the user
        // number appended.
        assertEquals(ApiConfig.getH5Url(ApiConfig.REAL_NAME_PAGE) + "?userSN=U1001",
                next(BaseWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void certificationShowsTheServersFailureMessages() throws Exception {
        WebView page = openPage();
        // The saved login no longer matches the server: unknown user number, lapsed session.
        ZOLUserBean user = JdhShopApplication.getInstance().getUserInfo();
        // The saved user is rewritten as JSON so the certification screen sends an unknown user
        // number and a lapsed token.
        user.userSN = "U0000";
        user.token = "appexpired";
        JdhShopApplication.getInstance().saveUserJsonStr(new Gson().toJson(user));
        bridge(page, "method=zolModifyAuthInfo");
        CertificationActivity cert = start(CertificationActivity.class);
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(cert, R.id.iv_take_idcard_front);
        shootWithSystemCamera(shadowOf(cert), PHOTO);
        tap(cert, R.id.iv_take_idcard_back);
        shootWithSystemCamera(shadowOf(cert), PHOTO);
        tap(cert, R.id.btn_next);
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent: each must be implicit, as the camera requests are, so no
        // screen was opened.
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the cameras, no real-name page
        }
    }

    // Helpers

    /** Logs the saved account in from the app's start and opens the shop page as the workdesk grid does. */
    private WebView openPage() throws Exception {
        // The same account as the home tests; startApp signs it in from the saved credentials.
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        Activity home = AppStartTest.startApp();
        // The shop page URL is built as the workdesk grid builds it, so the page is logged in
        // through its token.
        BaseWebActivity.actionStart(home, ApiConfig.ZOL_WEB_HEADER + JdhShopApplication.getInstance().getToken()
                + "&jdhVersion=2" + ApiConfig.ShopManage);
        return webOf(start(BaseWebActivity.class));
    }

    private static WebView webOf(Activity page) {
        // The page's web view is looked up by the activity's layout id.
        return page.findViewById(R.id.web_main1);
    }

    /** The page asks the app for method: it navigates to wvjb://?method=...&k=v. */
    private static void bridge(WebView page, String query) throws Exception {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "wvjb://?" + query));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's file input opens the chooser, which answers OK with result. */
    private static void choose(WebView page, List<Uri[]> answers, Intent result) {
        // The answers list's add serves as the file chooser's value callback, so each answer the
        // page receives is appended to it.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        ShadowActivity screen = shadowOf((Activity) page.getContext());
        screen.receiveResult(nextRequest(screen, Intent.ACTION_CHOOSER), Activity.RESULT_OK, result);
    }

    /** The next intent that caller started for a result with action (others are passed over). */
    private static Intent nextRequest(ShadowActivity caller, String action) {
        Intent request;
        do {
            // Requests with other actions are consumed and skipped; if no match is left the queue
            // runs out and the call throws, failing the test.
            request = caller.getNextStartedActivityForResult().intent;
        }
        while (!action.equals(request.getAction()));
        return request;
    }

    /** A tap on a view of the screen; ButterKnife takes the next tap only once the looper ran. */
    private static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int buttonId) {
        // Acts on the latest dialog and checks that it is showing; unlike tap it does not run the
        // looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
    }

    /** The next started activity of cls (others started meanwhile are passed over). */
    private Intent next(Class<? extends Activity> cls) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the queue, so starts of other activities are discarded on
        // the way.
        waitUntil(() -> (next[0] = app.getNextStartedActivity()) != null
                && next[0].getComponent() != null && cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private <T extends Activity> T start(Class<T> cls) throws Exception {
        // The activity is built from the intent the app started, so its extras are the app's own.
        T activity = Robolectric.buildActivity(cls, next(cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** GalleryFinal's picker screen asks the system gallery, which answers with the images. */
    private void pickFromAlbum(byte[]... images) throws Exception {
        ShadowActivity picker = shadowOf(start(GalleryFinalActivity.class));
        // GalleryFinal's screen asks the system for content, and allows several picks only when
        // more than one image is given.
        Intent request = picker.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals(images.length > 1, request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        for (byte[] image : images) {
            // Each image gets a unique content URI registered with the resolver; the first becomes
            // the result's data and first clip item, and later ones are added to the clip: two
            // images give data uri1 and clip uri1, uri2.
            Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
            if (result.getData() == null) {
                result.setData(uri).setClipData(ClipData.newRawUri("", uri));
            } else {
                result.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        picker.receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The system camera writes image to the file it was given and answers OK. */
    private static void shootWithSystemCamera(ShadowActivity caller, byte[] image) throws Exception {
        // The camera request carries the output URI the camera must write to.
        Intent request = nextRequest(caller, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider root "cache" (res/xml/file_paths) is its cache dir.
        assertEquals("/cache/", output.getPath().substring(0, 7));
        // The 7 characters of "/cache/" are stripped, so "/cache/abc.jpeg" is written to
        // <cacheDir>/abc.jpeg; then an OK result with no data is sent, as a real camera sends.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getPath().substring(7)).toPath(), image);
        caller.receiveResult(request, Activity.RESULT_OK, null);
    }

    /** The preview surface comes up, then the user presses the shutter. */
    private static void shoot(IDCamreaActivity camera) {
        MaskSurfaceView mask = camera.findViewById(R.id.surface_view);
        // The preview surface is the mask view's first child; each registered callback is told the
        // surface was created, iterating over a copy so the list can change during the calls.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) mask.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The capture button leads to takePicture, which the PhotoCamera shadow answers with
        // PHOTO.
        camera.findViewById(R.id.btn_capture).performClick();
    }

    /** Waits for count calls fn("arg") of the page's script and returns their args. */
    private static List<String> awaitCallbacks(WebView page, String fn, int count) throws Exception {
        String prefix = fn + "(";
        List<String> args = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Starts from the script already evaluated, so calls made before this wait are not
        // counted.
        String[] seen = {shadowOf(page).getLastEvaluatedJavascript()};
        waitUntil(() -> {
            // One task at a time, so that no call is overwritten by the next one unseen.
            while (!looper.isIdle() && args.size() < count) {
                looper.runOneTask();
                String script = shadowOf(page).getLastEvaluatedJavascript();
                // A script counts when it differs from the one seen just before and starts with
                // "fn(".
                if (script != null && !script.equals(seen[0]) && script.startsWith(prefix)) {
                    // The argument between "fn(" and the last ")" is parsed as a JSON string:
                    // onHead("u") gives u.
                    args.add((String) new JSONTokener(script.substring(prefix.length(), script.length() - 1)).nextValue());
                }
                seen[0] = script;
            }
            // The wait ends once count calls have been seen; if fewer arrive in time, waitUntil
            // fails the test.
            return args.size() == count;
        });
        return args;
    }

    private static byte[] download(String url) throws Exception {
        // Reads the served file back over HTTP, so the comparison covers both the upload and the
        // storage.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
