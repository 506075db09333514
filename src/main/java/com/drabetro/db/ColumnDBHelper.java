/*
 * Keeps the category columns of each classify type in the "columnList" table, where a row is
 * identified by its catid and classifyid. Readers build a Category from each row, in "id desc"
 * order unless the caller passes another order. saveColumns inserts only rows not yet present,
 * while updateSort and updateVisible change one field of an existing row. Column names and
 * Category fields do not match one to one: catid holds the classify id, classifyid holds the type,
 * and id comes back as the category id.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ColumnDBHelper {

	private SQLiteDatabase database;
	public static final byte[] LOCK = new byte[0];
	private DBHelper.DatabaseHelper dbHelper;

	public ColumnDBHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Filters by the visibility flag as well as the type; the flag is compared in its string form,
	 * so 1 becomes "1".
	 */
	public List<Category> getVisibleColumns(String orderBy, int isvisiable,
			String type) {
		String where = "isvisiable=? and classifyid=?";
		String[] args = { String.valueOf(isvisiable), String.valueOf(type) };
		return queryColumns(null, where, args, orderBy);
	}

	public List<Category> getColumns(String orderBy, String type) {
		String where = "classifyid=?";
		String[] args = { String.valueOf(type) };
		return queryColumns(null, where, args, orderBy);
	}

	public List<Category> queryColumns(String limit, String where,
			String[] args, String orderBy) {
		List<Category> itemList = new ArrayList<Category>();
		String order = "";
		// The literal-first equals lets a null orderBy reach the null test without an exception;
		// both null and "" fall back to "id desc".
		if ("".equals(orderBy) || orderBy == null) {
			order = "id desc";
		} else {
			order = orderBy;
		}
		Cursor cursor = database.query("columnList", null, where,
				args, null, null, order, limit);

		while (cursor != null && cursor.moveToNext()) {
			Category entity = new Category();
			entity.setClassifyId(cursor.getInt(cursor
					.getColumnIndex("catid")));
			entity.setName(cursor.getString(cursor
					.getColumnIndex("catname")));
			entity.setCatId(cursor.getInt(cursor
					.getColumnIndex("id")));
			entity.setStatus(cursor.getInt(cursor
					.getColumnIndex("ismovable")));
			entity.setVisible(cursor.getInt(cursor
					.getColumnIndex("isvisiable")));
			// localico fills the title and ico fills the icon URL, matching how saveColumns writes
			// them.
			entity.setTitle(cursor.getString(cursor
					.getColumnIndex("localico")));
			entity.setIconUrl(cursor.getString(cursor
					.getColumnIndex("ico")));
			entity.setPosition(cursor.getInt(cursor
					.getColumnIndex("localsort")));
			entity.setSort(cursor.getInt(cursor
					.getColumnIndex("sort")));
			entity.setType(cursor.getString(cursor
					.getColumnIndex("classifyid")));

			itemList.add(entity);
		}
		cursor.close();
		return itemList;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Changes nothing and returns false when no row matches catid and classifyid. An SQLException
	 * is printed and also returns false.
	 */
	public boolean updateSort(int catid, int localsort, String classifyid) {
		boolean result = false;
		if (existsColumn(catid, classifyid)) {
			String[] args = { String.valueOf(localsort), String.valueOf(catid),
					String.valueOf(classifyid) };
			try {
				String sql = "update columnList set localsort=? where catid=? and classifyid=?";
				database.execSQL(sql, args);
				result = true;
			} catch (SQLException e) {

				e.printStackTrace();
			}

		}
		return result;
	}

	public boolean existsColumn(int catid, String classifyid) {
		Cursor c = database.query("columnList", null,
				"catid=? and classifyid=?",
				new String[] { String.valueOf(catid), String.valueOf(classifyid) },
				null, null, null);
		boolean result = c != null && c.moveToNext();
		c.close();
		return result;
	}

	/**
	 * Removes every row of the given type and returns true even when none matched; only a thrown
	 * exception gives false.
	 */
	public boolean deleteColumns(String classifyid) {
		boolean result = true;
		try {
			database.delete("columnList", "classifyid=?",
					new String[] { String.valueOf(classifyid) });
		} catch (Exception e) {
			result = false;
		}
		return result;

	}

	public boolean saveColumns(List<Category> list) {
		List<ContentValues> valuesList = new ArrayList<ContentValues>();

		// Values are built before the lock, in list order, so index i below pairs each values
		// object with its Category.
		for (Category entity : list) {
			ContentValues values = new ContentValues();
			values.put("catid", entity.getClassifyId());
			values.put("catname", entity.getName());
			values.put("ico", entity.getIconUrl());
			values.put("localico", entity.getTitle());
			values.put("ismovable", entity.getStatus());
			values.put("isvisiable", entity.getVisible());
			values.put("localsort", entity.getPosition());
			values.put("sort", entity.getSort());
			values.put("classifyid", entity.getType());
			valuesList.add(values);
		}

		synchronized (LOCK) {
			database.beginTransaction();
			try {
				for (int i = 0, j = valuesList.size(); i < j; i++) {
					// The existence check runs inside the open transaction on the same connection,
					// so a second Category with the same key in one list is skipped.
					if (!existsColumn(
							list.get(i).getClassifyId(),
							list.get(i).getType())) {
						database.insert("columnList", null,
								valuesList.get(i));
					}
				}
				database.setTransactionSuccessful();

			} catch (Exception e) {
				// The finally block ends the transaction without marking it successful, rolling
				// back every insert already made in this call.
				return false;
			} finally {
				database.endTransaction();
			}
		}
		return true;
	}

	/**
	 * Same pattern as updateSort, writing the isvisiable flag instead of localsort; a missing row
	 * or an SQLException returns false.
	 */
	public boolean updateVisible(int catid, int visible, String classifyid) {
		boolean result = false;
		if (existsColumn(catid, classifyid)) {
			String[] args = { String.valueOf(visible), String.valueOf(catid),
					String.valueOf(classifyid) };
			try {
				String sql = "update columnList set isvisiable=? where catid=? and classifyid=?";
				database.execSQL(sql, args);
				result = true;
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}
		return result;
	}

}
