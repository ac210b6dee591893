/*
 * Stores per-user video play history and favourites in a local SQLite database and reads them back
 * as entity objects or raw cursors. One shared instance, created by getMESDatabase, keeps cached
 * read and write handles. Each method reopens a handle through the helper when it is null or
 * closed, so close() can be called and later calls still work. The insert-or-update methods first
 * test for a row with the same video_id, then call a private insert or update that throws
 * SQLException on a failed write; the public method logs that exception and drops it. History and
 * favourite rows also carry a video_bvp key cut from the video URL's last path segment, and the
 * ...ByUrl lookups rebuild the same key to find a row.
 */
package com.elvatro.servicejar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * 本地历史记录和收藏夹
 *
 */
public class MESDatabase {

	private static final String TAG = "MESDatabase";
	public static final String TABLE_HISTORY = "mes_history";
	public static final String TABLE_HISTORY_VIDEO = "mes_history_video";
	public static final String TABLE_FAVORITE = "mes_favorite";
	public static final String TABLE_HISTORY_FAVORITE = "mes_history_favorite";
	/**
	 * Creates and opens the database; both cached handles below are obtained from it.
	 */
	private DatabaseHelper mOpenHelper;
	/**
	 * Cached handles shared by all methods; each is replaced whenever it is found null or closed,
	 * so no method relies on it staying open between calls.
	 */
	private SQLiteDatabase dbWrite;
	private SQLiteDatabase dbRead;

	private static MESDatabase instance = null;

