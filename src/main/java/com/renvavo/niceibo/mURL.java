/*
 * Holds app-wide values computed once, when the class initializes: a panel base URL, a web link
 * and seven colors parsed from NativeBridge.decrypt strings. Color.parseColor throws
 * IllegalArgumentException on an unrecognized string, which would make class initialization fail.
 */
package com.renvavo.niceibo;

import android.graphics.Color;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

public class mURL {
    public static String mPanelURL = NativeBridge.decrypt(new byte[]{});

    public static int color_a = Color.parseColor(NativeBridge.decrypt(new byte[]{}));

    public static int color_b = Color.parseColor(NativeBridge.decrypt(new byte[]{}));
    public static int color_c = Color.parseColor(NativeBridge.decrypt(new byte[]{}));
    public static int color_d = Color.parseColor(NativeBridge.decrypt(new byte[]{}));
    public static int color_e = Color.parseColor(NativeBridge.decrypt(new byte[]{}));
    public static int color_f = Color.parseColor(NativeBridge.decrypt(new byte[]{}));

    public static int color_g = Color.parseColor(NativeBridge.decrypt(new byte[]{}));
    public static String weblink = NativeBridge.decrypt(new byte[]{});
    
    /**
     * Plain concatenation with no separator added, e.g. a base ending in a slash plus "login"
     * gives base + "login".
     */
    public static String mBaseURl(String endPoint){
        return mPanelURL+endPoint;
    }
}
