/*
 * Keeps the app's current authentication session in a static field backed by Session's preferences
 * cache, and renews an expired one through Android's AccountManager. The static helpers load the
 * cached session on first use. An instance from getSessionManager stores, removes or fetches the
 * session using the given Activity as context. getLastAuthSession answers through
 * CallbackAuthToken, either at once or later from the AccountManager callback.
 */
package com.dordalix.app.android.model.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SessionManager {
	
	private static final String TAG = "SessionManager";

	/**
	 * Bound to the Activity of the latest call, so preferences and account prompts use the
	 * caller's own screen.
	 */
	private static SessionManager sSessionManager = null;
	
	private AccountManager mAccountManager;
	private Activity mActivity;
	
	AccountManagerCallback<Bundle> accountManagerCallback;
	
	private SessionManager(Activity activity){
		mActivity = activity;
		mAccountManager = AccountManager.get(activity);
	}
	
	public static SessionManager getSessionManager(Activity activity){
		
		// Compares by identity, so a new or recreated Activity gets a fresh instance with its own
		// AccountManager.
		if(sSessionManager == null || sSessionManager.mActivity != activity){
			sSessionManager = new SessionManager(activity);
		}
		return sSessionManager;
	}
	
	/**
	 * Filled lazily from preferences by getActiveSession; null means nothing has been loaded yet
	 * or nothing is stored.
	 */
	public static Session sActiveSession = null;

	public static Session getActiveSession(Activity activity){
		if(sActiveSession == null){
			sActiveSession = Session.getCacheSession(activity);
		}
		return sActiveSession;
	}
	
	public static void clearActiveSession(Activity activity){
		sActiveSession = null;
		Session.clearCacheSession(activity);
	}

	public static String getActiveCookie(Activity activity){
		
		// Called for its side effect of loading sActiveSession from the cache.
		getActiveSession(activity);
		return sActiveSession != null ? sActiveSession.getCookie() : null;
	}
	
	public static String getActiveUserId(Activity activity){
		
		// Reads only the static field, without loading from the cache, and returns "-1" when no
		// session is loaded.
		return sActiveSession != null ? sActiveSession.getUserId() : "-1";
	}
	
	
	
	/**
	 * Este metodo obtiene de forma asincronica la sesion.
	 * <br/>Si el metodo esta corriendo, llamara al metodo callback para obtener la sesi√≥n de play
	 * @param account La cuenta del accountManager
	 * @param options Las opciones
	 * @param callback el callback para obtener el resultado.
	 */
	private void getAuthSessionFromAccount(Account account, Bundle options, AccountManagerCallback<Bundle> callback){
		// Requests a token of type "Full access". Passing the Activity lets AccountManager show
		// any prompt it needs, and the result arrives in callback.
		mAccountManager.getAuthToken(account, "Full access", options, mActivity, callback, null);
	}
	
	

	public void setLastAuthSession(Session session) {
		Session.store(mActivity, session);
		sActiveSession = session;
	}
	
	public void removeLastAuthSession() {
		
		// Reads the account before the cache is cleared, since clearing first would leave no
		// session to take it from.
		Session session = getActiveSession(mActivity);
		// With no session stored there is no account to remove.
		Account account = session != null ? session.getAccount() : null;
		Session.clearCacheSession(mActivity);
		sActiveSession = null;
		if(account != null){
			mAccountManager.removeAccount(account, null, null);
		}
	}
		
	public void getLastAuthSession(String type, final CallbackAuthToken callback) {

		final Session session = getActiveSession(mActivity);
		
		if(session == null){
			callback.onSessionFailed();
		}else{

			if(!isSessionValid(session)){
				// Invalidates the stale cookie as a token of the session's account type, then asks
				// AccountManager for a new one. The session built from the reply goes to the
				// callback without being stored here.
				mAccountManager.invalidateAuthToken(session.getType(), session.getCookie());
				Account account = new Account(session.getName(), session.getType());
				getAuthSessionFromAccount(account, null, new AccountManagerCallback<Bundle>() {
					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						try {
							Bundle bnd = future.getResult();
							
							callback.onSessionRetrieved(Session.createFromBundle(bnd));
							
							Log.d(TAG, "GetTokenForAccount Bundle received");
							
						} catch (Exception e) {
							// Any failure to get the result, cancellation included, ends in
							// onSessionFailed.
							e.printStackTrace();
							callback.onSessionFailed();
						}
					}
				});
			}else{
				
				callback.onSessionRetrieved(session);
			}
		}
	}

	public static boolean isSessionValid(Session session) {
		return session != null && session.isCookieValid();
	}
		
	public interface CallbackAuthToken{

		public void onSessionRetrieved(Session session);
		public void onSessionFailed();
	}
}
