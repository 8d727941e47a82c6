/*
 * Opens DetailAppActivity on game 1 of the stored catalogue in a chosen state and works its two
 * installer buttons through install, uninstall and play. Install and uninstall finish when the
 * started intent's result is handed back, after which the screen rescans packages. installGame
 * registers game 1's package with the shadow package manager so that this rescan can find it. Play
 * opens a session row that the launch result closes, and the session helper writes rows directly
 * to check the time total.
 */
package com.dordalix.app.android.play;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.App;
import com.dordalix.app.android.DetailAppActivity;
import com.dordalix.app.android.R;
import com.dordalix.app.android.Stub;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.ui.controller.InstallerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen, install and uninstall from it, and play. */
@RunWith(RobolectricTestRunner.class)
public class DetailPlayTest {

    private static final String GAME = "com.example.games.one";

    /**
     * Marks the help as already shown, so its dialog does not open over the screens under test.
     */
    @Before
    public void setUp() {
        ((App) Games.context()).setHelpShown(true);
    }

    /**
     * Stores the catalogue with game 1 in the given state, selects game 1 and runs the activity
     * through to resumed.
     */
    private static DetailAppActivity open(int state) throws Exception {
        Games.store(state);
        ((App) Games.context()).setSelectedGame(Games.game(1));
        return Robolectric.setupActivity(DetailAppActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Button button(Activity activity, int index) {
        // Child 0 of the installer controller is the left button and child 1 the right one.
        return (Button) ((InstallerController) activity.findViewById(R.id.detail_app_installerController)).getChildAt(index);
    }

    /** Texts of the two buttons, "" for a hidden one. */
    private static String buttons(Activity activity) {
        Button left = button(activity, 0), right = button(activity, 1);
        // For example an available game gives "INSTALAR|" because its right button is hidden.
        return (left.isShown() ? left.getText() : "") + "|" + (right.isShown() ? right.getText() : "");
    }

    @Test
    public void detailShowsGameAndItsStateButtons() throws Exception {
        DetailAppActivity detail = open(1);
        assertEquals("Game One", text(detail, R.id.detail_app_title));
        assertEquals("A puzzle game: slide the tiles into order.", text(detail, R.id.detail_app_description).trim());
        assertEquals("Puzzle", text(detail, R.id.detail_app_category));
        assertEquals("DESINSTALAR|JUGAR", buttons(detail));
    }

    /** Installs a package whose activity answers the launcher action, as game 1's would. */
    private static void installGame() {
        ShadowPackageManager packages = shadowOf(Games.context().getPackageManager());
        ComponentName game = new ComponentName(GAME, GAME + ".MainActivity");
        packages.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter("com.play4testsdk.sdk.PLAY_LAUNCHER");
        // The launch intent carries this action; the default category lets implicit resolution
        // match it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(game, filter);
    }

    @Test
    public void installDownloadsWithProgressThenRescanMarksItInstalled() throws Exception {
        final DetailAppActivity detail = open(0);
        ViewSwitcher switcher = (ViewSwitcher) detail.findViewById(R.id.detail_app_viewSwitcher);
        button(detail, 0).performClick();
        // The switcher shows child 1 while the download runs and goes back to child 0 when it
        // ends.
        assertEquals(1, switcher.getDisplayedChild());
        // The download runs off the main thread, and the install intent is started only after it
        // completes, so this polls.
        Stub.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertEquals(0, switcher.getDisplayedChild());
        assertEquals("100%", text(detail, R.id.detail_app_progress_text));
        ShadowActivity.IntentForResult install = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AbsPlayActivity.REQ_CODE_INSTALL, install.requestCode);
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        File apk = new File(install.intent.getData().getPath());
        // The file handed to the installer holds the same bytes the server serves for game 1.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/game1.apk")), Files.readAllBytes(apk.toPath()));
        // Registers the package before the result arrives, so the rescan the result triggers finds
        // game 1 installed.
        installGame();
        shadowOf(detail).receiveResult(install.intent, Activity.RESULT_OK, null);
        Stub.waitFor(() -> buttons(detail).equals("DESINSTALAR|JUGAR"));
        assertEquals(1, DataBaseAccess.getState(detail, 1));
        // The downloaded file is removed once the install result has been handled.
        assertFalse(apk.exists());
    }

    @Test
    public void uninstallRescanUpdatesDetailOrKeepsItForAnExpiredGameKept() throws Exception {
        final DetailAppActivity detail = open(1);
        button(detail, 0).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AbsPlayActivity.REQ_CODE_UNINSTALL, uninstall.requestCode);
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:" + GAME, uninstall.intent.getDataString());
        // No package is registered yet in this test, so the rescan after the result finds none and
        // game 1 goes back to state 0.
        shadowOf(detail).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        Stub.waitFor(() -> buttons(detail).equals("INSTALAR|"));
        assertEquals(0, DataBaseAccess.getState(detail, 1));

        installGame();
        // With the package present and game 1 expired (state 2), a cancelled uninstall leaves the
        // state alone and the screen open.
        final DetailAppActivity expired = open(2);
        button(expired, 0).performClick();
        uninstall = shadowOf(expired).getNextStartedActivityForResult();
        shadowOf(expired).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        Stub.waitForTasks(); // the rescan has answered
        assertEquals(2, DataBaseAccess.getState(expired, 1));
        assertFalse(expired.isFinishing());
    }

    /**
     * A null end time stores an open session.
     */
    private static void session(long game, long start, Long end) {
        ContentValues values = new ContentValues();
        values.put("game_id", game);
        values.put("start_time", start);
        values.put("end_time", end);
        Games.context().getContentResolver().insert(PlayContract.GameSession.SESSION_URI, values);
    }

    @Test
    public void playTimesASessionAndClosedSessionsAddUp() throws Exception {
        DetailAppActivity detail = open(1);
        button(detail, 1).performClick();
        Intent game = Games.launched(detail, GAME + ".MainActivity").intent;
        // Tapping JUGAR has already stored one session for game 1.
        Cursor sessions = detail.getContentResolver().query(PlayContract.GameSession.SESSION_URI, null, "game_id=1", null, null);
        assertEquals(1, sessions.getCount());
        sessions.close();
        // The open session is not pending; the launch result below closes it, and only then does
        // it count as pending.
        assertTrue(DataBaseAccess.getPendingSessions(detail).isEmpty());
        shadowOf(detail).receiveResult(game, Activity.RESULT_OK, null);
        List<PlayContract.GameSession> closed = DataBaseAccess.getPendingSessions(detail);
        assertEquals(1, closed.get(0).getGameId());
        assertTrue(closed.get(0).getEndTime() >= closed.get(0).getStartTime());

        session(2, 0, 40000L);
        assertFalse(DataBaseAccess.isReadyForTest(detail, 2));
        session(2, 100000, 125000L);
        session(2, 200000, null);
        // Closed sessions add up: 40000 + (125000 - 100000) = 65000; the open one adds nothing.
        assertEquals(65000, DataBaseAccess.getTotalSessionTime(detail, 2));
        // So 40000 ms alone is not enough for the test, but 65000 ms is.
        assertTrue(DataBaseAccess.isReadyForTest(detail, 2));
    }
}
