/*
 * Decides which logs to upload and builds their payloads. switchModel walks the per-log DataConfig
 * entries and picks logs by switch mode. setDataMap then turns each picked log's stored rows into
 * a Kryo-serialized, gzip-compressed LogData buffer through getData. The batch goes out through
 * KKClient.sendMapLog, and onSendFinish deletes the data of each log the server reports as
 * uploaded. setSUM must supply appName first, since getData refuses payloads without it.
 */
package com.pelvara.SDK;

import com.pelvara.ThriftClient.KKClient;
import com.pelvara.common.beans.LogData;
import com.pelvara.common.beans.UploadResult;
import com.pelvara.util.GzipBytes;
import com.pelvara.util.KryoUtil;
import com.pelvara.util.LogUtils;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发送日志方式策略管理
 */
public class SwitchUpModel {
  public static SwitchUpModel SUM;
  public MapParse MP;
  public static Object lock = new Object();

  /**
   * Records, per log, whether a mode-3 one-time upload has already been attempted in this process.
   */
  public Map<String, Boolean> onceUploadMap;
  public Map<String, String> commonMap;
  public KKClient kkClient;
  public String appName;


  public SwitchUpModel() {
    MP = MapParse.getInstance();
    kkClient = KKClient.getInstance();
    onceUploadMap = new ConcurrentHashMap<>();
  }

  public static SwitchUpModel getInstance() {
    synchronized (lock) {
      if (SUM == null) {
        SUM = new SwitchUpModel();
      }
    }
    return SUM;
  }

