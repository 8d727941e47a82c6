/*
 * Placeholder state used before the client reports any connection result. All four overrides shown
 * do nothing, so a `resolveLog` call made this early has no effect.
 */
package com.dordalix.app.android.model.login;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class LogNullState extends LogState{

	public LogNullState(GoogleApiClient googleApiClient) {
		super(googleApiClient);
	}

	@Override
	public void doLog() {
	}

	@Override
	public void onSuccess(GoogleProfile profile) {
		
	}

	@Override
	public void onFail() {
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

}
