package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.plus.Plus;

/**
 * Stand-in for Google sign-in's connection result (a Google service that is not rebuilt here).
 * SIGN_IN_REQUIRED is the one resolvable failure: its resolution is the account chooser.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean hasResolution() {
        return mErrorCode == SIGN_IN_REQUIRED;
    }

    /**
     * Starts the account chooser for a result; the device's account becomes the chosen one, so the
     * next connect succeeds.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        try {
            activity.startActivityForResult(new Intent(ACTION_CHOOSE_ACCOUNT), requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
        // The account is chosen at once, before the chooser returns. With the library, the user
        // picks the account.
        Plus.AccountApi.chooseDeviceAccount();
    }
}
