/*
 * Collects per-log key-value records from the app and runs two endless background loops over them.
 * Callers put records into a bounded queue through sentLog, and the "CT-put" thread drains that
 * queue into SQLite through the map parser. The "CT-get" thread keeps asking KKClient for the
 * remote configuration, reads each log's properties file, and then lets the upload switch model
 * decide when to send stored data. Nearly all state is static and shared by both threads: paths,
 * token, version, the common fields map and the per-log config maps. The constructor must run
 * first because it stores the context, then init to set the paths and database location, and only
 * then start.
 */
package com.pelvara.SDK;

import android.content.ContentResolver;
import android.content.Context;

import com.pelvara.ThriftClient.KKClient;
import com.pelvara.common.beans.LogElement;
import com.pelvara.util.ComFields;
import com.pelvara.util.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Client {

    public static ContentResolver contentResolver;
    public static String savePath;            //bd/pkg
    public static String logSavePath;         //bd/pkg/SDKconf/main
    public static String confSavePath;        //bd/pkg/SDKconf/
    public static int cVersion;

    /**
     * Base pause in milliseconds before every upload round after the first; setCheckTime accepts
     * only values of 3000 or more.
     */
    public static long checkTime = 10000L;     //check time  if client not put data
    public static Context context;
    public static String token;               //tokenappName\appKey

    public static SwitchUpModel switchUpModel = SwitchUpModel.getInstance();

    /**
     * When the queue is full, addFile removes the oldest element before putting a new one, so at
     * most 100 records wait here.
     */
    public static LinkedBlockingQueue<LogElement> logQueue = new LinkedBlockingQueue(100);     //max capacity is 100
    /**
     * Each name from the "logName" entry is appended here by readAllConfig, whether or not its
     * file exists; uploadRemaningData passes this list to sendAllData.
     */
    public static List<String> allLog = new LinkedList<String>();    //log name
    /**
     * Set to true for a log once configInit has run, in both the loaded and the default-rule case.
     */
    public static Map<String, Boolean> configStatusMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
    /**
     * Holds only configs whose loadConf succeeded; while it is empty, runUpload never reaches its
     * switch-and-upload step.
     */
    public final static Map<String, DataConfig> configDataMap
            = Collections.synchronizedMap(new HashMap<String, DataConfig>());

    /**
     * Fields sent with every upload through setSUM (sn, open_id, app_version). Code that copies or
     * changes it across threads locks on the map itself, as uploadRemaningData and setOpenID do.
     */
    public static final Map<String, String> commonMap = new HashMap<>();
    public static MapParse mapParse = MapParse.getInstance();
    public Object sendSyn = new Object();

    public Client(Context context, boolean isDebug, String appKey, String sn,String open_id,String client_version) {
        LogUtils.setLogLevel(isDebug);
        Client.context = context;
        this.contentResolver = contentResolver;

        Client.token = appKey;

        // A null or empty sn or open_id is stored as the text "null", so both keys always exist;
        // setOpenID calls equals on the stored open_id and depends on that.
        if (sn != null && !"".equals(sn)) {
            commonMap.put("sn",sn);
        } else {
            commonMap.put("sn","null");
        }
        if(open_id != null && !"".equals(open_id)) {
            commonMap.put("open_id",open_id);
        }else {
            commonMap.put("open_id","null");
        }

    }

    /**
     * read and parse Conf file
     *
     * @param logName
     */
    public static void configInit(String logName) {
        // A successful load registers the config and gives its rule to the parser, then derives
        // parser thread counts from threshMax. A failed load installs the rule {"-1"} and leaves
        // the log out of configDataMap.
        DataConfig dataConfig = new DataConfig(logName, confSavePath);

        if (dataConfig.loadConf()){
            configDataMap.put(logName, dataConfig);
            mapParse.updateRule(logName, dataConfig.getRule());         //set rule to map parser

            int maxThresh = dataConfig.getThreshMAX();
            LogUtils.d(" CT："+"thresh Max: " + maxThresh);
            // Integer division: for example, threshMax 300 gives 60, and any threshMax below 5
            // gives 0.
            int avaThresh = maxThresh/5;
            mapParse.setThreadCount(maxThresh, avaThresh);

         } else {
            //conf load failed. use default rule
            // default is record all ( this is not a good manner , you'd better find the read of failure or reinstall your App)
            String[] rule = new String[]{"-1"};
            LogUtils.e("-rule: " + Arrays.toString(rule));
            mapParse.updateRule(logName, rule);
        }

        configStatusMap.put(logName, true);

    }

    /**
     *  read all conf files when new dataidentity come. if not found ,use default
     *
     * @return
     */

    public static boolean readAllConfig() {
        // "logName" is a comma-separated list; a single log name needs no comma. An empty value
        // is skipped but still reported as success.
        Map confString = ConfigRead.ReadProperties("ComFields", confSavePath);
        // ConfigRead returns an empty map when ComFields.properties is missing or unreadable, and
        // that case is reported as failure.
        if (confString == null || confString.isEmpty()) {
            LogUtils.e("readAllConfig Failed");
            return false;
        } else {
            if (confString.containsKey("logName")) {
                String allLogKeys = (String) confString.get("logName");
                String div = ",";
                if (allLogKeys == null || allLogKeys.isEmpty()) {
                    LogUtils.e("read AllConfig Failed donnot have div");
                    return true;
                }

                // For example, "a,b" becomes ["a","b"]. configInit runs only for names whose
                // confSavePath + name + ".properties" file exists.
                String[] logNames = allLogKeys.split(div);
                for (int i = 0; i < logNames.length; i++) {
                    String nLog = logNames[i];
                    allLog.add(nLog);

                    //judge exist at first
                    try {
                        if (new File(confSavePath + nLog + ".properties").exists()) {
                            configInit(nLog);
                            LogUtils.d("CT："+nLog + "read p");
                        }
                    }catch (Exception e) {
                        LogUtils.d("CT： read p E" +nLog+ e.toString());
                    }
                }
            } else {
                LogUtils.e("read AllConfig Failed donnot have names");
                return false;
            }
        }
        return true;
    }

    public void UploadStart() {
        // runUpload never returns, so this thread lives as long as the process.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runUpload();

            }
        }, "CT-get").start();

    }

    /**
     * new queue, and read from outfile, and save to sqlite
     */
    public void add2SqliteStart() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runAdd2Sqlite();
            }
        }, "CT-put").start();

    }

    /**
     * check and upload
     */
    public static void runUpload() {
        KKClient client = KKClient.getInstance();
        KKClient.EnumLoadConfig loadConfigResult = KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
        // The first setSUM uses commonMap as it stands before the config is loaded;
        // uploadRemaningData pushes a fresh copy after a successful load.
        switchUpModel.setSUM(token, commonMap);

        // -1 means no backoff. Only values above 0 add an extra wait from errorTime.
        int errorCount = -1;        //record the error times, for timeOut to get the delay time
        boolean isFirst = true;     //first time to get
        // Extra delay after checkTime, indexed by errorCount. For example, two timeouts in a row
        // take errorCount from -1 to 0 to 1, so the next round sleeps checkTime + 30000 ms.
        int errorTime[] = new int[] {20 * 1000, 30 * 1000, 60 * 1000, 120 * 1000, 300 * 1000, 600 * 1000};  //millisecond

        while(true) {  //if first or error sleep for some time
            try {
                // The first round skips all sleeping, so the config is requested as soon as the
                // thread starts.
                if (!isFirst) {
                    Thread.sleep(checkTime);
                    LogUtils.d(" CT："+"m line run ");
                    if (errorCount > 0) {
                        // Indexes of 6 or more are clamped to 5, so the longest extra wait is
                        // 600000 ms and the array index stays in range.
                        if (errorCount >= 6){
                            errorCount = 5;
                        }
                        Thread.sleep(errorTime[errorCount]);
                    }
                } else {
                    //first time not sleep
                    isFirst = false;
                }

                //1. read conf while loading it has failed
                if(loadConfigResult == KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL
                        || loadConfigResult == KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_TIMEOUT) {
                    // Reached only while the last result was FAIL or TIMEOUT. After DOWN or NONEED_DOWN,
                    // configs are read and pending data sent once, and later rounds go straight to
                    // step 2.
                    loadConfigResult = client.LoadConfig(token, logSavePath, confSavePath, cVersion);
                    // On success, the code reads the per-log files and sends stored data, then
                    // falls through to step 2 in the same round. A timeout raises the backoff and
                    // skips step 2. A failure resets the backoff, so the retry waits only
                    // checkTime.
                    switch (loadConfigResult) {
                        case LOAD_CONFIG_RESULT_NONEED_DOWN:
                        case LOAD_CONFIG_RESULT_DOWN:
                            readAllConfig();
                            uploadRemaningData();
                            LogUtils.d("Load Config Success");
                            break;
                        case LOAD_CONFIG_RESULT_TIMEOUT:
                            errorCount++;
                            continue;
                        case LOAD_CONFIG_RESULT_FAIL:
                            errorCount = -1;
                            continue;
                    }
                }

                //2. switch model and upload
                if(!configDataMap.isEmpty()) {
                    LogUtils.d(" CT："+"m line check");
                    // A result of 2 from switchModel counts as a timeout for the backoff; any
                    // other value clears it.
                    int cType = switchUpModel.switchModel(configDataMap);
                    if(cType == 2) {
                        errorCount++;
                        LogUtils.d("Timeout Find");
                    }else{
                        errorCount = -1;
                    }
                }

             } catch (InterruptedException e) {
                LogUtils.e(" CT："+"m line Interrupted");
                e.printStackTrace();
            }
        }
    }

    /**
     * add to sqlite, from the queue
     */
    public static void runAdd2Sqlite() {
        LogElement nEle;
        while(true) {
            try {
                // The 10-second poll returns null on timeout. Null elements and elements with an
                // empty name or empty data are skipped.
                nEle = logQueue.poll(10, TimeUnit.SECONDS);
                if (nEle == null || nEle.getLogName() == null || nEle.getLogName().isEmpty()
                        || nEle.getData().isEmpty()) {
                    continue;
                }
                LogUtils.d("get log " + nEle.getLogName() + " from queue");
                // Any exception from one element is dropped by the empty catch, and polling
                // continues.
                mapParse.addToSqlite(nEle.getData(), nEle.getLogName());
            } catch (Exception e) {
            }
        }
    }

    public static void uploadRemaningData() {
        Map<String, String> nCommMap = new HashMap<>();

        // Copying under the map's lock gives setSUM a snapshot that setOpenID cannot change
        // halfway through.
        synchronized (commonMap) {
            Iterator it = commonMap.keySet().iterator();
            while (it.hasNext()) {
                String nKey = (String) it.next();
                nCommMap.put(nKey, commonMap.get(nKey));
            }
        }
        LogUtils.d("commonMap : " + nCommMap.toString());
        switchUpModel.setSUM(token, nCommMap);
        switchUpModel.sendAllData(allLog);
    }

    /**
     * init
     *
     * @return
     */
    public boolean init() {
        try {
            // For example, a dataDir of "/data/data/app" gives confSavePath
            // "/data/data/app/SDKconf/" and logSavePath "/data/data/app/SDKconf/main". This needs
            // the context stored by the constructor.
            savePath = context.getApplicationInfo().dataDir;
            logSavePath = savePath + "/SDKconf/main";       //bd/pkg/SDKconf/main  log conf path
            confSavePath = savePath + "/SDKconf/";     // conf.prop  conf  path

            ComFields comfield = new ComFields(context, confSavePath);

            commonMap.put("app_version", comfield.getApp_version());
            LogUtils.d(" cVersion : " + cVersion);
            // This version is what runUpload passes to LoadConfig.
            cVersion = comfield.getCVersion();
        } catch (Exception e) {
            LogUtils.e("Client Init Failed: "+e.toString());
            return false;
        }

        // set path
        if (!mapParse.setDBPath(logSavePath, context)) {
            LogUtils.e("mapParse setDBPath Falied");
            return false;
        }

        return true;
    }

    /**
     * put data in to queue
     * @param clog
     * @param map    map data
     * @return
     */
    public synchronized boolean sentLog(String clog, Map<String, String> map) {
        // A null or empty name or map is rejected before anything is queued. The method is
        // synchronized on this instance, so concurrent callers enqueue one at a time.
        if (clog == null || clog.isEmpty()) {
            LogUtils.e(" log is Empty ");
            return false;
        }
        if (map == null || map.isEmpty()) {
            LogUtils.e(" map is Empty ");
            return false;
        }
        LogUtils.d("get " + clog);

        LogElement temData = new LogElement(clog, map);
        addFile(temData);
        return true;
    }

    /**
     * interval between upload checks in milliseconds, values below 3000 are ignored
     * @param time
     */
    public void setCheckTime(long time) {
        // For example, 2000 is ignored and the previous checkTime stays.
        if(time < 3000) {
            LogUtils.d("Check Time < 3s");
        }else {
            checkTime = time;
        }
    }

    public void setOpenID(String openID) {
        if(openID == null || openID.isEmpty()){
            return;
        }
        synchronized (commonMap) {
            // open_id is updated and pushed with setSUM only when the new value differs from the
            // stored one.
            if(!commonMap.get("open_id").equals(openID)) {
                commonMap.put("open_id", openID);
                LogUtils.d("set" + commonMap.toString());
                switchUpModel.setSUM(token, commonMap);
            }
        }
    }

    public boolean addFile(LogElement logs) {
        try {
            // With capacity 100, putting a 101st record first removes the head, which is the
            // oldest record.
            if(logQueue.remainingCapacity()==0) {
                logQueue.remove();
            }
            logQueue.put(logs);

            LogUtils.d("logsize:"+logQueue.size());
        } catch (Exception e) {
            LogUtils.e( " write into Queue E " + e.getStackTrace());
            return false;
        }
        return true;
    }

    /**
     * start the Service
     */
    public void start(){
        // Each call starts two new threads, so calling start twice runs each loop twice.
        this.UploadStart();
        this.add2SqliteStart();
    }

 }
