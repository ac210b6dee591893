/*
 * Carries one movie or episode entry: id, name, posters, type codes, resolution text, credits,
 * duration and episode number, each behind an unchecked getter and setter. Field names follow the
 * JSON keys in the sample above. MovieDetailBean extends it and MovieInfoBean extends that again,
 * so every movie list in this package ends up holding this data.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseBean;

/**
 * <p/>
 * "mid":"27828476",
 * "moviename":"希特勒女人",
 * "watchfocus":"534,0,76,50",
 * "period":"30190822",
 * "previewtime":0,
 * "movietype":1,
 * "chargetype":0,
 * "resolution":""
 */

public class MovieBean extends BaseBean {

    /**
     * A long, while the sample sends the id as quoted text, so reading it relies on the JSON
     * mapper turning a numeric string into a number; VodManager passes it back as the mid
     * parameter.
     */
    private long mid;
    private String moviename;
    private String listposter;
    private String extposter;
    private String detailposter;
    private String watchfocus;
    /**
     * Text, not a number, even though the sample value is all digits.
     */
    private String period;
    /**
     * previewtime, movietype and chargetype are bare ints with no unit or allowed range stated
     * here; the sample gives 0, 1 and 0.
     */
    private int previewtime;
    private int movietype;
    private int chargetype;
    private String resolution;
    /**
     * actor, director, duration and episodes are not in the sample, so for replies that omit them
     * the ints keep Java's default 0 and the strings null.
     */
    private String actor;
    private String director;
    private int duration;
    private int episodes;


    public String getActor() {
        return actor;
    }

    public int getChargetype() {
        return chargetype;
    }

    public String getDetailposter() {
        return detailposter;
    }

    public String getDirector() {
        return director;
    }

    public int getDuration() {
        return duration;
    }

    public int getEpisodes() {
        return episodes;
    }

    public String getExtposter() {
        return extposter;
    }

    public String getListposter() {
        return listposter;
    }

    public long getMid() {
        return mid;
    }

    public String getMoviename() {
        return moviename;
    }

    public int getMovietype() {
        return movietype;
    }

    public String getPeriod() {
        return period;
    }

    public int getPreviewtime() {
        return previewtime;
    }

    public String getResolution() {
        return resolution;
    }

    public String getWatchfocus() {
        return watchfocus;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
    }

    public void setDetailposter(String detailposter) {
        this.detailposter = detailposter;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public void setExtposter(String extposter) {
        this.extposter = extposter;
    }

    public void setListposter(String listposter) {
        this.listposter = listposter;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public void setMovietype(int movietype) {
        this.movietype = movietype;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPreviewtime(int previewtime) {
        this.previewtime = previewtime;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setWatchfocus(String watchfocus) {
        this.watchfocus = watchfocus;
    }
}
