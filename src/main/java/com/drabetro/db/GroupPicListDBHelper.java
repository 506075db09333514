/*
 * Caches photo-news lists in groupPicsList, keyed by the pair of content id and category, and
 * rebuilds PhotoNews objects from them in insertion order. saveGroupPics converts the items to
 * ContentValues first, then under the class-wide lock inserts each pair that does not yet exist,
 * all within one transaction. deleteByCatId clears one category so it can be saved again.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.BaseModel;
import com.drabetro.model.PhotoNews;

import java.util.ArrayList;
import java.util.List;

public class GroupPicListDBHelper {
	public static final byte[] LOCK = new byte[0];
	private SQLiteDatabase database;
	private DBHelper.DatabaseHelper dbHelper;

	public GroupPicListDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * @Title: isGroupPicExists
	 * @Description: 查询该栏目下是否已有该内容
	 * @param contentId
	 * @param catid
	 */
	private boolean isGroupPicExists(int contentId, int catid) {
		// Both values are bound as strings. The same content id can appear once in each category.
		String[] params = new String[] { String.valueOf(contentId), String.valueOf(catid) };

		Cursor cursor = database.query("groupPicsList", null, "contentid=? and catid=?", params, null, null, null);

		boolean result = cursor != null && cursor.moveToNext();
		cursor.close();
		return result;
	}

	public List<PhotoNews> listByCatId(int catId) {
		// An empty limit adds no LIMIT clause, so every cached row of the category is returned.
		return queryGroupPics("", "catid=?", new String[] { String.valueOf(catId) });
	}

	/**
	 * 查询图片新闻列表
	 * 
	 * @param limit
	 * @param selection
	 * @param selectionArgs
	 */
	public List<PhotoNews> queryGroupPics(String limit, String selection, String[] selectionArgs) {
		List<PhotoNews> list = new ArrayList<PhotoNews>();

		Cursor cursor = database.query("groupPicsList", null, selection, selectionArgs, null, null, "id asc", limit);
		while (cursor != null && cursor.moveToNext()) {
			PhotoNews photoNews = new PhotoNews();
			photoNews.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
			photoNews.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			photoNews.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			photoNews.setComments(cursor.getInt(cursor.getColumnIndex("comments")));
			photoNews.setSortTime(cursor.getString(cursor.getColumnIndex("sorttime")));
			// The display width and height are kept in the isReaded and isFull columns, matching
			// what saveGroupPics writes. Both sides must change together.
			photoNews.setDisplayWidth(cursor.getInt(cursor.getColumnIndex("isReaded")));
			photoNews.setDisplayHeight(cursor.getInt(cursor.getColumnIndex("isFull")));
			photoNews.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
			photoNews.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
			photoNews.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			// The catid column is read back into the item's sort field, the same field that
			// saveGroupPics stores as catid.
			photoNews.setSort(cursor.getInt(cursor.getColumnIndex("catid")));
			photoNews.setThumbPic(cursor.getString(cursor.getColumnIndex("thumbpic")));
			photoNews.setStyle(cursor.getString(cursor.getColumnIndex("style")));
			photoNews.setTitleNumber(cursor.getInt(cursor.getColumnIndex("title_number")));
			photoNews.setTitleSize(cursor.getInt(cursor.getColumnIndex("title_size")));
			photoNews.setDescriptionNumber(cursor.getInt(cursor.getColumnIndex("description_number")));
			photoNews.setDescriptionOpen(cursor.getInt(cursor.getColumnIndex("description_open")));
			photoNews.setDescriptionSize(cursor.getInt(cursor.getColumnIndex("description_size")));
			photoNews.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
			list.add(photoNews);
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
	 * @Title: saveGroupPics
	 * @Description: 保存图片新闻，已存在的跳过
	 * @param list
	 * @param catId
	 * @param refreshTime
	 */
	public boolean saveGroupPics(List<BaseModel> list, int catId, String refreshTime) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		for (int i = 0, g = list.size(); i < g; i++) {
			// Each element must be a PhotoNews; any other type throws ClassCastException here,
			// before the transaction starts, and it reaches the caller. The category stored for
			// each row comes from the item's getSort().
			PhotoNews news = (PhotoNews) list.get(i);
			ContentValues values = new ContentValues();
			values.put("contentid", news.getContentId());
			values.put("title", news.getTitle());
			values.put("thumb", news.getThumb());
			values.put("comments", news.getComments());
			values.put("sorttime", news.getSortTime());
			values.put("isReaded", news.getDisplayWidth());
			values.put("isFull", news.getDisplayHeight());
			values.put("width", news.getWidth());
			values.put("height", news.getHeight());
			values.put("description", news.getDescription());
			values.put("thumbpic", news.getThumbPic());
			values.put("style", news.getStyle());
			values.put("title_number", news.getTitleNumber());
			values.put("title_size", news.getTitleSize());
			values.put("description_number", news.getDescriptionNumber());
			values.put("description_open", news.getDescriptionOpen());
			values.put("description_size", news.getDescriptionSize());
			values.put("catid", news.getSort());
			values.put("modelid", news.getModelId());

			cvList.add(values);
		}
		synchronized (LOCK) {
			database.beginTransaction();
			try {
				for (int i = 0, g = cvList.size(); i < g; i++) {
					PhotoNews news = (PhotoNews) list.get(i);
					// The check sees rows inserted earlier in this transaction, so a second item
					// with the same content id and sort in one list is skipped.
					if (!isGroupPicExists(news.getContentId(), news.getSort())) {

						database.insert("groupPicsList", null, cvList.get(i));
					}
				}
				// Reached after all items are processed; an empty list commits nothing and still
				// returns true. Any exception rolls back the whole batch and returns false.
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
			} finally {
				database.endTransaction();
			}
		}
		return false;
	}

	/**
	 * @Title: deleteByCatId
	 * @Description: 删除该栏目的所有缓存数据
	 * @param catid
	 */
	public boolean deleteByCatId(int catid) {
		boolean result = false;
		// Uses bound arguments, deletes every row of the category, and does not take LOCK.
		String sql = "DELETE FROM groupPicsList where catid=?";
		String[] params = new String[] { String.valueOf(catid) };
		// 清空缓存数据
		try {
			database.execSQL(sql, params);
			result = true;
		} catch (Exception e) {
			Log.e("fav_delete", e.getMessage());
		}
		return result;
	}
}
