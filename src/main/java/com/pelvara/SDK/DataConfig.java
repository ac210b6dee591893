/*
 * Holds one log's settings, read from confSavePath + logName + ".properties": app name,
 * comma-split rule, switch status and three thresholds. loadConf returns false, leaving later
 * fields unset, when the file is empty or missing, AppName is absent or empty, or a Rule is
 * present without a comma. Numeric settings that are missing, unparsable or out of range fall back
 * to fixed defaults. Client adds a config to its shared map only when loadConf returned true.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.util.Arrays;
import java.util.Map;

public class DataConfig {    //Conf 数据接收模块
    public String logName;
    public String appName;
    public String rule[];
    public int    switchStatus;
    /**
     * Kept only within 1..449; otherwise 200.
     */
    public int threshhold;
    /**
     * Milliseconds, kept only within 10001..3599999; otherwise 1800000.
     */
    public long threshTime;
    /**
     * Kept only within 1..799; otherwise 300. Client divides it by 5 for the parser's average
     * thread count.
     */
    public int threshMax;            // 最大存储数量

    public String confSavePath;            //  bd/pkg/SDkconf/


    public DataConfig(String logName, String confSavePath){
        this.logName = logName;
        this.confSavePath = confSavePath;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * @return the logName
     */
    public String getLogName() {
        return logName;
    }

    /**
     * @return the rule
     */
    public String[] getRule() {
        return rule;
    }
    /**
     * @return the switchStatus
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public int getThreshMAX() {
        return threshMax;
    }

    public long getThreshTime() {
        return threshTime;
    }

    public int getThreshhold() {
        return threshhold;
    }

    /**
     * load initial configs
     * @return
     */
     public boolean loadConf() {

        ConfigRead configRead = new ConfigRead();
         // ReadProperties is static and is called through an instance here; its empty result
         // covers a missing or unreadable file.
         Map confMap = configRead.ReadProperties(logName, confSavePath);
        if (confMap.isEmpty()) {
            LogUtils.e("data conf map is null");
            return false;
        }

        if(!confMap.containsKey("AppName")
                || confMap.get("AppName") == null
                || "".equals(confMap.get("AppName"))){            //App name
            return false;
        }else{
            appName = (String)confMap.get("AppName");

        }

        // A missing Rule key leaves rule null while loading continues. A Rule with no comma fails
        // the whole load: "1,a,b" gives ["1","a","b"], but "a" returns false.
        if(confMap.containsKey("Rule")){
            if (((String)confMap.get("Rule")).contains(",")) {
                rule = ((String)confMap.get("Rule")).split(",");    //rule
            } else {
                LogUtils.e("data conf rule is null");
                return false;
            }
        }

        // A missing key gives 4. A present value that is empty, unparsable or outside 1..4 gives
        // 3: for example, "7" gives 3 and "2" stays 2.
        if(confMap.containsKey("SwitchStatus")){
            if(confMap.get("SwitchStatus") != null
                    && !"".equals(confMap.get("SwitchStatus"))) {
                try {
                    int fstatus = Integer.parseInt((String)confMap.get("SwitchStatus"));
                    if(fstatus > 0 && fstatus < 5) {
                        switchStatus = fstatus;
                    } else {
                        switchStatus = 3;
                    }
                } catch (Exception e) {
                    switchStatus = 3;
                }
            } else {
                switchStatus = 3;
            }
        } else{
            switchStatus = 4;
        }

         if(confMap.containsKey("threshMax")){
             if(confMap.get("threshMax") != null
                     && !"".equals(confMap.get("threshMax"))) {
                 try {
                     int fstatus = Integer.parseInt((String)confMap.get("threshMax"));
                     // Both bounds are exclusive: "799" is kept, while "800" or "0" becomes 300.
                     if(fstatus > 0 && fstatus < 800) {
                         threshMax = fstatus;
                     } else {
                         threshMax = 300;
                     }
                 } catch (Exception e) {
                     threshMax = 300;
                 }
             } else {
                 threshMax = 300;
             }
         } else{
             threshMax = 300;
         }

        if(confMap.containsKey("ThreshTime")){
            if(confMap.get("ThreshTime") != null
                    && !"".equals(confMap.get("ThreshTime"))) {
                try {
                    long fstatus = Long.parseLong((String)confMap.get("ThreshTime"));
                    // Exclusive bounds: "10000" falls back to 1800000 ms (30 minutes), while
                    // "10001" is kept.
                    if(fstatus > 10000 && fstatus < 3600*1000) {           //10 second - 1 h
                        threshTime = fstatus;
                    } else {
                        threshTime = 1800000L;
                    }
                } catch (Exception e) {
                    threshTime = 1800000L;
                }
            } else {
                threshTime = 1800000L;
            }
        } else{
            threshTime = 1800000L;
        }

        if(confMap.containsKey("Threshhold")){
            if(confMap.get("Threshhold") != null
                    && !"".equals(confMap.get("Threshhold"))) {
                try {
                    int fstatus = Integer.parseInt((String)confMap.get("Threshhold"));
                    // For example, "450" falls back to 200, while "449" is kept.
                    if(fstatus > 0 && fstatus <450) {
                        threshhold = fstatus;
                    } else {
                        threshhold = 200;
                    }
                } catch (Exception e) {
                    threshhold = 200;
                }
            } else {
                threshhold = 200;
            }
        } else{
            threshhold = 200;
        }
        // Reaching here means every numeric field and appName are set; rule is set only when the
        // Rule key existed.
        return true;
    }

    /**
     * @param rule the rule to set
     */
    public void setRule(String[] rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        return "DataConfig{" +
                "logName='" + logName + '\'' +
                ", switchStatus='" + switchStatus + '\'' +
                ", threshTime='" + threshTime + '\'' +
                ", threshhold='" + threshhold + '\'' +
                ", confSavePath='" + confSavePath + '\'' +
                ", threshMAX='" + threshMax + '\'' +
                ", rule=" + Arrays.toString(rule) +
                '}';
    }
}
