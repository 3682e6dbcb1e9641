/*
 * Launches MainActivity on a 960 by 540 landscape television configuration and walks its view tree
 * for dashboard buttons. It checks that each is focusable and labelled, then draws the whole decor
 * view into a bitmap and saves it as a PNG.
 */
package com.renvavo.niceibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavo.niceibo.ThemePackage.Dashicon.CustomConstraintLayout_TV;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app's launcher screen and writes it to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class Start {

    @Test
    public void showsTheDashboard() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = activity.getWindow().getDecorView();

        List<View> dashButtons = new ArrayList<>();
        collectDashButtons(root, dashButtons);
        // Exactly eight buttons must be found, each focusable and with a non-empty label.
        assertEquals(8, dashButtons.size());
        for (View button : dashButtons) {
            assertTrue(button.isFocusable());
            // Assumes each button's first child is a TextView; any other first child makes this
            // cast throw.
            TextView word = (TextView) ((ViewGroup) button).getChildAt(0);
            assertTrue(word.getText().length() > 0);
        }

        // The bitmap matches the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and writing fails if no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectDashButtons(View view, List<View> found) {
        // Matches any view whose class shares CustomConstraintLayout_TV's package and does not
        // search inside a match, so nested matches are not counted.
        if (view.getClass().getPackage() == CustomConstraintLayout_TV.class.getPackage()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDashButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
