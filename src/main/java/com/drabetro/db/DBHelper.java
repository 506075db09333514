package com.drabetro.db;

import android.content.Context;

public class DBHelper {
	public static final byte[] LOCK = new byte[0];
	private DBHelper$DatabaseHelper dbHelper;

	public DBHelper(Context context) {
		dbHelper = new DBHelper$DatabaseHelper(context);
	}
}
