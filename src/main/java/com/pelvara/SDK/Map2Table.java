/*
 * Builds the SQLite statement strings for a pair of tables per log: a normal table and a companion
 * whose name gets the "_ex" suffix. Both tables hold an autoincrement id, a text data column and
 * an integer millisecond time. The create and insert builders apply the same suffix rule and
 * identifier quoting, so an insert names exactly the table the create statement made.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

public class Map2Table {
    public static final String ROWNAME = "data";
    public static final String TIME = "time";
    public static final String ABNORMAL_POSTFIX = "_ex";

    public static String getInsertSql(String tablename, String content, boolean normal) {
        final StringBuffer inSQL = new StringBuffer("INSERT INTO ");
        // The row time is read once per call and written as a quoted literal beside the content.
        long now = System.currentTimeMillis();

        if (!normal)
            tablename += ABNORMAL_POSTFIX;

        // 单引号转义，避免内容破坏 SQL 字面量
        String escaped = content == null ? null : content.replace("'", "''");

        inSQL.append(quoteIdentifier(tablename))
                .append(
                        "(" +
                                ROWNAME + ", " +
                                TIME + " " +
                                ")")
                .append(" VALUES ")
                .append("('" +
                        escaped + "','" +
                        now + "');");

        LogUtils.d(" SQL: " + tablename + " : " + now);
        LogUtils.d(" SQL: " + inSQL.toString());
        return inSQL.toString();
    }

    public static String getCreateSql(String tablename, boolean normal) {
        final StringBuffer crSQL = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
        if (!normal)
            tablename += ABNORMAL_POSTFIX;

        crSQL.append(quoteIdentifier(tablename))
                .append("("+
                        "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        ROWNAME + " VARCHAR(255),"+
                        TIME + " INTEGER "
                        +");");
        return crSQL.toString();
    }

    public static String getRowname() {
        return ROWNAME;
    }

    /**
     * Wraps the name in double quotes and doubles any embedded double quote, so a"b becomes
     * "a""b"; a null name becomes "null".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }
}
