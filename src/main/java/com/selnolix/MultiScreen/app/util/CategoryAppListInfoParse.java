/*
 * Reads an XML reply with a pull parser, copying top-level fields such as cmd and total into
 * strings and building one APPInfo per record element (or appinfo element, depending on type) with
 * nested screenshot and device lists. parse walks the event stream once and keeps the record being
 * built in local variables. It appends that record to appInfos at its closing tag, but only if an
 * appid was seen. getAppInfos then sorts the shared list by orderid on every call.
 */
package com.selnolix.MultiScreen.app.util;

import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;

import android.util.Xml;

import com.selnolix.MultiScreen.app.entity.Device;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns a server XML reply into top-level string fields and a list of APPInfo. Call setType before
 * parse, since the type decides which element opens a record.
 */
public class CategoryAppListInfoParse {

	private static final String				LOG_TAG		= "CategoryAppListInfoParse";
	private String							cmd;
	private String							successful;
	private String							serveraddr;
	private String							total;
	private String							current;
	/**
	 * Filled only by parse and returned by getAppInfos as this same list object, so callers see
	 * and can change the parser's own results.
	 */
	private List<APPInfo>					appInfos	= new ArrayList<APPInfo>();
	/**
	 * Defaults to defaulttype, so unless changed, records are opened by record elements.
	 */
	private CategoryAppListInfoParse.XMLTYPE	type		= XMLTYPE.defaulttype;

	public String getCmd()
	{
		return cmd;
	}

	public void setCmd(String cmd)
	{
		this.cmd = cmd;
	}

	public String getSuccessful()
	{
		return successful;
	}

	public void setSuccessful(String successful)
	{
		this.successful = successful;
	}

	public String getServeraddr()
	{
		return serveraddr;
	}

	public void setServeraddr(String serveraddr)
	{
		this.serveraddr = serveraddr;
	}

	public String getTotal()
	{
		return total;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}

	public String getCurrent()
	{
		return current;
	}

	public void setCurrent(String current)
	{
		this.current = current;
	}

	public List<APPInfo> getAppInfos()
	{
		// Sorting runs again on each call and reorders the stored list itself, not a copy.
		return sortAppInfos(appInfos);
	}
	
	// Sorts in place by orderid, highest first
	private List<APPInfo> sortAppInfos(List<APPInfo> appInfos2) {
		if(appInfos2 != null && !appInfos2.isEmpty()){
			for (int j = 0; j < appInfos2.size() - 1; j++) {
				for (int i = j+1; i < appInfos2.size(); i++) {
					if ( appInfos2.get(j).getOrderid() < appInfos2.get(i).getOrderid()) {
						APPInfo tmpInfo = appInfos2.get(j);
						appInfos2.set(j, appInfos2.get(i));
						appInfos2.set(i, tmpInfo);
					}
				}
			}	
		}
		return appInfos2;
	}

	public CategoryAppListInfoParse.XMLTYPE getType()
	{
		return type;
	}

	public void setType(CategoryAppListInfoParse.XMLTYPE type)
	{
		this.type = type;
	}

