/*
 * Parses a list of popular users from XML into Person objects. Header tags set the inherited cmd,
 * successful and errorno. Each user start tag opens a Person, its userid, nickname, user_photo and
 * active_degree children fill it, and the user end tag appends it to people.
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
 * 热门达人数据解析
 *
 */
public class HotPeopleXmlParser extends XmlParser{

	private List<Person> people;

	@Override
	public void reset() {
		super.reset();
		if (people != null) {
			people.clear();
			people = null;
		}
	}

	public List<Person> getPeople() {
		return people;
	}

	public void setPeople(List<Person> people) {
		this.people = people;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");// 为Pull解释器设置要解析的XML数据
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
					// Any text other than exactly "no", including null, counts as success.
					setSuccessful("no".equals(successful) ? false : true);
				} else if ("errorno".equals(name)) {
					String errorMsg = safeNextText(parser);
					setErrorno(errorMsg);
				} else if ("user".equals(name)) {
					if (people == null) {
						people = new ArrayList<Person>();
					}

					if (person == null) {
						person = new Person();
					}
				} else if (people != null && person != null) {
					if ("userid".equals(name)) {
						String userId = safeNextText(parser);
						person.setUserid(userId);
					} else if ("nickname".equals(name)) {
						String nickName = safeNextText(parser);
						person.setUserName(nickName);
					} else if ("user_photo".equals(name)) {
						String url = safeNextText(parser);
						person.setHeadUrl(url);
					}else if ("active_degree".equals(name)) {
						String level = safeNextText(parser);
						// Integer.parseInt throws NumberFormatException for empty, null or
						// non-numeric text, which ends parse with that exception and leaves the
						// current Person unadded.
						person.setActiveDegree(Integer.parseInt(level));
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				// Setting person to null after appending makes the next user tag create a fresh
				// object instead of overwriting the one just stored.
				if ("user".equals(endTag)) {
					people.add(person);
					person = null;
				}
				break;
			}
			type = parser.next();
		
		}

	}
}
