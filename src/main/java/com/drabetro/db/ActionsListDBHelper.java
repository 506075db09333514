/*
 * Caches event items in the "actionList" table of the app database, keyed by content id, category
 * id and app name. Each instance opens its own writable connection through DBHelper.DatabaseHelper
 * in the constructor, and close releases it. Saving first converts every item to column values. It
 * then inserts, inside one transaction held under a class-wide lock, only the rows whose key is
 * not yet stored. Reading maps each column back onto a fresh EventItem in ascending id order.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.BaseModel;
import com.drabetro.model.EventItem;

import java.util.ArrayList;
import java.util.List;

public class ActionsListDBHelper {
	private SQLiteDatabase database;

	private DBHelper.DatabaseHelper dbHelper;

	/**
	 * Zero-length array used as a monitor; being static, it serialises saveActions across every
	 * instance of this class.
	 */
	public static final byte[] LOCK = new byte[0];

	public ActionsListDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 判断记录是否已经存在
	 * 
	 * @param id
	 *            记录id
	 * @return true表示存在
	 */
	private boolean existsAction(int id, int catid, String appName) {
		// A row matches only when content id, category and app name all agree; the same content id
		// under another category or app counts as absent.
		Cursor c = database.query("actionList", null,
				"contentid=? and catid=? and appName=?",
				new String[] { String.valueOf(id), String.valueOf(catid),
						String.valueOf(appName) }, null, null, null);
		boolean exists = c != null && c.moveToNext();
		c.close();
		return exists;
	}

	public List<EventItem> queryActionsByCategory(int catid, String appName) {
		String where = "catid=? and appName=?";
		String[] args = { String.valueOf(catid), String.valueOf(appName) };
		// An empty limit string adds no LIMIT clause, so every matching row is returned.
		return queryActionsWhere("", where, args);
	}

	/**
	 * 查询消息列表
	 * 
	 * @param limit
	 *            条数限制
	 * @param where
	 *            条件
	 * @param args
	 *            参数，如果有
	 * @return 数据集
	 */

	public List<EventItem> queryActionsWhere(String limit, String where,
			String[] args) {
		List<EventItem> itemList = new ArrayList<EventItem>();
		Cursor cursor = database.query("actionList", null, where, args, null,
				null, "id asc", limit);
		while (cursor != null && cursor.moveToNext()) {
			EventItem entity = new EventItem();
			entity.setContentId(cursor.getInt(cursor
					.getColumnIndex("contentid")));
			entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			entity.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			entity.setComments(cursor.getInt(cursor.getColumnIndex("comments")));
			entity.setSortTime(cursor.getString(cursor
					.getColumnIndex("sorttime")));
			entity.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));

			entity.setSort(cursor.getInt(cursor.getColumnIndex("catid")));
			entity.setThumbPic(cursor.getString(cursor
					.getColumnIndex("thumbpic")));
			entity.setStyle(cursor.getString(cursor.getColumnIndex("style")));
			entity.setTitleNumber(cursor.getInt(cursor
					.getColumnIndex("title_number")));
			entity.setTitleSize(cursor.getInt(cursor
					.getColumnIndex("title_size")));
			entity.setDescriptionNumber(cursor.getInt(cursor
					.getColumnIndex("description_number")));
			entity.setDescriptionOpen(cursor.getInt(cursor
					.getColumnIndex("description_open")));
			entity.setDescriptionSize(cursor.getInt(cursor
					.getColumnIndex("description_size")));
			// The refreshTime column holds what saveActions took from getSummary, so the value
			// returns to the summary field.
			entity.setSummary(cursor.getString(cursor
					.getColumnIndex("refreshTime")));
			entity.setName(cursor.getString(cursor.getColumnIndex("appName")));
			entity.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
			entity.setPublished(cursor.getString(cursor
					.getColumnIndex("published")));
			// isend is written as 0 or 1; only 1 reads back as true, and any other value reads as
			// false.
			int end = cursor.getInt(cursor.getColumnIndex("isend"));
			if (end == 1) {
				entity.setEnd(true);
			} else {
				entity.setEnd(false);
			}
			int signed = cursor.getInt(cursor.getColumnIndex("signed"));
			entity.setSigned(signed);
			int endtime = cursor.getInt(cursor.getColumnIndex("endtime"));
			entity.setEndTime(endtime);

			itemList.add(entity);
		}
		cursor.close();
		return itemList;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * 保存数据到数据库
	 * 
	 * @param list
	 *            待保存的消息列表
	 * @return 成功为true，否则为false
	 */
	public boolean saveActions(List<BaseModel> list, int catid,
			String name, String appName) {

		List<ContentValues> valuesList = new ArrayList<ContentValues>();

		// list中的每个对象都要保存到values对象，以一一保存在valuesList中
		for (BaseModel baseModel : list) {
			// Every element must be an EventItem. Any other BaseModel subtype throws
			// ClassCastException here, before the transaction starts, so nothing is written.
			EventItem entity = (EventItem) baseModel;
			ContentValues values = new ContentValues();
			values.put("contentid", entity.getContentId());
			values.put("title", entity.getTitle());
			values.put("thumb", entity.getThumb());
			values.put("comments", entity.getComments());
			values.put("sorttime", entity.getSortTime());
			values.put("refreshTime", entity.getSummary());
			values.put("appName", appName);
			values.put("description", entity.getDescription());
			values.put("thumbpic", entity.getThumbPic());
			values.put("style", entity.getStyle());
			values.put("title_number", entity.getTitleNumber());
			values.put("title_size", entity.getTitleSize());
			values.put("description_number", entity.getDescriptionNumber());
			values.put("description_open", entity.getDescriptionOpen());
			values.put("description_size", entity.getDescriptionSize());
			values.put("catid", entity.getSort());
			values.put("published", entity.getPublished());
			values.put("endtime", entity.getEndTime());
			if (entity.isEnd()) {
				values.put("isend", 1);
			} else {
				values.put("isend", 0);
			}
			values.put("signed", entity.getSigned());
			values.put("modelid", entity.getModelId());

			// valuesList is built in the same order as list, so index i below pairs each values
			// object with the item it came from.
			valuesList.add(values);
		}

		synchronized (LOCK) {
			database.beginTransaction();
			try {
				// existsAction runs on the same connection inside the open transaction, so it sees
				// rows inserted earlier in this loop. When two items in one list share a key, only
				// the first is inserted.
				for (int i = 0, j = valuesList.size(); i < j; i++) {
					EventItem entity = (EventItem) list.get(i);
					// 若消息不存在，则插入到表中
					if (!existsAction(entity.getContentId(), entity.getSort(),
							appName)) {
						database.insert("actionList", null, valuesList.get(i));
					}
				}
				database.setTransactionSuccessful();

			} catch (Exception e) {
				return false;
			} finally {
				database.endTransaction();
			}
		}
		return true;
	}

	public boolean deleteActions(int catid, String appName) {
		boolean isSuccess = true;
		// Deletes every row of the category for the app. Matching no row still counts as success;
		// only a thrown exception returns false.
		String query_sql = "DELETE FROM actionList where catid=? and appName=?";
		try {
			String[] values = new String[] { String.valueOf(catid),
					String.valueOf(appName) };
			database.execSQL(query_sql, values);
		} catch (Exception e) {
			Log.e("fav_delete", e.getMessage());
			isSuccess = false;
		}
		return isSuccess;
	}
}
