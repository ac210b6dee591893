/*
 * Decodes framed server responses: each one has a NetHeader, then 2 bytes, then a 4-byte type,
 * then the body. formatResponseApkUpdate reads the type into apkType and turns the XML in the
 * buffer into ApkInfo entries through parserData. formatResponseOptResult stores the type and the
 * body text as resultType and result. One shared instance from getApkXmlParser holds the header
 * and these fields, so each call overwrites what the previous response left.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.text.TextUtils;
import android.util.Xml;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析服务器返回的APK数据类
 * 
 */
public class ApkXmlParser {
	
	//ApkXmlParser 对象
	private static ApkXmlParser	mApkXmlParser = null;
	//功能
	private int					apkType;
	// 操作结果类型
	private int					resultType = 0;
	// 操作结果xml数据
	private String				result = null;
	// 数据头
	private NetHeader           head = new NetHeader((short) 0, (short) 20480);

	private ApkXmlParser() {

	}

	public static ApkXmlParser getApkXmlParser() {
		
		// Lazy creation with no locking; every caller after the first gets the same object and its
		// last parsed state.
		if (mApkXmlParser == null) {
			
			mApkXmlParser = new ApkXmlParser();
		}
		
		return mApkXmlParser;
	}

	public void formatResponseApkUpdate(byte[] dataBuf, List<ApkInfo> list_ApkInfo) {

		
		// The header's data_len decides how much of the buffer is read below, so it must be
		// refreshed before the bounds check.
		head.ReadIn(dataBuf, 0);//临时
		if (head.data_len != 0 && isBodyInBounds(dataBuf)) {//获取功能类型
			
			// 获取类型 4个字节
			byte[] cmdtypebyte = new byte[5];
			// The type sits 2 bytes after the header; the fifth, zeroed byte pads the array given
			// to byteToInt.
			System.arraycopy(dataBuf, head.sizeOf() + 2, cmdtypebyte, 0, 4);
			cmdtypebyte[4] = 0;// 结束加0x00
			apkType = BaseProtocol.byteToInt(cmdtypebyte);
			
			byte content[] = new byte[head.data_len - 6];
			System.arraycopy(dataBuf, head.sizeOf() + 6, content, 0, head.data_len - 6);
			try {
				
				String tmpStr = new String(dataBuf, "utf-8");
				
				DebugUtil.error(tmpStr);//输出解析服务器返回数据
				
				// The XML is found by searching the whole decoded buffer for its first '<', so
				// header bytes before it are skipped; a buffer with no '<' leaves the list
				// untouched.
				int xmlStart = tmpStr.indexOf("<");
				if (xmlStart < 0) {
					
					return;
				}
				String tmpStr1 = tmpStr.substring(xmlStart);
				String tmpStr2 = new String(tmpStr1.getBytes(), "utf-8");

				
				parserData(tmpStr2, list_ApkInfo);
				
			} catch (UnsupportedEncodingException e) {
				
				e.printStackTrace();
			}
		}
	}
	/**
	 *  功能
	 * @return
	 */
	public int getApkType(){
		
		return apkType;
	}
	
	/**
	 * 功能
	 * @param apkType
	 */
	public void setApkType(int apkType){
		this.apkType = apkType;
	}

	public void formatResponseOptResult(byte[] dataBuf) {

		head.ReadIn(dataBuf, 0);//获取返回数据的头部
		// isBodyInBounds guarantees the 6-byte prefix fits, so data_len - 6 below is never
		// negative.
		if (head.data_len != 0 && isBodyInBounds(dataBuf)) {//获取功能类型
			
			// 获取类型 4个字节
			byte[] cmdtypebyte = new byte[5];
			System.arraycopy(dataBuf, head.sizeOf() + 2, cmdtypebyte, 0, 4);
			cmdtypebyte[4] = 0;// 结束加0x00
			resultType = BaseProtocol.byteToInt(cmdtypebyte);//解析结果
			
			byte content[] = new byte[head.data_len - 6];
			// The body starts 6 bytes after the header; for example, data_len 10 copies 4 bytes
			// starting at sizeOf()+6.
			System.arraycopy(dataBuf, head.sizeOf() + 6, content, 0, head.data_len - 6);
			
			try {
				
				result = new String(content, "utf-8");
			} catch (UnsupportedEncodingException e) {
				
				e.printStackTrace();
			}
		}
	}

	/** 操作结果类型
	 * @return resultType
	 */
	public int getResultType() {
		
		return resultType;
	}

	/**操作结果类型
	 * @param resultType resultType
	 */
	public void setResultType(int resultType) {
		
		this.resultType = resultType;
	}
	
	/**
	 * @return 操作结果
	 */
	public String getResult(){
		
		return result;
	}
	
	/**
	 * 操作结果
	 */
	public void setResult(String result){
		
		this.result = result;
	}

