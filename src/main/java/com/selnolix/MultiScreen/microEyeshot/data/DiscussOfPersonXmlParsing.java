/*
 * Reads a user's comment history from an XML stream into Comment objects, along with the response
 * status, the total count and the page count. Each comment holds one first-level DiscussLevelA and
 * a list of DiscussLevelB replies, and each of these can carry a Person and a VideoDataOfUser.
 * parse is a single pass over pull-parser events, and it tracks what is open through nullable
 * locals rather than a stack. Start tags create objects and fill their fields. End tags for
 * firstcomment, secondcomment and comment attach the finished pieces upward.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个人中心里的评论XML解析
 *
 */
public class DiscussOfPersonXmlParsing extends XmlParser {

	private List<Comment> commentList;
	private int count;//评论数目
	private int pagecount;
	
	/**
	 * 获取评论数目
	 * 
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 设置评论数目
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}


	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	/**
	 * 获取评论列表
	 * 
	 * @return
	 */
	public List<Comment> getCommentList() {
		// Returns an empty list rather than null when nothing was parsed; a list created here is
		// the same one a later parse appends to.
		if (null == commentList) {
			commentList = new ArrayList<Comment>();
		}
		return commentList;
	}

	/**
	 * 设置评论列表
	 * 
	 * @param commentList
	 */
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		// Each local is non-null only while its element is open; person and video are also closed
		// early by the tag that completes them.
		Comment comment = null;
		DiscussLevelA discussLevelA = null;
		List<DiscussLevelB> discussLevelBs = null;
		DiscussLevelB discussLevelB = null;
		Person person = null;
		VideoDataOfUser video = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tag = parser.getName();
				if ("result".equals(tag)) {
					// 根节点，无需处理
				} else if ("cmd".equals(tag)) {

					setCmd(safeNextText(parser));

				} else if ("successful".equals(tag)) {

					setSuccessful(!"no".equals(safeNextText(parser)));

				} else if ("errorno".equals(tag)) {

					setErrorno(safeNextText(parser));

				} else if ("count".equals(tag)) {
					//评论数目
					String data = safeNextText(parser);
					// Integer.parseInt throws NumberFormatException on non-numeric text, and the
					// exception leaves parse.
					setCount(Integer.parseInt(data));

				} else if ("pagecount".equals(tag)) {
					//分页
					String data = safeNextText(parser);
					setPagecount(Integer.parseInt(data));

				} else if ("comment".equals(tag)) {
					//评论
					if (null == commentList) {
						commentList = new ArrayList<Comment>();
					}
					if (null == comment) {
						comment = new Comment();
					}
				} else if (null != commentList && null != comment) {

					// firstcomment and secondcomment only open objects; their fields come from
					// child tags handled below.
					if ("firstcomment".equals(tag)) {
						//一级评论
						if (null == discussLevelA) {
							discussLevelA = new DiscussLevelA();
						}
					} else if ("secondcomment".equals(tag)) {
						//二级评论
						if (null == discussLevelBs) {
							discussLevelBs = new ArrayList<DiscussLevelB>();
						}
						if (null == discussLevelB) {
							discussLevelB = new DiscussLevelB();
						}
					} else if (null != discussLevelA && discussLevelBs == null && discussLevelB == null) {

						// Level-one fields are read only before any secondcomment in the current
						// comment, because discussLevelBs stays non-null until the comment ends; a
						// firstcomment placed after a reply would get no fields.
						if ("commentid".equals(tag)) {
							// 评论Id
							String data = safeNextText(parser);
							discussLevelA.setCommentID(Integer.parseInt(data));
						} else if ("userid".equals(tag)) {
							//用户信息
							if (null == person) {
								// Only userid creates the Person, so within each user block userid
								// must precede head_photo and nickname, or those calls hit null.
								person = new Person();
							}
							String data = safeNextText(parser);
							person.setUserid(data);
						} else if ("head_photo".equals(tag)) {
							String data = safeNextText(parser);
							person.setHeadUrl(data);
						} else if ("nickname".equals(tag)) {

							String data = safeNextText(parser);
							person.setUserName(data);
							// nickname is treated as the last user tag: the Person is attached and
							// the slot cleared so the next userid starts a fresh one.
							discussLevelA.setPerson(person);
							person = null;
						} else if ("content".equals(tag)) {

							String data = safeNextText(parser);
							discussLevelA.setComment(data);
						} else if ("comment_date".equals(tag)) {

							String data = safeNextText(parser);
							discussLevelA.setTime(data);
						} else if ("goodcount".equals(tag)) {

							String data = safeNextText(parser);
							discussLevelA.setPraiseCount(Integer.parseInt(data));
						} else if ("isgood".equals(tag)) {

							String data = safeNextText(parser);
							// Any value but -1 counts as praised: "1" or "0" gives true, "-1"
							// gives false.
							discussLevelA.setPraise(Integer.parseInt(data) != -1);
						} else if ("secondcommentcount".equals(tag)) {
							String data = safeNextText(parser);
							discussLevelA.setSecondcommentcount(Integer.parseInt(data));
						} else if ("videoid".equals(tag)) {
							//视频信息
							if (null == video) {
								// Same pattern as person: videoid opens the video, and type_name
								// attaches and clears it, so type_name must come last among the
								// video tags.
								video = new VideoDataOfUser();
							}
							String data = safeNextText(parser);
							video.setmId_video(data);
						} else if ("source".equals(tag)) {

							String data = safeNextText(parser);
							video.setmSource(data);
						} else if ("sourceid".equals(tag)) {

							String data = safeNextText(parser);
							video.setmId_source(data);
						} else if ("source_url".equals(tag)) {

							String data = safeNextText(parser);
							video.setmUrl_source(data);
						} else if ("video_name".equals(tag)) {

							String data = safeNextText(parser);
							video.setmName_video(data);
						} else if ("format".equals(tag)) {

							String data = safeNextText(parser);
							video.setmFormat(data);
						} else if ("type_name".equals(tag)) {

							String data = safeNextText(parser);
							video.setmType_video(data);
							discussLevelA.setVideo(video);
							video = null;
						}
					}

					// A separate if, not else, so it also runs for tags seen while a reply is
					// open; the level-one branch above is off in that state, so no tag is applied
					// twice.
					if (null != discussLevelBs && null != discussLevelB) {
						if ("userid".equals(tag)) {

							if (null == person) {
								person = new Person();
							}
							String data = safeNextText(parser);
							person.setUserid(data);

						} else if ("head_photo".equals(tag)) {
							String data = safeNextText(parser);
							person.setHeadUrl(data);
						} else if ("nickname".equals(tag)) {

							String data = safeNextText(parser);
							person.setUserName(data);
							discussLevelB.setPerson(person);
							person = null;
						} else if ("atuserid".equals(tag)) {
							//回复人信息
							if (null == person) {
								// If nickname has not yet closed the author, atuserid reuses that
								// Person and overwrites its userid, so the author block must end
								// before the reply-to block starts.
								person = new Person();
							}
							String data = safeNextText(parser);
							person.setUserid(data);
						} else if ("athead_photo".equals(tag)) {

							String data = safeNextText(parser);
							person.setHeadUrl(data);
						} else if ("atnickname".equals(tag)) {

							String data = safeNextText(parser);
							person.setUserName(data);
							discussLevelB.setReplyPerson(person);
							person = null;
						}else if ("comment_date".equals(tag)) {

							String data = safeNextText(parser);
							discussLevelB.setTime(data);
						}  else if ("content".equals(tag)) {

							String data = safeNextText(parser);
							discussLevelB.setComment(data);

						} else if ("firstcontent".equals(tag)) {
							//对应的一级评论信息
							String data = safeNextText(parser);
							// firstcontent and firstnickname copy the parent comment's text and
							// author onto each reply.
							discussLevelB.setFirstContent(data);

						}else if ("firstnickname".equals(tag)) {

							String data = safeNextText(parser);
							discussLevelB.setName(data);
						} else if ("videoid".equals(tag)) {
							//视频信息
							if (null == video) {
								video = new VideoDataOfUser();
							}
							String data = safeNextText(parser);
							video.setmId_video(data);
						} else if ("source".equals(tag)) {

							String data = safeNextText(parser);
							video.setmSource(data);
						} else if ("sourceid".equals(tag)) {

							String data = safeNextText(parser);
							video.setmId_source(data);
						} else if ("source_url".equals(tag)) {

							String data = safeNextText(parser);
							video.setmUrl_source(data);
						} else if ("video_name".equals(tag)) {

							String data = safeNextText(parser);
							video.setmName_video(data);
						} else if ("format".equals(tag)) {

							String data = safeNextText(parser);
							video.setmFormat(data);
						} else if ("type_name".equals(tag)) {

							String data = safeNextText(parser);
							video.setmType_video(data);
							discussLevelB.setVideo(video);
							video = null;
						}
					}
				}
			}
			break;
			case XmlPullParser.END_TAG: {
				String endTag = parser.getName();
				if ("comment".equals(endTag)) {
					//评论
					comment.setDiscussLevelBs(discussLevelBs);
					commentList.add(comment);
					discussLevelBs = null;
					comment = null;
				} else if ("firstcomment".equals(endTag)) {
					//一级评论
					comment.setDiscussLevelA(discussLevelA);
					// Clearing discussLevelA is what stops later level-one field tags from being
					// read until the next firstcomment.
					discussLevelA = null;
				} else if ("secondcomment".equals(endTag)) {
					//二级评论
					discussLevelBs.add(discussLevelB);
					discussLevelB = null;
				}
			}
			break;
			}
			eventType = parser.next();
		}
	}
}
