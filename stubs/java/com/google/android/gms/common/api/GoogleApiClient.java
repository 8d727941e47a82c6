package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

/**
 * Stand-in for Google's API client (sign-in is a Google service that is not rebuilt here).
 * connect answers at once: connected when the device's account has been chosen, otherwise a
 * resolvable SIGN_IN_REQUIRED failure.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private ConnectionCallbacks mCallbacks;
    private OnConnectionFailedListener mFailedListener;
    private boolean mConnected;

    public void connect() {
        mConnected = Plus.AccountApi.getAccountName(this) != null;
        if (mConnected) {
            // The callback runs inside connect, where the library calls back later. If no callback
            // was added, this throws NullPointerException.
            mCallbacks.onConnected(null);
        } else {
            mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return false;
    }

    public static class Builder {

        private final GoogleApiClient mClient = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mClient.mCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mClient.mFailedListener = listener;
            return this;
        }

        /**
         * The stand-in serves only Plus, so the api and scope are accepted as they are.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }
}
