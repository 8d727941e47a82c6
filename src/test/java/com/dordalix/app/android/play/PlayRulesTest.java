/*
 * Checks the data rules under the play screens, using rows written straight through the content
 * resolver. It covers the package rescan in DataBaseAccess.updateState, the provider's game,
 * session and user routes, and the UtilsDb cursor readers. The state table test walks states 0 to
 * 4 through AllConditionState and InstalledConditionState on PlayScreen, an activity that records
 * what a state asks for.
 */
package com.dordalix.app.android.play;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.App;
import com.dordalix.app.android.model.Installer;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.provider.db.UtilsDb;
import com.dordalix.app.android.model.state.AllConditionState;
import com.dordalix.app.android.model.state.InstalledConditionState;
import com.dordalix.app.android.model.state.State;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules that playing rests on: package rescan, game, session and user routes, state table, cursor readers. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    /** Game rows 1..n, package "p" + id, with the given states. */
    private static void insert(int... states) {
        // Row i + 1 gets package "p" + (i + 1) and state states[i]; for example insert(2, 0)
        // stores 1:2 with package p1 and 2:0 with p2.
        for (int i = 0; i < states.length; i++) {
            ContentValues values = new ContentValues();
            values.put("_id", i + 1);
            values.put("package_name", "p" + (i + 1));
            values.put("state", states[i]);
            Games.context().getContentResolver().insert(PlayContract.Game.GAME_URI, values);
        }
    }

    /** "id:state" of the rows the URI gives, by id. */
    private static List<String> rows(Uri uri) {
        // Sorting by _id keeps the listed rows in id order.
        Cursor cursor = Games.context().getContentResolver().query(uri, null, null, null, "_id");
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            rows.add(UtilsDb.getLong(cursor, "_id") + ":" + UtilsDb.getInt(cursor, "state"));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void rescanKeepsExpiredInstalledMarksInstalledDeletesExpiredResetsOthers() throws Exception {
        insert(2, 0, 2, 1);
        // updateState removes the packages it matches from the list, so it is given a mutable
        // copy.
        List<String> installed = new ArrayList<String>(Arrays.asList("p1", "p2", "other"));
        DataBaseAccess.updateState(Games.context(), installed);
        // Trace: p1 is expired and installed and stays 2, p2 is available and installed and
        // becomes 1, p3 is expired and absent and is deleted, and p4 is installed but absent and
        // goes back to 0.
        assertEquals(Arrays.asList("1:2", "2:1", "4:0"), rows(PlayContract.Game.GAME_URI));
        // Only the package with no game row is left.
        assertEquals(Arrays.asList("other"), installed);
    }

    @Test
    public void gameRoutesSelectInstalledAvailablePackageAndId() {
        insert(0, 1, 2, 4);
        // The installed route takes states 1 and 2; the available route takes 0, 1 and 4, so an
        // installed game is in both.
        assertEquals(Arrays.asList("2:1", "3:2"), rows(PlayContract.Game.GAME_INSTALLED_URI));
        assertEquals(Arrays.asList("1:0", "2:1", "4:4"), rows(PlayContract.Game.GAME_AVAILABLE_URI));
        // The package route selects by package name, and the id route by row id.
        assertEquals(Arrays.asList("3:2"), rows(Uri.withAppendedPath(PlayContract.Game.GAME_PACKAGE_URI, "p3")));
        assertEquals(Arrays.asList("4:4"), rows(Games.uri(4)));
    }

    @Test
    public void sessionAndUserRoutesWriteTheirOwnTablesAndAnswerFullRowUris() {
        ContentResolver resolver = Games.context().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("game_id", 5);
        Uri session = resolver.insert(PlayContract.GameSession.SESSION_URI, values);
        // Insert answers with the route plus the new row id, here 1 for the first row.
        assertEquals(PlayContract.GameSession.SESSION_URI + "/1", session.toString());
        values.put("end_time", 9L);
        // Update applies the selection and returns the number of rows it changed.
        assertEquals(1, resolver.update(PlayContract.GameSession.SESSION_URI, values, "game_id=?", new String[] {"5"}));

        values = new ContentValues();
        values.put("userId", "77");
        Uri user = resolver.insert(PlayContract.User.USER_URI, values);
        assertEquals(PlayContract.User.USER_URI + "/1", user.toString());
        // a stored user with empty fields is still updated from the server's answer
        PlayContract.User answer = new Gson().fromJson("{\"userId\":\"77\",\"name\":\"Ana\"}", PlayContract.User.class);
        // The parsed answer carries only userId and name.
        DataBaseAccess.insertUserInfo(Games.context(), answer);
        Cursor cursor = DataBaseAccess.getUserProfile(Games.context(), "77");
        assertEquals("Ana", UtilsDb.getString(cursor, "name"));
        cursor.close();
    }

    @Test
    public void cursorReadersReadFreshCursorFromFirstRowAndNothingFromEmptyOne() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"state", "title"});
        cursor.addRow(new Object[] {1, "a"});
        cursor.addRow(new Object[] {2, "b"});
        // On a fresh cursor the reader moves to the first row, which is why moveToNext below
        // reaches the second row.
        assertEquals("a", UtilsDb.getString(cursor, "title"));
        cursor.moveToNext();
        assertEquals(2, UtilsDb.getInt(cursor, "state"));
        // An empty cursor gives null.
        assertNull(UtilsDb.getString(new MatrixCursor(new String[] {"title"}), "title"));
        // A game id with no row reads as state 3, the uninstalled state in the table below.
        assertEquals(3, DataBaseAccess.getState(Games.context(), 9));
    }

    /** Hears what the states ask of a play screen instead of doing it. */
    public static class PlayScreen extends AbsPlayActivity {
        /**
         * Each request overwrites heard and nothing clears it, so hear reads it right after its
         * own click or action.
         */
        String heard;

        @Override
        public void install(String payloadUrl, Installer.InstallCallbacks callbacks) {
            heard = "install";
        }

        @Override
        public void desinstall(String pkg) {
            heard = "uninstall";
        }

        @Override
        public void launch(PlayContract.Game game) {
            heard = "launch";
        }

        /**
         * Navigation is recorded by short class name, such as ".DetailAppActivity".
         */
        @Override
        public void startActivity(Intent intent) {
            heard = intent.getComponent().getShortClassName();
        }

        /**
         * A null listener must come with an invisible button and gives "-"; otherwise the button
         * must be visible, and the click gives "text:heard".
         */
        String hear(View.OnClickListener listener, String text, int visibility) {
            if (listener == null) {
                assertEquals(View.INVISIBLE, visibility);
                return "-";
            }
            assertEquals(View.VISIBLE, visibility);
            listener.onClick(null);
            return text + ":" + heard;
        }

        String hear(State state, PlayContract.Game game) {
            state.performAction(game);
            return heard;
        }
    }

    @Test
    public void stateTableGivesTagButtonsAndTapAction() {
        ((App) Games.context()).setHelpShown(true);
        PlayScreen screen = Robolectric.setupActivity(PlayScreen.class);
        List<String> table = new ArrayList<String>();
        for (int state = 0; state <= 4; state++) {
            PlayContract.Game game = new PlayContract.Game();
            game.setState(state);
            State all = new AllConditionState(screen).createState(state);
            // Each entry reads: tag, left button, right button, tap action in the all list, tap
            // action in the installed list.
            table.add(all.getTag()
                    + " " + screen.hear(all.getButtonLeftOnInstallListener(game), all.getButtonLeftText(), all.getButtonLeftVisibility())
                    + " " + screen.hear(all.getButtonRightOnInstallListener(game), all.getButtonRightText(), all.getButtonRightVisibility())
                    + " " + screen.hear(all, game)
                    + " " + screen.hear(new InstalledConditionState(screen).createState(state), game));
        }
        // Trace for state 1: tag Instalado, left DESINSTALAR uninstalls, right JUGAR launches, a
        // tap in the all list opens the detail screen, and a tap in the installed list launches.
        assertEquals(Arrays.asList(
                "Disponible INSTALAR:install - .DetailAppActivity .DetailAppActivity",
                "Instalado DESINSTALAR:uninstall JUGAR:launch .DetailAppActivity launch",
                "Expirado DESINSTALAR:uninstall - .DetailAppActivity .DetailAppActivity",
                "Desinstalado - - .DetailAppActivity .DetailAppActivity",
                "Actualizado ACTUALIZAR:install JUGAR:launch .DetailAppActivity launch"), table);
    }
}
