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
    static native void _lambda$getmovieID$0(String movieId);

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

    private native void init();

    public static native void getmovieID(String id);

    class MyJavaScriptInterface {
        @JavascriptInterface
        public native void getMovieIdkFromWebView(String id);
    }
}
