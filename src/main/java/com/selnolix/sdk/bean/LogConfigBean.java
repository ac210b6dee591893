package com.selnolix.sdk.bean;

import com.selnolix.bigdata.init.config.LogStatus;
import com.selnolix.bigdata.init.config.LogType;

/** One log's config from the config server: its fields and their types, whether and how it is sent, and where to. */
public class LogConfigBean {
    private String logName;
    private String[] logDefile;
    private String[] logTypeDefile;
    private LogStatus status;
    private LogType logType;
    private int threshNum;
    private int threshTime;
    private String domain;
    private int port;

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String[] getLogDefile() {
        return logDefile;
    }

    public void setLogDefile(String[] logDefile) {
        this.logDefile = logDefile;
    }

    public String[] getLogTypeDefile() {
        return logTypeDefile;
    }

    public void setLogTypeDefile(String[] logTypeDefile) {
        this.logTypeDefile = logTypeDefile;
    }

    public LogStatus getStatus() {
        return status;
    }

    public void setStatus(LogStatus status) {
        this.status = status;
    }

    public LogType getLogType() {
        return logType;
    }

    public void setLogType(LogType logType) {
        this.logType = logType;
    }

    public int getThreshNum() {
        return threshNum;
    }

    public void setThreshNum(int threshNum) {
        this.threshNum = threshNum;
    }

    public int getThreshTime() {
        return threshTime;
    }

    public void setThreshTime(int threshTime) {
        this.threshTime = threshTime;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
