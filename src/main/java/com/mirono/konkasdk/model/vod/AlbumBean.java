/*
 * Carries one album entry as the server returns it: ids, name, poster addresses, type codes,
 * episode counts and several raw text fields, each behind a plain getter and setter with no
 * validation. Field names match the JSON keys in the sample above, which is how the reply is
 * mapped onto them. AidAlbumBean extends it with lineflag, and AlbumListInfo holds lists of it.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseBean;

/**
 * <p/>
 * "aid":4311,
 * "albumname":"奔跑吧兄弟第二季 01期",
 * "watchfocus":"609,47,65,456",
 * "contenttype":4,
 * "albumtype":3,
 * "chargetype":0,
 * "period":"",
 * "resolution":"",
 * "properties":"",
 * "bootparam":"{\"BOOT_PARAM\":[{\"BOOT_PARAM_INDEX\":\"700570\",\"BOOT_PARAM_RESERVE\":\"0\",\"LUCK\":\"1\",\"CC\":\"\",\"SOURCEID\":null,\"DC\":\"0\",\"CATALOGID\":null,\"PARAM_CODE\":null,\"ASSETID\":null,\"PRODUCTID\":null,\"SOURCETYPE\":\"9\"}]}",
 * "episodescount":18,
 * "latestepisodes":15,
 * "thirdaid":"92640627"
 */

public class AlbumBean extends BaseBean {


    /**
     * Numeric album id held as a long; VodManager sends it back as the aid parameter of the
     * detail, recommend and series requests.
     */
    private long aid;
    private String albumname;
    /**
     * The three poster fields are absent from the sample, and a reference field that is never
     * assigned stays null.
     */
    private String listposter;
    private String extposter;
    private String detailposter;
    private String watchfocus;
    /**
     * The type and charge codes are bare ints; nothing here lists or checks the valid values.
     */
    private int contenttype;
    private int albumtype;
    private int chargetype;
    /**
     * The sample shows these as empty strings rather than missing, so callers should test for
     * empty as well as null.
     */
    private String period;
    private String resolution;
    private String properties;
    /**
     * Holds a whole JSON document as an escaped string, as the sample shows; it stays raw text and
     * nothing here parses it.
     */
    private String bootparam;
    /**
     * Two independent counts, 18 and 15 in the sample; nothing here keeps latestepisodes at or
     * below episodescount.
     */
    private int episodescount;
    private int latestepisodes;
    /**
     * Kept as text even though the sample value is all digits, unlike aid.
     */
    private String thirdaid;

    public long getAid() {
        return aid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public int getAlbumtype() {
        return albumtype;
    }

    public String getBootparam() {
        return bootparam;
    }

    public int getChargetype() {
        return chargetype;
    }

    public int getContenttype() {
        return contenttype;
    }

    public String getDetailposter() {
        return detailposter;
    }

    public int getEpisodescount() {
        return episodescount;
    }

    public String getExtposter() {
        return extposter;
    }

    public int getLatestepisodes() {
        return latestepisodes;
    }

    public String getListposter() {
        return listposter;
    }

    public String getPeriod() {
        return period;
    }

    public String getProperties() {
        return properties;
    }

    public String getResolution() {
        return resolution;
    }

    public String getThirdaid() {
        return thirdaid;
    }

    public String getWatchfocus() {
        return watchfocus;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public void setAlbumtype(int albumtype) {
        this.albumtype = albumtype;
    }

    public void setBootparam(String bootparam) {
        this.bootparam = bootparam;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public void setDetailposter(String detailposter) {
        this.detailposter = detailposter;
    }

    public void setEpisodescount(int episodescount) {
        this.episodescount = episodescount;
    }

    public void setExtposter(String extposter) {
        this.extposter = extposter;
    }

    public void setLatestepisodes(int latestepisodes) {
        this.latestepisodes = latestepisodes;
    }

    public void setListposter(String listposter) {
        this.listposter = listposter;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setThirdaid(String thirdaid) {
        this.thirdaid = thirdaid;
    }

    public void setWatchfocus(String watchfocus) {
        this.watchfocus = watchfocus;
    }
}
