/*
 * Reads a hot-keyword XML response in one pull-parser pass. The header values (cmd, successful,
 * total, current, errorno) are stored as raw strings in fields. Each record holding a keyword or
 * orderid becomes a KeyWord in keyWordList. Call parse before getKeyWordList; until then the list
 * is null and so is the getter's result. The getter reorders the stored list in place by orderId,
 * highest first, each time it is called.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 热词列表协议解析器
 */
public class KeyWordListParse {
	private String cmd;
	private String successful;
	private String total;
	private String current;
	private String errorno;
	/**
	 * Set to a new list by each parse call, or replaced by setKeyWordList. getKeyWordList returns
	 * and sorts this same object, so a caller's changes to it change the parser's state.
	 */
	private List<KeyWord> keyWordList;
	
	//解析xml源文件
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		KeyWord keyWord = null;
		// A second parse starts a fresh list, but header fields keep their old values when the new
		// document lacks those tags.
		keyWordList = new ArrayList<KeyWord>();
		boolean isHaveData = false;
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_TAG:
				String names = parser.getName();
				// Header tags are matched at any depth, so a cmd tag inside a record would also
				// overwrite the header field.
				if(!"result".equals(names)) {
					if("cmd".equals(names)) {
						String data = parser.nextText();
						setCmd(data);
					} else if("successful".equals(names)) {
						String data = parser.nextText();
						setSuccessful(data);
					} else if("total".equals(names)) {
						String data = parser.nextText();
						setTotal(data);
					} else if("current".equals(names)) {
						String data = parser.nextText();
						setCurrent(data);
					} else if("errorno".equals(names)) {
						String data = parser.nextText();
						setErrorno(data);
					}
					// A separate if rather than another else-if: a record start tag opens a new
					// entry, and any entry not yet closed is discarded.
					if("record".equals(names)) {
						keyWord = new KeyWord();
					}
					// keyword and orderid tags outside a record are ignored because no entry is
					// open.
					if(keyWord != null) {
						if("keyword".equals(names)) {
							// Marks that the record carried at least one keyword or orderid;
							// records with neither are dropped at their end tag.
							isHaveData = true;
							String data = parser.nextText();
							keyWord.keyword = data;
						} else if("orderid".equals(names)) {
							isHaveData = true;
							String data = parser.nextText();
							try {
								// A non-numeric value such as "abc" becomes 0, which sorts the
								// entry after every positive orderId.
								keyWord.orderId = Integer.parseInt(data);
							} catch (NumberFormatException e) {
								keyWord.orderId = 0;
							}
						}
					}
				}
				break;
				
			case XmlPullParser.END_TAG:
				String names_end = parser.getName();
				if("record".equals(names_end)) {
					if(keyWordList != null && isHaveData) {
						isHaveData = false;
						keyWordList.add(keyWord);
					}
					// Cleared so that tags after the closing record tag cannot write into the
					// finished entry.
					keyWord = null;
				}
				break;
			}
			// nextText already consumes a text element through its end tag, so the END_TAG case
			// only ever sees container tags such as record.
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

	/** 获取是否成功*/
	public String getSuccessful() {
		return successful;
	}

	/**设置是否成功*/
	public void setSuccessful(String successful) {
		this.successful = successful;
	}

	/** 获取总记录数*/
	public String getTotal() {
		return total;
	}

	/**设置总记录数*/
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

	/**获取错误码*/
	public String getErrorno() {
		return errorno;
	}

	/**设置错误码*/
	public void setErrorno(String errorno) {
		this.errorno = errorno;
	}

	//根据orderid大小降序排序
	private List<KeyWord> sortListByOrderid(List<KeyWord> list) {
		if(list != null && !list.isEmpty()) {
			for(int i=0;i<list.size() - 1;i++) {
				for(int j=i+1;j<list.size();j++) {
					if(list.get(i).orderId < list.get(j).orderId) {
						KeyWord temp = list.get(i);
						list.set(i, list.get(j));
						list.set(j, temp);
					}
				}
			}
		}
		return list;
	}
	
	/** 获取有序的热词列表*/
	public List<KeyWord> getKeyWordList() {
		return sortListByOrderid(keyWordList);
	}

	/** 设置有序的热词列表*/
	public void setKeyWordList(List<KeyWord> keyWordList) {
		this.keyWordList = keyWordList;
	}
	
	/**
	 * Inner (non-static) class, so instances need an enclosing parser. orderId is 0 when no
	 * orderid tag was read.
	 */
	public class KeyWord {
		public String keyword;
		public int orderId;
	}
}
