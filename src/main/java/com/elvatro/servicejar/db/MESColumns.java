/*
 * Holds the column names shared by DatabaseHelper's table schemas and by the code that reads or
 * writes those tables, so both sides use identical strings.
 */
package com.elvatro.servicejar.db;

import android.provider.BaseColumns;

/**
 * Abstract and made only of constants; implementing BaseColumns adds _ID, which mes_history_video
 * uses as its autoincrement key.
 */
public abstract class MESColumns implements BaseColumns
{
	/**
	 * This group records playback state in mes_history; length and seek are TEXT columns, so
	 * callers convert them, while position is an INTEGER column.
	 */
	public static final String CURRENT_EPISODE_LENGTH = "current_episode_length";
	public static final String CURRENT_EPISODE_SEEK = "current_episode_seek";
	public static final String CURRENT_EPISODE_SITE = "current_episode_site";
	public static final String CURRENT_EPISODE_URL = "current_episode_url";
	public static final String CURRENT_EPISODE_TITLE = "current_episode_title";
	public static final String CURRENT_EPISODE_POSITION = "current_episode_position";
	
	public static final String VIDEO_NAME = "video_name";
	public static final String VIDEO_IMG = "video_img";
	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_BVP = "video_bvp";
	public static final String VIDEO_ID = "video_id";
	public static final String VIDEO_FORMAT = "video_format";
	public static final String VIDEO_TYPE = "video_type";
	/**
	 * VIDEO_COUNT, VIDEO_LAST_COUNT and VIDEO_LASTED are columns of mes_favorite only.
	 */
	public static final String VIDEO_COUNT = "video_count";
	public static final String VIDEO_LAST_COUNT = "video_last_count";
	public static final String VIDEO_LASTED = "video_lasted";
	
	
	public static final String IS_HISTORY = "is_history";
	public static final String IS_FAVORITE = "is_favorite";
	public static final String IS_FOLLOW = "is_follow";
	/**
	 * PLAY_TIME is a TEXT column in both mes_history and mes_history_video.
	 */
	public static final String PLAY_TIME = "play_time";
	public static final String UPDATE_TIME = "update_time";
	
	public static final String USER_NAME = "user_name";
	/**
	 * Same string as the literal user_id column that each table declares, so it can be used in
	 * selections against any of them.
	 */
	public static final String USER_ID = "user_id";
	public static final String USER_OPEN_ID = "open_id";
	public static final String USER_HEAD_URL = "head_url";
	public static final String USER_AUTH_SOURCE = "auth_source";

	
	

}
