/*
 * Sign-in screen driven by Google+. onCreate wires the button and registers success and failure
 * callbacks, then starts the helper. A click asks the helper to resolve the login, and activity
 * results are passed back to it. On success the profile is registered with the API, and only after
 * the server accepts it does login create the local account and session, then switch to
 * MainActivity.
 */
package com.dordalix.app.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dordalix.app.android.model.accounts.PlayAccountService;
import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.authentication.SessionManager;
import com.dordalix.app.android.model.login.GoogleProfile;
import com.dordalix.app.android.model.login.LoginWithGplus;
import com.dordalix.app.android.model.notifications.ProgressDialogFragment;
import com.dordalix.app.android.model.ws.API;
import com.dordalix.app.android.model.ws.net.handler.AbsApiResponseHandler;
import com.dordalix.app.android.ui.views.GplusButton;
import com.dordalix.app.android.ui.views.forms.BaseFormActivity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * Actividad para el login de usuarios
 */
public class LoginActivity extends BaseFormActivity {

    public static final String TAG = "LoginActivity";

    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String ARG_AUTH_TYPE = "AUTH_TYPE";
    public static final String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT";
    public static final String PARAM_USER_PASS = "USER_PASS";

    GplusButton mGplusButton;

    String username;
    String password;

    private AccountManager mAccountManager;

    private LoginWithGplus loginWithGplus;


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);

        OnLoginClickListener onLoginClickListener = new OnLoginClickListener();

        mGplusButton = (GplusButton) findViewById(R.id.login_in_gplus);
        // The button starts in its logged-out look, and the failure callback returns it to that
        // look.
        mGplusButton.setLogOut();

        findViewById(R.id.login_in_gplus).setOnClickListener(onLoginClickListener);

        getSupportActionBar().hide();

        loginWithGplus = new LoginWithGplus(this);
        loginWithGplus.addCallback(new LoginWithGplus.GooglePlusCallback() {
            @Override
            public void onFail() {
                mGplusButton.setLogOut();
            }

            @Override
            public void onSuccess(final GoogleProfile profile) {
                mGplusButton.setLogIn();
                // The button changes to logged in before the server call, so a later registration
                // failure leaves it in that state.
                registerHandler(profile);
            }
        });
        loginWithGplus.onStart();


    }

    private void registerHandler(final GoogleProfile profile) {
        try {
            API.register(this, profile.toJson(), new AbsApiResponseHandler() {
                @Override
                public void onStartRequest() {
                    // The progress dialog opened here is closed in both the success and failure
                    // responses.
                    showProgressDialog();
                }

                @Override
                public void onSuccessResponse(Object response) {
                    dismissProgressDialog();
                    login(profile);
                }

                @Override
                public void onFailureResponse(String error) {
                    // A failure only closes the dialog, and the user stays on this screen.
                    dismissProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the profile cannot be turned into JSON, before any request has started.
            dismissProgressDialog();
            Toast.makeText(this, "Error login", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper needs these results to complete the sign-in resolution that
        // loginWithgplusHandle starts.
        loginWithGplus.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is stopped here, pairing with the onStart call made in onCreate.
        loginWithGplus.onStop();
    }


    public void showProgressDialog() {
        showDialogFragment(ProgressDialogFragment.newInstance("Log In", "Please, wait"), false);
    }

    public void dismissProgressDialog() {
        dismissDialogFragment();
    }


    private void moveToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not come back here.
        finish();
    }

    /**
     * Registers the Google+ profile as a local account, stores the session
     * and moves on to the main screen.
     *
     * @param profile
     */
    public void login(GoogleProfile profile) {


        String accountType = "com.dordalix.app.android";
        String authtokenType = "Full access";
        String accountName = profile.getEmail();
        String accountPassword = "no-password-required";

        // The account is keyed by the profile email under the app's account type, with a fixed
        // placeholder password.
        Account account = PlayAccountService.GetAccount(accountName, accountType);
        mAccountManager = AccountManager.get(this);

        // If the account already exists, addAccountExplicitly returns false and the flow
        // continues, so setAuthToken still stores the person id as its token.
        mAccountManager.addAccountExplicitly(account, accountPassword, null);
        mAccountManager.setAuthToken(account, authtokenType, profile.getPerson().getId());

        Session session = Session.createFromCookieResponse(profile);
        session.addAccount(account);

        // The session is saved as the last authenticated one before moving on, so MainActivity can
        // read it as the active session.
        SessionManager.getSessionManager(this).setLastAuthSession(session);
        moveToMainActivity();
    }


    @Override
    public void onValidFields(List<NameValuePair> params) {

    }


    public void loginWithgplusHandle() {
        loginWithGplus.resolveLog();
    }


    /**
     * Only the Google+ button is registered with this listener; any other id falls out of the
     * switch.
     */
    private class OnLoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // get the id of the clicked item
            int id = v.getId();
            // Handle each element of click
            switch (id) {
                case R.id.login_in_gplus:
                    loginWithgplusHandle();
                    break;
            }
        }
    }


}
