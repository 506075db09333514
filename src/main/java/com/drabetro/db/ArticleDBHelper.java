/*
 * Stores whole articles in the "articleList" table, one row per content id, so they can be read
 * back later. Saving refuses a content id that is already stored, and updating deletes and then
 * saves again. Expiry removes rows whose stored time is more than twenty days old. Some columns
 * are filled from fields with other names, and getArticle reads them back into possibly different
 * fields, so a change on one side must be mirrored on the other.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.Article;

public class ArticleDBHelper {
	private SQLiteDatabase database;
	public static final byte[] LOCK = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;

	public ArticleDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existsArticle(int contentid) {
		Cursor c = database.query("articleList", null, "contentid=?",
				new String[] { String.valueOf(contentid) }, null, null, null);
		boolean result = c != null && c.moveToNext();
		c.close();
		return result;
	}

	public boolean saveArticle(Article entity) {
		ContentValues values = new ContentValues();
		values.put("contentid", entity.getContentId());
		values.put("modelid", entity.getModelId());
		values.put("topicid", entity.getTopicId());
		values.put("comments", entity.getComments());
		values.put("published", entity.getPublished());
		values.put("thumb", entity.getThumb());

		values.put("title", entity.getTitle());
		values.put("description", entity.getDescription());
		values.put("source", entity.getSource());
		values.put("content", entity.getContent());
		// isReaded holds the article's order and isFull its position; getArticle reads them back
		// into the same two fields.
		values.put("isReaded", entity.getOrder());
		values.put("isFull", entity.getPosition());

		values.put("shareUrl", entity.getShareUrl());
		// storeTime is the current time in milliseconds, written as a string; it is the value
		// deleteExpiredArticles compares against.
		values.put("storeTime", String.valueOf(System.currentTimeMillis()));
		values.put("localImagePath", entity.getAvatarImage());

		synchronized (LOCK) {
			database.beginTransaction();
			try {
				// A stored content id returns false. The finally block then ends the transaction
				// without marking it successful, so nothing changes.
				if (existsArticle(entity.getContentId())) {
					return false;
				}

				database.insert("articleList", null, values);
				database.setTransactionSuccessful();

			} catch (Exception e) {
				return false;
			} finally {
				database.endTransaction();
			}
		}
		return true;
	}

	/**
	 * Returns null when the id is absent or the query throws; otherwise it returns the first
	 * matching row. The cursor is closed in every case by the finally block.
	 */
	public Article getArticle(int contentId) {
		if (!existsArticle(contentId)) {
			return null;
		}
		Cursor collectC = null;
		try {
			collectC = database.query("articleList", null, "contentid=?",
					new String[] { String.valueOf(contentId) }, null, null,
					null, null);
			if (collectC != null && collectC.moveToNext()) {
				Article entity = new Article();
				entity.setContentId(collectC.getInt(collectC
						.getColumnIndex("contentid")));
				entity.setModelId(collectC.getInt(collectC
						.getColumnIndex("modelid")));
				entity.setTopicId(collectC.getInt(collectC
						.getColumnIndex("topicid")));
				entity.setComments(collectC.getInt(collectC
						.getColumnIndex("comments")));
				entity.setPublished(collectC.getString(collectC
						.getColumnIndex("published")));
				entity.setThumb(collectC.getString(collectC
						.getColumnIndex("thumb")));

				entity.setTitle(collectC.getString(collectC
						.getColumnIndex("title")));
				entity.setDescription(collectC.getString(collectC
						.getColumnIndex("description")));
				entity.setSource(collectC.getString(collectC
						.getColumnIndex("source")));
				entity.setContent(collectC.getString(collectC
						.getColumnIndex("content")));
				entity.setPosition(collectC.getInt(collectC
						.getColumnIndex("isFull")));
				entity.setOrder(collectC.getInt(collectC
						.getColumnIndex("isReaded")));

				entity.setShareUrl(collectC.getString(collectC
						.getColumnIndex("shareUrl")));
				// The localImagePath column, written from getAvatarImage, comes back as the cache
				// key, and storeTime comes back as the alternate URL.
				entity.setCacheKey(collectC.getString(collectC
						.getColumnIndex("localImagePath")));
				entity.setAlternateUrl(collectC.getString(collectC
						.getColumnIndex("storeTime")));
				return entity;
			}
		} catch (Exception e) {

			return null;
		} finally {
			if (collectC != null) {
				collectC.close();
			}
		}
		return null;
	}

	/**
	 * An existing row is deleted and saved again. The save after the if then finds the row present
	 * and returns false, so one row remains for the id. An absent id is inserted by that final
	 * save.
	 */
	public void updateArticle(Article article) {

		// update
		if (existsArticle(article.getContentId())) {
			deleteArticle(article.getContentId());
			saveArticle(article);
		}
		// insert
		saveArticle(article);
	}

	/**
	 * 删除数据库中存储超过20天的文章
	 * 
	 * @return boolean 是否成功
	 */
	public boolean deleteExpiredArticles() {
		boolean isSuccess = false;
		// 20 × 24 × 60 × 60 × 1000 gives 1,728,000,000 ms. Rows whose storeTime is below now minus
		// that are removed, and any exception is swallowed, returning false.
		long timeLong = 20 * 24 * 60 * 60 * 1000L;
		long storeTime = System.currentTimeMillis() - timeLong;
		String ids = "delete from articleList where  storeTime < " + storeTime;
		try {
			database.execSQL(ids);
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Returns false both when no row has the id and when the delete throws.
	 */
	public boolean deleteArticle(int contentId) {
		boolean isSuccess = false;
		if (existsArticle(contentId)) {
			try {
				database.delete("articleList", "contentid=?",
						new String[] { String.valueOf(contentId) });
				isSuccess = true;
			} catch (Exception e) {
			}
		}

		return isSuccess;
	}

}
