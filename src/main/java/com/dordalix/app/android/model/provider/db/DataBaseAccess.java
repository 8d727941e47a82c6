/*
 * Keeps the local content provider's game, session, question and user tables in step with the
 * device and the server, and offers small read and write helpers over them. The two merge methods
 * read every local game row through a cursor and decide, row by row, whether to update, insert,
 * delete or leave it. They collect those choices into one ContentProviderOperation batch, apply it
 * in a single applyBatch call and then notify observers of the game URI. Session helpers record
 * play time: openSession inserts a row, closeSession stamps its end, and getTotalSessionTime sums
 * the closed intervals so isReadyForTest can gate the test. Question and user helpers mostly
 * follow a query, parse with UtilsDb.ParserCursor, close pattern; getCursorTest and getUserProfile
 * instead hand their open cursor to the caller.
 */
package com.dordalix.app.android.model.provider.db;

import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;

import com.dordalix.app.android.App;
import com.dordalix.app.android.model.notifications.Notifications;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.ws.net.parser.StrategyParser;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class DataBaseAccess {

	// 1 minute of play before the test is shown
	public static final int MIN_ELAPSED_TIME_TO_SHOW_TEST = 60 * 1000;

	public static final String TAG = DataBaseAccess.class.getSimpleName();

	public static final boolean DEBUG = false;


	/**
	 * Reconciles each stored game's state with the list of installed package names: a listed game
	 * becomes STATE_INSTALLED, an unlisted expired game is deleted, any other unlisted game goes
	 * back to STATE_AVAILABLE, and a listed expired game is left untouched. Example: rows A
	 * (available) and B (expired) with installed list [A] give an update of A to installed and a
	 * delete of B.
	 */
	public static void updateState(Context context, List<String> installedAppList) throws RemoteException, OperationApplicationException {
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		final ContentResolver contentResolver = context.getContentResolver();

		Log.i(TAG, "Fetching local entries for merge");
		final Uri uri = PlayContract.Game.GAME_URI; // Get all entries
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		assert cursor != null;
		Log.i(TAG, "Found " + cursor.getCount() + " local games. Computing merge solution...");

		while (cursor.moveToNext()) {

			String package_name = UtilsDb.getString(cursor, "package_name");
			int state = UtilsDb.getInt(cursor, "state");
			Uri existingUri = PlayContract.Game.GAME_PACKAGE_URI.buildUpon().appendPath(package_name).build();
			boolean inInstalledList = installedAppList.contains(package_name);
			// Each matched name is removed from the caller's list, so after the call
			// installedAppList holds only packages with no game row.
			installedAppList.remove(package_name);


			// This guard skips exactly one case, a game that is installed and already expired, so
			// that row keeps its expired state.
			if (!inInstalledList || state != PlayContract.Game.STATE_EXPIRED) {
				if (inInstalledList) {
					batch.add(ContentProviderOperation.newUpdate(existingUri)
							.withValue("state", PlayContract.Game.STATE_INSTALLED)
							.build());
				} else {
					if (state == PlayContract.Game.STATE_EXPIRED) {
						batch.add(ContentProviderOperation.newDelete(existingUri).build());
					} else {
						batch.add(ContentProviderOperation.newUpdate(existingUri)
								.withValue("state", PlayContract.Game.STATE_AVAILABLE)
								.build());
					}
				}

			}

		}
		cursor.close();
		Log.i(TAG, "Merge solution ready. Applying batch update");
		// All operations run in one applyBatch call under the authority string this class uses
		// throughout; a RemoteException or OperationApplicationException it throws goes to the
		// caller.
		context.getContentResolver().applyBatch("com.dordalix.app.android", batch);
		// The false flag asks for no network sync to be triggered by this change, while observers
		// of GAME_URI are still told to requery.
		context.getContentResolver().notifyChange(
				PlayContract.Game.GAME_URI, // URI where data was modified
				null,                           // No local observer
				false);
	}


	/**
	 * Merges the server's game list into the local game table, keyed by game id, and records
	 * update, delete and insert counts in syncResult. A null serverTests makes the call do
	 * nothing, and null elements are skipped. Server games already stored are updated only when a
	 * compared field differs, stored games missing from the server are expired, kept or deleted by
	 * state, and server games with no local row are inserted.
	 */
	public static void updateLocalGameData(Context context, final List<StrategyParser.Tests.Test> serverTests, final SyncResult syncResult) throws RemoteException, OperationApplicationException {
		if (serverTests != null) {
			final ContentResolver contentResolver = context.getContentResolver();
			ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

			// map server games by id
			LongSparseArray<PlayContract.Game> serverEntryMap = new LongSparseArray<PlayContract.Game>();
			for (final StrategyParser.Tests.Test test : serverTests) {
				if(test !=null){
					PlayContract.Game gameInfo = test.gameInfo;
					serverEntryMap.put(gameInfo.getId(), gameInfo);
				}
			}

			Log.i(TAG, "Fetching local entries for merge");
			final Uri uri = PlayContract.Game.GAME_URI; // Get all entries
			Cursor cursor = contentResolver.query(uri, null, null, null, null);
			assert cursor != null;
			Log.i(TAG, "Found " + cursor.getCount() + " local games. Computing merge solution...");

			while (cursor.moveToNext()) {

				String package_name = UtilsDb.getString(cursor, "package_name");
				String class_name = UtilsDb.getString(cursor, "class_name");
				String description = UtilsDb.getString(cursor, "description");
				String file_name = UtilsDb.getString(cursor, "file_name");
				long id = UtilsDb.getLong(cursor, "_id");
				String title = UtilsDb.getString(cursor, "title");
				String url_thumbnail = UtilsDb.getString(cursor, "url_thumbnail");
				String category = UtilsDb.getString(cursor, "category");
				int state = UtilsDb.getInt(cursor, "state");
				int testId = UtilsDb.getInt(cursor, "test_id");

				PlayContract.Game game = serverEntryMap.get(id);
				if (game != null) {
					// Entry exists. Remove from entry map to prevent insert later.
					serverEntryMap.remove(id);
					// Check to see if the entry needs to be updated
					Uri existingUri = ContentUris.withAppendedId(PlayContract.Game.GAME_ID_URI, id);
					// A server field that is null is not compared, so it never triggers an update
					// on its own, but once any field differs all fields are written, nulls
					// included; test_id is always compared.
					if ((game.getTitle() != null && !game.getTitle().equals(title)) ||
							(game.getPackageName() != null && !game.getPackageName().equals(package_name)) ||
							(game.getClassName() != null && !game.getClassName().equals(class_name)) ||
							(game.getUrlThumbNail() != null && !game.getUrlThumbNail().equals(url_thumbnail)) ||
							(game.getFileName() != null && !game.getFileName().equals(file_name)) ||
							(game.getDescription() != null && !game.getDescription().equals(description)) ||
							(game.getCategory() != null && !game.getCategory().equals(category)) ||
							(game.getTestId() != testId)) {
						Log.i(TAG, "Scheduling update: " + existingUri);
						ContentProviderOperation.Builder update = ContentProviderOperation.newUpdate(existingUri)
								.withValue("title", game.getTitle())
								.withValue("package_name", game.getPackageName())
								.withValue("class_name", game.getClassName())
								.withValue("url_thumbnail", game.getUrlThumbNail())
								.withValue("file_name", game.getFileName())
								.withValue("category", game.getCategory())
								.withValue("description", game.getDescription());
						// A changed test id marks the game STATE_UPDATED, otherwise the stored
						// state is written back unchanged. Example: local test_id 4 and server
						// test_id 5 give STATE_UPDATED.
						if (game.getTestId() != testId) {
							update.withValue("state", PlayContract.Game.STATE_UPDATED);
						}else{
							update.withValue("state", state);
						}
						batch.add(update.withValue("test_id", game.getTestId()).build());
						syncResult.stats.numUpdates++;
					} else {
						Log.i(TAG, "No action (no update due to empty entry or no updated data): " + existingUri);
					}
				} else {
					// Entry no longer on the server: installed games are marked, state 2 is kept, the rest is deleted
					Uri deleteUri = ContentUris.withAppendedId(PlayContract.Game.GAME_ID_URI,
							id);
					if (state == PlayContract.Game.STATE_INSTALLED) {
						ContentProviderOperation operation = ContentProviderOperation.newUpdate(deleteUri)
								.withValue("state", PlayContract.Game.STATE_EXPIRED)
								.build();
						batch.add(operation);
					} else if (state != PlayContract.Game.STATE_EXPIRED) {
						ContentProviderOperation operation = ContentProviderOperation.newDelete(deleteUri)
								.build();
						batch.add(operation);
					}
					Log.i(TAG, "Scheduling update state: " + deleteUri);
					// Counted for each local row absent from the server, whether it was expired,
					// deleted or left as it was.
					syncResult.stats.numDeletes++;
				}
			}

			cursor.close();


			// Notifies only when some server games are new but not all of them are, which keeps
			// the notification off on a first sync into an empty table. Example: 5 server tests
			// with 3 already stored leave 2 new entries, and 2 != 5, so it is posted; with none
			// stored, 5 == 5 and nothing is posted. serverTests.size() also counts null elements.
			if(serverEntryMap.size()>0 && serverTests.size()!=serverEntryMap.size()){
				final NotificationManager mNotificationManager =
						(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed id 301 makes a later posting replace the earlier notification instead
				// of adding a second one.
				mNotificationManager.notify(
						301,
						Notifications.makeNotification(
								context,
								"Nuevos juegos!!",
								"Ya puedes empezar a jugar"));
			}

			for (int iterator = 0; iterator < serverEntryMap.size(); iterator++) {
				PlayContract.Game game = serverEntryMap.valueAt(iterator);
				Log.i(TAG, "Scheduling insert: game_id=" + game.getId());
				// The server id is written as _id, which the game table declares as a plain
				// INTEGER PRIMARY KEY, so local and server ids stay equal; new games always start
				// as STATE_AVAILABLE.
				batch.add(ContentProviderOperation.newInsert(PlayContract.Game.GAME_URI)
						.withValue("_id", game.getId())
						.withValue("title", game.getTitle())
						.withValue("package_name", game.getPackageName())
						.withValue("class_name", game.getClassName())
						.withValue("url_thumbnail", game.getUrlThumbNail())
						.withValue("file_name", game.getFileName())
						.withValue("category", game.getCategory())
						.withValue("description", game.getDescription())
						.withValue("state", PlayContract.Game.STATE_AVAILABLE)
						.withValue("test_id", game.getTestId())
						.build());
				syncResult.stats.numInserts++;
			}
			Log.i(TAG, "Merge solution ready. Applying batch update");
			context.getContentResolver().applyBatch("com.dordalix.app.android", batch);
			context.getContentResolver().notifyChange(
					PlayContract.Game.GAME_URI, // URI where data was modified
					null,                           // No local observer
					false);
		}
	}

	public void updateAnswer(long idGame, long count, String answer) {

	}

	/**
	 * Starts a play session for a game and returns its row id. Only game_id and uuid are supplied;
	 * start_time comes from the session table's default, the current time in whole seconds
	 * multiplied by 1000.
	 */
	public static long openSession(Context context, long idGame) {

		ContentResolver resolver = context.getContentResolver();

		ContentValues values = new ContentValues();
		values.put("game_id", String.valueOf(idGame));
		String uuid = ((App) context.getApplicationContext()).getAndroidId();
		values.put("uuid", uuid);
		Uri uri = resolver.insert(PlayContract.GameSession.SESSION_URI, values);

		// The id is read from the last path segment of the URI returned by insert, so the provider
		// must answer with a URI ending in the numeric row id.
		long idSession = Long.parseLong(uri.getLastPathSegment());

		return idSession;

	}

	/**
	 * Ends a session by setting end_time to the current time in milliseconds; returns true when at
	 * least one row was updated and false for an unknown id.
	 */
	public static boolean closeSession(Context context, long idSession) {

		ContentResolver resolver = context.getContentResolver();

		ContentValues values = new ContentValues();
		values.put("end_time", System.currentTimeMillis());

		Uri uri = PlayContract.GameSession.SESSION_ID_URI.buildUpon().appendPath(String.valueOf(idSession)).build();
		int rowCount = resolver.update(uri, values, null, null);

		return (rowCount > 0);

	}

	/**
	 * Returns each session whose end_time is set, that is, each one closed by closeSession, and
	 * leaves open sessions out. removeSessions deletes by the same condition, so calling it
	 * afterwards removes the rows read here plus any session closed in between.
	 */
	public static List<PlayContract.GameSession> getPendingSessions(Context context) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {

		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.GameSession.SESSION_URI;
		String selection = "end_time" + " IS NOT NULL";
		Cursor cursor = resolver.query(uri, null, selection, null, null);

		UtilsDb.ParserCursor<PlayContract.GameSession> parserCursor = new UtilsDb.ParserCursor<PlayContract.GameSession>(cursor, PlayContract.GameSession.class);
		List<PlayContract.GameSession> gamesSessions = parserCursor.parse();
		if (cursor != null && !cursor.isClosed()) cursor.close();

		return gamesSessions;

	}


	public static void removeSessions(Context context) {

		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.GameSession.SESSION_URI;
		String where = "end_time" + " IS NOT NULL";
		resolver.delete(uri, where, null);

	}

	/**
	 * Reads the answered flag of one game row, which setAnswered sets and the game table defaults
	 * to 0.
	 */
	public static boolean isAnswered(Context context, long idGame) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Game.GAME_ID_URI.buildUpon().appendPath(String.valueOf(idGame)).build();
		Cursor cursor = resolver.query(uri, new String[] { "answered" }, null, null, null);
		boolean answered = UtilsDb.getBoolean(cursor, "answered");
		if (cursor != null && !cursor.isClosed()) cursor.close();
		return answered;
	}

	public static void setAnswered(Context context, long idGame) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Game.GAME_ID_URI.buildUpon().appendPath(String.valueOf(idGame)).build();
		ContentValues values = new ContentValues();
		// SQLite's INTEGER affinity stores the string "1" as the number 1.
		values.put("answered", String.valueOf(1));
		resolver.update(uri, values, null, null);
	}

	/**
	 * A game is ready for its test once its closed sessions add up to more than one minute and the
	 * test is not yet answered. Example: closed sessions of 40000 ms and 25000 ms give 65000 >
	 * 60000, so the result is true if answered is 0; exactly 60000 is not enough.
	 */
	public static boolean isReadyForTest(Context context, long idGame) {

		boolean response = getTotalSessionTime(context, idGame) > MIN_ELAPSED_TIME_TO_SHOW_TEST &&
				!isAnswered(context, idGame);
		return response;
	}

	public static long getTotalSessionTime(Context context, long idGame) {

		long totalElapsedSessionTime = 0;

		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.GameSession.SESSION_URI;

		// The aggregate is passed as a projection, so the provider must let the expression through
		// to SQLite. An open session has a null end_time, its difference is null and SUM skips it,
		// so only closed sessions count toward the total.
		String projection[] = {"SUM(" + "end_time" + "-" + "start_time" + ") AS " + "sum"};
		String selections = "game_id" + "=?";
		String selectionArgs[] = {String.valueOf(idGame)};

		Cursor cursor = resolver.query(uri, projection, selections, selectionArgs, null);
		// The aggregate query yields a single row; if moveToFirst finds none, the total stays 0.
		if (cursor.moveToFirst()) {
			totalElapsedSessionTime = UtilsDb.getLong(cursor, "sum");
			Log.i(TAG, "sum session time:" + totalElapsedSessionTime);
		}

		if (cursor != null && !cursor.isClosed()) cursor.close();
		return totalElapsedSessionTime;

	}

	/**
	 * Returns a game's question cursor unparsed and still open; the caller owns it and must close
	 * it.
	 */
	public static Cursor getCursorTest(Context context, long idGame) {

		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Question.QUESTION_GAME_ID_URI.buildUpon().appendPath(String
				.valueOf(idGame)).build();

		Cursor cursor = resolver.query(uri, null, null, null, null);
		return cursor;

	}

	/**
	 * Loads the question rows of one game as Question objects and closes the cursor before
	 * returning.
	 */
	public static List<PlayContract.Question> getTest(Context context, long idGame) throws
			IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {

		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Question.QUESTION_GAME_ID_URI.buildUpon().appendPath(String
				.valueOf(idGame)).build();

		Cursor cursor = resolver.query(uri, null, null, null, null);
		UtilsDb.ParserCursor<PlayContract.Question> parserCursor = new UtilsDb.ParserCursor<PlayContract.Question>(cursor, PlayContract.Question.class);
		List<PlayContract.Question> questions = parserCursor.parse();
		if (cursor != null && !cursor.isClosed()) cursor.close();

		return questions;

	}

	/**
	 * Inserts each given question for the game in one batch, then notifies observers of
	 * QUESTION_URI. The question table holds a UNIQUE (question_id, game_id) constraint, so
	 * inserting a question already stored for the same game collides with it. An empty list
	 * applies an empty batch and still sends the notification.
	 */
	public static void setTest(Context context, List<PlayContract.Question> questions, long idGame) throws RemoteException, OperationApplicationException {

		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

		Uri uriQuestion = PlayContract.Question.QUESTION_GAME_ID_URI.buildUpon().appendPath(String
				.valueOf(idGame)).build();

		for (PlayContract.Question question : questions) {
			batch.add(ContentProviderOperation.newInsert(uriQuestion)
					.withValue("question_id", question.getQuestionId())
					.withValue("game_id", idGame)
					.withValue("statment", question.getStatment())
					.withValue("type", question.getType())
					.withValue("answer", question.getAnswer())
					.withValue("comment", question.getComment())
					.build());
		}

		Log.i(TAG, "Merge solution ready. Applying batch update for questions");
		context.getContentResolver().applyBatch("com.dordalix.app.android", batch);
		context.getContentResolver().notifyChange(
				PlayContract.Question.QUESTION_URI, // URI where data was modified
				null,                           // No local observer
				false);
	}


	/**
	 * Reads only the answer-related columns of a game's questions and maps each row onto
	 * Question.Answer rather than Question.
	 */
	public static List<PlayContract.Question.Answer> getTestResuts(Context context,
	                                                               long idGame) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {

		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Question.QUESTION_GAME_ID_URI.buildUpon().appendPath(String.valueOf(idGame)).build();

		final String projections[] = {"question_id", "game_id", "answer", "type", "comment"};

		Cursor cursor = resolver.query(uri, projections, null, null, null);
		UtilsDb.ParserCursor<PlayContract.Question.Answer> parserCursorAnswer = new UtilsDb.ParserCursor<PlayContract.Question.Answer>(cursor, PlayContract.Question.Answer.class);
		List<PlayContract.Question.Answer> answers = parserCursorAnswer.parse();
		if (cursor != null && !cursor.isClosed()) cursor.close();

		return answers;

	}

	/**
	 * Reads the single state column of one game and reports whether it equals STATE_INSTALLED.
	 */
	public static boolean isInstalled(Context context, long id) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Game.GAME_ID_URI.buildUpon().appendPath(String.valueOf(id)).build();
		Cursor cursor = resolver.query(uri, new String[] { "state" }, null, null, null);
		int state = UtilsDb.getInt(cursor, "state");
		if (cursor != null && !cursor.isClosed()) cursor.close();
		return state == PlayContract.Game.STATE_INSTALLED;
	}

	public static int getState(Context context, long id) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = PlayContract.Game.GAME_ID_URI.buildUpon().appendPath(String.valueOf(id)).build();
		Cursor cursor = resolver.query(uri, new String[] { "state" }, null, null, null);
		int buttonState = UtilsDb.getInt(cursor, "state");
		if (cursor != null && !cursor.isClosed()) cursor.close();
		// A result of -1, no row, is reported as STATE_UNINSTALL.
		if(buttonState==-1){
			buttonState=PlayContract.Game.STATE_UNINSTALL;
		}
		return buttonState;
	}

	/*******************************************************************
	 *   User profile management
	 ******************************************************************/
	public static void insertUserInfo(Context context, PlayContract.User user) {
		// Caches a user profile keyed by userId: inserts it when no row exists, updates every
		// column when any compared field differs, and otherwise leaves the batch empty. A null
		// user does nothing.
		if(user!=null){
			String userId = user.getUserId();
			final ContentResolver contentResolver = context.getContentResolver();
			ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
			Uri uri = PlayContract.User.USER_ID_URI.buildUpon().appendPath(String.valueOf(userId)).build();

			Cursor cursor = contentResolver.query(uri, null, null, null, null);
			Log.i(TAG, "user found" +	cursor.getCount());

			UtilsDb.ParserCursor<PlayContract.User> parserCursor = new UtilsDb.ParserCursor<PlayContract.User>(cursor, PlayContract.User.class);
			final PlayContract.User userExisting = parserCursor.parseFirst();
			if (userExisting == null) {
				//insert
				batch.add(ContentProviderOperation.newInsert(uri)
						.withValue("userId", user.getUserId())
						.withValue("name", user.getName())
						.withValue("email", user.getEmail())
						.withValue("avatar", user.getAvatar())
						.withValue("gender", user.getGender())
						.withValue("xp", user.getXp())
						.withValue("level", user.getLevel())
						.withValue("birthday", user.getBirthday())
						.withValue("levelPercentage", user.getLevelPercentage()).build());
			} else if (!TextUtils.equals(userExisting.getUserId(), user.getUserId()) ||
					!TextUtils.equals(userExisting.getName(), user.getName()) ||
					!TextUtils.equals(userExisting.getEmail(), user.getEmail()) ||
					!TextUtils.equals(userExisting.getGender(), user.getGender()) ||
					!TextUtils.equals(userExisting.getAvatar(), user.getAvatar()) ||
					userExisting.getXp() != user.getXp() ||
					userExisting.getLevel() != user.getLevel() ||
					userExisting.getLevelPercentage() != user.getLevelPercentage() ||
					userExisting.getBirthday() != user.getBirthday() ){
				// String fields are compared with TextUtils.equals, which treats two nulls as
				// equal, while xp, level, levelPercentage and birthday use !=.
				batch.add(ContentProviderOperation.newUpdate(uri)
						.withValue("userId", user.getUserId())
						.withValue("name", user.getName())
						.withValue("email", user.getEmail())
						.withValue("avatar", user.getAvatar())
						.withValue("gender", user.getGender())
						.withValue("xp", user.getXp())
						.withValue("level", user.getLevel())
						.withValue("levelPercentage", user.getLevelPercentage())
						.withValue("birthday", user.getBirthday()).build());
			}

			// Unlike the merge methods, this one catches failures and prints them instead of
			// passing them to the caller; notifyChange runs after a successful apply, even when
			// the batch was empty.
			try {
				context.getContentResolver().applyBatch("com.dordalix.app.android", batch);
				context.getContentResolver().notifyChange(uri, null, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}

		}


	}

	/**
	 * Returns the raw, open cursor for one user row; the caller must close it.
	 */
	public static Cursor getUserProfile(Context context,String userId) {

			final ContentResolver contentResolver = context.getContentResolver();
			Uri uri = PlayContract.User.USER_ID_URI.buildUpon().appendPath(userId).build();
			final Cursor cursor = contentResolver.query(uri, null /* all columns */, null, null, null);
			return cursor;
	}
}