	private MESDatabase(Context context) {
		mOpenHelper = new DatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so context
	 * arguments of later calls are ignored. The helper receives the application context, so the
	 * stored instance does not keep the caller's own context.
	 */
	public static MESDatabase getMESDatabase(Context context) {
		if (instance == null) {
			instance = new MESDatabase(context);
		}
		return instance;
	}

	/**
	 * 根据视频id查询数据库是否有记录
	 * 
	 * @param videoID
	 * @return
	 */
	public boolean isVideoIdExist(String videoID, String tableName) {
		// Returns true when at least one row in tableName has this video_id, whatever its user_id;
		// only the first row is examined and the cursor is closed in finally.
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(tableName);
		Cursor cursor = null;
		try {
			if (dbRead == null || !dbRead.isOpen()) {
				dbRead = mOpenHelper.getReadableDatabase();
			}
			cursor = builder.query(dbRead, null, "video_id=?",
					new String[] { videoID }, null, null, null);
			return cursor.moveToFirst();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获取历史记录
	 * 
	 * @param uid
	 * @param start
	 * @param length
	 * @return
	 */
	public Cursor queryHistoryList(String uid, int start, int length) {
		// Builds a paged query for one user's history, newest play_time first. start and length
		// are written into the SQL text while uid is bound as an argument; for start 20 and length
		// 10 the cursor holds the 21st to 30th rows. The caller owns the returned cursor and must
		// close it.
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select * from ").append(TABLE_HISTORY);
		sbSql.append(" where ").append("user_id").append("=?");
		sbSql.append(" order by ").append("play_time").append(" desc");
		sbSql.append(" limit ").append(length).append(" offset ").append(start)
				.append(";");
		if (dbRead == null || !dbRead.isOpen()) {
			dbRead = mOpenHelper.getReadableDatabase();
		}
		return dbRead.rawQuery(sbSql.toString(), new String[] { uid });
	}

	/**
	 * 获得收藏
	 * 
	 * @param uid
	 * @param start
	 * @param length
	 * @return
	 */
	public Cursor queryFavoriteList(String uid, int start, int length) {
		// Same paging as queryHistoryList but with no order by, so row order is whatever SQLite
		// returns; the caller closes the cursor.
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select * from ").append(TABLE_FAVORITE);
		sbSql.append(" where ").append("user_id").append("=?");
		sbSql.append(" limit ").append(length).append(" offset ")
				.append(start).append(";");
		if (dbRead == null || !dbRead.isOpen()) {
			dbRead = mOpenHelper.getReadableDatabase();
		}
		return dbRead.rawQuery(sbSql.toString(), new String[] { uid });
	}

	/**
	 * 根据视频id查询历史记录
	 * 
	 * @param videoID
	 * @return
	 */
	public MesHistoryColumnEntity queryHistoryByVideoID(String videoID) {
		// Reads only the first row matching video_id, from any user, into a new entity, and
		// returns null when no row matches. The cursor is closed in finally even when a column
		// read throws.
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE_HISTORY);
		Cursor cursor = null;
		try {
			if (dbRead == null || !dbRead.isOpen()) {
				dbRead = mOpenHelper.getReadableDatabase();
			}
			cursor = builder.query(dbRead, null, "video_id=?",
					new String[] { videoID }, null, null, null);
			MesHistoryColumnEntity info = null;
			if (cursor.moveToFirst()) {
				String currentEpisodeLength = cursor.getString(cursor
						.getColumnIndex("current_episode_length"));
				int currentEpisodePosition = cursor.getInt(cursor
						.getColumnIndex("current_episode_position"));
				String currentEpisodeSeek = cursor.getString(cursor
						.getColumnIndex("current_episode_seek"));
				String currentEpisodeSite = cursor.getString(cursor
						.getColumnIndex("current_episode_site"));
				String currentEpisodeTitle = cursor.getString(cursor
						.getColumnIndex("current_episode_title"));
				String currentEpisodeUrl = cursor.getString(cursor
						.getColumnIndex("current_episode_url"));
				String uid = cursor.getString(cursor
						.getColumnIndex("user_id"));
				String id = cursor.getString(cursor
						.getColumnIndex("video_id"));
				String videoName = cursor.getString(cursor
						.getColumnIndex("video_name"));
				String videoUrl = cursor.getString(cursor
						.getColumnIndex("video_url"));
				String videoImg = cursor.getString(cursor
						.getColumnIndex("video_img"));
				String videoFormat = cursor.getString(cursor
						.getColumnIndex("video_format"));
				int videoType = cursor.getInt(cursor
						.getColumnIndex("video_type"));
				String playTime = cursor.getString(cursor
						.getColumnIndex("play_time"));

				// Values are copied field by field; video_bvp is not copied into the entity.
				info = new MesHistoryColumnEntity();
				info.setCurrentEpisodeLength(currentEpisodeLength);
				info.setCurrentEpisodePosition(currentEpisodePosition);
				info.setCurrentEpisodeSeek(currentEpisodeSeek);
				info.setCurrentEpisodeSite(currentEpisodeSite);
				info.setCurrentEpisodeTitle(currentEpisodeTitle);
				info.setCurrentEpisodeUrl(currentEpisodeUrl);
				info.setPlayTime(playTime);
				info.setUserID(uid);
				info.setVideoID(id);
				info.setVideoImg(videoImg);
				info.setVideoFormat(videoFormat);
				info.setVideoType(videoType);
				info.setVideoName(videoName);
				info.setVideoUrl(videoUrl);
			}
			return info;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Favourite counterpart of queryHistoryByVideoID: first matching row of any user, or null,
	 * with only the seven columns below copied into the entity.
	 */
	public MesFavoriteColumnEntity queryFavoriteByVideoID(String videoID) {
		Cursor cursor = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE_FAVORITE);
		try {
			if (dbRead == null || !dbRead.isOpen()) {
				dbRead = mOpenHelper.getReadableDatabase();
			}
			cursor = builder.query(dbRead, null, "video_id=?",
					new String[] { videoID }, null, null, null);
			MesFavoriteColumnEntity info = null;
			if (cursor.moveToFirst()) {
				String uid = cursor.getString(cursor
						.getColumnIndex("user_id"));
				String id = cursor.getString(cursor.getColumnIndex("video_id"));
				String videoUrl = cursor.getString(cursor
						.getColumnIndex("video_url"));
				int videoCount = cursor.getInt(cursor
						.getColumnIndex("video_count"));
				int videoLastCount = cursor.getInt(cursor
						.getColumnIndex("video_last_count"));
				String videoLasted = cursor.getString(cursor
						.getColumnIndex("video_lasted"));
				String videoName = cursor.getString(cursor
						.getColumnIndex("video_name"));
				info = new MesFavoriteColumnEntity();
				info.setUserID(uid);
				info.setVideoCount(videoCount);
				info.setVideoLastCount(videoLastCount);
				info.setVideoID(id);
				info.setVideoUrl(videoUrl);
				info.setVideoLasted(videoLasted);
				info.setVideoName(videoName);
			}
			return info;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 根据视频Url查询历史记录
	 * 
	 * @param url
	 * @return
	 */
	public MesHistoryColumnEntity queryHistoryByUrl(String url) {
		MesHistoryColumnEntity info = null;
		// A null or empty URL returns null before any parsing.
		if (TextUtils.isEmpty(url))
			return info;

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE_HISTORY);
		int lastIndex = url.lastIndexOf("/");
		// Derives the video_bvp key the same way insertHistoryVideoInfo does: last path segment
		// minus its final three characters, then the second underscore-separated part if there is
		// one. For 'dir/p_q_r.abc' the segment is 'p_q_r.abc', trimming gives 'p_q_r.', and the
		// key is 'q'; for 'dir/name.abc' the key is 'name.'. A segment shorter than three
		// characters makes substring throw.
		String bvp = url.substring(lastIndex + 1, url.length() - 3);
		String[] fileBVPArr = bvp.split("_");
		// appendWhereEscapeString writes the key as a quoted SQL literal, so the clause reads
		// video_bvp='q' with any quotes inside the key escaped.
		builder.appendWhere("video_bvp=");
		// split drops trailing empty parts, so 'abc_' gives one part and the whole 'abc_' is used,
		// while '_abc' gives two parts and the key is 'abc'.
		if (fileBVPArr.length > 1) {
			builder.appendWhereEscapeString(fileBVPArr[1]);
		} else {
			builder.appendWhereEscapeString(bvp);
		}

		Cursor cursor = null;
		try {
			if (dbRead == null || !dbRead.isOpen()) {
				dbRead = mOpenHelper.getReadableDatabase();
			}
			// Selection and arguments are null because the whole condition was already appended to
			// the builder.
			cursor = builder.query(dbRead, null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				String currentEpisodeLength = cursor.getString(cursor
						.getColumnIndex("current_episode_length"));
				int currentEpisodePosition = cursor.getInt(cursor
						.getColumnIndex("current_episode_position"));
				String currentEpisodeSeek = cursor.getString(cursor
						.getColumnIndex("current_episode_seek"));
				String currentEpisodeSite = cursor.getString(cursor
						.getColumnIndex("current_episode_site"));
				String currentEpisodeTitle = cursor.getString(cursor
						.getColumnIndex("current_episode_title"));
				String currentEpisodeUrl = cursor.getString(cursor
						.getColumnIndex("current_episode_url"));
				String uid = cursor.getString(cursor
						.getColumnIndex("user_id"));
				String id = cursor.getString(cursor
						.getColumnIndex("video_id"));
				String videoName = cursor.getString(cursor
						.getColumnIndex("video_name"));
				String videoUrl = cursor.getString(cursor
						.getColumnIndex("video_url"));
				String videoImg = cursor.getString(cursor
						.getColumnIndex("video_img"));
				String videoFormat = cursor.getString(cursor
						.getColumnIndex("video_format"));
				int videoType = cursor.getInt(cursor
						.getColumnIndex("video_type"));
				String playTime = cursor.getString(cursor
						.getColumnIndex("play_time"));

				info = new MesHistoryColumnEntity();
				info.setCurrentEpisodeLength(currentEpisodeLength);
				info.setCurrentEpisodePosition(currentEpisodePosition);
				info.setCurrentEpisodeSeek(currentEpisodeSeek);
				info.setCurrentEpisodeSite(currentEpisodeSite);
				info.setCurrentEpisodeTitle(currentEpisodeTitle);
				info.setCurrentEpisodeUrl(currentEpisodeUrl);
				info.setPlayTime(playTime);
				info.setUserID(uid);
				info.setVideoID(id);
				info.setVideoImg(videoImg);
				info.setVideoFormat(videoFormat);
				info.setVideoType(videoType);
				info.setVideoName(videoName);
				info.setVideoUrl(videoUrl);
			}
			return info;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Unlike queryHistoryByUrl there is no empty check, so url must be non-null and long enough
	 * for the trimming below. The key is derived identically, and the first favourite of any user
	 * with that video_bvp is returned, or null.
	 */
	public MesFavoriteColumnEntity queryFavoriteByUrl(String url) {
		Cursor cursor = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		int lastIndex = url.lastIndexOf("/");
		String bvp = url.substring(lastIndex + 1, url.length() - 3);
		String[] fileBVPArr = bvp.split("_");
		builder.setTables(TABLE_FAVORITE);
		builder.appendWhere("video_bvp=");
		if (fileBVPArr.length > 1) {
			builder.appendWhereEscapeString(fileBVPArr[1]);
		} else {
			builder.appendWhereEscapeString(bvp);
		}
		try {
			if (dbRead == null || !dbRead.isOpen()) {
				dbRead = mOpenHelper.getReadableDatabase();
			}
			cursor = builder.query(dbRead, null, null, null, null, null, null);
			MesFavoriteColumnEntity info = null;
			if (cursor.moveToFirst()) {
				String uid = cursor.getString(cursor
						.getColumnIndex("user_id"));
				String id = cursor.getString(cursor.getColumnIndex("video_id"));
				String videoUrl = cursor.getString(cursor
						.getColumnIndex("video_url"));
				int videoCount = cursor.getInt(cursor
						.getColumnIndex("video_count"));
				int videoLastCount = cursor.getInt(cursor
						.getColumnIndex("video_last_count"));
				String videoLasted = cursor.getString(cursor
						.getColumnIndex("video_lasted"));
				String videoName = cursor.getString(cursor
						.getColumnIndex("video_name"));
				info = new MesFavoriteColumnEntity();
				info.setUserID(uid);
				info.setVideoCount(videoCount);
				info.setVideoLastCount(videoLastCount);
				info.setVideoID(id);
				info.setVideoUrl(videoUrl);
				info.setVideoLasted(videoLasted);
				info.setVideoName(videoName);
			}

			return info;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 当历史记录视频id没有添加过，就添加数据，否则更新数据
	 * 
	 * @param entity
	 */
	public synchronized void insertOrUpdateHistory(
			MesHistoryColumnEntity entity) {
		// Null input is ignored. The existence test matches video_id in any user's history, so a
		// row saved under another user is updated, and its user_id overwritten, rather than a new
		// row being inserted.
		if (null == entity) {
			return;
		}
		if (isVideoIdExist(entity.getVideoID(), TABLE_HISTORY)) {
			try {
				updateHistoryVideoInfo(entity);
			} catch (SQLException e) {
				Log.e(TAG, "updateHistory:" + e.getMessage());
			}
		} else {
			try {
				insertHistoryVideoInfo(entity);
			} catch (SQLException e) {
				Log.e(TAG, "insertVideoInfo:" + e.getMessage());
			}
		}
	}

	/**
	 * Writes only when a row with this video_id already exists; otherwise it does nothing, unlike
	 * insertOrUpdateHistory.
	 */
	public synchronized void updateHistory(MesHistoryColumnEntity entity) {
		if (null == entity) {
			return;
		}
		if (isVideoIdExist(entity.getVideoID(), TABLE_HISTORY)) {
			try {
				updateHistoryVideoInfo(entity);
			} catch (SQLException e) {
				Log.e(TAG, "updateHistory:" + e.getMessage());
			}
		}
	}

	/**
	 * 当视频id没有添加过，就添加数据，否则更新数据
	 * 
	 * @param entity
	 */
	public synchronized void insertOrUpdateFavorite(
			MesFavoriteColumnEntity entity) {
		if (null == entity) {
			return;
		}

		// Same check-then-write as for history, keyed on video_id alone, so a favourite of another
		// user is updated and reassigned to this entity's user.
		if (isVideoIdExist(entity.getVideoID(), TABLE_FAVORITE)) {
			try {
				updateFavoriteVideoInfo(entity);
			} catch (SQLException e) {
				Log.e(TAG, "updateHistory:" + e.getMessage());
			}
		} else {
			try {
				insertFavoriteVideoInfo(entity);
			} catch (SQLException e) {
				Log.e(TAG, "insertVideoInfo:" + e.getMessage());
			}
		}
	}

	/**
	 * 添加一条历史记录数据[1:加入历史记录表;]
	 * 
	 * @param entity
	 * @return
	 */
	private synchronized long insertHistoryVideoInfo(
			MesHistoryColumnEntity entity) {
		// Builds a full row from the entity, including the derived video_bvp, and inserts it;
		// Integer.valueOf makes length and seek integer values. insert returns -1 on failure,
		// which becomes an SQLException for insertOrUpdateHistory to log. The 'video_id'
		// null-column argument only matters for an empty value set, which cannot occur here.
		ContentValues initialValues = new ContentValues();
		initialValues.put("current_episode_length",
				Integer.valueOf(entity.getCurrentEpisodeLength()));
		initialValues.put("current_episode_position",
				entity.getCurrentEpisodePosition());
		initialValues.put("current_episode_seek",
				Integer.valueOf(entity.getCurrentEpisodeSeek()));
		initialValues.put("current_episode_site",
				entity.getCurrentEpisodeSite());
		initialValues.put("current_episode_title",
				entity.getCurrentEpisodeTitle());
		initialValues.put("current_episode_url", entity.getCurrentEpisodeUrl());
		initialValues.put("user_id", entity.getUserID());
		initialValues.put("video_id", entity.getVideoID());
		initialValues.put("video_img", entity.getVideoImg());
		initialValues.put("video_name", entity.getVideoName());
		initialValues.put("video_url", entity.getVideoUrl());
		String videoUrl = entity.getVideoUrl();
		int lastIndex = videoUrl.lastIndexOf("/");
		// video_bvp is stored so the ...ByUrl queries, which derive it the same way, can find this
		// row; getVideoUrl must be non-null.
		String bvp = videoUrl.substring(lastIndex + 1, videoUrl.length() - 3);
		String[] fileBVPArr = bvp.split("_");
		if (fileBVPArr.length > 1) {
			initialValues.put("video_bvp", fileBVPArr[1]);
		} else {
			initialValues.put("video_bvp", bvp);
		}
		initialValues.put("video_format", entity.getVideoFormat());
		initialValues.put("video_type", entity.getVideoType());
		initialValues.put("play_time", entity.getPlayTime());
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		long rowId = dbWrite.insert(TABLE_HISTORY, "video_id", initialValues);
		if (rowId <= 0) {
			throw new SQLException(String.format(
					"Failed to insert data videoID = '%s'",
					entity.getVideoID()));
		} else {
			return rowId;
		}
	}

	/**
	 * Favourite insert with the same video_bvp derivation and the same rule of turning a
	 * non-positive row id into SQLException.
	 */
	private synchronized long insertFavoriteVideoInfo(
			MesFavoriteColumnEntity entity) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", entity.getUserID());
		initialValues.put("video_id", entity.getVideoID());
		initialValues.put("video_url", entity.getVideoUrl());
		String videoUrl = entity.getVideoUrl();
		int lastIndex = videoUrl.lastIndexOf("/");
		String bvp = videoUrl.substring(lastIndex + 1, videoUrl.length() - 3);
		String[] fileBVPArr = bvp.split("_");
		if (fileBVPArr.length > 1) {
			initialValues.put("video_bvp", fileBVPArr[1]);
		} else {
			initialValues.put("video_bvp", bvp);
		}

		initialValues.put("video_count", entity.getVideoCount());
		initialValues.put("video_lasted", entity.getVideoLasted());
		initialValues.put("video_last_count", entity.getVideoLastCount());
		initialValues.put("video_name", entity.getVideoName());
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		long rowId = dbWrite
				.insert(TABLE_FAVORITE, "video_id", initialValues);
		if (rowId <= 0) {
			throw new SQLException(String.format(
					"Failed to insert data videoID = '%s'",
					entity.getVideoID()));
		} else {
			return rowId;
		}
	}

	/**
	 * 更根据视频id更新数据库数据
	 * 
	 * @param entity
	 * @return
	 */
	private synchronized int updateHistoryVideoInfo(
			MesHistoryColumnEntity entity) {
		// Updates only the episode progress fields, play_time and user_id for every row with this
		// video_id; name, image, URL, video_bvp, format and type keep their inserted values.
		ContentValues values = new ContentValues();
		values.put("current_episode_length",
				Integer.valueOf(entity.getCurrentEpisodeLength()));
		values.put("current_episode_position",
				entity.getCurrentEpisodePosition());
		values.put("current_episode_seek",
				Integer.valueOf(entity.getCurrentEpisodeSeek()));
		values.put("current_episode_site",
				entity.getCurrentEpisodeSite());
		values.put("current_episode_title",
				entity.getCurrentEpisodeTitle());
		values.put("current_episode_url", entity.getCurrentEpisodeUrl());
		values.put("play_time", entity.getPlayTime());
		values.put("user_id", entity.getUserID());
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		// update returns the number of rows changed, not a row id; zero means no row matched and
		// is reported as SQLException.
		int rowId = dbWrite.update(TABLE_HISTORY, values,
				"video_id=?", new String[] { entity.getVideoID() });
		if (rowId <= 0) {
			throw new SQLException(String.format(
					"Failed to update data videoID = '%s'",
					entity.getVideoID()));
		} else {
			return rowId;
		}
	}

	private synchronized int updateFavoriteVideoInfo(
			MesFavoriteColumnEntity entity) {
		// Only the episode counts, latest-episode text and user_id change; name, URL and video_bvp
		// stay as inserted.
		ContentValues values = new ContentValues();
		values.put("video_lasted", entity.getVideoLasted());
		values.put("video_count", entity.getVideoCount());
		values.put("video_last_count", entity.getVideoLastCount());
		values.put("user_id", entity.getUserID());
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		String where = "video_id=?";
		int rowId = dbWrite.update(TABLE_FAVORITE, values, where,
				new String[] { entity.getVideoID() });
		if (rowId <= 0) {
			throw new SQLException(String.format(
					"Failed to update data videoID = '%s'",
					entity.getVideoID()));
		} else {
			return rowId;
		}
	}

	/**
	 * 获取有更新的收藏
	 * @return
	 */
	public Cursor queryFavoriteUpdate() {
		// Selects favourites of all users whose video_count exceeds video_last_count while
		// video_last_count is positive: counts 12 and 10 qualify, 12 and 0 do not. The caller
		// closes the cursor.
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select * from ").append(TABLE_FAVORITE);
		sbSql.append(" where ").append("video_count").append(">").append("video_last_count");
		sbSql.append(" and ").append("video_last_count").append(" > 0 ");
		sbSql.append(";");
		if (dbRead == null || !dbRead.isOpen()) {
			dbRead = mOpenHelper.getReadableDatabase();
		}
		return dbRead.rawQuery(sbSql.toString(), null);
	}

	/**
	 * 根据视频ID删除某条记录
	 * 
	 * @param videoID
	 * @param isHistory
	 * @param uid
	 * @return
	 */
	public synchronized int deleteVideoInfo(String videoID, boolean isHistory,
			String uid) {
		// Deletes only rows matching both video_id and uid and returns how many were removed,
		// which is 0 when none match.
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		if (isHistory) {
			return dbWrite.delete(TABLE_HISTORY, "video_id=? and user_id=?",
					new String[] { videoID, uid });
		} else {
			return dbWrite.delete(TABLE_FAVORITE, "video_id=? and user_id=?",
					new String[] { videoID, uid });
		}

	}

	public synchronized void deleteVideoInfo(List<String> videoIDList,
			boolean isHistory, String uid) {
		// Runs one delete per id with no transaction around them, so an exception partway leaves
		// earlier deletions in place; an empty list deletes nothing and a null list throws.
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		for (int i = 0; i < videoIDList.size(); i++) {
			if (isHistory) {
				dbWrite.delete(TABLE_HISTORY, "video_id=? and user_id=?",
						new String[] { videoIDList.get(i), uid });
			} else {
				dbWrite.delete(TABLE_FAVORITE, "video_id=? and user_id=?",
						new String[] { videoIDList.get(i), uid });
			}
		}

	}

	/**
	 * 根据用户id清除某用户的所有历史记录，收藏清除所有的记录
	 * 
	 * @param isHistory
	 * @param uid
	 * @return
	 */
	public synchronized int clearVideoInfo(boolean isHistory, String uid) {
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		// For history only uid's rows are removed; for favourites uid is ignored and every row in
		// the table is deleted. Returns the number removed.
		if (isHistory) {
			return dbWrite.delete(TABLE_HISTORY, "user_id=?",
					new String[] { uid });
		} else {
			return dbWrite.delete(TABLE_FAVORITE, null, null);

		}
	}

	/**
	 * 清除历史视频记录
	 * 
	 * @param uid
	 *            用户id
	 * @param isLogin
	 *            是登录清除该用户的记录，否则清除其他用户的记录
	 * @return
	 */
	public synchronized int clearHistoryVideoInfo(String uid, boolean isLogin) {
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		// SQL comparisons never match a NULL user_id, so history rows without a user survive both
		// branches.
		if (isLogin) {
			return dbWrite.delete(TABLE_HISTORY, "user_id=?",
					new String[] { uid });
		} else {
			return dbWrite.delete(TABLE_HISTORY, "user_id!=?",
					new String[] { uid });
		}
	}

	/**
	 * Empties mes_history_video for all users and returns the number of rows removed.
	 */
	public synchronized int clearHistoryVideo() {
		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		return dbWrite.delete(TABLE_HISTORY_VIDEO, null, null);
	}

	/**
	 * Adds one row to mes_history_video with no duplicate check; a failed insert returns false
	 * instead of throwing.
	 */
	public synchronized boolean insertHistoryVideo(String uid, String videoID,
			String time) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", uid);
		contentValues.put("video_id", videoID);
		contentValues.put("play_time", time);

		if (dbWrite == null || !dbWrite.isOpen()) {
			dbWrite = mOpenHelper.getWritableDatabase();
		}
		long row = dbWrite
				.insert(TABLE_HISTORY_VIDEO, null, contentValues);
		return row > 0;
	}

	/**
	 * Pages through mes_history_video with no user filter and no order by; start and length go
	 * into the SQL text and the caller closes the cursor.
	 */
	public Cursor queryHistoryVideoList(int start, int length) {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select * from ").append(TABLE_HISTORY_VIDEO);
		sbSql.append(" limit ").append(length).append(" offset ")
				.append(start).append(";");
		if (dbRead == null || !dbRead.isOpen()) {
			dbRead = mOpenHelper.getReadableDatabase();
		}
		return dbRead.rawQuery(sbSql.toString(), null);
	}

	/**
	 * 查询数据表的记录数
	 * @return
	 */
	public int getTableRecordCount(String tableName) {
		// tableName is written directly into the SQL, so it should be one of the table constants.
		// count(1) yields exactly one row, so a returned 0 means an empty table; the cursor is
		// closed in finally.
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select count(1) from ").append(tableName);
		sbSql.append(";");
		int count = 0;
		Cursor cursor = null;
		try {
			if (dbRead == null || !dbRead.isOpen()) {
				dbRead = mOpenHelper.getReadableDatabase();
			}
		 cursor = dbRead.rawQuery(sbSql.toString(), null);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		}finally {
			if(cursor != null){
				cursor.close();
			}
		} 
		return count;
	}

	/**
	 * 关闭链接
	 */
	public void close() {
		// Closes both cached handles; the next call of any method reopens them through the helper,
		// so this is not a final shutdown.
		if (dbWrite != null && dbWrite.isOpen()) {
			dbWrite.close();
		}
		if (dbRead != null && dbRead.isOpen()) {
			dbRead.close();
		}
	}

}
