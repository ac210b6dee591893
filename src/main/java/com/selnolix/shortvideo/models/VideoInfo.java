/*
 * Describes one video item as Gson reads it from a recommended-videos response. Fields with
 * lowercase JSON keys get SerializedName mappings. The rest are matched by their own names,
 * including position, seekTo, isStartVideo, videoType and extraArg, and have setters that callers
 * can use to fill them. The nested Uploader holds ids, times, a picture, a name and an intro.
 * isFavorite substitutes 0 for a missing value, and toString prints a one-line summary of
 * position, mid and movieName.
 */
package com.selnolix.shortvideo.models;

import com.mirono.konkasdk.model.account.PlayAuthBean;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import com.google.gson.annotations.SerializedName;

@Metadata
public final class VideoInfo {
  /**
   * Each SerializedName maps a lowercase JSON key to a camelCase field; for example, chargetype
   * fills chargeType. listposter has the same spelling on both sides.
   */
  @SerializedName("chargetype")
  private Integer chargeType;

  @SerializedName("authparam")
  private String authParam;

  @SerializedName("thirdfid")
  private String thirdFid;

  @SerializedName("cpid")
  private String cpId;

  @SerializedName("moviename")
  private String movieName;

  @SerializedName("movietype")
  private Integer movieType;

  @SerializedName("listposter")
  private String listposter;

  @SerializedName("detailposter")
  private String detailPoster;

  /**
   * Fields from here on have no annotation, so Gson matches them only by their exact Java names,
   * such as isPositive.
   */
  private Integer isPositive;

  private String mid;

  private String aid;

  /**
   * Stored as a String, unlike the Integer duration of a watch-history entry.
   */
  private String duration;

  private Integer period;

  private Integer episodes;

  private PlayAuthBean playAuthBean;

  private Uploader uploader;

  private boolean isStartVideo;

  private Integer isFavorite;

  /**
   * seekTo and videoType are primitives, so they start at 0. A videoType of 0 equals NORMAL_VIDEO.
   */
  private int seekTo;

  private int videoType;

  /**
   * These are the two values of videoType that are named here: NORMAL_VIDEO is 0 and AD_VIDEO is
   * 1.
   */
  public static final int NORMAL_VIDEO = 0;

  public static final int AD_VIDEO = 1;

  /**
   * The Companion holds no state. The shared instance is built through the marker constructor with
   * a null argument.
   */
  public static final Companion Companion = new Companion(null);

  private int position;

  /**
   * Null until setExtraArg is called, or until JSON with an extraArg key fills it.
   */
  private VideoBean extraArg;

  public final int getPosition()
  {
    return this.position;
  }

  public final void setPosition(int position)
  {
    this.position = position;
  }

  public final VideoBean getExtraArg()
  {
    return this.extraArg;
  }

  public final void setExtraArg(VideoBean extraArg)
  {
    this.extraArg = extraArg;
  }

  public final String getAid()
  {
    return this.aid;
  }

  public final void setAid(String aid)
  {
    this.aid = aid;
  }

  public final String getAuthParam()
  {
    return this.authParam;
  }

  public final void setAuthParam(String authParam)
  {
    this.authParam = authParam;
  }

  public final Integer getChargeType()
  {
    return this.chargeType;
  }

  public final void setChargeType(Integer chargeType)
  {
    this.chargeType = chargeType;
  }

  public final String getCpId()
  {
    return this.cpId;
  }

  public final void setCpId(String cpId)
  {
    this.cpId = cpId;
  }

  public final String getDetailPoster()
  {
    return this.detailPoster;
  }

  public final void setDetailPoster(String detailPoster)
  {
    this.detailPoster = detailPoster;
  }

  public final String getDuration()
  {
    return this.duration;
  }

  public final void setDuration(String duration)
  {
    this.duration = duration;
  }

  public final Integer getEpisodes()
  {
    return this.episodes;
  }

  public final void setEpisodes(Integer episodes)
  {
    this.episodes = episodes;
  }

  /**
   * Returns 0 instead of null when the favorite state was never set, so callers can unbox the
   * result directly. isPositive, by contrast, returns the raw value, which may be null.
   */
  public final Integer isFavorite()
  {
    Integer favorite = this.isFavorite;
    if (favorite == null)
    {
      favorite = 0;
    }

    return favorite;
  }

