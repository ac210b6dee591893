/*
 * Stores video favorites and watch history in SQLite through one shared MESDatabase, whose read
 * and write handles are opened lazily from mOpenHelper and reopened whenever they are found
 * closed. The public insertOrUpdate methods first check for a row by video_id with isVideoIdExist,
 * then go to a private insert or update method. Those private methods throw SQLException on a zero
 * or negative result, and the public callers catch and log it. Rows are matched by video_id, by
 * user_id, or by a video_bvp key that is cut from the video URL at insert time and cut the same
 * way at lookup. Write methods are synchronized on the instance, read methods are not, and the
 * list queries return open cursors that the caller must close.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class MESDatabase {
    public static final String TAG = "MESDatabase";
    /**
     * Supplies both database handles. It is built from the application context, so the long-lived
     * shared instance never holds an Activity or other short-lived context.
     */
    public DatabaseHelper mOpenHelper;
    // mes_history_favorite mes_history_video mes_history mes_favorite
    public static final String TABLE_HISTORY_FAVORITE = "mes_history_favorite";
    /**
     * Holds bare user, video and play-time rows written by insertHistoryVideo, kept apart from the
     * full history entries in TABLE_HISTORY.
     */
    public static final String TABLE_HISTORY_VIDEO = "mes_history_video";
    public static
        final String TABLE_HISTORY = "mes_history";
    public static final String TABLE_FAVORITE = "mes_favorite";
    /**
     * Opened on first use by each write method and reused until close() shuts it. Every method
     * checks for null or closed before using it, so a call after close() simply reopens it.
     */
    public SQLiteDatabase dbWrite;
    /**
     * Read counterpart of dbWrite, opened on demand by the query methods in the same way.
     */
    public SQLiteDatabase dbRead;

    /**
     * Shared instance, created on the first getMESDatabase call.
     */
    public static MESDatabase instance;

    public MESDatabase(Context context){
        mOpenHelper = new DatabaseHelper(context.getApplicationContext());
    }

    /**
     * Returns the shared instance. The context matters only on the first call; later calls ignore
     * it and return the existing object.
     */
    public static MESDatabase getMESDatabase(Context context){
        if (instance == null)
            instance = new MESDatabase(context);
        return instance;
    }

    /**
     * Builds a favorite row from the entity and inserts it. SQLiteDatabase.insert reports failure
     * as -1 instead of throwing, so any non-positive row id is turned into an SQLException for
     * insertOrUpdateFavorite to log. The URL must be non-null and its last path segment at least
     * three characters long, or the substring call throws.
     */
    private synchronized long insertFavoriteVideoInfo(MesFavoriteColumnEntity mesColumnEntity) {
        ContentValues values = new ContentValues();

        values.put("user_id",mesColumnEntity.getUserID());
        values.put("video_id",mesColumnEntity.getVideoID());
        values.put("video_url",mesColumnEntity.getVideoUrl());
        // bvp key: last path segment without its last three characters, the part after '_' if there is one
        String url = mesColumnEntity.getVideoUrl();
        String substring = url.substring(url.lastIndexOf("/") + 1,url.length() - 3);
        String[] split = substring.split("_");
        // For .../v/ab_cdefxyz the segment ab_cdefxyz loses xyz, giving ab_cdef, which splits into
        // ab and cdef, so cdef is stored; .../v/abcdxyz stores abcd. Only the second piece is
        // kept, so a_b_cxyz stores b. Because split drops trailing empty pieces, abc_xyz yields a
        // single piece and stores abc_ whole.
        if (split.length > 1){
            values.put("video_bvp",split[1]);
        }else {
            values.put("video_bvp",substring);
        }

        values.put("video_count",mesColumnEntity.getVideoCount());
        values.put("video_lasted",mesColumnEntity.getVideoLasted());
        values.put("video_last_count",mesColumnEntity.getVideoLastCount());
        values.put("video_name",mesColumnEntity.getVideoName());

        // Insert the new row, returning the primary key value of the new row
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        long newRowId = dbWrite.insert(TABLE_FAVORITE,"video_id", values);
        if (newRowId <= 0){
            throw new SQLException(String.format("Failed to insert data videoID = '%s'", mesColumnEntity.getVideoID()));
        }
        return newRowId;

    }

    /**
     * Same flow as insertFavoriteVideoInfo, but for a full history row in TABLE_HISTORY, with the
     * same video_bvp derivation and the same URL length requirement.
     */
    private synchronized long insertHistoryVideoInfo(MesHistoryColumnEntity mesColumnEntity) {
        ContentValues values = new ContentValues();

        values.put("current_episode_length",mesColumnEntity.getCurrentEpisodeLength());
        values.put("current_episode_position",mesColumnEntity.getCurrentEpisodePosition());
        values.put("current_episode_seek",mesColumnEntity.getCurrentEpisodeSeek());
        values.put("current_episode_site",mesColumnEntity.getCurrentEpisodeSite());
        values.put("current_episode_title",mesColumnEntity.getCurrentEpisodeTitle());
        values.put("current_episode_url",mesColumnEntity.getCurrentEpisodeUrl());
        values.put("user_id",mesColumnEntity.getUserID());
        values.put("video_id",mesColumnEntity.getVideoID());
        values.put("video_img",mesColumnEntity.getVideoImg());
        values.put("video_name",mesColumnEntity.getVideoName());
        values.put("video_url",mesColumnEntity.getVideoUrl());
        // bvp key: last path segment without its last three characters, the part after '_' if there is one
        String url = mesColumnEntity.getVideoUrl();
        String substring = url.substring(url.lastIndexOf("/") + 1,url.length() - 3);
        String[] split = substring.split("_");
        if (split.length > 1){
            values.put("video_bvp",split[1]);
        }else {
            values.put("video_bvp",substring);
        }
        values.put("video_format",mesColumnEntity.getVideoFormat());
        values.put("video_type",mesColumnEntity.getVideoType());
        values.put("play_time",mesColumnEntity.getPlayTime());
        // Insert the new row, returning the primary key value of the new row
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        long newRowId = dbWrite.insert(TABLE_HISTORY,"video_id", values);
        if (newRowId <= 0){
            throw new SQLException(String.format("Failed to insert data videoID = '%s'", mesColumnEntity.getVideoID()));
        }
        return newRowId;

    }

    /**
     * Overwrites the counters and user_id of every favorite row whose video_id matches, whichever
     * user owns it, so such a row passes to the entity's user. video_url, video_name and video_bvp
     * keep their inserted values. An update count of zero, meaning no row has this video_id,
     * becomes an SQLException.
     */
    private synchronized int updateFavoriteVideoInfo(MesFavoriteColumnEntity mesColumnEntity) {
        ContentValues values = new ContentValues();
        values.put("video_lasted",mesColumnEntity.getVideoLasted());
        values.put("video_count",mesColumnEntity.getVideoCount());
        values.put("video_last_count",mesColumnEntity.getVideoLastCount());
        values.put("user_id",mesColumnEntity.getUserID());
        //设置更新体条件
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        String whereClause = "video_id" + "=?";
        int newRowId = dbWrite.update(TABLE_FAVORITE,values, whereClause,new String[]{String.valueOf(mesColumnEntity.getVideoID())});
        if (newRowId <= 0){
            throw new SQLException(String.format("Failed to update data videoID = '%s'", mesColumnEntity.getVideoID()));
        }
        return newRowId;

    }

    /**
     * Refreshes episode progress, play_time and user_id on every history row with this video_id.
     * Identity columns such as video_url, video_img and video_bvp stay as first inserted, so
     * queryHistoryByUrl still finds the row by its original URL key.
     */
    private synchronized int updateHistoryVideoInfo(MesHistoryColumnEntity mesColumnEntity) {
        ContentValues values = new ContentValues();
        values.put("current_episode_length",mesColumnEntity.getCurrentEpisodeLength());
        values.put("current_episode_position",mesColumnEntity.getCurrentEpisodePosition());
        values.put("current_episode_seek",mesColumnEntity.getCurrentEpisodeSeek());
        values.put("current_episode_site",mesColumnEntity.getCurrentEpisodeSite());
        values.put("current_episode_title",mesColumnEntity.getCurrentEpisodeTitle());
        values.put("current_episode_url",mesColumnEntity.getCurrentEpisodeUrl());
        values.put("play_time",mesColumnEntity.getPlayTime());
        values.put("user_id",mesColumnEntity.getUserID());
        //设置更新体条件
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        String whereClause = "video_id" + "=?";
        int newRowId = dbWrite.update(TABLE_HISTORY,values, whereClause,new String[]{String.valueOf(mesColumnEntity.getVideoID())});
        if (newRowId <= 0){
            throw new SQLException(String.format("Failed to update data videoID = '%s'", mesColumnEntity.getVideoID()));
        }
        return newRowId;

    }

    /**
     * Deletes every row of TABLE_HISTORY_VIDEO, for all users, and returns the number removed.
     */
    public synchronized int clearHistoryVideo(){
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        return dbWrite.delete(TABLE_HISTORY_VIDEO,null,null);
    }

    /**
     * With isEqual true, removes that user's history; with false, removes the history of every
     * other user instead. Rows whose user_id is NULL match neither case, because SQL comparisons
     * with NULL are never true.
     */
    public synchronized int clearHistoryVideoInfo(String userId,boolean isEqual){
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        if (isEqual) {
            return dbWrite.delete(TABLE_HISTORY, "user_id" + "=?", new String[]{String.valueOf(userId)});
        }else{
            return dbWrite.delete(TABLE_HISTORY, "user_id" + "!=?", new String[]{String.valueOf(userId)});
        }
    }

    /**
     * The history branch removes rows for userId only, but the favorite branch ignores userId and
     * empties the whole favorites table.
     */
    public synchronized int clearVideoInfo(boolean isHistory, String userId){
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        if (isHistory) {
            return dbWrite.delete(TABLE_HISTORY,"user_id" + "=?",new String[]{String.valueOf(userId)});
        }else {
            return dbWrite.delete(TABLE_FAVORITE, null, null);
        }
    }

    /**
     * Closes both handles if they are open. The object stays usable, because every method reopens
     * a closed handle. Cursors returned by the list queries read through dbRead, so close them
     * before calling this.
     */
    public void close(){
        if (dbWrite != null && dbWrite.isOpen()) {
            dbWrite.close();
        }
        if (dbRead != null && dbRead.isOpen()) {
            dbRead.close();
        }
    }

    /**
     * Deletes the row for one video only when both video_id and user_id match, and returns the
     * count removed. isHistory chooses TABLE_HISTORY over TABLE_FAVORITE.
     */
    public synchronized int deleteVideoInfo(String videoID, boolean isHistory,String userID){
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        if (isHistory){
            return dbWrite.delete(TABLE_HISTORY,"video_id" + "=?"+" and "+ "user_id" + "=?",new String[]{String.valueOf(videoID), String.valueOf(userID)});
        }else {
            return dbWrite.delete(TABLE_FAVORITE,"video_id" + "=?"+" and "+ "user_id" + "=?",new String[]{String.valueOf(videoID), String.valueOf(userID)});
        }
    }

    /**
     * Counts rows with count(1) and returns 0 if the cursor has no row. tbName is concatenated
     * into the SQL text rather than bound, so it must be an actual table name such as one of the
     * constants above.
     */
    public int getTableRecordCount(String tbName) {
        String sql = "select count(1) from " + tbName + ";";
        int num = 0;
        Cursor cursor = null;
        try {
            if (dbRead == null || !dbRead.isOpen()){
                dbRead = mOpenHelper.getReadableDatabase();
            }
            cursor = dbRead.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                num = cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return num;
    }

    /**
     * Records a bare user, video and time row in TABLE_HISTORY_VIDEO without checking for an
     * existing one, and reports success as a positive row id.
     */
    public synchronized boolean insertHistoryVideo(String userID, String videoID,String time) {
        ContentValues values = new ContentValues();
        values.put("user_id",userID);
        values.put("video_id",videoID);
        values.put("play_time",time);
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        return dbWrite.insert(TABLE_HISTORY_VIDEO,null,values) > 0;
    }

    /**
     * Upserts one favorite keyed by video_id alone: an existing row of any user is updated,
     * otherwise a new row is inserted. A null entity is ignored, and failures are logged, not
     * thrown. The check and the write run under the same lock, so no other synchronized write can
     * run between them.
     */
    public synchronized void insertOrUpdateFavorite(MesFavoriteColumnEntity entity){
        if (entity != null) {
            if (isVideoIdExist(entity.getVideoID(), TABLE_FAVORITE)) {
                try {
                    updateFavoriteVideoInfo(entity);
                } catch (SQLException sqlE) {
                    Log.e(TAG, "updateHistory:" + sqlE.getMessage());
                }
            } else {
                try {
                    insertFavoriteVideoInfo(entity);

                } catch (SQLException e) {
                    Log.e(TAG, "insertVideoInfo:" + e.getMessage());
                }
            }
        }
    }

    /**
     * History counterpart of insertOrUpdateFavorite, with the same video_id-only check and the
     * same log-on-failure handling.
     */
    public synchronized void insertOrUpdateHistory(MesHistoryColumnEntity entity) {
        if (entity != null) {
            if (isVideoIdExist(entity.getVideoID(), TABLE_HISTORY)) {
                try {
                    updateHistoryVideoInfo(entity);
                } catch (SQLException sqlE) {
                    Log.e(TAG, "updateHistory:" + sqlE.getMessage());
                }
            } else {
                try {
                    insertHistoryVideoInfo(entity);
                } catch (SQLException e) {
                    Log.e(TAG, "insertVideoInfo:" + e.getMessage());
                }
            }
        }
    }

    /**
     * True when the table has at least one row with this video_id, regardless of user.
     * appendWhereEscapeString quotes the value. String.valueOf turns a null id into the text null,
     * which is then matched literally.
     */
    public boolean isVideoIdExist(String videoId,String tbName){
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tbName);
        builder.appendWhere("video_id" + "=");
        builder.appendWhereEscapeString(String.valueOf(videoId));
        Cursor cursor= null;
        try {
            if (dbRead == null || !dbRead.isOpen()) {
                dbRead = mOpenHelper.getReadableDatabase();
            }
            cursor = builder.query(dbRead, null, null, null, null, null, null);
            return cursor.moveToFirst();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Finds a favorite by the video_bvp key cut from url exactly as the insert methods cut it, so
     * different URLs that share that key return the same row. Only the first matching row is read,
     * and null is returned when none matches. There is no empty check here, so url must be
     * non-null and long enough for the substring.
     */
    public MesFavoriteColumnEntity queryFavoriteByUrl(String url){
        String userID;
        String videoID;
        String videoUrl;
        int videoCount;
        int videoLastCount;
        String videoLasted;
        String videoName;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] projection = null;
        String substring = url.substring(url.lastIndexOf("/") + 1,url.length() - 3);
        String[] split = substring.split("_");

        builder.setTables(TABLE_FAVORITE);
        builder.appendWhere("video_bvp" + "=");
        if (split.length > 1){
            builder.appendWhereEscapeString(split[1]);
        }else {
            builder.appendWhereEscapeString(substring);
        }
        Cursor cursor= null;
        try {
            if (dbRead == null || !dbRead.isOpen()) {
                dbRead = mOpenHelper.getReadableDatabase();
            }
            cursor = builder.query(
                    dbRead,
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null
            );

            if (!cursor.moveToFirst()){
                return null;
            }
            // getColumnIndex returns -1 for a column the table lacks, so every column named here
            // must exist in TABLE_FAVORITE for these reads to succeed.
            userID = cursor.getString(cursor.getColumnIndex("user_id"));
            videoID = cursor.getString(cursor.getColumnIndex("video_id"));
            videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
            videoCount = cursor.getInt(cursor.getColumnIndex("video_count"));
            videoLastCount = cursor.getInt(cursor.getColumnIndex("video_last_count"));
            videoLasted = cursor.getString(cursor.getColumnIndex("video_lasted"));
            videoName = cursor.getString(cursor.getColumnIndex("video_name"));

            MesFavoriteColumnEntity entity = new MesFavoriteColumnEntity();
            entity.setUserID(userID);
            entity.setVideoCount(videoCount);
            entity.setVideoLastCount(videoLastCount);
            entity.setVideoID(videoID);
            entity.setVideoUrl(videoUrl);
            entity.setVideoLasted(videoLasted);
            entity.setVideoName(videoName);

            return entity;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Looks up by video_id, ignoring user, and maps the first row into a favorite entity, or
     * returns null when no row matches.
     */
    public MesFavoriteColumnEntity queryFavoriteByVideoID(String videoID){
        String userID;
        String videoUrl;
        int videoCount;
        int videoLastCount;
        String videoLasted;
        String videoName;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] projection = null;

        builder.setTables(TABLE_FAVORITE);
        builder.appendWhere("video_id" + "=");
        builder.appendWhereEscapeString(String.valueOf(videoID));
        Cursor cursor= null;
        try {
            if (dbRead == null || !dbRead.isOpen()) {
                dbRead = mOpenHelper.getReadableDatabase();
            }
            cursor = builder.query(
                    dbRead,
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            if (!cursor.moveToFirst()){
                return null;
            }
            userID = cursor.getString(cursor.getColumnIndex("user_id"));
            videoID = cursor.getString(cursor.getColumnIndex("video_id"));
            videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
            videoCount = cursor.getInt(cursor.getColumnIndex("video_count"));
            videoLastCount = cursor.getInt(cursor.getColumnIndex("video_last_count"));
            videoLasted = cursor.getString(cursor.getColumnIndex("video_lasted"));
            videoName = cursor.getString(cursor.getColumnIndex("video_name"));

            MesFavoriteColumnEntity entity = new MesFavoriteColumnEntity();
            entity.setUserID(userID);
            entity.setVideoCount(videoCount);
            entity.setVideoLastCount(videoLastCount);
            entity.setVideoID(videoID);
            entity.setVideoUrl(videoUrl);
            entity.setVideoLasted(videoLasted);
            entity.setVideoName(videoName);

            return entity;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns an open cursor over one page of a user's favorites, which the caller must close.
     * There is no ORDER BY, so pages follow SQLite's row order; offset 20 with limit 10 gives rows
     * 21 to 30 of that order.
     */
    public Cursor queryFavoriteList(String userId,int offset,int limit){
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("*");
        sql.append(" from ").append(TABLE_FAVORITE);
        sql.append(" where ").append("user_id").append("=?");
        sql.append(" limit ").append(limit).append(" offset ").append(offset);
        sql.append(";");
        if (dbRead == null || !dbRead.isOpen()) {
            dbRead = mOpenHelper.getReadableDatabase();
        }
        return dbRead.rawQuery(sql.toString(),new String[]{String.valueOf(userId)});
    }
    /**
     * Lists favorites whose video_count has grown past the stored video_last_count, skipping rows
     * whose last count is 0 or below. A row with count 12 and last count 10 is returned; a row
     * with count 12 and last count 0 is not. The caller closes the cursor.
     */
    public Cursor queryFavoriteUpdate(){
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("*");
        sql.append(" from ").append(TABLE_FAVORITE);
        sql.append(" where ").append("video_count").append(">").append("video_last_count");
        sql.append(" and ").append("video_last_count").append(" > 0 ");
        sql.append(";");
        if (dbRead == null || !dbRead.isOpen()) {
            dbRead = mOpenHelper.getReadableDatabase();
        }
        return dbRead.rawQuery(sql.toString(),null);
    }

    /**
     * A null or empty url returns null before any parsing. Otherwise the video_bvp key is derived
     * as at insert, and the first matching history row, from any user, is mapped into an entity.
     */
    public MesHistoryColumnEntity queryHistoryByUrl(String url){
        if (TextUtils.isEmpty(url)){
            return null;
        }
        String user_id;
        String videoID;
        String videoUrl;
        String currentEpisodeTitle;
        String videoName;
        String currentEpisodeLength;
        int currentEpisodePosition;
        String currentEpisodeSeek;
        String currentEpisodeSite;
        String currentEpisodeUrl;
        String videoImg;
        String videoFormat;
        int videoType;
        String playTime;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        final String[] projection = null;
        builder.setTables(TABLE_HISTORY);
        String substring = url.substring(url.lastIndexOf("/") + 1,url.length() - 3);
        String[] split = substring.split("_");

        builder.appendWhere("video_bvp" + "=");
        if (split.length > 1){
            builder.appendWhereEscapeString(split[1]);
        }else {
            builder.appendWhereEscapeString(substring);
        }
        Cursor cursor= null;
        try {
            if (dbRead == null || !dbRead.isOpen()) {
                dbRead = mOpenHelper.getReadableDatabase();
            }
            cursor = builder.query(
                    dbRead,
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            // No matching row means null; the finally block still closes the cursor.
            if (!cursor.moveToFirst()){
                return null;
            }
            currentEpisodeLength = cursor.getString(cursor.getColumnIndex("current_episode_length"));
            currentEpisodePosition = cursor.getInt(cursor.getColumnIndex("current_episode_position"));
            currentEpisodeSeek = cursor.getString(cursor.getColumnIndex("current_episode_seek"));
            currentEpisodeSite = cursor.getString(cursor.getColumnIndex("current_episode_site"));
            currentEpisodeTitle = cursor.getString(cursor.getColumnIndex("current_episode_title"));
            currentEpisodeUrl = cursor.getString(cursor.getColumnIndex("current_episode_url"));
            user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            videoID = cursor.getString(cursor.getColumnIndex("video_id"));
            videoName = cursor.getString(cursor.getColumnIndex("video_name"));
            videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
            videoImg = cursor.getString(cursor.getColumnIndex("video_img"));
            videoFormat = cursor.getString(cursor.getColumnIndex("video_format"));
            videoType = cursor.getInt(cursor.getColumnIndex("video_type"));
            playTime = cursor.getString(cursor.getColumnIndex("play_time"));

            MesHistoryColumnEntity entity = new MesHistoryColumnEntity();
            entity.setCurrentEpisodeLength(currentEpisodeLength);
            entity.setCurrentEpisodePosition(currentEpisodePosition);
            entity.setCurrentEpisodeSeek(currentEpisodeSeek);
            entity.setCurrentEpisodeSite(currentEpisodeSite);
            entity.setCurrentEpisodeTitle(currentEpisodeTitle);
            entity.setCurrentEpisodeUrl(currentEpisodeUrl);
            entity.setPlayTime(playTime);
            entity.setUserID(user_id);
            entity.setVideoID(videoID);
            entity.setVideoImg(videoImg);
            entity.setVideoFormat(videoFormat);
            entity.setVideoType(videoType);
            entity.setVideoName(videoName);
            entity.setVideoUrl(videoUrl);

            return entity;
        } finally {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Reads the first history row with this video_id, from any user, or returns null if there is
     * none.
     */
    public MesHistoryColumnEntity queryHistoryByVideoID(String videoID){
        String user_id;
        String videoUrl;
        String currentEpisodeTitle;
        String videoName;
        String currentEpisodeLength;
        int currentEpisodePosition;
        String currentEpisodeSeek;
        String currentEpisodeSite;
        String currentEpisodeUrl;
        String videoImg;
        String videoFormat;
        int videoType;
        String playTime;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        final String[] projection = null;

        builder.setTables(TABLE_HISTORY);
        builder.appendWhere("video_id" + "=");
        builder.appendWhereEscapeString(String.valueOf(videoID));
        Cursor cursor= null;
        try {
            if (dbRead == null || !dbRead.isOpen()) {
                dbRead = mOpenHelper.getReadableDatabase();
            }
            cursor = builder.query(
                    dbRead,
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            if (!cursor.moveToFirst()){
                return null;
            }
            currentEpisodeLength = cursor.getString(cursor.getColumnIndex("current_episode_length"));
            currentEpisodePosition = cursor.getInt(cursor.getColumnIndex("current_episode_position"));
            currentEpisodeSeek = cursor.getString(cursor.getColumnIndex("current_episode_seek"));
            currentEpisodeSite = cursor.getString(cursor.getColumnIndex("current_episode_site"));
            currentEpisodeTitle = cursor.getString(cursor.getColumnIndex("current_episode_title"));
            currentEpisodeUrl = cursor.getString(cursor.getColumnIndex("current_episode_url"));
            user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            videoID = cursor.getString(cursor.getColumnIndex("video_id"));
            videoName = cursor.getString(cursor.getColumnIndex("video_name"));
            videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
            videoImg = cursor.getString(cursor.getColumnIndex("video_img"));
            videoFormat = cursor.getString(cursor.getColumnIndex("video_format"));
            videoType = cursor.getInt(cursor.getColumnIndex("video_type"));
            playTime = cursor.getString(cursor.getColumnIndex("play_time"));

            MesHistoryColumnEntity entity = new MesHistoryColumnEntity();
            entity.setCurrentEpisodeLength(currentEpisodeLength);
            entity.setCurrentEpisodePosition(currentEpisodePosition);
            entity.setCurrentEpisodeSeek(currentEpisodeSeek);
            entity.setCurrentEpisodeSite(currentEpisodeSite);
            entity.setCurrentEpisodeTitle(currentEpisodeTitle);
            entity.setCurrentEpisodeUrl(currentEpisodeUrl);
            entity.setPlayTime(playTime);
            entity.setUserID(user_id);
            entity.setVideoID(videoID);
            entity.setVideoImg(videoImg);
            entity.setVideoFormat(videoFormat);
            entity.setVideoType(videoType);
            entity.setVideoName(videoName);
            entity.setVideoUrl(videoUrl);

            return entity;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns one page of a user's history, newest play_time first as ordered by the column's
     * stored values. The cursor stays open for the caller to close.
     */
    public Cursor queryHistoryList(String userId,int offset,int limit){
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("*");
        sql.append(" from ").append(TABLE_HISTORY);
        sql.append(" where ").append("user_id").append("=?");
        sql.append(" order by ").append("play_time").append(" desc");
        sql.append(" limit ").append(limit).append(" offset ").append(offset);
        sql.append(";");
        if (dbRead == null || !dbRead.isOpen()) {
            dbRead = mOpenHelper.getReadableDatabase();
        }
        return dbRead.rawQuery(sql.toString(),new String[]{String.valueOf(userId)});

    }
    /**
     * Pages through TABLE_HISTORY_VIDEO for all users with no ordering; the caller closes the
     * cursor.
     */
    public Cursor queryHistoryVideoList(int offset,int limit){
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("*");
        sql.append(" from ").append(TABLE_HISTORY_VIDEO);
        sql.append(" limit ").append(limit).append(" offset ").append(offset);
        sql.append(";");
        if (dbRead == null || !dbRead.isOpen()) {
            dbRead = mOpenHelper.getReadableDatabase();
        }
        return dbRead.rawQuery(sql.toString(),null);
    }

    /**
     * Updates an existing history row but never inserts one. An unknown video_id or a null entity
     * leaves the table unchanged, and update failures are only logged.
     */
    public synchronized void updateHistory(MesHistoryColumnEntity dataEntity){
        if (dataEntity != null) {
            if (isVideoIdExist(dataEntity.getVideoID(), TABLE_HISTORY)) {
                try {
                    updateHistoryVideoInfo(dataEntity);
                } catch (SQLException sqlE) {
                    Log.e(TAG, "updateHistory:" + sqlE.getMessage());
                }
            }
        }
    }

    /**
     * Deletes each listed video for this user with a separate statement and no transaction, so an
     * exception partway through leaves the earlier deletions in place. The per-row counts are
     * discarded, and an empty list deletes nothing.
     */
    public synchronized void deleteVideoInfo(List<String> videoID, boolean isHistory, String userID){
        if (dbWrite == null || !dbWrite.isOpen()){
            dbWrite = mOpenHelper.getWritableDatabase();
        }
        for (int i = 0; i<videoID.size();i++){
            if (isHistory){
                dbWrite.delete(TABLE_HISTORY,"video_id" + "=?"+" and "+ "user_id" + "=?",new String[]{String.valueOf(videoID.get(i)), String.valueOf(userID)});
            }else {
                dbWrite.delete(TABLE_FAVORITE,"video_id" + "=?"+" and "+ "user_id" + "=?",new String[]{String.valueOf(videoID.get(i)), String.valueOf(userID)});
            }
        }
    }
}
