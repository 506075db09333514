/*
 * Looks up cached pictures in picTable by their remote URL and only reads the table. Each row
 * becomes a ShareContent whose title holds imageUrl, url holds localPath and imageUri holds the
 * parsed uri column.
 */
package com.drabetro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.drabetro.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class PicDBHelper {

	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public PicDBHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public ShareContent getPicByUrl(String url) {
		String whereClause = "imageUrl=?";
		String[] whereArgs = { String.valueOf(url) };
		// Limit "1" with ascending id returns the earliest row stored for the URL, or null when
		// there is none.
		List<ShareContent> picList = queryPics("1", whereClause, whereArgs);
		ShareContent pic;
		if (picList.size() > 0) {
			pic = picList.get(0);
		} else {
			pic = null;
		}
		return pic;
	}

	public List<ShareContent> queryPics(String limit, String selection,
			String[] selectionArgs) {
		List<ShareContent> picList = new ArrayList<ShareContent>();
		Cursor cursor = database.query("picTable", null, selection,
				selectionArgs, null, null, "id asc", limit);
		while (cursor != null && cursor.moveToNext()) {
			ShareContent pic = new ShareContent();
			pic.setTitle(cursor.getString(cursor.getColumnIndex("imageUrl")));
			pic.setUrl(cursor.getString(cursor.getColumnIndex("localPath")));
			pic.setImageUri(Uri.parse(cursor.getString(cursor.getColumnIndex("uri"))));
			picList.add(pic);
		}
		cursor.close();
		return picList;
	}
}
