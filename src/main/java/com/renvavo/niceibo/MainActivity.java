/*
 * Launcher activity: it sets up the shared preferences store, then inflates its layout.
 */
package com.renvavo.niceibo;

import android.app.Activity;
import android.os.Bundle;

import com.milerix.ultra.R;
import com.renvavo.niceibo.Setting.Prefs;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Prefs.putString dereferences the store that init
        // assigns.
        Prefs.init(this);
        setContentView(R.layout.activity_main);
    }
}
