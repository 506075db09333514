/*
 * Caches lists of SpecialItem rows in the specialList SQLite table, keyed by content id plus
 * category id. The constructor opens a writable database at once, and every method uses that one
 * handle until close(). saveList converts the items to ContentValues, then inserts them in one
 * transaction under LOCK, skipping pairs already stored. queryByCatId and queryList rebuild
 * SpecialItem objects in id order, and deleteByCatId clears one category.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.BaseModel;
import com.drabetro.model.SpecialItem;

import java.util.ArrayList;
import java.util.List;

public class SpecialListDBHelper {
	// 数据库变更操作同步锁
	public static final byte[] LOCK = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public SpecialListDBHelper(Context con) {
		this.dbHelper = new DBHelper.DatabaseHelper(con);
		database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * 判定是否存在记录
	 * 
	 * @param contentid
	 * @param catid
	 */
	private boolean hasRecord(int contentid, int catid) {
		// Both columns must match, so one contentid saved under two categories counts as two
		// separate records.
		Cursor cursor = database.query("specialList", null, "contentid=? and catid=?",
				new String[] { String.valueOf(contentid), String.valueOf(catid) }, null, null, null);
		boolean hasRecord = cursor != null && cursor.moveToNext();
		cursor.close();
		return hasRecord;
	}

	/**
	 * 按分类查询全部列表
	 * @param catId
	 */
	public List<SpecialItem> queryByCatId(int catId){
		// An empty limit string adds no LIMIT clause, so every row of the category comes back.
		return queryList("", "catid=?", new String[]{String.valueOf(catId)});
	}
	
	/**
	 * 查询列表
	 * @param limit
	 */
	public List<SpecialItem> queryList(String limit,String where,String[] where_value) {

		List<SpecialItem> list = new ArrayList<SpecialItem>();
		// The selection arguments are bound to the placeholders in where; an empty result gives an
		// empty list, never null.
		Cursor cursor = database
				.query("specialList", null, where, where_value, null, null, "id asc", limit);

		while (cursor != null && cursor.moveToNext()) {
			SpecialItem item = new SpecialItem();
			item.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			item.setSortTime(cursor.getString(cursor.getColumnIndex("sorttime")));
			item.setDescription(cursor
					.getString(cursor.getColumnIndex("description")));
			// The stored catid becomes the item's sort value, the reverse of what saveList writes.
			item.setSort(cursor.getInt(cursor.getColumnIndex("catid")));
			item.setThumbPic(cursor.getString(cursor
					.getColumnIndex("thumbpic")));
			item.setStyle(cursor.getString(cursor.getColumnIndex("style")));
			item.setTitleNumber(cursor.getInt(cursor
					.getColumnIndex("title_number")));
			item.setTitleSize(cursor.getInt(cursor
					.getColumnIndex("title_size")));
			item.setDescriptionNumber(cursor.getInt(cursor
					.getColumnIndex("description_number")));
			item.setDescriptionOpen(cursor.getInt(cursor
					.getColumnIndex("description_open")));
			item.setDescriptionSize(cursor.getInt(cursor
					.getColumnIndex("description_size")));
			// The refreshTime and appName columns carry the summary and source, matching the
			// columns saveList fills.
			item.setSummary(cursor.getString(cursor.getColumnIndex("refreshTime")));
			item.setSource(cursor.getString(cursor.getColumnIndex("appName")));
			item.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	public void close() {
		// Closes the shared database handle, so this object cannot be used again afterwards.
		dbHelper.close();
	}
	
	/**
	 * 批量保存资讯列表，已存在的记录跳过
	 * @param contentList
	 */
	public boolean saveList(List<BaseModel> contentList, int catid, String keyword) {
		ContentValues cv;
		List<ContentValues> list = new ArrayList<ContentValues>();
		// Values are built before taking LOCK; an item that is not a SpecialItem throws
		// ClassCastException here, before any transaction begins.
		for (BaseModel baseModel : contentList) {
			SpecialItem cItem = (SpecialItem) baseModel;
			cv = new ContentValues();
			cv.put("contentid", cItem.getContentId());
			cv.put("title", cItem.getTitle());
			cv.put("thumb", cItem.getThumb());
			cv.put("sorttime", cItem.getSortTime());
			cv.put("refreshTime", cItem.getSummary());
			cv.put("appName", cItem.getSource());
			cv.put("description", cItem.getDescription());
			cv.put("thumbpic", cItem.getThumbPic());
			cv.put("style", cItem.getStyle());
			cv.put("title_number", cItem.getTitleNumber());
			cv.put("title_size", cItem.getTitleSize());
			cv.put("description_number", cItem.getDescriptionNumber());
			cv.put("description_open", cItem.getDescriptionOpen());
			cv.put("description_size", cItem.getDescriptionSize());
			cv.put("catid", cItem.getSort());
			cv.put("modelid", cItem.getModelId());
			list.add(cv);
		}

		synchronized (LOCK) {
			database.beginTransaction();
			try {
				for (int i = 0, len = list.size(); i < len; i++) {
					SpecialItem cItem = (SpecialItem) contentList.get(i);
					// The check runs inside the open transaction and sees rows inserted earlier in
					// this loop: a list holding contentid 7 with sort 3 twice inserts one row.
					if(!hasRecord(cItem.getContentId(), cItem.getSort()))
					database.insert("specialList", null, list.get(i));
				}
				// An exception skips this, so endTransaction rolls back every insert of this call
				// and false is returned; an empty list commits and returns true.
				database.setTransactionSuccessful();
			} catch (Exception e) {
				return false;
			} finally {
				database.endTransaction();
			}
			return true;
		}

	}

	public boolean deleteByCatId(int catId) {
		boolean result = true;
		String sql = "DELETE FROM " + "specialList" + " where catid=?";
		try {
			database.execSQL(sql, new String[]{String.valueOf(catId)});
		} catch (Exception e) {
			result = false;
			Log.e("fav_delete", e.getMessage());
		}
		return result;
	}

}
