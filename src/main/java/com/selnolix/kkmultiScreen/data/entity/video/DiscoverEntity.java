/*
 * Holds one discoverable video entry: identifiers, name, image, source link, format, descriptive
 * text and two lists of Person. Each accessor only reads or writes its own field, so nothing keeps
 * peopleCount in step with the sizes of the two people lists.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

public class DiscoverEntity {
    public String videoName;
    public String videoImg;
    public String videoID;
    public String sourceUrl;
    public String sourceID;
    /**
     * type and source are plain int codes whose meaning is left to callers. Each reads as 0 when
     * never set.
     */
    public int type;
    public int source;
    public String format;
    /**
     * desc, actor and director default to empty strings, so they read as non-null until a setter
     * passes null. The other string fields start out null.
     */
    public String desc = "";
    public String actor = "";
    public String director = "";
    /**
     * Both lists start out null, and their setters store the reference they are given. Later
     * changes to a passed list therefore show up through the getters.
     */
    public List<Person> watchingPeople;
    public List<Person> haveSawPeople;
    /**
     * Set on its own and never computed from the two people lists.
     */
    public int peopleCount;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceID() {
        return sourceID;
    }

    public int getType() {
        return type;
    }

    public List<Person> getWatchingPeople() {
        return watchingPeople;
    }

    public List<Person> getHaveSawPeople() {
        return haveSawPeople;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public String getFormat() {
        return format;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWatchingPeople(List<Person> watchingPeople) {
        this.watchingPeople = watchingPeople;
    }

    public void setHaveSawPeople(List<Person> haveSawPeople) {
        this.haveSawPeople = haveSawPeople;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }
}
