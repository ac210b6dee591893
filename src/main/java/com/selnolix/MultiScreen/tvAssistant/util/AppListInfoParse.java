/*
 * Reads a server XML reply in one pull-parser pass and splits it into homepage records under
 * zd_info, app records under sy_info, category groups under app_sort_info, and top-level text
 * fields such as cmd and total. parse picks the section a tag belongs to only from which result
 * containers already exist. Creating the app list ends homepage record handling, and creating the
 * category map ends app record handling, so the sections are expected in that order. Callers run
 * parse first and then read the results through the getters.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;

import com.selnolix.MultiScreen.app.entity.Device;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析服务端返回的首页及应用列表请求的内容
 */
public class AppListInfoParse {
	private static final String TAG = "AppListInfoParse";

	/**
	 * Raw text of the matching top-level elements. parse does not clear these, so a document that
	 * omits one keeps the value from an earlier parse.
	 */
	private String cmd;
	private String successful;
	private String serveraddr;
	private String total;
	private String current;
	/**
	 * Stays null until a sy_info start tag is seen, and its being non-null is also what switches
	 * parse into app-record handling.
	 */
	private List<APPInfo> appInfos;
	/**
	 * Created at the zd_info start tag; while it is non-null and appInfos is still null, record
	 * tags are read as homepage entries.
	 */
	private List<HomepageInfo> homeAppInfos;
	/**
	 * Keyed by 0, 1, 2 and so on in the order sortname elements appear, and null when the reply
	 * has no app_sort_info section.
	 */
	private SparseArray<SortAppInfo> sortAppInfoMap;
	
	/**
	 * One category: its name comes from the sortname attribute, and appId and appName collect
	 * "|"-joined values from the appid and appname children.
	 */
	public class SortAppInfo {
		public String sortName;
		public String appId = "" ;
		public String appName = "" ;
	}

	/**
	 * @return SparseArray<SortAppInfo>
	 */
	public SparseArray<SortAppInfo>     getSortAppInfo(){
		// Returns null until a parse has met an app_sort_info element.
		return this.sortAppInfoMap;
	}
	
	/**
	 * Walks the stream event by event, filling the current record object on start tags and
	 * committing it to its list on the matching end tag; throws whatever the parser throws on
	 * malformed input.
	 */
	public void parse(InputStream inputStream) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// 为Pull解析器设置要解析的XML数据
		parser.setInput(inputStream, "UTF-8");
		
		// These locals hold the record, screenshot list, device list and device currently being
		// built; each is reset to null when its closing tag is handled.
		APPInfo appInfo = null;
		List<String> cutPics = null;
		List<Device> devices = null;
		Device device = null;
		int event = parser.getEventType();
		// Result containers are cleared here so the section gating below starts fresh on every
		// call.
		appInfos = null;
		homeAppInfos = null;
		HomepageInfo homepage = null;
		int index = 0 ;
		sortAppInfoMap = null ;
		SortAppInfo mSortAppInfo = null ;
		// Both flags are set on the first appid in their section and are never cleared per record,
		// so records are dropped only until some record in that section has supplied an appid.
		boolean isHomepageHaveData = false; // 是否存在值
		boolean isTvAppInfoHaveData = false; // 是否存在值
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("result".equals(name)) {
					
				} else if ("cmd".equals(name)) {
					String cmd = parser.nextText();
					this.setCmd(cmd);
				} else if ("successful".equals(name)) {
					String successful = parser.nextText();
					this.setSuccessful(successful);
				} else if ("serveraddr".equals(name)) {
					String serveraddr = parser.nextText();
					this.setServeraddr(serveraddr);
				} else if ("total".equals(name)) {
					String total = parser.nextText();
					this.setTotal(total);
				} else if ("current".equals(name)) {
					String current = parser.nextText();
					this.setCurrent(current);
				} else if ("zd_info".equals(name)) {
					if (null == homeAppInfos) {
						homeAppInfos = new ArrayList<HomepageInfo>();
					}
				} else if ("sy_info".equals(name)) {
					if (null == appInfos) {
						appInfos = new ArrayList<APPInfo>();
					}
				} else if ("app_sort_info".equals(name)) {
					if(null == sortAppInfoMap){
						sortAppInfoMap = new SparseArray<AppListInfoParse.SortAppInfo>(6) ;
					}
				}
				
