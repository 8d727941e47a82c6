/*
 * Exposes the app's local SQLite tables game, question, session and user to content resolvers
 * through URIs under one authority. Every call first maps its URI to a route constant through a
 * shared static UriMatcher. Query, update and delete then build a filter with a fresh
 * SelectionBuilder on a database taken from the helper made in onCreate, while insert writes its
 * values directly. Routes that end in an id, package name or game id bind that last path segment
 * into a where condition, in most branches alongside the caller's own selection. Writes call
 * notifyChange, and query registers its cursor on the requested URI so that later changes reach
 * its observers.
 */
package com.dordalix.app.android.model.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dordalix.app.android.model.provider.db.PlayDatabase;
import com.dordalix.app.android.model.provider.util.SelectionBuilder;

/**
 * Content provider for the application. Provides access to the local database.
 * Content providers need to be added to the app manifest. The have an <tt>android:authority</tt>
 * atrribute which uniquely identifies the data source.
 */
public class PlayProvider extends ContentProvider {

    private static final String AUTHORITY = "com.dordalix.app.android";

    /**
     * Shared by all instances and threads; match returns NO_MATCH (-1) for any unregistered path,
     * which each method sends to its default branch and so to UnsupportedOperationException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Route codes returned by sUriMatcher.match; only their distinctness matters to the switches,
     * not their order, so ROUTE_USER can be 13 while the user sub-routes are 11 and 12.
     */
    public static final int ROUTE_GAMES = 1;
    public static final int ROUTE_GAMES_ID = 2;
    public static final int ROUTE_GAMES_PACKAGE = 3;
    public static final int ROUTE_GAMES_INSTALLED = 4;
    public static final int ROUTE_GAMES_AVAILABLE = 5;
    public static final int ROUTE_QUESTION = 6;
    public static final int ROUTE_QUESTION_ID = 7;
    public static final int ROUTE_QUESTION_GAME_ID = 8;
    public static final int ROUTE_SESSION = 9;
    public static final int ROUTE_SESSION_ID = 10;
    public static final int ROUTE_USER = 13;
    public static final int ROUTE_USER_COOKIE = 11;
    public static final int ROUTE_USER_ID = 12;

    static {
        // '#' matches one numeric segment and '*' any single segment, so game/42 gives
        // ROUTE_GAMES_ID while game/installed and game/available, being non-numeric, reach their
        // own literal routes.
        sUriMatcher.addURI(AUTHORITY, "game", ROUTE_GAMES);
        sUriMatcher.addURI(AUTHORITY, "game/#", ROUTE_GAMES_ID);
        sUriMatcher.addURI(AUTHORITY, "game/package/*", ROUTE_GAMES_PACKAGE);
        sUriMatcher.addURI(AUTHORITY, "game/installed", ROUTE_GAMES_INSTALLED);
        sUriMatcher.addURI(AUTHORITY, "game/available", ROUTE_GAMES_AVAILABLE);
        sUriMatcher.addURI(AUTHORITY, "question", ROUTE_QUESTION);
        sUriMatcher.addURI(AUTHORITY, "question/#", ROUTE_QUESTION_ID);
        sUriMatcher.addURI(AUTHORITY, "question/game/#", ROUTE_QUESTION_GAME_ID);
        sUriMatcher.addURI(AUTHORITY, "session", ROUTE_SESSION);
        sUriMatcher.addURI(AUTHORITY, "session/#", ROUTE_SESSION_ID);
        sUriMatcher.addURI(AUTHORITY, "user", ROUTE_USER);
        sUriMatcher.addURI(AUTHORITY, "user/cookie/*", ROUTE_USER_COOKIE);
        sUriMatcher.addURI(AUTHORITY, "user/#", ROUTE_USER_ID);
    }

    // Database helper backing this provider
    PlayDatabase mDatabaseHelper;

    @Override
    public boolean onCreate() {
        // Returning true tells the platform the provider loaded; the helper kept here serves every
        // later call.
        mDatabaseHelper = new PlayDatabase(getContext());
        return true;
    }

    /**
     * Uses the URI matcher to determine dtype of the incoming URI
     */
    @Override
    public String getType(Uri uri) {
        // The dir type marks a many-row result and the item type a single row, as for game/42;
        // question, session and user routes are not listed and throw from default.
        final int match = sUriMatcher.match(uri);
        switch (match){
            case ROUTE_GAMES:
                return "vnd.android.cursor.dir/vnd.play4test.game";

            case ROUTE_GAMES_ID:
                return "vnd.android.cursor.item/vnd.play4test.games";

            case ROUTE_GAMES_PACKAGE:
                return "vnd.android.cursor.dir/vnd.play4test.game";

            default:
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
        }
    }

