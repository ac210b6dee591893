package com.selnolix.multiscreen.video.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder for one album. Every field has a getter and setter, and nothing is checked or
 * derived. Unset fields keep Java defaults: zero for the int and long fields, null for the String
 * fields and the tag list.
 */
public class Album {

    /**
     * Each annotation string is the field name without its m prefix, in lower case, for example
     * "albumname" for mAlbumname and "cpname" for mCpName. Renaming a Java field leaves its
     * annotation string as it is.
     */
    @SerializedName("actor")
    private String mActor;
    @SerializedName("aid")
    private long mAid;
    @SerializedName("albumname")
    private String mAlbumname;
    @SerializedName("albumtype")
    private int mAlbumtype;
    @SerializedName("bootparam")
    private String mBootparam;
    @SerializedName("chargetype")
    private int mChargetype;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("cpid")
    private long mCpid;
    @SerializedName("detailposter")
    private String mDetailposter;
    @SerializedName("director")
    private String mDirector;
    @SerializedName("episodescount")
    private int mEpisodescount;
    @SerializedName("extposter")
    private String mExtposter;
    /**
     * latestepisodes and episodescount are separate ints, and nothing here keeps one within the
     * other.
     */
    @SerializedName("latestepisodes")
    private int mLatestepisodes;
    @SerializedName("listposter")
    private String mListposter;
    @SerializedName("period")
    private String mPeriod;
    @SerializedName("properties")
    private String mProperties;
    /**
     * score is kept as text, not as a number, so any numeric use needs parsing by the caller.
     */
    @SerializedName("score")
    private String mScore;
    @SerializedName("showtime")
    private String mShowtime;
    @SerializedName("summary")
    private String mSummary;
    /**
     * Starts as null rather than an empty list, so callers iterating getTaglist must check for
     * null first.
     */
    @SerializedName("taglist")
    private List<Tag> mTaglist = null;
    @SerializedName("thirdaid")
    private String mThirdaid;
    @SerializedName("watchfocus")
    private String mWatchfocus;
    @SerializedName("years")
    private String mYears;
    @SerializedName("cpname")
    private String mCpName;
    @SerializedName("cpicon")
    private String mCpIcon;

    /**
     * @return The actor
     */
    public String getActor() {
        return this.mActor;
    }

    /**
     * @param actor The actor
     */
    public void setActor(String actor) {
        this.mActor = actor;
    }

    /**
     * @return The aid
     */
    public long getAid() {
        return this.mAid;
    }

    /**
     * @param aid The aid
     */
    public void setAid(long aid) {
        this.mAid = aid;
    }

    /**
     * @return The albumname
     */
    public String getAlbumname() {
        return this.mAlbumname;
    }

    /**
     * @param albumname The albumname
     */
    public void setAlbumname(String albumname) {
        this.mAlbumname = albumname;
    }

    /**
     * @return The albumtype
     */
    public int getAlbumtype() {
        return this.mAlbumtype;
    }

    /**
     * @param albumtype The albumtype
     */
    public void setAlbumtype(int albumtype) {
        this.mAlbumtype = albumtype;
    }

    /**
     * @return The bootparam
     */
    public String getBootparam() {
        return this.mBootparam;
    }

    /**
     * @param bootparam The bootparam
     */
    public void setBootparam(String bootparam) {
        this.mBootparam = bootparam;
    }

    /**
     * @return The chargetype
     */
    public int getChargetype() {
        return this.mChargetype;
    }

    /**
     * @param chargetype The chargetype
     */
    public void setChargetype(int chargetype) {
        this.mChargetype = chargetype;
    }

    /**
     * @return The country
     */
    public String getCountry() {
        return this.mCountry;
    }

    /**
     * @param country The country
     */
    public void setCountry(String country) {
        this.mCountry = country;
    }

    /**
     * @return The cpid
     */
    public long getCpid() {
        return this.mCpid;
    }

    /**
     * @param cpid The cpid
     */
    public void setCpid(long cpid) {
        this.mCpid = cpid;
    }

    /**
     * @return The detailposter
     */
    public String getDetailposter() {
        return this.mDetailposter;
    }

    /**
     * @param detailposter The detailposter
     */
    public void setDetailposter(String detailposter) {
        this.mDetailposter = detailposter;
    }

