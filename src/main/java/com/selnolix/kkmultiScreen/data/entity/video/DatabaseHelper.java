/*
 * Creates and versions the app's local SQLite database with three tables: per-video history,
 * favorites, and a log of play entries. SQLiteOpenHelper calls onCreate on the first open and
 * calls onUpgrade when DATABASE_VERSION is above the stored version. Both paths build the tables
 * through the same three helper methods, so a schema change made in one helper applies to new
 * installs and upgrades alike.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String TAG = "DatabaseHelper";
	// 数据库名
	public static final String DATABASE_NAME = "microeyeshotdb";
	// 数据库版本
	public static final int DATABASE_VERSION = 8;

	/**
	 * The null argument selects the default cursor factory. The database file is opened only when
	 * it is first requested through getReadableDatabase or getWritableDatabase.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create tables
		createHistoryTable(db);
		createFavoriteTable(db);
		createVideoHistoryTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every table, plus mes_history_favorite, which no helper here creates,
		// and then rebuilds the tables empty. Raising DATABASE_VERSION therefore discards stored
		// history and favorites instead of migrating their rows.
		if (newVersion > oldVersion) {
			db.execSQL(" DROP TABLE IF EXISTS mes_history_favorite;"); // 删除收藏历史表
			db.execSQL(" DROP TABLE IF EXISTS mes_history;"); // 删除历史表
			db.execSQL(" DROP TABLE IF EXISTS mes_favorite;"); // 删除收藏表
			db.execSQL(" DROP TABLE IF EXISTS mes_history_video;"); // 删除视频历史播放表
			
			// create tables
			createHistoryTable(db);
			createFavoriteTable(db);
			createVideoHistoryTable(db);
		}
	}

	// 创建历史表
	private void createHistoryTable(SQLiteDatabase db) {
		StringBuffer SQL = new StringBuffer("");
		SQL.append("CREATE TABLE ");
		SQL.append("mes_history");
		SQL.append(" (user_id TEXT DEFAULT '-1',");// 用户ID
		// video_id is the primary key, so this table holds one row per video. A second insert with
		// the same id conflicts unless the insert uses a replace strategy.
		SQL.append("video_id TEXT PRIMARY KEY,");// 电视ID
		SQL.append("video_img TEXT NOT NULL,");// 图片
		SQL.append("video_name TEXT NOT NULL,");// 电视名称
		SQL.append("video_url TEXT NOT NULL,");// 播放地址
		SQL.append("video_bvp TEXT NOT NULL,");// 背景
		SQL.append("video_format TEXT NOT NULL,");// 格式
		
		// No column from here down has a NOT NULL constraint, so a row may leave out the
		// current-episode details and the play time.
		SQL.append("video_type INTEGER,");
		SQL.append("current_episode_length TEXT,");
		SQL.append("current_episode_seek TEXT,");
		SQL.append("current_episode_site TEXT,");
		SQL.append("current_episode_url TEXT,");
		SQL.append("current_episode_title TEXT,");
		SQL.append("current_episode_position INTEGER,");
		SQL.append("play_time TEXT);");// 播放时间

		db.execSQL(SQL.toString());
	}

	// 建立收藏表
	private void createFavoriteTable(SQLiteDatabase db) {
		StringBuffer SQL = new StringBuffer("");
		SQL.append("CREATE TABLE ");
		SQL.append("mes_favorite");
		// user_id defaults to the text '-1' when an insert leaves it out.
		SQL.append(" (user_id TEXT DEFAULT '-1',");// 用户ID
		SQL.append("video_id TEXT PRIMARY KEY,");// 电视ID
		// Unlike in the history table, video_name may be null here, while the url and the
		// background image remain required.
		SQL.append("video_name TEXT,");// 电视名称
		SQL.append("video_url TEXT NOT NULL,");// 播放地址
		SQL.append("video_bvp TEXT NOT NULL,");// 背景图片
		SQL.append("video_count INTEGER,");// 剧集数
		SQL.append("video_last_count INTEGER,");// 上次更新剧集数
		SQL.append("video_lasted TEXT);");// 更新标识

		db.execSQL(SQL.toString());
	}
	
	// 建立视频播放历史表
	private void createVideoHistoryTable(SQLiteDatabase db) {
		StringBuffer SQL = new StringBuffer("");
		SQL.append("CREATE TABLE ");
		SQL.append("mes_history_video");
		// The autoincrement key lets the same video_id appear in many rows. Repeated entries for
		// one video are kept as separate rows, unlike in the other two tables.
		SQL.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");// 自增长
		SQL.append("user_id TEXT DEFAULT '-1',");// 用户ID
		SQL.append("video_id TEXT,");// 电视ID
		SQL.append("play_time TEXT);");// 播放时间

		db.execSQL(SQL.toString());
	}

	
}
