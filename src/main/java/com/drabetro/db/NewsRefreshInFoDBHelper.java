/*
 * Keeps refresh records keyed by category and menu name in newsRefreshInfoTable, carried in
 * StatusInfo: index is catid, label the last refresh time, value the last request time, count the
 * current page, name the menu name, and selected the moreNews flag stored as 1 or 0.
 * getRefreshInfo reads one matching row. saveRefreshInfo inserts without checking for an existing
 * row. updateRefreshInfo rewrites a row only after existsByCatIdAndMenuName finds it, so callers
 * choose which write to use.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsRefreshInFoDBHelper {

	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public NewsRefreshInFoDBHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public List<StatusInfo> queryRefreshInfo(String limit,
			String selection, String[] selectionArgs) {
		List<StatusInfo> newsRefreshList = new ArrayList<StatusInfo>();
		Cursor cursor = database.query("newsRefreshInfoTable", null,
				selection, selectionArgs, null, null, null, limit);
		while (cursor != null && cursor.moveToNext()) {
			StatusInfo news = new StatusInfo();
			news.setIndex(cursor.getInt(cursor.getColumnIndex("catid")));
			news.setLabel(cursor.getString(cursor
					.getColumnIndex("lastRefreshTime")));
			news.setCount(cursor.getInt(cursor.getColumnIndex("currentPage")));
			news.setValue(cursor.getString(cursor
					.getColumnIndex("lastRequestTime")));
			news.setName(cursor.getString(cursor.getColumnIndex("menuName")));


			// Any nonzero moreNews value reads as selected; both write methods only store 0 or 1.
			if(cursor.getInt(cursor.getColumnIndex("moreNews")) == 0){
				news.setSelected(false);
			}else{
				news.setSelected(true);
			}
			newsRefreshList.add(news);
		}
		cursor.close();
		return newsRefreshList;
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existsByCatIdAndMenuName(int catId, String menuName) {
		String whereClause = "catid=? and menuName=?";
		// String.valueOf on a null menuName yields the text "null", so a null name matches only
		// rows whose menuName is that literal text.
		String[] whereArgs = { String.valueOf(catId), String.valueOf(menuName) };
		Cursor cursor = database.query("newsRefreshInfoTable", null,
				whereClause, whereArgs, null, null, null);
		boolean flag = false;
		if (cursor != null && cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	/**
	 * 保存刷新提示信息
	 * 
	 * @param statusInfo
	 * @return
	 */
	public boolean saveRefreshInfo(StatusInfo statusInfo) {
		ContentValues values = new ContentValues();
		values.put("catid", statusInfo.getIndex());
		values.put("lastRefreshTime", statusInfo.getLabel());
		values.put("currentPage", statusInfo.getCount());
		values.put("lastRequestTime", statusInfo.getValue());
		values.put("menuName", statusInfo.getName());
		
		if(statusInfo.isSelected()){
			values.put("moreNews", 1);
		}else{
			values.put("moreNews", 0);
		}
		synchronized (lock) {
			database.beginTransaction();
			try {
				// No existence check is made here, so duplicate rows are kept out only by the
				// caller or the table definition. If insert returns -1, the transaction ends
				// without the success mark and false is returned.
				if (database.insert("newsRefreshInfoTable", null, values) == -1) {
					return false;
				}
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				// Exceptions are swallowed and reported only as false.
				return false;
			} finally {
				database.endTransaction();
			}
		}
	}

	public StatusInfo getRefreshInfo(int catId, String menuName) {
		String whereClause = "catid=? and menuName=?";
		String[] whereArgs = { String.valueOf(catId), String.valueOf(menuName) };
		// Limit "1" with no ORDER BY returns a single matching row, or null when none matches.
		List<StatusInfo> statusInfo = queryRefreshInfo(
				"1",whereClause, whereArgs);
		StatusInfo info;
		if (statusInfo.size() > 0) {
			info = statusInfo.get(0);
		} else {
			info = null;
		}
		return info;
	}
	
	public boolean updateRefreshInfo(StatusInfo statusInfo) {
		boolean flag = false;
		int menuId = statusInfo.getIndex();
		String menuName = statusInfo.getName();
		// Returns false without writing when no matching row exists; saveRefreshInfo is the method
		// that creates one.
		if (existsByCatIdAndMenuName(menuId, menuName)) {
			try {
				int isSelected;
				if(statusInfo.isSelected()){
					isSelected=1;
				}else{
					isSelected=0;
				}
				// Bind order matters: label, value, the selected flag and count fill the SET list,
				// then catid and menu name fill the WHERE clause. A null label or value is bound
				// as the text "null".
				database.execSQL(
						"update newsRefreshInfoTable set lastRefreshTime=? ,lastRequestTime=? ,moreNews=? ,currentPage=? where catid=? and menuName=?",
						new String[] { String.valueOf(statusInfo.getLabel()),
						String.valueOf(statusInfo.getValue()),String.valueOf(isSelected),String.valueOf(statusInfo.getCount()),String.valueOf(menuId),String.valueOf(menuName) });
				flag = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
