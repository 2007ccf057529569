package com.allatro.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The app's start from its launcher activity: the login screen without a saved account, the home
 * screen after the auto-login of a saved one. Also the README's start command: it prints the first
 * screen that waits for the user and saves a PNG of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {
    @Test
    public void showsLoginWithoutSavedAccount() throws Exception {
        Activity screen = startApp();
        assertEquals(LoginActivity.class, screen.getClass());
        showScreen(screen, "start-login");
    }

    @Test
    public void autoLogsInSavedAccountToHome() throws Exception {
        JdhShopApplication.getInstance().saveUserName("13800000001");
        JdhShopApplication.getInstance().saveUserPassword("Shop1234");
        Activity screen = startApp();
        assertEquals(HomeBuyerActivity.class, screen.getClass());
        showScreen(screen, "start-home");
    }

    /** Launches the splash as the launcher does and follows it to the next screen. */
    static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, next[0]).setup().get();
        waitUntil(() -> true);
        return screen;
    }

    static void showScreen(Activity screen, String name) throws Exception {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + visibleTexts(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
