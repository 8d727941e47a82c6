/*
 * Launcher screen that waits the splash time, then asks the session manager for the last stored
 * session of the content authority. It moves to the main or login screen depending on which
 * callback answers.
 */
package com.dordalix.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.authentication.SessionManager;
import com.dordalix.app.android.model.provider.PlayContract;

/**
 * Launcher screen: after the splash time it opens the main screen when a session is stored, the
 * login screen otherwise, and finishes.
 */
public class SplashActivity extends Activity implements SessionManager.CallbackAuthToken {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is bound to the main thread's looper, so the lookup starts there after the
        // delay, with this activity passed as the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SessionManager.getSessionManager(SplashActivity.this)
                        .getLastAuthSession(PlayContract.CONTENT_AUTHORITY, SplashActivity.this);
            }
        }, PlayConstant.ELAPSED_TIME_SCREEN_SPLASH);
    }

    @Override
    public void onSessionRetrieved(Session session) {
        moveTo(MainActivity.class);
    }

    @Override
    public void onSessionFailed() {
        moveTo(LoginActivity.class);
    }

    /**
     * Finishing keeps the splash off the back stack, so back from the next screen does not return
     * here.
     */
    private void moveTo(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
        finish();
    }
}
