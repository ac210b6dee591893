/*
 * Mutable record of one log entry with an id, a file name, the log text, a log number and a send
 * status, all set by the single constructor. The fields are public, so direct writes bypass the
 * setters.
 */
package unnamed;

/**
 * 
 * @file LogEntry.java
 * @brief 日志类
 */
public class LogEntry {
	
	
	public int id;
	public String logName;//文件名
	public String dataBuffer;//日志内容
	public int logNum;//日志编号
	/**
	 * An int status with no values defined in this class.
	 */
	public int sendStatus;//发送状态
	
	public LogEntry(int id, String logName, String dataBuffer, int logNum,
			int sendStatus) {
		super();
		this.id = id;
		this.logName = logName;
		this.dataBuffer = dataBuffer;
		this.logNum = logNum;
		this.sendStatus = sendStatus;
	}
	public String getDataBuffer() {
		return dataBuffer;
	}
	public int getId() {
		return id;
	}
	public String getLogName() {
		return logName;
	}
	public int getLogNum() {
		return logNum;
	}
	public int getSendStatus() {
		return sendStatus;
	}
	public void setDataBuffer(String dataBuffer) {
		this.dataBuffer = dataBuffer;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLogName(String logName) {
		this.logName = logName;
	}
	public void setLogNum(int logNum) {
		this.logNum = logNum;
	}
	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

}
