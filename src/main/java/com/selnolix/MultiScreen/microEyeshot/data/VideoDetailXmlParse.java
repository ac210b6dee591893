/*
 * Parses a video-detail XML response into one Video and a list of Person entries for the users
 * attached to it. parse walks the pull-parser events. Header tags go to the inherited command,
 * success and error setters, a video start tag opens a new Video, and each user element builds one
 * Person that is appended at its end tag. Any other tag is offered first to the current Video and
 * then to the open Person, and each of them matches its own set of names. reset clears both
 * results so one instance can be reused.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class VideoDetailXmlParse extends XmlParser {

	private Video video;
	private List<Person> people;

	@Override
	public void reset() {
		super.reset();
		video = null;
		people = null;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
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
		parser.setInput(is, "UTF-8");

		int eventType = parser.getEventType();
		Person person = null;
		String data = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {

			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("result".equals(name)) {
					// do nothing
				} else if ("cmd".equals(name)) {
					setCmd(safeNextText(parser));
				} else if ("successful".equals(name)) {
					setSuccessful(!"no".equals(safeNextText(parser)));
				} else if ("errorno".equals(name)) {
					setErrorno(safeNextText(parser));
				} else if ("video".equals(name)) {
					// Each video start tag replaces any earlier Video. The object is not cleared
					// at its end tag, so video-field tags that appear later in the document still
					// update it.
					video = new Video();
				} else if ("user".equals(name)) {

					if (people == null) {
						people = new ArrayList<Person>();
					}
					if (person == null) {
						person = new Person();
					}
				} else {
					if (video != null) {
						if ("video_name".equals(name)) {
							data = safeNextText(parser);
							video.setVideo_name(data);
						} else if ("vertical_poster".equals(name)) {
							data = safeNextText(parser);
							video.setVertical_poster(data);
						} else if ("cross_poster".equals(name)) {
							data = safeNextText(parser);
							video.setCross_poster(data);
						} else if ("source".equals(name)) {
							data = safeNextText(parser);
							video.setSource(data);
						} else if ("sourceid".equals(name)) {
							data = safeNextText(parser);
							video.setSourceid(data);
						} else if ("video_url".equals(name)) {
							data = safeNextText(parser);
							video.setVideo_url(data);
						} else if ("source_url".equals(name)) {
							data = safeNextText(parser);
							video.setSource_url(data);
						} else if ("format".equals(name)) {
							data = safeNextText(parser);
							video.setFormat(data);
						} else if ("way".equals(name)) {
							data = safeNextText(parser);
							video.setWay(data);
						} else if ("isstore".equals(name)) {
							data = safeNextText(parser);
							// new Boolean gives true only for text equal to "true", ignoring case.
							// Anything else, including "1", gives false.
							video.setIsstore(new Boolean(data));
						} else if ("isrecommend".equals(name)) {
							data = safeNextText(parser);
							video.setIsrecommend(new Boolean(data));
						} else if ("recommendCount".equals(name)) {
							data = safeNextText(parser);
							// new Integer throws NumberFormatException on empty or non-numeric
							// text, and that ends parse.
							video.setRecommendCount(new Integer(data));
						} else if ("commentCount".equals(name)) {
							data = safeNextText(parser);
							video.setCommentCount(new Integer(data));
						} else if ("historyCount".equals(name)) {
							data = safeNextText(parser);
							video.setHistoryCount(new Integer(data));
						}
					}
					// User tags are read only while a user element is open, so a userid or
					// nickname outside one is ignored.
					if (people != null && person != null) {
						if ("userid".equals(name)) {
							data = safeNextText(parser);
							person.setUserid(data);
						} else if ("user_photo".equals(name)) {
							data = safeNextText(parser);
							person.setHeadUrl(data);
						} else if ("nickname".equals(name)) {
							data = safeNextText(parser);
							person.setUserName(data);

						}
					}
				}
				break;

			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if ("user".equals(endTag)) {
					people.add(person);

					person = null;
				}
				break;
			}
			eventType = parser.next();

		}
	}
}
