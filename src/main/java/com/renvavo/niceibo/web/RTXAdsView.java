/*
 * Wraps a WebView that enables JavaScript, registers a bridge object and loads a page under
 * mURL.mPanelURL as soon as it is built; the page sends a movie id back through the bridge into
 * the static movieid. The newest instance replaces mWebview, and Java code can also set movieid
 * itself through getmovieID.
 */
package com.renvavo.niceibo.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.renvavo.niceibo.mURL;

public class RTXAdsView extends WebView {
    public static WebView mWebview;
    public static String whatis;
    public static String movieid;
    private static final String DEFAULT_URL = mURL.mPanelURL + NativeBridge.decrypt(new byte[]{});

    public RTXAdsView(Context context) {
        super(context);
        init();
    }

    public RTXAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each construction overwrites this static, so it always points at the most recently built
        // instance.
        mWebview = this;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new MyJavaScriptInterface(), NativeBridge.decrypt(new byte[]{}));
        loadUrl(DEFAULT_URL);
    }

    public static void getmovieID(String id) {
        movieid = id;
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void getMovieIdkFromWebView(String id) {
            // Page script calls this on the WebView's bridge thread, not the main thread.
            movieid = id;
        }
    }
}
