/*
 * Records a per-article processing state in newsDealInfoTable, using a Pagination as the carrier:
 * page holds the contentid, pageSize the isRead value and count the dealSuccess value.
 * saveNewsDeal stores one row per contentid, checking and inserting in one transaction under the
 * class-wide lock.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.Pagination;

public class NewsDealDBHelper {

	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public NewsDealDBHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existsByContentId(int contentId) {
		boolean flag = false;
		String whereClause = "contentid=?";
		String[] whereArgs = { String.valueOf(contentId) };
		Cursor cursor = database.query("newsDealInfoTable", null, whereClause,
				whereArgs, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	/**
	 * 保存稿件处理状态
	 * 
	 * @param pagination
	 * @return
	 */
	public boolean saveNewsDeal(Pagination pagination) {
		boolean flag = false;
		ContentValues values = new ContentValues();
		values.put("contentid", pagination.getPage());
		values.put("isRead", pagination.getPageSize());
		values.put("dealSuccess", pagination.getCount());
		synchronized (lock) {
			database.beginTransaction();
			try {
				// There is no zero guard here, so contentid 0 is stored once like any other value.
				// When a row already exists it is left unchanged and false is returned.
				if (!existsByContentId(pagination.getPage())) {
					// 如果文章不存在则插入
					database.insert("newsDealInfoTable", null, values);
					database.setTransactionSuccessful();
					flag = true;
				}
			} catch (Exception e) {
				Log.e("NewsDealDBHelper", "saveNewsDeal failed", e);
			} finally {
				database.endTransaction();
			}
			return flag;
		}
	}
}
