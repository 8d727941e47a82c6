package com.dordalix.app.android.model.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class SyncUtils {

	private static final String CONTENT_AUTHORITY = "com.dordalix.app.android";
	private static final String PREF_SETUP_COMPLETE = "setup_complete";
	
	/**
	 * 60 * 60 * 12 = 43200; addPeriodicSync takes its poll period in seconds, not milliseconds.
	 */
	private static final long SYNC_FREQUENCY = 60 * 60 * 12;  // 12 hours (in seconds)
	
	/**
	 * Create an entry for this application in the system account list, if it isn't already there.
	 *
	 * @param context Context
	 */
	public static void CreateSyncAccount(Context context) {
	    // Create account, if it's missing. (Either first run, or user has deleted account.)
	    boolean newAccount = false;
	    boolean setupComplete = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SETUP_COMPLETE, false);
	    Account account = PlayAccountService.GetSyncAccount();
	    AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
	    // addAccountExplicitly returns false when the account already exists, so sync settings are
	    // only applied to a newly added account.
	    if (accountManager.addAccountExplicitly(account, null, null)) {
	        ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
	        ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
	        ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY,   new Bundle(), SYNC_FREQUENCY);
	        newAccount = true;
	    }

	    // A refresh runs on a new account or until the setup flag is first saved, so a refresh is
	    // retried after a run that ended before the flag was committed.
	    if (newAccount || !setupComplete) {
	        TriggerRefresh();
	        PreferenceManager.getDefaultSharedPreferences(context).edit()
	                .putBoolean(PREF_SETUP_COMPLETE, true).commit();
	    }
	}
	
	public static void TriggerRefresh() {
	    Bundle b = new Bundle();
	    // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
	    b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
	    // Expedited puts this request ahead of other pending syncs; manual bypasses backoff and
	    // the user's auto-sync setting.
	    b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
	    ContentResolver.requestSync(
	        PlayAccountService.GetSyncAccount(),      // Sync account
	        CONTENT_AUTHORITY,  // Content authority
	        b);                                             // Extras
	}


}
