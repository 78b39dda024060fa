/*
 * Keeps report rows, each a date with taiwan and global text, in one SQLite table of the app
 * database. The constructor opens a writable handle in db that every later call uses; onCreate
 * builds the table, and onUpgrade and reSetSqLite drop and rebuild it, erasing all rows. getDBJson
 * reads one column through OutputJson, and CompareTime counts rows matching a date.
 */
package com.ixvomex.report.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLite extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	/** database name and version */
	private static final String DATABASE_NAME = "med_report.db";
	private static final int DATABASE_VERSION = 1;

	/** table and column */
	private static final String TABLE_NAME = "report";
	private static final String ID = "_ID";
	private static final String DATE = "date";

	public static final String TAIWAN = "taiwan";
	public static final String GLOBAL = "global";

	private static String TAG = "SQLite";

	public SQLite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		db = getWritableDatabase();
	}

	public void onCreate(final SQLiteDatabase db) {
		// _ID is an INTEGER PRIMARY KEY, so SQLite assigns it when Insert leaves it out.
		String DATABASE_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (" + ID + " INTEGER PRIMARY KEY," + DATE + " TEXT,"
				+ TAIWAN + " TEXT," + GLOBAL + " TEXT);";

		db.execSQL(DATABASE_CREATE_TABLE);
	}

	public void onUpgrade(final SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public void reSetSqLite() {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/** get all information from table */
	public Cursor getAll() {
		return db.query(TABLE_NAME, new String[] { ID, DATE, TAIWAN, GLOBAL },
				null, null, null, null, null);
	}

	public Cursor get(final long id) throws SQLException {
		// The id goes straight into the where clause; the cursor is moved to its first row, or
		// past the end when nothing matches.
		final Cursor cursor = db.query(true, TABLE_NAME, new String[] { ID,
				DATE, TAIWAN, GLOBAL }, ID + "=" + id, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Query is a column name; distinct values of that column over all rows are read, and only the
	 * last one comes back.
	 */
	public String getDBJson(final String Query) throws SQLException {
		final Cursor cursor = db.query(true, TABLE_NAME,
				new String[] { Query }, null, null, null, null, null, null);
		return OutputJson(cursor);
	}

	/**
	 * Walks every row but keeps only the first column of the last one, returns null for an empty
	 * cursor, and closes the cursor either way.
	 */
	private String OutputJson(final Cursor cursor) {
		String json = null;

		final int rows_num = cursor.getCount();
		if (rows_num != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < rows_num; i++) {
				json = cursor.getString(0);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return json;
	}

	public int CompareTime(final String date) throws SQLException {
		// Distinct on the date column with an equality filter, so the count is 0 or 1.
		final Cursor cursor = db.query(true, TABLE_NAME,
				new String[] { DATE }, DATE + "=?", new String[] { date }, null,
				null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		final int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public long Insert(final String date, final String taiwan,
			final String global) {

		Log.e(TAG, "Insert");
		final ContentValues args = new ContentValues();
		args.put(DATE, date);
		args.put(TAIWAN, taiwan);
		args.put(GLOBAL, global);

		// Returns the new row id, or -1 when the insert fails.
		return db.insert(TABLE_NAME, null, args);
	}

	public int Delete(final long id) {
		Log.e(TAG, "Delete");
		return db.delete(TABLE_NAME, ID + "=" + id, null);
	}

	public int Update(final String date, final String taiwan,
			final String global) {
		Log.e(TAG, "Update");
		final ContentValues args = new ContentValues();
		args.put(DATE, date);
		args.put(TAIWAN, taiwan);
		args.put(GLOBAL, global);

		// Changes only the row whose _ID is 1 and returns how many rows changed, 0 if that row is
		// absent.
		return db.update(TABLE_NAME, args, ID + "=?", new String[] { "1" });
	}
}
