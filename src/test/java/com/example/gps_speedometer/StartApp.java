/*
 * Sets up the launcher activity on a fixed 360 by 640 dp xhdpi screen with native graphics, so
 * views actually draw into a bitmap. It walks the window's views printing each visible non-empty
 * text, then does the same for a showing dialog. Both are then drawn into one PNG, with the dialog
 * centred over a dimmed screen.
 */
package com.example.gps_speedometer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, as Android would: MyApplication, then the launcher
 * MainActivity2. Prints the texts of the first screen and saves it as target/first-screen.png. Run
 * by the README's start command; the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);
        // One second of main-looper time lets startup work posted to the looper run before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen:");
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but is no longer showing is ignored, so only what is on screen is
        // printed and drawn.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("Dialog:");
            printTexts(dialogView);
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // Black at alpha 128 dims the screen by about half behind the dialog.
            canvas.drawARGB(128, 0, 0, 0);
            // Centres the dialog. For example, a 720 px wide screen, which is 360 dp at xhdpi, and
            // a 600 px wide dialog give a 60 px offset.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // FileOutputStream does not create the target directory, so the run fails if that
        // directory is missing.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/first-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