				// Homepage section: active after zd_info opens and before sy_info opens.
				if (null != homeAppInfos && null == appInfos) {

					// A record start tag replaces any half-built entry; the fields below are
					// ignored outside a record because homepage is null there.
					if ("record".equals(name)) {
						homepage = new HomepageInfo();
					}

					if (null != homepage) {
						if ("billname".equals(name)) {
							String billname = parser.nextText();
							homepage.setBillname(billname);
							DebugUtil.debug(TAG, "billname = " + billname);
						} else if ("pic".equals(name)) {
							String pic = parser.nextText();
							homepage.setPic(pic);
							DebugUtil.debug(TAG, "pic = " + pic);
						} else if ("appid".equals(name)) {
							isHomepageHaveData = true; // 首页内容的标示
							String appid = parser.nextText();
							homepage.setAppid(appid);
							DebugUtil.debug(TAG, "appid = " + appid);
						} else if ("platformid".equals(name)) {
							String platformid = parser.nextText();
							homepage.setPlatformid(platformid);
							DebugUtil.debug(TAG, "platformid" + platformid);
						} else if ("seat".equals(name)) {
							String seat = parser.nextText();
							homepage.setSeat(seat);
							DebugUtil.debug(TAG, "seat = " + seat);
						} else if ("md5value".equals(name)) {
							String md5value = parser.nextText();
							homepage.setMd5value(md5value);
							DebugUtil.debug(TAG, "md5value = " + md5value);
						}
					}
				}

