package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google+ sign-in (a Google service that is not rebuilt here). It holds the device's
 * Google account, a Person and an email, which a test or the start sets with setDeviceAccount.
 */
public final class Plus {

    public static final Object API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
    public static final Accounts AccountApi = new Accounts();
    public static final People PeopleApi = new People();

    private static Person sPerson;
    private static String sEmail;
    private static boolean sChosen;

    public static synchronized void setDeviceAccount(Person person, String email) {
        sPerson = person;
        sEmail = email;
        sChosen = false;
    }

    public static class Accounts {

        /**
         * Called by the account chooser: the device's account becomes the app's default one.
         */
        public void chooseDeviceAccount() {
            // Not in the library. With no Person set, no account becomes chosen.
            synchronized (Plus.class) {
                sChosen = sPerson != null;
            }
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            synchronized (Plus.class) {
                sChosen = false;
            }
        }

        /**
         * The chosen account's email, null while none is chosen.
         */
        public String getAccountName(GoogleApiClient client) {
            synchronized (Plus.class) {
                return sChosen ? sEmail : null;
            }
        }
    }

    public static class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? sPerson : null;
        }
    }
}
