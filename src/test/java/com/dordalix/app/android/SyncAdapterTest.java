/*
 * Drives the SyncAdapter directly against the catalogue that Stub.SERVER serves, and reads the
 * stored games back through the content resolver as "id=title/state/test_id" strings. The merge
 * test points the server at an edited copy of the catalogue, and the outage test stops the server
 * and restarts it. Each restores the server in a finally block, so later tests in the same JVM see
 * the original catalogue at the original address. The last test checks the account the games page
 * registers and the sync request a Refresh tap adds.
 */
package com.dordalix.app.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.dordalix.app.android.model.accounts.SyncAdapter;
import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.provider.PlayContract;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sync merges the server's catalogue into the game table; Refresh and the games page ask for it. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /**
     * Serves as both the account type and the provider authority, so the test account equals the
     * one the app registers.
     */
    private static final String AUTHORITY = "com.dordalix.app.android";
    private static final Path CATALOGUE = Paths.get("stubs/server/catalogue.json");
    private final Application app = RuntimeEnvironment.getApplication();
    private final Account sync = new Account("sync", AUTHORITY);

    private void sync() {
        // Reading Stub.SERVER forces Stub's class initialization, which starts the server and sets
        // api.url before the sync reads it.
        Stub.SERVER.toString();
        // Runs the sync on the test thread with no provider client, so its rows can be checked as
        // soon as it returns.
        new SyncAdapter(app, true).onPerformSync(sync, new Bundle(), AUTHORITY, null, new SyncResult());
    }

    /** id -> "title/state/test_id" of every stored game. */
    private Map<Long, String> games() {
        // A TreeMap orders the entries by id, which keeps the string compared in the assertions
        // stable.
        Map<Long, String> games = new TreeMap<>();
        try (Cursor c = app.getContentResolver().query(PlayContract.Game.GAME_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                games.put(c.getLong(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("title")) + "/"
                        + c.getInt(c.getColumnIndex("state")) + "/" + c.getInt(c.getColumnIndex("test_id")));
            }
        }
        return games;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void syncInsertsThenMergesChangedCatalogue() throws Exception {
        sync();
        assertEquals("{1=Game One/0/101, 2=Game Two/0/102, 3=Game Three/0/103}", games().toString());
        assertTrue(notifications().isEmpty());

        ContentValues installed = new ContentValues();
        installed.put("state", 1);
        // Marks game 1 installed (state 1) so that, once it leaves the catalogue, it is kept
        // rather than deleted like the available game 2.
        app.getContentResolver().update(PlayContract.Game.GAME_URI.buildUpon().appendPath("1").build(), installed, null, null);
        // games 1 (installed) and 2 (available) gone, 3 retitled with a new test, 4 new
        JsonArray games = JsonParser.parseString(new String(Files.readAllBytes(CATALOGUE), "UTF-8")).getAsJsonArray();
        // The first removal moves the second entry to index 0, so two removals drop the first two
        // entries and leave the third at index 0.
        games.remove(0);
        games.remove(0);
        games.get(0).getAsJsonObject().addProperty("title", "Game Three II");
        games.get(0).getAsJsonObject().addProperty("testId", 203);
        games.add(JsonParser.parseString("{\"id\": 4, \"title\": \"Game Four\", \"testId\": 104}"));
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, games.toString().getBytes("UTF-8"));
        Stub.SERVER.setCatalogue(file);
        try {
            sync();
        } finally {
            Stub.SERVER.setCatalogue(CATALOGUE);
            Files.delete(file);
        }
        // Merge trace: installed game 1 is kept with state 2, available game 2 is deleted, game 3
        // takes the new title and test id with state 4, and game 4 is inserted with state 0.
        assertEquals("{1=Game One/2/101, 3=Game Three II/4/203, 4=Game Four/0/104}", games().toString());
        assertEquals("Nuevos juegos!!", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void serverDownChangesNothing() throws Exception {
        sync();
        Map<Long, String> before = games();
        assertEquals(3, before.size());
        // Keeps the port from api.url so the restarted server answers at the address already read.
        int port = URI.create(System.getProperty("api.url")).getPort();
        Stub.SERVER.stop();
        try {
            sync();
        } finally {
            Stub.SERVER.start(port);
        }
        // A failed fetch must leave every stored row as it was, and post no notification.
        assertEquals(before, games());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void gamesPageMakesSyncAccountAndRefreshRequestsSync() throws Exception {
        Stub.SERVER.toString();
        // Clears any session an earlier test left, before storing the one this activity should
        // find.
        Stub.resetSession();
        Session.store(app, new Session("5550003", 2524604400000L, "5550003"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The account exists only some time after setupActivity returns, so this polls while
        // running the main looper.
        Stub.waitFor(() -> AccountManager.get(app).getAccountsByType(AUTHORITY).length == 1);
        assertEquals(sync, AccountManager.get(app).getAccountsByType(AUTHORITY)[0]);

        // The true argument creates the status if absent; taking the count first makes the check
        // below measure exactly one extra request.
        int requests = ShadowContentResolver.getStatus(sync, AUTHORITY, true).syncRequests;
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        assertEquals(requests + 1, ShadowContentResolver.getStatus(sync, AUTHORITY).syncRequests);
    }
}
