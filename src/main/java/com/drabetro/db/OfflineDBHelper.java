/*
 * Maps downloaded articles to their local files in offlineList, using DetailItem fields as
 * carriers: position is catid, title catName, count contentid, date contentFileId, category
 * contentFilePath, source imagePath, thumb jsonListPath, link jsonSlidePath, author zipName and
 * summary zipPath. saveOffline inserts a row only when the (contentid, catid) pair is new, inside
 * a transaction under the class-wide lock. queryOffline and getOfflineByContentId rebuild
 * DetailItems with the same field mapping.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class OfflineDBHelper {

	/**
	 * Shared by all OfflineDBHelper instances, so concurrent saveOffline calls cannot both pass
	 * the existence check for the same pair.
	 */
	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public OfflineDBHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public DetailItem getOfflineByContentId(int contentId) {
		String whereClause = "contentid=?";
		String[] whereArgs = { String.valueOf(contentId) };
		// Matches on contentid alone. When the article is saved under several categories, limit
		// "1" with ascending id order returns the lowest-id row; null when none exists.
		List<DetailItem> offlineList = queryOffline("1", whereClause,
				whereArgs);
		DetailItem detail;
		if (offlineList.size() > 0) {
			detail = offlineList.get(0);
		} else {
			detail = null;
		}
		return detail;
	}

	public List<DetailItem> queryOffline(String limit, String selection,
			String[] selectionArgs) {
		List<DetailItem> offlineList = new ArrayList<DetailItem>();
		Cursor cursor = database.query("offlineList", null, selection,
				selectionArgs, null, null, "id asc", limit);
		// Each column is read into the same field saveOffline writes it from, so both methods must
		// change together when a column is added.
		while (cursor != null && cursor.moveToNext()) {
			DetailItem detail = new DetailItem();
			detail.setPosition(cursor.getInt(cursor
					.getColumnIndex("catid")));
			detail.setTitle(cursor.getString(cursor
					.getColumnIndex("catName")));
			detail.setCount(cursor.getInt(cursor
					.getColumnIndex("contentid")));
			detail.setDate(cursor.getString(cursor
					.getColumnIndex("contentFileId")));
			detail.setCategory(cursor.getString(cursor
					.getColumnIndex("contentFilePath")));
			detail.setSource(cursor.getString(cursor
					.getColumnIndex("imagePath")));
			detail.setThumb(cursor.getString(cursor
					.getColumnIndex("jsonListPath")));
			detail.setLink(cursor.getString(cursor
					.getColumnIndex("jsonSlidePath")));
			detail.setAuthor(cursor.getString(cursor
					.getColumnIndex("zipName")));
			detail.setSummary(cursor.getString(cursor
					.getColumnIndex("zipPath")));
			offlineList.add(detail);
		}
		cursor.close();
		return offlineList;
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existsByContentIdAndCatId(int contentId,
			int categoryId) {
		String whereClause = "contentid=?and catid=?";
		String[] whereArgs = { String.valueOf(contentId),
				String.valueOf(categoryId) };
		Cursor cursor = database.query("offlineList", null, whereClause,
				whereArgs, null, null, null);
		boolean flag = false;
		if (cursor != null && cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	/**
	 * 保存文档对应的本地路径
	 * 
	 * @param item
	 * @return
	 */
	public boolean saveOffline(DetailItem item) {
		boolean flag = false;
		ContentValues values = new ContentValues();
		values.put("catid", item.getPosition());
		values.put("catName", item.getTitle());
		values.put("contentid", item.getCount());
		values.put("contentFileId", item.getDate());
		values.put("contentFilePath", item.getCategory());
		values.put("jsonListPath", item.getThumb());
		values.put("jsonSlidePath", item.getLink());
		values.put("imagePath", item.getSource());
		values.put("zipName", item.getAuthor());
		values.put("zipPath", item.getSummary());
		synchronized (lock) {
			database.beginTransaction();
			try {
				// The key is count and position, that is contentid and catid, so the same article
				// saved under a second category gets its own row. When the pair already exists,
				// the transaction ends unmarked and false is returned.
				if (!existsByContentIdAndCatId(item.getCount(),
						item.getPosition())) {
					// 如果文章不存在则插入
					database.insert("offlineList", null, values);
					database.setTransactionSuccessful();
					flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
			return flag;
		}
	}
}
