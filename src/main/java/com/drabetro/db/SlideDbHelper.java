/*
 * Stores slideshow articles per category and app name in slideList. saveSlides converts each
 * ContentItem to ContentValues, then, in one transaction under the class-wide lock, inserts those
 * whose (contentid, appName) pair is not stored yet. querySlides and getSlidesByCatIdAndAppName
 * read rows back in ascending id order, and deleteByCatIdAndAppName clears one category of one
 * app. ContentItem fields carry columns under other names: sort is catid, sourceUrl catName and
 * channel appName, while placeholder is written to localImagePath and read back as cacheKey.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class SlideDbHelper {

	/**
	 * Shared by all SlideDbHelper instances, so saveSlides batches run one at a time.
	 */
	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public SlideDbHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public List<ContentItem> querySlides(String limit,
			String selection, String[] selectionArgs) {
		List<ContentItem> slideList = new ArrayList<ContentItem>();
		Cursor cursor = database.query("slideList", null, selection,
				selectionArgs, null, null, "id asc", limit);
		while (cursor != null && cursor.moveToNext()) {
			ContentItem slide = new ContentItem();
			slide.setSort(cursor.getInt(cursor
					.getColumnIndex("catid")));
			slide.setSourceUrl(cursor.getString(cursor
					.getColumnIndex("catName")));
			slide.setContentId(cursor.getInt(cursor
					.getColumnIndex("contentid")));
			slide.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			slide.setModelId(cursor.getInt(cursor
					.getColumnIndex("modelid")));
			slide.setThumb(cursor.getString(cursor
					.getColumnIndex("thumb")));
			slide.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			slide.setCacheKey(cursor.getString(cursor
					.getColumnIndex("localImagePath")));
			slide.setThumbPic(cursor.getString(cursor
					.getColumnIndex("thumbpic")));
			slide.setStyle(cursor.getString(cursor
					.getColumnIndex("style")));
			slide.setTitleNumber(cursor.getInt(cursor
					.getColumnIndex("title_number")));
			slide.setTitleSize(cursor.getInt(cursor
					.getColumnIndex("title_size")));
			slide.setDescriptionNumber(cursor.getInt(cursor
					.getColumnIndex("description_number")));
			slide.setDescriptionOpen(cursor.getInt(cursor
					.getColumnIndex("description_open")));
			slide.setDescriptionSize(cursor.getInt(cursor
					.getColumnIndex("description_size")));
			slide.setChannel(cursor.getString(cursor
					.getColumnIndex("appName")));
			slideList.add(slide);
		}
		cursor.close();
		return slideList;
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existsByCatIdAndAppName(int catId, String appName) {
		String whereClause = "catid=? and appName=?";
		// String.valueOf on a null appName binds the text "null" rather than matching SQL NULL.
		String[] whereArgs = { String.valueOf(catId), String.valueOf(appName) };
		Cursor cursor = database.query("slideList", null, whereClause,
				whereArgs, null, null, null);
		boolean flag = cursor != null && cursor.moveToNext();
		cursor.close();
		return flag;
	}

	/**
	 * 保存幻灯片对应的所有文章
	 * 
	 * @param slideList
	 * @return
	 */
	public boolean saveSlides(List<ContentItem> slideList) {
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		for (int i = 0, s = slideList.size(); i < s; i++) {
			ContentItem slide = slideList.get(i);
			ContentValues values = new ContentValues();
			values.put("catid", slide.getSort());
			values.put("catName", slide.getSourceUrl());
			values.put("contentid", slide.getContentId());
			values.put("description", slide.getDescription());
			values.put("modelid", slide.getModelId());
			values.put("thumb", slide.getThumb());
			values.put("title", slide.getTitle());
			values.put("localImagePath", slide.getPlaceholder());
			values.put("thumbpic", slide.getThumbPic());
			values.put("style", slide.getStyle());
			values.put("title_number", slide.getTitleNumber());
			values.put("title_size", slide.getTitleSize());
			values.put("description_number",
					slide.getDescriptionNumber());
			values.put("description_open", slide.getDescriptionOpen());
			values.put("description_size", slide.getDescriptionSize());
			values.put("appName", slide.getChannel());
			valuesList.add(values);
		}
		synchronized (lock) {
			database.beginTransaction();
			try {
				for (int i = 0, s = valuesList.size(); i < s; i++) {
					// slideList and valuesList share indexes, because valuesList.get(i) was built
					// from slideList.get(i).
					ContentItem slide = slideList.get(i);
					// The duplicate check ignores catid: an article already stored for this app
					// under another category is not inserted again, so it will not appear in the
					// new category's query. A slide repeated within one call is inserted only
					// once, because the check sees rows written earlier in this transaction.
					if (!existsByContentIdAndAppName(slide.getContentId(),
							slide.getChannel())) {
						// 如果文章不存在则插入
						database.insert("slideList", null, valuesList.get(i));
					}
				}
				// True is returned once the loop finishes, even if every slide was skipped. Any
				// exception leaves the transaction unmarked, so all inserts of this call are
				// undone and false is returned.
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				return false;
			} finally {
				database.endTransaction();
			}
		}
	}

	public boolean existsByContentIdAndAppName(int contentId,
			String appName) {
		String whereClause = "contentid=? and appName=?";
		String[] whereArgs = { String.valueOf(contentId),
				String.valueOf(appName) };
		Cursor cursor = database.query("slideList", null, whereClause,
				whereArgs, null, null, null);
		boolean flag = cursor != null && cursor.moveToNext();
		cursor.close();
		return flag;
	}

	public List<ContentItem> getSlidesByCatIdAndAppName(int catId,
			String appName) {
		String whereClause = "catid=? and appName=?";
		String[] whereArgs = { String.valueOf(catId), String.valueOf(appName) };
		// An empty limit adds no LIMIT clause, so all matching slides are returned.
		return querySlides(
				"", whereClause, whereArgs);
	}

	public boolean deleteByCatIdAndAppName(int catId, String appName) {
		// False covers both cases, no rows for this pair and a failed delete. True means rows were
		// found and the delete ran.
		if (existsByCatIdAndAppName(catId, appName)) {
			String whereClause = "catid=? and appName=?";
			String[] whereArgs = { String.valueOf(catId),
					String.valueOf(appName) };
			try {
				database.delete("slideList", whereClause, whereArgs);
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

}
