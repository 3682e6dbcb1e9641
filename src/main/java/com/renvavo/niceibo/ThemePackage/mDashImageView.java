/*
 * Dashboard icon view that tints itself from a theme string in a private SharedPreferences file.
 * It also swaps its icon according to a second stored value that names a dashboard item. init only
 * applies the tint, so the icon is first chosen when onSharedPreferenceChanged runs. That listener
 * re-reads both values on every change, re-tints through settint and picks a drawable. The
 * drawable is then loaded through setImageResourceWithAnimation, so an icon that replaces an
 * existing one bounces.
 */
package com.renvavo.niceibo.ThemePackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.milerix.ultra.R;
import com.renvavo.niceibo.mURL;

public class mDashImageView extends ImageView implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Context mContext;
	private SharedPreferences sharedPreferences;

	public mDashImageView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public mDashImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public mDashImageView(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		mContext = context;
		init(context);
	}

	/**
	 * The SRC_ATOP filter keeps each drawable's alpha, so every icon swapped in afterwards still
	 * shows in the current theme colour.
	 */
	public void setImageTintColor(int mColor) {
		this.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
	}

	private void init(Context context) {
		sharedPreferences = mContext.getSharedPreferences(NativeBridge.decrypt(new byte[] {}), Context.MODE_PRIVATE);
		// Registering here lets later writes reach onSharedPreferenceChanged; the constructor
		// itself sets no icon, only the tint.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		String color_get = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		settint(color_get);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Both entries are read whatever key changed, so a colour-only change also re-applies the
		// icon and replays the bounce.
		String item = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		String color = sharedPreferences.getString(NativeBridge.decrypt(new byte[] {}), "");
		settint(color);

		// unknown items fall back to the logo
		int iconId = R.drawable.ic_aaaaaaaaaa_rtx_fun_logo;
		if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_useraccount;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_exit;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_movie;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_series;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_settings;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_tv;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_playlist;
		} else if (item.equals(NativeBridge.decrypt(new byte[] {}))) {
			iconId = R.drawable.ic_aaaaaaaaaa_dash_reload;
		}
		if (iconId != 0)
			setImageResourceWithAnimation(iconId);
	}

	/**
	 * The bounce starts only when a drawable is already showing, so the first icon set on an empty
	 * view appears without animation. The new resource is set right after startAnimation, so the
	 * animation plays on the new icon.
	 */
	private void setImageResourceWithAnimation(int resourceId) {
		// 创建动画
		Animation bounceAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.bounce_animation);

		// 开始动画
		if (getDrawable() != null) {
			startAnimation(bounceAnimation);
		}
		setImageResource(resourceId);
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
