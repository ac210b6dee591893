/*
 * Extends DiscussLevelA for a reply, adding the quoted first content, the Person being replied to
 * and a name string. It inherits every parent field and is created through the parent's
 * no-argument constructor.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class DiscussLevelB extends DiscussLevelA {

    public String firstContent;
    public Person replyPerson;
    public String name;

    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }

    public Person getReplyPerson() {
        return replyPerson;
    }

    public void setReplyPerson(Person replyPerson) {
        this.replyPerson = replyPerson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
