/*
 * Opens the app's SQLite database through SQLiteOpenHelper and defines its three tables: a
 * per-video play history, a favourites list, and a log of individual play times. The framework
 * calls onCreate when the database file is new and onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Both paths go through the same three private create methods, so each schema is
 * written in one place.
 */
package com.elvatro.servicejar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    public static final String DATABASE_NAME = "microeyeshotdb";// 数据库名
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which here
     * wipes every stored row; for example, a database at version 7 opened with 8 runs
     * onUpgrade(db, 7, 8).
     */
    public static final int DATABASE_VERSION = 8;// 数据库版本
    

    /**
     * Package-private, so only classes in this package can open the database; the null factory
     * selects the default cursor factory.
     */
    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	createHistoryTable(db);
    	
    	createFavoriteTable(db);
    	
    	createVideoHistoryTable(db);
    }

    /**
     * History and favourite data is discarded and rebuilt empty rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级时删除所有表并重新创建
        if (newVersion > oldVersion) {
        	// IF EXISTS keeps each drop from failing when a table is absent; mes_history_favorite
        	// is dropped but no create method here rebuilds it.
        	db.execSQL(" DROP TABLE IF EXISTS mes_history_favorite;");
            db.execSQL(" DROP TABLE IF EXISTS mes_history;");
            db.execSQL(" DROP TABLE IF EXISTS mes_favorite;");
            db.execSQL(" DROP TABLE IF EXISTS mes_history_video;");
            createHistoryTable(db);
        	
        	createFavoriteTable(db);
        	
        	createVideoHistoryTable(db);
        }
    }
    
    /**
     * VIDEO_ID is the primary key, so the table holds at most one row per video, and a second
     * plain insert for the same id fails.
     */
    private void createHistoryTable(SQLiteDatabase db){
    	 // user_id is written as a literal matching MESColumns.USER_ID and becomes '-1' when an
    	 // insert omits it.
    	 db.execSQL("CREATE TABLE mes_history ("
+ "user_id TEXT DEFAULT '-1',"
                 + MESColumns.VIDEO_ID + " TEXT PRIMARY KEY,"   
                 + MESColumns.VIDEO_IMG + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_NAME + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_URL + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_BVP + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_FORMAT + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_TYPE + " INTEGER,"
                 
                 
                 + MESColumns.CURRENT_EPISODE_LENGTH + " TEXT,"
                 + MESColumns.CURRENT_EPISODE_SEEK + " TEXT,"
                 + MESColumns.CURRENT_EPISODE_SITE + " TEXT,"
                 + MESColumns.CURRENT_EPISODE_URL+ " TEXT,"
                 + MESColumns.CURRENT_EPISODE_TITLE + " TEXT,"
                 + MESColumns.CURRENT_EPISODE_POSITION + " INTEGER,"
                 + MESColumns.PLAY_TIME + " TEXT"
                 + ");");
    }
    
    /**
     * Also keyed by VIDEO_ID with one row per video, but here the name may be null.
     */
    private void createFavoriteTable(SQLiteDatabase db){
    	db.execSQL("CREATE TABLE mes_favorite ("
    			+ "user_id TEXT DEFAULT '-1',"
                 + MESColumns.VIDEO_ID + " TEXT PRIMARY KEY,"
                 + MESColumns.VIDEO_NAME + " TEXT,"
                 + MESColumns.VIDEO_URL + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_BVP + " TEXT NOT NULL,"
                 + MESColumns.VIDEO_COUNT + " INTEGER,"
                 + MESColumns.VIDEO_LAST_COUNT + " INTEGER,"
                 + MESColumns.VIDEO_LASTED + " TEXT"
                 + ");");
    }
    

    
    /**
     * Uses an autoincrement _ID key and leaves VIDEO_ID unconstrained, so each play of the same
     * video adds a new row with its own PLAY_TIME.
     */
    private void createVideoHistoryTable(SQLiteDatabase db){
   	 db.execSQL("CREATE TABLE mes_history_video ("
                + MESColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT DEFAULT '-1',"
                + MESColumns.VIDEO_ID + " TEXT,"
                + MESColumns.PLAY_TIME + " TEXT"
                + ");");
   }
}
