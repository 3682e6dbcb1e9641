/*
 * Gives a focusable ConstraintLayout a theme-driven background and a shrink-on-focus animation.
 * Each constructor stores the context and calls init, which opens a private preferences file,
 * registers this view as its change listener, reads the saved theme value and passes it to settint
 * to pick one of seven button backgrounds. Any change in that file runs onSharedPreferenceChanged,
 * which ignores the key, rereads the same value and reapplies the background, so the view follows
 * theme switches without being recreated. Gaining focus shrinks the view with zoomIn and stores a
 * value through Prefs; losing focus restores full size with zoomOut.
 */
package com.renvavo.niceibo.ThemePackage.Dashicon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.milerix.ultra.R;
import com.renvavo.niceibo.Setting.Prefs;

public class CustomConstraintLayout_movie extends ConstraintLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener
        {

    /**
     * Focus shrinks the view to 80% of its size; 1 is its natural size, the state zoomOut returns
     * to.
     */
    private static final float ZOOM_IN_SCALE = 0.8f;
    private static final float ZOOM_OUT_SCALE = 1f;

    /**
     * The preferences file that init reads the theme from and registers this view on.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Kept so init and onSharedPreferenceChanged can open the preferences file by name.
     */
    private Context mContext;

            /**
             * Every constructor sets mContext before calling init, because init reads mContext to
             * open the preferences.
             */
            public CustomConstraintLayout_movie(Context context) {
        super(context);
                 mContext=context;
        init();
    }

            public CustomConstraintLayout_movie(Context context, AttributeSet attrs) {
        super(context, attrs);
                mContext=context;
        init();
    }

            public CustomConstraintLayout_movie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
                 mContext=context;
        init();
    }

    private void init() {
        // Private mode limits the file to this app.
        sharedPreferences = mContext.getSharedPreferences(NativeBridge.decrypt(new byte[]{}), Context.MODE_PRIVATE);
        // Registering before the first read means any later write to this file reaches
        // onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // A missing key yields an empty string, which settint maps to the fallback background.
        String color_get = sharedPreferences.getString(NativeBridge.decrypt(new byte[]{}), "");
        settint(color_get);
     // Gaining focus shrinks the view; losing it restores full size.
     setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    zoomIn();
                    // Stores a fixed value through Prefs each time this view gains focus, with key
                    // and value decrypted at call time.
                    Prefs.putString(NativeBridge.decrypt(new byte[]{}), NativeBridge.decrypt(new byte[]{}));
                } else {
                    zoomOut();
                }
            }
        });
        
    }

    /**
     * Shrinks from full size to 80% over 200 ms around a pivot at 20% of width and height; for a
     * 100×50 view the pivot is (20,10), so the right edge moves from 100 to 20+0.8×80=84 and the
     * bottom from 50 to 42.
     */
    private void zoomIn() {
        
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE,
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.2f
        );
        
        
        // Fill-after keeps the 80% scale once the animation ends; without it the view would snap
        // back to full size while still focused.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(200);
        startAnimation(scaleAnimation);
         
    }

    /**
     * Grows from 80% back to full size over 300 ms around the same pivot, starting from the scale
     * zoomIn leaves behind.
     */
    private void zoomOut() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE,
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.2f
        );
        
        
        // Holds the final scale of 1, which leaves the view at its natural size.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        startAnimation(scaleAnimation);
    }

    /**
     * Runs for any key changed in the file and reapplies the background from the current theme
     * value.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(NativeBridge.decrypt(new byte[]{}), Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Same key and empty default as init, so both paths choose the background identically.
        String color_get = preferences.getString(NativeBridge.decrypt(new byte[]{}), "");
        settint(color_get);

    }

    /**
     * Compares the value, in order, against seven decrypted theme values; the first match picks
     * its drawable, and a value matching none, including the empty default, gets bg_a. vlue must
     * be non-null because equals is called on it.
     */
    private void settint(String vlue) {
                       
        int backgroundResource = 0;
        // The theme keys are decrypted at runtime, so they cannot be switch labels
        if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_b;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_c;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_d;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_e;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_f;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_g;
        } else {
                backgroundResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
        }

        // The def_color_a branch runs only if backgroundResource is still 0.
        if (backgroundResource != 0) {
            
         setBackgroundResource(backgroundResource);  
        } else {
             setBackgroundResource(R.drawable.aaaaaaaaaa_rtx_def_color_a);  
        }
    }
}
