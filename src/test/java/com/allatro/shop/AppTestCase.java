package com.allatro.shop;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopbackend.ShopBackend;

/**
 * Base of the app's tests: runs them under Robolectric against the backend stand-in, which one
 * JVM starts once on a free port and points the app's host setting at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestCase.FrameworkTabHost.class, AppTestCase.FrameworkTabSpec.class})
public abstract class AppTestCase {
    /** Runs the framework's TabHost: Robolectric's shadow stacks the tab indicators in the host. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    protected static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = ShopBackend.start(0);
            System.setProperty("shop.api.base", backend.baseUrl());
        }
    }

    /**
     * ButterKnife ignores clicks until its re-enable post runs; a test that ends before the looper
     * runs it would leave clicks off for the rest of the JVM.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews of an activity, in layout order. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The view and every view under it, parents first. */
    protected static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
