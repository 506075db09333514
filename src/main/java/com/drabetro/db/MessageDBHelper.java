/*
 * Stores push messages in the messageList table and reads them back newest first. Each instance
 * opens a writable database in its constructor and uses it for every call. queryMessages turns
 * cursor rows into PushMessage objects, and loadPage builds a SQLite "offset,count" limit on top
 * of it. saveMessage inserts a message only when no row with the same contentid exists, doing the
 * check and the insert in one transaction under the class-wide lock. The two markRead methods
 * update isread only after an existence check finds a matching row.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.PushMessage;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 * 
 * 
 */
public class MessageDBHelper {

	/**
	 * Shared by every MessageDBHelper instance, so concurrent saveMessage calls run their
	 * check-then-insert one at a time.
	 */
	public static final byte[] lock = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public MessageDBHelper(Context context) {
		super();
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public List<PushMessage> loadPage(int page, int pageSize) {

		// Pages are 1-based: page 3 with pageSize 20 gives offset 40 and limit "40,20", which is
		// rows 41 to 60 in id-descending order; page 1 gives "0,20".
		int offset = (page - 1) * pageSize;
		int max = pageSize;
		StringBuilder sb = new StringBuilder();
		String limit = sb.append(String.valueOf(offset)).append(",")
				.append(String.valueOf(max)).toString();
		List<PushMessage> messagePage = queryMessages(limit, null,null,null);

		CommonUtils.logMessage("limit" + limit);
		return messagePage;
	}

	public List<PushMessage> queryMessages(String limit,String whereClause,
			String[] whereArgs, String orderBy) {
		List<PushMessage> msgList = new ArrayList<PushMessage>();
		// Rows always come highest id first, whatever orderBy is passed, and the limit string goes
		// straight into the LIMIT clause.
		Cursor cursor = database.query("messageList", null, whereClause,whereArgs,
				null, null, "id desc",limit);
		while (cursor != null && cursor.moveToNext()) {
			PushMessage msg = new PushMessage();
			msg.setMessageId(cursor.getInt(cursor.getColumnIndex("id")));
			msg.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
			msg.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
			msg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			msg.setAlert(cursor.getString(cursor.getColumnIndex("alert")));
			msg.setTime(cursor.getString(cursor.getColumnIndex("createdtime")));
			msg.setStatus(cursor.getInt(cursor.getColumnIndex("isread")));
			// The type column supplies the badge count, the same pairing saveMessage uses when
			// writing.
			msg.setBadgeCount(cursor.getInt(cursor.getColumnIndex("type")));
			msgList.add(msg);
		}
		cursor.close();
		return msgList;
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existsByContentId(int contentId) {
		boolean flag = false;
		// A contentId of 0 returns false without querying, so saveMessage never treats contentid 0
		// as already stored.
		if (contentId != 0) {
			String whereClause = "contentid=?";
			String[] whereArgs = { String.valueOf(contentId) };
			Cursor cursor = database.query("messageList", null, whereClause,
					whereArgs, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				flag = true;
			}
			cursor.close();
		}
		return flag;
	}

	/**
	 * 保存消息
	 * 
	 * @param Message
	 * @return
	 */
	public boolean saveMessage(PushMessage Message) {
		boolean flag = false;
		ContentValues values = new ContentValues();
		values.put("contentid", Integer.valueOf(Message.getContentId()));
		values.put("modelid", Integer.valueOf(Message.getModelId()));
		values.put("title", Message.getTitle());
		values.put("alert", Message.getAlert());
		values.put("createdtime", Message.getTime());
		values.put("isread", Integer.valueOf(Message.getStatus()));
		values.put("type", Integer.valueOf(Message.getBadgeCount()));
		synchronized (lock) {
			database.beginTransaction();
			try {
				// Check and insert share the transaction. When a row already exists, nothing is
				// marked successful, endTransaction closes it with no change, and false is
				// returned.
				if (!existsByContentId(Message.getContentId())) {
					// 如果文章不存在则插入
					database.insert("messageList", null, values);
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

	public boolean existsById(int messageId) {
		boolean flag = false;
		// Same zero guard as existsByContentId: id 0 always reports no row.
		if (messageId != 0) {
			String whereClause = "id=?";
			String[] whereArgs = { String.valueOf(messageId) };
			Cursor cursor = database.query("messageList", null, whereClause,
					whereArgs, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				flag = true;
			}
			cursor.close();
		}
		return flag;
	}

	/**
	 * 根据对应的消息的contentid设置已读
	 * 
	 * @param status
	 * @param contentid
	 */
	public boolean markReadByContentId(int status, int contentid) {
		boolean flag = false;
		// Returns false without writing when no row has this contentid, including contentid 0.
		// Otherwise every row with that contentid gets isread set to status.
		if (existsByContentId(contentid)) {
			try {
				// The bind strings fill the placeholders in order: status, then contentid.
				database.execSQL(
						"update messageList set isread=? where contentid=?",
						new String[] { String.valueOf(status),
								String.valueOf(contentid) });
				flag = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 根据对应的消息的id设置已读
	 * 
	 * @param status
	 * @param id
	 */
	public boolean markReadById(int status, int id) {
		boolean flag = false;
		// Same flow as markReadByContentId, but rows are matched on the id column.
		if (existsById(id)) {
			try {
				database.execSQL(
						"update messageList set isread=? where id=?",
						new String[] { String.valueOf(status),
								String.valueOf(id) });
				flag = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

}
