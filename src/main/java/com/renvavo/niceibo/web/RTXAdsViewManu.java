/*
 * Wraps a WebView that turns on JavaScript, adds a bridge object and loads a page under
 * mURL.mPanelURL while it is being built. movieid is filled either when the page calls the bridge
 * or when getmovieID evaluates a script in the last built instance. The static is owned by this
 * class alone.
 */
package com.renvavo.niceibo.web;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.renvavo.niceibo.mURL;

public class RTXAdsViewManu extends WebView {
    public static WebView mWebview;
    public static String movieid;
    private static final String DEFAULT_URL = mURL.mPanelURL + NativeBridge.decrypt(new byte[]{});
    private Handler handler;
    private boolean isScrolling;
    private static final int SCROLL_DELAY = 100;

    public RTXAdsViewManu(Context context) {
        super(context);
        init();
    }

    public RTXAdsViewManu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXAdsViewManu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWebview = this;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new MyJavaScriptInterface(), NativeBridge.decrypt(new byte[]{}));
        loadUrl(DEFAULT_URL);
    }

    public static void getmovieID() {
        // mWebview must already be set by a constructor. The result is delivered asynchronously as
        // a JSON value, so movieid is not yet updated when this returns and a string result
        // arrives quoted.
        mWebview.evaluateJavascript(NativeBridge.decrypt(new byte[]{}), movieId -> movieid = movieId);
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void getMovieIdkFromWebView(String id) {
            movieid = id;
        }
    }
}
