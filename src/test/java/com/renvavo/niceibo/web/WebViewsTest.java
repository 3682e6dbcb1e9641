/*
 * Robolectric tests for the WebView subclasses in the web package. Setup gathers every WebView
 * under the activity's decor view in layout order. The tests check that each one loads its page
 * from the panel URL with JavaScript and a bridge. They also check that each publishes itself and
 * its movie id through public static fields, and that three of them scroll step by step to the
 * bottom.
 */
package com.renvavo.niceibo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.renvavo.niceibo.MainActivity;
import com.renvavo.niceibo.mURL;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewsTest {
    private static final String HIDDEN = NativeBridge.decrypt(new byte[]{});

    private MainActivity activity;
    private final List<WebView> webViews = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Depth-first collection keeps layout order, which the exact class-list assertion depends
        // on.
        collectWebViews(activity.getWindow().getDecorView());
    }

    @Test
    public void eachWebViewLoadsItsPageWithTheBridge() throws Exception {
        // Exactly nine WebViews must be present, in this order.
        assertEquals(List.of(RTXAdsView.class, RTXAdsViewBoth.class, RTXAdsViewManu.class, RTXAdsViewframe.class,
                RTXSportView.class, RTXSportView2.class, RTXSportView3.class, RTXSportView4.class, RTXSportView5.class),
                webViews.stream().map(Object::getClass).toList());
        for (WebView view : webViews) {
            assertEquals(mURL.mPanelURL + HIDDEN, shadowOf(view).getLastLoadedUrl());
            assertTrue(view.getSettings().getJavaScriptEnabled());
            // Each class exposes a public static mWebview field that must hold this very instance.
            assertSame(view, view.getClass().getField("mWebview").get(null));

            // The bridge object is registered under the same hidden name. Calling its hand-over
            // method with the class's simple name must store that name in the class's static
            // movieid.
            Object bridge = shadowOf(view).getJavascriptInterface(HIDDEN);
            Method handOver = bridge.getClass().getMethod("getMovieIdkFromWebView", String.class);
            // setAccessible lets invoke succeed even if the bridge's class itself is not public.
            handOver.setAccessible(true);
            handOver.invoke(bridge, view.getClass().getSimpleName());
            assertEquals(view.getClass().getSimpleName(), view.getClass().getField("movieid").get(null));
        }
    }

    @Test
    public void getmovieIDAsksThePageForTheMovieId() throws Exception {
        // Skips the first view, RTXAdsView, whose getmovieID takes a String instead of asking the
        // page.
        for (WebView view : webViews.subList(1, webViews.size())) {
            view.getClass().getMethod("getmovieID").invoke(null);
            ShadowWebView shadow = shadowOf(view);
            assertEquals(HIDDEN, shadow.getLastEvaluatedJavascript());
            // The page's answer, delivered through the evaluateJavascript callback, becomes the
            // class's movieid.
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("from page");
            assertEquals("from page", view.getClass().getField("movieid").get(null));
        }
        RTXAdsView.getmovieID("given");
        assertEquals("given", RTXAdsView.movieid);
    }

    @Test
    public void scrollToBottomStepsDownUntilThePageEnds() {
        // Each counter grants three true answers from canScrollVertically and false after that,
        // giving every view three scroll steps.
        int[] room = {3, 3, 3};
        RTXSportView2 view2 = new RTXSportView2(activity) {
            @Override public boolean canScrollVertically(int direction) { return room[0]-- > 0; }
        };
        RTXSportView3 view3 = new RTXSportView3(activity) {
            @Override public boolean canScrollVertically(int direction) { return room[1]-- > 0; }
        };
        RTXSportView4 view4 = new RTXSportView4(activity) {
            @Override public boolean canScrollVertically(int direction) { return room[2]-- > 0; }
        };
        view2.scrollToBottom();
        view3.scrollToBottom();
        view4.scrollToBottom();
        // idleFor advances the looper's clock by one second so that any delayed scroll steps run.
        // Each view must end at scrollY 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(3, 3, 3), List.of(view2.getScrollY(), view3.getScrollY(), view4.getScrollY()));
    }

    private void collectWebViews(View view) {
        // Does not look inside a WebView once found, so only outermost WebViews are collected.
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
