/*
 * Builds each activity through setup, so it is created, started and resumed, and whatever it
 * starts in that time becomes the next screen. The chain ends at the first activity that starts
 * nothing, and that window is drawn into a bitmap and saved as PNG.
 */
package com.bramedor.a9ja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The start command, not a test: launches the launcher activity under Robolectric, starts each activity
// it opens in turn, and writes the screen that stays to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the launcher activity from the manifest; the loop needs its component to be set
        // so the class can be loaded by name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the lifecycle up to resumed, so an activity that forwards during creation
            // has already queued its next intent.
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Taking the next started intent also removes it, so each launch is followed only
            // once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view that setup has laid out, and NATIVE graphics
        // mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("On screen: " + activity.getClass().getName() + ", written to target/screen.png");
    }
}
