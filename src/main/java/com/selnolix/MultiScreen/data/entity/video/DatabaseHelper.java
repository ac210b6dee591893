/*
 * Creates and upgrades the app's SQLite database through SQLiteOpenHelper, which calls onCreate on
 * first open and onUpgrade when DATABASE_VERSION exceeds the stored version. onCreate builds
 * mes_history and mes_favorite, each keyed by video_id, and mes_history_video, keyed by an
 * autoincrement _id. Upgrading is destructive: every table is dropped, as is a
 * mes_history_favorite table that onCreate never makes, and the three are rebuilt empty.
 */
package com.selnolix.MultiScreen.data.entity.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "DatabaseHelper";

    public static final String DATABASE_NAME = "microeyeshotdb";
    /**
     * Raising this number wipes all stored history and favorites on existing installs, because
     * onUpgrade drops and recreates the tables.
     */
    public static final int DATABASE_VERSION = 8;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createHistoryTable(db);
        createFavoriteTable(db);
        createVideoHistoryTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // SQLiteOpenHelper calls onUpgrade only when the version rises, so this test holds on
        // every call.
        if (newVersion > oldVersion) {

            db.execSQL(" DROP TABLE IF EXISTS mes_history_favorite;");
            db.execSQL(" DROP TABLE IF EXISTS mes_history;");
            db.execSQL(" DROP TABLE IF EXISTS mes_favorite;");
            db.execSQL(" DROP TABLE IF EXISTS mes_history_video;");

            // The drops must run first, because these CREATE TABLE statements have no IF NOT
            // EXISTS and would throw on an existing table.
            createHistoryTable(db);
            createFavoriteTable(db);
            createVideoHistoryTable(db);
        }
    }

    private void createVideoHistoryTable(SQLiteDatabase db) {

        // Unlike mes_history, video_id is not unique here, so the same video can appear in many
        // rows.
        String TABLE_HISTORY_VIDEO_CREATE = "CREATE TABLE mes_history_video ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT DEFAULT '-1',"
                + "video_id TEXT,"
                + "play_time TEXT"
                + ");";

        db.execSQL(TABLE_HISTORY_VIDEO_CREATE);
    }

    private void createHistoryTable(SQLiteDatabase db) {

        // With video_id as primary key there is one row per video, and every NOT NULL column must
        // be given on insert; user_id falls back to the text '-1'.
        String TABLE_HISTORY_CREATE = "CREATE TABLE mes_history ("
                + "user_id TEXT DEFAULT '-1',"
                + "video_id TEXT PRIMARY KEY,"
                + "video_img TEXT NOT NULL,"
                + "video_name TEXT NOT NULL,"
                + "video_url TEXT NOT NULL,"
                + "video_bvp TEXT NOT NULL,"
                + "video_format TEXT NOT NULL,"
                + "video_type INTEGER,"
                + "current_episode_length TEXT,"
                + "current_episode_seek TEXT,"
                + "current_episode_site TEXT,"
                + "current_episode_url TEXT,"
                + "current_episode_title TEXT,"
                + "current_episode_position INTEGER,"
                + "play_time TEXT"
                + ");";

        db.execSQL(TABLE_HISTORY_CREATE);
    }

    private void createFavoriteTable(SQLiteDatabase db) {

        String TABLE_FAVORITE_CREATE = "CREATE TABLE mes_favorite ("
                + "user_id TEXT DEFAULT '-1',"
                + "video_id TEXT PRIMARY KEY,"
                + "video_name TEXT,"
                + "video_url TEXT NOT NULL,"
                + "video_bvp TEXT NOT NULL,"
                + "video_count INTEGER,"
                + "video_last_count INTEGER,"
                + "video_lasted TEXT"
                + ");";
        db.execSQL(TABLE_FAVORITE_CREATE);
    }
}