	/**xml解析
	 * @param xml
	 */
	public void parserData(String xml, List<ApkInfo> list_ApkInfo) {
		
		// A null list or empty text returns early, keeping the caller's current entries.
		if (list_ApkInfo == null || TextUtils.isEmpty(xml)) {
			
			return;
		}
		List<ApkInfo> list = null;
		ApkInfo info = null;
		// 用于控制标签的开始与结束
		XmlPullParser parser = Xml.newPullParser();
		// 删除中特符，防止出错; entity references such as "&amp;" are kept for the parser
		String str = xml.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "");
		boolean isHaveData = true;// 名称是否有效
		boolean isPkgNameSeen = false;// 是否有包名

		try {
			
			parser.setInput(new StringReader(str));
			
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				
				switch (event) {
				
					case XmlPullParser.START_DOCUMENT:// 解析开始
						break;

					case XmlPullParser.START_TAG:
						
						if ("apkinfo".equals(parser.getName())) {
							
							// Each apkinfo start tag makes a new list, so entries collected under
							// an earlier apkinfo are dropped.
							list = new ArrayList<ApkInfo>();

						} else if ("apk".equals(parser.getName())) {
							
							info = new ApkInfo();
						}

						// Field tags only count between an apk start and end tag; outside one they
						// are ignored.
						if (info != null) {
							
							if ("id".equals(parser.getName())) {
								
								info.setId(safeNextText(parser));

							} else if ("pkgName".equals(parser.getName())) {
								
								// An entry is kept only if pkgName was seen and neither
								// displayName nor versionName is empty or "null". A pkgName that
								// comes after a bad name does not make the entry valid again.
								isPkgNameSeen = true;
								info.setPkgname(safeNextText(parser));

							} else if ("displayName".equals(parser.getName())) {
								
								String displayName = safeNextText(parser);
								if (displayName.isEmpty() || displayName.equals("null")) {
									
									isHaveData = false;
								}
								
								info.setDisplayname(displayName);
								
							} else if ("pkgSize".equals(parser.getName())) {
								
								info.setSize(safeNextText(parser));

							} else if ("versionCode".equals(parser.getName())) {
								
								String versionCode = safeNextText(parser);
								try {
									
									// Text that is not a whole number, such as "12a", gives
									// version code 0.
									info.setVersioncode(Long.parseLong(versionCode));
								} catch (NumberFormatException numberFormatException) {
									
									info.setVersioncode(0L);
								}
								
							} else if ("versionName".equals(parser.getName())) {
								
								String versionName = safeNextText(parser);
								if (versionName.isEmpty() || versionName.equals("null")) {
									
									isHaveData = false;
								}
								
								info.setVersionname(versionName);

							} else if ("upgradeType".equals(parser.getName())) {
								
								info.setUpgradeType(safeNextText(parser));

							} else if ("link".equals(parser.getName())) {
								
								info.setLink(safeNextText(parser));
								
							} else if ("iconLink".equals(parser.getName())) {
								
								info.setIconLink(safeNextText(parser));
								
							} else if ("installStatus".equals(parser.getName())) {
								
								// Only "true", in any letter case, gives true; any other text
								// gives false.
								info.setInstallStatus(Boolean.parseBoolean(safeNextText(parser)));
								
							} else if ("apkpath".equals(parser.getName())) {
								
								info.setApkpath(safeNextText(parser));
							}
						}
						break;

					case XmlPullParser.TEXT:
						break;

					case XmlPullParser.END_TAG: // 标签结束
						
						// Field end tags never arrive here because safeNextText has already
						// consumed them; only apk end tags close an entry.
						if ("apk".equals(parser.getName())) {
							
							if ((list != null) && (info != null) && isHaveData == true && isPkgNameSeen) {
								
								list.add(info);//解析到到一个结束标签
							}
							// The entry and both flags are reset after every apk element, kept or
							// not, so one bad entry does not affect the next.
							info = null;// 置空 APKINFO 对象
							isHaveData = true;// 置空 标识
							isPkgNameSeen = false;
						}
						break;

					default:
						break;
				}
			}

		} catch (XmlPullParserException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		// This also runs after a parse exception, so entries read before the error still replace
		// the caller's list.
		if (list != null) { 
			
			// Clearing and refilling under the list's own lock lets other code that locks on the
			// same list see the old or new contents, never a half-filled list.
			synchronized (list_ApkInfo) {
				
				list_ApkInfo.clear();
				list_ApkInfo.addAll(list);
			}
		}
	}
	
	// 数据长度需包含4字节类型且不超出缓冲区
	private boolean isBodyInBounds(byte[] dataBuf) {
		
		// The sum is done in long so a huge data_len cannot overflow and pass the check; data_len
		// under 6 fails because the 2 bytes and 4-byte type would not fit.
		return dataBuf != null && head.data_len >= 6
				&& (long) head.sizeOf() + (long) head.data_len <= (long) dataBuf.length;
	}
	
	// 读取标签文本，若未停在结束标签则前进到下一个标签
	private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		
		String result = parser.nextText();
		// When nextText leaves the parser off the element's end tag, nextTag moves it on, so the
		// main loop's next() does not read the element's text again.
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			
			parser.nextTag();
		}
		return result;
	}
}
