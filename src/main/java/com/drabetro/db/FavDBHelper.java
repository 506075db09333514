/*
 * Stores favourites in favList, one row per content id, and reads them back as ShareInfo objects.
 * addFavorite runs the existence check and the insert in one transaction under the class-wide
 * lock, so writes made through this class do not create duplicates. loadPage builds a
 * "start,count" limit string for queryFavs, which maps each row's columns onto a ShareInfo.
 * removeFavorite checks for the row first and deletes outside the lock.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 收藏数据的存储
 */
public class FavDBHelper {
	public static final byte[] LOCK = new byte[0];
	private SQLiteDatabase database;
	private DBHelper.DatabaseHelper dbHelper;

	public FavDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * @Title: loadPage
	 * @Description: 分页加载，起始位置为 currentPage - 1
	 * @param currentPage
	 * @param offset 每次查询量
	 * @param order 排序
	 */
	public List<ShareInfo> loadPage(int currentPage, int offset, String order) {
		// The start is a row offset, not a page offset. Example: currentPage 3 and offset 10 give
		// "2,10", which skips two rows and returns up to ten.
		int startIndex = currentPage - 1;
		String limit = String.valueOf(startIndex) + "," + String.valueOf(offset);
		return queryFavs(limit, null, null, order);
	}

	/**
	 * 查询收藏表，排序为空时按 id 倒序
	 * 
	 * @param limit
	 * @param selection
	 * @param selectionArgs
	 * @param order
	 */
	public List<ShareInfo> queryFavs(String limit, String selection, String[] selectionArgs, String order) {
		// With no order given, the newest rows by autoincrement id come first.
		if (order == null || "".equals(order)) {
			order = "id desc";
		}

		List<ShareInfo> list = new ArrayList<ShareInfo>();
		Cursor cursor = database.query("favList", null, selection, selectionArgs, null, null, order, limit);
		while (cursor != null && cursor.moveToNext()) {
			ShareInfo shareInfo = new ShareInfo();
			String time = cursor.getString(cursor.getColumnIndex("time"));
			shareInfo.setTime(time);
			shareInfo.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
			// shareId is the table's own row id, not the content id.
			shareInfo.setShareId(cursor.getInt(cursor.getColumnIndex("id")));
			shareInfo.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
			shareInfo.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			shareInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			shareInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			shareInfo.setComments(cursor.getInt(cursor.getColumnIndex("comments")));
			// The localImagePath column holds what addFavorite wrote from getPlaceholder, and it
			// is read back here as the cache key.
			shareInfo.setCacheKey(cursor.getString(cursor.getColumnIndex("localImagePath")));
			shareInfo.setTime(time);
			shareInfo.setThumbPic(cursor.getString(cursor.getColumnIndex("thumbpic")));
			shareInfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
			shareInfo.setTitleNumber(cursor.getInt(cursor.getColumnIndex("title_number")));
			shareInfo.setTitleSize(cursor.getInt(cursor.getColumnIndex("title_size")));
			shareInfo.setDescriptionNumber(cursor.getInt(cursor.getColumnIndex("description_number")));
			shareInfo.setDescriptionOpen(cursor.getInt(cursor.getColumnIndex("description_open")));
			shareInfo.setDescriptionSize(cursor.getInt(cursor.getColumnIndex("description_size")));
			list.add(shareInfo);
		}
		cursor.close();
		return list;
	}

	/**
	 * @Title: close
	 * @Description: 关闭一个连接
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * @Title: isFavorite
	 * @Description: 查找是否是收藏了的
	 * @param contentId
	 */
	public boolean isFavorite(int contentId) {

		final String[] favRowId = new String[] { String.valueOf(contentId) };
		Cursor cursor = database.query("favList", null, "contentid=?",
				favRowId, null, null, null);
		// True when any row has this content id; the cursor is closed before returning.
		boolean result = cursor != null && cursor.moveToNext();
		cursor.close();
		return result;
	}

	/**
	 * @Title: addFavorite
	 * @Description: 添加一条收藏到收藏表中，已收藏时不再插入
	 * @param shareInfo
	 */
	public boolean addFavorite(ShareInfo shareInfo) {
		ContentValues values = new ContentValues();
		values.put("contentid", shareInfo.getContentId());
		values.put("time", shareInfo.getTime());
		values.put("modelid", shareInfo.getModelId());
		values.put("title", shareInfo.getTitle());
		values.put("thumb", shareInfo.getThumb());
		values.put("description", shareInfo.getDescription());
		values.put("comments", shareInfo.getComments());
		values.put("localImagePath", shareInfo.getPlaceholder());
		values.put("thumbpic", shareInfo.getThumbPic());
		values.put("style", shareInfo.getStyle());
		values.put("title_number", shareInfo.getTitleNumber());
		values.put("title_size", shareInfo.getTitleSize());
		values.put("description_number", shareInfo.getDescriptionNumber());
		values.put("description_open", shareInfo.getDescriptionOpen());
		values.put("description_size", shareInfo.getDescriptionSize());
		synchronized (LOCK) {
			database.beginTransaction();
			try {
				// The check uses the same connection inside the open transaction. If the content
				// id already exists, or anything throws, the transaction ends without being marked
				// successful and false is returned.
				if (!isFavorite(shareInfo.getContentId())) {
					database.insert("favList", null, values);
					database.setTransactionSuccessful();
					return true;
				}
			} catch (Exception e) {
			} finally {
				database.endTransaction();
			}
		}
		return false;
	}

	/**
	 * @Title: removeFavorite
	 * @Description: 根据内容id，删除一条收藏
	 * @param contentId
	 */
	public boolean removeFavorite(int contentId) {
		boolean result = false;
		// Returns false when no row exists or when the delete throws. When it succeeds, every row
		// with that content id is removed.
		if (isFavorite(contentId)) {
			String[] args = new String[] { String.valueOf(contentId) };
			try {
				database.delete("favList", "contentid=?", args);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
}
