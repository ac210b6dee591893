/*
 * Holds the display and action settings of one poster: image addresses for normal and focused
 * states, titles and their styling, enlarge and parallax values, tracking URLs, and an
 * open_content JSON object with its type. It is a plain holder with one getter and one setter per
 * field and no logic, so any rule about valid values lives with whoever fills or reads it. The
 * fields carry no @SerializedName, so under Gson's default naming each snake_case field name is
 * itself the JSON key. Renaming a field therefore breaks the mapping to that key.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.JsonObject;

public class PosterData {
    /**
     * Stays null when the source has no such entry, so readers must check it before iterating.
     */
    private List<String> ad_monitor_urls;
    private String badge_image;
    private String bg_focus_image;
    private String bg_image;
    private String component_id;
    private String content_focus_image;
    private String content_image;
    private String content_type;
    private String enlarge_direction;
    /**
     * Kept as text rather than a number, so a reader must parse it and handle null or non-numeric
     * input itself.
     */
    private String enlarge_percent;
    private String first_title;
    private String float_text;
    private String icon;
    /**
     * Held as the JsonObject type as given, while the open_content_type beside it is a separate String.
     */
    private JsonObject open_content;
    private String open_content_type;
    /**
     * The four parallax values are primitive ints, so a missing value reads as 0 rather than null,
     * and a real 0 cannot be told apart from an absent one.
     */
    private int parallax_end_axis_x;
    private int parallax_end_axis_y;
    private int parallax_start_axis_x;
    private int parallax_start_axis_y;
    private String pos_content_id;
    private String poster_site_id;
    /**
     * Text, like enlarge_percent; nothing here checks that it is numeric.
     */
    private String score;
    private String second_title;
    private String show_default_track_sign;
    private String title_bg_color;
    private String title_display;
    private String title_location;
    private String title_opacity;

    /**
     * Public, non-transient and created with each instance, so it is non-null unless null is
     * assigned. Gson treats it like any other field, under the key focusRecord.
     */
    public FocusRecord focusRecord = new FocusRecord();

    public List<String> getAd_monitor_urls()
    {
        return ad_monitor_urls;
    }

    public String getBadge_image()
    {
        return badge_image;
    }

    public String getBg_focus_image()
    {
        return bg_focus_image;
    }

    public String getBg_image()
    {
        return bg_image;
    }

    public String getComponent_id()
    {
        return component_id;
    }

    public String getContent_focus_image()
    {
        return content_focus_image;
    }

    public String getContent_image()
    {
        return content_image;
    }

    public String getContent_type()
    {
        return content_type;
    }

    public String getEnlarge_direction()
    {
        return enlarge_direction;
    }

    public String getEnlarge_percent()
    {
        return enlarge_percent;
    }

    public String getFirst_title()
    {
        return first_title;
    }

    public String getFloat_text()
    {
        return float_text;
    }

    public String getIcon()
    {
        return icon;
    }

    /**
     * Returns the stored JsonObject itself, so changes made through it alter this poster's data.
     */
    public JsonObject getOpen_content()
    {
        return open_content;
    }

    public String getOpen_content_type()
    {
        return open_content_type;
    }

    public int getParallax_end_axis_x()
    {
        return parallax_end_axis_x;
    }

    public int getParallax_end_axis_y()
    {
        return parallax_end_axis_y;
    }

    public int getParallax_start_axis_x()
    {
        return parallax_start_axis_x;
    }

    public int getParallax_start_axis_y()
    {
        return parallax_start_axis_y;
    }

    public String getPos_content_id()
    {
        return pos_content_id;
    }

    public String getPoster_site_id()
    {
        return poster_site_id;
    }

    public String getScore()
    {
        return score;
    }

    public String getSecond_title()
    {
        return second_title;
    }

    public String getShow_default_track_sign()
    {
        return show_default_track_sign;
    }

    public String getTitle_bg_color()
    {
        return title_bg_color;
    }

    public String getTitle_display()
    {
        return title_display;
    }

    public String getTitle_location()
    {
        return title_location;
    }

    public String getTitle_opacity()
    {
        return title_opacity;
    }

    /**
     * Stores the reference as given, null included, with no copy, so later changes to the caller's
     * list show through the getter.
     */
    public void setAd_monitor_urls(List<String> adMonitorUrls)
    {
        this.ad_monitor_urls = adMonitorUrls;
    }

    public void setBadge_image(String badgeImage)
    {
        this.badge_image = badgeImage;
    }

    public void setBg_focus_image(String bgFocusImage)
    {
        this.bg_focus_image = bgFocusImage;
    }

    public void setBg_image(String bgImage)
    {
        this.bg_image = bgImage;
    }

    public void setComponent_id(String componentId)
    {
        this.component_id = componentId;
    }

    public void setContent_focus_image(String contentFocusImage)
    {
        this.content_focus_image = contentFocusImage;
    }

    public void setContent_image(String contentImage)
    {
        this.content_image = contentImage;
    }

    public void setContent_type(String contentType)
    {
        this.content_type = contentType;
    }

    public void setEnlarge_direction(String enlargeDirection)
    {
        this.enlarge_direction = enlargeDirection;
    }

    public void setEnlarge_percent(String enlargePercent)
    {
        this.enlarge_percent = enlargePercent;
    }

    public void setFirst_title(String firstTitle)
    {
        this.first_title = firstTitle;
    }

    public void setFloat_text(String floatText)
    {
        this.float_text = floatText;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    /**
     * Accepts null; a later getOpen_content then returns null, so callers must check before
     * reading members.
     */
    public void setOpen_content(JsonObject openContent)
    {
        this.open_content = openContent;
    }

    public void setOpen_content_type(String openContentType)
    {
        this.open_content_type = openContentType;
    }

    /**
     * No range check, so negative values and any ordering between the start and end axes are kept
     * exactly as set.
     */
    public void setParallax_end_axis_x(int parallaxEndAxisX)
    {
        this.parallax_end_axis_x = parallaxEndAxisX;
    }

    public void setParallax_end_axis_y(int parallaxEndAxisY)
    {
        this.parallax_end_axis_y = parallaxEndAxisY;
    }

    public void setParallax_start_axis_x(int parallaxStartAxisX)
    {
        this.parallax_start_axis_x = parallaxStartAxisX;
    }

    public void setParallax_start_axis_y(int parallaxStartAxisY)
    {
        this.parallax_start_axis_y = parallaxStartAxisY;
    }

    public void setPos_content_id(String posContentId)
    {
        this.pos_content_id = posContentId;
    }

    public void setPoster_site_id(String posterSiteId)
    {
        this.poster_site_id = posterSiteId;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public void setSecond_title(String secondTitle)
    {
        this.second_title = secondTitle;
    }

    public void setShow_default_track_sign(String showDefaultTrackSign)
    {
        this.show_default_track_sign = showDefaultTrackSign;
    }

    public void setTitle_bg_color(String titleBgColor)
    {
        this.title_bg_color = titleBgColor;
    }

    public void setTitle_display(String titleDisplay)
    {
        this.title_display = titleDisplay;
    }

    public void setTitle_location(String titleLocation)
    {
        this.title_location = titleLocation;
    }

    public void setTitle_opacity(String titleOpacity)
    {
        this.title_opacity = titleOpacity;
    }
}
