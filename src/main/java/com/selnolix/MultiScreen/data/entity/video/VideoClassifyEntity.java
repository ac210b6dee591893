package com.selnolix.MultiScreen.data.entity.video;

/** One tile of a video category or site grid: its icon (a drawable id), name and address. */
public class VideoClassifyEntity {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
