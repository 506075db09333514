/*
 * Caches news list items per category in the newsList table. saveNewsList turns every item into
 * ContentValues first. Then, in one transaction under the class-wide lock, it inserts only items
 * with a nonzero contentid whose (contentid, catid) pair is not yet stored. loadNewsByCatId and
 * queryNews read rows back in ascending id order and rebuild NewsItem objects column by column.
 * deleteByCatId removes a whole category.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsDBHelper {

	/**
	 * Shared by all NewsDBHelper instances, so two saveNewsList batches never interleave their
	 * check-then-insert steps.
	 */
	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public NewsDBHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Runs inside saveNewsList's transaction on the same database, so it also sees rows inserted
	 * earlier in that transaction.
	 */
	private boolean existsByContentIdAndCatId(int contentId,
			int catId) {
		String whereClause = "contentid=? and catid=?";
		String[] whereArgs = { String.valueOf(contentId),
				String.valueOf(catId) };
		Cursor cursor = database.query("newsList", null, whereClause,
				whereArgs, null, null, null);
		boolean flag = false;
		if (cursor != null && cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	public List<NewsItem> loadNewsByCatId(int catId) {
		String whereClause = "catid=?";
		String[] whereArgs = { String.valueOf(catId) };
		// An empty limit string adds no LIMIT clause, so every stored item of the category is
		// returned.
		List<NewsItem> newsList = queryNews(
				"", whereClause, whereArgs);
		return newsList;
	}

	public List<NewsItem> queryNews(String limit,
			String selection, String[] selectionArgs) {
		List<NewsItem> newsList = new ArrayList<NewsItem>();
		Cursor cursor = database.query("newsList", null, selection,
				selectionArgs, null, null, "id asc", limit);
		while (cursor != null && cursor.moveToNext()) {
			NewsItem news = new NewsItem();
			news.setContentId(cursor.getInt(cursor
					.getColumnIndex("contentid")));
			news.setModelId(cursor.getInt(cursor
					.getColumnIndex("modelid")));
			news.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			news.setThumb(cursor.getString(cursor
					.getColumnIndex("thumb")));
			news.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			news.setSortTime(cursor.getString(cursor
					.getColumnIndex("sorttime")));
			news.setComments(cursor.getInt(cursor
					.getColumnIndex("comments")));
			// Several columns are read into fields with other names: isReaded into commentCount,
			// isFull into hitCount, refreshTime into summary and cateName into source.
			// saveNewsList writes them with the same pairing, so both sides must change together.
			news.setCommentCount(cursor.getInt(cursor
					.getColumnIndex("isReaded")));
			news.setHitCount(cursor.getInt(cursor
					.getColumnIndex("isFull")));
			// The catid column comes back as the item's sort value.
			news.setSort(cursor.getInt(cursor
					.getColumnIndex("catid")));
			news.setSummary(cursor.getString(cursor
					.getColumnIndex("refreshTime")));
			news.setSource(cursor.getString(cursor
					.getColumnIndex("cateName")));
			// localImagePath is read into cacheKey, while saveNewsList fills that column from
			// getPlaceholder.
			news.setCacheKey(cursor.getString(cursor
					.getColumnIndex("localImagePath")));
			news.setThumbPic(cursor.getString(cursor
					.getColumnIndex("thumbpic")));
			news.setStyle(cursor.getString(cursor
					.getColumnIndex("style")));
			news.setTitleNumber(cursor.getInt(cursor
					.getColumnIndex("title_number")));
			news.setTitleSize(cursor.getInt(cursor
					.getColumnIndex("title_size")));
			news.setDescriptionNumber(cursor.getInt(cursor
					.getColumnIndex("description_number")));
			news.setDescriptionOpen(cursor.getInt(cursor
					.getColumnIndex("description_open")));
			news.setDescriptionSize(cursor.getInt(cursor
					.getColumnIndex("description_size")));
			newsList.add(news);
		}
		cursor.close();
		return newsList;
	}

	public void close() {
		dbHelper.close();
	}
	/**
	 * 保存列表新闻
	 * 
	 * @param newsList
	 * @param catId
	 * @param cateName
	 * @return
	 */
	public boolean saveNewsList(List<BaseModel> newsList,
			int catId, String cateName) {
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		for (BaseModel item : newsList) {
			// Every element must be a NewsItem. This cast runs before the lock and the
			// transaction, so a wrong type throws to the caller with nothing written.
			NewsItem newsItem = (NewsItem) item;
			ContentValues values = new ContentValues();
			values.put("contentid", newsItem.getContentId());
			values.put("modelid", newsItem.getModelId());
			values.put("title", newsItem.getTitle());
			values.put("thumb", newsItem.getThumb());
			values.put("description", newsItem.getDescription());
			values.put("sorttime", newsItem.getSortTime());
			values.put("comments", newsItem.getComments());
			values.put("isReaded", newsItem.getCommentCount());
			values.put("isFull", newsItem.getHitCount());
			values.put("refreshTime", newsItem.getSummary());
			// catId and cateName come from the arguments, not from the item, so all rows of one
			// call are filed under one category.
			values.put("catid", catId);
			values.put("cateName", cateName);
			values.put("localImagePath", newsItem.getPlaceholder());
			values.put("thumbpic", newsItem.getThumbPic());
			values.put("style", newsItem.getStyle());
			values.put("title_number", newsItem.getTitleNumber());
			values.put("title_size", newsItem.getTitleSize());
			values.put("description_number",
					newsItem.getDescriptionNumber());
			values.put("description_open",
					newsItem.getDescriptionOpen());
			values.put("description_size",
					newsItem.getDescriptionSize());
			
			valuesList.add(values);
		}
		synchronized (lock) {
			database.beginTransaction();
			try {
				int size = valuesList.size();
				// valuesList.get(i) was built from newsList.get(i), so both lists are walked with
				// the same index.
				for (int i = 0; i < size; i++) {
					NewsItem newsItem = (NewsItem) newsList.get(i);
					// An item repeated within one list is inserted only once, because the check
					// sees the first copy already written in this transaction. Items with
					// contentid 0 are never inserted.
					if (!existsByContentIdAndCatId(
							newsItem.getContentId(), catId)) {
						// 如果文章不存在则插入
						if (newsItem.getContentId() != 0)
							database.insert("newsList", null, valuesList.get(i));
					}
				}
				// Reaching this line commits the whole batch. True is returned even when every
				// item was skipped as already stored.
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				// Any exception rolls back every insert of this call, because endTransaction then
				// runs without the success mark.
				Log.e("fav_insert", e.getMessage());
				return false;
			} finally {
				database.endTransaction();
			}
		}
	}

	public boolean deleteByCatId(int catId) {
		boolean flag = true;
		String[] whereArgs = { String.valueOf(catId) };
		try {
			// Deletes every row of the category. True only means no exception was thrown, even
			// when no row matched.
			database.execSQL("DELETE FROM newsList where catid=?",
					whereArgs);
		} catch (Exception e) {
			flag = false;
			Log.e("fav_delete", e.getMessage());
		}
		return flag;
	}

}