    /**
     * @return The director
     */
    public String getDirector() {
        return this.mDirector;
    }

    /**
     * @param director The director
     */
    public void setDirector(String director) {
        this.mDirector = director;
    }

    /**
     * @return The episodescount
     */
    public int getEpisodescount() {
        return this.mEpisodescount;
    }

    /**
     * @param episodescount The episodescount
     */
    public void setEpisodescount(int episodescount) {
        this.mEpisodescount = episodescount;
    }

    /**
     * @return The extposter
     */
    public String getExtposter() {
        return this.mExtposter;
    }

    /**
     * @param extposter The extposter
     */
    public void setExtposter(String extposter) {
        this.mExtposter = extposter;
    }

    /**
     * @return The latestepisodes
     */
    public int getLatestepisodes() {
        return this.mLatestepisodes;
    }

    /**
     * @param latestepisodes The latestepisodes
     */
    public void setLatestepisodes(int latestepisodes) {
        this.mLatestepisodes = latestepisodes;
    }

    /**
     * @return The listposter
     */
    public String getListposter() {
        return this.mListposter;
    }

    /**
     * @param listposter The listposter
     */
    public void setListposter(String listposter) {
        this.mListposter = listposter;
    }

    /**
     * @return The period
     */
    public String getPeriod() {
        return this.mPeriod;
    }

    /**
     * @param period The period
     */
    public void setPeriod(String period) {
        this.mPeriod = period;
    }

    /**
     * @return The properties
     */
    public String getProperties() {
        return this.mProperties;
    }

    /**
     * @param properties The properties
     */
    public void setProperties(String properties) {
        this.mProperties = properties;
    }

    /**
     * @return The score
     */
    public String getScore() {
        return this.mScore;
    }

    /**
     * @param score The score
     */
    public void setScore(String score) {
        this.mScore = score;
    }

    /**
     * @return The showtime
     */
    public String getShowtime() {
        return this.mShowtime;
    }

    /**
     * @param showtime The showtime
     */
    public void setShowtime(String showtime) {
        this.mShowtime = showtime;
    }

    /**
     * @return The summary
     */
    public String getSummary() {
        return this.mSummary;
    }

    /**
     * @param summary The summary
     */
    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    /**
     * @return The taglist
     */
    public List<Tag> getTaglist() {
        // Returns the stored list itself, so changes the caller makes to it show up in this album.
        return this.mTaglist;
    }

    /**
     * @param taglist The taglist
     */
    public void setTaglist(List<Tag> taglist) {
        // Keeps the caller's list reference, so later changes to that list are visible through
        // getTaglist.
        this.mTaglist = taglist;
    }

    /**
     * @return The thirdaid
     */
    public String getThirdaid() {
        return this.mThirdaid;
    }

    /**
     * @param thirdaid The thirdaid
     */
    public void setThirdaid(String thirdaid) {
        this.mThirdaid = thirdaid;
    }

    /**
     * @return The watchfocus
     */
    public String getWatchfocus() {
        return this.mWatchfocus;
    }

    /**
     * @param watchfocus The watchfocus
     */
    public void setWatchfocus(String watchfocus) {
        this.mWatchfocus = watchfocus;
    }

    /**
     * @return The years
     */
    public String getYears() {
        return this.mYears;
    }

    /**
     * @param mYears The mYears
     */
    public void setYears(String mYears) {
        // The parameter has the same name as the field, so the this qualifier is what makes the
        // assignment reach the field. Without it the parameter would be assigned to itself and the
        // field would stay unchanged.
        this.mYears = mYears;
    }

    /**
     * @return The mCpName
     */
    public String getCpName() {
        return this.mCpName;
    }

    /**
     * @param mCpName The mCpName
     */
    public void setCpName(String mCpName) {
        // Same shadowing as setYears: the this qualifier is required for the field to be set.
        this.mCpName = mCpName;
    }

    /**
     * @return The mCpIcon
     */
    public String getCpIcon() {
        return this.mCpIcon;
    }

    /**
     * @param mCpIcon The mCpIcon
     */
    public void setCpIcon(String mCpIcon) {
        // Same shadowing as setYears: the this qualifier is required for the field to be set.
        this.mCpIcon = mCpIcon;
    }

}
// End of file Album.java
