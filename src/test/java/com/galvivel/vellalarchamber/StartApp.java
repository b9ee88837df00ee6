/*
 * Runs with NATIVE graphics mode so that draw produces real pixels for the PNG. The loop opens
 * each activity that the current one starts, passing along its intent, until a screen starts
 * nothing more. That final screen's decor view is then drawn at its laid-out size.
 */
package com.galvivel.vellalarchamber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the replacement server, launches
 * MainActivity as the launcher does, follows it to the screen that opens and draws that screen
 * into target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = open(MainActivity.class, launcher);
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // Each started activity is rebuilt from the class name in its intent, and the intent
            // itself is passed to it.
            screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            next = shadowOf(screen).getNextStartedActivity();
        }
        View view = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if that width
        // or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getClass().getSimpleName() + " written to target/screen.png");
    }
}
