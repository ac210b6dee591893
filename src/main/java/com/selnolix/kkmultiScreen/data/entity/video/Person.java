package com.selnolix.kkmultiScreen.data.entity.video;

/**
 * The no-arg constructor leaves all strings null and activeDegree 0.
 */
public class Person {
    public String userName;
    public String headUrl;
    public String userid;
    public int activeDegree;

    public Person(){
    }

    /**
     * Argument order is id, name, head URL, which differs from the order the fields are declared
     * in.
     */
    public Person(String userid, String userName, String headUrl) {
        this.userid = userid;
        this.userName = userName;
        this.headUrl = headUrl;
    }

    public int getActiveDegree() {
        return activeDegree;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * @param activeDegree
     *            the activeDegree to set
     */
    public void setActiveDegree(int activeDegree) {
        this.activeDegree = activeDegree;
    }

    /**
     * @param headUrl
     *            the headUrl to set
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param userid
     *            the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
