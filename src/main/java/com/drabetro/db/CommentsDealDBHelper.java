/*
 * Records, per comment id, one stored flag in newsConmmentDealInfoTable and answers whether an id
 * already has a row. saveComment runs the existence check and the insert in one transaction under
 * the class-wide lock, so writes made through this class add at most one row per id.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.Pagination;

public class CommentsDealDBHelper {
	/**
	 * Static, so all instances share it; each other helper class has its own LOCK and does not
	 * block these writes.
	 */
	public static final byte[] LOCK = new byte[0];
	private SQLiteDatabase database;
	private DBHelper.DatabaseHelper dbHelper;

	public CommentsDealDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * @Title: close
	 * @Description: 关闭一个连接
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * @Title: isCommentDealt
	 * @Description: 查询该评论是否已有记录
	 * @param commentId
	 */
	public boolean isCommentDealt(int commentId) {

		String[] args = new String[] { String.valueOf(commentId) };
		Cursor cursor = database.query("newsConmmentDealInfoTable", null,
				"commentid=?", args, null, null, null);
		boolean result = cursor != null && cursor.moveToNext();
		cursor.close();
		return result;
	}

	/**
	 * @Title: saveComment
	 * @Description: 保存评论的赞顶的信息，已存在时不再插入
	 * @param comment
	 */
	public boolean saveComment(Pagination comment) {
		ContentValues values = new ContentValues();
		// The Pagination's page value is stored as the comment id and its total as the isDing
		// flag.
		values.put("commentid", comment.getPage());
		values.put("isDing", comment.getTotal());
		synchronized (LOCK) {
			database.beginTransaction();
			try {
				// The check runs on the same connection inside the open transaction. An existing
				// id or any exception ends the transaction without marking it successful, so
				// nothing is written and false is returned.
				if (!isCommentDealt(comment.getPage())) {
					database.insert("newsConmmentDealInfoTable", null, values);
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
}
