/*
 * Registers a user on the Stub server, stores a session for that id and opens MainActivity. Then
 * it checks that the drawer header fills from the server, that drawer rows switch the page pager
 * and that back does not finish. Drawer row n shows page n−1: row 2 gives page 1 and row 1 gives
 * page 0. Options added after setup shift into the same numbering.
 */
package com.dordalix.app.android;

import android.widget.ListView;
import android.widget.TextView;

import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.menu.FragmentDrawerLayout;
import com.dordalix.app.android.model.menu.SwitchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's drawer switches pages (also to an option added later), its header shows the server's user, back does nothing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created fresh by setUp before each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Removes any session from an earlier test, so only the one stored below is active.
        Stub.resetSession();
        String info = "{\"uuid\":\"5550002\",\"name\":\"Bea\",\"email\":\"bea@example.com\"}";
        Stub.SERVER.toString();
        // The GET registers the user info on the server; the stream is opened only to send the
        // request, and its body is ignored.
        new URL(System.getProperty("api.url") + "sessions?userInfo=" + URLEncoder.encode(info, "UTF-8"))
                .openStream().close();
        // The session's user id matches the registered uuid, so the main screen loads this user.
        Session.store(RuntimeEnvironment.getApplication(), new Session("5550002", 2524604400000L, "5550002"));
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsUserDrawerSwitchesPagesBackIgnored() throws Exception {
        // The header is filled asynchronously, so the test waits for the name before reading level
        // and xp.
        Stub.waitFor(() -> text(R.id.header_menu_name).equals("Bea"));
        assertEquals("1", text(R.id.header_level));
        assertEquals("0 xp", text(R.id.header_xp));

        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        SwitchFragment pages = (SwitchFragment) main.findViewById(R.id.content_frame);
        // getView builds the row off screen just to read its title.
        assertEquals("Games", ((TextView) drawer.getAdapter().getView(1, null, drawer)
                .findViewById(R.id.menu_lateral_title)).getText().toString());
        assertEquals("Profile", ((TextView) drawer.getAdapter().getView(2, null, drawer)
                .findViewById(R.id.menu_lateral_title)).getText().toString());

        // Row 2 maps to page 1, one below its row position.
        shadowOf(drawer).performItemClick(2);
        assertEquals(1, pages.getCurrentItem());
        shadowOf(drawer).performItemClick(1);
        assertEquals(0, pages.getCurrentItem());

        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void optionAddedAtAPositionAfterSetUpReachesThePages() {
        FragmentDrawerLayout layout = (FragmentDrawerLayout) main.findViewById(R.id.drawer_layout);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        SwitchFragment pages = (SwitchFragment) main.findViewById(R.id.content_frame);
        // Inserting at position 2 puts the option in drawer row 3, which maps to page 2.
        layout.addOption(2, "Profile", R.drawable.ic_lateral_menu_profile, ProfileFragment.class.getName(), null);
        shadowOf(drawer).performItemClick(3);
        assertEquals(2, pages.getCurrentItem());

        // A second insert at the same position takes over page 2, so that page now builds a
        // GameFragment.
        layout.addOption(2, "Games", R.drawable.ic_lateral_menu_game, GameFragment.class.getName(), null);
        assertTrue(pages.getAdapter().instantiateItem(pages, 2) instanceof GameFragment);
    }
}
