package com.dordalix.app.android.model.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/**
 * Base of the log states: owns the client's connection and turns a connection into a
 * GoogleProfile handed to onSuccess.
 */
public abstract class LogState {

    GoogleApiClient mClient;

    public LogState(GoogleApiClient googleApiClient) {
        mClient = googleApiClient;
    }

    public abstract void doLog();

    /**
     * States that report to the login screen keep the callbacks; the others ignore them.
     */
    public void setCallbacks(LoginWithGplus.GooglePlusCallback listener) {
    }

    public abstract void onSuccess(GoogleProfile profile);

    public abstract void onFail();

    public abstract void onConnectionFailed(ConnectionResult result);

    public void onStart() {
        // Connecting in onStart and disconnecting in onStop follows the host's lifecycle.
        mClient.connect();
    }

    public void onStop() {
        // A client that is still connecting is left as it is.
        if (mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    /**
     * An accepted sign-in resolution connects again.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // requestCode is not checked, so any OK result starts a new connection unless one is
        // already in progress.
        if (responseCode == Activity.RESULT_OK && !mClient.isConnecting()) {
            mClient.connect();
        }
    }

    public void onConnected(Bundle bundle) {
        onSuccess(new GoogleProfile(Plus.PeopleApi.getCurrentPerson(mClient), Plus.AccountApi.getAccountName(mClient)));
    }

    public void onConnectionSuspended(int cause) {
        // A suspended connection is reconnected at once.
        mClient.connect();
    }
}
