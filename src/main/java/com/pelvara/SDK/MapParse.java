/*
 * Routes each log record into one of two SQLite tables through a shared ConnectDB and keeps
 * per-log bookkeeping for the upload side. Until a log has a usable rule array, its records are
 * stored as serialized maps in the "_ex" staging table. Once updateRule installs a rule, the
 * staged rows are re-parsed from JSON into delimiter-joined fields and moved into the normal
 * table. Static maps shared by all callers cache row counts, first-insert times and the last
 * stored item per table, and addToSqlite trims a table once its count passes MAX_COUNT. setDBPath
 * must run before any method that touches DB.
 */
package com.pelvara.SDK;

import android.content.Context;

import com.pelvara.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 数据入库管理类
 */
public class MapParse
{
  //基础配置
  public static String m_div = "|";
  public static String ABNORMAL_POSTFIX = "_ex";
  /**
   * This is the per-table row limit; when an insert would pass it, addToSqlite trims the table
   * down to three fifths of it.
   */
  public static int MAX_COUNT = 500;
  public static int DEL_COUNT = 200;
  public static MapParse MP = null;

  //数据库管理母体
  public static ConnectDB DB = null;

  //日志名对应数转换规则
  public static Map<String, String[]> m_rules = new ConcurrentHashMap<>();
  //日志名对应日志条数
  public static Map<String, Integer> m_tableCounts = new ConcurrentHashMap<>();
  //日志名对应日志第一条数据入库时间
  public static Map<String, String> m_tableFirstTime = new ConcurrentHashMap<>();
  //日志名对应日志最新一条内容
  public static Map<String, String> m_tableLastestData = new ConcurrentHashMap<>();

  /**
   *
   * @return 异常表名集合
   */
  public static synchronized List<String> getExistsExTableName() {
    List<String> exTableNames = new ArrayList<String>();
    // Keeps only names ending in "_ex" and returns them with the suffix cut off, so log_ex becomes
    // log.
    List<String> tables = DB.getExNames();

    for (int i = 0; i < tables.size(); i++) {
      int length = tables.get(i).length();
      if ("_ex".equals(tables.get(i).substring(length - 3, length)))
        exTableNames.add(tables.get(i).substring(0, length - 3));
    }

    return exTableNames;

  }


  /**
   *
   * @param tablename 待插入表名
   * @return 对应表总条数
   */
  public static synchronized int getM_tableCounts(String tablename) {
    // On a cache miss this falls back to a live count query without storing the result; -1 means
    // that query failed.
    Integer num = m_tableCounts.get(tablename);
    if (num == null)
      return getNormTableCount(tablename);

    return num;
  }

  /**
   * 设置表总条数
   * @param tablename
   * @param count
   */
  public static synchronized void setM_tableCounts(
          String tablename, int count) {
    m_tableCounts.put(tablename, count);
  }

  /**
   *
   * @param ta  待取表名
   * @return  表内第一条数据入库时间
   */
  public static synchronized long getM_tableFirstTime(String ta) {

    // On the first request for a table the current time is stored and returned, so later calls
    // report that same moment until it is reset.
    String data = m_tableFirstTime.get(ta);
    if (data == null) {
      long now = System.currentTimeMillis();
      setM_tableFirstTime(ta, Long.toString(now));
      return now;
    } else
      return Long.parseLong(data);
  }

  /**
   *
   * @param ta
   * @param server_time
   */
  public static synchronized void setM_tableFirstTime(String ta,
                                                      String server_time) {
    m_tableFirstTime.put(ta, server_time);
  }

  public static synchronized int getNormTableCount(String tablename) {
    try {
      // Any exception yields -1, which addToSqlite treats as an error.
      return DB.tableCount(tablename);
    } catch (Exception e) {
      LogUtils.e(" DB：get nor count E");
      e.printStackTrace();
    }
    return -1;
  }

  /**
   *
   * @return 单例句柄
   */
  public static MapParse getInstance() {
    // Lazily creates the singleton; the instance holds no state of its own, because DB and every
    // map are static.
    if (MP == null) {
      synchronized (MapParse.class) {
        if (MP == null) {
          MP = new MapParse();
        }
      }
    }
    return MP;
  }

  /**
   *
   * @param path db 路径
   * @param context
   */
  public boolean setDBPath(String path, Context context) {
    // Replaces the static DB handle for every caller and returns whatever init reports.
    DB = new ConnectDB(path, context);
    return DB.init();
  }

  /**
   * 初始化各表条数
   * @param tableList
   */
  public synchronized void initTableCounts(List<String> tableList) {
    for (String ta : tableList)
      setM_tableCounts(ta, getNormTableCount(ta));
  }

