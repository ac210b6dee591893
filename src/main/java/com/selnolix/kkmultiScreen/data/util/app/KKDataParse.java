/*
 * Parses an XML response string with the Android pull parser into a ParseResult holding a list of
 * AppInfo records, each with its screenshots and device list. parseResponse walks the parser
 * events once: a start tag either opens a new AppInfo or fills a field of the open one from its
 * text, and the matching end tag attaches the nested lists or appends the finished record. Two
 * instance fields act as shared state: parseType selects which element opens a record, and
 * serverAddress, read from the response, prefixes every relative URL. parseDetail switches
 * parseType only for the length of one call, while parseCategoryDetail uses whatever mode is
 * currently set.
 */
package com.selnolix.kkmultiScreen.data.util.app;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AppInfo;
import unnamed.ParseResult;
import unnamed.DeviceInfo2;
import unnamed.KeywordInfo;
import unnamed.BaseParser;

/**
 * Turns server XML into the result objects BaseParser declares; only the detail and category calls
 * do real parsing.
 */
public class KKDataParse extends BaseParser
{
    /**
     * Holds the last serveraddr value and keeps it after the parse; "srv" with titlepic "a.png"
     * gives the icon URL "srv/a.png".
     */
    public String serverAddress;

	/**
	 * Only defaulttype and getappinfobyappid are tested in the parsing code.
	 */
	public enum XMLTYPE
	{
		defaulttype, getappinfobyappid, gethotapplistinfo, getapplistinfobysortid
	};

    /**
     * In defaulttype a record element opens an AppInfo, and in getappinfobyappid an appinfo
     * element does.
     */
    public XMLTYPE parseType = XMLTYPE.defaulttype;

