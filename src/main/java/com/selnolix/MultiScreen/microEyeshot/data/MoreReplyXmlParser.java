/*
 * Parses a paged list of comment replies into DiscussLevelB objects. Each comment element yields
 * one DiscussLevelB holding its author, the replied-to user, its date and its content; the two
 * users are built as Person objects from two tag groups. count and pagecount are parsed as ints. A
 * single person variable is shared by both groups, so each group's id tag must come first and its
 * nickname tag last.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 *评论的解析
 */
public class MoreReplyXmlParser extends XmlParser {

	private int count;
	private int pagecount;
	/**
	 * Created by the first comment tag and never reset here, so parsing again on the same instance
	 * appends to the earlier list and keeps the old counts until new ones are read.
	 */
	private List<DiscussLevelB> discussLevelBs;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public List<DiscussLevelB> getDiscussLevelBs() {
		return discussLevelBs;
	}

	public void setDiscussLevelBs(List<DiscussLevelB> discussLevelBs) {
		this.discussLevelBs = discussLevelBs;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");// 为Pull解释器设置要解析的XML数据
		DiscussLevelB discussLevelB = null;
		// Holds whichever Person is being built, author or replied-to user; the nickname tags hand
		// it to the DiscussLevelB and set it back to null.
		Person person = null;
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
	
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("result".equals(name)) {
					// root element, nothing to read
				} else if ("cmd".equals(name)) {
					String cmd = safeNextText(parser);
					setCmd(cmd);
				} else if ("successful".equals(name)) {
					String successful = safeNextText(parser);
					setSuccessful("no".equals(successful) ? false : true);
				} else if ("errorno".equals(name)) {
					String errorMsg = safeNextText(parser);
					setErrorno(errorMsg);
				} else if ("count".equals(name)) {
					String data = safeNextText(parser);
					setCount(Integer.parseInt(data));
				} else if ("pagecount".equals(name)) {
					String data = safeNextText(parser);
					setPagecount(Integer.parseInt(data));
				} else if ("comment".equals(name)) {
					if (discussLevelBs == null) {
						discussLevelBs = new ArrayList<DiscussLevelB>();
					}

					if (discussLevelB == null) {
						discussLevelB = new DiscussLevelB();
					}
				} else if (discussLevelBs != null && discussLevelB != null) {
					if ("userid".equals(name)) {
						// Only userid and atuserid create a Person, so a head_photo or nickname
						// tag that comes before its id tag would find person null.
						if (person == null) {
							person = new Person();
						}
						String data = safeNextText(parser);
						person.setUserid(data);
					}else if ("head_photo".equals(name)) {
						String data = safeNextText(parser);
						person.setHeadUrl(data);
					}else if ("nickname".equals(name)) {
						String data = safeNextText(parser);
						person.setUserName(data);
						// The author is attached when the nickname arrives; for example, userid
						// "7", then head_photo, then nickname yields one Person with all three
						// fields set.
						discussLevelB.setPerson(person);
						person = null;
					}else if ("atuserid".equals(name)) {
						if (person == null) {
							person = new Person();
						}
						String data = safeNextText(parser);
						person.setUserid(data);
					}else if ("athead_photo".equals(name)) {
						String data = safeNextText(parser);
						person.setHeadUrl(data);
					}else if ("atnickname".equals(name)) {
						String data = safeNextText(parser);
						person.setUserName(data);
						discussLevelB.setReplyPerson(person);
						person = null;
					}else if ("comment_date".equals(name)) {
						String data = safeNextText(parser);
						discussLevelB.setTime(data);
					}else if ("content".equals(name)) {
						String data = safeNextText(parser);
						discussLevelB.setComment(data);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				// discussLevelB is set to null so the next comment start tag builds a new object.
				if ("comment".equals(endTag)) {
					discussLevelBs.add(discussLevelB);
					discussLevelB = null;
					
				}
				break;
			}
			type = parser.next();
		
		}

	}
}
