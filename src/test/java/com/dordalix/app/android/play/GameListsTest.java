/*
 * Opens MainActivity with a stored session and games 1, 2 and 3 in states 0, 1 and 2. It then
 * finds the Games page, switches its tab host to the "all" or the "installed" tab and reads the
 * rows once both have loaded. Taps go through performItemClick, the activity each tap started is
 * read off the shadow, and the analytics hits of all taps are checked at the end.
 */
package com.dordalix.app.android.play;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalix.app.android.App;
import com.dordalix.app.android.DetailAppActivity;
import com.dordalix.app.android.GameFragment;
import com.dordalix.app.android.MainActivity;
import com.dordalix.app.android.R;
import com.dordalix.app.android.Stub;
import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.ui.rows.GameRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Games page's two lists and a tap on their rows. */
@RunWith(RobolectricTestRunner.class)
public class GameListsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears any session a previous test left, so MainActivity starts with the one stored
        // next.
        Stub.resetSession();
        Session.store(Games.context(), new Session("42", 2524604400000L, "42"));
        ((App) Games.context()).setHelpShown(true);
        Games.store(0, 1, 2);
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** The list of the Games page's tab, once it shows its two rows. */
    private ListView list(String tab) throws Exception {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof GameFragment) {
                ((FragmentTabHost) page.getView()).setCurrentTabByTag(tab);
                shadowOf(Looper.getMainLooper()).idle();
                final ListView list = ((ListFragment) page.getChildFragmentManager().findFragmentByTag(tab)).getListView();
                // Rows load asynchronously, so this waits for both.
                Stub.waitFor(() -> list.getChildCount() == 2);
                return list;
            }
        }
        throw new AssertionError("no Games page");
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsShowGamesWithThumbnails() throws Exception {
        ListView all = list("all");
        // States 0 and 1 appear in the "all" list and states 1 and 2 in the "installed" one, each
        // list with the higher id first.
        assertEquals(Arrays.asList("Game Two", "Game One"), texts(all, R.id.row_game_title));
        assertEquals(Arrays.asList("Instalado", "Disponible"), texts(all, R.id.row_game_state));
        assertEquals(Arrays.asList("Racing", "Puzzle"), texts(all, R.id.row_game_category));
        ListView installed = list("installed");
        assertEquals(Arrays.asList("Game Three", "Game Two"), texts(installed, R.id.row_game_title));
        assertEquals(Arrays.asList("Expirado", "Instalado"), texts(installed, R.id.row_game_state));
        final GameRow row = (GameRow) installed.getChildAt(0);
        // The thumbnail loads in the background; it is done once the progress bar is hidden and
        // the bitmap is 64 pixels wide.
        Stub.waitFor(() -> row.getProgressBar().getVisibility() != View.VISIBLE
                && ((BitmapDrawable) row.getImageView().getDrawable()).getBitmap().getWidth() == 64);
    }

    /** Taps the row; gives the class of the screen it started. */
    private String tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // getNextStartedActivity takes the start off the shadow's queue, so each tap is read only
        // once.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowTapSendsHitThenOpensDetailOrLaunches() throws Exception {
        String detail = DetailAppActivity.class.getName();
        // Row 1 of "all" is Game One, which is available, so the tap opens the detail screen.
        assertEquals(detail, tap(list("all"), 1));
        ListView installed = list("installed");
        // Row 1 of "installed" is Game Two, which is installed, so the tap launches it; handing
        // back the result ends that play.
        tap(installed, 1);
        shadowOf(main).receiveResult(Games.launched(main, "com.example.games.two.MainActivity").intent,
                Activity.RESULT_OK, null);
        // Game Three is expired, so even though it is in the installed list, its tap opens the
        // detail screen.
        assertEquals(detail, tap(installed, 0));
        List<String> labels = new ArrayList<String>();
        // Each tap sent one hit, labelled under "el" with the game's id and title, in tap order.
        for (Map<String, String> hit : main.getApp().getTracker().getHits()) labels.add(hit.get("el"));
        assertEquals(Arrays.asList("Game selected id: 1 @ Game One", "Game selected id: 2 @ Game Two",
                "Game selected id: 3 @ Game Three"), labels);
    }
}
