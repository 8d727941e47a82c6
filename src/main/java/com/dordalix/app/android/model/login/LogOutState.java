/*
 * Logged-out state that drives sign-in by resolving a connection failure. `doLog` marks a sign-in
 * as requested. If Google Play services is available, it launches the resolution of the stored
 * `ConnectionResult` with request code 1. `onConnectionFailed` stores each new result and tries
 * that same launch. `mIntentInProgress` blocks a second launch while one is pending.
 * `onActivityResult` clears that guard for request code 1 and ends the sign-in request for any
 * code. Success and failure are passed straight to the callback.
 */
package com.dordalix.app.android.model.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

public class LogOutState extends LogState {

	/**
	 * True from launching a resolution until `onActivityResult` sees request code 1.
	 */
	private boolean mIntentInProgress = false;
	private boolean mIsLogInInProgress=false;
	GoogleApiClient mGoogleApiClient;

	private Activity mActivity;
	/**
	 * `LoginWithGplus` creates this state and at once calls `onConnectionFailed`, so this is set
	 * before `doLog` can use it.
	 */
	private ConnectionResult mConnectionResult;
	LoginWithGplus.GooglePlusCallback mGooglePlusCallback;



	public LogOutState(GoogleApiClient googleApiClient, Activity activity) {
		super(googleApiClient);
		mActivity=activity;
		mGoogleApiClient=googleApiClient;
	}

	private void startLogInProcess()
	{
		mIsLogInInProgress=true;
	}
	private void finishLogInProcess()
	{
		mIsLogInInProgress=false;
	}
	private boolean isLogInInProcess()
	{
		return mIsLogInInProgress;
	}

	@Override
	public void setCallbacks(LoginWithGplus.GooglePlusCallback mListener) {
		mGooglePlusCallback=mListener;
	}

	@Override
	public void doLog() {

		startLogInProcess();
		doLogIn();		
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (requestCode == 1) {
			mIntentInProgress = false;
		}
		// The request ends on any activity result, so later failures only store their result until
		// `doLog` is called again.
		finishLogInProcess();
	}

	@Override
	public void onSuccess(GoogleProfile profile) {
		mGooglePlusCallback.onSuccess( profile);
	}

	@Override
	public void onFail() {
		mGooglePlusCallback.onFail();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		mConnectionResult=result;
		resolveSignInError();
	}

	private void doLogIn()
	{
		// When services are unavailable nothing launches, but the request flag stays set, so the
		// next `onConnectionFailed` will launch the resolution.
		if (isGooglePlayServiceAvailable()) {
			resolveSignInError() ;
		}
	}

	private void resolveSignInError() {
		// Failures that arrive without a pending `doLog` request, or while a resolution is already
		// showing, are only stored.
		if (!mIntentInProgress && isLogInInProcess()) {

			try {
				// Launch the Google+ login flow
				mIntentInProgress = true;
				// Code 1 must match the check in `onActivityResult`, or the guard would never be
				// cleared.
				mConnectionResult.startResolutionForResult(mActivity, 1);
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent. Return to the default
				// state and attempt to connect to get an updated ConnectionResult.
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
	}


	private boolean isGooglePlayServiceAvailable()
	{
		// Check that the device has Google Play services available.
		int playServicesResponse = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);

		if (playServicesResponse != ConnectionResult.SUCCESS) {
			// Google Play services is not available.
			return false;
		}
		return true;
	}

}
