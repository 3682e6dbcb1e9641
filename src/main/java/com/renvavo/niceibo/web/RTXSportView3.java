/*
 * Wraps a WebView that turns on JavaScript, adds a bridge and loads a page under mURL.mPanelURL
 * during construction. movieid is filled by the page through the bridge or by getmovieID
 * evaluating a script in the last built instance. scrollToBottom slowly moves the page down with a
 * self-reposting task on the Handler created in init.
 */
package com.renvavo.niceibo.web;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.renvavo.niceibo.mURL;

public class RTXSportView3 extends WebView {
    public static WebView mWebview;
    public static String movieid;
    private static final String DEFAULT_URL = mURL.mPanelURL + NativeBridge.decrypt(new byte[]{});
    private Handler handler;
    private boolean isScrolling;
    private static final int SCROLL_DELAY = 30;

    public RTXSportView3(Context context) {
        super(context);
        init();
    }

    public RTXSportView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXSportView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWebview = this;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new MyJavaScriptInterface(), NativeBridge.decrypt(new byte[]{}));
        // Without arguments, the Handler uses the current thread's looper, normally the main
        // thread where views are built, so scroll ticks touch the view on that thread.
        handler = new Handler();
        loadUrl(DEFAULT_URL);
    }

    public static void getmovieID() {
        // This only works after a constructor has set mWebview. The result arrives asynchronously
        // as JSON, so movieid updates later and a string value arrives quoted.
        mWebview.evaluateJavascript(NativeBridge.decrypt(new byte[]{}), movieId -> movieid = movieId);
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void getMovieIdkFromWebView(String id) {
            movieid = id;
        }
    }

    public void scrollToBottom() {
        isScrolling = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task scrolls 1 px per 30 ms tick and stops rescheduling once it cannot move
                // further down. A 300 px gap needs about 9 s. Calling this again while a chain is
                // running adds another chain.
                if (canScrollVertically(1)) {
                    scrollBy(0, 1);
                    handler.postDelayed(this, SCROLL_DELAY);
                } else {
                    isScrolling = false;
                }
            }
        }, SCROLL_DELAY);
    }
}
