/*
 * Owns the `GoogleApiClient`, built with the Plus API and login scope, and swaps the current
 * `LogState` in response to connection events. A connection installs `LogInState`. A failure that
 * has a resolution installs a new `LogOutState` and passes it the result. A failure without one
 * shows the Play services error dialog. `resolveLog`, `onStart`, `onStop` and `onActivityResult`
 * forward to whichever state is current, starting with `LogNullState`. Each new state copies the
 * listener when it is created, so `addCallback` must be called before connection events arrive.
 */
package com.dordalix.app.android.model.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

public class LoginWithGplus implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener{


	private GooglePlusCallback mListener;
	private Activity mActivity;

	private GoogleApiClient mGoogleApiClient;
	/**
	 * Replaced on every connection or resolvable failure event; the states keep no link to each
	 * other.
	 */
	private LogState logState;


	public LoginWithGplus(Activity activity) {
		this.mActivity=activity;

		mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Plus.API)	
		.addScope(Plus.SCOPE_PLUS_LOGIN)
		.build();	

		setNullLogState();
	}

	public void addCallback(GooglePlusCallback callbacks)
	{
		mListener=callbacks;
	}

	public GoogleApiClient getGoogleApiClient()
	{
		return mGoogleApiClient;
	}


	private void setLogInState() {	
		logState=new LogInState(mGoogleApiClient);
		// The state keeps the listener current at this moment; a later `addCallback` does not
		// reach it.
		logState.setCallbacks(mListener);
	}
	private void setLogOutState() {
		logState=new LogOutState(mGoogleApiClient,mActivity);
		logState.setCallbacks(mListener);
	}
	private void setNullLogState() {
		logState=new LogNullState(mGoogleApiClient);
	}

	public void resolveLog() {
		logState.doLog();		
	}

	public void onStart() {
		logState.onStart();
	}

	public void onStop() {
		logState.onStop();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		logState.onActivityResult(requestCode, responseCode, intent);		
	}





	/**
	 * `onFail` is also how `LogInState` reports that a log-out finished.
	 */
	public interface GooglePlusCallback {
		
		public void onSuccess(GoogleProfile profile);

		public void onFail();
	}


	/**  ConnectionCallbacks **/
	@Override
	public void onConnected(Bundle bundle) {
		// The old state handles the connection before it is replaced by `LogInState`.
		logState.onConnected(bundle);
		setLogInState();
	}



	@Override
	public void onConnectionSuspended(int cause) {
		logState.onConnectionSuspended(cause);
	}

	/**  OnConnectionFailedListener **/
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		// Without a resolution the current state is left unchanged.
		if (!result.hasResolution()) {
			// show the localized error dialog.
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), mActivity,0).show();
		}
		else {
			// A fresh `LogOutState` is built on each such failure, so flags from an earlier one
			// are not carried over.
			setLogOutState();
			logState.onConnectionFailed(result);
		}
	}





}
