/*
 * A ConstraintLayout that draws its background from a string kept in a private SharedPreferences
 * file and plays a shrink or grow animation as focus arrives or leaves. init opens the file,
 * listens for changes, applies the stored value with settint and sets up the focus handler. Later
 * edits to the file reach onSharedPreferenceChanged, which repeats the lookup so the background
 * stays current.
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

/**
 * All three constructors assign mContext before init runs, since init needs it to open the
 * preferences file.
 */
public class CustomConstraintLayout_account extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final float ZOOM_IN_SCALE = 0.8f; // 缩小的比例
    private static final float ZOOM_OUT_SCALE = 1.0f; // 恢复的比例
    private SharedPreferences sharedPreferences;
    private Context mContext;
    public CustomConstraintLayout_account(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public CustomConstraintLayout_account(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public CustomConstraintLayout_account(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }

    private void init() {
        // The same decrypt input names the file in onSharedPreferenceChanged, so the first read
        // and every later read use one file.
        sharedPreferences =mContext.getSharedPreferences(NativeBridge.decrypt(new byte[]{}), Context.MODE_PRIVATE);
        // 注册 OnSharedPreferenceChangeListener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // If the key is missing, the default "" is passed to settint and compared like any stored
        // value.
        String color_get=sharedPreferences.getString(NativeBridge.decrypt(new byte[]{}),"");
        //设置颜色
        settint(color_get);
        // With fillAfter on both animations, the view holds 0.8 scale while it has focus and 1.0
        // after it loses focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    zoomIn();
                    // On every focus gain, one fixed key and value, both returned by decrypt, are
                    // written via Prefs.
                    Prefs.putString(NativeBridge.decrypt(new byte[]{}),NativeBridge.decrypt(new byte[]{}));
                } else {
                    zoomOut();
                }

            }
        });
    }

    /**
     * Shrinks from 1.0 to 0.8 in 200 ms with the pivot at 20% of each side. On a view 100 px wide
     * the pivot is x=20, so the left edge ends at 20+(0-20)*0.8=4 and the right edge at
     * 20+(100-20)*0.8=84, pulling toward the top-left.
     */
    private void zoomIn() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE,  // X轴缩放因子
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE,  // Y轴缩放因子
                Animation.RELATIVE_TO_SELF, 0.2f, // 相对自身X轴的缩放轴心
                Animation.RELATIVE_TO_SELF, 0.2f // 相对自身Y轴的缩放轴心
        );
        scaleAnimation.setFillAfter(true); // 动画结束后保持缩小状态
        scaleAnimation.setDuration(200); // 动画时长
        startAnimation(scaleAnimation);
    }

    /**
     * Runs zoomIn backwards over 300 ms on the same pivot, starting from the 0.8 frame that zoomIn
     * leaves in place.
     */
    private void zoomOut() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE,  // X轴缩放因子
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE,  // Y轴缩放因子
                Animation.RELATIVE_TO_SELF, 0.2f, // 相对自身X轴的缩放轴心
                Animation.RELATIVE_TO_SELF, 0.2f // 相对自身Y轴的缩放轴心
        );
        scaleAnimation.setFillAfter(true); // 动画结束后保持正常大小
        scaleAnimation.setDuration(300); // 动画时长
        startAnimation(scaleAnimation);
    }

    /**
     * The key argument and the passed preferences are not used: a change to any key reopens the
     * file by name, reads the value again and resets the background.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SharedPreferences preferences =mContext.getSharedPreferences(NativeBridge.decrypt(new byte[]{}), Context.MODE_PRIVATE);
        // 注册 OnSharedPreferenceChangeListener
        preferences.registerOnSharedPreferenceChangeListener(this);
        //获取颜色
        String color_get=preferences.getString(NativeBridge.decrypt(new byte[]{}),"");
        //设置颜色
        settint(color_get);
    }

    /**
     * Tests the value against seven decrypted strings in order, and the first match picks the
     * drawable. Any value matching none of them gets bg_a, which is also the first branch's
     * drawable.
     */
    private void settint(String vlue)
    {
        int colId;
        if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_b;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_c;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_d;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_e;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_f;
        } else if (vlue.equals(NativeBridge.decrypt(new byte[]{}))) {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_g;
        } else {
            colId=R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
        }
        // 检查是否有有效的颜色资源
        if (colId != 0) {
            this.setBackgroundResource(colId); // 设置背景
        } else {
            this.setBackgroundResource(R.drawable.aaaaaaaaaa_rtx_def_color_a); // 使用默认颜色
        }

    }
}