  private void onSendFinish(UploadResult info, long time) {
    // Only logs listed in the result are cleared, each with the same time that was used to read
    // its data.
    List<String> upLoadList = info.getUploadlist();

    if (upLoadList != null) {
      for (int i = 0; i < upLoadList.size(); i ++) {
        try {
          MP.deleteAllData(upLoadList.get(i), time);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      LogUtils.d(" log: db clear");
    }
  }

  /**
   * 获取发送信息包体
   * @param name 获取信息日志名
   * @param time 取信息时 标
   * @return 发送信息包体
   */
  public ByteBuffer getData(String name, long time) {
    try {
      if (name == null || name.isEmpty()) {
        LogUtils.e(" LD: miss L name " );
        return null;
      }

      LogData log = new LogData();
      log.setLogName(name);
      log.setCommonMap(commonMap);
      Date date = new Date();

      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      log.setWriteDate(formatter.format(date));
      log.setAppName(this.appName);
      if (log.getAppName() == null || log.getAppName().isEmpty()) {
        LogUtils.e("Find Null appName");
        return null;
      }
      log.setData(MP.createLogData(name, time));
      if (log.getData() == null || log.getData().isEmpty()) {
        LogUtils.e("Find EmptyData");
        return null;
      }

      byte[] tmp = null;
      try {
        tmp = GzipBytes.compressToByte(KryoUtil.writeObject(log));
      } catch (Exception e) {
        LogUtils.e("data compress error " + e);
        return null;
      }

      // Compressed payloads of 1 MiB (1048576 bytes) or larger are rejected.
      if (tmp == null || tmp.length >= 1024 * 1024) {
        LogUtils.e(name + " Len: [" + tmp.length + "] has E");
        return null;
      }

      return ByteBuffer.wrap(tmp);

    } catch (Exception e) {
      LogUtils.e(name + " Encapsulation B E");
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 策略配置变更时刻基于SQLite 承载日志的 DMPClient的发送方法
   * @param list 所有待发送的日志名
   * @return 发送是否成功
   */
  public boolean sendAllData(List<String> list) {
    long time = System.currentTimeMillis();
    // An empty list counts as success with nothing sent.
    if (list.isEmpty()) {
      LogUtils.e(" log: no use conf");
      return true;
    }
    int num = list.size();

    Map<String, ByteBuffer> map = new ConcurrentHashMap<>();
    for (int i = 0; i < num; i++) {
      //不存在表和空表 移除出发送集合
      if (MapParse.getM_tableCounts(list.get(i)) == 0) {
        LogUtils.d(" log: " + list.get(i) + " no data ");
        continue;
      }

      ByteBuffer buff = getData(list.get(i), time);
      if (buff != null) {
        map.put(list.get(i), buff);
        LogUtils.d(" log: " + list.get(i) + " old immediate ");
      }
    }

    if (map.isEmpty())
      return true;

    LogUtils.d(" log: old Start T " );
    UploadResult info = kkClient.sendMapLog(map);
    onSendFinish(info, time);
    LogUtils.d(" log: old DMP clear");
    return true;
  }

  public boolean setDataMap(String logName, long server_time, Map<String, ByteBuffer> map) {
    try {
      // Creates both tables first so that the count query has a table to read.
      MP.createSqliteTable(logName);
    } catch (Exception e) {
      LogUtils.d("DB", "C tb E");
      e.printStackTrace();
    }

    if(MapParse.getM_tableCounts(logName) ==0) {
      return false;
    }
    ByteBuffer buff = getData(logName, server_time);
    if (buff != null) {
      map.put(logName, buff);
      LogUtils.d("find data:" + logName + " " + buff.remaining());
      return true;
    }

    LogUtils.e("getData Error");
    return false;
  }


  public void setSUM(String appName, Map<String, String> commonMap) {
    this.appName = appName;
    this.commonMap = commonMap;
  }

  /**
   * 发送策略实施策略
   * 策略配置为集合发送时 需从Map中选取超出阈值的表共同发送
   * @param map
   * @return  服务器返回包体中的发送状态
   */
  public int switchModel(Map<String, DataConfig> map) {
    // A single timestamp serves the whole pass as the read cut-off, the threshold clock and the
    // delete time.
    final long server_time = System.currentTimeMillis();
    LogUtils.d(" log:  concurrent conf sum: " + map.size());
    Map<String, ByteBuffer> dataMap = new HashMap<>();

    for (String i : map.keySet()) {
      DataConfig config = map.get(i);

      if (config == null)
        continue;
      // Mode 0 never sends, mode 1 sends on every pass, mode 2 sends when the row count passes the
      // threshold or the first insert is older than the time threshold, and mode 3 sends once per
      // process. For example, in mode 2 with threshold 100, 120 rows send at once; with 50 rows
      // and threshTime 60000, the log sends once its first insert is over a minute old.
      switch (config.getSwitchStatus()) {
        case 0:
          break;
        case 1:
          setDataMap(i, server_time, dataMap);
          break;
        case 2:
          int num = MapParse.getM_tableCounts(i);
          if (num > config.getThreshhold() && num > 0) {
            setDataMap(i, server_time, dataMap);
            break;
          }

          // getM_tableFirstTime starts the clock on its first call, so a log seen here for the
          // first time reads as age zero.
          long first = MapParse.getM_tableFirstTime(i);
          if ((server_time - first) > config.getThreshTime() && (first > 0)) {
            setDataMap(i, server_time, dataMap);
          }
          break;
        case 3:
          if (!onceUploadMap.containsKey(i)) {
            onceUploadMap.put(i, false);
          }
          // The flag is set to true after the attempt even when setDataMap found no data, so a
          // mode-3 log is not tried again.
          if (!onceUploadMap.get(i)) {
            setDataMap(i, server_time, dataMap);
            onceUploadMap.put(i, true);
          }

          break;
        default:
          break;
      }
    }

    // Returns 0 when no log was selected.
    if (dataMap.isEmpty())
      return 0;


    LogUtils.d(" log: Start T " );
    UploadResult info = kkClient.sendMapLog(dataMap);
    onSendFinish(info, server_time);
    LogUtils.d(" log:  DMP clear");
    // Returns the upload status reported by the server.
    return info.getStatus();
  }
}
