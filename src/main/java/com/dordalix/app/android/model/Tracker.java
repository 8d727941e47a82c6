package com.dordalix.app.android.model;

import android.content.Context;

import com.dordalix.app.android.model.provider.db.DataBaseAccess;

/**
 * Times the plays: keeps the session row opened when a game is launched and closes it when the
 * game returns. One session is open at a time.
 */
public class Tracker {

    private static final long NO_SESSION = -1;

    private static Tracker sTracker;

    /**
     * NO_SESSION (-1) means no session row is open.
     */
    private long mSessionId = NO_SESSION;

    private Tracker() {
    }

    public static synchronized Tracker getTracker() {
        if (sTracker == null) {
            sTracker = new Tracker();
        }
        return sTracker;
    }

    public void openSession(Context context, long gameId) {
        // Opening again without closing overwrites the id, so the earlier row is never closed
        // through this tracker.
        mSessionId = DataBaseAccess.openSession(context, gameId);
    }

    /**
     * Stamps the end time of the opened session, if any, and forgets it.
     */
    public void closeOpenedSession(Context context) {
        // Closing twice is harmless: the second call finds NO_SESSION and does nothing.
        if (mSessionId != NO_SESSION) {
            DataBaseAccess.closeSession(context, mSessionId);
            mSessionId = NO_SESSION;
        }
    }
}
