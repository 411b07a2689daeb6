/*
 * Starts the app the way a launcher does, from the package manager's launch intent, against the
 * local promotion feed. It then draws the whole window into a bitmap and saves it as a PNG.
 */
package com.renlevo.healthysaladrecipes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import promofeed.FeedServer;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher
 * activity as a phone would and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void launch() throws Exception {
        // Points the app's feed URL at a local server that serves the bundled feed file, before
        // launch, so the launched screen's feed request reaches it.
        Device.prepare(FeedServer.FEED);
        Context app = RuntimeEnvironment.getApplication();
        Activity home = Device.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view; createBitmap throws on a zero width or
        // height. Native graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
