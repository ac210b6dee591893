/*
 * Turns a TV application search result XML into header strings and a list of Record objects, each
 * with its own appid, appname, titlepic and a nested list of APPInfo. One pull-parser pass keeps
 * local state for the open record, its appInfos list, the current APPInfo, a cut-picture list, a
 * device list and a device. Each is opened at its start tag and attached at its end tag. Inside a
 * record, the first appinfo tag switches shared tag names (appid, appname, titlepic) from the
 * Record to the APPInfo for the rest of that record. getRecordList flattens all records' APPInfo
 * lists into one cached list.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.util.Xml;

import com.selnolix.MultiScreen.app.entity.Device;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 电视应用搜索结果
 */
public class SearchResultParser {
	private static final String TAG = "SearchResultParser";
	private String cmd;
	private String successful;
	private String serveraddr;
	private String total;
	private String current;
	/**
	 * Never cleared by parse, so calling parse twice appends the second document's records after
	 * the first.
	 */
	private List<Record> records = new ArrayList<Record>();
	/**
	 * Built on the first getRecordList call that finds records; once built, it is returned
	 * unchanged even if records later grows.
	 */
	private List<APPInfo> recordList = null;
	
	
	/**
	 * 将xml的源文件解析转换为对象
	 * @param is xml输入流
	 * @throws Exception
	 */
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		Record record = null;
		List<APPInfo> appInfos = null;
		APPInfo tvAppInfo = null;
		List<String> cutPicList = null;
		List<Device> deviceAppInfoList = null;
		Device device = null;
		boolean isTvAppInfoHaveData = false;
		boolean isRecordHavaData = false;
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_TAG:
				String names = parser.getName();
				if(!"result".equals(names)) {
					if("cmd".equals(names)) {
						String data = parser.nextText();
						setCmd(data);
					} else if("successful".equals(names)) {
						String data = parser.nextText();
						setSuccessful(data);
					} else if("serveraddr".equals(names)) {
						String data = parser.nextText();
						setServeraddr(data);
					} else if("total".equals(names)) {
						String data = parser.nextText();
						setTotal(data);
					} else if("current".equals(names)) {
						String data = parser.nextText();
						setCurrent(data);
					}
					// Created only when none is open, so a nested record start tag keeps filling
					// the current record.
					if("record".equals(names) && record == null) {
						record = new Record();
					}
					if(record != null) {
						// Once an appinfo block has opened in this record, the same tag names go
						// to the APPInfo instead of the record.
						if("appid".equals(names) && appInfos == null) {
							// Only a top-level appid marks the record as worth keeping; a record
							// without one is dropped at its end tag.
							isRecordHavaData = true;
							String data = parser.nextText();
							record.setAppid(data);
						} else if("appname".equals(names) && appInfos == null) {
							String data = parser.nextText();
							record.setAppname(data);
						} else if("titlepic".equals(names) && appInfos == null) {
							String data = parser.nextText();
							record.setTitlepic(data);
						} 
						// Created at the first appinfo of a record and shared by every appinfo
						// block in that record until the record's end tag.
						if("appinfo".equals(names) && appInfos == null) {
							appInfos = new ArrayList<APPInfo>();
						}
						if(appInfos != null) {
							// Whatever tag comes first once appInfos exists creates the entry,
							// including the appinfo tag itself. After each appinfo end tag clears
							// it, the next tag starts a new one.
							if(tvAppInfo == null) {
								tvAppInfo = new APPInfo();
							}
							if("appid".equals(names)) {
								// Only appid marks the APPInfo as having data; an appinfo block
								// without appid is not added.
								isTvAppInfoHaveData = true;
								String data = parser.nextText();
								DebugUtil.debug(TAG, "appid = " + data);
								tvAppInfo.setId(data);
							} else if("appname".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "appname = " + data);
								tvAppInfo.setName(data);
							} else if("point".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "point = " + data);
								try {
									// "4.5" becomes 4.5f; an empty or non-numeric value becomes
									// 0.0f. price and count follow the same pattern.
									tvAppInfo.setPoint(Float.valueOf(data));
								} catch (NumberFormatException e) {
									tvAppInfo.setPoint(0.0f);
								}
							} else if("count".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "count = " + data);
								try {
									tvAppInfo.setCount(Integer.parseInt(data));
								} catch (NumberFormatException e) {
									tvAppInfo.setCount(0);
								}
							} else if("version".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "version = " + data);
								tvAppInfo.setVersion(data);
							} else if("code".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "code = " + data);
								tvAppInfo.setVersionCode(data);
							} else if("package".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "package = " + data);
								tvAppInfo.setPackageName(data);
							} else if("titlepic".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "titlepic = " + data);
								tvAppInfo.setIconUrl(data);
							} else if("cutpic".equals(names)) {
								// Opens the picture list; pic tags then append to it until the
								// cutpic end tag hands it to the APPInfo.
								if(cutPicList == null) {
									cutPicList = new ArrayList<String>();
								}
							} else if("pic".equals(names)) {
								// A pic tag outside a cutpic block is ignored, and its text is not
								// consumed.
								if(cutPicList != null) {
									String data = parser.nextText();
									DebugUtil.debug(TAG, "pic = " + data);
									cutPicList.add(data);
								}
							} else if("shortdesc".equals(names)) {
								String data = parser.nextText();
								DebugUtil.debug(TAG, "shortdesc = " + data);
								tvAppInfo.setShortDesc(data);
							} else if("description".equals(names)) {
								String data = parser.nextText();
								tvAppInfo.setDescription(data);
							} else if("downloadurl".equals(names)) {
								String data = parser.nextText();
								tvAppInfo.setDownLoadUrl(data);
							} else if("filesize".equals(names)) {
								String data = parser.nextText();
								tvAppInfo.setSize(data);
							} else if("md5value".equals(names)) {
								String data = parser.nextText();
								tvAppInfo.setMd5Value(data);
							} else if("author".equals(names)) {
								String data = parser.nextText();
								tvAppInfo.setAuthor(data);
							} else if("price".equals(names)) {
								String data = parser.nextText();
								try {
									tvAppInfo.setPrice(Float.valueOf(data));
								} catch (NumberFormatException e) {
									tvAppInfo.setPrice(0.0f);
								}
							} else if("devicelist".equals(names)) {
								DebugUtil.debug(TAG, "devicelist = " + (deviceAppInfoList == null));
								// The device list and each device are created only if not already
								// open, so a repeated start tag keeps filling the same object.
								if(deviceAppInfoList == null) {
									deviceAppInfoList = new ArrayList<Device>();
								}
							} else if("device".equals(names)) {
								DebugUtil.debug(TAG, "device = " + (device == null));
								if(device == null) {
									device = new Device();
								}
							} else if("id".equals(names)) {
								// id and name are read only while a device is open; an id of "x"
								// is stored as 0.
								if(device != null) {
									String data = parser.nextText();
									DebugUtil.debug(TAG, "id = " + data);
									try {
										device.setId(Integer.parseInt(data));
									} catch (NumberFormatException e) {
										device.setId(0);
									}
								}
							} else if("name".equals(names)) {
								if(device != null) {
									String data = parser.nextText();
									DebugUtil.debug(TAG, "name = " + data);
									device.setName(data);
								}
							} else if("type".equals(names)) {
								String data = parser.nextText();
								try {
									// Catches any Exception, so a missing or non-numeric type or
									// orderid becomes 0.
									tvAppInfo.setType(Integer.parseInt(data));
								} catch (Exception e) {
									tvAppInfo.setType(0);
								}
							} else if("orderid".equals(names)) {
								String data = parser.nextText();
								try {
									tvAppInfo.setOrderid(Integer.parseInt(data));
								} catch (Exception e) {
									tvAppInfo.setOrderid(0);
								}
							} else if("downloadcount".equals(names)) {
								String data = parser.nextText();
								tvAppInfo.setDownLoadCount(data);
							}else if("create_date".equals(names)){
								String data = parser.nextText();
								tvAppInfo.setCreateTime(data);
							}
							else if("update_date".equals(names)){
								String data = parser.nextText();
								tvAppInfo.setUpdateTime(data);
							}
						}
					}
				}
				break;
				
			case XmlPullParser.END_TAG:
				String names_end = parser.getName();
				// On the record's end tag, the collected APPInfo list is attached, the record is
				// kept only if flagged, and both the record and its list are cleared.
				if("record".equals(names_end)) {
					if(record != null) {
						if(appInfos != null) {
							record.setAppInfos(appInfos);
							appInfos = null;
						}
						if(isRecordHavaData) {
							records.add(record);
						}
					}
					isRecordHavaData = false;
					record = null;
				}
				// Inner container end tags are only handled while a record, its appInfos list and
				// an APPInfo are all open.
				if(record != null && appInfos != null && tvAppInfo != null) {
					if("appinfo".equals(names_end)) {
						if(isTvAppInfoHaveData) {
							appInfos.add(tvAppInfo);
						}
						tvAppInfo = null;
						isTvAppInfoHaveData = false;
					} else if("cutpic".equals(names_end)) {
						if(cutPicList != null) {
							tvAppInfo.setCutPic(cutPicList);
						}
						// Cleared so that the next cutpic block starts a new list instead of
						// adding to this APPInfo's list.
						cutPicList = null;
					} else if("devicelist".equals(names_end)) {
						tvAppInfo.setDevicelist(deviceAppInfoList);
						deviceAppInfoList = null;
					} else if("device".equals(names_end)) {
						if(deviceAppInfoList != null) {
							// A device is added only inside a devicelist; it is cleared either
							// way, so the next device tag starts fresh.
							deviceAppInfoList.add(device);
						}
						device = null;
					}
				}
				break;
			}
			eventType = parser.next();
		}
	}

	/** 获取命令码*/
	public String getCmd() {
		return cmd;
	}

	/**设置命令码*/
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	/**获取是否成功*/
	public String getSuccessful() {
		return successful;
	}

	/**设置是否成功*/
	public void setSuccessful(String successful) {
		this.successful = successful;
	}

	/**获取地址*/
	public String getServeraddr() {
		return serveraddr;
	}

	/**设置地址*/
	public void setServeraddr(String serveraddr) {
		this.serveraddr = serveraddr;
	}

	/** 获取记录总数*/
	public String getTotal() {
		return total;
	}

	/**设置记录总数*/
	public void setTotal(String total) {
		this.total = total;
	}

	/**获取当前记录数*/
	public String getCurrent() {
		return current;
	}

	/**设置当前记录数*/
	public void setCurrent(String current) {
		this.current = current;
	}
	
	/**信息记录集合*/
	public List<Record> getRecords() {
		return records;
	}

	/**信息记录集合*/
	public void setRecords(List<Record> records) {
		this.records = records;
	}

	/**获取所有信息List*/
	public List<APPInfo> getRecordList() {
		// Flattens every record's APPInfo list in record order. Example: records with 2 and 3
		// entries give 5 entries, each record's part sorted by orderid, highest first, because
		// getAppInfos sorts it. Returns null when no records were parsed.
		if(recordList == null && records.size() > 0) {
			recordList = new ArrayList<APPInfo>();
			for(Record r : records) {
				if(r != null && r.getAppInfos() != null && r.getAppInfos().size() > 0) {
					recordList.addAll(r.getAppInfos());
				}
			}
		}
		return recordList;
	}

	/**
	 * Inner (non-static) class built only by parse. appInfos stays null when the record had no
	 * appinfo block.
	 */
	public class Record {
		private String appid;
		private String appname;
		private String titlepic;
		private List<APPInfo> appInfos;
		public String getAppid() {
			return appid;
		}
		
		public void setAppid(String appid) {
			this.appid = appid;
		}
		
		public String getAppname() {
			return appname;
		}
		
		public void setAppname(String appname) {
			this.appname = appname;
		}
		
		public String getTitlepic() {
			return titlepic;
		}
		
		public void setTitlepic(String titlepic) {
			this.titlepic = titlepic;
		}

		//依orderid对列表进行降序排序
		private List<APPInfo> sortListByOrderid(List<APPInfo> list) {
			if(list != null && !list.isEmpty()) {
				for(int i=0;i<list.size() - 1;i++) {
					for(int j=i+1;j<list.size();j++) {
						if(list.get(i).getOrderid() < list.get(j).getOrderid()) {
							APPInfo temp = list.get(i);
							list.set(i, list.get(j));
							list.set(j, temp);
						}
					}
				}
			}
			return list;
		}
		
		/** 获取相应信息的列表*/
		public List<APPInfo> getAppInfos() {
			// Sorts the stored list in place on each call and returns it; returns null when the
			// record had no appinfo.
			return sortListByOrderid(appInfos);
		}

		/**设置相应信息的列表*/
		public void setAppInfos(List<APPInfo> appInfos) {
			this.appInfos = appInfos;
		}
	}
}
