/*
 * A second-level comment: it has all the fields of DiscussLevelA, plus the person being replied to
 * and the text and author name of the first-level comment it belongs to.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.kkmultiScreen.data.entity.video.Person;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;

/**
 * 二级评论
 *
 * 注意：这里比DiscussLevelA（一级评论类）多了“回复人”这个属性
 */
public class DiscussLevelB extends DiscussLevelA {

	/**
	 * The comment parsers fill this from the atuserid, athead_photo and atnickname tags.
	 */
	private Person replyPerson;// 回复人

	/**
	 * Only the personal-centre parser sets this, from the firstcontent tag.
	 */
	private String firstContent;//一级评论内容

	/**
	 * Set from the firstnickname tag.
	 */
	private String name;//一级评论用户名称

	public Person getReplyPerson() {
		return replyPerson;
	}

	public void setReplyPerson(Person replyPerson) {
		this.replyPerson = replyPerson;
	}

	public String getFirstContent() {
		return firstContent;
	}

	public void setFirstContent(String firstContent) {
		this.firstContent = firstContent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
