package unnamed;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.bigdata.init.InitPresenter;
import com.selnolix.bigdata.init.config.AppStatus;
import com.selnolix.bigdata.init.config.LogStatus;
import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.InitCallBack;
import com.selnolix.sdk.bean.LogConfigBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 配置拉取
 */
public final class ConfigLoadTask implements Runnable {
    public static final String TAG = ConfigLoadTask.class.toString();

    public InitCallBack callback = null;

    public ConfigLoadTask(InitCallBack initCallBack) {
        this.callback = initCallBack;
    }

    /**
     * Both JSON lookups unbox, so a missing key throws NullPointerException. "appStatus" is used
     * as an AppStatus ordinal, and a value outside the enum throws.
     */
    public final void applyGlobalConfig(JSONObject data) {
        AppStatus appStatus = AppStatus.values()[data.getInteger("appStatus")];
        ConfigManager.instance().setAppStatus(appStatus);

        int threshMax = data.getInteger("threshMAX");
        int setTime = data.getInteger("setTime");
        ConfigManager.instance().setThreshMax(threshMax);
        BigDataLogUtil.d(TAG, "send buffer cache thread max: " + threshMax);
        // A value under 1000 is only reported. It is still applied and persisted.
        if (threshMax < 1000) {
            ErrorReporter.reportException("配置异常","最大缓存值过小！\n 当前配置为:" + threshMax + ". 这个值不应小于: "
                    + 1000);
        }

        int sVersion = data.getInteger("sVersion");

        //persist global configs.
        StatisticsDatabase.instance().setting("config_version", sVersion);
        StatisticsDatabase.instance().setting("thresh_max", threshMax);
        StatisticsDatabase.instance().setting("app_status", appStatus.ordinal());
        // run() reads this value back as the reload interval in minutes (default 120).
        StatisticsDatabase.instance().setting("upload_default_event_interval_time", setTime);
    }

    /**
     * Creates only the tables that are missing, one per configured log name. It reads the list
     * that initLogConfigs just rebuilt.
     */
    public final void createCollectTables() {
        for (LogConfigBean logBean : ConfigManager.instance().getLogConfigBeanList()) {
            if (!StatisticsDatabase.instance().containTable(logBean.getLogName())) {
                boolean ret = StatisticsDatabase.instance().createCollectTable(logBean.getLogName());
                BigDataLogUtil.d(TAG,"exec create collect table ret: " + ret);
            }
        }
    }

    /**
     * Clears the in-memory list first, then re-adds each entry. An entry whose field and type
     * counts differ is dropped. An entry with no matching rpc id is kept, but without a domain or
     * port. The list is persisted only when non-empty, so an empty result leaves the previously
     * stored list untouched.
     */
    public final void initLogConfigs(JSONObject data, SparseArray<RpcInfo> rpcInfos) {
        BigDataLogUtil.d(TAG, "begin init new log config");
        JSONArray logConf = data.getJSONArray("logConf");
        ConfigManager.instance().getLogConfigBeanList().clear();
        for (int i = 0; i < logConf.size(); ++i) {
            JSONObject log = logConf.getJSONObject(i);
            String logName = log.getString("logName");
            String[] logDefine = log.getString("logDefine").split(",");
            String[] logTypeDefine = log.getString("logTypeDefine").split(",");

            // Both values are enum ordinals. An index outside the enum throws and aborts the whole
            // load.
            LogStatus logStatus = LogStatus.values()[log.getIntValue("logStatus")];
            LogType logType = LogType.values()[log.getIntValue("logType")];

            int threshNum = log.getIntValue("threshNum");
            int threshTime = log.getIntValue("threshTime");

            // getIntValue yields 0 when the key is absent, so such entries look up rpc id 0.
            Integer urlId = log.getIntValue("urlId");

            LogConfigBean logConfigBean = new LogConfigBean();
            logConfigBean.setLogName(logName);
            logConfigBean.setLogDefile(logDefine);
            logConfigBean.setLogTypeDefile(logTypeDefine);
            logConfigBean.setStatus(logStatus);
            logConfigBean.setLogType(logType);
            logConfigBean.setThreshNum(threshNum);
            logConfigBean.setThreshTime(threshTime);

            RpcInfo rpcInfo = rpcInfos.get(urlId);
            if (rpcInfo != null) {
                logConfigBean.setDomain(rpcInfo.getDomain());
                logConfigBean.setPort(rpcInfo.getPort());
            } else {
                ErrorReporter.reportException("后台配置错误","事件：" + logName + "没有配置rpc连接信息");
            }

            if (logDefine.length == logTypeDefine.length) {
                ConfigManager.instance().getLogConfigBeanList().add(logConfigBean);
            } else {
                ErrorReporter.reportException("后台配置错误", "字段的个数与字段类型的个数不一致\nlogDefine: "
                        + Arrays.toString(logDefine) + "  \nlogTypeDefile: "
                        + Arrays.toString(logTypeDefine));
            }
        }

        if (ConfigManager.instance().getLogConfigBeanList().size() > 0) {
            String jsonStrring = JSON.toJSONString(ConfigManager.instance().getLogConfigBeanList());
            //persist log configs.
            StatisticsDatabase.instance().setting("log_config_LIST", jsonStrring);
            BigDataLogUtil.d(TAG, "All log conifg: \n" + jsonStrring);
        }
    }

