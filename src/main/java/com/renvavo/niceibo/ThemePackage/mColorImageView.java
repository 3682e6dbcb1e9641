/*
 * Image view that tints its picture with one of seven theme colours, chosen by a string stored in
 * a private SharedPreferences file. Every constructor stores the context and calls init. init
 * opens the file, registers the view as a change listener and applies the stored value once. After
 * that, any write to that file re-reads the value and re-tints the view. settint maps the string
 * to a colour from mURL, and setImageTintColor applies it as a colour filter.
 */
package com.renvavo.niceibo.ThemePackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.renvavo.niceibo.mURL;

public class mColorImageView extends ImageView implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Kept so init can open the preferences file; it is the same context handed to super.
	 */
	private Context mContext;
	private SharedPreferences sharedPreferences;

	public mColorImageView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public mColorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public mColorImageView(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		mContext = context;
		init(context);
	}

	/**
	 * SRC_ATOP keeps the image's own alpha and paints the colour over its opaque pixels, so the
	 * shape stays and only its colour changes.
	 */
	public void setImageTintColor(int mColor) {
		this.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
	}

	private void init(Context context) {
		// Registering before the first read means a write made after construction still reaches
		// onSharedPreferenceChanged.
		sharedPreferences = mContext.getSharedPreferences(NativeBridge.decrypt(new byte[] {}), Context.MODE_PRIVATE);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		String color_get = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		settint(color_get);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The changed key is ignored, so a write to any entry in this file re-reads the same
		// colour entry and re-applies the tint.
		String color = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		settint(color);
	}

	private void settint(String vlue) {
		// Zero means no branch matched; a value equal to none of the seven keys falls through to
		// the color_a tint below.
		int color = 0;
		if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_a;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_b;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_c;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_d;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_e;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_f;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			color = mURL.color_g;
		}

		if (color != 0)
			setImageTintColor(color);
		else
			setImageTintColor(mURL.color_a);
	}
}
