package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local watch history (written from its callers): table native_data, one row per video played
 * on the phone, its columns in the order the pages read and insert them.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table native_data(_id integer primary key autoincrement, video_type, source, video_name,"
                + " episode_title, episodenum, source_url, vertical_poster, horizontal_poster, watch_date, play_time,"
                + " total_time, video_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Deletes the rows of a table that match; returns how many went. */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }
}
