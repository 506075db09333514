/*
 * Opens a writable connection to the shared app database on construction, creating or upgrading
 * the schema first if needed.
 */
package com.drabetro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GroupPicDBHelper {
	public static final byte[] LOCK = new byte[0];
	private SQLiteDatabase database;
	private DBHelper.DatabaseHelper dbHelper;

	public GroupPicDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}
}
