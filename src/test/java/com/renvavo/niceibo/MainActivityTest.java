/*
 * Robolectric tests for the dashboard in MainActivity. They check the focus zoom on the eight dash
 * buttons and which item is stored in shared preferences. They also check that backgrounds, tints
 * and the dash icon are reapplied after a preference write, and how mURL builds API URLs. Each
 * test starts a fresh activity and opens the same private preference store that Prefs.init uses.
 * Tests clear a view's state first and then write a preference, proving the view itself reacts to
 * the change.
 */
package com.renvavo.niceibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.milerix.ultra.R;
import com.renvavo.niceibo.Setting.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The eight dashboard buttons, in one list so each test loops over them all.
     */
    private static final int[] DASH_BUTTONS = {R.id.dash_tv, R.id.dash_movie, R.id.dash_serise, R.id.dash_playlist,
            R.id.dash_account, R.id.dash_setting, R.id.dash_reload, R.id.dash_exit};

    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same name and mode as Prefs.init, so this handle reads what the app writes.
        prefs = activity.getSharedPreferences(NativeBridge.decrypt(new byte[]{}), Context.MODE_PRIVATE);
    }

    @Test
    public void dashButtonsZoomOnFocusAndStoreTheFocusedItem() {
        for (int id : DASH_BUTTONS) {
            View button = activity.findViewById(id);
            // Clearing before each button ensures the stored value comes from this button's focus
            // and not an earlier one.
            prefs.edit().clear().commit();
            assertTrue(button.requestFocus());
            idle();
            // A focused button's animation ends at 0.8 horizontal scale; after focus leaves, it
            // ends back at 1.0.
            assertEquals(0.8f, endScale(button), 0.001f);
            assertEquals(NativeBridge.decrypt(new byte[]{}), prefs.getString(NativeBridge.decrypt(new byte[]{}), null));

            // Focus moves to another button; dash_tv hands it to dash_exit because it cannot lose
            // focus to itself.
            activity.findViewById(id == R.id.dash_tv ? R.id.dash_exit : R.id.dash_tv).requestFocus();
            idle();
            assertEquals(1.0f, endScale(button), 0.001f);
        }
    }

    @Test
    public void dashButtonsFollowTheThemePreference() {
        for (int id : DASH_BUTTONS) {
            View button = activity.findViewById(id);
            assertEquals(R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a, resourceOf(button.getBackground()));
            // Removing the background means the next loop passes only if the preference write puts
            // it back.
            button.setBackground(null);
        }
        Prefs.putString(NativeBridge.decrypt(new byte[]{}), NativeBridge.decrypt(new byte[]{}));
        for (int id : DASH_BUTTONS) {
            assertEquals(R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a, resourceOf(activity.findViewById(id).getBackground()));
        }
    }

    @Test
    public void dashImageShowsTheFocusedItemsIconWithABounce() {
        ImageView dashIcon = activity.findViewById(R.id.dash_icon);
        // The dash icon starts tinted with color_a using SRC_ATOP and with no image until a
        // preference changes.
        assertEquals(new PorterDuffColorFilter(mURL.color_a, PorterDuff.Mode.SRC_ATOP), dashIcon.getColorFilter());
        assertNull(dashIcon.getDrawable());

        // Any write, even to an unrelated key, sets the fallback logo without animating it.
        Prefs.putString("other", "value");
        assertEquals(R.drawable.ic_aaaaaaaaaa_rtx_fun_logo, resourceOf(dashIcon.getDrawable()));
        assertNull(dashIcon.getAnimation());

        // No idle follows the focus request, so the icon swap and its bounce animation happen
        // directly in the focus callback.
        activity.findViewById(R.id.dash_movie).requestFocus();
        assertEquals(R.drawable.ic_aaaaaaaaaa_dash_useraccount, resourceOf(dashIcon.getDrawable()));
        assertNotNull(dashIcon.getAnimation());
    }

    @Test
    public void themeColourAndBackdropFollowTheThemePreference() {
        ImageView themeIcon = activity.findViewById(R.id.theme_icon);
        ImageView backdrop = activity.findViewById(R.id.backdrop);
        assertEquals(new PorterDuffColorFilter(mURL.color_a, PorterDuff.Mode.SRC_ATOP), themeIcon.getColorFilter());
        assertEquals(R.drawable.aaaaaaaaaa_rtx_def_color_a, resourceOf(backdrop.getDrawable()));

        themeIcon.clearColorFilter();
        backdrop.setImageDrawable(null);
        // After the tint and backdrop are cleared, writing the theme key must reapply both to the
        // same values.
        Prefs.putString(NativeBridge.decrypt(new byte[]{}), NativeBridge.decrypt(new byte[]{}));
        assertEquals(new PorterDuffColorFilter(mURL.color_a, PorterDuff.Mode.SRC_ATOP), themeIcon.getColorFilter());
        assertEquals(R.drawable.aaaaaaaaaa_rtx_def_color_a, resourceOf(backdrop.getDrawable()));
    }

    @Test
    public void baseUrlIsThePanelUrlFollowedByTheEndPoint() {
        // mBaseURl appends the end point directly to mPanelURL, with no separator added.
        assertEquals(mURL.mPanelURL + "player_api.php", mURL.mBaseURl("player_api.php"));
    }

    private static int resourceOf(Drawable drawable) {
        // A null drawable maps to 0, so assertions fail with a mismatched id instead of a
        // NullPointerException.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Initialises the view's animation with 100 by 100 sizes and evaluates it at 0 ms and then at
     * 10 000 ms. It returns the X scale of the resulting matrix, which the tests treat as the
     * animation's final scale.
     */
    private static float endScale(View view) {
        Animation animation = view.getAnimation();
        animation.initialize(100, 100, 100, 100);
        Transformation transformation = new Transformation();
        animation.getTransformation(0, transformation);
        animation.getTransformation(10_000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as focus-change animations.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
