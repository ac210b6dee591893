/*
 * Keeps one shared SQLite handle on a file database and wraps the reads and writes the statistics
 * code performs on it. Raw entries go into one collect table per log name, or into no_config_cache
 * when a log has no configuration. Packed batches sit in send_buffer with a stored send state,
 * discarded data sits in discard_cache, and sdk_setting holds key/value pairs. initDatabase must
 * run before any other method, because they all use the database field it sets. Most operations
 * catch their own exception, report it with the SQL text and return false, zero, an empty
 * collection or the default.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.selnolix.bigdata.db.SendBufferState;
import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库操作类，单例
 */
public final class StatisticsDatabase {
    /**
     * Class.toString prefixes the name with "class ", so log lines are tagged with that full text.
     */
    public final static String TAG = StatisticsDatabase.class.toString();
    /**
     * Volatile so the double-checked lock in instance() never hands out a reference before
     * construction has finished.
     */
    public volatile static StatisticsDatabase sInstance;
    /**
     * Null until initDatabase opens it; every other method dereferences it without a check.
     */
    public SQLiteDatabase database;
    /**
     * Table names known to exist: filled from sqlite_master by initTableList and extended by
     * createCollectTable. The linked set ignores duplicates and keeps discovery order, which is
     * the order dbInfo prints in.
     */
    public Set<String> tableNames = new LinkedHashSet<>();

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists. Building the instance does not open the database; initDatabase does that separately.
     */
    public static StatisticsDatabase instance() {
        if (sInstance == null) {
            synchronized (StatisticsDatabase.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsDatabase();
                    Logger.d(TAG, "new instance");
                }
            }
        }