  /**
   *
   * @param maxCount 单表最大条数
   * @param delCount 回滚量
   */
  public void setThreadCount(int maxCount, int delCount) {
    MAX_COUNT = maxCount;
    DEL_COUNT = delCount;
  }

  /**
   *
   * @param tablename 待更新表名
   * @param rules     更新规则 切分下标 边界或黑名单 规则列表
   */
  public synchronized void updateRule(String tablename, String[] rules) {
    // Null rules remove the entry, which sends later records for this log to the staging table.
    if (rules == null)
      m_rules.remove(tablename);
    else
      m_rules.put(tablename, rules);

    // A create failure clears the client's status through SDKClient.setStatus(false), and
    // SDKClient.sentLog then refuses logs.
    if (!createSqliteTable(tablename)) {
      LogUtils.e("Create Table " + tablename + " Fail");
      SDKClient.setStatus(false);
    }

    // A rule is unusable when it is absent or empty, when it starts with -1 or -2, or when it has
    // no entries past index rules[0]+1; in that case only the staging count is refreshed.
    // Otherwise the staged rows are converted, the first-time clock restarts and the normal count
    // is reloaded.
    if (rules == null || rules.length == 0 || "-1".equals(rules[0]) || "-2".equals(rules[0])
            || (rules.length <= (Integer.parseInt(rules[0]) + 1))) {
      String ta = tablename + ABNORMAL_POSTFIX;
      setM_tableCounts(ta, getNormTableCount(ta));
    } else {
      convertAbnormalTable(tablename, rules);
      setM_tableFirstTime(tablename, Long.toString(System.currentTimeMillis()));
      setM_tableCounts(tablename, getNormTableCount(tablename));
    }
  }

  /**
   * 不使用行分隔符分割的表
   * @param ta 表名
   */
  private void convertAbnormalTable(String ta, String[] rule) {
    LogUtils.d(" start convert ");
    List<String> rows = DB.getRows(ta + ABNORMAL_POSTFIX);
    if (rows == null || rows.size() == 0) {
      return;
    }

    int len = rows.size();
    String now = Long.toString(System.currentTimeMillis());
    // The array is sized for every staged row, but rows whose JSON fails to parse are skipped, so
    // only the first i slots are filled and copyOf trims the rest.
    String[][] ans = new String[len][2];

    int i = 0;
    for (String it : rows) {
      JSONObject feedbackData;
      try {
        feedbackData = new JSONObject(it);
      } catch (Exception e) {
        LogUtils.e("Create Json From[" + it + "] Failed:" + e.toString());
        continue;
      }
      StringBuffer sb = new StringBuffer();
      int size = Integer.parseInt(rule[0]);
      // Keys are read from rule index rule[0]+1 onward: with rule {"1","x","a","b"} and row
      // {"a":"p","b":null} the result is p|null. Tabs and line breaks are stripped from values so
      // they cannot split a stored row.
      for (int j = size + 1; j < rule.length; j++) {
        if (feedbackData.isNull(rule[j])) {
          sb.append("null");
          sb.append(m_div);
        } else {
          sb.append(feedbackData.opt(rule[j]).toString().replaceAll("[\\t\\n\\r]", ""));
          sb.append(m_div);
        }
      }
      // Drops the trailing delimiter that the loop adds after the last field.
      sb.deleteCharAt(sb.length() - 1);

      ans[i][0] = sb.toString();
      ans[i][1] = now;
      i++;
    }

    String[] rowName = new String[]{
            Map2Table.getRowname(), "time"
    };
    try {
      // Staged rows are deleted only after the batch insert returns; an exception in batch leaves
      // them staged.
      DB.batch(ta, rowName, java.util.Arrays.copyOf(ans, i));
      DB.deleteTableAllData(ta + ABNORMAL_POSTFIX);
      LogUtils.d(" DB：convert AbnormalData  Success");
    } catch (Exception e) {
      LogUtils.e(" DB：convert AbnormalTable Error");
      e.printStackTrace();
    }
  }

