package com.dordalix.app.android.model;

import android.app.Activity;
import android.content.Intent;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.model.provider.PlayContract;

/**
 * Starts an installed game's class with the play launcher action; the activity hears its return
 * as REQ_CODE_LAUNCH_BACK.
 */
public class Launcher {

    private static final String ACTION_PLAY_LAUNCHER = "com.play4testsdk.sdk.PLAY_LAUNCHER";

    private final Activity mActivity;

    public Launcher(Activity activity) {
        mActivity = activity;
    }

    public void launch(PlayContract.Game game) {
        Intent intent = new Intent(ACTION_PLAY_LAUNCHER);
        // Package and class make the intent explicit. startActivityForResult throws
        // ActivityNotFoundException when that class is not installed.
        intent.setClassName(game.getPackageName(), game.getClassName());
        mActivity.startActivityForResult(intent, AbsPlayActivity.REQ_CODE_LAUNCH_BACK);
    }
}