        return sInstance;
    }

    /**
     * 收集的数据暂存表
     */
    public boolean createCollectTable(String logName) {
        // The statement text comes from SqlBuilder for this log name; it runs with no bind
        // arguments.
        String sql = SqlBuilder.createCollectTableSql(logName);
        boolean result = true;
        try {
            database.execSQL(sql);
            // The name is recorded only after execSQL succeeds, so a failed create leaves
            // tableNames unchanged.
            tableNames.add(logName);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            result = false;
        }
        return result;
    }

    /**
     * 创建发送缓存表
     */
    public boolean createSendBufferTable() {
        // The statement text comes from SqlBuilder and runs with no bind arguments.
        String sql = SqlBuilder.createSendBufferTableSql();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            Logger.d(TAG, "createSendBufferTable fail !");
            return false;
        }

        return true;
    }

    /**
     * 没有配置的缓存表
     */
    public final boolean createNoConfigLogTable() {
        // Same pattern as createSendBufferTable: a SqlBuilder statement with no bind arguments,
        // returning false after reporting any failure.
        String sql = SqlBuilder.createNoConfigLogTableSql();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            Logger.d(TAG, "createNoConfigLogTable fail !");
            return false;
        }

        return true;
    }

    public final boolean createSettingTable() {
        // IF NOT EXISTS lets initDatabase run this on every start. The key column is
        // bracket-quoted here, while the later queries name it unquoted.
        String sql = "CREATE TABLE IF NOT EXISTS sdk_setting (id INTEGER PRIMARY KEY AUTOINCREMENT, [key] VARCHAR(32), value TEXT);";
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "createSetting fail !!");
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public final boolean createDiscardCacheTable() {
        // Like the other create methods, the result is false only when execSQL throws.
        String sql = SqlBuilder.createDiscardCacheTableSql();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            Logger.d(TAG, "createDiscardCacheTable fail");
            return false;
        }
        return true;
    }

    public final void initTableList() {
        // sqlite_master also lists tables SQLite creates itself, such as sqlite_sequence, which
        // AUTOINCREMENT columns bring in. Those names therefore enter tableNames as well.
        String sql = "select name from sqlite_master where type = 'table'";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // An empty result returns early; the finally block still closes the cursor.
            if (cursor == null || cursor.getCount() <= 0) {
                return;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                tableNames.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            Logger.d(TAG, "initTableList fail !");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 设置
     */
    public boolean setting(String key, Object value) {
        // Upsert in two steps: settingExists decides between this UPDATE and the INSERT below.
        // Note the argument order differs: UPDATE binds value then key, INSERT binds key then
        // value.
        String sql = "UPDATE sdk_setting SET value = ? WHERE key = ?;";
        // Both sides go through String.valueOf, so every value is stored as text and a null key or
        // value becomes the text "null". For example setting("total_collect_num", 5L) stores "5".
        Object[] args = {String.valueOf(value), String.valueOf(key)};
        // If the lookup itself fails it reports and returns false, so an existing key would get a
        // second INSERT row.
        if (!settingExists(key)) {
            sql = "INSERT INTO sdk_setting ([key], value) VALUES(?, ?)";
            args = new Object[]{String.valueOf(key), String.valueOf(value)};
        }

        try {
            database.execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    /**
     * True only when at least one row matches; a failed query counts as not existing.
     */
    public final boolean settingExists(String key) {
        String sql = "SELECT key FROM sdk_setting WHERE key = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(key)});
            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            }
            // The loop returns on its first row, so it acts as a single if.
            while (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T def) {
        String sql = "SELECT value FROM sdk_setting WHERE key = ?";
        Cursor cursor = null;
        // Stays null when no branch matches or the query fails, which makes the method fall back
        // to def.
        T result = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(key)});
            if (cursor == null || cursor.getCount() <= 0) {
                return def;
            }
            while (cursor.moveToNext()) {
                if (def instanceof String) {
                    result = (T) cursor.getString(cursor.getColumnIndex("value"));
                } else if (def instanceof Integer) {
                    result = (T) Integer.valueOf(cursor.getInt(cursor.getColumnIndex("value")));
                } else if (def instanceof Long) {
                    result = (T) Long.valueOf(cursor.getLong(cursor.getColumnIndex("value")));
                } else {
                    Logger.d(TAG, "No support the date type!!!!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            Logger.d(TAG, "getValue fail " + sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null result, for example a NULL column read by getString, also falls back to def.
        return result != null ? result : def;
    }

    /**
     * Double-checked on the database field under the class lock, so only the first caller opens
     * and prepares the file "statistical.db" at schema version 3. If opening throws, database
     * stays null and a later call tries again.
     */
    public void initDatabase(Context context) {
        if (database == null) {
            synchronized (StatisticsDatabase.class) {
                if (database != null) {
                    return;
                }
                try {
                    database = new StatisticalDbHelper(context, "statistical.db", null, 3).getReadableDatabase();
                    // Existing tables are read first. The four fixed tables created next are not
                    // added to tableNames; they appear there only if they already existed.
                    initTableList();
                    createSendBufferTable();
                    createNoConfigLogTable();
                    createSettingTable();
                    createDiscardCacheTable();
                    Logger.d(TAG, "initDatabase finish !");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Answers from the in-memory tableNames set only, not from the database. A null or empty name
     * is false.
     */
    public boolean containTable(String tableName) {
        if (tableName == null || tableName.isEmpty()) return false;
        boolean result = false;
        // Scans every entry even after a match; the outcome is true if any entry equals the name.
        for (String value : tableNames) {
            if (tableName.equals(value)) {
                result = true;
            }
        }

        return result;
    }

    public boolean insertCollect(String logName, String data) {
        // The data is passed to SqlBuilder and also bound as the only argument, so the built
        // statement has to take exactly one placeholder.
        String sql = SqlBuilder.insertCollectSql(logName, data);
        try {
            database.execSQL(sql, new Object[]{data});
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));

            return false;
        }
        return true;
    }

    public boolean insertNoConfigLog(String logName, String data) {
        // Trimming runs before the insert, so the table is cut back first when it already holds
        // 2560 or more rows.
        trimNoConfigCache();
        String sql = SqlBuilder.insertNoConfigLogSql(logName, data);
        try {
            // Binds log name, data and the current wall-clock time in milliseconds, in that order.
            database.execSQL(sql, new Object[]{logName, data, System.currentTimeMillis()});
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public int countCollect(String logName) {
        // The table name is concatenated into the statement. A missing table makes the query
        // throw, which is reported and yields 0.
        String sql = "select count(1) as total FROM " + logName;
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return result;
            }
            // The aggregate gives one row; the loop keeps the last value read.
            while (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("total"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads every row of no_config_cache into LogRecord objects with no ORDER BY; an empty table
     * or a failed query gives an empty list.
     */
    public List<LogRecord> selectNoConfigData() {
        List<LogRecord> list = new ArrayList<>();
        String sql = "SELECT id, log_name, data, time FROM no_config_cache";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                LogRecord record = new LogRecord();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String logName = cursor.getString(cursor.getColumnIndex("log_name"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                record.setId(id);
                record.setLogData(data);
                record.setLogName(logName);
                record.setTime(time);
                list.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Maps each row id to its data. SparseArray keeps keys sorted, so iteration follows ascending
     * id.
     */
    public SparseArray<String> selectAllDiscardCache() {
        SparseArray<String> array = new SparseArray<>();
        String sql = "SELECT id, data FROM discard_cache";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return array;
            }
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                array.put(id, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Returns only the data column of every row, with no ordering; callers cannot tell rows apart
     * by id.
     */
    public List<String> selectCollectAllData(String logName) {
        List<String> list = new ArrayList<>();
        String sql = "SELECT data FROM " + logName;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                list.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public boolean deleteAllCollectData(String logName) {
        // Removes every row but keeps the table, so tableNames stays accurate.
        String sql = "DELETE FROM " + logName;
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }

        return true;
    }

    public boolean deleteNoConfigData(int id) {
        // The int id is concatenated directly; no row with that id still counts as success.
        String sql = "DELETE FROM no_config_cache WHERE id = " + id;
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }

        return true;
    }

    public boolean deleteDiscardCache(int id) {
        // Same as deleteNoConfigData but for discard_cache; true means the statement ran, not that
        // a row was removed.
        String sql = "DELETE FROM discard_cache WHERE id = " + id;
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }

        return true;
    }

    public boolean insertDiscardCache(String data) {
        // The data is bound as the single argument of the SqlBuilder statement.
        String sql = SqlBuilder.insertDiscardCacheSql(data);
        try {
            database.execSQL(sql, new Object[]{data});
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }

        return true;
    }

    /**
     * Counts logs, not rows: each send_buffer row carries log_num logs, and those are summed. The
     * boxed Long is built from a primitive, so it is never null.
     */
    public Long countSendBufferLogNum() {
        String sql = "SELECT SUM(log_num) AS total_num FROM send_buffer";
        Cursor cursor = null;
        long result = 0;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return result;
            }
            while (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex("total_num"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public Long countSendBufferLogNumByStatus(SendBufferState sendStatus) {
        // send_status holds the enum ordinal, so reordering SendBufferState constants changes what
        // stored rows mean. This query and the other status queries depend on that mapping.
        String sql = "SELECT SUM(log_num) AS total_num FROM send_buffer WHERE send_status = " + sendStatus.ordinal();
        Cursor cursor = null;
        long result = 0;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return result;
            }
            while (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex("total_num"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public boolean insertSendBuffer(String logName, String dataBuffer, int logNum) {
        // Four values are bound: log name, buffer, log count and the UN_SEND ordinal, so every new
        // row starts unsent.
        String sql = SqlBuilder.insertSendBufferSql(logName, dataBuffer, logNum);
        try {
            database.execSQL(sql, new Object[]{logName, dataBuffer, logNum, SendBufferState.UN_SEND.ordinal()});
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }

        return true;
    }

    public List<LogEntry> selectSendBuffer() {
        List<LogEntry> list = new ArrayList<>();
        // Rows come back sorted by log_name descending, so batches of the same log are adjacent.
        String sql = "SELECT id, log_name, data_buffer, log_num, send_status FROM send_buffer order by log_name desc";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(cursor.getColumnIndex("id"));
                String logName = cursor.getString(cursor.getColumnIndex("log_name"));
                String dataBuffer = cursor.getString(cursor.getColumnIndex("data_buffer"));
                Integer logNum = cursor.getInt(cursor.getColumnIndex("log_num"));
                Integer sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
                LogEntry entry = new LogEntry(id, logName, dataBuffer, logNum, sendStatus);
                list.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns ids only, in whatever order SQLite yields them for the status filter.
     */
    public List<Integer> getSendBufferId(SendBufferState sendStatus) {
        List<Integer> ids = new ArrayList<>();
        String sql = "SELECT id FROM send_buffer where send_status = " + sendStatus.ordinal();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return ids;
            }
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(cursor.getColumnIndex("id"));
                ids.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    public List<LogEntry> selectSendBufferByLogName(String logName) {
        List<LogEntry> list = new ArrayList<>();
        // Unlike the concatenated queries, the log name is bound as a parameter here; the returned
        // entries reuse the caller's logName.
        String sql = "SELECT id, data_buffer, log_num, send_status FROM send_buffer where log_name = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{logName});
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(cursor.getColumnIndex("id"));
                String dataBuffer = cursor.getString(cursor.getColumnIndex("data_buffer"));
                Integer logNum = cursor.getInt(cursor.getColumnIndex("log_num"));
                Integer sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
                LogEntry entry = new LogEntry(id, logName, dataBuffer, logNum, sendStatus);
                list.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * No WHERE clause: every send_buffer row takes the given state.
     */
    public boolean updateAllSendStatus(SendBufferState sendStatus) {
        String sql = "UPDATE send_buffer SET send_status = " + sendStatus.ordinal();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public boolean updateSendStatus(int id, SendBufferState sendStatus) {
        // Binds the state ordinal and then the id.
        String sql = SqlBuilder.updateSendStatusSql(id, sendStatus);
        try {
            database.execSQL(sql, new Object[]{sendStatus.ordinal(), id});
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public boolean updateSendStatus(List<Integer> ids, SendBufferState sendStatus) {
        // The arguments list is the ids with the ordinal put in front: ids [4, 7] and ordinal 1
        // bind as [1, 4, 7].
        String sql = SqlBuilder.updateSendStatusListSql(ids, sendStatus);
        try {
            List<Object> args = new ArrayList<Object>(ids);
            args.add(0, sendStatus.ordinal());
            database.execSQL(sql, args.toArray());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public boolean deleteSendBuffer(SendBufferState sendStatus) {
        // Removes every row in the given state, for example all rows already sent.
        String sql = "DELETE FROM send_buffer WHERE send_status = " + sendStatus.ordinal();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public boolean deleteSendBuffer(int id) {
        // The int id is concatenated; a missing id still returns true.
        String sql = "DELETE FROM send_buffer WHERE id = " + id;
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    public boolean deleteSendBuffer(List<Integer> ids) {
        // Each id is bound in list order, one argument per id.
        String sql = SqlBuilder.deleteSendBufferSql(ids);
        try {
            database.execSQL(sql, ids.toArray());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
            return false;
        }
        return true;
    }

    /**
     * Reads a single send_buffer row without ORDER BY, copies its log name and log count into the
     * result, then deletes that row by id. With no row, id stays 0, the info keeps its initial
     * values and the DELETE targets id 0.
     */
    public OldestSendBufferInfo deleteOldestSendBuffer() {
        String sql = "SELECT id, log_name, log_num FROM send_buffer LIMIT 1";
        int id = 0;
        OldestSendBufferInfo info = new OldestSendBufferInfo();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                    int logNum = cursor.getInt(cursor.getColumnIndex("log_num"));
                    String logName = cursor.getString(cursor.getColumnIndex("log_name"));
                    info.setLogName(logName);
                    info.setLogNum(logNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The delete runs even when the select above failed.
        String sqlDelete = "DELETE FROM send_buffer WHERE id = " + id;

        try {
            database.execSQL(sqlDelete);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sqlDelete + "\n" + Logger.getStackTrace(e));
        }
        return info;
    }

    /**
     * 没有配置的缓存超过 2560 条时删除最早的记录
     */
    public final void trimNoConfigCache() {
        // A count failure returns 0, which skips trimming.
        int num = countCollect("no_config_cache");
        if (num < 2560) {
            return;
        }

        int id = 0;

        // Finds the smallest id, the earliest inserted row since the table's id is used as an
        // ascending key here.
        String sql = "SELECT id FROM no_config_cache order by id asc limit 1";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sql + "\n" + Logger.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Deletes up to the smallest id plus the excess. Example: 2600 rows with smallest id 101
        // gives 101 + 40 = 141, so ids 101 to 141 go; with consecutive ids that is 41 rows,
        // leaving 2559 before the next insert.
        int trimNum = id + (num - 2560);

        String sqlDelete = "DELETE FROM no_config_cache WHERE id <= " + trimNum;
        try {
            database.execSQL(sqlDelete);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException("执行sql失败", sqlDelete + "\n" + Logger.getStackTrace(e));
        }
    }

    /**
     * Builds a readable multi-line summary, each section followed by a blank line. Totals come
     * from the two counters in sdk_setting, read as Long with default 0.
     */
    public String dbInfo() {
        StringBuilder builder = new StringBuilder();
        long tCollect = getValue("total_collect_num", 0L);
        long tReport = getValue("total_report_num", 0L);
        long total = totalCacheNum();

        builder.append("共采集: ").append(tCollect).append("  共发送: ").append(tReport).append("  所有缓存: ").append(total).append("\n\n");

        // Counted by loading every no-config row, not with a COUNT query.
        int noN = selectNoConfigData().size();
        builder.append("没有配置缓存数据: ").append(noN).append("\n\n");

        long sendNum = countSendBufferLogNum();
        builder.append("发送缓存总数: ").append(sendNum).append("\n\n");

        long unSend = countSendBufferLogNumByStatus(SendBufferState.UN_SEND);
        builder.append("未发送缓存: ").append(unSend).append("\n\n");

        SparseArray<String> cache = selectAllDiscardCache();
        builder.append("丢弃缓存: ").append(cache.size()).append("\n\n");

        // Walks every name in tableNames, including internal and fixed tables when present,
        // running a count query for each.
        for (String value : tableNames) {
            builder.append(value).append(": ").append(countCollect(value));
            LogConfigBean childBean = ConfigManager.instance().getConfigBean(value);
            // Log type is shown only for names with a configuration, and thresholds only when that
            // type is BATCH.
            if (childBean != null) {
                builder.append("  status: ").append(childBean.getLogType().toString());

                if (LogType.BATCH.equals(childBean.getLogType())) {
                    builder.append("  thresh num: ").append(childBean.getThreshNum()).append("  thresh time: ").append(childBean.getThreshTime());
                }
            }
            builder.append("\n\n");
        }

        return builder.toString();
    }

    /**
     * Sums the logs in send_buffer plus the row count of the collect table of every configured
     * log. no_config_cache and discard_cache are not included.
     */
    public long totalCacheNum() {
        long total = 0;

        total += countSendBufferLogNum();
        List<LogConfigBean> list = ConfigManager.instance().getLogConfigBeanList();
        if (list != null) {
            for (LogConfigBean bean : list) {
                // A configured log without a table counts as 0, because countCollect reports the
                // failure and returns 0.
                int value = countCollect(bean.getLogName());
                total += value;
            }
        }

        return total;
    }
}
