/*
 * Bound service that gives the system account manager an authenticator for the app's account type.
 * Adding an account, updating credentials, or asking for a token when none is cached all answer
 * with an intent that opens the login screen. A cached token is returned directly. The static
 * helpers build the Account objects other code uses, including the fixed sync account.
 */
package com.dordalix.app.android.model.accounts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.dordalix.app.android.LoginActivity;

/**
 * Service holding the account authenticator of the app's account type. Accounts are added by the
 * login screen; the sync account only serves the sync adapter.
 */
public class PlayAccountService extends Service {

    /**
     * Type of every account this authenticator serves, also used by GetSyncAccount.
     */
    public static final String ACCOUNT_TYPE = "com.dordalix.app.android";
    public static final String SYNC_ACCOUNT_NAME = "sync";

    private Authenticator mAuthenticator;

    /**
     * Only builds the value object; it neither adds nor looks up the account in the account
     * manager.
     */
    public static Account GetAccount(String name, String type) {
        return new Account(name, type);
    }

    /**
     * Accounts compare by name and type, so each call yields an equal account.
     */
    public static Account GetSyncAccount() {
        return GetAccount(SYNC_ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        // Created once per service instance; onBind hands out its binder, so every bind to this
        // instance gets the same authenticator.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Hands out the token the login stored; without one, the login screen signs the user in again.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {

        private final Context mContext;

        public Authenticator(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * A result bundle holding KEY_INTENT tells the account manager to start that screen. The
         * response rides along in the intent so the login screen can report the outcome back to
         * the waiting caller.
         */
        private Bundle loginIntent(AccountAuthenticatorResponse response) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            return loginIntent(response);
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            // peekAuthToken only reads the cached token and never calls the server, so whatever
            // the login stored is returned, however old.
            String token = AccountManager.get(mContext).peekAuthToken(account, authTokenType);
            if (TextUtils.isEmpty(token)) {
                // Null and empty both send the user to login instead of returning a token.
                return loginIntent(response);
            }
            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
            return bundle;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return authTokenType;
        }

        /**
         * Property editing and credential confirmation are not offered; both return null.
         */
        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return loginIntent(response);
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            // Reports that the account supports none of the asked features, whatever they are.
            Bundle bundle = new Bundle();
            bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return bundle;
        }
    }
}
