/*
 * Parses a user-list XML response into UserInfo objects, one for each data element. parse starts a
 * fresh list, opens a UserInfo at each data start tag, fills it from the child tags and appends it
 * at the matching end tag. Each record with a userid tag is flagged as the logged-in user when
 * that id matches the one held by the MicroEyeshotDataManager singleton, so that id has to be set
 * before parsing for the flag to come out true.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserinfoXMLParser extends XmlParser {
	private static String TAG = "UserinfoXMLParser";
	private boolean isGetData = false;
	private List<UserInfo> userInfoList;

	public List<UserInfo> getUserInfoList() {
		return userInfoList;
	}

	public void setUserInfoList(List<UserInfo> userInfoList) {
		this.userInfoList = userInfoList;
	}

	@Override
	public void parse(InputStream is) throws Exception {

		// Replacing the list here discards the results of any earlier parse on this instance.
		userInfoList = new ArrayList<UserInfo>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		try {
			eventType = parser.getEventType();
			UserInfo userInfo = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("data".equals(tagName)) {

						userInfo = new UserInfo();

					} else {
						if (userInfo != null) {
							if ("userid".equals(tagName)) {
								String userid = safeNextText(parser);
								userInfo.setUserid(userid);
								String loginUserid = MicroEyeshotDataManager
										.getInstance().getUserid();
								if (userid.equals(loginUserid)) {
									userInfo.setLoginUser(true);
								} else {
									userInfo.setLoginUser(false);
								}
							}

							if ("nickname".equals(tagName)) {
								String nickname = safeNextText(parser);
								userInfo.setUserName(nickname);

							} else if ("user_photo".equals(tagName)) {
								String user_photo = safeNextText(parser);
								userInfo.setHeadUrl(user_photo);
							} else if ("active_degree".equals(tagName)) {
								String active_degree = safeNextText(parser);
								// Integer.parseInt throws NumberFormatException on empty or
								// non-numeric text. That exception is neither of the two types
								// caught below, so it leaves parse directly.
								userInfo.setActive_degree(Integer
										.parseInt(active_degree));
							} else if ("mutual_fan".equals(tagName)) {
								String mutual_fan = safeNextText(parser);
								userInfo.setMutual_fan(Integer
										.parseInt(mutual_fan));
							} else if ("fanscount".equals(tagName)) {
								String fanscount = safeNextText(parser);
								userInfo.setFansCount(fanscount);
							} else if ("followercount".equals(tagName)) {
								String followercount = safeNextText(parser);
								userInfo.setFollowersCount(followercount);
							} else if ("isfan".equals(tagName)) {
								String isfan = safeNextText(parser);
								// Only "0" and "1" change the flag. Any other value leaves it
								// false, as on a new object.
								if (isfan.equals("0")) {
									userInfo.setIsfollowers(false);
								} else if (isfan.equals("1")) {
									userInfo.setIsfollowers(true);

								}
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("data".equals(parser.getName())) {
						userInfoList.add(userInfo);
						userInfo = null;
					}

					break;

				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e2) {
			e2.printStackTrace();
			throw e2;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		parser.next();
	}
}
