/*
 * Adds three fields to DiscussLevelA: the Person replied to, a firstContent string and a name. All
 * three start null and the getters return them unchanged, so a reply also carries every inherited
 * DiscussLevelA field.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import com.selnolix.kkmultiScreen.data.entity.video.Person;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;

//相当于评论的回复评论
public class DiscussLevelB extends DiscussLevelA {
    private Person replyPerson;

    private String firstContent;
    private String name;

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
