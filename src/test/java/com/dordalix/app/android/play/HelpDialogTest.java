/*
 * Follows the help dialog through three screens: a first MainActivity, a DetailAppActivity where
 * the help is accepted, and a second MainActivity where it stays away until the help menu item is
 * tapped. The accepted state is checked in the play preferences.
 */
package com.dordalix.app.android.play;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dordalix.app.android.App;
import com.dordalix.app.android.BaseFragmentActivity;
import com.dordalix.app.android.DetailAppActivity;
import com.dordalix.app.android.MainActivity;
import com.dordalix.app.android.R;
import com.dordalix.app.android.Stub;
import com.dordalix.app.android.model.HelpDialog;
import com.dordalix.app.android.model.authentication.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help shows on each play screen until accepted once, and again from the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    private static HelpDialog help(FragmentActivity screen) {
        // Idling first runs any pending fragment transaction, so a dialog that has just been shown
        // is found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (HelpDialog) screen.getSupportFragmentManager().findFragmentByTag(BaseFragmentActivity.DIALOG_TAG);
    }

    @Test
    public void helpShowsUntilAcceptedThenFromMenu() throws Exception {
        Stub.resetSession();
        Session.store(Games.context(), new Session("42", 2524604400000L, "42"));
        Games.store(0);
        ((App) Games.context()).setSelectedGame(Games.game(1));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(help(main).getDialog().isShowing());
        // The detail screen shows the help too, since it has not been accepted yet.
        DetailAppActivity detail = Robolectric.setupActivity(DetailAppActivity.class);
        AlertDialog dialog = (AlertDialog) help(detail).getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the preference is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Games.context().getSharedPreferences(App.PREFS_PLAY, Context.MODE_PRIVATE)
                .getBoolean(App.IS_HELP_SHOWED, false));

        main = Robolectric.setupActivity(MainActivity.class);
        // A new main screen shows no help once it has been accepted.
        assertNull(help(main));
        // The help menu item shows the help again even after it was accepted.
        shadowOf(main).clickMenuItem(R.id.menu_help);
        assertTrue(help(main).getDialog().isShowing());
    }
}