    /**
     * Fills rpcInfos keyed by "id". A duplicate id overwrites the earlier entry, and a missing id
     * throws when unboxed into SparseArray.put(int, ...).
     */
    public final void initRpcInfo(JSONObject data, SparseArray<RpcInfo> rpcInfos) {
        //init all rpc info
        JSONArray rpcInfoArray = data.getJSONArray("rpcInfo");
        for (int i = 0; i < rpcInfoArray.size(); i++) {
            JSONObject rpcInfoObject = rpcInfoArray.getJSONObject(i);
            Integer rpcInfoId = rpcInfoObject.getInteger("id");
            int rpcPort = rpcInfoObject.getIntValue("port");
            String rpcUrl = rpcInfoObject.getString("url");
            RpcInfo rpcInfo = new RpcInfo(rpcPort, rpcUrl);
            rpcInfos.put(rpcInfoId, rpcInfo);
        }
    }

    /**
     * Returns true only when both a table and a config exist for the log name. retryNoConfigData
     * deletes the stored record only in that case, so other records stay for a later retry.
     */
    public final boolean commitNoConfigLog(LogRecord logRecord) {
        //没有配置日志入库
        Map<String, String> logData = JSON.parseObject(logRecord.getLogData(), Map.class);

        boolean hasConfig = false;
        boolean hasTable = StatisticsDatabase.instance().containTable(logRecord.getLogName());
        LogConfigBean logConfigBean = ConfigManager.instance().getConfigBean(logRecord.getLogName());

        if (hasTable && logConfigBean != null) {
            hasConfig = true;

            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
            Date date = new Date(logRecord.getTime());
            String curtime = ft.format(date);

            TaskExecutor.commitTask(new LogCollectTask(
                    logRecord.getLogName(),
                    logConfigBean, logData, curtime));
        }


        return hasConfig;
    }

    /**
     * Order matters. RPC info must be built before log configs, which look it up by urlId. Tables
     * are created from the rebuilt list. The callback fires only after all steps finish without
     * throwing.
     */
    public final void applyRemoteConfig(String data) {
        String unZipData = Compressor.uncompress(data);
        JSONObject object = JSON.parseObject(unZipData);
        BigDataLogUtil.d(TAG, "data:\n" + unZipData);

        applyGlobalConfig(object);
        SparseArray<RpcInfo> rpcInfos = new SparseArray<>();
        initRpcInfo(object, rpcInfos);
        initLogConfigs(object, rpcInfos);
        createCollectTables();

        if (callback != null) {
            InitCallBack callBack = callback;
            callBack.onInitSDK(true, "success");
        }
    }

