package com.dordalix.app.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Robolectric hosts it, against the web service stand-in: the launcher
 * activity, the splash time, then the screen it opens, whose name is printed and whose picture is
 * saved as target/start.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Touching SERVER first puts the server up before API reads api.url.
        Stub.SERVER.toString();
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Idles through the whole splash time so the next screen's intent is queued.
        ShadowLooper.idleMainLooper(PlayConstant.ELAPSED_TIME_SCREEN_SPLASH, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen is built with the splash's own intent, so any extras reach it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs the pending main-looper work, such as posted tasks, before the window is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(screen.getClass().getSimpleName());

        View decor = screen.getWindow().getDecorView();
        // The size is the decor's size after layout. The target directory must exist for the file
        // to be written.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
