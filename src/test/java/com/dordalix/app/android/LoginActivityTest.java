/*
 * Drives Google+ sign-in on LoginActivity against the Stub server. A successful sign-in registers
 * the user on the server, adds a device account, stores the session and opens MainActivity. With
 * the server stopped, the dialog closes and nothing is stored. A second tap after sign-in signs
 * out. tapAndChoose is the setup each sign-in test runs first, and buttonText needs the activity
 * it creates.
 */
package com.dordalix.app.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.authentication.SessionManager;
import com.dordalix.app.android.model.ws.net.MessageResponse;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in through the Google+ button (the server down, or answering a bad request), then sign out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set by tapAndChoose; buttonText reads it, so it must run after tapAndChoose.
     */
    private LoginActivity login;

    /** Opens the login screen with a device account of this id, taps the button, accepts the chooser. */
    private void tapAndChoose(String personId) throws Exception {
        // Reading Stub.SERVER forces the Stub class to initialise before the activity is created.
        Stub.SERVER.toString();
        // Clears any session left by an earlier test, so each test starts signed out.
        Stub.resetSession();
        Plus.setDeviceAccount(new Person(personId, "Ana", Person.Gender.FEMALE,
                "http://img.example/ana.png", "1990-05-17", "es"), "ana@example.com");
        login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_in_gplus).performClick();
        // The tap starts an activity for result, which is answered with RESULT_OK below to
        // continue the sign-in.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        // Pops the next plain started intent, so later checks of peekNextStartedActivity see only
        // what starts after the result.
        shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    }

    private String buttonText() {
        return ((TextView) ((ViewGroup) login.findViewById(R.id.login_in_gplus)).getChildAt(0))
                .getText().toString();
    }

    @Test
    public void signInRegistersStoresSessionAndOpensMain() throws Exception {
        tapAndChoose("5550001");
        // Sign-in ends by starting the next screen, so a started activity marks completion.
        Stub.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals("ana@example.com", Stub.SERVER.user("5550001").get("email"));
        Account account = new Account("ana@example.com", "com.dordalix.app.android");
        assertTrue(Arrays.asList(AccountManager.get(login).getAccounts()).contains(account));
        assertEquals("5550001", SessionManager.getActiveSession(login).getUserId());
        assertEquals("ana@example.com", Session.getCacheSession(login).getName());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself after starting the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void serverRefusalClosesDialogAndStaysOnLogin() throws Exception {
        // The port is read before stopping, so the finally block restarts the server on the same
        // address and later tests still reach api.url.
        int port = URI.create(System.getProperty("api.url")).getPort();
        Stub.SERVER.stop();
        try {
            tapAndChoose("5550011");
            // Waiting for tasks, not for a started activity, because a failed sign-in starts
            // nothing.
            Stub.waitForTasks(); // the request task has answered
        } finally {
            Stub.SERVER.start(port);
        }
        assertNull(login.getSupportFragmentManager().findFragmentByTag(BaseFragmentActivity.DIALOG_TAG));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(Session.getCacheSession(login));
        SessionManager.getSessionManager(login).removeLastAuthSession(); // nothing stored to remove
    }

    @Test
    public void badRequestAnswerIsAFailure() throws Exception {
        // The 400 response is built in memory with a JSON body, so no network is involved.
        BasicHttpResponse answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, 400, "Bad Request");
        answer.setEntity(new StringEntity("{}"));
        assertTrue(new MessageResponse(answer).isError());
    }

    @Test
    public void tapWhileConnectedSignsOut() throws Exception {
        tapAndChoose("5550021");
        Stub.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The same button toggles; its first child shows the current action.
        assertEquals("log out", buttonText());
        login.findViewById(R.id.login_in_gplus).performClick();
        assertEquals("log in with google +", buttonText());
        assertNull(Plus.AccountApi.getAccountName(null));
    }
}