  /**
   * 插入数据
   * @param info 待插入数据 表明：表头 map信息以自定义分隔符区分
   * @param tablename 待插入表名
   * @return 插入是否成功
   */
  public synchronized boolean
  addToSqlite(Map<String, String> info, String tablename) {

    String sql;
    if (!createSqliteTable(tablename)) {
      LogUtils.e("Create Table[" + tablename + "] Fail");
      return false;
    }

    final String logName = tablename;
    String[] rule = m_rules.get(tablename);
    String item;
    // This is the same usable-rule test as in updateRule; without a usable rule the whole map goes
    // to the staging table.
    if (rule == null || rule.length == 0 || ("-1".equals(rule[0])) ||  ("-2".equals(rule[0])) ||
            (rule.length <= (Integer.parseInt(rule[0]) + 1) ) ) {
      //信息以原始map类型存储 暂存区域
      tablename += ABNORMAL_POSTFIX;
      item = Map2String.map2String(info);

      if (item == null) {
        LogUtils.e(tablename + " map2String Fail");
          return false;
      } else if (m_tableLastestData.containsKey(tablename)) {
        String last = m_tableLastestData.get(tablename);
        if (last.equals(item))
          return true;
      }

      // getInsertSql appends the suffix itself, so it receives the unsuffixed logName.
      sql = Map2Table.getInsertSql(logName, item, false);
    } else  {
      item = Map2String.map2String(info, rule, m_div);
      if (item == null) {
        LogUtils.e(tablename + " map2String Fail");
        return false;
      } else if (m_tableLastestData.containsKey(tablename)) {
        String last = m_tableLastestData.get(tablename);
        if (last.equals(item)) {
          LogUtils.d("no need to deal the same log");
          return true;
        }
      }

      sql = Map2Table.getInsertSql(tablename, item, true);
    }

    int num = getM_tableCounts(tablename);
    if (num == -1) {
      LogUtils.e("getTableNum Error");
      return false;
    }

    num ++;
    LogUtils.d(tablename + " size: " + num);
    // When the projected count passes MAX_COUNT, the real count is reloaded, and if it is still
    // over, rows are deleted so that three fifths of MAX_COUNT remain. For example, with MAX_COUNT
    // 500 and 501 rows, the target is 300, 201 rows are deleted, and num becomes 300 plus 1 for
    // the new row.
    if (num > MAX_COUNT) {
      num = getNormTableCount(tablename);
      if (num > MAX_COUNT) {
        int del = MAX_COUNT * 3 / 5;
        del = num - del;
        int delNum = DB.deleteRows(tablename, del);
        LogUtils.d(tablename + "delete size: " + del);
        num -= delNum;

        LogUtils.d(" DB：" + logName + " data roll back ! ! !");
      }
      num ++;
    }

    if (!DB.insert(sql)) {
      LogUtils.e("Insert Failed");
      return false;
    }

    // The caches change only after a successful insert, so a failed insert neither counts nor
    // blocks the next identical record.
    m_tableLastestData.put(tablename, item);
    setM_tableCounts(tablename, num);
    return true;
  }

  /**
   * 查询数据并打包
   * @param tablename 待查询日志名
   * @param server_time 查询数据时间标定
   * @return 查询日志名对应表格内所有数据打包形成string
   */
  public synchronized String createLogData(String tablename, long server_time) {
    StringBuffer buffer = new StringBuffer();
    List<String> data = new ArrayList<>();
    try {
      // If the query fails, the empty list is kept and an empty string is returned.
      data = DB.getAllRows(tablename, server_time);
    } catch (Exception e) {
      LogUtils.e(" DB：get nor all rows count E");
      e.printStackTrace();
    }

    for (int i = 0; i < data.size(); i++) {
      // Each row ends with a newline, so rows a, b and c give "a\nb\nc\n".
      buffer.append(data.get(i)).append("\n");
    }

    String bu = buffer.toString();
    LogUtils.d(" createData " + tablename + " : " + data.size());
    return bu;
  }

  /**
   * 全删除并同时更改相应配置
   * @param tablename 待删除包含的表名
   * @param server_time 删除数据时标
   */
  public synchronized void deleteAllData(String tablename, long server_time) throws Exception {
    // The cached count is set to zero without querying the table, and the first-time clock
    // restarts at the current time.
    DB.deleteTable(tablename, server_time);
    setM_tableCounts(tablename, 0);
    setM_tableFirstTime(tablename, Long.toString(System.currentTimeMillis()));
  }

  public synchronized long getFirstRowTime(String tableName) {
    long i = DB.getFirstRow(tableName);
    LogUtils.d(" DB：" + tableName + " 1rst w time: " + i );
    return i;
  }
  public boolean createSqliteTable(String tablename) {
    try {
      if (DB == null)
        return false;

      // Both the normal and the "_ex" table are created; initTable failures are only logged and
      // still return true, and only a missing DB or an exception returns false.
      String crSql = Map2Table.getCreateSql(tablename, true);
      if (!DB.initTable(crSql)) {
        LogUtils.e("Create Normal Table [" + tablename + "] Failed");
      }

      crSql = Map2Table.getCreateSql(tablename, false);
      if (!DB.initTable(crSql)) {
        LogUtils.e("Create UnNormal Table [" + tablename + "] Failed");
      }
      return true;
    } catch (Exception e) {
      LogUtils.e(" DB：create tb E:" + e.toString());
      return false;
    }
  }
}