    /**
     *  If the URI doesn't match the ones in this method, an exception is thrown by default
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // A new SelectionBuilder per call means conditions from one request never carry into the
        // next.
        SQLiteDatabase dbContext = mDatabaseHelper.getReadableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);

        Cursor cursor;
        switch (match){
            // If URI matches /game, query using the conditions passed with table
            case ROUTE_GAMES:
                builder.table("game")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            case ROUTE_GAMES_ID:
                // For game/42 the segment "42" is bound to _id=?, and the caller's selection is
                // then combined with it, so rows must meet both.
                String gameId = uri.getLastPathSegment();
                builder.where("_id=?", gameId);
                builder.table("game")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            case ROUTE_GAMES_PACKAGE:
                // '*' accepts any segment text, such as a dotted package name, which is passed as
                // the argument for the ? placeholder rather than pasted into the SQL.
                String packageName = uri.getLastPathSegment();
                builder.where("package_name=?", packageName);
                builder.table("game")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            // Installed games have state 1 or 2
            case ROUTE_GAMES_INSTALLED:
                // switchOperator changes how the next condition is joined, so the expired state is
                // offered as an alternative to the installed state before the caller's selection
                // is added.
                builder.where("state=?", PlayContract.Game.STATE_INSTALLED)
                    .switchOperator(" OR ")
                    .where("state=?", PlayContract.Game.STATE_EXPIRED);
                builder.table("game")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            case ROUTE_GAMES_AVAILABLE:
                // Any row whose state differs from STATE_EXPIRED passes, STATE_INSTALLED among
                // them.
                builder.where("state!=?", PlayContract.Game.STATE_EXPIRED);
                builder.table("game")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            case ROUTE_QUESTION_GAME_ID:
                // The number in question/game/7 is a game id, so it filters the question table's
                // game_id column; this route does not apply the caller's selection or
                // selectionArgs.
                String questionId = uri.getLastPathSegment();
                builder.where("game_id=?", questionId);
                builder.table("question");
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            // All elements questions
            case ROUTE_QUESTION:
                builder.table("question")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            // All elements session
            case ROUTE_SESSION:
                builder.table("session")
                        .where(selection, selectionArgs);
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            // User with the given id
            case ROUTE_USER_ID:
                // Filters on the userId column rather than _id, and like the game-id route leaves
                // out the caller's selection.
                String userId = uri.getLastPathSegment();
                builder.where("userId=?", userId);
                builder.table("user");
                cursor = builder.query(dbContext, projection, sortOrder);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
        }

        //Register the ContentObserver to watch for changes
        assert getContext() != null;
        // Registering the requested URI means a later notifyChange on it reaches the cursor's
        // observers, which can then re-query.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result;
        SQLiteDatabase dbContext = mDatabaseHelper.getWritableDatabase();
        assert dbContext != null;

        final int match = sUriMatcher.match(uri);

        // Collection and id routes of a table share one branch, so posting to question or
        // question/game/7 both insert into question; any number in the URI is not used, and the
        // row id comes from the database.
        switch (match){
            case ROUTE_QUESTION_GAME_ID:
                case ROUTE_QUESTION:

                // insertOrThrow raises SQLException on failure instead of returning -1, so the
                // result URI is only built for a real row id; row 15 gives QUESTION_URI + "/15".
                long questionId = dbContext.insertOrThrow("question",
                        null, values);

                String questionStr = PlayContract.Question.QUESTION_URI + "/" + questionId;
                result = Uri.parse(questionStr);
                break;

            case ROUTE_SESSION:
                case ROUTE_SESSION_ID:

                    long sessionId = dbContext.insertOrThrow("session",
                            null, values);
                    result = Uri.parse(PlayContract.GameSession.SESSION_URI + "/" + sessionId);
                    break;

            case ROUTE_USER:
            case ROUTE_USER_ID:
                long userId = dbContext.insertOrThrow("user",
                        null, values);
                result = Uri.parse(PlayContract.User.USER_URI + "/" + userId);
                break;

                // Both game routes insert into the game table, and the returned URI joins GAME_URI
                // with the new row id.
                case ROUTE_GAMES_ID:
                    case ROUTE_GAMES:

                long gameId = dbContext.insertOrThrow("game",
                        null, values);
                String gameStr = PlayContract.Game.GAME_URI + "/" +gameId;
                result = Uri.parse(gameStr);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
        }

        assert getContext() != null;
        // Observers of the URI the caller posted to are told, not those of the new row's URI;
        // false asks for no sync-adapter upload.
        getContext().getContentResolver().notifyChange(uri, null, false);

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int rowsDeleted;
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        SQLiteDatabase dbContext = mDatabaseHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case ROUTE_SESSION:

                // Session rows are chosen by the caller's selection alone, as the route adds no
                // condition.
                rowsDeleted = selectionBuilder.table("session").
                        where(selection, selectionArgs).delete(dbContext);
                break;

            case ROUTE_GAMES_ID:
                String gameId = uri.getLastPathSegment();
                // The id from game/42 and the caller's selection together pick the rows to delete.
                rowsDeleted = selectionBuilder.table("game").
                        where("_id=?", gameId)
                        .where(selection, selectionArgs).delete(dbContext);
                break;

            case ROUTE_GAMES_PACKAGE:
                String packageName = uri.getLastPathSegment();
                rowsDeleted = selectionBuilder.table("game").
                        where("package_name=?", packageName)
                        .where(selection, selectionArgs).delete(dbContext);
                break;

            case ROUTE_GAMES:
                // The route adds no condition of its own, so the caller's selection alone decides
                // which game rows go.
                rowsDeleted = selectionBuilder
                        .table("game")
                        .where(selection, selectionArgs)
                        .delete(dbContext);

                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
        }
        assert getContext() != null;
        // Notification and the returned count come after the switch, so a route that throws
        // neither notifies nor returns.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int rowsUpdated;
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        SQLiteDatabase dbContext = mDatabaseHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        switch (match){
            case ROUTE_QUESTION_ID:
                String id = uri.getLastPathSegment();
                // Updates the one question whose _id is the last segment, without the caller's
                // selection, then swaps uri for QUESTION_URI so the change is announced on the
                // whole question collection rather than on, say, question/5.
                rowsUpdated = selectionBuilder.table("question")
                        .where("_id=?", id)
                        .update(dbContext, values);
                uri = PlayContract.Question.QUESTION_URI;
                break;

            case ROUTE_GAMES:
                // As in delete, the route adds no condition, so the caller's selection alone picks
                // the game rows changed.
                rowsUpdated = selectionBuilder.table("game")
                        .where(selection, selectionArgs).update(dbContext, values);
                break;

            case ROUTE_GAMES_ID:
                String gameId = uri.getLastPathSegment();
                rowsUpdated = selectionBuilder.table("game").
                        where("_id=?", gameId)
                        .where(selection, selectionArgs).update(dbContext, values);
                break;

            // The collection route filters by the caller's selection alone.
            case ROUTE_SESSION:
                rowsUpdated = selectionBuilder.table("session").
                        where(selection, selectionArgs).update(dbContext, values);
                break;

            // The id route filters by the last path segment as _id.
            case ROUTE_SESSION_ID:
                // For session/9 the string "9" is bound to _id=? before the caller's selection is
                // added.
                String sessionId = uri.getLastPathSegment();
                rowsUpdated = selectionBuilder.table("session").
                        where("_id=?", sessionId).
                        where(selection, selectionArgs).update(dbContext, values);
                break;

            case ROUTE_GAMES_PACKAGE:
                // Matches rows by the package_name column, the same key that query and delete use
                // for this route.
                String packageName = uri.getLastPathSegment();
                rowsUpdated = selectionBuilder.table("game").
                        where("package_name=?", packageName)
                        .where(selection, selectionArgs).update(dbContext, values);
                break;

            case ROUTE_USER_ID:
                // Users are keyed by their userId column here, as in query's user/# branch, with
                // the caller's selection added too.
                String userId = uri.getLastPathSegment();
                rowsUpdated = selectionBuilder.table("user").
                        where("userId=?", userId).
                        where(selection, selectionArgs).update(dbContext, values);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
        }

        assert getContext() != null;
        // Every branch notifies the incoming URI except ROUTE_QUESTION_ID, which replaced it
        // above; rowsUpdated is returned even when zero rows changed.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return rowsUpdated;
    }
}
