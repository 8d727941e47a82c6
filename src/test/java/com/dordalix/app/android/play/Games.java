package com.dordalix.app.android.play;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.Stub;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.provider.db.UtilsDb;
import com.dordalix.app.android.model.ws.API;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in's catalogue (games 1 to 3) stored as the sync stores it, then given states. */
final class Games {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the catalogue, then gives game i + 1 the state states[i]. */
    static void store(int... states) throws Exception {
        // Touching SERVER sets api.url before API.getGameList runs.
        Stub.SERVER.toString();
        // The catalogue is stored through the same merge the sync uses, which gives rows ids 1 to
        // 3.
        DataBaseAccess.updateLocalGameData(context(), API.getGameList(null), new SyncResult());
        for (int i = 0; i < states.length; i++) {
            ContentValues values = new ContentValues();
            values.put("state", states[i]);
            // Catalogue ids start at 1, so index i maps to game i + 1. With no states given, every
            // game stays at 0.
            context().getContentResolver().update(uri(i + 1), values, null, null);
        }
    }

    static Uri uri(long id) {
        return ContentUris.withAppendedId(PlayContract.Game.GAME_URI, id);
    }

    /** The stored game, read as the lists read it. */
    static PlayContract.Game game(long id) {
        Cursor cursor = context().getContentResolver().query(uri(id), null, null, null, null);
        try {
            // Only the first row is read, since the id selects a single game.
            return new UtilsDb.ParserCursor<PlayContract.Game>(cursor, PlayContract.Game.class).parseFirst();
        } finally {
            // The cursor is closed even if parsing throws.
            cursor.close();
        }
    }

    /** The game's start the activity asked for: its class, the launcher action, for result. */
    static ShadowActivity.IntentForResult launched(Activity activity, String className) {
        ShadowActivity.IntentForResult launch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.play4testsdk.sdk.PLAY_LAUNCHER", launch.intent.getAction());
        assertEquals(className, launch.intent.getComponent().getClassName());
        // The start is for result, and the returned result is what closes the game's session.
        assertEquals(AbsPlayActivity.REQ_CODE_LAUNCH_BACK, launch.requestCode);
        return launch;
    }
}
