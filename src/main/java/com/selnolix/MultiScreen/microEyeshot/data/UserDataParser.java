/*
 * Reads a user-profile XML response and writes each field straight into the shared
 * MicroEyeshotDataManager instance instead of keeping it on the parser. Only start tags are acted
 * on, and tags are matched by name wherever they occur, so a repeated tag overwrites the earlier
 * value.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class UserDataParser extends XmlParser {
	
	@Override
	public void parse(InputStream is) throws Exception {
		
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		String userName;
		String headUrl;
		String sex;

		MicroEyeshotDataManager data=MicroEyeshotDataManager.getInstance();
		
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if("result".equals(name)){
				}else if("successful".equals(name)){
					// Any text other than exactly "no" is treated as success.
					setSuccessful(!"no".equals(safeNextText(parser)));
				}else if("head_photo".equals(name)){
					headUrl=safeNextText(parser);
					data.setHeadUrl(headUrl);
				}else if("nickname".equals(name)){
					userName=safeNextText(parser);
					data.setUserName(userName);
				}else if("sex".equals(name)){
					// "1" is stored as the Chinese word for female and "0" as the word for male.
					// Any other value leaves the stored sex unchanged.
					sex=safeNextText(parser);
					if(sex.equals("1")){
						data.setSex("女");
					}else if(sex.equals("0")){
						data.setSex("男");
					}
				}else if("birthday".equals(name)){
					String birthdate= safeNextText(parser);
					data.setBirthday(birthdate);
				}else if("location".equals(name)){
					String location=safeNextText(parser);
					data.setLocation(location);
				}else if("introduction".equals(name)){
					String introduction= safeNextText(parser);
					data.setIntroduction(introduction);
				}
				break;
			}
			eventType = parser.next();
		}
		
	}

}
