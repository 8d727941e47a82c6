/*
 * Login-side state, installed once the client has connected. Calling `doLog` marks a log-out as
 * requested and tries to perform it. While the client is still connecting the attempt just
 * returns, and a later `onSuccess` or `onFail` call retries it. Performing the log-out clears the
 * request flag. If the client is connected it also clears the default account and reconnects. In
 * every case it then reports `onFail` to the callback. `onConnectionFailed` is ignored in this
 * state.
 */
package com.dordalix.app.android.model.login;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

public class LogInState extends LogState {
	GoogleApiClient mGoogleApiClient;
	LoginWithGplus.GooglePlusCallback mGooglePlusCallback;
	private boolean mIsLogOutInProgress=false;

	public LogInState(GoogleApiClient googleApiClient)
	{
		super(googleApiClient);
		mGoogleApiClient=googleApiClient;
	}
	
	private void startLogOutProcess()
	{
		mIsLogOutInProgress=true;
	}
	private  void finishLogOutProcess()
	{
		mIsLogOutInProgress=false;
	}
	private boolean isLogOutInProgress()
	{
		return mIsLogOutInProgress;
	}

	@Override
	public void doLog() {
		startLogOutProcess();
		doLogOut();
	}

	@Override
	public void setCallbacks(LoginWithGplus.GooglePlusCallback mListener) {
		this.mGooglePlusCallback=mListener;		
	}

	@Override
	public void onSuccess(GoogleProfile profile) {
		doLogOut();		
	}

	@Override
	public void onFail() {
		doLogOut();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		return;		
	}
	private void doLogOut() {
		
		// `onSuccess` and `onFail` also call this, so without a prior `doLog` they do nothing.
		if (!isLogOutInProgress()) { 
			return ;
		}
		if (mGoogleApiClient.isConnecting()) {
			return;
		}
		
		
        // The flag is cleared before reconnecting, so callbacks caused by that reconnect do not
        // log out a second time.
        finishLogOutProcess();
         
         if (mGoogleApiClient.isConnected())
         {
        	 clearAccountAndDisconnect();
         }
		
		// `mGooglePlusCallback` must have been set through `setCallbacks`, which `LoginWithGplus`
		// does when it creates this state.
		mGooglePlusCallback.onFail();
	}
	
	public void clearAccountAndDisconnect()
	{
		// Clearing the default account before disconnect and connect means the new connection does
		// not start with the previously chosen account.
		Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
		mGoogleApiClient.disconnect();
		mGoogleApiClient.connect();
	}

}
