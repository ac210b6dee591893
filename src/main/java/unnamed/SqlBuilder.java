package unnamed;

import com.selnolix.bigdata.db.SendBufferState;

import java.util.List;

/**
 * The big-data SDK's SQL. A log's collect table is named after the log; values go in as the
 * parameters that StatisticsDatabase binds.
 */
public final class SqlBuilder {
    private SqlBuilder() {
    }

    public static String createCollectTableSql(String logName) {
        return "CREATE TABLE IF NOT EXISTS " + logName + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT);";
    }

    public static String createSendBufferTableSql() {
        return "CREATE TABLE IF NOT EXISTS send_buffer (id INTEGER PRIMARY KEY AUTOINCREMENT, log_name VARCHAR(64),"
                + " data_buffer TEXT, log_num INTEGER, send_status INTEGER);";
    }

    public static String createNoConfigLogTableSql() {
        return "CREATE TABLE IF NOT EXISTS no_config_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, log_name VARCHAR(64),"
                + " data TEXT, time INTEGER);";
    }

    public static String createDiscardCacheTableSql() {
        return "CREATE TABLE IF NOT EXISTS discard_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT);";
    }

    /** Parameter: the data. */
    public static String insertCollectSql(String logName, String data) {
        return "INSERT INTO " + logName + " (data) VALUES (?)";
    }

    /** Parameters: the log name, the data, the time in milliseconds. */
    public static String insertNoConfigLogSql(String logName, String data) {
        return "INSERT INTO no_config_cache (log_name, data, time) VALUES (?, ?, ?)";
    }

    /** Parameter: the data. */
    public static String insertDiscardCacheSql(String data) {
        return "INSERT INTO discard_cache (data) VALUES (?)";
    }

    /** Parameters: the log name, the data, the number of logs in it, the send state. */
    public static String insertSendBufferSql(String logName, String dataBuffer, int logNum) {
        return "INSERT INTO send_buffer (log_name, data_buffer, log_num, send_status) VALUES (?, ?, ?, ?)";
    }

    /** Parameters: the send state, the id. */
    public static String updateSendStatusSql(int id, SendBufferState sendStatus) {
        return "UPDATE send_buffer SET send_status = ? WHERE id = ?";
    }

    /** Parameters: the send state, then each id. */
    public static String updateSendStatusListSql(List<Integer> ids, SendBufferState sendStatus) {
        return "UPDATE send_buffer SET send_status = ? WHERE id IN (" + marks(ids.size()) + ")";
    }

    /** Parameters: each id. */
    public static String deleteSendBufferSql(List<Integer> ids) {
        return "DELETE FROM send_buffer WHERE id IN (" + marks(ids.size()) + ")";
    }

    private static String marks(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        return marks.toString();
    }
}