	/**
	 * appInfos is never cleared here, so parsing twice appends to the earlier results. Only
	 * defaulttype and getappinfobyappid ever create an APPInfo. Under the other types the list
	 * stays empty, though cmd, total and the other top-level fields are still read.
	 */
	public void parse(InputStream inStream) throws Exception
	{
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(inStream, "UTF-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();

		// appInfo being null means no record is open, and then every child tag below is ignored.
		APPInfo appInfo = null;
		// cutPics, devicelist and device are created lazily at their opening tags and reset at
		// their closing tags.
		List<String> cutPics = null;
		List<Device> devicelist = null;
		Device device = null;

		// Set once an appid element is read inside the current record; a record closed without one
		// is dropped.
		boolean getAppIdTag = false;

		// Each pass handles one event and then advances with next(). A field read with nextText
		// leaves the parser on that element's END_TAG, so the following next() moves past it and
		// that closing tag never reaches the END_TAG case.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:

				String name = parser.getName();

				// Nothing is read from the result start tag. Top-level fields are matched wherever
				// they appear, even inside a record.
				if ("result".equals(name)) {

				} else if ("cmd".equals(name)) {
					setCmd(parser.nextText());
				} else if ("successful".equals(name)) {
					setSuccessful(parser.nextText());
				} else if ("serveraddr".equals(name)) {
					setServeraddr(parser.nextText());
				} else if ("total".equals(name)) {
					setTotal(parser.nextText());
				} else if ("current".equals(name)) {
					setCurrent(parser.nextText());
				} else if ("record".equals(name) && type == CategoryAppListInfoParse.XMLTYPE.defaulttype) {
					appInfo = new APPInfo();
					getAppIdTag = false;
				} else if ("appinfo".equals(name) && type == CategoryAppListInfoParse.XMLTYPE.getappinfobyappid) {
					appInfo = new APPInfo();
					getAppIdTag = false;
				}

				if (appInfo != null) {
					if ("appid".equals(name)) {
						String appid = parser.nextText();
						DebugUtil.debug(
								CategoryAppListInfoParse.LOG_TAG,
								"appid = " + appid);
						appInfo.setId(appid);
						getAppIdTag = true;
					} else if ("appname".equals(name)) {
						String appName = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"appname = " + appName);
						appInfo.setName(appName);
					} else if ("point".equals(name)) {
						String point = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"point = " + point);
						// Unparsable numbers fall back to zero instead of ending the parse: "4.5"
						// gives 4.5, and an empty element yields "" and so 0.0.
						try {
							appInfo.setPoint(Float.valueOf(point));
						} catch (NumberFormatException e) {
							appInfo.setPoint(0.0F);
						}
					} else if ("count".equals(name)) {
						String countStr = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"count = " + countStr);
						// "120" becomes 120, while "" or "1k" become 0.
						try {
							int count = Integer.parseInt(countStr);
							appInfo.setCount(count);
						} catch (NumberFormatException e) {
							appInfo.setCount(0);
						}
					} else if ("version".equals(name)) {
						String version = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"version = " + version);
						appInfo.setVersion(version);
					} else if ("code".equals(name)) {
						String code = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"code = " + code);
						appInfo.setVersionCode(code);
					} else if ("package".equals(name)) {
						String pkg = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"package = " + pkg);
						appInfo.setPackageName(pkg);
					} else if ("titlepic".equals(name)) {
						String url = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"titlepic = " + url);
						appInfo.setIconUrl(url);
					} else if ("cutpic".equals(name)) {
						// Only the list is created here; the screenshots come from the pic
						// elements that follow.
						if (cutPics == null) {
							cutPics = new ArrayList<String>();
						}
					} else if ("pic".equals(name)) {
						// A pic outside a cutpic element is not read, and its text passes by as an
						// ignored event.
						if (cutPics != null) {
							String url = parser.nextText();
							DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
									"pic = " + url);
							cutPics.add(url);
						}
					} else if ("shortdesc".equals(name)) {
						String shortDesc = parser.nextText();
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"shortdesc = " + shortDesc);
						appInfo.setShortDesc(shortDesc);
					} else if ("description".equals(name)) {
						String Description = parser.nextText();
						appInfo.setDescription(Description);
					} else if ("downloadurl".equals(name)) {
						String url = parser.nextText();
						appInfo.setDownLoadUrl(url);
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"downloadurl = " + url);
					} else if ("filesize".equals(name)) {
						String size = parser.nextText();
						appInfo.setSize(size);
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"filesize = " + size);
					} else if ("md5value".equals(name)) {
						String md5 = parser.nextText();
						appInfo.setMd5Value(md5);
					} else if ("author".equals(name)) {
						String author = parser.nextText();
						appInfo.setAuthor(author);
					} else if ("price".equals(name)) {
						String price = parser.nextText();
						
						try {
							appInfo.setPrice(Float.valueOf(price));
						} catch (NumberFormatException e) {
							appInfo.setPrice(0.0F);
						}
						
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"price = " + price);
					} else if ("devicelist".equals(name)) {
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"devicelist = " + (devicelist == null));
						// One list per devicelist element, attached to the record at its closing
						// tag.
						if (devicelist == null) {
							devicelist = new ArrayList<Device>();
						}
					} else if ("device".equals(name)) {
						DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
								"device = " + (device == null));
						// id and name below are stored only while a device is open, between its
						// opening and closing tags.
						if (device == null) {
							device = new Device();
						}
					} else if ("id".equals(name)) {
						if (device != null) {
							String tmp = parser.nextText();
							DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
									"id = " + tmp);
							try {
								device.setId(Integer.parseInt(tmp));
							} catch (NumberFormatException e) {
								device.setId(0);
							}
						}
					} else if ("name".equals(name)) {
						if (device != null) {
							String tmp = parser.nextText();
							DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
									"name = " + tmp);
							device.setName(tmp);
						}
					} else if ("type".equals(name)) {
						// Unlike id and name, type always goes to the record, never to a device.
						String tmp = parser.nextText();
						try {
							appInfo.setType(Integer.parseInt(tmp));
						} catch (NumberFormatException e) {
							appInfo.setType(0);
						}
					} else if ("orderid".equals(name)) {
						String tmp = parser.nextText();
						try {
							appInfo.setOrderid(Integer.parseInt(tmp));
						} catch (NumberFormatException e) {
							appInfo.setOrderid(0);
						}
					} else if ("downloadcount".equals(name)) {
						String tmp = parser.nextText();
						appInfo.setDownLoadCount(tmp);
					}else if ("create_date".equals(name)) {
						String tmp = parser.nextText();
						appInfo.setCreateTime(tmp);
					}
					else if ("update_date".equals(name)) {
						String tmp = parser.nextText();
						appInfo.setUpdateTime(tmp);
					}
				}
				break;
			case XmlPullParser.END_TAG:

				String endTag = parser.getName();

				// Closing tags are matched against the same type-dependent element that opened the
				// record, so under defaulttype a closing appinfo tag does nothing.
				if (type == CategoryAppListInfoParse.XMLTYPE.defaulttype
						&& "record".equals(endTag)) {
					// Both state values are cleared afterwards, so children that appear before the
					// next record tag are ignored.
					if (appInfo != null && getAppIdTag)
						appInfos.add(appInfo);

					getAppIdTag = false;
					appInfo = null;

				} else if (type == CategoryAppListInfoParse.XMLTYPE.getappinfobyappid
						&& "appinfo".equals(endTag)) {
					if (appInfo != null && getAppIdTag)
						appInfos.add(appInfo);

					getAppIdTag = false;
					appInfo = null;

				} else if ("cutpic".equals(endTag)) {
					// The collected list is handed to the record and then cleared, so the next
					// cutpic starts a new list.
					if (cutPics != null) {
						appInfo.setCutPic(cutPics);
					}
					cutPics = null;
				} else if ("devicelist".equals(endTag)) {
					if (appInfo != null) {
						appInfo.setDevicelist(devicelist);
					}
					devicelist = null;
				} else if ("device".equals(endTag)) {
					// The finished device joins the current list, and the reset lets the next
					// device element create a fresh one.
					if (devicelist != null) {
						devicelist.add(device);
					}
					device = null;
				} else if ("result".equals(endTag)) {
					DebugUtil.debug(CategoryAppListInfoParse.LOG_TAG,
							"appInfos.size = " + appInfos.size());
				}

				break;

			default:
				break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * parse compares type with == against these constants, so a null type opens no record at all.
	 */
	public static enum XMLTYPE {
		defaulttype, getappinfobyappid, gethotapplistinfo, getapplistinfobysortid
	}
}