				// App section: active after sy_info opens and before app_sort_info opens.
				if (null != appInfos && null == sortAppInfoMap) {

					if ("record".equals(name)) {
						appInfo = new APPInfo();
					}

					if (null != appInfo) {

						if ("appid".equals(name)) {
							isTvAppInfoHaveData = true; // 应用列表内容的标示
							String appid = parser.nextText();
							DebugUtil.debug(TAG, "appid = " + appid);
							appInfo.setId(appid);
						} else if ("appname".equals(name)) {
							String appname = parser.nextText();
							DebugUtil.debug(TAG, "appname = " + appname);
							appInfo.setName(appname);
						} else if ("point".equals(name)) {
							String point = parser.nextText();
							DebugUtil.debug(TAG, "point = " + point);
							try {
								// Unparseable text falls back to 0, as price, count, type, orderid
								// and device id do below.
								appInfo.setPoint(Float.valueOf(point));
							} catch (NumberFormatException e) {
								appInfo.setPoint(0f);
							}
						} else if ("count".equals(name)) {
							String count = parser.nextText();
							DebugUtil.debug(TAG, "count = " + count);

							try {
								appInfo.setCount(Integer.parseInt(count));
							} catch (NumberFormatException e) {
								appInfo.setCount(0);
							}
						} else if ("version".equals(name)) {
							String version = parser.nextText();
							DebugUtil.debug(TAG, "version = " + version);
							appInfo.setVersion(version);
						} else if ("code".equals(name)) {
							String versionCode = parser.nextText();
							DebugUtil.debug(TAG, "code = " + versionCode);
							appInfo.setVersionCode(versionCode);
						} else if ("package".equals(name)) {
							String packageName = parser.nextText();
							DebugUtil.debug(TAG, "package = " + packageName);
							appInfo.setPackageName(packageName);
						} else if ("titlepic".equals(name)) {
							String iconUrl = parser.nextText();
							DebugUtil.debug(TAG, "titlepic = " + iconUrl);
							appInfo.setIconUrl(iconUrl);
						} else if ("cutpic".equals(name)) {
							// cutpic only opens the list; its pic children are read by the next
							// branch, so a pic outside cutpic is skipped here.
							if (null == cutPics) {
								cutPics = new ArrayList<String>();
							}
						} else if ("pic".equals(name)) {
							if (null != cutPics) {
								String cutPic = parser.nextText();
								DebugUtil.debug(TAG, "pic = " + cutPic);
								cutPics.add(cutPic);
							}
						} else if ("shortdesc".equals(name)) {
							String shortDesc = parser.nextText();
							DebugUtil.debug(TAG, "shortdesc = " + shortDesc);
							appInfo.setShortDesc(shortDesc);
						} else if ("description".equals(name)) {
							String desc = parser.nextText();
							appInfo.setDescription(desc);
						} else if ("downloadurl".equals(name)) {
							String downloadUrl = parser.nextText();
							appInfo.setDownLoadUrl(downloadUrl);
						} else if ("filesize".equals(name)) {
							String filesize = parser.nextText();
							appInfo.setSize(filesize);
						} else if ("md5value".equals(name)) {
							String md5Value = parser.nextText();
							appInfo.setMd5Value(md5Value);
						} else if ("author".equals(name)) {
							String author = parser.nextText();
							appInfo.setAuthor(author);
						} else if ("price".equals(name)) {
							String price = parser.nextText();
							try {
								appInfo.setPrice(Float.valueOf(price));
							} catch (NumberFormatException e) {
								appInfo.setPrice(0f);
							}
						} else if ("devicelist".equals(name)) {
							DebugUtil.debug(TAG, "devicelist = " + (devices == null));
							if (devices == null) {
								devices = new ArrayList<Device>();
							}
						} else if ("device".equals(name)) {
							DebugUtil.debug(TAG, "device = " + (device == null));
							// A device is created only if none is pending; it is added to devices
							// and cleared at its end tag.
							if (device == null) {
								device = new Device();
							}
						} else if ("id".equals(name)) {
							// id and name are read only inside a device, so the same tag names
							// elsewhere in a record are ignored.
							if (device != null) {
								String id = parser.nextText();
								DebugUtil.debug(TAG, "id = " + id);
								try {
									device.setId(Integer.parseInt(id));
								} catch (NumberFormatException e) {
									device.setId(0);
								}

							}
						} else if ("name".equals(name)) {
							if (device != null) {
								String deviceName = parser.nextText();
								DebugUtil.debug(TAG,
										"name = " + deviceName);
								device.setName(deviceName);
							}
						} else if ("type".equals(name)) {
							String type = parser.nextText();
							try {
								DebugUtil.debug(TAG, "type = " + type);
								appInfo.setType(Integer.parseInt(type));
							} catch (Exception e) {
								appInfo.setType(0);
							}
						} else if ("orderid".equals(name)) {
							String orderid = parser.nextText();
							try {
								DebugUtil.debug(TAG, "orderid = " + orderid);
								appInfo.setOrderid(Integer.parseInt(orderid));
							} catch (Exception e) {
								appInfo.setOrderid(0);
							}
						} else if ("downloadcount".equals(name)) {
							String downloadcount = parser.nextText();
							DebugUtil.debug(TAG,
									"downloadcount = " + downloadcount);
							appInfo.setDownLoadCount(downloadcount);
						} else if ("create_date".equals(name)) {
							String createDate = parser.nextText();
							DebugUtil.debug(TAG,
									"create_date = " + createDate);
							appInfo.setCreateTime(createDate);
						} else if ("update_date".equals(name)) {
							String updateDate = parser.nextText();
							DebugUtil.debug(TAG,
									"update_date = " + updateDate);
							appInfo.setUpdateTime(updateDate);
						}

					}

				}
				
				// Category section. sortname carries its value as an attribute rather than text,
				// so its end tag still reaches the END_TAG case to close the group.
				if (null != sortAppInfoMap) {
					if ("sortname".equals(name)) {
						String value = parser.getAttributeValue(null, "sortname");
			    		mSortAppInfo = new SortAppInfo() ;
			    		mSortAppInfo.sortName = value ;
			    		// index counts sortname elements across the whole document, so keys are 0,
			    		// 1 and 2 for three categories.
			    		sortAppInfoMap.put(index, mSortAppInfo) ;
			    		index++ ;
			    		DebugUtil.debug(TAG,
								"sortAppInfoMap_sortname = " + value);
					} else if ("appid".equals(name)) {
						String appid = parser.nextText();
						// Each id gets a trailing bar, so ids "12" and "34" give "12|34|"; only
						// appName is trimmed at the end tag.
						mSortAppInfo.appId += appid + "|" ;
						DebugUtil.debug(TAG,
								"sortAppInfoMap_appid = " + appid);
					} else if ("appname".equals(name)) {
						String appname = parser.nextText();
						// Names go through ImageUtil.analyzingDescription before joining, unlike
						// ids.
						mSortAppInfo.appName += ImageUtil.analyzingDescription(appname)+ "|" ;
						DebugUtil.debug(TAG,
								"sortAppInfoMap_appname = " + appname);
					}
		               
				}
				break;

