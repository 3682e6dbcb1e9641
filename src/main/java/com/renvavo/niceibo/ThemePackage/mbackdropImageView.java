/*
 * Backdrop image view that shows one of seven theme background drawables, selected by a string in
 * a private SharedPreferences file. Each constructor calls init, which opens the file, registers
 * the view as a listener and applies the stored value. Any later write to the file re-reads that
 * value and swaps the drawable through settint. Here the theme picks the image itself rather than
 * setting a colour filter.
 */
package com.renvavo.niceibo.ThemePackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.milerix.ultra.R;

public class mbackdropImageView extends ImageView implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Kept so init can open the preferences file; it is the same context handed to super.
	 */
	private Context mContext;
	private SharedPreferences sharedPreferences;

	public mbackdropImageView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public mbackdropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public mbackdropImageView(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		mContext = context;
		init(context);
	}

	public void setImageTintColor(int mColor) {
		this.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
	}

	private void init(Context context) {
		sharedPreferences = mContext.getSharedPreferences(NativeBridge.decrypt(new byte[] {}), Context.MODE_PRIVATE);
		// Registering before the first read means a write made after construction still reaches
		// onSharedPreferenceChanged.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		String color_get = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		settint(color_get);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The changed key is ignored, so a write to any entry in this file re-reads the theme
		// entry and reloads the backdrop.
		String color = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		settint(color);
	}

	private void settint(String vlue) {
		// Starting at the color_a drawable makes any value matching none of the seven keys show
		// the first backdrop.
		int drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_a;
		if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_a;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_b;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_c;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_d;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_e;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_f;
		} else if (vlue.equals(NativeBridge.decrypt(new byte[] {}))) {
			drawableId = R.drawable.aaaaaaaaaa_rtx_def_color_g;
		}

		if (drawableId != 0)
			setImageResource(drawableId);
		else
			setImageTintColor(R.drawable.aaaaaaaaaa_rtx_def_color_a);
	}
}