	/**
	 * Parses the input as XML despite the parameter name, and on an exception returns the records
	 * finished before the failure.
	 */
	private ParseResult<List<AppInfo>> parseResponse(String json)
	{
		InputStream ins = new ByteArrayInputStream(json.getBytes());
		// 获得pull解析器对象
		XmlPullParser parser = Xml.newPullParser();
		// 解析失败时也返回已解析出的部分结果
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		try
		{
			// 指定解析的文件和编码格式
			parser.setInput(ins, "UTF-8");

            int event = parser.getEventType(); // 获得事件类型

            // Becomes true only when the successful element's text is exactly "yes".
            boolean issuccess = false;
			// A non-numeric total throws, which the outer catch turns into a failed result with
			// count 0.
			int totalcount = 0;

			AppInfo appInfo = null;
			List<String> cutPic = null;
			List<DeviceInfo2> deviceInfos = null;
			DeviceInfo2 deviceInfo = null;

			// Set only after an appid is read, so a record without an appid is dropped at its end
			// tag.
			boolean canAddToList = false;

			while (event != XmlPullParser.END_DOCUMENT)
			{ // 如果不是文档末尾

				switch (event)
				{
                    case XmlPullParser.START_TAG: // start node

						String name = parser.getName();
						// Structural tags do nothing here, but control still falls through to the
						// field checks below.
						if ("result".equals(name))
						{
						}
						else if ("cmd".equals(name))
						{
							parser.nextText(); //cmd不需要
						}
						else if ("successful".equals(name))
						{
							if ("yes".equals(parser.nextText()))
							{
								issuccess = true;
							}
						}
						else if ("serveraddr".equals(name))
						{
                            serverAddress = parser.nextText();
						}
						else if ("total".equals(name))
						{
							totalcount = Integer.parseInt(parser.nextText());
						}
						else if ("current".equals(name))
						{
							parser.nextText(); //current不需要
						}
						else if ("record".equals(name) && parseType == XMLTYPE.defaulttype)
						{
							appInfo = new AppInfo();
							canAddToList = false;
							appInfo.setChannel("selnolix");
						}
						else if ("appinfo".equals(name) && parseType == XMLTYPE.getappinfobyappid)
						{
							appInfo = new AppInfo();
							canAddToList = false;
						} //appinfo


						// nextText consumes a leaf's text and its end tag, so END_TAG events below
						// only ever see container elements such as record, cutpic, devicelist and
						// device.
						if (appInfo != null)
						{
							if ("appid".equals(name))
							{
								appInfo.setAppID(parser.nextText());
								canAddToList = true;
							}
							else if ("appname".equals(name))
							{
								String appName = parser.nextText();
								appInfo.setAppName(appName);
								System.out.print("appName " + appName);
							}
							else if ("point".equals(name))
							{
								String point = parser.nextText();
								try
								{
									appInfo.setPoint(Float.valueOf(point));
								}
								catch (NumberFormatException e)
								{
									appInfo.setPoint(0.0F);
								}
							}
							else if ("count".equals(name))
							{
								String discount = parser.nextText();
								try
								{
									appInfo.setDiscussCount(Integer.parseInt(discount));
								}
								catch (NumberFormatException e)
								{
									appInfo.setDiscussCount(0);
								}
							}
							else if ("version".equals(name))
							{
								appInfo.setVersion(parser.nextText());
							}
							else if ("code".equals(name))
							{
								appInfo.setVersionCode(parser.nextText());
							}
							else if ("package".equals(name))
							{
								appInfo.setPackageName(parser.nextText());
							}
							else if ("titlepic".equals(name))
							{
								String icon = parser.nextText();
								appInfo.setIconUrl(serverAddress + "/" + icon);
							}
							else if ("cutpic".equals(name))
							{
								// The list is created lazily, and pic entries that appear outside
								// a cutpic element are ignored.
								if (cutPic == null)
								{
									cutPic = new ArrayList<String>();
								}
							}

							else if ("pic".equals(name))
							{
								if (cutPic != null)
								{
									cutPic.add(parser.nextText());
								}
							}
							else if ("shortdesc".equals(name))
							{
								parser.nextText();
                            }
                            else if ("description".equals(name))
                            {
                                appInfo.setDescription(parser.nextText());
                            }
                            else if ("downloadurl".equals(name))
                            {
                                String url = parser.nextText();
                                appInfo.setDownloadUrl(serverAddress + "/" + url);
                            }
                            else if ("filesize".equals(name))
                            {
                                // A bad filesize is only logged, so the size keeps whatever value
                                // AppInfo starts with.
                                String filesize = parser.nextText();
                                try
                                {
                                    appInfo.setAppSize(Integer.parseInt(filesize));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            else if ("md5value".equals(name))
                            {
                                appInfo.setMd5Value(parser.nextText());
                            }
                            else if ("downloadcount".equals(name))
                            {
                                appInfo.setDownloadCount(parser.nextText());
                            }
                            else if ("author".equals(name))
							{
								appInfo.setAuthor(parser.nextText());
							}
							else if ("price".equals(name))
							{
								String price = parser.nextText();
								try
								{
									appInfo.setPrice(Float.valueOf(price));
								}
								catch (NumberFormatException e)
								{
									appInfo.setPrice(0.0F);
								}
							}
							else if ("create_date".equals(name))
							{
								appInfo.setCreateTime(parser.nextText());
							}
							else if ("update_date".equals(name))
							{
								appInfo.setUpdateTime(parser.nextText());
							}
							else if ("devicelist".equals(name))
							{
								if (deviceInfos == null)
								{
									deviceInfos = new ArrayList<DeviceInfo2>();
								}
							}
							else if ("device".equals(name))
							{
								// A device element only starts a new DeviceInfo2 when none is
								// pending, and id or name tags outside a device are skipped.
								if (deviceInfo == null)
								{
									deviceInfo = new DeviceInfo2();
								}
							}
							else if ("id".equals(name))
							{
								if (deviceInfo != null)
								{
									String id = parser.nextText();
									try
									{
										deviceInfo.setId(Integer.parseInt(id));
									}
									catch (NumberFormatException e)
									{
										deviceInfo.setId(0);
									}
								}
							}
							else if ("name".equals(name))
							{
								if (deviceInfo != null)
								{
									deviceInfo.setName(parser.nextText());
								}
							}
							else if ("type".equals(name))
							{
								String type = parser.nextText();
								try
								{
									appInfo.setCategory(type);
								}
								catch (NumberFormatException e)
								{
									appInfo.setCategory("");
								}
							}
							else if ("orderid".equals(name))
							{
								// Entries with a missing or non-numeric orderid get weight 0.
								String weight = parser.nextText();
								try
								{
									appInfo.setWeight(Integer.parseInt(weight));
								}
								catch (NumberFormatException e)
								{
									appInfo.setWeight(0);
								}
							}
						} //if (appInfo != null)
						break;

					case XmlPullParser.END_TAG: //end node
						String name1 = parser.getName();
						// Closing a record appends it only if it got an appid, then clears the
						// state so fields after it cannot touch it.
						if (parseType == XMLTYPE.defaulttype && "record".equals(name1))
						{
							if (appInfo != null && canAddToList)
							{
								appInfos.add(appInfo);
							}
							appInfo = null;
							canAddToList = false;
						}
						else if (parseType == XMLTYPE.getappinfobyappid && "appinfo".equals(name1))
						{
							if (appInfo != null && canAddToList)
							{
								appInfos.add(appInfo);
							}
							appInfo = null;
							canAddToList = false;
						} //appinfo
						else if ("cutpic".equals(name1))
						{
							// Rewrites each path in place, e.g. "p1.jpg" with serveraddr "srv"
							// becomes "srv/p1.jpg", so serveraddr must precede the screenshots in
							// the document.
							if (cutPic != null)
							{
								for (int i = 0; i < cutPic.size(); ++i)
								{
									cutPic.set(i, serverAddress + "/" + cutPic.get(i));
								}
								appInfo.setCutPic(cutPic);
							}
							cutPic = null;
						}

						else if ("devicelist".equals(name1))
						{
							// The device list is attached only while a record is open and is then
							// reset for the next record.
							if (appInfo != null)
							{
								appInfo.setDevices(deviceInfos);
							}
							deviceInfos = null;
						}
						else if ("device".equals(name1))
						{
							// Adds the finished device to the list and clears it so the next
							// device element creates a fresh one.
							if (deviceInfos != null)
							{
								deviceInfos.add(deviceInfo);
							}
							deviceInfo = null;
						}
						else if ("result".equals(name1))
						{
						}
						break;
				} //switch
				event = parser.next(); // 获取下一个事件类型
            }
			// Reached when the whole document was read without an exception.
			ParseResult<List<AppInfo>> parseResult = new ParseResult<List<AppInfo>>(issuccess, totalcount, appInfos);
			return parseResult;
		}// try
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Failure path: success is false and the total is 0, but the records already appended are
		// kept.
		ParseResult<List<AppInfo>> parseResult = new ParseResult<List<AppInfo>>(false, 0, appInfos);
		return parseResult;
	}

	/**
	 * Returns null rather than a ParseResult, so callers must check for null.
	 */
	@Override
	public ParseResult<List<KeywordInfo>> parseKeyword(String json)
	{
		return null;

	}

	/**
	 * Uses the instance's current parseType, which is defaulttype unless a caller has changed it.
	 */
	@Override
	public ParseResult<List<AppInfo>> parseCategoryDetail(String json)
	{
		return parseResponse(json);

	}

	/**
	 * Wraps the list parse and returns only the first record, keeping the success flag and total
	 * from the list result.
	 */
	@Override
	public ParseResult<AppInfo> parseDetail(String json)
	{
		// The appinfo mode holds only for this call; the previous mode is restored afterwards.
		XMLTYPE previousType = parseType;
		parseType = XMLTYPE.getappinfobyappid;
		ParseResult<List<AppInfo>> presponse;
		try {
			presponse = parseResponse(json);
		} finally {
			parseType = previousType;
		}
		List<AppInfo> appInfos = presponse.getData();
		// An empty list, for example when no appinfo element carried an appid, yields a result
		// whose data is null.
		AppInfo appInfo = appInfos == null || appInfos.isEmpty() ? null : appInfos.get(0);
		ParseResult<AppInfo> parseResult = new ParseResult<AppInfo>(presponse.isSuccessful(), presponse.getTotal(), appInfo);
		return parseResult;
	}
}