			case XmlPullParser.END_TAG:
				String nodeName = parser.getName();
				// The size logs rely on the container having been created at the matching start
				// tag.
				if ("zd_info".equals(nodeName)) {
					DebugUtil.debug(TAG, "homepage.size = " + homeAppInfos.size());
				} else if ("sy_info".equals(nodeName)) {
					DebugUtil.debug(TAG, "appInfos.size = " + appInfos.size());
				}else if ("app_sort_info".equals(nodeName)) {
					DebugUtil.debug(TAG, "appSortInfo = " + sortAppInfoMap.size());
				}

				// Only container tags reach this case, because nextText already consumes the end
				// tag of every text element it reads.
				if (null != appInfos && null == sortAppInfoMap) {

					if ("record".equals(nodeName)) {
						// A finished record is kept only if it opened inside the section and the
						// appid flag is set.
						if (null != appInfo && isTvAppInfoHaveData) {
							appInfos.add(appInfo);
						}
						appInfo = null;
					} else if("cutpic".equals(nodeName)) {
						if(null != cutPics) {
							appInfo.setCutPic(cutPics);
						}
						cutPics = null;
					} else if("devicelist".equals(nodeName)) {
						// devicelist attaches the collected devices to the current record and
						// starts fresh for the next record.
						if(null != appInfo)
							appInfo.setDevicelist(devices);
						devices = null;
					} else if("device".equals(nodeName)) {
						if(null != devices)
							devices.add(device);
						device = null;
					}

				}

				if (null != homeAppInfos && null == appInfos) {

					// Same commit rule as app records, using the homepage flag.
					if ("record".equals(nodeName)) {
						if (null != homepage && isHomepageHaveData) {
							homeAppInfos.add(homepage);
						}
						homepage = null;
					}

				}
				
				if (null != sortAppInfoMap) {
					if ("sortname".equals(nodeName)) {
						// 去掉末尾多余的分隔符
						if (null != mSortAppInfo && !TextUtils.isEmpty(mSortAppInfo.appName)) {
							// Drops the final "|", turning "A|B|" into "A|B"; the isEmpty check
							// keeps substring from being called on an empty name.
							mSortAppInfo.appName = mSortAppInfo.appName.substring(
									0, mSortAppInfo.appName.length() - 1);
						}
						mSortAppInfo = null ;
					}
				}
				break;
			}
			// After a nextText call the parser sits on that element's end tag, and this advance
			// moves past it.
			event = parser.next();
		}
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getSuccessful() {
		return successful;
	}

	public void setSuccessful(String successful) {
		this.successful = successful;
	}

	public String getServeraddr() {
		return serveraddr;
	}

	public void setServeraddr(String serveraddr) {
		this.serveraddr = serveraddr;
	}

	public List<APPInfo> getAppInfos() {
		// Sorts the stored list itself, so the order seen through this getter persists in the
		// field.
		return sortListByOrderid(appInfos) ;
	}

	/**
	 * @Function 对应用列表数据按orderid从大到小进行排序
	 * @param list
	 *            数据列表
	 * @return List<APPInfo>
	 */
	private List<APPInfo> sortListByOrderid(List<APPInfo> list){
		// A null or empty list is returned as is, so callers must handle null when no sy_info was
		// parsed.
		if(list == null || list.isEmpty()){
			return list ;
		}
		
		// Exchange sort: each position i receives the largest remaining orderid. For orderids
		// [1,3,2], i=0 swaps to [3,1,2], and i=1 swaps to [3,2,1].
		for (int i = 0; i < list.size()-1; i++) {
			for (int j = i+1; j < list.size(); j++) {
				if(list.get(i).getOrderid() < list.get(j).getOrderid()){
					APPInfo temp = list.get(i) ;
					list.set(i, list.get(j)) ;
					list.set(j, temp) ;
				}
			}
		}
		
		return list ;
	}
	
	public void setAppInfos(List<APPInfo> appInfos) {
		this.appInfos = appInfos;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	/**
	 * Null unless the reply contained zd_info; homepage entries are not sorted.
	 */
	public List<HomepageInfo> getHomeAppInfos() {
		return homeAppInfos;
	}

	public void setHomeAppInfos(List<HomepageInfo> homeAppInfos) {
		this.homeAppInfos = homeAppInfos;
	}

}
