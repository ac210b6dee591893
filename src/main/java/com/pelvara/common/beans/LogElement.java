package com.pelvara.common.beans;

import java.util.Map;

/**
 * One log record waiting in Client's queue: the log (table) name and its key-value data.
 */
public class LogElement {
	private final String logName;
	private final Map<String, String> data;

	public LogElement(String logName, Map<String, String> data) {
		this.logName = logName;
		this.data = data;
	}

	public String getLogName() {
		return logName;
	}

	public Map<String, String> getData() {
		return data;
	}
}
