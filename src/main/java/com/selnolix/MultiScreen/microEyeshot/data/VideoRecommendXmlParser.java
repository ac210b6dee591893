/*
 * Parses the response to a recommend query or action. It keeps the inherited command, success and
 * error values along with the video's recommend flag, and acts only on start tags.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class VideoRecommendXmlParser extends XmlParser {

	private int recommendflag;//是否被推荐，1=是，0=否

	public int getRecommendflag() {
		return recommendflag;
	}

	public void setRecommendflag(int recommendflag) {
		this.recommendflag = recommendflag;
	}
	
	
			@Override
			public void parse(InputStream is) throws Exception {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				
				int eventType = parser.getEventType();
				
				while(eventType != XmlPullParser.END_DOCUMENT){
					switch(eventType){
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if("result".equals(name)){
							
						}else if("cmd".equals(name)){
							setCmd(safeNextText(parser));
						}else if("successful".equals(name)){
							setSuccessful(!"no".equals(safeNextText(parser)));
						}else if("errorno".equals(name)){
							setErrorno(safeNextText(parser));
						}else if("recommendflag".equals(name)){
							// Integer.parseInt throws NumberFormatException on empty or
							// non-numeric text, and that exception leaves parse. When the tag is
							// absent, the flag keeps its previous value, which is 0 on a new
							// instance.
							this.setRecommendflag(Integer.parseInt(safeNextText(parser)));
						}
						break;
					}
					eventType = parser.next();
				}
			}
		}
