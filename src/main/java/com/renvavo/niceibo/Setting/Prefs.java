/*
 * Holds one process-wide SharedPreferences store that init opens in private mode, and writes
 * string values into it. init must run before putString, or the static field is still null and
 * putString throws.
 */
package com.renvavo.niceibo.Setting;

import android.content.Context;
import android.content.SharedPreferences;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

public class Prefs {
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(NativeBridge.decrypt(new byte[]{}), Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so later
        // reads see the value immediately.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
