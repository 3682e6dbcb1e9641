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
    static native void _lambda$getmovieID$0(String movieId);

    public RTXAdsViewManu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXAdsViewManu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private native void init();

    public static native void getmovieID();

    class MyJavaScriptInterface {
        @JavascriptInterface
        public native void getMovieIdkFromWebView(String id);
    }
}
