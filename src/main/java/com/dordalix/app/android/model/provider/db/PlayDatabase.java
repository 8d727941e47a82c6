/*
 * Creates and versions the SQLite file behind the provider, holding the user, game, question and
 * session tables whose columns DataBaseAccess reads and writes. The SQL is built once as static
 * string constants, run by onCreate on a new file or by onUpgrade on an older one.
 */
package com.dordalix.app.android.model.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayDatabase
		extends SQLiteOpenHelper {
	// Column types
	private static final String TYPE_TEXT = " TEXT";
	private static final String TYPE_INTEGER = " INTEGER";
	private static final String TYPE_REAL = " REAL";
	private static final String UNIQUE = " UNIQUE";

	private static final String COMMA_SEP = ",";
	private static final String INSERT_INTO = "INSERT INTO ";
	private static final String OPENED_BRACKET = " (";
	private static final String CLOSED_BRACKET = ")";
	private static final String VALUES = " VALUES";

	public static final String DATABASE_NAME = "play.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs; onUpgrade
	 * acts only below version 9, so an install at 9 reaches 10 with no schema change.
	 */
	public static final int DATABASE_VERSION = 10;

	public PlayDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public PlayDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
	                    int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs once, when the database file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_USER);
		db.execSQL(SQL_CREATE_GAME);
		db.execSQL(SQL_CREATE_QUEST);
		db.execSQL(SQL_CREATE_SESSION);
	}

	// Versions before 9: add test_id to game and recreate the user table
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating user discards any cached profile until insertUserInfo saves one
		// again. Example: an install at version 8 gains test_id on game and gets an empty user
		// table.
		if (oldVersion < 9) {
			db.execSQL(SQL_ALTER_GAME);
			db.execSQL(SQL_DELETE_USER);
			db.execSQL(SQL_CREATE_USER);

		}
	}

	/**
	 * userId is UNIQUE, allowing one row per user id, while _id stays a separate local key.
	 */
	private static final String SQL_CREATE_USER =
			"CREATE TABLE " + "user" + " (" +
					"_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + COMMA_SEP +
					"userId" + " TEXT UNIQUE" + COMMA_SEP +
					"name" + TYPE_TEXT + COMMA_SEP +
					"email" + TYPE_TEXT + COMMA_SEP +
					"avatar" + TYPE_TEXT + COMMA_SEP +
					"gender" + TYPE_TEXT + COMMA_SEP +
					"birthday" + TYPE_INTEGER + COMMA_SEP +
					"xp" + TYPE_INTEGER + COMMA_SEP +
					"level" + TYPE_INTEGER + COMMA_SEP +
					"levelPercentage" + TYPE_INTEGER
					+ ")";

	private static final String SQL_ALTER_GAME =
			"ALTER TABLE " + "game" + " ADD COLUMN " + "test_id";

	/**
	 * _id has no AUTOINCREMENT because the sync code writes the server's game id into it; state
	 * and answered default to 0.
	 */
	private static final String SQL_CREATE_GAME =
			"CREATE TABLE " + "game" + " (" +
					"_id" + " INTEGER PRIMARY KEY" + COMMA_SEP +
					"title" + TYPE_TEXT + COMMA_SEP +
					"package_name" + TYPE_TEXT + COMMA_SEP +
					"class_name" + TYPE_TEXT + COMMA_SEP +
					"url_thumbnail" + TYPE_TEXT + COMMA_SEP +
					"file_name" + TYPE_TEXT + COMMA_SEP +
					"state" + TYPE_INTEGER + " default 0" + COMMA_SEP +
					"answered" + TYPE_INTEGER + " default 0" + COMMA_SEP +
					"description" + TYPE_TEXT + COMMA_SEP +
					"category" + TYPE_TEXT + COMMA_SEP +
					"available" + TYPE_INTEGER + " default 1" + COMMA_SEP +
					"test_id" + TYPE_INTEGER
					+ ")";

	/**
	 * The table-level UNIQUE pair lets one question_id appear under several games but only once
	 * per game.
	 */
	private static final String SQL_CREATE_QUEST =
			"CREATE TABLE " + "question" + " (" +
					"_id" + " INTEGER PRIMARY KEY AUTOINCREMENT"
					+ COMMA_SEP +
					"question_id" + TYPE_INTEGER + COMMA_SEP +
					"game_id" + TYPE_INTEGER + COMMA_SEP +
					"statment" + TYPE_TEXT + COMMA_SEP +
					"type" + TYPE_INTEGER + COMMA_SEP +
					"answer" + TYPE_TEXT + COMMA_SEP +
					"comment" + TYPE_TEXT +
					COMMA_SEP +
										" UNIQUE (" +
										"question_id" + COMMA_SEP +
										"game_id" +
										")" +
					")";

	/**
	 * start_time defaults to the current epoch seconds times 1000, giving milliseconds to match
	 * the System.currentTimeMillis value used for end_time; a null end_time marks an open session.
	 * SQLite applies the cascade on game deletes and id changes only while foreign key enforcement
	 * is on for the connection.
	 */
	private static final String SQL_CREATE_SESSION =
			"CREATE TABLE " + "session" + " (" +
					"_id" + " INTEGER PRIMARY KEY AUTOINCREMENT"
					+ COMMA_SEP +
					"game_id" + TYPE_INTEGER + COMMA_SEP +
					"start_time" + TYPE_INTEGER + " DEFAULT " +
					"(strftime('%s','now')*1000)" +
					COMMA_SEP +
					"end_time" + TYPE_INTEGER + " DEFAULT NULL"
					+ COMMA_SEP +
					"uuid" + TYPE_TEXT + COMMA_SEP +
					" FOREIGN KEY(" +
					"game_id" + ")" + " REFERENCES " +
					"game" + "(" +
					"_id" +
					") ON DELETE CASCADE ON UPDATE CASCADE " + ")";

	private static final String SQL_DELETE_USER =
			"DROP TABLE IF EXISTS " + "user";

}
