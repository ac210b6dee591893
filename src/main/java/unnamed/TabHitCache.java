/*
 * Keeps one row per tab id in the tabHitCache SQLite table, holding the epoch-millisecond time of
 * that tab's last hit, and finds ids not hit for seven days. hitTab upserts by trying updateTime
 * first and inserting only when no row changed. getCleanList queries with the expiry cutoff, and
 * clean empties the table. Every method works on a database handle passed in by the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 保存 tab id 和最后一次命中时间，
 * 用于查出超过7天没有命中的缓存
 */
public class TabHitCache {
    public static final String CREATE_TABLE_SQL = "create table if not  exists " + "tabHitCache" + '('
            + "tab_id" + " text PRIMARY KEY,"
            + "hit_time" + " integer);";

    public static final String WHERE_TAB_ID = "tab_id" + "=?";

    public static final String SELECT_CLEAN_SQL = " select " + "tab_id" + " from " +
            "tabHitCache" + " where " + "hit_time" + "<?;";

    /**
     * Returns true only when at least one row matched tab_id; any exception is logged and reported
     * as false, which sends hitTab on to an insert.
     */
    public final boolean updateTime(String tabId, ContentValues contentValues, SQLiteDatabase db) {
        int rows = 0;
        try {
            rows = db.update("tabHitCache", contentValues, WHERE_TAB_ID, new String[]{tabId});
        } catch (Throwable e) {
            AppLog.i("CacheManger updateTime error::" + e.getMessage());
        }
        return rows <= 0 ? false : true;
    }


    public void clean(SQLiteDatabase database) {
        database.execSQL(" delete   from  tabHitCache");
    }

    public ArrayList<String> getCleanList(SQLiteDatabase database) {
        Cursor cursor = null;
        ArrayList<String> fileKeyList = new ArrayList<String>();
        // Seven days is 604,800,000 ms, which fits in int arithmetic before widening to long, so
        // the cutoff is simply now minus one week.
        long expiresTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        String expiresTimeStr = String.valueOf(expiresTime);
        try {
            cursor = database.rawQuery(SELECT_CLEAN_SQL, new String[]{expiresTimeStr});
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.i(e.getMessage());
            return fileKeyList;
        }
        // Rows with a null or empty tab_id are skipped; a failed query returns the empty list
        // rather than throwing.
        while (cursor != null && cursor.moveToNext()) {
            int fileKeyIndex = cursor.getColumnIndex("tab_id");
            String fileKey = cursor.getString(fileKeyIndex);
            if (!TextUtils.isEmpty(fileKey)) {
                fileKeyList.add(fileKey);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return fileKeyList;
    }


    public boolean hitTab(String tabId, SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tab_id", tabId);

        System.currentTimeMillis();
        contentValues.put("hit_time", System.currentTimeMillis());
        // 先尝试更新已有记录，失败时再插入
        boolean success = updateTime(tabId, contentValues, database);
        if (success) return true;
        long insertRow = 0;
        try {
            // SQLiteDatabase.insert returns -1 on failure, so the insertRow <= 0 check covers that
            // as well as a swallowed exception.
            insertRow = database.insert("tabHitCache", null, contentValues);
        } catch (Throwable throwable) {
            AppLog.i("CacheManger hitTab error::" + throwable.getMessage());
        }
        return insertRow <= 0 ? false : true;
    }

}
