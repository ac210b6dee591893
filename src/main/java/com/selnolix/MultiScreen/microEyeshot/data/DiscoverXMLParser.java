/*
 * Reads a discover-list XML response from a stream into DiscoverEntity objects, each with a list
 * of viewers, and records the total record count and page count. parse walks the pull-parser
 * events once. A data start tag opens an entity, the child tags fill it, and user start tags open
 * Person objects. The matching end tags attach each viewer to its entity and each entity to the
 * list. getDiscoverList, getCount and getPagecount return the results afterwards, and reset clears
 * the entity list.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 发现界面专用解析
 *
 */
public class DiscoverXMLParser extends XmlParser {

	private int pagecount;

	private int count;

	/**
	 * Created on the first data tag and never cleared by parse itself, so a second parse without
	 * reset appends to the same list; stays null when the response has no data tag.
	 */
	private List<DiscoverEntity> mDiscoverList;

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public List<DiscoverEntity> getDiscoverList() {
		return mDiscoverList;
	}


	@Override
	public void reset() {
		super.reset();
		// Only the entity list is cleared here; count and pagecount keep the values from the last
		// parse.
		mDiscoverList = null;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");

		// Objects under construction; each is non-null only between its start tag and the end tag
		// that hands it on, which is how nesting is tracked without a stack.
		DiscoverEntity discover=null;
		List<Person> personList=null;
		Person person=null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tag = parser.getName();
				if("result".equals(tag)){
					// 根节点，无需处理
				}else if("successful".equals(tag)){
					// 是否获取数据成功
					setSuccessful(!"no".equals(safeNextText(parser)));
				}else if("data".equals(tag)){

					if(mDiscoverList==null){
						mDiscoverList = new ArrayList<DiscoverEntity>();
					}

					// Reuses an entity that is still open, so a data tag nested inside another
					// data adds to the same entity.
					if(discover==null){
						discover=new DiscoverEntity();
					}
				}else if("count".equals(tag)){
					//总记录数
					setCount(Integer.parseInt(safeNextText(parser)));
				}else if("pagecount".equals(tag)){
					//总页数
					setPagecount(Integer.parseInt(safeNextText(parser)));

				}else if(null!=mDiscoverList && null!=discover){

					// Field tags are read only while an entity is open; count and pagecount are
					// tested earlier in the chain, so those names set the totals even inside a
					// data element.
					if("videoid".equals(tag)){

						String videoid = safeNextText(parser);
						discover.setVideoID(videoid);
					}else if("videoname".equals(tag)){
						String videoname = safeNextText(parser);
						discover.setVideoName(videoname);
					}else if("verticalposter".equals(tag)){
						String verticalPoster = safeNextText(parser);
						discover.setVideoImg(verticalPoster);
					}else if("source".equals(tag)){
						String source = safeNextText(parser);
						// Integer.parseInt throws NumberFormatException on non-numeric text, which
						// leaves parse with the exception and keeps whatever entities were already
						// added.
						discover.setSource(Integer.parseInt(source));
					}else if("sourceid".equals(tag)){
						String sourceid = safeNextText(parser);
						discover.setSourceID(sourceid);
					}else if("source_url".equals(tag)){
						String sourceUrl = safeNextText(parser);
						discover.setSourceUrl(sourceUrl);
					}else if("format".equals(tag)){
						String format = safeNextText(parser);
						discover.setFormat(format);
					}else if("type_name".equals(tag)){
						String type = safeNextText(parser);
						discover.setType(Integer.parseInt(type));
					}else if("description".equals(tag)){
						String desc = safeNextText(parser);
						discover.setDesc(desc);
					}else if("actor".equals(tag)){
						String actor = safeNextText(parser);
						discover.setActor(actor);
					}else if("director".equals(tag)){
						String director = safeNextText(parser);
						discover.setDirector(director);
					}else if("user".equals(tag)){

						// The viewer list is created by the first user tag of an entity and handed
						// to that entity at its data end tag.
						if(null==personList){
							personList = new ArrayList<Person>();
						}
						if(null==person){
							person = new Person();
						}
					}else if(null!=personList && null!=person){
						// userid and user_photo are reached only while a Person is open, so
						// outside a user element they are ignored.
						if("userid".equals(tag)){
							String userid = safeNextText(parser);
							person.setUserid(userid);
						}else if("user_photo".equals(tag)){
							String userphoto = safeNextText(parser);
							person.setHeadUrl(userphoto);
						}

					}

					// Kept outside the if-else chain above so usercount is read whether or not a
					// user element is open.
					if("usercount".equals(tag)){
						String usercount = safeNextText(parser);
						discover.setPeopleCount(Integer.parseInt(usercount));
					}
				}
			}
				break;
			case XmlPullParser.END_TAG:{
				String endTag = parser.getName();
				// The end of a user moves the finished Person into the viewer list and frees the
				// slot for the next user.
				if("user".equals(endTag) && null!=personList && person!=null){
					personList.add(person);
					person=null;
				}
				if("data".equals(endTag)){
					// setHaveSawPeople is not called for an entity with no user children, because
					// personList stays null in that case.
					if(discover!=null && personList!=null){
						discover.setHaveSawPeople(personList);
						personList = null;
					}
					if(mDiscoverList!=null && discover!=null){
						mDiscoverList.add(discover);
						discover=null;
					}
				}
			}
				break;
			}
			eventType = parser.next();
		}
	}
}
