/*
 * Reply-level entry that extends DiscussLevelA, so it has all of that type's fields plus a display
 * name, its reply text and the replying Person; Comment holds a list of these.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.selnolix.kkmultiScreen.data.entity.video.Person;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;

public class DiscussLevelB extends DiscussLevelA {

    public String name;
    public String firstContent;//二级评论的一条回复内容
    public Person replyPerson;//评论人的Person

    public String getFirstContent() {
        return firstContent;
    }

    public String getName() {
        return name;
    }

    public Person getReplyPerson() {
        return replyPerson;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyPerson(Person replyPerson) {
        this.replyPerson = replyPerson;
    }
}
