/*
 * Defines the SQLite schema of the app database that the table helpers in this package share; each
 * of them builds its own DatabaseHelper and opens it writable. DatabaseHelper creates nineteen
 * tables in onCreate, all with "create table if not exists", so any creator can run again without
 * error. onUpgrade walks the version numbers from the stored one upward and applies each step in
 * order. The outer DBHelper holds a DatabaseHelper; the schema logic lives in the nested class.
 */
package com.drabetro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper {
	public static final byte[] LOCK = new byte[0];
	private DatabaseHelper dbHelper;

	public DBHelper(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 数据库建表与升级
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Opens the database file "drabetro_db" at schema version 5 with the default cursor
		 * factory. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
		 * version is lower than 5, so any schema change here needs a higher number and a matching
		 * upgrade step.
		 */
		public DatabaseHelper(Context context) {
			super(context, "drabetro_db", null, 5);
		}

		/**
		 * @Title: createNewsDealInfoTable
		 * @Description: 新闻处理状态表
		 * @param db
		 */
		private void createNewsDealInfoTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// Every creator uses "if not exists", which lets onUpgrade call onCreate after
			// dropping only some tables: tables that were kept stay as they are with their rows.
			// SQLite does not enforce the varchar lengths, so longer strings are still stored.
			sql.append("create table if not exists newsDealInfoTable(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("isRead integer,")
					.append("dealSuccess integer);");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createNewsRefreshTable
		 * @Description: 栏目刷新记录表
		 * @param db
		 */
		private void createNewsRefreshTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists newsRefreshInfoTable(")
					.append("id integer primary key autoincrement,")
					.append("lastRequestTime varchar(300),")
					.append("menuName varchar(300),")
					.append("moreNews  integer,")
					.append("currentPage  integer,")
					.append("catid  integer,")
					.append("lastRefreshTime varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createPicTable
		 * @Description: 本地图片标识
		 * @param db
		 */
		private void createPicTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists picTable(")
					.append("id integer primary key autoincrement,")
					.append("localPath varchar(300),")
					.append("imageUrl varchar(300),").append("uri varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createSlideListTable
		 * @Description: 新闻滚动图列表
		 * @param db
		 */
		private void createSlideListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists slideList(")
					.append("id integer primary key autoincrement,")
					.append("catid integer,").append("catName varchar(300),")
					.append("modelid integer,")
					.append("localImagePath varchar(300),")
					.append("contentid integer,").append("title varchar(300),")
					.append("thumb varchar(300),")
					.append("thumbpic varchar(300),").append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("appName varchar(50),")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createOfflineListTable
		 * @Description: 离线数据表
		 * @param db
		 */
		private void createOfflineListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// offlineList is not among the tables dropped on upgrade, so its rows survive a
			// rebuild of the cached tables.
			sql.append("create table if not exists offlineList(")
					.append("id integer primary key autoincrement,")
					.append("catid integer,").append("catName varchar(300),")
					.append("contentid integer,")
					.append("zipName varchar(300),").append("zipPath varchar(300),")
					.append("imagePath varchar(300),")
					.append("jsonSlidePath varchar(300),")
					.append("jsonListPath varchar(300),")
					.append("contentFileId varchar(300),")
					.append("contentFilePath varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * 组图单图表
		 * 
		 * @param db
		 */
		private void createGroupSingleTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists groupSingle(")
					.append("id integer primary key autoincrement,")
					.append("sort integer,").append("fatherId integer,")
					.append("localImagePath varchar(300),")
					.append("image varchar(300),")
					.append("note varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createArticleListTable
		 * @Description: 文章详情表
		 * @param db
		 */
		private void createArticleListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists articleList(")
					.append("id integer primary key autoincrement,") // 自增字段
					.append("contentid integer,").append("modelid integer,")
					.append("topicid integer,").append("comments integer,")
					.append("published varchar(30),")
					.append("storeTime varchar(30),")
					.append("title varchar(200),").append("description varchar(30),")
					.append("source varchar(300),")
					.append("shareUrl varchar(300),")
					.append("localImagePath varchar(300),")
					.append("content TEXT,")
					.append("isReaded integer,") // 是否已读
					.append("isFull integer,").append("thumb varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createNewsListTable
		 * @Description: 新闻表
		 * @param db
		 */
		private void createNewsListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// The refreshTime column is part of this definition, which is why the version-1 ALTER
			// step becomes redundant once the later drop-and-recreate step runs.
			sql.append("create table if not exists newsList(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("modelid integer,")
					.append("title varchar(200),").append("thumb varchar(300),")
					.append("description varchar(30),")
					.append("localImagePath varchar(300),")
					.append("sorttime varchar(300),").append("comments integer,")
					.append("isReaded integer,") // 是否已读
					.append("refreshTime varchar(300),").append("isFull integer,")
					.append("catid integer,").append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("cateName varchar(300));");
			db.execSQL(sql.toString());
		}

		private void createGroupPicsTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists groupPics(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("topicid integer,")
					.append("comments integer,").append("published varchar(300),")
					.append("sorttime varchar(300),")
					.append("title varchar(200),").append("thumb varchar(200),")
					.append("localImagePath varchar(300),")
					.append("source varchar(200),")
					.append("shareurl varchar(200),")
					.append("allowcomment integer,").append("isReaded integer,") // 是否已读
					.append("isFull integer,").append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createGroupPicsListTable
		 * @Description: 图片新闻列表
		 * @param db
		 */
		private void createGroupPicsListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// There is no unique constraint here; GroupPicListDBHelper keeps the contentid and
			// catid pair unique by checking before each insert.
			sql.append("create table if not exists groupPicsList(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("title varchar(200),")
					.append("thumb varchar(300),").append("comments integer,")
					.append("sorttime varchar(300),")
					.append("refreshTime varchar(300),")
					.append("isReaded integer,")
					.append("isFull integer,").append("width integer,")
					.append("height integer,").append("catid integer,")
					.append("modelid integer,").append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * 视频列表
		 * 
		 * @param db
		 */
		private void createVediosListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists vediosList(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("title varchar(200),")
					.append("thumb varchar(300),").append("comments integer,")
					.append("sorttime varchar(300),")
					.append("refreshTime varchar(300),")
					.append("modelid integer,")
					.append("catid integer,").append("playtime integer,")
					.append("appName varchar(300),")
					.append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * 专题列表
		 * 
		 * @param db
		 */
		private void createSpecialListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists specialList(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("title varchar(200),")
					.append("thumb varchar(300),").append("sorttime varchar(300),")
					.append("refreshTime varchar(300),").append("catid integer,")
					.append("appName varchar(300),").append("modelid integer,")
					.append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * 活动(action)数据列表
		 * 
		 * @param db
		 */
		private void createActionListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists actionList(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("title varchar(200),")
					.append("thumb varchar(300),").append("sorttime varchar(300),")
					.append("refreshTime varchar(300),").append("modelid integer,")
					.append("catid integer,").append("appName varchar(300),")
					.append("comments integer,").append("published varchar(300),")
					.append("endtime varchar(300),").append("isend integer,")
					.append("signed integer,").append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * 专题内的滚动图列表
		 * 
		 * @param db
		 */
		private void createSpecialSlideListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists specialslideList(")
					.append("id integer primary key autoincrement,")
					.append("contentid integer,").append("title varchar(200),")
					.append("thumb varchar(300),").append("sorttime varchar(300),")
					.append("refreshTime varchar(300),").append("catid integer,")
					.append("modelid integer,").append("appName varchar(50),")
					.append("thumbpic varchar(300),")
					.append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("description varchar(300));");
			db.execSQL(sql.toString());
		}

		/**
		 * 评论表
		 * 
		 * @param db
		 */
		private void createCommentListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// commentList keeps its rows across the version-4 rebuild, because dropAllTables does
			// not remove it.
			sql.append("create table if not exists commentList(")
					.append("id integer primary key autoincrement,")
					.append("commentId integer,").append("topicid integer,")
					.append("content varchar(300), ") // 内容
					.append("followid integer,")
					.append("createdby integer,") // 用户id
					.append("createdtime varchar(30),") // 创建时间
					.append("date varchar(30),") // 时间描述
					.append("nickname varchar(50), ") // 昵称
					.append("status integer, ") // 状态
					.append("supports  integer, ")
					.append("reports  integer, ")
					.append("anonymous  integer);"); // 是否匿名
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createFavListTable
		 * @Description: 收藏表
		 * @param db
		 */
		private void createFavListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// favList has no unique constraint on contentid; FavDBHelper avoids duplicates with
			// its own check. Because the upgrade drops this table, saved favourites are lost when
			// upgrading from version 4 or lower.
			sql.append("create table if not exists favList(")
					.append("id integer primary key autoincrement,")
					.append("modelid integer,").append("contentid integer,")
					.append("comments integer,").append("title varchar(30),")
					.append("thumb varchar(30),")
					.append("description varchar(300),")
					.append("localImagePath varchar(300),")
					.append("thumbpic varchar(300),").append("style varchar(300),")
					.append("title_number integer,")
					.append("title_size integer,")
					.append("description_number integer,")
					.append("description_open integer,")
					.append("description_size integer,")
					.append("time varchar(30));");
			db.execSQL(sql.toString());
		}

		/**
		 * @Title: createColumnListTable
		 * @Description: 栏目列表表
		 * @param db
		 */
		private void createColumnListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// columnList is dropped and recreated empty on the version-4 upgrade, like the other
			// cached list tables.
			sql.append("create table if not exists columnList(")
					.append("id integer primary key autoincrement,")
					.append("catid integer,").append("catname varchar(50), ")
					.append("classifyid varchar(50), ").append("ico varchar(50), ")
					.append("localico varchar(50), ").append("sort integer,")
					.append("localsort integer,").append("ismovable integer,")
					.append("isvisiable integer);");
			db.execSQL(sql.toString());
		}

		/**
		 * 删除缓存数据的表
		 * 
		 * @param db
		 */
		private void dropAllTables(SQLiteDatabase db) {
			// Drops eight tables: columnList, newsList, slideList, groupPicsList, groupPics,
			// favList, articleList and newsRefreshInfoTable. The others, such as offlineList,
			// commentList, messageList and picTable, are left alone, and the onCreate that follows
			// skips them because they already exist.
			dropTable(db, "columnList");
			dropTable(db, "newsList");
			dropTable(db, "slideList");
			dropTable(db, "groupPicsList");
			dropTable(db, "groupPics");
			dropTable(db, "favList");
			dropTable(db, "articleList");
			dropTable(db, "newsRefreshInfoTable");
		}

		private void createNewsConmmentDealInfoTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// commentid carries no unique constraint; CommentsDealDBHelper keeps one row per id by
			// checking before it inserts.
			sql.append("create table if not exists newsConmmentDealInfoTable(")
					.append("id integer primary key autoincrement,") // 自增字段
					.append("commentid integer,").append("isDing integer);");
			db.execSQL(sql.toString());
		}

		/**
		 * 消息列表
		 * 
		 * @param db
		 */
		private void createMessageListTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// Added to existing databases by the version-2 upgrade step as well as by onCreate.
			sql.append("create table if not exists messageList(")
					.append("id integer primary key autoincrement,").append("contentid integer,")
					.append("alert varchar(300), ").append("title varchar(300), ").append("createdtime varchar(30),")
					.append("isread integer,").append("type integer,").append("modelid integer);");
			db.execSQL(sql.toString());
		}

		public void dropTable(SQLiteDatabase db, String name) {
			// The table name is joined into the SQL text, because table names cannot be bound as
			// parameters. IF EXISTS makes dropping a missing table a no-op instead of an error.
			String dropSql = "DROP TABLE IF EXISTS " + name + ";";
			db.execSQL("" + dropSql);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 处理记录表与刷新记录表
			createNewsDealInfoTable(db);
			createNewsRefreshTable(db);
			// 滚动图表
			createSlideListTable(db);
			createOfflineListTable(db);
			// 新闻表
			createNewsListTable(db);
			// 组图单图
			createGroupSingleTable(db);
			// 组图
			createGroupPicsTable(db);
			// 图片新闻表
			createGroupPicsListTable(db);
			// 文章详情表
			createArticleListTable(db);
			// 评论表
			createCommentListTable(db);
			// 收藏表
			createFavListTable(db);
			// 栏目列表表
			createColumnListTable(db);
			// 图片表
			createPicTable(db);
			// 消息列表
			createMessageListTable(db);
			// 评论点赞的数据
			createNewsConmmentDealInfoTable(db);
			createVediosListTable(db);
			createSpecialListTable(db);
			createActionListTable(db);
			createSpecialSlideListTable(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The loop includes both ends and runs every step from the stored version up. Example:
			// stored version 2 upgrading to 5 runs case 2, which creates messageList, then case 3,
			// which creates the comment-flag table, then case 4, which drops and recreates the
			// cached tables; i = 5 matches no case. Stored version 4 runs only case 4. Like
			// onCreate, this runs inside a transaction, so a failure leaves the old version in
			// place.
			for (int i = oldVersion; i <= newVersion; i++) {
				switch (i) {
				case 1:
					// For a database at version 1, case 4 later in the same loop drops newsList
					// and recreates it with refreshTime already in its definition.
					db.execSQL(" ALTER TABLE newsList ADD COLUMN refreshTime varchar(300)");
					break;
				case 2:
					// Harmless if the table already exists, thanks to "if not exists".
					createMessageListTable(db);
					break;
				case 3:
					createNewsConmmentDealInfoTable(db);
					break;
				case 4:
					// Every database below version 5 reaches this step, so the eight cached
					// tables, favourites included, come back empty.
					dropAllTables(db);
					// 创建所有的表
					onCreate(db);
					break;
				}
			}
		}
	}
}
