/*
 * Registers a user on the Stub server, stores a session for it and waits until API.getUserInfo has
 * written the profile to the local database. The test then opens MainActivity and reads the
 * profile fields. It checks that a blank name is refused with a warning and a toast. It then
 * submits a valid edit and follows the change to the server, the database and the drawer header.
 * stored reads one column of the stored profile and is the signal the waits poll.
 */
package com.dordalix.app.android;

import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.provider.db.UtilsDb;
import com.dordalix.app.android.model.ws.API;
import com.dordalix.app.android.ui.views.forms.Validable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The profile page shows the stored user, refuses an empty name, and posts a valid
 * edit whose answer is stored and shown in the header.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * One id links the server record, the session and the database lookup.
     */
    static final String ID = "1201";
    static final long BIRTHDAY = 642902400000L; // 1990-05-17 UTC
    static final long NEW_BIRTHDAY = 946684800000L; // 2000-01-01 UTC

    Application app;

    @Before
    public void setUp() throws Exception {
        Stub.resetSession();
        app = RuntimeEnvironment.getApplication();
        String info = "{\"uuid\":\"" + ID + "\",\"name\":\"Ana\",\"email\":\"ana@example.com\","
                + "\"gender\":\"female\",\"avatar\":\"\",\"birthday\":\"1990-05-17\",\"locale\":\"es\"}";
        Stub.SERVER.toString(); // the stand-in runs before API reads api.url
        HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("api.url")
                + "sessions?userInfo=" + URLEncoder.encode(info, "UTF-8")).openConnection();
        // A 200 answer confirms the server registered the user before the fetch below.
        assertEquals(200, get.getResponseCode());
        Session session = new Session("42", 2524604400000L, ID);
        Session.store(app, session);
        ((App) app).setHelpShown(true);
        // The fetch stores the user asynchronously; a non-null name shows the row exists.
        API.getUserInfo(app, session, null);
        Stub.waitFor(() -> stored("name") != null);
    }

    /**
     * Returns one column of the stored profile; the cursor is closed even if reading fails.
     */
    private String stored(String column) {
        Cursor cursor = DataBaseAccess.getUserProfile(app, ID);
        try {
            return UtilsDb.getString(cursor, column);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void showsStoredUserRefusesEmptyNameAndPostsValidEdit() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The profile views appear only after the main screen builds its pages, so the test waits
        // for them.
        Stub.waitFor(() -> main.findViewById(R.id.profile_name) != null);
        Validable name = (Validable) main.findViewById(R.id.profile_name);
        Validable birthday = (Validable) main.findViewById(R.id.profile_birthday);
        Validable gender = (Validable) main.findViewById(R.id.profile_gender);
        assertEquals("Ana", name.getValue());
        // The server sent the birthday as "1990-05-17"; the field holds it as epoch milliseconds,
        // 642902400000.
        assertEquals(String.valueOf(BIRTHDAY), birthday.getValue());
        assertEquals("female", gender.getValue());

        View submit = main.findViewById(R.id.submit);
        TextView warning = (TextView) ((ViewGroup) name).getChildAt(1);
        // A single space is refused like an empty name.
        name.setValue(" ");
        submit.performClick();
        assertEquals("Write your name", warning.getText().toString());
        assertEquals(app.getString(R.string.invalid_fields), ShadowToast.getTextOfLatestToast());

        name.setValue("Bea");
        birthday.setValue(String.valueOf(NEW_BIRTHDAY));
        gender.setValue("male");
        submit.performClick();
        // The stored name changes only after the post is answered and stored, so this wait covers
        // the whole round trip.
        Stub.waitFor(() -> "Bea".equals(stored("name")));
        assertEquals("", warning.getText().toString());
        Map<String, String> server = Stub.SERVER.user(ID);
        assertEquals("Bea", server.get("name"));
        // The birthday reaches the server and the database as its millisecond string.
        assertEquals(String.valueOf(NEW_BIRTHDAY), server.get("birthday"));
        assertEquals("male", server.get("gender"));
        assertEquals(String.valueOf(NEW_BIRTHDAY), stored("birthday"));
        assertEquals("male", stored("gender"));
        TextView header = (TextView) main.findViewById(R.id.header_menu_name);
        // The header updates from the stored user, so it is awaited separately.
        Stub.waitFor(() -> "Bea".equals(header.getText().toString()));
    }
}