    /**
     * Waits 30 s on a pool thread, then submits a fresh task with the same callback. An interrupt
     * only cuts the wait short; the retry is still submitted.
     */
    public final void scheduleRetryLoad() {
        ThreadPoolHolder.getThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TaskDispatcher.commitTask(new ConfigLoadTask(callback));
            }
        });
    }

    /**
     * Does nothing if configs are already loaded, so it never overwrites a list just applied from
     * the server. Falls back to app_status 1 and thresh_max 10000 when nothing is stored. The
     * callback fires only if a non-empty stored list was restored.
     */
    public final void restoreLocalConfig() {
        BigDataLogUtil.d(TAG, "Begin restore config from local.");

        if (ConfigManager.instance().getLogConfigBeanList() != null
                && ConfigManager.instance().getLogConfigBeanList().size() > 0) {
            BigDataLogUtil.d(TAG, "Has restore config from local, do not restore again.");
            return;
        }

        int status = StatisticsDatabase.instance().getValue("app_status", 1);
        ConfigManager.instance().setAppStatus(AppStatus.values()[status]);

        int threshMax = StatisticsDatabase.instance().getValue("thresh_max", 10000);
        ConfigManager.instance().setThreshMax(threshMax);

        String configList = StatisticsDatabase.instance().getValue("log_config_LIST", "");
        if (!configList.isEmpty()) {
            List<LogConfigBean> list = JSON.parseArray(configList, LogConfigBean.class);
            if (list.size() > 0) {
                ConfigManager.instance().setLogConfigBeanList(list);

                if (callback != null) {
                    InitCallBack callBack = callback;
                    callBack.onInitSDK(true, "success");
                }
            }
        } else {
            BigDataLogUtil.d(TAG, "Restore config from local Fail !");
        }
    }

    public final void retryNoConfigData() {
        List<LogRecord> noConfigLogs = StatisticsDatabase.instance().selectNoConfigData();
        for (LogRecord logRecord : noConfigLogs) {
            boolean ret = commitNoConfigLog(logRecord);
            if (ret) //上报成功要删除
                StatisticsDatabase.instance().deleteNoConfigData(logRecord.getId());
        }
    }

    /**
     * app_start_times is read before it is incremented. It equals 5 on the sixth call, so the
     * missing-onExit report is sent at most once as long as call_exit_times stays 0.
     */
    public final void startBackgroundTasks() {
        retryNoConfigData();

        //启动check任务
        InitPresenter.instance().addCheckTask();

        InitPresenter.instance().addPackRebootTask();

        //启动设备信息上报任务
        InitPresenter.instance().addUploadDeviceInfoTask();

        //启动default log事件采集任务
        LogTimerManager.instance().startAllLogTimer();

        //检测sdk对接异常统计
        long startTimes = StatisticsDatabase.instance().getValue("app_start_times", 0L);
        long callExitTimes = StatisticsDatabase.instance().getValue("call_exit_times", 0L);
        if (startTimes == 5 && callExitTimes == 0) {
            ErrorReporter.reportException("SDK对接异常", "开发未调用onExit()接口。");
        }

        StatisticsDatabase.instance().setting("app_start_times", startTimes + 1);
    }

    /**
     * Skips the network only when a load has happened before, the clock is past the sanity
     * timestamp and the interval has not elapsed.
     */
    @Override
    public void run() {
        BigDataLogUtil.d(TAG, "LoadConfigTask begin");

        //配置上次加载配置时间
        long lastLoadConfigTime = StatisticsDatabase.instance().getValue("last_load_config_time", 0L);

        long loadConfigIntervalTime = StatisticsDatabase.instance().getValue("upload_default_event_interval_time", 120L);

        long currentTime = System.currentTimeMillis();

        BigDataLogUtil.d(TAG, "lastLoadConfigTime: " + lastLoadConfigTime + " loadConfigIntervalTime: " + loadConfigIntervalTime + " currentTime " + currentTime);

        //如果是第一次进入，需要加载配置
        boolean firstInto = lastLoadConfigTime == 0;

        //当前时间早于该时间戳，说明设备时钟很可能没有同步
        boolean illegalTime = currentTime < 1618886367000L;

        // The interval is in minutes. The default 120 gives 120 * 60 * 1000 = 7,200,000 ms.
        boolean configTimeout = (currentTime - lastLoadConfigTime) > (loadConfigIntervalTime * 60 * 1000);
        BigDataLogUtil.d(TAG, "firstInto: " + firstInto + " illegalTime: " + illegalTime + " configTimeout: " + configTimeout);
        //不是第一次进入 && 当前时间有效 && 配置没有超时间隔时间
        if (!firstInto && !illegalTime && !configTimeout) {
            BigDataLogUtil.d(TAG, "skip load config!");
            restoreLocalConfig();
            //启动后台任务
            startBackgroundTasks();
            return;
        }


        //从数据库中读取当前的版本信息
        int config_version = StatisticsDatabase.instance().getValue("config_version", 0);
        String appToken = InitPresenter.instance().token();
        String deviceInfo = InitPresenter.instance().deviceInfoFormat();
        deviceInfo = AesCipher.aesEncrypt("YOUR_AES_KEY_16B", deviceInfo);
        String url = null;
        try {
            url = System.getProperty("backend.url", "https://config.example") + "/dbconf_interface/app/findAppMsg?appToken=" + appToken + "&sVersion=" + config_version + "&data=" + URLEncoder.encode(deviceInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BigDataLogUtil.d(TAG, "post url: " + url);
        String jsonString = ErrorReporter.post(url);

        // On an empty response background tasks are not started here. The retried task starts them
        // once it gets past this point.
        if (jsonString.isEmpty()) {
            ErrorReporter.reportException("获取配置错误", "接口返回null");
            BigDataLogUtil.d(TAG, "get config fail : aip return null");
            //加载本地配置，走一遍配置更新逻辑
            restoreLocalConfig();
            //启动重试
            scheduleRetryLoad();
            return;
        }

        JSONObject object = JSON.parseObject(jsonString);
        if (object == null) {
            ErrorReporter.reportException("获取配置错误","接口返回内容json解析失败");
            BigDataLogUtil.d(TAG, "get config fail : json resolver fail");
            //加载本地配置，走一遍配置更新逻辑
            restoreLocalConfig();
            //启动重试
            scheduleRetryLoad();
            return;
        }

        String code = object.getString("code");
        // A non-200 code schedules no retry. last_load_config_time is left unchanged, so the next
        // run fetches again.
        if (!"200".equals(code)) {
            ErrorReporter.reportException("获取配置错误","接口返回失败, 接口返回信息: " + object.getString("desc"));
            BigDataLogUtil.d(TAG, "get config fail : return coder no 200");

            //如果数据不对，读取本地存储的配置
            restoreLocalConfig();

            //启动后台任务
            startBackgroundTasks();
            return;
        }

        //更新读取配置的时间
        StatisticsDatabase.instance().setting("last_load_config_time", currentTime);

        // The load time is recorded before "data" is read, so a malformed body still postpones the
        // next fetch by one interval.
        JSONObject dataObject = object.getJSONObject("data");


        String report_error = dataObject.getString("report_error");
        String dataStr = dataObject.getString("dataStr");

        if ("true".equals(report_error)) {
            ErrorReportSwitch.setErrorReport(true);
        } else {
            ErrorReportSwitch.setErrorReport(false);
        }

        //端侧更新配置, 如果没有更新。就会没有本参数
        if (dataStr != null && !dataStr.isEmpty()) {
            // An absent dataStr means the server has no newer config than sVersion, so local
            // configs are used.
            applyRemoteConfig(dataStr);

            //启动后台任务
            startBackgroundTasks();
        } else {
            BigDataLogUtil.d(TAG, "No new config, just restore local configs!");
            //如果没有更新，读取本地存储的配置
            restoreLocalConfig();

            //启动后台任务
            startBackgroundTasks();
        }

    }
}
