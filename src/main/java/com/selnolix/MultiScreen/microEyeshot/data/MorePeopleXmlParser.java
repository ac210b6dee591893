/*
 * Parses a paged list of users from XML. Header tags fill the inherited cmd, successful and
 * errorno, and count and pagecount become ints. Each user element becomes a Person holding only
 * its id and head photo, appended to people at the user end tag.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class MorePeopleXmlParser extends XmlParser {

	private int count;

	private int pagecount;

	private List<Person> people;

	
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

	public List<Person> getPeople() {
		return people;
	}

	public void setPeople(List<Person> people) {
		this.people = people;
	}

	@Override
	public void reset() {
		super.reset();
		this.count = 0;
		this.pagecount = 0;
		this.people = null;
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
					// Only the exact text "no" marks failure.
					setSuccessful("no".equals(successful) ? false : true);
				} else if ("errorno".equals(name)) {
					String errorMsg = safeNextText(parser);
					setErrorno(errorMsg);
				} else if ("count".equals(name)) {
					// Integer.parseInt turns "30" into 30 but throws NumberFormatException on
					// empty or non-numeric text, which ends parse.
					String data = safeNextText(parser);
					setCount(Integer.parseInt(data));
				} else if ("pagecount".equals(name)) {
					String data = safeNextText(parser);
					setPagecount(Integer.parseInt(data));
				} else if ("user".equals(name)) {
					if (people == null) {
						people = new ArrayList<Person>();
					}

					if (person == null) {
						person = new Person();
					}
				} else if (people != null && person != null) {
					if ("e_userid".equals(name)) {
						String data = safeNextText(parser);
						person.setUserid(data);
					}else if ("head_photo".equals(name)) {
						String data = safeNextText(parser);
						person.setHeadUrl(data);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if ("user".equals(endTag)) {
					// person is set to null so the next user start tag creates a fresh object.
					people.add(person);
					person = null;
				}
				break;
			}
			type = parser.next();
		
		}

	}
}
