package com.selnolix.MultiScreen.data.entity.video;

/**
 * One row of the local watch history (HistoryDbHelper's native_data), as the net video page reads
 * it back: columns 1 to 12 in order. (The name unnamed.VideoRecord is the video service's Room row.)
 */
public class VideoRecord {
    private String video_type;
    private int source;
    private String video_name;
    private String episode_title;
    private int episodenum;
    private String source_url;
    private String vertical_poster;
    private String horizontal_poster;
    private String watch_date;
    private String play_time;
    private String total_time;
    private String video_id;

    public void setVideo_type(String video_type) { this.video_type = video_type; }
    public void setSource(Integer source) { this.source = source; }
    public void setVideo_name(String video_name) { this.video_name = video_name; }
    public void setEpisode_title(String episode_title) { this.episode_title = episode_title; }
    public void setEpisodenum(Integer episodenum) { this.episodenum = episodenum; }
    public void setSource_url(String source_url) { this.source_url = source_url; }
    public void setVertical_poster(String vertical_poster) { this.vertical_poster = vertical_poster; }
    public void setHorizontal_poster(String horizontal_poster) { this.horizontal_poster = horizontal_poster; }
    public void setWatch_date(String watch_date) { this.watch_date = watch_date; }
    public void setPlay_time(String play_time) { this.play_time = play_time; }
    public void setTotal_time(String total_time) { this.total_time = total_time; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }

    public String getVertical_poster() { return vertical_poster; }
    public String getVideo_id() { return video_id; }
}
