/*
 * Checks that the splash screen starts nothing until its full delay has passed. At the exact
 * deadline it opens LoginActivity without a session, or MainActivity with a stored one, and
 * finishes itself.
 */
package com.dordalix.app.android;

import android.content.Intent;
import android.os.SystemClock;

import com.dordalix.app.android.model.authentication.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash waits, then opens the login or the main screen and finishes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Stub.resetSession();
    }

    /**
     * The deadline is taken before setup, so the delay is measured from launch; for a delay D the
     * looper idles to D−1 ms, where nothing must have started, then one more ms.
     */
    private String screenAfterSplash() {
        long end = SystemClock.uptimeMillis() + PlayConstant.ELAPSED_TIME_SCREEN_SPLASH;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(end - 1 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash closes itself after starting the next screen.
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutSessionOpensLogin() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void withStoredSessionOpensMain() {
        // A stored session is enough for the splash to skip login.
        Session.store(RuntimeEnvironment.getApplication(), new Session("42", 2524604400000L, "42"));
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