  public final void setFavorite(Integer isFavorite)
  {
    this.isFavorite = isFavorite;
  }

  public final String getListposter()
  {
    return this.listposter;
  }

  public final void setListposter(String listposter)
  {
    this.listposter = listposter;
  }

  public final String getMid()
  {
    return this.mid;
  }

  public final void setMid(String mid)
  {
    this.mid = mid;
  }

  public final String getMovieName()
  {
    return this.movieName;
  }

  public final void setMovieName(String movieName)
  {
    this.movieName = movieName;
  }

  public final Integer getMovieType()
  {
    return this.movieType;
  }

  public final void setMovieType(Integer movieType)
  {
    this.movieType = movieType;
  }

  public final Integer getPeriod()
  {
    return this.period;
  }

  public final void setPeriod(Integer period)
  {
    this.period = period;
  }

  public final PlayAuthBean getPlayAuthBean()
  {
    return this.playAuthBean;
  }

  public final void setPlayAuthBean(PlayAuthBean playAuthBean)
  {
    this.playAuthBean = playAuthBean;
  }

  public final Integer isPositive()
  {
    return this.isPositive;
  }

  public final void setPositive(Integer isPositive)
  {
    this.isPositive = isPositive;
  }

  public final int getSeekTo()
  {
    return this.seekTo;
  }

  public final void setSeekTo(int seekTo)
  {
    this.seekTo = seekTo;
  }

  public final String getThirdFid()
  {
    return this.thirdFid;
  }

  public final void setThirdFid(String thirdFid)
  {
    this.thirdFid = thirdFid;
  }

  public final int getVideoType()
  {
    return this.videoType;
  }

  public final void setVideoType(int videoType)
  {
    this.videoType = videoType;
  }

  public final Uploader getUploader()
  {
    return this.uploader;
  }

  public final void setUploader(Uploader uploader)
  {
    this.uploader = uploader;
  }

  public final boolean isStartVideo()
  {
    return this.isStartVideo;
  }

  public final void setStartVideo(boolean isStartVideo)
  {
    this.isStartVideo = isStartVideo;
  }

  @Override
  public String toString()
  {
    // Locale.CHINA fixes how %d is formatted. Example: position 3, mid "m1" and movieName "Demo"
    // give "pos: 3 mid: m1, name: Demo " followed by a newline.
    Locale locale = Locale.CHINA;
    Object[] args = new Object[]{this.position, this.mid, this.movieName};
    String format = "pos: %d mid: %s, name: %s \n";

    return String.format(locale, format, args);
  }


  /**
   * Describes the uploader attached to a video. id and cpId are ints that default to 0, while the
   * times are kept as Strings.
   */
  @Metadata
  public static final class Uploader {
    private int id;
    private int cpId;
    private String thirdId;
    private String createTime;
    private String updateTime;
    private String pictureHd;
    private String upName;
    private String intro;

    public final int getId() {
      return this.id;
    }

    public final void setId(int id) {
      this.id = id;
    }

    public final int getCpId() {
      return this.cpId;
    }

    public final void setCpId(int cpId) {
      this.cpId = cpId;
    }

    public final String getThirdId() {
      return this.thirdId;
    }

    public final void setThirdId(String thirdId) {
      this.thirdId = thirdId;
    }

    public final String getCreateTime() {
      return this.createTime;
    }

    public final void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public final String getUpdateTime() {
      return this.updateTime;
    }

    public final void setUpdateTime(String updateTime) {
      this.updateTime = updateTime;
    }

    public final String getPictureHd() {
      return this.pictureHd;
    }

    public final void setPictureHd(String pictureHd) {
      this.pictureHd = pictureHd;
    }

    public final String getUpName() {
      return this.upName;
    }

    public final void setUpName(String upName) {
      this.upName = upName;
    }

    public final String getIntro() {
      return this.intro;
    }

    public final void setIntro(String intro) {
      this.intro = intro;
    }

    @Override
    public String toString() {
      return "";
    }
  }

  @Metadata
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
